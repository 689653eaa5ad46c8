/*
 * Holds the header of one order: Gson fills the fields from JSON keys, and the class also travels
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor form one
 * fixed sequence of values and must stay in step field by field. shippingAddress,
 * actionRequiredType, type and serviceProvidersC are neither written nor read there, so they are
 * null on an instance rebuilt through CREATOR. Most accessors just read or replace a field; getId
 * is the only one that substitutes a default.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.items.LoginBO.Details.ShippingAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderMain implements Parcelable {

    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("AccountId")
    @Expose
    public String accountId;
    @SerializedName("Merchant__c")
    @Expose
    public String merchantC;
    @SerializedName("Tracking_Code__c")
    @Expose
    public String trackingCodeC;
    @SerializedName("OrderNumber")
    @Expose
    public String orderNumber;
    @SerializedName("Order_Auto_Number__c")
    @Expose
    public String orderAutoNumberC;
    @SerializedName("Order_Number__c")
    @Expose
    public String orderNumberC;
    @SerializedName("Order_Status__c")
    @Expose
    public String orderStatusC;
    @SerializedName("Additional_Note__c")
    @Expose
    public String additionalNoteC;
    @SerializedName("Order_Storage_Method__c")
    @Expose
    public String orderStorageMethodC;
    @SerializedName("Payment_Method__c")
    @Expose
    public String paymentMethodC;
    @SerializedName("WarehouseId__c")
    @Expose
    public String warehouseIdC;
    @SerializedName("Delivery_Address_Id__c")
    @Expose
    public String deliveryAddressIdC;
    @SerializedName("ShippingMethodId__c")
    @Expose
    public String shippingMethodIdC;
    /**
     * orderTotalC and totalAmount are boxed, so a missing JSON key leaves them null. The Parcel
     * code writes a presence byte before each one so that null survives the round trip.
     */
    @SerializedName("OrderTotal__c")
    @Expose
    public Double orderTotalC;
    /**
     * totalAmount is an Integer, so Gson fails on a fractional TotalAmount such as 12.5 instead of
     * rounding it.
     */
    @SerializedName("TotalAmount")
    @Expose
    public Integer totalAmount;
    @SerializedName("DeliveryAddress__c")
    @Expose
    public String deliveryAddressC;
    /**
     * shippingAddress is the only private field and the only nested object. It is reached through
     * the accessors at the end of the class and is not part of the Parcel stream.
     */
    @SerializedName("ShippingAddress")
    @Expose
    private ShippingAddress shippingAddress;
    @SerializedName("EffectiveDate")
    @Expose
    public String effectiveDate;
    @SerializedName("Action_Required_Type__c")
    @Expose
    public String actionRequiredType;
    @SerializedName("Type")
    @Expose
    public String type;
    @SerializedName("Service_Providers__c")
    @Expose
    public String serviceProvidersC;

    /**
     * There is no setter for serviceProvidersC; it is filled by Gson or through the public field.
     */
    public String getServiceProvider() {
        return serviceProvidersC;
    }

    public String getActionRequiredType() {
        return actionRequiredType;
    }

    public void setActionRequiredType(String actionRequiredType) {
        this.actionRequiredType = actionRequiredType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * Returns an empty string instead of null, so callers can call String methods on the result
     * without a null check; getId().isEmpty() is true for an order without an Id.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAdditionalNoteC() {
        return additionalNoteC;
    }

    public void setAdditionalNoteC(String additionalNoteC) {
        this.additionalNoteC = additionalNoteC;
    }

    public String getDeliveryAddressIdC() {
        return deliveryAddressIdC;
    }

    public void setDeliveryAddressIdC(String deliveryAddressIdC) {
        this.deliveryAddressIdC = deliveryAddressIdC;
    }

    public String getDeliveryAddressC() {
        return deliveryAddressC;
    }

    public void setDeliveryAddressC(String deliveryAddressC) {
        this.deliveryAddressC = deliveryAddressC;
    }

    public String getMerchantC() {
        return merchantC;
    }

    public void setMerchantC(String merchantC) {
        this.merchantC = merchantC;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the boxed Double, so unboxing the result into a double throws NullPointerException
     * when OrderTotal__c was absent.
     */
    public Double getorderTotalC() {
        return orderTotalC;
    }

    public void setorderTotalC(Double orderTotalC) {
        this.orderTotalC = orderTotalC;
    }

    public String getOrderAutoNumberC() {
        return orderAutoNumberC;
    }

    public void setOrderAutoNumberC(String orderAutoNumberC) {
        this.orderAutoNumberC = orderAutoNumberC;
    }

    public String getOrderNumberC() {
        return orderNumberC;
    }

    public void setOrderNumberC(String orderNumberC) {
        this.orderNumberC = orderNumberC;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatusC() {
        return orderStatusC;
    }

    public void setOrderStatusC(String orderStatusC) {
        this.orderStatusC = orderStatusC;
    }

    public String getOrderStorageMethodC() {
        return orderStorageMethodC;
    }

    public void setOrderStorageMethodC(String orderStorageMethodC) {
        this.orderStorageMethodC = orderStorageMethodC;
    }

    public String getPaymentMethodC() {
        return paymentMethodC;
    }

    public void setPaymentMethodC(String paymentMethodC) {
        this.paymentMethodC = paymentMethodC;
    }

    public String getShippingMethodIdC() {
        return shippingMethodIdC;
    }

    public void setShippingMethodIdC(String shippingMethodIdC) {
        this.shippingMethodIdC = shippingMethodIdC;
    }

    public String getTrackingCodeC() {
        return trackingCodeC;
    }

    public void setTrackingCodeC(String trackingCodeC) {
        this.trackingCodeC = trackingCodeC;
    }

    public String getWarehouseIdC() {
        return warehouseIdC;
    }

    public void setWarehouseIdC(String warehouseIdC) {
        this.warehouseIdC = warehouseIdC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountId);
        dest.writeString(additionalNoteC);
        dest.writeString(deliveryAddressIdC);
        dest.writeString(deliveryAddressC);
        dest.writeString(merchantC);
        // A marker byte comes before the optional value: 0 means null and nothing follows, 1 means
        // an int follows. For totalAmount = 40 the stream gets 1 and then 40; for null it gets
        // only 0, and the constructor then skips readInt.
        if (totalAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(totalAmount);
        }
        // Uses the same marker scheme for the Double total. It must come after totalAmount because
        // the constructor reads the two in that order.
        if (orderTotalC == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(orderTotalC);
        }
        dest.writeString(orderAutoNumberC);
        dest.writeString(orderNumberC);
        dest.writeString(orderNumber);
        dest.writeString(orderStatusC);
        dest.writeString(orderStorageMethodC);
        dest.writeString(paymentMethodC);
        dest.writeString(shippingMethodIdC);
        dest.writeString(trackingCodeC);
        dest.writeString(warehouseIdC);
        // effectiveDate is the last value in the stream; any field appended after it here must
        // also be read after effectiveDate in the constructor.
        dest.writeString(effectiveDate);
    }

    protected OrderMain(Parcel in) {
        id = in.readString();
        accountId = in.readString();
        additionalNoteC = in.readString();
        deliveryAddressIdC = in.readString();
        deliveryAddressC = in.readString();
        merchantC = in.readString();
        // Reads the marker first, and only a nonzero byte leads to readInt, matching the 0/1
        // marker written by writeToParcel.
        if (in.readByte() == 0) {
            totalAmount = null;
        } else {
            totalAmount = in.readInt();
        }
        if (in.readByte() == 0) {
            orderTotalC = null;
        } else {
            orderTotalC = in.readDouble();
        }
        orderAutoNumberC = in.readString();
        orderNumberC = in.readString();
        orderNumber = in.readString();
        orderStatusC = in.readString();
        orderStorageMethodC = in.readString();
        paymentMethodC = in.readString();
        shippingMethodIdC = in.readString();
        trackingCodeC = in.readString();
        warehouseIdC = in.readString();
        effectiveDate = in.readString();
    }

    /**
     * Android finds this public static field by the exact name CREATOR to rebuild OrderMain from a
     * Parcel; newArray serves when arrays of it are unparcelled.
     */
    public static final Creator<OrderMain> CREATOR = new Creator<OrderMain>() {
        @Override
        public OrderMain createFromParcel(Parcel in) {
            return new OrderMain(in);
        }

        @Override
        public OrderMain[] newArray(int size) {
            return new OrderMain[size];
        }
    };

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
