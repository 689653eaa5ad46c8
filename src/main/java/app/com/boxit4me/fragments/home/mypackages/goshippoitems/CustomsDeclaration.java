/*
 * Holds a customs declaration as plain data that Gson converts to and from JSON. Each private
 * field is bound to a snake_case JSON key by @SerializedName, and the public getter and setter
 * pairs read and write those fields with no checks or conversion. Nested data is handled by
 * AddressImporter for the importer address and by a list of CustomItemBO for the line items, so
 * those classes decide how that part of the JSON looks. No field gets a value at construction, so
 * any key missing from parsed JSON leaves its field null, and callers must null-check before use.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.CustomItemBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomsDeclaration {
    /**
     * The object_* values are kept as raw strings exactly as they appear in the JSON; nothing here
     * parses them as dates or checks them against a set of states.
     */
    @SerializedName("object_created")
    @Expose
    private String objectCreated;
    @SerializedName("object_updated")
    @Expose
    private String objectUpdated;
    @SerializedName("object_owner")
    @Expose
    private String objectOwner;
    @SerializedName("object_state")
    @Expose
    private String objectState;
    @SerializedName("exporter_reference")
    @Expose
    private String exporterReference;
    @SerializedName("importer_reference")
    @Expose
    private String importerReference;
    @SerializedName("contents_type")
    @Expose
    private String contentsType;
    @SerializedName("contents_explanation")
    @Expose
    private String contentsExplanation;


    @SerializedName("invoice")
    @Expose
    private String invoice;
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("certificate")
    @Expose
    private String certificate;

    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("eel_pfc")
    @Expose
    private String eelPfc;
    @SerializedName("aes_itn")
    @Expose
    private String aesItn;
    @SerializedName("non_delivery_option")
    @Expose
    private String nonDeliveryOption;
    /**
     * A boxed Boolean rather than boolean, so a missing or null certify key stays null; unboxing
     * it directly, as in if (getCertify()), throws NullPointerException in that case.
     */
    @SerializedName("certify")
    @Expose
    private Boolean certify;
    @SerializedName("certify_signer")
    @Expose
    private String certifySigner;
    /**
     * Gson fills this from the address_importer JSON object using AddressImporter's own mappings;
     * it stays null when the key is absent or null.
     */
    @SerializedName("address_importer")
    @Expose
    private AddressImporter addressImporter;

    @SerializedName("disclaimer")
    @Expose
    private String disclaimer;
    @SerializedName("incoterm")
    @Expose
    private String incoterm;
    /**
     * The null initializer equals the default, so a new declaration has no list at all rather than
     * an empty one, and code that loops over getItems() must check for null first.
     */
    @SerializedName("items")
    @Expose
    private List<CustomItemBO> items = null;

    /**
     * Held as a String, so Gson can read this key only when its JSON value is a string, number,
     * boolean or null; a nested object or array cannot be read into it.
     */
    @SerializedName("metadata")
    @Expose
    private String metadata;

    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("object")
    @Expose
    private String object;

    public String getObjectCreated() {
        return objectCreated;
    }

    public void setObjectCreated(String objectCreated) {
        this.objectCreated = objectCreated;
    }

    public String getObjectUpdated() {
        return objectUpdated;
    }

    public void setObjectUpdated(String objectUpdated) {
        this.objectUpdated = objectUpdated;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setObjectOwner(String objectOwner) {
        this.objectOwner = objectOwner;
    }

    public String getObjectState() {
        return objectState;
    }

    public void setObjectState(String objectState) {
        this.objectState = objectState;
    }

    public String getExporterReference() {
        return exporterReference;
    }

    public void setExporterReference(String exporterReference) {
        this.exporterReference = exporterReference;
    }

    public String getImporterReference() {
        return importerReference;
    }

    public void setImporterReference(String importerReference) {
        this.importerReference = importerReference;
    }

    public String getContentsType() {
        return contentsType;
    }

    public void setContentsType(String contentsType) {
        this.contentsType = contentsType;
    }

    public String getContentsExplanation() {
        return contentsExplanation;
    }

    public void setContentsExplanation(String contentsExplanation) {
        this.contentsExplanation = contentsExplanation;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getEelPfc() {
        return eelPfc;
    }

    public void setEelPfc(String eelPfc) {
        this.eelPfc = eelPfc;
    }

    public String getAesItn() {
        return aesItn;
    }

    public void setAesItn(String aesItn) {
        this.aesItn = aesItn;
    }

    public String getNonDeliveryOption() {
        return nonDeliveryOption;
    }

    public void setNonDeliveryOption(String nonDeliveryOption) {
        this.nonDeliveryOption = nonDeliveryOption;
    }

    public Boolean getCertify() {
        return certify;
    }

    public void setCertify(Boolean certify) {
        this.certify = certify;
    }

    public String getCertifySigner() {
        return certifySigner;
    }

    public void setCertifySigner(String certifySigner) {
        this.certifySigner = certifySigner;
    }

    public AddressImporter getAddressImporter() {
        return addressImporter;
    }

    public void setAddressImporter(AddressImporter addressImporter) {
        this.addressImporter = addressImporter;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getIncoterm() {
        return incoterm;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * declaration's items.
     */
    public List<CustomItemBO> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference as it is: later changes to that list show up here, and
     * passing null clears the items.
     */
    public void setItems(List<CustomItemBO> items) {
        this.items = items;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
