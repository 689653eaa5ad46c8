/*
 * Maps an order record from JSON through Gson; each field is bound to the exact key in its
 * @SerializedName and marked @Expose. Identifiers, the status and the method codes are Integers,
 * while order number, date, merchant and tracking code are strings. The order's items and images
 * arrive as lists of ShipmentItemBO and OrderImageBO. Beyond plain getters and setters there is no
 * logic, and the class is not Parcelable.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageItemBOOld {

    /**
     * Integer ids stay null when the key is missing, so unboxing them without a check throws a
     * NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("OrderNumber")
    @Expose
    private String orderNumber;

    @SerializedName("PackageId")
    @Expose
    private Integer packageId;

    /**
     * The status and the shipping, storage and payment methods arrive as bare integer codes; this
     * class does not translate them.
     */
    @SerializedName("OrderStatus")
    @Expose
    private Integer orderStatus;

    @SerializedName("IncommingDate")
    @Expose
    private String incommingDate;

    @SerializedName("Merchant")
    @Expose
    private String merchant;

    @SerializedName("RecieverAddressId")
    @Expose
    private Integer recieverAddressId;

    @SerializedName("DeliveryAddressId")
    @Expose
    private Integer deliveryAddressId;

    @SerializedName("WeightType")
    @Expose
    private Integer weightType;

    @SerializedName("TrackingCode")
    @Expose
    private String trackingCode;

    @SerializedName("OrderShippingMethod")
    @Expose
    private Integer orderShippingMethod;

    @SerializedName("OrderStorageMethod")
    @Expose
    private Integer orderStorageMethod;

    @SerializedName("OrderPaymentMethod")
    @Expose
    private Integer orderPaymentMethod;

    /**
     * Both list keys carry a leading underscore. When the key is absent, the getter returns the
     * null from this initializer, so callers must check before iterating.
     */
    @SerializedName("_orderitems")
    @Expose
    private List<ShipmentItemBO> orderitems = null;

    @SerializedName("_orderimages")
    @Expose
    private List<OrderImageBO> orderimages = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIncommingDate() {
        return incommingDate;
    }

    public void setIncommingDate(String incommingDate) {
        this.incommingDate = incommingDate;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public Integer getRecieverAddressId() {
        return recieverAddressId;
    }

    public void setRecieverAddressId(Integer recieverAddressId) {
        this.recieverAddressId = recieverAddressId;
    }

    public Integer getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(Integer deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public Integer getWeightType() {
        return weightType;
    }

    public void setWeightType(Integer weightType) {
        this.weightType = weightType;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public Integer getOrderShippingMethod() {
        return orderShippingMethod;
    }

    public void setOrderShippingMethod(Integer orderShippingMethod) {
        this.orderShippingMethod = orderShippingMethod;
    }

    public Integer getOrderStorageMethod() {
        return orderStorageMethod;
    }

    public void setOrderStorageMethod(Integer orderStorageMethod) {
        this.orderStorageMethod = orderStorageMethod;
    }

    public Integer getOrderPaymentMethod() {
        return orderPaymentMethod;
    }

    public void setOrderPaymentMethod(Integer orderPaymentMethod) {
        this.orderPaymentMethod = orderPaymentMethod;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ShipmentItemBO> getOrderitems() {
        return orderitems;
    }

    public void setOrderitems(List<ShipmentItemBO> orderitems) {
        this.orderitems = orderitems;
    }

    public List<OrderImageBO> getOrderimages() {
        return orderimages;
    }

    public void setOrderimages(List<OrderImageBO> orderimages) {
        this.orderimages = orderimages;
    }
}
