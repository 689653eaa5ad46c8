/*
 * Holds one shipping rate: Gson fills the annotated fields from JSON, while amountProfit,
 * amountInsurance, packagePrice, checked and isExpress carry no JSON annotations and are set
 * through setters. As a Parcelable it uses a hand-written layout in which each nullable Double is
 * preceded by a flag byte and the Boolean test is coded as one of three byte values. servicelevel,
 * arrivesBy and messages are not written to the Parcel, so a copy rebuilt from one holds null in
 * them.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RateBO implements Parcelable {

    @SerializedName("object_created")
    @Expose
    private String objectCreated;
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("object_owner")
    @Expose
    private String objectOwner;
    @SerializedName("shipment")
    @Expose
    private String shipment;
    @SerializedName("attributes")
    @Expose
    private List<String> attributes = null;
    @SerializedName("amount")
    @Expose
    private Double amount;

    /**
     * Unlike the fields around them these have no annotations. They are parcelled with the same
     * null flag as amount, so null is kept.
     */
    private Double amountProfit;
    private Double amountInsurance;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("amount_local")
    @Expose
    private Double amountLocal;
    @SerializedName("currency_local")
    @Expose
    private String currencyLocal;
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
    private ServiceLevel servicelevel;
    /**
     * A primitive int, so a missing JSON value leaves it at 0 rather than null.
     */
    @SerializedName("estimated_days")
    @Expose
    private int estimatedDays;
    @SerializedName("arrives_by")
    @Expose
    private Object arrivesBy;
    @SerializedName("duration_terms")
    @Expose
    private String durationTerms;
    @SerializedName("messages")
    @Expose
    private List<Object> messages = null;
    @SerializedName("carrier_account")
    @Expose
    private String carrierAccount;
    @SerializedName("test")
    @Expose
    private Boolean test;

    /**
     * Starts at 0.0 and is parcelled with a plain writeDouble and no null flag. It must be
     * non-null when writeToParcel runs, since unboxing a null Double throws.
     */
    private Double packagePrice = 0.0;

    @SerializedName("zone")
    @Expose
    private String zone;

    /**
     * Package-private plain booleans with no JSON mapping. They default to false and are parcelled
     * as one byte each, 1 for true and 0 for false.
     */
    boolean checked;
    boolean isExpress;

    public Double getAmountProfit() {
        return amountProfit;
    }

    public void setAmountProfit(Double amountProfit) {
        this.amountProfit = amountProfit;
    }

    public Double getAmountInsurance() {
        return amountInsurance;
    }

    public void setAmountInsurance(Double amountInsurance) {
        this.amountInsurance = amountInsurance;
    }

    public boolean isExpress() {
        return isExpress;
    }

    public void setExpress(boolean express) {
        isExpress = express;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getObjectCreated() {
        return objectCreated;
    }

    public void setObjectCreated(String objectCreated) {
        this.objectCreated = objectCreated;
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

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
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

    public Double getAmountLocal() {
        return amountLocal;
    }

    public void setAmountLocal(Double amountLocal) {
        this.amountLocal = amountLocal;
    }

    public String getCurrencyLocal() {
        return currencyLocal;
    }

    public void setCurrencyLocal(String currencyLocal) {
        this.currencyLocal = currencyLocal;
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

    public ServiceLevel getServicelevel() {
        return servicelevel;
    }

    public void setServicelevel(ServiceLevel servicelevel) {
        this.servicelevel = servicelevel;
    }

    public int getEstimatedDays() {
        return estimatedDays;
    }

    public void setEstimatedDays(int estimatedDays) {
        this.estimatedDays = estimatedDays;
    }

    public Object getArrivesBy() {
        return arrivesBy;
    }

    public void setArrivesBy(Object arrivesBy) {
        this.arrivesBy = arrivesBy;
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

    public String getCarrierAccount() {
        return carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public Boolean getTest() {
        return test;
    }

    public void setTest(Boolean test) {
        this.test = test;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public Double getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(Double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public RateBO(){

    }

    /**
     * Reads in exactly the write order. Each nullable Double starts with a flag byte: 0 means null
     * and nothing else follows, while any other value means a double follows. For example, amount
     * 12.5 is read as byte 1 then 12.5, and a null amount as byte 0 alone.
     */
    protected RateBO(Parcel in) {
        objectCreated = in.readString();
        objectId = in.readString();
        objectOwner = in.readString();
        shipment = in.readString();
        attributes = in.createStringArrayList();
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            amountProfit = null;
        } else {
            amountProfit = in.readDouble();
        }
        if (in.readByte() == 0) {
            amountInsurance = null;
        } else {
            amountInsurance = in.readDouble();
        }
        currency = in.readString();
        if (in.readByte() == 0) {
            amountLocal = null;
        } else {
            amountLocal = in.readDouble();
        }
        currencyLocal = in.readString();
        packagePrice = in.readDouble();
        provider = in.readString();
        providerImage75 = in.readString();
        providerImage200 = in.readString();
        estimatedDays = in.readInt();
        durationTerms = in.readString();
        carrierAccount = in.readString();
        // Decodes the tri-state written below: 0 gives null, 1 gives true, and any other value, 2
        // as written, gives false.
        byte tmpTest = in.readByte();
        test = tmpTest == 0 ? null : tmpTest == 1;
        zone = in.readString();
        checked = in.readByte() != 0;
        isExpress = in.readByte() != 0;
    }

    /**
     * Must stay in step with the Parcel constructor. The writes for servicelevel, arrivesBy and
     * messages are absent here, so nothing is read back for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectCreated);
        dest.writeString(objectId);
        dest.writeString(objectOwner);
        dest.writeString(shipment);
        dest.writeStringList(attributes);
        // Flag byte 1 followed by the value, or 0 alone for null, so a null Double is never
        // unboxed.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }

        if (amountProfit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amountProfit);
        }

        if (amountInsurance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amountInsurance);
        }
        dest.writeString(currency);
        if (amountLocal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amountLocal);
        }
        dest.writeString(currencyLocal);
        // Unboxes packagePrice directly, unlike the flagged Doubles above.
        dest.writeDouble(packagePrice);
        dest.writeString(provider);
        dest.writeString(providerImage75);
        dest.writeString(providerImage200);
        dest.writeInt(estimatedDays);
        dest.writeString(durationTerms);
        dest.writeString(carrierAccount);
        // Encodes null as 0, true as 1 and false as 2, so one byte keeps all three states of the
        // Boolean.
        dest.writeByte((byte) (test == null ? 0 : test ? 1 : 2));
        dest.writeString(zone);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isExpress ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by createTypedArrayList and writeTypedList in GoShippoResponseBO to rebuild each rate
     * in its lists.
     */
    public static final Creator<RateBO> CREATOR = new Creator<RateBO>() {
        @Override
        public RateBO createFromParcel(Parcel in) {
            return new RateBO(in);
        }

        @Override
        public RateBO[] newArray(int size) {
            return new RateBO[size];
        }
    };
}
