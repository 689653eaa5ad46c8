/*
 * Gson maps one calculator row both ways, and every value is kept as the String that was typed, so
 * callers parse and check the numbers themselves. Expose marks all ten fields; it only has an
 * effect when the Gson instance excludes fields without it. The getters and setters add no logic.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One parcel row of the shipment calculator: weight and dimensions as typed, with their units,
 * quantity and declared value.
 */
public class DimensionBO {

    /**
     * The weight is text as typed, and weightType names its unit; an empty or non-numeric string
     * passes through unchanged.
     */
    @Expose
    @SerializedName("Weight")
    private String weight;
    @Expose
    @SerializedName("WeightType")
    private String weightType;
    /**
     * Length, width and height are text as well and share the unit in distanceUnit; dimenKnown
     * records whether they were given.
     */
    @Expose
    @SerializedName("Length")
    private String length;
    @Expose
    @SerializedName("Width")
    private String width;
    @Expose
    @SerializedName("Height")
    private String height;
    @Expose
    @SerializedName("DistanceUnit")
    private String distanceUnit;
    /**
     * The quantity is also a String, so a caller that parses it has to handle empty or non-numeric
     * input itself.
     */
    @Expose
    @SerializedName("Quantity")
    private String quantity;
    @Expose
    @SerializedName("Currency")
    private String currency;
    /**
     * The declared value, in the currency named by currency.
     */
    @Expose
    @SerializedName("Value")
    private String value;
    /**
     * This flag is a primitive, so it reads false when the key is absent from parsed JSON, and
     * Gson always writes it out.
     */
    @Expose
    @SerializedName("DimenKnown")
    private boolean dimenKnown;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The boolean getter uses the get prefix rather than is.
     */
    public boolean getDimenKnown() {
        return dimenKnown;
    }

    public void setDimenKnown(boolean dimenKnown) {
        this.dimenKnown = dimenKnown;
    }
}
