/*
 * Gson target for one currency entry, read through plain getters and setters.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Salesforce CurrencyType record: the ISO code and its rate against the corporate currency.
 */
public class LstCurrencyType {

    @SerializedName("IsoCode")
    @Expose
    private String isoCode;
    /**
     * The rate is boxed, so a missing key leaves it null rather than 0, and unboxing it into a
     * double then throws a NullPointerException.
     */
    @SerializedName("ConversionRate")
    @Expose
    private Double conversionRate;

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public Double getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(Double conversionRate) {
        this.conversionRate = conversionRate;
    }
}
