/*
 * Holds one item of a tracked order as Gson maps it from JSON keys: names, shipper details, price
 * and quantity, weight and dimensions, and an image count. The orderImages list is not mapped from
 * a named key; TrackBO fills it through fillOrderImages, which copies in the order images whose
 * order-item id matches this item's id. isImageAvailable answers from the image count string
 * rather than from that list. The object is Parcelable, and its field order is fixed jointly by
 * the parcel constructor and writeToParcel.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.utils.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackItemBO implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;
    /**
     * The empty-string defaults apply to a new item and to JSON that omits the key, since Gson
     * then keeps the value set by the no-argument constructor; a key sent as null still sets the
     * field to null.
     */
    @Expose
    @SerializedName("ItemName__c")
    private String itemNameC="";
    @Expose
    @SerializedName("Hub__c")
    private String hubC="";
    @Expose
    @SerializedName("Shipment_Service_Provider__c")
    private String shipmentServiceProviderC;
    @Expose
    @SerializedName("Shipper_Name__c")
    private String shipperNameC;
    @Expose
    @SerializedName("Shipper_Tracking_Number__c")
    private String shipperTrackingNumberC;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("CurrencyIsoCode")
    private String currencyIsoCode="";
    /**
     * Primitive number fields hold 0 when the key is missing.
     */
    @Expose
    @SerializedName("Price__c")
    private double priceC;
    @Expose
    @SerializedName("Quantity__c")
    private int quantityC=0;
    @Expose
    @SerializedName("knowDimesions__c")
    private boolean knowDimesionsC;
    @Expose
    @SerializedName("Dimension_Type__c")
    private String dimensionTypeC="";
    @Expose
    @SerializedName("Weight_Type__c")
    private String weightTypeC="";
    @Expose
    @SerializedName("Weight__c")
    private double weightC;

    /**
     * Filled from the key Chargable_Weight__c; it has a getter, getChargeableWeight, but no
     * setter.
     */
    @Expose
    @SerializedName("Chargable_Weight__c")
    private double Chargeable_Weight__c;

    @Expose
    @SerializedName("Length__c")
    private double lengthC;
    @Expose
    @SerializedName("Width__c")
    private double widthC;
    @Expose
    @SerializedName("Height__c")
    private double heightC;
    @Expose
    @SerializedName("OrderId__c")
    private String orderIdC;
    /**
     * Kept as a String from the JSON; isImageAvailable converts it to a number when asked.
     */
    @Expose
    @SerializedName("ImageCount__c")
    private String imageCount;

    /**
     * Built locally by fillOrderImages rather than mapped from a named JSON key, yet it is still
     * written to and read from the parcel as the last slot.
     */
    private List<PackageImageBO> orderImages;

    public TrackItemBO() {
    }

    /**
     * The read order must match writeToParcel exactly: eight strings, price, quantity, flag byte,
     * two strings, five doubles (weight, chargeable weight, length, width, height), order id,
     * image count, image list.
     */
    protected TrackItemBO(Parcel in) {
        this.id = in.readString();
        this.itemNameC = in.readString();
        this.hubC = in.readString();
        this.shipmentServiceProviderC = in.readString();
        this.shipperNameC = in.readString();
        this.shipperTrackingNumberC = in.readString();
        this.createdDate = in.readString();
        this.currencyIsoCode = in.readString();
        // Price is read as a double and quantity as an int, matching the writeDouble and writeInt
        // calls; reading a double where an int was written would misalign every later field.
        this.priceC = in.readDouble();
        this.quantityC = in.readInt();
        // The flag travels as one byte: true is written as 1, and any non-zero byte reads back as
        // true.
        this.knowDimesionsC = in.readByte() != 0;
        this.dimensionTypeC = in.readString();
        this.weightTypeC = in.readString();
        this.weightC = in.readDouble();
        this.Chargeable_Weight__c = in.readDouble();
        this.lengthC = in.readDouble();
        this.widthC = in.readDouble();
        this.heightC = in.readDouble();
        this.orderIdC = in.readString();
        this.imageCount = in.readString();
        // Reads null if a null list was written, so the getter's lazy empty list covers that case.
        this.orderImages = in.createTypedArrayList(PackageImageBO.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemNameC() {
        return itemNameC;
    }

    public void setItemNameC(String itemNameC) {
        this.itemNameC = itemNameC;
    }

    public String getHubC() {
        return hubC;
    }

    public void setHubC(String hubC) {
        this.hubC = hubC;
    }

    public String getShipmentServiceProviderC() {
        return shipmentServiceProviderC;
    }

    public void setShipmentServiceProviderC(String shipmentServiceProviderC) {
        this.shipmentServiceProviderC = shipmentServiceProviderC;
    }

    public String getShipperNameC() {
        return shipperNameC;
    }

    public void setShipperNameC(String shipperNameC) {
        this.shipperNameC = shipperNameC;
    }

    public String getShipperTrackingNumberC() {
        return shipperTrackingNumberC;
    }

    public void setShipperTrackingNumberC(String shipperTrackingNumberC) {
        this.shipperTrackingNumberC = shipperTrackingNumberC;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        this.currencyIsoCode = currencyIsoCode;
    }

    public double getPriceC() {
        return priceC;
    }

    public void setPriceC(double priceC) {
        this.priceC = priceC;
    }

    public int getQuantityC() {
        return quantityC;
    }

    public void setQuantityC(int quantityC) {
        this.quantityC = quantityC;
    }

    public boolean isKnowDimesionsC() {
        return knowDimesionsC;
    }

    public void setKnowDimesionsC(boolean knowDimesionsC) {
        this.knowDimesionsC = knowDimesionsC;
    }

    public String getDimensionTypeC() {
        return dimensionTypeC;
    }

    public void setDimensionTypeC(String dimensionTypeC) {
        this.dimensionTypeC = dimensionTypeC;
    }

    public String getWeightTypeC() {
        return weightTypeC;
    }

    public void setWeightTypeC(String weightTypeC) {
        this.weightTypeC = weightTypeC;
    }

    public double getWeightC() {
        return weightC;
    }

    public double getChargeableWeight(){
        return Chargeable_Weight__c;
    }

    public void setWeightC(double weightC) {
        this.weightC = weightC;
    }

    public double getLengthC() {
        return lengthC;
    }

    public void setLengthC(double lengthC) {
        this.lengthC = lengthC;
    }

    public double getWidthC() {
        return widthC;
    }

    public void setWidthC(double widthC) {
        this.widthC = widthC;
    }

    public double getHeightC() {
        return heightC;
    }

    public void setHeightC(double heightC) {
        this.heightC = heightC;
    }

    public String getOrderIdC() {
        return orderIdC;
    }

    public void setOrderIdC(String orderIdC) {
        this.orderIdC = orderIdC;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Answers from imageCount, not from the orderImages list: it is true only when
     * Utils.getParsedInteger gives a value above zero, so a parsed value of 0 or less gives false,
     * and the result can be true while getOrderImages is still empty.
     */
    public boolean isImageAvailable() {

        int imagesCountN = Utils.getParsedInteger(imageCount);
        if(imagesCountN>0){
            return true;
        }

        // no images available for this item.
        return false;
    }

    /**
     * Creates the list on first use, so callers never get null and fillOrderImages can add to it
     * directly.
     */
    public List<PackageImageBO> getOrderImages() {
        if(orderImages==null){
            orderImages=new ArrayList<>();
        }
        return orderImages;
    }

    /**
     * Appends every image in allImages whose order-item id equals this item's id, ignoring case;
     * for example, an image tagged with the id in lower case still matches an item whose id is in
     * upper case. Existing entries are kept, so repeated calls add duplicates.
     */
    public void fillOrderImages(List<PackageImageBO> allImages) {

        if(allImages==null||allImages.isEmpty()){
            // no images available.
            return;
        }

        // filter for images of this item only
        for (PackageImageBO image:allImages) {

            // If this item's id is null, equalsIgnoreCase returns false and no image is added.
            if(image.getOrderItemId().equalsIgnoreCase(getId())){
                getOrderImages().add(image);
            }

        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty-one slots in the order the parcel constructor reads them; a new field must
     * be added at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.itemNameC);
        dest.writeString(this.hubC);
        dest.writeString(this.shipmentServiceProviderC);
        dest.writeString(this.shipperNameC);
        dest.writeString(this.shipperTrackingNumberC);
        dest.writeString(this.createdDate);
        dest.writeString(this.currencyIsoCode);
        dest.writeDouble(this.priceC);
        dest.writeInt(this.quantityC);
        dest.writeByte(this.knowDimesionsC ? (byte) 1 : (byte) 0);
        dest.writeString(this.dimensionTypeC);
        dest.writeString(this.weightTypeC);
        dest.writeDouble(this.weightC);
        dest.writeDouble(this.Chargeable_Weight__c);
        dest.writeDouble(this.lengthC);
        dest.writeDouble(this.widthC);
        dest.writeDouble(this.heightC);
        dest.writeString(this.orderIdC);
        dest.writeString(this.imageCount);
        dest.writeTypedList(this.orderImages);
    }

    public static final Creator<TrackItemBO> CREATOR = new Creator<TrackItemBO>() {
        @Override
        public TrackItemBO createFromParcel(Parcel source) {
            return new TrackItemBO(source);
        }

        @Override
        public TrackItemBO[] newArray(int size) {
            return new TrackItemBO[size];
        }
    };
}
