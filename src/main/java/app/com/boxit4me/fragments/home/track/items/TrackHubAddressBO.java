/*
 * Parcelable with no content, so it can be put into a Parcel or Bundle and read back as a fresh
 * empty object.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "HubAddress" object of a tracked order. Nothing reads its fields, so the parcel carries
 * nothing.
 */
public class TrackHubAddressBO implements Parcelable {

    public TrackHubAddressBO() {
    }

    /**
     * This constructor reads nothing because writeToParcel writes nothing. A field added later
     * must be written and read in the same order in both places.
     */
    protected TrackHubAddressBO(Parcel in) {
    }

    public static final Creator<TrackHubAddressBO> CREATOR = new Creator<TrackHubAddressBO>() {
        @Override
        public TrackHubAddressBO createFromParcel(Parcel in) {
            return new TrackHubAddressBO(in);
        }

        @Override
        public TrackHubAddressBO[] newArray(int size) {
            return new TrackHubAddressBO[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
