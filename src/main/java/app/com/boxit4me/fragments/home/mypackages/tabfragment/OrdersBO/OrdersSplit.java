/*
 * Collects the values of one order as flat fields: account and sender details, addresses, notes,
 * methods, dates, a total price, and lists of line items and their images. Every accessor only
 * reads or replaces a field, with no conversion or default. Unlike the other order classes here,
 * it has no Gson annotations and is not Parcelable, so any mapping by name sees the field names
 * exactly as spelled.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import java.util.List;

public class OrdersSplit {

    /**
     * Most fields are public and start with a capital letter, and the getters and setters reach
     * the same values, so direct field access and accessor calls are interchangeable.
     */
    public String AccountNumber;
    public String AccountId;
    public String SenderDetail;
    public String Merchant;
    public String RecieverAddressId;
    public String PreviousOrderId;
    public String DeliveryAddressId;
    public String AdditionalNote;
    public String ActionRequiredTypes;
    public String TrackingCode;
    public String OrderShippingMethod;
    public String OrderStorageMethod;
    public String OrderPaymentMethod;
    /**
     * AddressDetails is a String here, unlike the AddressDetailsBO object that OrdersList holds
     * under the same name.
     */
    public String AddressDetails;
    public String DeliveryDate;
    /**
     * orderDate starts lower-case while DeliveryDate starts upper-case, so a mapper keyed on field
     * names sees the two dates with different capitalisation.
     */
    public String orderDate;
    /**
     * totalPrice is a boxed Double and stays null until set, so unboxing getTotalPrice() into a
     * double throws NullPointerException when it was never assigned.
     */
    public Double totalPrice;

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }


    /**
     * lineItems and lineItemImages are package-private and start null; nothing in this class
     * creates them, so a list must be set before anything is added through the getters.
     */
    List<OrdersSplitLineItem> lineItems;
    List<OrdersSplitlineItemImages> lineItemImages;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getSenderDetail() {
        return SenderDetail;
    }

    public void setSenderDetail(String senderDetail) {
        SenderDetail = senderDetail;
    }

    public String getMerchant() {
        return Merchant;
    }

    public void setMerchant(String merchant) {
        Merchant = merchant;
    }

    public String getRecieverAddressId() {
        return RecieverAddressId;
    }

    public void setRecieverAddressId(String recieverAddressId) {
        RecieverAddressId = recieverAddressId;
    }

    public String getPreviousOrderId() {
        return PreviousOrderId;
    }

    public void setPreviousOrderId(String previousOrderId) {
        PreviousOrderId = previousOrderId;
    }

    public String getDeliveryAddressId() {
        return DeliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        DeliveryAddressId = deliveryAddressId;
    }

    public String getAdditionalNote() {
        return AdditionalNote;
    }

    public void setAdditionalNote(String additionalNote) {
        AdditionalNote = additionalNote;
    }

    public String getActionRequiredTypes() {
        return ActionRequiredTypes;
    }

    public void setActionRequiredTypes(String actionRequiredTypes) {
        ActionRequiredTypes = actionRequiredTypes;
    }

    public String getTrackingCode() {
        return TrackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        TrackingCode = trackingCode;
    }

    public String getOrderShippingMethod() {
        return OrderShippingMethod;
    }

    public void setOrderShippingMethod(String orderShippingMethod) {
        OrderShippingMethod = orderShippingMethod;
    }

    public String getOrderStorageMethod() {
        return OrderStorageMethod;
    }

    public void setOrderStorageMethod(String orderStorageMethod) {
        OrderStorageMethod = orderStorageMethod;
    }

    public String getOrderPaymentMethod() {
        return OrderPaymentMethod;
    }

    public void setOrderPaymentMethod(String orderPaymentMethod) {
        OrderPaymentMethod = orderPaymentMethod;
    }

    public String getAddressDetails() {
        return AddressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        AddressDetails = addressDetails;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    /**
     * Returns the stored list without copying, so additions made through it change this object.
     */
    public List<OrdersSplitLineItem> getLineItems() {
        return lineItems;
    }

    public void setLineItems(List<OrdersSplitLineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public List<OrdersSplitlineItemImages> getLineItemImages() {
        return lineItemImages;
    }

    public void setLineItemImages(List<OrdersSplitlineItemImages> lineItemImages) {
        this.lineItemImages = lineItemImages;
    }
}
