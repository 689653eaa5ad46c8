/*
 * Read-only Gson target: the parser fills the private fields, and the class offers only getters.
 */
package app.com.boxit4me.fragments.home.track.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "location" object of a tracking status or history entry.
 */
public class LocationBO {

    /**
     * Any key that is missing from the JSON leaves its field null, so callers must check before
     * they show or join the parts.
     */
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("zip")
    private String zip;
    @Expose
    @SerializedName("country")
    private String country;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }
}
