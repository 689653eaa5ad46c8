/*
 * Holds one account address record that Gson fills from the JSON keys named in each
 * @SerializedName, and that Android can pass between components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the same seventeen strings in the same order, because a Parcel is
 * read back by position. The attributes object is not part of that sequence, so it is null in a
 * copy rebuilt from a Parcel. isAddressEmpty judges completeness from country, city and street
 * address only.
 */
package app.com.boxit4me.fragments.addressbook.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.items.AttributeBO;
import app.com.boxit4me.utils.StringValidations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstAccountAddress implements Parcelable {

    /**
     * Android uses this static creator to rebuild instances from a Parcel; createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of the
     * requested size with every slot null.
     */
    public static final Creator<LstAccountAddress> CREATOR = new Creator<LstAccountAddress>() {

        @Override
        public LstAccountAddress createFromParcel(Parcel in) {

            return new LstAccountAddress(in);
        }

        @Override
        public LstAccountAddress[] newArray(int size) {

            return new LstAccountAddress[size];

        }
    };
    /**
     * Never written to or read from the Parcel, so only instances built from JSON or given a value
     * through setAttributes carry it.
     */
    @SerializedName("attributes")
    @Expose
    private AttributeBO attributes;
    @SerializedName("Id")
    @Expose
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
    @SerializedName("AddressTitle__c")
    @Expose
    private String addressTitleC;
    /**
     * Starts as an empty string, but the Parcel constructor replaces it with whatever value was
     * written, which may be null.
     */
    @SerializedName("State__c")
    @Expose
    private String stateC = "";
    @SerializedName("Address2__c")
    @Expose
    private String address2C;
    @SerializedName("Company__c")
    @Expose
    private String companyC;
    @SerializedName("Status__c")
    @Expose
    private String statusC;
    @SerializedName("Type__c")
    @Expose
    private String typeC;
    /**
     * Bound to the JSON key Nick_Name__c, so its Java name differs from the serialized one;
     * renaming the field leaves the JSON key unchanged.
     */
    @SerializedName("Nick_Name__c")
    @Expose
    private String addressName;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value into the wrong field.
     */
    protected LstAccountAddress(Parcel in) {

        id = in.readString();
        accountC = in.readString();
        addressC = in.readString();
        addressNumberC = in.readString();
        cityC = in.readString();
        countryC = in.readString();
        phoneC = in.readString();
        postalCodeC = in.readString();
        mobileC = in.readString();
        emailC = in.readString();
        addressTitleC = in.readString();
        stateC = in.readString();
        address2C = in.readString();
        companyC = in.readString();
        statusC = in.readString();
        typeC = in.readString();
        addressName = in.readString();
    }

    /**
     * Returns the shared static CREATOR itself, not a new creator.
     */
    public static Creator<LstAccountAddress> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns true as soon as any of country, city or street address fails
     * StringValidations.isNonEmpty, and false only when all three pass; phone, postal code, state
     * and the second address line play no part. For example, a country and city with no street
     * address gives true.
     */
    public boolean isAddressEmpty() {

        return !(StringValidations.isNonEmpty(getCountryC()) &&
                StringValidations.isNonEmpty(getCityC()) &&
                StringValidations.isNonEmpty(getAddressC()));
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

    public String getAddressTitleC() {

        return addressTitleC;
    }

    public void setAddressTitleC(String addressTitleC) {

        this.addressTitleC = addressTitleC;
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

    public String getAddressName() {

        return addressName;
    }

    public void setAddressName(String addressName) {

        this.addressName = addressName;
    }

    /**
     * Zero because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * The flags argument is ignored; each field is written as a string, nulls included, so the
     * constructor can restore them one for one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(id);
        parcel.writeString(accountC);
        parcel.writeString(addressC);
        parcel.writeString(addressNumberC);
        parcel.writeString(cityC);
        parcel.writeString(countryC);
        parcel.writeString(phoneC);
        parcel.writeString(postalCodeC);
        parcel.writeString(mobileC);
        parcel.writeString(emailC);
        parcel.writeString(addressTitleC);
        parcel.writeString(stateC);
        parcel.writeString(address2C);
        parcel.writeString(companyC);
        parcel.writeString(statusC);
        parcel.writeString(typeC);
        parcel.writeString(addressName);
    }
}
