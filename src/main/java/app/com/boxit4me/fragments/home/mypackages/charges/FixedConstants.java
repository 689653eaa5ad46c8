/*
 * A Gson-mapped set of shipping pricing constants: weight rates, weight factor, VAT, insurance and
 * customs thresholds and percentages, and handling fees. It also carries the response's own
 * status, statusCode and message fields. Every value except status is kept as a String, so any
 * caller that calculates with a rate or threshold must parse it first. The class is Parcelable,
 * and the Parcel constructor reads the thirteen fields in the same order that writeToParcel writes
 * them.
 */
package app.com.boxit4me.fragments.home.mypackages.charges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedConstants implements Parcelable {

    /**
     * The numeric-looking fields here and below stay Strings exactly as the JSON delivers them.
     * Nothing in this class converts them or checks their range.
     */
    @SerializedName("WeightIncreaseFactor")
    @Expose
    private String weightIncreaseFactor;
    @SerializedName("VAT")
    @Expose
    private String VAT;
    @SerializedName("TwoKGRate")
    @Expose
    private String twoKGRate;
    /**
     * statusCode, status and message describe the response these constants arrived in, not a
     * pricing value.
     */
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    /**
     * Boxed Boolean, so a response without a "status" key leaves this null rather than false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("OneKGRate")
    @Expose
    private String oneKGRate;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("InsuranceThreshold")
    @Expose
    private String insuranceThreshold;
    @SerializedName("InsurancePercentage")
    @Expose
    private String insurancePercentage;
    @SerializedName("HandlingFees2")
    @Expose
    private String handlingFees2;
    @SerializedName("HandlingFees1")
    @Expose
    private String handlingFees1;
    @SerializedName("CustomsThreshold")
    @Expose
    private String customsThreshold;
    @SerializedName("Customs")
    @Expose
    private String customs;

    /**
     * Builds an empty instance for the setters or Gson to fill in.
     */
    public FixedConstants() {

    }

    /**
     * The read order must mirror writeToParcel field by field. One misplaced read shifts every
     * later string into the wrong field.
     */
    protected FixedConstants(Parcel in) {
        weightIncreaseFactor = in.readString();
        VAT = in.readString();
        twoKGRate = in.readString();
        statusCode = in.readString();
        // status is read with readValue because it was written with writeValue, which keeps a null
        // Boolean as null. readString would not match what was written at this position.
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        oneKGRate = in.readString();
        message = in.readString();
        insuranceThreshold = in.readString();
        insurancePercentage = in.readString();
        handlingFees2 = in.readString();
        handlingFees1 = in.readString();
        customsThreshold = in.readString();
        customs = in.readString();
    }

    /**
     * Parcelable requires this CREATOR so instances and arrays can be rebuilt from a Parcel.
     */
    public static final Creator<FixedConstants> CREATOR = new Creator<FixedConstants>() {
        @Override
        public FixedConstants createFromParcel(Parcel in) {
            return new FixedConstants(in);
        }

        @Override
        public FixedConstants[] newArray(int size) {
            return new FixedConstants[size];
        }
    };

    public String getWeightIncreaseFactor() {
        return weightIncreaseFactor;
    }

    public void setWeightIncreaseFactor(String weightIncreaseFactor) {
        this.weightIncreaseFactor = weightIncreaseFactor;
    }

    public String getVAT() {
        return VAT;
    }

    public void setVAT(String VAT) {
        this.VAT = VAT;
    }

    public String getTwoKGRate() {
        return twoKGRate;
    }

    public void setTwoKGRate(String twoKGRate) {
        this.twoKGRate = twoKGRate;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * May return null. Unboxing the result straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getOneKGRate() {
        return oneKGRate;
    }

    public void setOneKGRate(String oneKGRate) {
        this.oneKGRate = oneKGRate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInsuranceThreshold() {
        return insuranceThreshold;
    }

    public void setInsuranceThreshold(String insuranceThreshold) {
        this.insuranceThreshold = insuranceThreshold;
    }

    public String getInsurancePercentage() {
        return insurancePercentage;
    }

    public void setInsurancePercentage(String insurancePercentage) {
        this.insurancePercentage = insurancePercentage;
    }

    public String getHandlingFees2() {
        return handlingFees2;
    }

    public void setHandlingFees2(String handlingFees2) {
        this.handlingFees2 = handlingFees2;
    }

    public String getHandlingFees1() {
        return handlingFees1;
    }

    public void setHandlingFees1(String handlingFees1) {
        this.handlingFees1 = handlingFees1;
    }

    public String getCustomsThreshold() {
        return customsThreshold;
    }

    public void setCustomsThreshold(String customsThreshold) {
        this.customsThreshold = customsThreshold;
    }

    public String getCustoms() {
        return customs;
    }

    public void setCustoms(String customs) {
        this.customs = customs;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings use writeString, which also accepts null. status alone uses writeValue, to keep
     * the matching read at the same position and type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weightIncreaseFactor);
        dest.writeString(VAT);
        dest.writeString(twoKGRate);
        dest.writeString(statusCode);
        dest.writeValue(status);
        dest.writeString(oneKGRate);
        dest.writeString(message);
        dest.writeString(insuranceThreshold);
        dest.writeString(insurancePercentage);
        dest.writeString(handlingFees2);
        dest.writeString(handlingFees1);
        dest.writeString(customsThreshold);
        dest.writeString(customs);
    }
}
