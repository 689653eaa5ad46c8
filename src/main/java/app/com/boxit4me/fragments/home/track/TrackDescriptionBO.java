/*
 * Holds one tracking event's description and time, both empty strings by default, and a flag that
 * marks the event as disabled.
 */
package app.com.boxit4me.fragments.home.track;

public class TrackDescriptionBO {
    public TrackDescriptionBO() {
    }
    String description="";
    String time="";
    boolean isEventDisable = false;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Sets the description and the disabled flag together; the one-argument setter leaves the flag
     * as it was.
     */
    public void setDescription(String description,boolean isEventDisabled) {
        this.description = description;
        this.isEventDisable=isEventDisabled;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isEventDisable() {
        return isEventDisable;
    }


}
