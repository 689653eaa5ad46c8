/*
 * Plain mutable holder for one warehouse record decoded by Gson. Its JSON keys carry a __c suffix,
 * for example "City__c", which the Java fields mirror with a trailing C. Every field is public and
 * also has a getter and setter, so callers may use either. The @Expose marks matter only when Gson
 * is built to exclude fields without that annotation. Every field here has it, so none is dropped
 * in that mode.
 */
package app.com.boxit4me.fragments.home.myaddresses.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WareHouseList {
    /**
     * Holds the nested JSON object under the key "attributes", decoded into the Attributes type
     * rather than a string.
     */
    @SerializedName("attributes")
    @Expose
    public Attributes attributes;
    /**
     * Unlike the other keys, "Id" has no __c suffix, so its field name has no trailing C.
     */
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("City__c")
    @Expose
    public String cityC;
    @SerializedName("Country_Name__c")
    @Expose
    public String countryNameC;
    @SerializedName("Phone__c")
    @Expose
    public String phoneC;
    @SerializedName("State__c")
    @Expose
    public String stateC;
    @SerializedName("Status__c")
    @Expose
    public String statusC;
    @SerializedName("WarehouseName__c")
    @Expose
    public String warehouseNameC;
    @SerializedName("Zip_Code__c")
    @Expose
    public String zipCodeC;
    @SerializedName("Address__c")
    @Expose
    public String addressC;

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressC() {
        return addressC;
    }

    public void setAddressC(String addressC) {
        this.addressC = addressC;
    }

    public String getCityC() {
        return cityC;
    }

    public void setCityC(String cityC) {
        this.cityC = cityC;
    }

    public String getCountryNameC() {
        return countryNameC;
    }

    public void setCountryNameC(String countryNameC) {
        this.countryNameC = countryNameC;
    }

    public String getPhoneC() {
        return phoneC;
    }

    public void setPhoneC(String phoneC) {
        this.phoneC = phoneC;
    }

    public String getStateC() {
        return stateC;
    }

    public void setStateC(String stateC) {
        this.stateC = stateC;
    }

    public String getStatusC() {
        return statusC;
    }

    public void setStatusC(String statusC) {
        this.statusC = statusC;
    }

    public String getWarehouseNameC() {
        return warehouseNameC;
    }

    public void setWarehouseNameC(String warehouseNameC) {
        this.warehouseNameC = warehouseNameC;
    }

    public String getZipCodeC() {
        return zipCodeC;
    }

    public void setZipCodeC(String zipCodeC) {
        this.zipCodeC = zipCodeC;
    }
}
