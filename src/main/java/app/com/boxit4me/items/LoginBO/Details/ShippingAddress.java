/*
 * Stateless Parcelable for an order's shipping address: parcelling writes nothing and unparcelling
 * reads nothing, giving a fresh empty instance.
 */
package app.com.boxit4me.items.LoginBO.Details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "ShippingAddress" object of an order. Nothing reads its fields, so the parcel carries
 * nothing.
 */
public class ShippingAddress implements Parcelable {

    public ShippingAddress() {
    }

    /**
     * Reads nothing from in; any field added must be read here in the same order writeToParcel
     * writes it.
     */
    protected ShippingAddress(Parcel in) {
    }

    public static final Creator<ShippingAddress> CREATOR = new Creator<ShippingAddress>() {
        @Override
        public ShippingAddress createFromParcel(Parcel in) {
            return new ShippingAddress(in);
        }

        @Override
        public ShippingAddress[] newArray(int size) {
            return new ShippingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
