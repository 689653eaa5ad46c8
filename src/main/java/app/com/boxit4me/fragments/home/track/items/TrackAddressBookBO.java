/*
 * Holds one address-book record that Gson maps from JSON keys such as Id, City__c and Email__c,
 * fourteen string fields in all, and makes it Parcelable so that TrackBO can carry it. Every field
 * is a String, so the parcel format is just fourteen strings in declaration order, written by
 * writeToParcel and read back in the same order by the parcel constructor. There is no logic
 * beyond the getters and setters, and any field added needs a matching slot in both methods.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackAddressBookBO implements Parcelable {

    /**
     * Each key must match the JSON name exactly, including case and the __c suffix, or Gson leaves
     * the field null.
     */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Account__c")
    private String accountC;
    @Expose
    @SerializedName("Address__c")
    private String addressC;
    @Expose
    @SerializedName("Address_Number__c")
    private String addressNumberC;
    @Expose
    @SerializedName("City__c")
    private String cityC;
    @Expose
    @SerializedName("Country__c")
    private String countryC;
    @Expose
    @SerializedName("Phone__c")
    private String phoneC;
    @Expose
    @SerializedName("Mobile__c")
    private String mobileC;
    @Expose
    @SerializedName("Email__c")
    private String emailC;
    @Expose
    @SerializedName("State__c")
    private String stateC;
    @Expose
    @SerializedName("Address2__c")
    private String address2C;
    @Expose
    @SerializedName("Status__c")
    private String statusC;
    @Expose
    @SerializedName("Type__c")
    private String typeC;
    /**
     * Name and Id are the only keys without the __c suffix; name sits last in both parcel methods.
     */
    @Expose
    @SerializedName("Name")
    private String name;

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


    /**
     * Gson can build the object through this constructor and then set fields by reflection; keys
     * absent from the JSON leave their field null.
     */
    public TrackAddressBookBO() {
    }

    /**
     * Reads the fourteen strings in the order writeToParcel wrote them; swapping two lines here
     * would silently put, for example, the city into the country field, because every slot has the
     * same type and nothing checks it.
     */
    protected TrackAddressBookBO(Parcel in) {
        this.id = in.readString();
        this.accountC = in.readString();
        this.addressC = in.readString();
        this.addressNumberC = in.readString();
        this.cityC = in.readString();
        this.countryC = in.readString();
        this.phoneC = in.readString();
        this.mobileC = in.readString();
        this.emailC = in.readString();
        this.stateC = in.readString();
        this.address2C = in.readString();
        this.statusC = in.readString();
        this.typeC = in.readString();
        this.name = in.readString();
    }

    /**
     * A null field is written as a null string and read back as null, so unset values survive the
     * round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.accountC);
        dest.writeString(this.addressC);
        dest.writeString(this.addressNumberC);
        dest.writeString(this.cityC);
        dest.writeString(this.countryC);
        dest.writeString(this.phoneC);
        dest.writeString(this.mobileC);
        dest.writeString(this.emailC);
        dest.writeString(this.stateC);
        dest.writeString(this.address2C);
        dest.writeString(this.statusC);
        dest.writeString(this.typeC);
        dest.writeString(this.name);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TrackBO reads this object with readParcelable, which finds this CREATOR through the class
     * loader that TrackBO passes.
     */
    public static final Parcelable.Creator<TrackAddressBookBO> CREATOR = new Parcelable.Creator<TrackAddressBookBO>() {
        @Override
        public TrackAddressBookBO createFromParcel(Parcel source) {
            return new TrackAddressBookBO(source);
        }

        @Override
        public TrackAddressBookBO[] newArray(int size) {
            return new TrackAddressBookBO[size];
        }
    };
}
