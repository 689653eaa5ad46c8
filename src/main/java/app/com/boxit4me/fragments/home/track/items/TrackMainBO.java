/*
 * Holds one tracked order as Gson maps it from JSON, each field bound to its JSON key by
 * SerializedName, and carries it between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * stay in step. Boxed fields such as amounts and flags go through writeValue and readValue so that
 * a null survives the round trip. Beyond plain accessors, the class offers a null-safe
 * consolidation flag, a non-empty check on the effective date and a reformatted copy of that date.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.items.LoginBO.Details.ShippingAddress;
import app.com.boxit4me.utils.StringValidations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackMainBO implements Parcelable {

    /**
     * Expose only changes anything when the Gson instance is built to skip fields without it;
     * SerializedName gives the exact JSON key, which differs from the Java name for most fields
     * here.
     */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("AccountId")
    private String accountId;
    @Expose
    @SerializedName("Delivery_Address_Id__c")
    private String deliveryAddressIdC;
    @Expose
    @SerializedName("Incoming_Date__c")
    private String incomingDateC;
    /**
     * Boxed so a missing JSON key leaves null instead of 0; it is parceled with writeValue for the
     * same reason.
     */
    @Expose
    @SerializedName("TotalAmount")
    private Integer totalAmount;
    @Expose
    @SerializedName("Order_Auto_Number__c")
    private String orderAutoNumberC;
    @Expose
    @SerializedName("Order_Number__c")
    private String orderNumberC;
    @Expose
    @SerializedName("OrderNumber")
    private String orderNumber;
    /**
     * May be null when the key is absent; isConsolidationToDubai turns that null into false for
     * callers.
     */
    @Expose
    @SerializedName("Consolidation_To_Dubai__c")
    private Boolean consolidationToDubaiC;
    @Expose
    @SerializedName("Order_Status__c")
    private String orderStatusC;
    @Expose
    @SerializedName("Tracking_Code__c")
    private String trackingCodeC;
    @Expose
    @SerializedName("Type")
    private String type;
    /**
     * Kept as the raw JSON string; getEffectiveDateFormated expects it in year-month-day form.
     */
    @Expose
    @SerializedName("EffectiveDate")
    private String effectiveDate;
    /**
     * Nested object, parceled through writeParcelable, so ShippingAddress has to be Parcelable
     * itself.
     */
    @Expose
    @SerializedName("ShippingAddress")
    private ShippingAddress shippingAddress;
    @Expose
    @SerializedName("IsPaid__c")
    private Boolean isPaidC;
    @Expose
    @SerializedName("Shipping_Cost__c")
    private Double shippingCostC;
    @Expose
    @SerializedName("CurrencyIsoCode")
    private String currencyIsoCode;
    @Expose
    @SerializedName("Hub__c")
    private String hubC;
    @Expose
    @SerializedName("Service_Providers__c")
    private String serviceProvidersC;
    @Expose
    @SerializedName("Service_Level__c")
    private String serviceLevelC;
    @Expose
    @SerializedName("Tracking_Status__c")
    private String trackingStatusC;
    @Expose
    @SerializedName("Tracking_Sub_Status__c")
    private String trackingSubStatusC;
    @Expose
    @SerializedName("Tracking_URL__c")
    private String trackingURLC;

    /**
     * Leaves every field null; Gson can create the object through this constructor before filling
     * fields from JSON.
     */
    public TrackMainBO() {

    }

    /**
     * Reads in the same sequence writeToParcel writes; adding or moving a field in only one of the
     * two shifts every later read onto the wrong data.
     */
    protected TrackMainBO(Parcel in) {
        id = in.readString();
        accountId = in.readString();
        deliveryAddressIdC = in.readString();
        incomingDateC = in.readString();
        // readValue returns whatever writeValue stored, including null, so the cast to the boxed
        // type is needed and unboxing is avoided.
        totalAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        orderAutoNumberC = in.readString();
        orderNumberC = in.readString();
        orderNumber = in.readString();
        consolidationToDubaiC = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orderStatusC = in.readString();
        trackingCodeC = in.readString();
        type = in.readString();
        effectiveDate = in.readString();
        // Uses ShippingAddress's class loader so the nested Parcelable can be rebuilt from its own
        // CREATOR.
        shippingAddress = in.readParcelable(ShippingAddress.class.getClassLoader());
        isPaidC = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shippingCostC = (Double) in.readValue(Double.class.getClassLoader());
        currencyIsoCode = in.readString();
        hubC = in.readString();
        serviceProvidersC = in.readString();
        serviceLevelC = in.readString();
        trackingStatusC = in.readString();
        trackingSubStatusC = in.readString();
        trackingURLC = in.readString();
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<TrackMainBO> CREATOR = new Creator<TrackMainBO>() {
        @Override
        public TrackMainBO createFromParcel(Parcel in) {
            return new TrackMainBO(in);
        }

        @Override
        public TrackMainBO[] newArray(int size) {
            return new TrackMainBO[size];
        }
    };

    public String getId() {
        return id;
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

    public String getDeliveryAddressIdC() {
        return deliveryAddressIdC;
    }

    public void setDeliveryAddressIdC(String deliveryAddressIdC) {
        this.deliveryAddressIdC = deliveryAddressIdC;
    }

    public String getIncomingDateC() {
        return incomingDateC;
    }

    public void setIncomingDateC(String incomingDateC) {
        this.incomingDateC = incomingDateC;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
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

    /**
     * Returns false both for a stored false and for null, so callers never receive null even
     * though the type is Boolean.
     */
    public Boolean isConsolidationToDubai() {
        return consolidationToDubaiC != null && consolidationToDubaiC;
    }

    public void setConsolidationToDubaiC(Boolean consolidationToDubaiC) {
        this.consolidationToDubaiC = consolidationToDubaiC;
    }

    public String getOrderStatusC() {
        return orderStatusC;
    }

    public void setOrderStatusC(String orderStatusC) {
        this.orderStatusC = orderStatusC;
    }

    public String getTrackingCodeC() {
        return trackingCodeC;
    }

    public void setTrackingCodeC(String trackingCodeC) {
        this.trackingCodeC = trackingCodeC;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True only for a non-null, non-empty string; a value of only spaces still counts as valid.
     */
    public boolean isEffectiveDateValid() {
        return effectiveDate != null && !effectiveDate.isEmpty();
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * A non-empty value in year-month-day pattern is parsed and returned as day/month/year; an
     * empty or null value is returned as it is, and a value that fails to parse is also returned
     * unchanged. Parsing reads from the start of the text, so trailing text after the date part is
     * ignored.
     */
    public String getEffectiveDateFormated() {
        String inputDateFormate = "yyyy-MM-dd";
        String outputDateFormate = "dd/MM/yyyy";
        // Fresh formatters per call avoid sharing SimpleDateFormat, which is not thread-safe; both
        // use the default time zone, so the parsed day is printed as the same day.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputDateFormate);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputDateFormate);

        String inputDateStr = null;
        try {
            if (StringValidations.isNonEmpty(effectiveDate)) {
                // Set before parsing so that, if parse throws, the original string is what gets
                // returned.
                inputDateStr = effectiveDate;
                Date date = inputFormat.parse(inputDateStr);
                inputDateStr = outputFormat.format(date);
            } else {
                return effectiveDate;
            }
        } catch (ParseException e) {
            // The failure is only logged; control falls through and returns the unparsed value.
            e.printStackTrace();
        }
        return inputDateStr;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }


    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Boolean getIsPaidC() {
        return isPaidC;
    }

    public void setIsPaidC(Boolean isPaidC) {
        this.isPaidC = isPaidC;
    }

    public Double getShippingCostC() {
        return shippingCostC;
    }

    public void setShippingCostC(Double shippingCostC) {
        this.shippingCostC = shippingCostC;
    }

    public String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        this.currencyIsoCode = currencyIsoCode;
    }

    public String getHubC() {
        return hubC;
    }

    public void setHubC(String hubC) {
        this.hubC = hubC;
    }

    /**
     * Getter name differs from the field and setter names but returns serviceProvidersC.
     */
    public String getServiceProvider() {
        return serviceProvidersC;
    }

    public void setServiceProvidersC(String serviceProvidersC) {
        this.serviceProvidersC = serviceProvidersC;
    }

    public String getServiceLevelC() {
        return serviceLevelC;
    }

    public void setServiceLevelC(String serviceLevelC) {
        this.serviceLevelC = serviceLevelC;
    }

    public String getTrackingStatusC() {
        return trackingStatusC;
    }

    public void setTrackingStatusC(String trackingStatusC) {
        this.trackingStatusC = trackingStatusC;
    }

    public String getTrackingSubStatusC() {
        return trackingSubStatusC;
    }

    public void setTrackingSubStatusC(String trackingSubStatusC) {
        this.trackingSubStatusC = trackingSubStatusC;
    }

    public String getTrackingURLC() {
        return trackingURLC;
    }

    public void setTrackingURLC(String trackingURLC) {
        this.trackingURLC = trackingURLC;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountId);
        dest.writeString(deliveryAddressIdC);
        dest.writeString(incomingDateC);
        // writeValue keeps null intact, whereas writeInt would need unboxing and fail on a null
        // amount.
        dest.writeValue(totalAmount);
        dest.writeString(orderAutoNumberC);
        dest.writeString(orderNumberC);
        dest.writeString(orderNumber);
        dest.writeValue(consolidationToDubaiC);
        dest.writeString(orderStatusC);
        dest.writeString(trackingCodeC);
        dest.writeString(type);
        dest.writeString(effectiveDate);
        // Passes the caller's flags on so the nested address is written under the same write mode.
        dest.writeParcelable(shippingAddress, flags);
        dest.writeValue(isPaidC);
        dest.writeValue(shippingCostC);
        dest.writeString(currencyIsoCode);
        dest.writeString(hubC);
        dest.writeString(serviceProvidersC);
        dest.writeString(serviceLevelC);
        dest.writeString(trackingStatusC);
        dest.writeString(trackingSubStatusC);
        dest.writeString(trackingURLC);
    }
}
