/*
 * Wraps a single sub-status string that Gson reads from the TrackingSubStatus key, and lets it
 * travel in a Parcel as exactly one string; the parcel constructor reads back what writeToParcel
 * writes, so the two must change together.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderTrackingSubStatusList implements Parcelable {

    @Expose
    @SerializedName("TrackingSubStatus")
    private String trackingSubStatus;

    public String getTrackingSubStatus() {
        return trackingSubStatus;
    }

    public void setTrackingSubStatus(String trackingSubStatus) {
        this.trackingSubStatus = trackingSubStatus;
    }




    public OrderTrackingSubStatusList() {
    }

    /**
     * Reached through CREATOR; a null sub-status is written as a null string and read back as
     * null.
     */
    protected OrderTrackingSubStatusList(Parcel in) {
        this.trackingSubStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trackingSubStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel calls this to rebuild instances, or to allocate arrays of them.
     */
    public static final Parcelable.Creator<OrderTrackingSubStatusList> CREATOR = new Parcelable.Creator<OrderTrackingSubStatusList>() {
        @Override
        public OrderTrackingSubStatusList createFromParcel(Parcel source) {
            return new OrderTrackingSubStatusList(source);
        }

        @Override
        public OrderTrackingSubStatusList[] newArray(int size) {
            return new OrderTrackingSubStatusList[size];
        }
    };
}
