package app.com.boxit4me.fragments.home.mypackages.charges;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.items.AttributeBO;

/**
 * The Salesforce "attributes" object of a charge record; the same shape as AttributeBO. It is
 * Parcelable because ChargeModel writes it with writeValue.
 */
public class Attributes extends AttributeBO implements Parcelable {

    public Attributes() {
    }

    protected Attributes(Parcel in) {
        setUrl(in.readString());
    }

    public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel in) {
            return new Attributes(in);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUrl());
    }
}
