/*
 * Holds one shipment-rate response mapped from JSON by Gson field annotations, with nested from,
 * to and return addresses, parcels, rate lists and messages, and can be passed between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, which differs from declaration order. A new field must be added at
 * the same position in both methods, or every later read gets the wrong data. fillRateUSD rebuilds
 * the rates list from the list read from "results" and moves local USD amounts into amount.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressFrom;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressTo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoShippoResponseBO implements Parcelable {

    @SerializedName("carrier_accounts")
    @Expose
    private List<Object> carrierAccounts = null;
    @SerializedName("object_created")
    @Expose
    private String objectCreated;
    @SerializedName("object_updated")
    @Expose
    private String objectUpdated;
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("object_owner")
    @Expose
    private String objectOwner;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("address_from")
    @Expose
    private AddressFrom addressFrom;
    @SerializedName("address_to")
    @Expose
    private AddressTo addressTo;
    @SerializedName("shipment_date")
    @Expose
    private String shipmentDate;
    @SerializedName("address_return")
    @Expose
    private AddressReturnBO addressReturn;
    @SerializedName("customs_declaration")
    @Expose
    private String customsDeclaration;

    @SerializedName("rates")
    @Expose
    private List<RateBO> rates = null;

    /**
     * Filled from the JSON key "results", not "rates". Both this list and rates hold RateBO
     * entries, and fillRateUSD copies this list into rates.
     */
    @SerializedName("results")
    @Expose
    private List<RateBO> ratesInUSD = null;

    @SerializedName("messages")
    @Expose
    private List<MessageBO> messages = null;

    @SerializedName("metadata")
    @Expose
    private String metadata;
    @SerializedName("test")
    @Expose
    private Boolean test;
    @SerializedName("parcels")
    @Expose
    private List<ParcelBO> parcels = null;

    public GoShippoResponseBO() {

    }

    /**
     * Mirrors writeToParcel field by field. carrierAccounts and messages are allocated first
     * because readList appends into an existing list rather than creating one.
     */
    protected GoShippoResponseBO(Parcel in) {
        carrierAccounts = new ArrayList<>();
        in.readList(this.carrierAccounts, Object.class.getClassLoader());
        objectCreated = in.readString();
        objectUpdated = in.readString();
        objectId = in.readString();
        objectOwner = in.readString();
        status = in.readString();
        addressFrom = in.readParcelable(AddressFrom.class.getClassLoader());
        addressTo = in.readParcelable(AddressTo.class.getClassLoader());
        // Parcels come back here, between addressTo and shipmentDate, matching the write order
        // even though the field is declared last.
        parcels = in.createTypedArrayList(ParcelBO.CREATOR);
        shipmentDate = in.readString();
        addressReturn = in.readParcelable(AddressReturnBO.class.getClassLoader());
        customsDeclaration = in.readString();
        rates = in.createTypedArrayList(RateBO.CREATOR);
        ratesInUSD = in.createTypedArrayList(RateBO.CREATOR);
        messages =  new ArrayList<>();
        in.readList(this.messages, MessageBO.class.getClassLoader());
        metadata = in.readString();
        // readValue pairs with writeValue, so a null Boolean survives the round trip instead of
        // being forced to false.
        test = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public List<Object> getCarrierAccounts() {
        return carrierAccounts;
    }

    public void setCarrierAccounts(List<Object> carrierAccounts) {
        this.carrierAccounts = carrierAccounts;
    }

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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setObjectOwner(String objectOwner) {
        this.objectOwner = objectOwner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public AddressFrom getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(AddressFrom addressFrom) {
        this.addressFrom = addressFrom;
    }

    public AddressTo getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(AddressTo addressTo) {
        this.addressTo = addressTo;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public AddressReturnBO getAddressReturn() {
        return addressReturn;
    }

    public void setAddressReturn(AddressReturnBO addressReturn) {
        this.addressReturn = addressReturn;
    }

    public String getCustomsDeclaration() {
        return customsDeclaration;
    }

    public void setCustomsDeclaration(String customsDeclaration) {
        this.customsDeclaration = customsDeclaration;
    }

    /**
     * Replaces rates with a new list holding the same RateBO objects as ratesInUSD, so the objects
     * are shared and changes made here show in both lists. Any rate whose currencyLocal equals
     * "usd", ignoring case, gets currency "USD" and amount set to amountLocal. For example,
     * currencyLocal "USD" with amountLocal 12.5 ends with amount 12.5 and currency "USD", and
     * other rates keep their values. ratesInUSD and every currencyLocal must be non-null, because
     * addAll and equalsIgnoreCase are called on them.
     */
    public void fillRateUSD(){
        rates = new ArrayList<>();
        rates.addAll(ratesInUSD);
        for(RateBO rateBO: getRates()){
            if(rateBO.getCurrencyLocal().equalsIgnoreCase("usd")){
                rateBO.setCurrency("USD");
                rateBO.setAmount(rateBO.getAmountLocal());
            }
        }
    }
    public List<RateBO> getRates() {
        return rates;
    }

    public void setRates(List<RateBO> rates) {
        this.rates = rates;
    }

    public List<RateBO> getRatesInUSD() {
        return ratesInUSD;
    }

    public void setRatesInUSD(List<RateBO> ratesInUSD) {
        this.ratesInUSD = ratesInUSD;
    }

    public List<MessageBO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBO> messages) {
        this.messages = messages;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public Boolean getTest() {
        return test;
    }

    public void setTest(Boolean test) {
        this.test = test;
    }

    public List<ParcelBO> getParcels() {
        return parcels;
    }

    public void setParcels(List<ParcelBO> parcels) {
        this.parcels = parcels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the contract the Parcel constructor reads back. Moving or inserting a line
     * here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, so elements must be values the Parcel can
        // write. readList then rebuilds them with the class loader passed on the read side.
        dest.writeList(carrierAccounts);
        dest.writeString(objectCreated);
        dest.writeString(objectUpdated);
        dest.writeString(objectId);
        dest.writeString(objectOwner);
        dest.writeString(status);
        dest.writeParcelable(addressFrom, flags);
        dest.writeParcelable(addressTo, flags);
        dest.writeTypedList(parcels);
        dest.writeString(shipmentDate);
        dest.writeParcelable(addressReturn, flags);
        dest.writeString(customsDeclaration);
        // writeTypedList writes each RateBO through its own writeToParcel, so RateBO's field
        // layout becomes part of this object's layout.
        dest.writeTypedList(rates);
        dest.writeTypedList(ratesInUSD);
        dest.writeList(messages);
        dest.writeString(metadata);
        dest.writeValue(test);
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel. newArray
     * serves typed array reads.
     */
    public static final Creator<GoShippoResponseBO> CREATOR = new Creator<GoShippoResponseBO>() {
        @Override
        public GoShippoResponseBO createFromParcel(Parcel in) {
            return new GoShippoResponseBO(in);
        }

        @Override
        public GoShippoResponseBO[] newArray(int size) {
            return new GoShippoResponseBO[size];
        }
    };
}
