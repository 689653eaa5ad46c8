/*
 * Holds a customs declaration as a Gson-mapped data object whose fields, JSON keys and item type
 * match CustomsDeclaration one for one, so the same JSON can be read into either class. Gson fills
 * the private fields through their @SerializedName keys on parsing and reads them back on
 * serializing; the getters and setters only pass values in and out. Line items are typed as
 * CustomItemBO and the importer address as AddressImporter, so their JSON shape follows those
 * classes. Nothing is set at construction, so absent keys leave null fields.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.CustomItemBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomsDeclarationPackage {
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
    /**
     * Reference and content fields are free text taken straight from the JSON; no length or value
     * check is made here.
     */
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
     * Boxed so that null can mean the key was absent; treat null as unset rather than unboxing it,
     * which throws NullPointerException.
     */
    @SerializedName("certify")
    @Expose
    private Boolean certify;
    @SerializedName("certify_signer")
    @Expose
    private String certifySigner;
    /**
     * Parsed as a nested object by AddressImporter's mappings; null when address_importer is
     * missing or null in the JSON.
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
     * Starts null, not empty, so callers must null-check before iterating or calling size().
     */
    @SerializedName("items")
    @Expose
    private List<CustomItemBO> items = null;

    /**
     * Typed as String, so only a JSON string, number, boolean or null can be read into it; a JSON
     * object under metadata cannot.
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
     * Gives out the live list, so changes made through it alter this object's items.
     */
    public List<CustomItemBO> getItems() {
        return items;
    }

    /**
     * Stores the given reference without copying; null removes the items.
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
