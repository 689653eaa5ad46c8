/*
 * Holds the values of a shipment calculator request or record as plain mutable fields, each mapped
 * by Gson to a capitalised JSON key through @SerializedName. Every field carries @Expose, so the
 * object serializes the same way whether or not the Gson instance skips fields without that
 * annotation. Numeric values such as weight are kept as strings, so any parsing or unit handling
 * happens in the code that fills or reads them. The getters and setters only copy references, and
 * no field is checked or given a default beyond the list starting as null.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipmentCalculatorBO {

    /**
     * The JSON key names below must match the server's field names exactly, including case.
     * Renaming a Java field does not change the wire format, but changing a SerializedName value
     * does.
     */
    @Expose
    @SerializedName("DistanceUnit")
    private String distanceUnit;
    @Expose
    @SerializedName("Weight")
    private String weight;

    @Expose
    @SerializedName("FromAddressCountryCode")
    private String fromAddressCountryCode;
    @Expose
    @SerializedName("ToAddressCountryCode")
    private String toAddressCountryCode;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;
    @Expose
    @SerializedName("WeightType")
    private String weightType;
    @Expose
    @SerializedName("Dimension")
    private String dimension;
    @Expose
    @SerializedName("CustomerName")
    private String customerName;
    /**
     * The Java field name differs from its JSON key "CompanyName". Gson goes by the annotation, so
     * only the accessor names follow the field name.
     */
    @Expose
    @SerializedName("CompanyName")
    private String companyMame;
    @Expose
    @SerializedName("ToAddress")
    private String toAddress;
    @Expose
    @SerializedName("ToState")
    private String toState;
    @Expose
    @SerializedName("CustomerPhone")
    private String customerPhone;
    @Expose
    @SerializedName("CustomerEmail")
    private String customerEmail;
    /**
     * Starts as null rather than an empty list, so readers must check for null before iterating.
     * Under Gson's default settings a null field is left out of the JSON.
     */
    @Expose
    @SerializedName("Dimensions")
    private List<DimensionBO> dimensions = null;

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFromAddressCountryCode() {
        return fromAddressCountryCode;
    }

    public void setFromAddressCountryCode(String fromAddressCountryCode) {
        this.fromAddressCountryCode = fromAddressCountryCode;
    }

    public String getToAddressCountryCode() {
        return toAddressCountryCode;
    }

    public void setToAddressCountryCode(String toAddressCountryCode) {
        this.toAddressCountryCode = toAddressCountryCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCompanyMame() {
        return companyMame;
    }

    public void setCompanyMame(String companyMame) {
        this.companyMame = companyMame;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToState() {
        return toState;
    }

    public void setToState(String toState) {
        this.toState = toState;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<DimensionBO> getDimensions() {
        return dimensions;
    }

    public void setDimensions(List<DimensionBO> dimensions) {
        this.dimensions = dimensions;
    }


}
