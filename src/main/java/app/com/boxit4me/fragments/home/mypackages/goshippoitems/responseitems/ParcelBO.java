package app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems;

import android.os.Parcel;

/**
 * A parcel of a shipment answer; the same shape as the request's ParcelBO.
 */
public class ParcelBO extends app.com.boxit4me.fragments.home.mypackages.goshippoitems.ParcelBO {

    public ParcelBO() {
    }

    protected ParcelBO(Parcel in) {
        super(in);
    }

    public static final Creator<ParcelBO> CREATOR = new Creator<ParcelBO>() {
        @Override
        public ParcelBO createFromParcel(Parcel in) {
            return new ParcelBO(in);
        }

        @Override
        public ParcelBO[] newArray(int size) {
            return new ParcelBO[size];
        }
    };
}
