/*
 * Holds one address record as Gson maps it from JSON. Each private String field is bound to a key
 * through @SerializedName, and the getter and setter pairs only read and replace those fields.
 * OrdersList carries one of these under its AddressDetails key. Nothing is validated or converted,
 * so a key missing from the JSON leaves its field null.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including the address number, phone, postal code and status, so no
 * numeric parsing happens here and formatting or leading zeros are kept as received.
 */
public class AddressDetailsBO {

    @Expose
    @SerializedName("Id")
    private String id;
    @SerializedName("Account__c")
    @Expose
    private String accountC;
    @SerializedName("Address__c")
    @Expose
    private String addressC;
    @SerializedName("Address_Number__c")
    @Expose
    private String addressNumberC;
    @SerializedName("City__c")
    @Expose
    private String cityC;
    @SerializedName("Country__c")
    @Expose
    private String countryC;
    @SerializedName("Phone__c")
    @Expose
    private String phoneC;
    @SerializedName("Postal_Code__c")
    @Expose
    private String postalCodeC;
    @SerializedName("Mobile__c")
    @Expose
    private String mobileC;
    @SerializedName("Email__c")
    @Expose
    private String emailC;
    @SerializedName("State__c")
    @Expose
    private String stateC;
    @SerializedName("Address2__c")
    @Expose
    private String address2C;
    @SerializedName("Status__c")
    @Expose
    private String statusC;
    @SerializedName("Type__c")
    @Expose
    private String typeC;
    @SerializedName("Name")
    @Expose
    private String name;


    /**
     * Getters return the stored value with no default, so callers must handle null, unlike
     * OrderMain.getId, which turns null into an empty string.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountC() {
        return accountC;
    }

    public void setAccountC(String accountC) {
        this.accountC = accountC;
    }

    public String getAddressC() {
        return addressC;
    }

    public void setAddressC(String addressC) {
        this.addressC = addressC;
    }

    public String getAddressNumberC() {
        return addressNumberC;
    }

    public void setAddressNumberC(String addressNumberC) {
        this.addressNumberC = addressNumberC;
    }

    public String getCityC() {
        return cityC;
    }

    public void setCityC(String cityC) {
        this.cityC = cityC;
    }

    public String getCountryC() {
        return countryC;
    }

    public void setCountryC(String countryC) {
        this.countryC = countryC;
    }

    public String getPhoneC() {
        return phoneC;
    }

    public void setPhoneC(String phoneC) {
        this.phoneC = phoneC;
    }

    public String getPostalCodeC() {
        return postalCodeC;
    }

    public void setPostalCodeC(String postalCodeC) {
        this.postalCodeC = postalCodeC;
    }

    public String getMobileC() {
        return mobileC;
    }

    public void setMobileC(String mobileC) {
        this.mobileC = mobileC;
    }

    public String getEmailC() {
        return emailC;
    }

    public void setEmailC(String emailC) {
        this.emailC = emailC;
    }

    public String getStateC() {
        return stateC;
    }

    public void setStateC(String stateC) {
        this.stateC = stateC;
    }

    public String getAddress2C() {
        return address2C;
    }

    public void setAddress2C(String address2C) {
        this.address2C = address2C;
    }

    public String getStatusC() {
        return statusC;
    }

    public void setStatusC(String statusC) {
        this.statusC = statusC;
    }

    public String getTypeC() {
        return typeC;
    }

    public void setTypeC(String typeC) {
        this.typeC = typeC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
