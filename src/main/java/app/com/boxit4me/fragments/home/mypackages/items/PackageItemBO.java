/*
 * Maps one package record from a JSON payload through Gson; each field is bound to the key named
 * in its @SerializedName, and @Expose marks it for a Gson set up to honor that annotation. Most
 * members only get and set those values. A few derive display data: getCreatedDateFormat turns the
 * receiving date into day/month/year text, and shouldShowViewImagesButton decides from the image
 * count string. Several fields start with a placeholder (an empty string, "-" or 0) that stays
 * when the JSON lacks the key, while the boxed numbers and other strings stay null. cbSelected is
 * local state not tied to any JSON key.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PackageItemBO {
    /**
     * Starts as an empty string so getName returns a non-null value when the JSON has no Name key.
     */
    @SerializedName("Name")
    @Expose
    private String name = "";

    @SerializedName("SystemModstamp")
    @Expose
    private String systemModstamp;

    /**
     * Status__c is kept as the raw server string; this class checks none of its values.
     */
    @SerializedName("Status__c")
    @Expose
    private String statusC;

    @SerializedName("Aisle__c")
    @Expose
    private String aisleC;

    /**
     * PackageID__c and Package_ID are two distinct JSON keys held in two fields, packageIDC and
     * packageID, each with its own getter.
     */
    @SerializedName("PackageID__c")
    @Expose
    private String packageIDC;

    @SerializedName("Level_or_Shelf__c")
    @Expose
    private String levelOrShelfC;

    @SerializedName("Section_or_Zone__c")
    @Expose
    private String sectionOrZoneC;

    /**
     * Measurements, quantities and prices are boxed Double values that stay null when the key is
     * missing, so code that unboxes them into arithmetic needs a null check first.
     */
    @SerializedName("Unit_Volume__c")
    @Expose
    private Double unitVolumeC;

    @SerializedName("Remaining_Quantity__c")
    @Expose
    private Double remainingQuantityC;

    @SerializedName("Remaining_Volume__c")
    @Expose
    private Double remainingVolumeC;

    @SerializedName("Action_Needed__c")
    @Expose
    private String actionNeededC;

    /**
     * Read back through both getPendingComment and getPackageDescription, which return this same
     * field.
     */
    @SerializedName("Pending_Comments__c")
    @Expose
    private String pendingComment;

    @SerializedName("Contents_Type__c")
    @Expose
    private String contentsTypeC;

    @SerializedName("Country_of_Manufacture__c")
    @Expose
    private String countryOfManufactureC;

    @SerializedName("Description__c")
    @Expose
    private String descriptionC;

    /**
     * No setter exists for this field, so within this class only Gson deserialization assigns it.
     */
    @SerializedName("Customer_Nick_Name__c")
    @Expose
    private String customerNickName;

    @SerializedName("Hazardous__c")
    @Expose
    private String hazardousC;

    @SerializedName("Weight__c")
    @Expose
    private Double weightC;

    @SerializedName("Package_ID")
    @Expose
    private String packageID;

    @SerializedName("Weight_UOM__c")
    @Expose
    private String weightUOMC = "";

    /**
     * Holds the raw receiving date text, reached through a getter only; getCreatedDateFormat
     * reformats this value, not createdDate.
     */
    @SerializedName("Receiving_Date__c")
    @Expose
    private String receivingDate;

    @SerializedName("Received_by__c")
    @Expose
    private String receivedByC;

    @SerializedName("Delivered_by__c")
    @Expose
    private String deliveredByC;

    @SerializedName("Length__c")
    @Expose
    private Double lengthC;

    @SerializedName("Dimensions_UOM__c")
    @Expose
    private String dimensionsUOMC;

    /**
     * Defaults to 0 so getQuantityC returns a number when the JSON omits Quantity__c.
     */
    @SerializedName("Quantity__c")
    @Expose
    private Integer quantityC = 0;

    @SerializedName("Price__c")
    @Expose
    private Double priceC;

    @SerializedName("Position__c")
    @Expose
    private String positionC;

    @SerializedName("Height__c")
    @Expose
    private Double heightC;

    @SerializedName("Width__c")
    @Expose
    private Double widthC;

    /**
     * The image count arrives as a string and starts empty; shouldShowViewImagesButton parses it
     * into a number rather than comparing text.
     */
    @SerializedName("ImageCount__c")
    @Expose
    private String ImageCount = "";

    /**
     * Shipper name, service provider and courier tracking number start as "-", so they read as a
     * dash rather than null when the JSON omits the key.
     */
    @SerializedName("Shipper_Name__c")
    @Expose
    private String shipperName = "-";

    @SerializedName("Shipment_Service_Provider__c")
    @Expose
    private String shipmentServiceProvider = "-";


    /**
     * The field name mirrors its JSON key; it has no setter and is read through
     * getChargeableWeight.
     */
    @SerializedName("Chargeable_Weight__c")
    @Expose
    private Double Chargeable_Weight__c;


    /**
     * Id is a string here, unlike the Integer id of PackageItemBOOld.
     */
    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("Account__c")
    @Expose
    private String accountC;

    @SerializedName("Account_Number__c")
    @Expose
    private String accountNumberC;

    /**
     * Hub and currency code start as empty strings rather than null.
     */
    @SerializedName("Hub__c")
    @Expose
    private String hubC = "";

    @SerializedName("Courier_Tracking_Number__c")
    @Expose
    private String courierTrackingNumberC = "-";

    @SerializedName("CurrencyIsoCode")
    @Expose
    private String currencyIsoCode = "";

    /**
     * This is a boxed Boolean, so it is null rather than false when IsDeleted is missing.
     */
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;

    @SerializedName("LastModifiedById")
    @Expose
    private String lastModifiedById;

    @SerializedName("LastModifiedDate")
    @Expose
    private String lastModifiedDate;

    @SerializedName("LastReferencedDate")
    @Expose
    private String lastReferencedDate;

    @SerializedName("LastViewedDate")
    @Expose
    private String lastViewedDate;

    @SerializedName("CreatedById")
    @Expose
    private String createdById;

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;


    private boolean cbSelected;

    public String getReceivingDate() {
        return receivingDate;
    }

    public boolean isCbSelected() {
        return cbSelected;
    }

    public void setCbSelected(boolean cbSelected) {
        this.cbSelected = cbSelected;
    }


    public String getAccountNumberC() {
        return accountNumberC;
    }

    public void setAccountNumberC(String accountNumberC) {
        this.accountNumberC = accountNumberC;
    }

    public String getAccountC() {
        return accountC;
    }

    public void setAccountC(String accountC) {
        this.accountC = accountC;
    }

    public String getActionNeededC() {
        return actionNeededC;
    }

    public void setActionNeededC(String actionNeededC) {
        this.actionNeededC = actionNeededC;
    }

    public String getPendingComment() {
        return pendingComment;
    }

    public void setPendingComment(String pendingComment) {
        this.pendingComment = pendingComment;
    }

    public String getAisleC() {
        return aisleC;
    }

    public void setAisleC(String aisleC) {
        this.aisleC = aisleC;
    }

    public String getContentsTypeC() {
        return contentsTypeC;
    }

    public void setContentsTypeC(String contentsTypeC) {
        this.contentsTypeC = contentsTypeC;
    }

    public String getCountryOfManufactureC() {
        return countryOfManufactureC;
    }

    public void setCountryOfManufactureC(String countryOfManufactureC) {
        this.countryOfManufactureC = countryOfManufactureC;
    }

    public String getHubC() {
        return hubC;
    }

    public void setHubC(String hubC) {
        this.hubC = hubC;
    }

    public String getCourierTrackingNumberC() {
        return courierTrackingNumberC;
    }

    public void setCourierTrackingNumberC(String courierTrackingNumberC) {
        this.courierTrackingNumberC = courierTrackingNumberC;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    /**
     * createdDate has no default, so it must be set before this is called; any non-empty text
     * counts as valid, and its format is not checked.
     */
    public boolean isCreatedDateValid() {
        return !this.createdDate.isEmpty();
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Formats receivingDate, not createdDate. The text is parsed as year-month-day with dashes and
     * rewritten as day/month/year with slashes. Both formatters use the default time zone, so the
     * calendar day is unchanged. SimpleDateFormat.parse reads from the start of the string, so
     * time text after the date part is ignored. Building both formatters inside the call keeps
     * calls from sharing SimpleDateFormat state.
     */
    public String getCreatedDateFormat() {
        SimpleDateFormat fromServer = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat on_trackFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Null or empty input, as judged by StringValidations.isNonEmpty, skips parsing and
            // falls through to return receivingDate unchanged.
            if (StringValidations.isNonEmpty(receivingDate)) {
                String formattedDate = on_trackFormat.format(fromServer.parse(receivingDate));
                return formattedDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return receivingDate;
    }

    public String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        this.currencyIsoCode = currencyIsoCode;
    }

    public String getDeliveredByC() {
        return deliveredByC;
    }

    public void setDeliveredByC(String deliveredByC) {
        this.deliveredByC = deliveredByC;
    }

    public String getDescriptionC() {
        return descriptionC;
    }

    public void setDescriptionC(String descriptionC) {
        this.descriptionC = descriptionC;
    }

    public String getDimensionsUOMC() {
        return dimensionsUOMC;
    }

    public void setDimensionsUOMC(String dimensionsUOMC) {
        this.dimensionsUOMC = dimensionsUOMC;
    }

    public String getHazardousC() {
        return hazardousC;
    }

    public void setHazardousC(String hazardousC) {
        this.hazardousC = hazardousC;
    }

    public Double getHeightC() {
        return heightC;
    }

    public void setHeightC(Double heightC) {
        this.heightC = heightC;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLastModifiedById() {
        return lastModifiedById;
    }

    public void setLastModifiedById(String lastModifiedById) {
        this.lastModifiedById = lastModifiedById;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getLastReferencedDate() {
        return lastReferencedDate;
    }

    public void setLastReferencedDate(String lastReferencedDate) {
        this.lastReferencedDate = lastReferencedDate;
    }

    public String getLastViewedDate() {
        return lastViewedDate;
    }

    public void setLastViewedDate(String lastViewedDate) {
        this.lastViewedDate = lastViewedDate;
    }

    public Double getLengthC() {
        return lengthC;
    }

    public void setLengthC(Double lengthC) {
        this.lengthC = lengthC;
    }

    public String getLevelOrShelfC() {
        return levelOrShelfC;
    }

    public void setLevelOrShelfC(String levelOrShelfC) {
        this.levelOrShelfC = levelOrShelfC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageIDC() {
        return packageIDC;
    }

    public void setPackageIDC(String packageIDC) {
        this.packageIDC = packageIDC;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getPositionC() {
        return positionC;
    }

    public void setPositionC(String positionC) {
        this.positionC = positionC;
    }

    public Double getPriceC() {
        return priceC;
    }

    public void setPriceC(Double priceC) {
        this.priceC = priceC;
    }

    public Integer getQuantityC() {
        return quantityC;
    }

    public void setQuantityC(Integer quantityC) {
        this.quantityC = quantityC;
    }

    public String getReceivedByC() {
        return receivedByC;
    }

    public void setReceivedByC(String receivedByC) {
        this.receivedByC = receivedByC;
    }

    public Double getRemainingQuantityC() {
        return remainingQuantityC;
    }

    public void setRemainingQuantityC(Double remainingQuantityC) {
        this.remainingQuantityC = remainingQuantityC;
    }

    public Double getRemainingVolumeC() {
        return remainingVolumeC;
    }

    public void setRemainingVolumeC(Double remainingVolumeC) {
        this.remainingVolumeC = remainingVolumeC;
    }

    public String getSectionOrZoneC() {
        return sectionOrZoneC;
    }

    public void setSectionOrZoneC(String sectionOrZoneC) {
        this.sectionOrZoneC = sectionOrZoneC;
    }

    public String getStatusC() {
        return statusC;
    }

    public void setStatusC(String statusC) {
        this.statusC = statusC;
    }

    public String getSystemModstamp() {
        return systemModstamp;
    }

    public void setSystemModstamp(String systemModstamp) {
        this.systemModstamp = systemModstamp;
    }

    public Double getUnitVolumeC() {
        return unitVolumeC;
    }

    public void setUnitVolumeC(Double unitVolumeC) {
        this.unitVolumeC = unitVolumeC;
    }

    public String getWeightUOMC() {
        return weightUOMC;
    }

    public void setWeightUOMC(String weightUOMC) {
        this.weightUOMC = weightUOMC;
    }

    public Double getWeightC() {
        return weightC;
    }

    public void setWeightC(Double weightC) {
        this.weightC = weightC;
    }

    public Double getWidthC() {
        return widthC;
    }

    public void setWidthC(Double widthC) {
        this.widthC = widthC;
    }


    public String getImageCount() {
        return ImageCount;
    }

    public void setImageCount(String imageCount) {
        ImageCount = imageCount;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipmentServiceProvider() {
        return shipmentServiceProvider;
    }

    public void setShipmentServiceProvider(String shipmentServiceProvider) {
        this.shipmentServiceProvider = shipmentServiceProvider;
    }

    /**
     * Compares the result of Utils.getParsedInteger for the image count string against zero; only
     * a parsed count above 0 shows the button.
     */
    public boolean shouldShowViewImagesButton() {
        return Utils.getParsedInteger(getImageCount()) > 0;
    }

    public String getCustomerNickName() { return this.customerNickName; }

    /**
     * Returns the Pending_Comments__c value, the same field getPendingComment returns;
     * Description__c is held separately in descriptionC.
     */
    public String getPackageDescription() { return this.pendingComment; }

    /**
     * Returns the boxed chargeable weight, which is null when the JSON lacks Chargeable_Weight__c.
     */
    public Double getChargeableWeight() { return this.Chargeable_Weight__c; }
}
