/*
 * Maps one address record from a JSON response into public fields, with Gson binding each field to
 * the key in its @SerializedName. Nothing is derived or checked, and each getter and setter only
 * reads or writes its own field. The fields are public, so callers can also change them without
 * going through the setters. Each field starts as null and keeps that value when its key is
 * missing from the response.
 */
package app.com.boxit4me.items.profileBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressBO {
    /**
     * Attributes is a separate type from the AttributeBO used by the account classes.
     */
    @SerializedName("attributes")
    @Expose
    public Attributes attributes;
    @SerializedName("Id")
    @Expose
    public String id;
    /**
     * The JSON key Nick_Name__c is bound to addressName, and its accessors follow that name rather
     * than the key.
     */
    @SerializedName("Nick_Name__c")
    @Expose
    public String addressName;
    /**
     * Holds the account reference as raw text from the response, with no link to a CurrentAccount
     * object.
     */
    @SerializedName("Account__c")
    @Expose
    public String accountC;
    @SerializedName("Address__c")
    @Expose
    public String addressC;
    @SerializedName("Address_Number__c")
    @Expose
    public String addressNumberC;
    @SerializedName("City__c")
    @Expose
    public String cityC;
    @SerializedName("Country__c")
    @Expose
    public String countryC;
    @SerializedName("Phone__c")
    @Expose
    public String phoneC;
    @SerializedName("Postal_Code__c")
    @Expose
    public String postalCodeC;
    /**
     * Mobile and phone arrive under separate keys, and both are kept as given.
     */
    @SerializedName("Mobile__c")
    @Expose
    public String mobileC;
    @SerializedName("Email__c")
    @Expose
    public String emailC;
    @SerializedName("State__c")
    @Expose
    public String stateC;
    @SerializedName("Address2__c")
    @Expose
    public String address2C;
    @SerializedName("Company__c")
    @Expose
    public String companyC;
    /**
     * Status and type stay as free text, and nothing here checks them against a fixed set of
     * values.
     */
    @SerializedName("Status__c")
    @Expose
    public String statusC;
    @SerializedName("Type__c")
    @Expose
    public String typeC;



    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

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

    public String getCompanyC() {
        return companyC;
    }

    public void setCompanyC(String companyC) {
        this.companyC = companyC;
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
}
