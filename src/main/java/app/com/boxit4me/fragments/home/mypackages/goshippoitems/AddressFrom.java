/*
 * Gson maps the nine private fields to their lowercase keys, and the plain getters and setters are
 * the only way to reach them. As a Parcelable it writes all nine strings in declaration order and
 * reads them back the same way. AddressTo and AddressReturnBO pass their parcel to this
 * constructor and declare their own CREATOR so they unparcel as their own type.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shipment address in the rates service's JSON (snake_case keys). Sent as the origin of a rate
 * request and read back inside GoShippoResponseBO, which travels as a Parcelable. The parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
public class AddressFrom implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("street1")
    @Expose
    private String street1;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Lets callers build an address field by field with the setters; Gson also uses a no-argument
     * constructor when a class has one.
     */
    public AddressFrom() {
    }

    /**
     * Protected so subclasses can reuse it from their own parcel constructors; a string written as
     * null is read back as null, so unset fields survive the trip.
     */
    protected AddressFrom(Parcel in) {
        name = in.readString();
        company = in.readString();
        street1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    /**
     * Always builds a plain AddressFrom, which is why each subclass needs its own CREATOR.
     */
    public static final Creator<AddressFrom> CREATOR = new Creator<AddressFrom>() {
        @Override
        public AddressFrom createFromParcel(Parcel in) {
            return new AddressFrom(in);
        }

        @Override
        public AddressFrom[] newArray(int size) {
            return new AddressFrom[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in the parcel constructor at the same place; a
        // mismatch shifts every later value, so that zip, for instance, would be read into
        // country.
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(street1);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
        dest.writeString(phone);
        dest.writeString(email);
    }
}
