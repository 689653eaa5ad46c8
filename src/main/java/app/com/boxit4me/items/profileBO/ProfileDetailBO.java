/*
 * Wraps a profile API response (status code, success flag, message and the ProfileResponse
 * payload) that Gson fills by key. It also implements Parcelable so it can be passed between
 * Android components. Only statusCode, status and message are written to and read from the parcel,
 * so profileResponse comes back null after a parcel round trip.
 */
package app.com.boxit4me.items.profileBO;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDetailBO implements Parcelable {

    @SerializedName("statusCode")
    @Expose
    public String statusCode;
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("ProfileResponse")
    @Expose
    public ProfileResponse profileResponse;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Reads the values in exactly the order writeToParcel writes them: string, byte, string.
     * Changing one side without the other would shift every value that follows.
     */
    protected ProfileDetailBO(Parcel in) {
        statusCode = in.readString();
        byte tmpStatus = in.readByte();
        // Decodes the three-way byte, where 0 gives null, 1 gives true and any other value gives
        // false.
        status = tmpStatus == 0 ? null : tmpStatus == 1;
        message = in.readString();
    }

    public static final Creator<ProfileDetailBO> CREATOR = new Creator<ProfileDetailBO>() {
        @Override
        public ProfileDetailBO createFromParcel(Parcel in) {
            return new ProfileDetailBO(in);
        }

        @Override
        public ProfileDetailBO[] newArray(int size) {
            return new ProfileDetailBO[size];
        }
    };

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public ProfileResponse getProfileResponse() {
        return profileResponse;
    }

    public void setProfileResponse(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        // Encodes the nullable Boolean as a byte, with null as 0, true as 1 and false as 2, so the
        // constructor can restore null.
        dest.writeByte((byte) (status == null ? 0 : status ? 1 : 2));
        dest.writeString(message);
    }
}
