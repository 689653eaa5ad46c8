/*
 * Gson fills one object per hub from a record whose keys are the capitalised, "__c"-suffixed names
 * in the annotations. The public fields can be read directly or through the plain getters and
 * setters, which add no checks. @Expose matters only when the Gson instance is built to skip
 * fields without it, and every field here carries it. Every value but two stays as raw text:
 * orderNumber is a boxed Integer and isAvailable a primitive boolean.
 */
package app.com.boxit4me.fragments.home.myaddresses.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One warehouse hub with its shopping address. countryLocale is the two-letter code of the hub's
 * country (used for its flag); hubs that are not available yet are shown as coming soon.
 */
public class HubList {
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("Country_Locale__c")
    @Expose
    public String countryLocale;
    @SerializedName("Country__c")
    @Expose
    public String countryC;
    @SerializedName("City__c")
    @Expose
    public String cityC;
    @SerializedName("State__c")
    @Expose
    public String stateC;
    @SerializedName("State_Code__c")
    @Expose
    public String stateCodeC;
    @SerializedName("Zip_Code__c")
    @Expose
    public String zipCodeC;
    @SerializedName("Phone__c")
    @Expose
    public String phoneC;
    /**
     * Only the first address line is mapped; Gson drops any further keys in the record.
     */
    @SerializedName("Address_Line_1__c")
    @Expose
    public String addressLine1C;
    @SerializedName("OwnerId")
    @Expose
    public String ownerId;
    /**
     * Kept as the text the answer sends; nothing in this class parses it, or lastModifiedDate,
     * into a date.
     */
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;
    @SerializedName("LastModifiedDate")
    @Expose
    public String lastModifiedDate;
    /**
     * Position of the hub in the calculator's hub lists.
     */
    @SerializedName("Order_Number__c")
    @Expose
    public Integer orderNumber;
    /**
     * A primitive, so a record without this key, or with null for it, leaves false, and such a hub
     * counts as not available. Unlike the other fields it has no getter or setter and is read
     * straight from the field.
     */
    @SerializedName("Is_Available__c")
    @Expose
    public boolean isAvailable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryLocale() {
        return countryLocale;
    }

    public void setCountryLocale(String countryLocale) {
        this.countryLocale = countryLocale;
    }

    public String getCountryC() {
        return countryC;
    }

    public void setCountryC(String countryC) {
        this.countryC = countryC;
    }

    public String getCityC() {
        return cityC;
    }

    public void setCityC(String cityC) {
        this.cityC = cityC;
    }

    public String getStateC() {
        return stateC;
    }

    public void setStateC(String stateC) {
        this.stateC = stateC;
    }

    public String getStateCodeC() {
        return stateCodeC;
    }

    public void setStateCodeC(String stateCodeC) {
        this.stateCodeC = stateCodeC;
    }

    public String getZipCodeC() {
        return zipCodeC;
    }

    public void setZipCodeC(String zipCodeC) {
        this.zipCodeC = zipCodeC;
    }

    public String getPhoneC() {
        return phoneC;
    }

    public void setPhoneC(String phoneC) {
        this.phoneC = phoneC;
    }

    public String getAddressLine1C() {
        return addressLine1C;
    }

    public void setAddressLine1C(String addressLine1C) {
        this.addressLine1C = addressLine1C;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Null when the record had no order number; unboxing that into an int throws
     * NullPointerException, so sorting by this value needs a null check.
     */
    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }
}
