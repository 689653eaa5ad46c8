package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import android.os.Parcel;

/**
 * The destination address of a rate request; the same shape as AddressFrom.
 */
public class AddressTo extends AddressFrom {

    public AddressTo() {
    }

    protected AddressTo(Parcel in) {
        super(in);
    }

    public static final Creator<AddressTo> CREATOR = new Creator<AddressTo>() {
        @Override
        public AddressTo createFromParcel(Parcel in) {
            return new AddressTo(in);
        }

        @Override
        public AddressTo[] newArray(int size) {
            return new AddressTo[size];
        }
    };
}
