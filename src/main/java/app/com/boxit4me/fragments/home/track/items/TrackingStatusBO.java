/*
 * Maps one tracking event from JSON the same way TrackingHistoryBO does, as its own separate type,
 * so a change to either class's fields or keys does not reach the other. It only stores values
 * through getters and setters and is not Parcelable, so it cannot be put into a Bundle as it
 * stands.
 */
package app.com.boxit4me.fragments.home.track.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same JSON keys as TrackingHistoryBO, with the location mapped onto LocationBO as well.
 */
public class TrackingStatusBO {

    /**
     * Timestamps arrive and stay as strings; nothing in this class converts them.
     */
    @Expose
    @SerializedName("object_created")
    private String objectCreated;
    @Expose
    @SerializedName("object_updated")
    private String objectUpdated;
    @Expose
    @SerializedName("object_id")
    private String objectId;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("status_details")
    private String statusDetails;
    /**
     * Kept as raw text, exactly as the JSON supplies it.
     */
    @Expose
    @SerializedName("status_date")
    private String statusDate;
    /**
     * As an Object field, Gson picks the runtime type from the JSON value itself: string, Double,
     * map, list or null.
     */
    @Expose
    @SerializedName("substatus")
    private Object substatus;
    /**
     * Null whenever the JSON has no location entry.
     */
    @Expose
    @SerializedName("location")
    private LocationBO location;

    public String getObjectCreated() {
        return objectCreated;
    }

    public void setObjectCreated(String objectCreated) {
        this.objectCreated = objectCreated;
    }

    public String getObjectUpdated() {
        return objectUpdated;
    }

    public void setObjectUpdated(String objectUpdated) {
        this.objectUpdated = objectUpdated;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(String statusDetails) {
        this.statusDetails = statusDetails;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public Object getSubstatus() {
        return substatus;
    }

    public void setSubstatus(Object substatus) {
        this.substatus = substatus;
    }

    public LocationBO getLocation() {
        return location;
    }

    public void setLocation(LocationBO location) {
        this.location = location;
    }

}
