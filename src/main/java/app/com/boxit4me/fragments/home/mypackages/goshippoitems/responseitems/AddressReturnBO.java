/*
 * Adds nothing to AddressFrom except its own CREATOR, which makes a parcel come back as
 * AddressReturnBO rather than the base type.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems;

import android.os.Parcel;

import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressFrom;

/**
 * The "address_return" of a shipment answer; the same shape as AddressFrom.
 */
public class AddressReturnBO extends AddressFrom {

    public AddressReturnBO() {
    }

    /**
     * Hands the parcel to AddressFrom, which reads the nine address strings in its write order.
     */
    protected AddressReturnBO(Parcel in) {
        super(in);
    }

    public static final Creator<AddressReturnBO> CREATOR = new Creator<AddressReturnBO>() {
        @Override
        public AddressReturnBO createFromParcel(Parcel in) {
            return new AddressReturnBO(in);
        }

        @Override
        public AddressReturnBO[] newArray(int size) {
            return new AddressReturnBO[size];
        }
    };
}
