/*
 * Holds one message entry (source, code, text) from a response, mapped from JSON by Gson
 * annotations. GoShippoResponseBO carries a list of these. As a Parcelable it writes its three
 * strings in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageBO implements Parcelable {

    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("text")
    @Expose
    private String text;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MessageBO(){

    }

    /**
     * Reads source, code and text in the order writeToParcel writes them. A null string written by
     * writeString comes back as null.
     */
    protected MessageBO(Parcel in) {
        source = in.readString();
        code = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(code);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when GoShippoResponseBO calls readList with MessageBO's class loader, which locates
     * this CREATOR to rebuild each element.
     */
    public static final Creator<MessageBO> CREATOR = new Creator<MessageBO>() {
        @Override
        public MessageBO createFromParcel(Parcel in) {
            return new MessageBO(in);
        }

        @Override
        public MessageBO[] newArray(int size) {
            return new MessageBO[size];
        }
    };
}
