/*
 * Wraps the "Result" array of an address response, which Gson decodes into a list of
 * ItemAddressBO. It makes the whole list parcelable by handing each element to ItemAddressBO's
 * CREATOR and writeToParcel.
 */
package app.com.boxit4me.fragments.home.myaddresses.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemAddressDetails implements Parcelable {
    @SerializedName("Result")
    ArrayList<ItemAddressBO> addressDetails;

    public ArrayList<ItemAddressBO> getAddressDetails() {
        return addressDetails;
    }

    protected ItemAddressDetails(Parcel in) {
        // Reads the element count, then rebuilds each element with ItemAddressBO.CREATOR. A list
        // written as null comes back as null.
        addressDetails = in.createTypedArrayList(ItemAddressBO.CREATOR);
    }

    public static final Creator<ItemAddressDetails> CREATOR = new Creator<ItemAddressDetails>() {
        @Override
        public ItemAddressDetails createFromParcel(Parcel in) {
            return new ItemAddressDetails(in);
        }

        @Override
        public ItemAddressDetails[] newArray(int size) {
            return new ItemAddressDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay the typed-list counterpart of the constructor's read, so the element count and
        // order line up.
        parcel.writeTypedList(addressDetails);

    }
}
