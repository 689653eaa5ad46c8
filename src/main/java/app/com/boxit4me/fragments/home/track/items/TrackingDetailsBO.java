package app.com.boxit4me.fragments.home.track.items;

import com.google.gson.annotations.SerializedName;

/**
 * The tracking lookup answer of the order summary: the carrier's tracking of the order, under
 * "Result".
 */
public class TrackingDetailsBO {
    @SerializedName("Result")
    private ResultBO result;

    public ResultBO getResult() {
        return result;
    }
}
