package app.com.boxit4me.fragments.home.track;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of tracking events: the day label and the events of that day. The label starts as "".
 */
public class TrackDateBO {
    String date = "";
    List<TrackDescriptionBO> trackDescDetails = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TrackDescriptionBO> getTrackDescDetails() {
        return trackDescDetails;
    }

    public void setTrackDescDetails(List<TrackDescriptionBO> trackDescDetails) {
        this.trackDescDetails = trackDescDetails;
    }
}
