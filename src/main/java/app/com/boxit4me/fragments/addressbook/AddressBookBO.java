/*
 * Holds one address-book entry, filled by Gson from JSON keys through @SerializedName and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor write and
 * read the same fifteen fields in one fixed order. Apart from the getters, only addressType can be
 * changed after construction.
 */
package app.com.boxit4me.fragments.addressbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Most fields are package-private, so Gson and code in this package can set them directly.
 */
public class AddressBookBO implements Parcelable {

    @SerializedName("CountryId")
    String countryID;
    /**
     * This is an int, unlike the other fields, so it is written with writeInt and read with
     * readInt.
     */
    @SerializedName("AddressTitle")
    int addressTitle;

    @SerializedName("State")
    String state;

    @SerializedName("City")
    String city;

    @SerializedName("Address1")
    String address1;

    @SerializedName("Address2")
    String address2;

    @SerializedName("Id")
    String id;


    @SerializedName("Company")
    String company;

    @SerializedName("Contact")
    String contact;

    @SerializedName("Phone")
    String phone;

    @SerializedName("Mobile")
    String mobile;

    @SerializedName("Email")
    String email;

    @SerializedName("AddressType")
    String addressType;

    /**
     * Unlike the other keys, this JSON key starts with a lowercase letter.
     */
    @SerializedName("countryName")
    String countryName;

    @SerializedName("PostalCode")
    String postalCode;


    /**
     * The read order here (id, addressTitle, countryID, state, and so on) must match writeToParcel
     * exactly. Adding or reordering a field in one place without the other would shift every later
     * value.
     */
    protected AddressBookBO(Parcel in) {
        id = in.readString();
        addressTitle = in.readInt();
        countryID = in.readString();
        state = in.readString();
        city = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        company = in.readString();
        contact = in.readString();
        phone = in.readString();
        mobile = in.readString();
        email = in.readString();
        addressType = in.readString();
        countryName = in.readString();
        postalCode = in.readString();

    }

    /**
     * Lets Android rebuild instances from a Parcel, and newArray gives arrays of the requested
     * size with null slots.
     */
    public static final Creator<AddressBookBO> CREATOR = new Creator<AddressBookBO>() {
        @Override
        public AddressBookBO createFromParcel(Parcel in) {
            return new AddressBookBO(in);
        }

        @Override
        public AddressBookBO[] newArray(int size) {
            return new AddressBookBO[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getAddressTitle() {
        return addressTitle;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddressType() {
        return addressType;
    }

    /**
     * This is the only setter, so addressType is the one field that can change after the object is
     * built.
     */
    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(addressTitle);
        dest.writeString(countryID);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(company);
        dest.writeString(contact);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(addressType);
        dest.writeString(countryName);
        dest.writeString(postalCode);
    }
}
