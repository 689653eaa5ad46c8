/*
 * Holds one tracking result whose fields Gson maps from snake_case JSON keys, with typed nested
 * address, service-level, status and history models. To pass through a Parcel, it writes five
 * strings and the test flag as separate values, then serializes the whole object again with a
 * plain Gson as one JSON string. The parcel constructor reads the primitives back and takes only
 * the nested fields from that decoded JSON. Both methods share one fixed slot order, and the JSON
 * slot is always last.
 */
package app.com.boxit4me.fragments.home.track.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultBO implements Parcelable {

    /**
     * messages and transaction are typed as Object, so Gson decodes whatever shape arrives into
     * its generic maps, lists, strings or numbers rather than into a model class.
     */
    @Expose
    @SerializedName("messages")
    private List<Object> messages = null;
    @Expose
    @SerializedName("carrier")
    private String carrier;
    @Expose
    @SerializedName("tracking_number")
    private String trackingNumber;
    @Expose
    @SerializedName("address_from")
    private AddressFromBO addressFrom;
    @Expose
    @SerializedName("address_to")
    private AddressToBO addressTo;
    @Expose
    @SerializedName("eta")
    private String eta;
    @Expose
    @SerializedName("original_eta")
    private String originalEta;
    @Expose
    @SerializedName("servicelevel")
    private ServiceLevelBO servicelevel;
    @Expose
    @SerializedName("metadata")
    private String metadata;
    @Expose
    @SerializedName("tracking_status")
    private TrackingStatusBO trackingStatus;
    @Expose
    @SerializedName("tracking_history")
    private List<TrackingHistoryBO> trackingHistory = null;
    @Expose
    @SerializedName("transaction")
    private Object transaction;
    /**
     * Defaults to false when the key is absent, since a primitive cannot be null.
     */
    @Expose
    @SerializedName("test")
    private boolean test;

    /**
     * The read order here must match writeToParcel exactly: five strings, one byte for the test
     * flag, then the nested objects as one JSON string. A field added on one side needs the same
     * slot on the other, or every later read is shifted.
     */
    protected ResultBO(Parcel in) {
        carrier = in.readString();
        trackingNumber = in.readString();
        eta = in.readString();
        originalEta = in.readString();
        metadata = in.readString();
        test = in.readByte() != 0;
        // The nested models are not Parcelable, so they travel as the result's own JSON.
        ResultBO nested = new Gson().fromJson(in.readString(), ResultBO.class);
        // Only the nested fields come from the decoded copy; the five strings and the flag keep
        // the values read above, even though the JSON holds them too.
        messages = nested.messages;
        addressFrom = nested.addressFrom;
        addressTo = nested.addressTo;
        servicelevel = nested.servicelevel;
        trackingStatus = nested.trackingStatus;
        trackingHistory = nested.trackingHistory;
        transaction = nested.transaction;
    }

    /**
     * Parcel calls this to rebuild a result, or to allocate an array of them, when the result is
     * read back from a Bundle or Intent.
     */
    public static final Creator<ResultBO> CREATOR = new Creator<ResultBO>() {
        @Override
        public ResultBO createFromParcel(Parcel in) {
            return new ResultBO(in);
        }

        @Override
        public ResultBO[] newArray(int size) {
            return new ResultBO[size];
        }
    };

    public List<Object> getMessages() {
        return messages;
    }

    public void setMessages(List<Object> messages) {
        this.messages = messages;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public AddressFromBO getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(AddressFromBO addressFrom) {
        this.addressFrom = addressFrom;
    }

    public AddressToBO getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(AddressToBO addressTo) {
        this.addressTo = addressTo;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getOriginalEta() {
        return originalEta;
    }

    public void setOriginalEta(String originalEta) {
        this.originalEta = originalEta;
    }

    public ServiceLevelBO getServicelevel() {
        return servicelevel;
    }

    public void setServicelevel(ServiceLevelBO servicelevel) {
        this.servicelevel = servicelevel;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public TrackingStatusBO getTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(TrackingStatusBO trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public List<TrackingHistoryBO> getTrackingHistory() {
        return trackingHistory;
    }

    public void setTrackingHistory(List<TrackingHistoryBO> trackingHistory) {
        this.trackingHistory = trackingHistory;
    }

    public Object getTransaction() {
        return transaction;
    }

    public void setTransaction(Object transaction) {
        this.transaction = transaction;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(carrier);
        parcel.writeString(trackingNumber);
        parcel.writeString(eta);
        parcel.writeString(originalEta);
        parcel.writeString(metadata);
        // Stored as one byte: true becomes 1 and false becomes 0, and the reader turns any
        // non-zero byte back into true.
        parcel.writeByte((byte) (test ? 1 : 0));
        // A plain Gson ignores @Expose, so this JSON carries every field, including the ones
        // already written above; the reader relies on it being the final slot.
        parcel.writeString(new Gson().toJson(this));
    }
}
