/*
 * Groups a tracking status with its ordered list of sub-statuses, maps both from JSON and carries
 * them as a Parcelable. getEvents turns the list into a single TrackDateBO whose descriptions are
 * enabled up to and including the current sub-status and disabled after it. That call also stores
 * an isEventDisable flag on the instance, which validateStatus then reports, so validateStatus
 * reflects whichever getEvents call ran last.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.boxit4me.fragments.home.track.TrackDateBO;
import app.com.boxit4me.fragments.home.track.TrackDescriptionBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackingStatusConsolidateBO implements Parcelable {

    @Expose
    @SerializedName("TrackingStatus")
    private String trackingStatus;
    @Expose
    @SerializedName("OrderTrackingSubStatusList")
    private List<OrderTrackingSubStatusList> orderTrackingSubStatusList = null;

    public TrackingStatusConsolidateBO() {
    }

    protected TrackingStatusConsolidateBO(Parcel in) {
        trackingStatus = in.readString();
        // Read with the sub-status type's CREATOR, matching writeTypedList in writeToParcel.
        orderTrackingSubStatusList = in.createTypedArrayList(OrderTrackingSubStatusList.CREATOR);
    }

    public static final Creator<TrackingStatusConsolidateBO> CREATOR = new Creator<TrackingStatusConsolidateBO>() {
        @Override
        public TrackingStatusConsolidateBO createFromParcel(Parcel in) {
            return new TrackingStatusConsolidateBO(in);
        }

        @Override
        public TrackingStatusConsolidateBO[] newArray(int size) {
            return new TrackingStatusConsolidateBO[size];
        }
    };

    /**
     * Example: sub-statuses A, B, C with subStatus "b" and isEventDisable false gives A enabled, B
     * enabled and C disabled, and leaves the flag true. With isEventDisable true, every entry is
     * disabled; with no match, none is.
     */
    public List<TrackDateBO> getEvents(boolean isEventDisable, String subStatus) {
        // Reset on every call so a flag left by an earlier call does not carry into this one.
        this.isEventDisable = false;

        if (isEventDisable){
            this.isEventDisable = isEventDisable;
        }
        List<TrackDateBO> events = new ArrayList<>();
        List<TrackDescriptionBO> trackDescriptionBOS = new ArrayList<>();
        // Every sub-status after the one matching subStatus is marked disabled
        for (OrderTrackingSubStatusList orderTrackingSubStatusList : getOrderTrackingSubStatusList()) {
            TrackDescriptionBO trackDescriptionBO = new TrackDescriptionBO();
            trackDescriptionBO.setDescription(orderTrackingSubStatusList.getTrackingSubStatus(), this.isEventDisable);
            trackDescriptionBOS.add(trackDescriptionBO);
            // Case-insensitive match; the flag is set only after the current entry has been added,
            // so the matching sub-status itself keeps the earlier state.
            if (orderTrackingSubStatusList.getTrackingSubStatus().equalsIgnoreCase(subStatus)) {
                this.isEventDisable = true;
            }
        }
        // Exactly one date group is always returned, holding all descriptions, even if the list is
        // empty.
        TrackDateBO trackDateBO = new TrackDateBO();
        trackDateBO.setTrackDescDetails(trackDescriptionBOS);
        events.add(trackDateBO);

        return events;
    }

    public String getTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(String trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public List<OrderTrackingSubStatusList> getOrderTrackingSubStatusList() {
        return orderTrackingSubStatusList;
    }

    public void setOrderTrackingSubStatusList(List<OrderTrackingSubStatusList> orderTrackingSubStatusList) {
        this.orderTrackingSubStatusList = orderTrackingSubStatusList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackingStatus);
        dest.writeTypedList(orderTrackingSubStatusList);
    }

    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel starts false until getEvents runs
     * on it.
     */
    boolean isEventDisable=false;
    /**
     * True after getEvents when its argument was true or some sub-status matched; false before any
     * call.
     */
    public boolean validateStatus() {
        return isEventDisable;
    }
}
