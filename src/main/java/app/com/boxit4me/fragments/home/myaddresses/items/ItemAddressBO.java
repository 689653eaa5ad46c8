/*
 * Holds one address record that Gson decodes from JSON. Each keyed string, such as "CountryId" or
 * "ZipCode", fills one field. The record can also cross Android component boundaries as a
 * Parcelable. The parcel constructor and writeToParcel move the same ten string fields in the same
 * order, and CREATOR rebuilds instances on the receiving side. There are no setters, so outside
 * this package an instance can only be read through its getters.
 */
package app.com.boxit4me.fragments.home.myaddresses.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemAddressBO implements Parcelable {
    @SerializedName("Id")
    String id;
    @SerializedName("Name")
    String name;
    @SerializedName("Address")
    String address;
    /**
     * The wire key is fixed by SerializedName, so renaming this field does not change which JSON
     * key fills it.
     */
    @SerializedName("CountryId")
    String countryID;
    @SerializedName("CountryName")
    String countryName;
    @SerializedName("State")
    String state;
    @SerializedName("City")
    String city;
    @SerializedName("ZipCode")
    String zipCode;
    @SerializedName("Phone")
    String phone;
    @SerializedName("CountryFlagPath")
    String countryFlagPath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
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

    public String getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryFlagPath() {
        return countryFlagPath;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so swapping two reads would silently put one value, for example the city, into
     * another field such as state. A field written as null comes back as null.
     */
    protected ItemAddressBO(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        countryID = in.readString();
        countryName = in.readString();
        state = in.readString();
        city = in.readString();
        zipCode = in.readString();
        phone = in.readString();
        countryFlagPath = in.readString();
    }

    /**
     * Parcel and Bundle use this to rebuild instances, and ItemAddressDetails uses it when it
     * reads its typed list.
     */
    public static final Creator<ItemAddressBO> CREATOR = new Creator<ItemAddressBO>() {
        @Override
        public ItemAddressBO createFromParcel(Parcel in) {
            return new ItemAddressBO(in);
        }

        @Override
        public ItemAddressBO[] newArray(int size) {
            return new ItemAddressBO[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // This order is the wire format: id, name, address, countryID, countryName, state, city,
        // zipCode, phone, countryFlagPath. The parcel constructor must read in the same order, and
        // the flags argument is not used.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(countryID);
        parcel.writeString(countryName);
        parcel.writeString(state);
        parcel.writeString(city);
        parcel.writeString(zipCode);
        parcel.writeString(phone);
        parcel.writeString(countryFlagPath);
    }
}
