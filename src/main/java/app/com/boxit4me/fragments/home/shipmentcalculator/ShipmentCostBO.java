/*
 * Models one shipping rate read from snake_case JSON, with Gson mapping each field through
 * @SerializedName, and lets the rate be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor work as a pair, and the constructor reads values back
 * in exactly the order they were written. Adding, removing or reordering a field in one of them
 * must be matched in the other. Only some fields travel through the parcel: servicelevel, messages
 * and zone are not written, so an instance rebuilt from a parcel has them null. CREATOR is the
 * entry point Android uses to rebuild single instances and arrays.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipmentCostBO implements Parcelable {

    @SerializedName("object_created")
    @Expose
    private String objectCreated;
    @SerializedName("object_owner")
    @Expose
    private String objectOwner;
    @SerializedName("attributes")
    @Expose
    private List<String> attributes = null;
    @SerializedName("amount_local")
    @Expose
    private String amountLocal;
    @SerializedName("currency_local")
    @Expose
    private String currencyLocal;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("provider_image_75")
    @Expose
    private String providerImage75;
    @SerializedName("provider_image_200")
    @Expose
    private String providerImage200;
    @SerializedName("servicelevel")
    @Expose
    private ServiceLevelBO servicelevel;
    /**
     * Boxed so that a missing value stays null. The parcel code encodes this with a presence byte.
     */
    @SerializedName("estimated_days")
    @Expose
    private Integer estimatedDays;
    @SerializedName("duration_terms")
    @Expose
    private String durationTerms;
    /**
     * Declared as Object, so Gson fills it with whatever generic structure the JSON holds, such as
     * maps, lists, strings or numbers.
     */
    @SerializedName("messages")
    @Expose
    private List<Object> messages = null;
    @SerializedName("zone")
    @Expose
    private Object zone;
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("object")
    @Expose
    private String object;

    /**
     * Reads fields in the same order writeToParcel wrote them. Any mismatch shifts every later
     * value into the wrong field.
     */
    protected ShipmentCostBO(Parcel in) {
        objectCreated = in.readString();
        objectOwner = in.readString();
        attributes = in.createStringArrayList();
        amountLocal = in.readString();
        currencyLocal = in.readString();
        amount = in.readDouble();
        currency = in.readString();
        provider = in.readString();
        providerImage75 = in.readString();
        providerImage200 = in.readString();
        // A zero marker byte means estimatedDays was null when written, so no int follows. A one
        // means the next int is the value.
        if (in.readByte() == 0) {
            estimatedDays = null;
        } else {
            estimatedDays = in.readInt();
        }
        durationTerms = in.readString();
        objectId = in.readString();
        object = in.readString();
    }

    public String getObjectCreated() {
        return objectCreated;
    }

    public void setObjectCreated(String objectCreated) {
        this.objectCreated = objectCreated;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setObjectOwner(String objectOwner) {
        this.objectOwner = objectOwner;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public String getAmountLocal() {
        return amountLocal;
    }

    public void setAmountLocal(String amountLocal) {
        this.amountLocal = amountLocal;
    }

    public String getCurrencyLocal() {
        return currencyLocal;
    }

    public void setCurrencyLocal(String currencyLocal) {
        this.currencyLocal = currencyLocal;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderImage75() {
        return providerImage75;
    }

    public void setProviderImage75(String providerImage75) {
        this.providerImage75 = providerImage75;
    }

    public String getProviderImage200() {
        return providerImage200;
    }

    public void setProviderImage200(String providerImage200) {
        this.providerImage200 = providerImage200;
    }

    public ServiceLevelBO getServicelevel() {
        return servicelevel;
    }

    public void setServicelevel(ServiceLevelBO servicelevel) {
        this.servicelevel = servicelevel;
    }

    public Integer getEstimatedDays() {
        return estimatedDays;
    }

    public void setEstimatedDays(Integer estimatedDays) {
        this.estimatedDays = estimatedDays;
    }

    public String getDurationTerms() {
        return durationTerms;
    }

    public void setDurationTerms(String durationTerms) {
        this.durationTerms = durationTerms;
    }

    public List<Object> getMessages() {
        return messages;
    }

    public void setMessages(List<Object> messages) {
        this.messages = messages;
    }

    public Object getZone() {
        return zone;
    }

    public void setZone(Object zone) {
        this.zone = zone;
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


    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectCreated);
        dest.writeString(objectOwner);
        // writeStringList pairs with createStringArrayList in the constructor.
        dest.writeStringList(attributes);
        dest.writeString(amountLocal);
        dest.writeString(currencyLocal);
        dest.writeDouble(amount);
        dest.writeString(currency);
        dest.writeString(provider);
        dest.writeString(providerImage75);
        dest.writeString(providerImage200);
        // The marker byte lets a null Integer survive the parcel, because writeInt takes only a
        // primitive. For 3 days the data is the byte 1 followed by the int 3.
        if (estimatedDays == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(estimatedDays);
        }
        dest.writeString(durationTerms);
        dest.writeString(objectId);
        dest.writeString(object);
    }

    /**
     * Android's parceling calls createFromParcel to rebuild one object and newArray to allocate
     * typed arrays.
     */
    public static final Creator<ShipmentCostBO> CREATOR = new Creator<ShipmentCostBO>() {
        @Override
        public ShipmentCostBO createFromParcel(Parcel in) {
            return new ShipmentCostBO(in);
        }

        @Override
        public ShipmentCostBO[] newArray(int size) {
            return new ShipmentCostBO[size];
        }
    };
}
