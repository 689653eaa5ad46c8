/*
 * Holds one packing-option price row read from JSON by Gson, with the option's id, its price and
 * the related packing option record nested under PackingOption__r.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates;

import app.com.boxit4me.items.AttributeBO;
import app.com.boxit4me.items.PackingOptionRBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VolumeRateListBO {

    @SerializedName("attributes")
    @Expose
    private AttributeBO attributes;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("PackingOption__c")
    @Expose
    private String packingOptionC;
    @SerializedName("Price__c")
    @Expose
    private Double priceC;
    /**
     * Nested record whose title decides isExtraPackingMaterial; it is null when the JSON has no
     * such object.
     */
    @SerializedName("PackingOption__r")
    @Expose
    private PackingOptionRBO packingOptionRBO;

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

    public String getPackingOptionC() {
        return packingOptionC;
    }

    public void setPackingOptionC(String packingOptionC) {
        this.packingOptionC = packingOptionC;
    }

    public Double getPriceC() {
        return priceC;
    }

    public void setPriceC(Double priceC) {
        this.priceC = priceC;
    }

    /**
     * Compares the title ignoring case, so "extra packing material" matches; a missing nested
     * record or title throws NullPointerException.
     */
    public boolean isExtraPackingMaterial() {
        return  packingOptionRBO.getTitle().equalsIgnoreCase("Extra Packing Material");
    }
}
