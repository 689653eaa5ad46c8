/*
 * Gson writes each value as a JSON string, not a number, since all six fields are Strings, and
 * nothing here checks that they parse. The Parcelable code writes the six in declaration order.
 * The answer-side ParcelBO in responseitems extends this class and passes its parcel to the
 * protected constructor.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One parcel of a rate request: dimensions with their unit and weight with its unit, all as text.
 * The parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class ParcelBO implements Parcelable {

    @SerializedName("length")
    @Expose
    private String length;
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("distance_unit")
    @Expose
    private String distanceUnit;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("mass_unit")
    @Expose
    private String massUnit;

    /**
     * Leaves every field null; nothing here fills a default, so unset values are simply missing
     * from Gson's default output.
     */
    public ParcelBO() {
    }

    /**
     * Protected so the responseitems subclass can reuse it; null strings come back as null.
     */
    protected ParcelBO(Parcel in) {
        length = in.readString();
        width = in.readString();
        height = in.readString();
        distanceUnit = in.readString();
        weight = in.readString();
        massUnit = in.readString();
    }

    /**
     * Builds the request type only; the subclass declares its own CREATOR so its parcels come back
     * as the subclass.
     */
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

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMassUnit() {
        return massUnit;
    }

    public void setMassUnit(String massUnit) {
        this.massUnit = massUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor; swapping two lines, for example width
        // and height, silently exchanges their values after a round trip.
        dest.writeString(length);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(distanceUnit);
        dest.writeString(weight);
        dest.writeString(massUnit);
    }
}
