/*
 * Holds one coupon record as Gson maps it from JSON, each field bound to the key given in its
 * SerializedName annotation. Expose marks every field for both reading and writing when the Gson
 * instance is built to honour that annotation. The getters and setters pass values through
 * unchanged, with no checks or conversion.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import app.com.boxit4me.items.AttributeBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponBO {

    /**
     * A nested JSON object mapped into AttributeBO.
     */
    @Expose
    @SerializedName("attributes")
    private AttributeBO attributes;
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Code__c")
    private String codeC;
    @Expose
    @SerializedName("Promo_Choice__c")
    private String promoChoiceC;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("End_Date__c")
    private String endDateC;
    /**
     * A boxed Double stays null when the key is absent, and unboxing it in that case throws.
     */
    @Expose
    @SerializedName("Actual_number__c")
    private Double actualNumberC;
    @Expose
    @SerializedName("DiscountPage__c")
    private String discountPageC;
    @Expose
    @SerializedName("CurrencyIsoCode")
    private String currencyIsoCode;
    @Expose
    @SerializedName("Type__c")
    private String typeC;
    /**
     * Read as a string, whatever form the JSON value takes.
     */
    @Expose
    @SerializedName("PromoDuration__c")
    private String promoDurationC;

    public String getPromoDurationC() {
        return promoDurationC;
    }

    public void setPromoDurationC(String promoDurationC) {
        this.promoDurationC = promoDurationC;
    }

    public String getTypeC() {
        return typeC;
    }

    public void setTypeC(String typeC) {
        this.typeC = typeC;
    }

    public AttributeBO getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeBO attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeC() {
        return codeC;
    }

    public void setCodeC(String codeC) {
        this.codeC = codeC;
    }

    public String getPromoChoiceC() {
        return promoChoiceC;
    }

    public void setPromoChoiceC(String promoChoiceC) {
        this.promoChoiceC = promoChoiceC;
    }

    public String getEndDateC() {
        return endDateC;
    }

    public void setEndDateC(String endDateC) {
        this.endDateC = endDateC;
    }

    public Double getActualNumberC() {
        return actualNumberC;
    }

    public void setActualNumberC(Double actualNumberC) {
        this.actualNumberC = actualNumberC;
    }

    public String getDiscountPageC() {
        return discountPageC;
    }

    public void setDiscountPageC(String discountPageC) {
        this.discountPageC = discountPageC;
    }

    public String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    public void setCurrencyIsoCode(String currencyIsoCode) {
        this.currencyIsoCode = currencyIsoCode;
    }
}
