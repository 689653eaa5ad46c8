/*
 * Carries economy and express shipping prices, each given either as a value or as a percentage,
 * plus a status flag, code and message. Gson fills it from JSON, and it moves between Android
 * components as a Parcelable. A price field counts as present only when it is non-null and
 * non-empty. The is* checks build on that test, getAvailableFields counts the present fields, and
 * priceType maps the combination to one PackagePriceType. writeToParcel and the Parcel constructor
 * share a field order that differs from the declaration order.
 */
package app.com.boxit4me.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagePriceBO implements Parcelable {
    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Creator<PackagePriceBO> CREATOR = new Creator<PackagePriceBO>() {
        @Override
        public PackagePriceBO createFromParcel(Parcel in) {
            return new PackagePriceBO(in);
        }

        @Override
        public PackagePriceBO[] newArray(int size) {
            return new PackagePriceBO[size];
        }
    };
    @Expose
    @SerializedName("PriceValueEconomy")
    private String priceValueEconomy;
    @Expose
    @SerializedName("PriceValueExpress")
    private String priceValueExpress;
    @Expose
    @SerializedName("PercentageValueEconomy")
    private String percentageValueEconomy;
    @Expose
    @SerializedName("PercentageValueExpress")
    private String percentageValueExpress;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;

    public PackagePriceBO() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: statusCode, status byte, express price,
     * economy price, express percentage, economy percentage, message. Swapping any two reads
     * silently mixes up values.
     */
    protected PackagePriceBO(Parcel in) {
        statusCode = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for status.
        status = in.readByte() != 0;
        priceValueExpress = in.readString();
        priceValueEconomy = in.readString();
        percentageValueExpress = in.readString();
        percentageValueEconomy = in.readString();
        message = in.readString();
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getPriceValueExpress() {
        return priceValueExpress;
    }

    public void setPriceValueExpress(String priceValueExpress) {
        this.priceValueExpress = priceValueExpress;
    }

    public String getPriceValueEconomy() {
        return priceValueEconomy;
    }

    public void setPriceValueEconomy(String priceValueEconomy) {
        this.priceValueEconomy = priceValueEconomy;
    }

    public String getPercentageValueExpress() {
        return percentageValueExpress;
    }

    public void setPercentageValueExpress(String percentageValueExpress) {
        this.percentageValueExpress = percentageValueExpress;
    }

    public String getPercentageValueEconomy() {
        return percentageValueEconomy;
    }

    public void setPercentageValueEconomy(String percentageValueEconomy) {
        this.percentageValueEconomy = percentageValueEconomy;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        // Parcel has no boolean write here, so status is stored as one byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(priceValueExpress);
        dest.writeString(priceValueEconomy);
        dest.writeString(percentageValueExpress);
        dest.writeString(percentageValueEconomy);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Package price types value
     * values can be Value or percentage and can be anything like priceValueEconomy,priceValueExpress or percentageValueEconomy,percentageValueExpress
     */
    public enum PackagePriceType {
        EconomyValueExpressPercentage,
        EconomyPercentageExpressValue,
        BothPercentage,
        BothValue,
        Single,
        None
    }

    public boolean isEconomyValue() {
        // An empty string counts as absent, while a whitespace string such as " " still counts as
        // present.
        return priceValueEconomy != null && !priceValueEconomy.isEmpty();
    }

    public boolean isExpressValue() {
        return priceValueExpress != null && !priceValueExpress.isEmpty();
    }

    public boolean isEconomyPercentage() {
        return percentageValueEconomy != null && !percentageValueEconomy.isEmpty();
    }

    public boolean isExpressPercentage() {
        return percentageValueExpress != null && !percentageValueExpress.isEmpty();
    }

    public boolean isPricePackageNotNull() {
        // True when at least one of the four price fields is present.
        return isEconomyValue() || isExpressValue() || isEconomyPercentage() || isExpressPercentage();
    }

    public boolean isSingleValue() {
        // True only when exactly one field is present; for example, an economy percentage alone
        // gives a count of 1.
        return getAvailableFields() == 1;
    }

    public boolean isBothPriceValue() {
        return isEconomyValue() && isExpressValue();
    }

    public boolean isGoShippoNotRequired() {
        // isBothPriceValue already implies at least two present fields, so this returns the same
        // as isBothPriceValue: true exactly when both the economy and express values are present.
        return isPricePackageNotNull() && !isSingleValue() && isBothPriceValue();
    }

    private int getAvailableFields() {
        // Counts present fields; the result is always between 0 and 4.
        int result = 0;
        if (isEconomyValue()) result++;
        if (isExpressValue()) result++;
        if (isEconomyPercentage()) result++;
        if (isExpressPercentage()) result++;
        return result;
    }

    public PackagePriceType priceType() {
        // The first matching branch wins, so mixed value/percentage pairs take priority: with all
        // four fields present the result is EconomyValueExpressPercentage, not BothValue. Only
        // economy and express percentages gives BothPercentage, and one field alone gives Single.
        // No fields, or economy value plus economy percentage alone, falls through to None.
        if (isEconomyValue() && isExpressPercentage()) return PackagePriceType.EconomyValueExpressPercentage;
        else if (isEconomyPercentage() && isExpressValue()) return PackagePriceType.EconomyPercentageExpressValue;
        else if (isEconomyPercentage() && isExpressPercentage()) return PackagePriceType.BothPercentage;
        else if (isEconomyValue() && isExpressValue()) return PackagePriceType.BothValue;
        else if (isSingleValue()) return PackagePriceType.Single;
        else return PackagePriceType.None;
    }
}
