/*
 * Holds one incoming shipment's values as strings: account, sender, address ids, shipping, storage
 * and payment methods, tracking code, note, merchant, date and price. It also holds lists of
 * ShipmentItemBO and OrderImageBO, all reached through plain getters and setters. It implements
 * Parcelable so an instance can pass through an Android Parcel. writeToParcel writes the thirteen
 * string fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The two lists are not part of that parcel format.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IncomingShipmentBO implements Parcelable {

    private String AccountNumber;
    private String AccountId;
    private String SenderDetail;
    private String RecieverAddressId;
    private String DeliveryAddressId;
    private String OrderShippingMethod;
    private String OrderStorageMethod;
    private String OrderPaymentMethod;
    private String TrackingCode;
    private String AdditionalNote;
    private String Merchant;
    private String orderDate;
    private String totalPrice;
    /**
     * Line items and their images are set only through the setters; the parcel methods neither
     * write nor read them.
     */
    private List<ShipmentItemBO> lineItems;
    private List<OrderImageBO> lineItemImages;

    public String getAccountNumber() {
        return AccountNumber;
    }
    public void setAccountNumber(String accountNumber) { this.AccountNumber = accountNumber; }

    public String getAccountId() {
        return AccountId;
    }
    public void setAccountId(String accountId) {
        this.AccountId = accountId;
    }

    public String getSenderDetail() {
        return SenderDetail;
    }
    public void setSenderDetail(String senderDetail) { this.SenderDetail = senderDetail; }

    public String getRecieverAddressId() {
        return RecieverAddressId;
    }
    public void setRecieverAddressId(String recieverAddressId) { this.RecieverAddressId = recieverAddressId; }

    public String getDeliveryAddressId() {
        return DeliveryAddressId;
    }
    public void setDeliveryAddressId(String deliveryAddressId) { this.DeliveryAddressId = deliveryAddressId; }

    public String getOrderShippingMethod() {
        return OrderShippingMethod;
    }
    public void setOrderShippingMethod(String orderShippingMethod) { this.OrderShippingMethod = orderShippingMethod; }

    public String getOrderStorageMethod() {
        return OrderStorageMethod;
    }
    public void setOrderStorageMethod(String orderStorageMethod) { this.OrderStorageMethod = orderStorageMethod; }

    public String getOrderPaymentMethod() {
        return OrderPaymentMethod;
    }
    public void setOrderPaymentMethod(String orderPaymentMethod) { this.OrderPaymentMethod = orderPaymentMethod; }

    public String getTrackingCode() {
        return TrackingCode;
    }
    public void setTrackingCode(String trackingCode) { this.TrackingCode = trackingCode; }

    public String getAdditionalNote() {
        return AdditionalNote;
    }
    public void setAdditionalNote(String additionalNote) { this.AdditionalNote = additionalNote; }

    public String getMerchant() {
        return Merchant;
    }
    public void setMerchant(String merchant) {
        this.Merchant = merchant;
    }

    public String getOrderDate() {
        return orderDate;
    }
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ShipmentItemBO> getLineItems() { return lineItems; }
    public void setLineItems(List<ShipmentItemBO> lineItems) { this.lineItems = lineItems; }

    public List<OrderImageBO> getLineItemImages() { return lineItemImages; }
    public void setLineItemImages(List<OrderImageBO> lineItemImages) { this.lineItemImages = lineItemImages; }


    /**
     * No-argument constructor for building an instance field by field through the setters; every
     * field starts null.
     */
    public IncomingShipmentBO() {

    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Parcel values carry no
     * names, so reordering, adding or removing a read here without the matching write would shift
     * every later field into the wrong slot.
     */
    protected IncomingShipmentBO(Parcel in) {
        AccountNumber = in.readString();
        AccountId = in.readString();
        SenderDetail = in.readString();
        RecieverAddressId = in.readString();
        DeliveryAddressId = in.readString();
        OrderShippingMethod = in.readString();
        OrderStorageMethod = in.readString();
        OrderPaymentMethod = in.readString();
        TrackingCode = in.readString();
        AdditionalNote = in.readString();
        Merchant = in.readString();
        orderDate = in.readString();
        totalPrice = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances, and arrays of
     * them, from a parcel.
     */
    public static final Creator<IncomingShipmentBO> CREATOR = new Creator<IncomingShipmentBO>() {
        @Override
        public IncomingShipmentBO createFromParcel(Parcel in) {
            return new IncomingShipmentBO(in);
        }

        @Override
        public IncomingShipmentBO[] newArray(int size) {
            return new IncomingShipmentBO[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen strings in the order the Parcel constructor reads them; flags are not
     * consulted. A null field is written as a null string and reads back as null, so unset values
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(AccountNumber);
        dest.writeString(AccountId);
        dest.writeString(SenderDetail);
        dest.writeString(RecieverAddressId);
        dest.writeString(DeliveryAddressId);
        dest.writeString(OrderShippingMethod);
        dest.writeString(OrderStorageMethod);

        dest.writeString(OrderPaymentMethod);
        dest.writeString(TrackingCode);
        dest.writeString(AdditionalNote);
        dest.writeString(Merchant);
        dest.writeString(orderDate);
        dest.writeString(totalPrice);
    }
}
