/*
 * Holds one tracking event for TrackDetailsEventsAdapter: a title, an icon resource id, disabled
 * and consolidated flags, and a list of date groups whose descriptions the adapter renders as
 * nested rows.
 */
package app.com.boxit4me.fragments.home.track;

import java.util.ArrayList;
import java.util.List;

public class TrackEventsBO
{
    private String title;
    /**
     * A drawable resource id passed to ImageView.setImageResource, which defaults to 0.
     */
    private int icon;
    /**
     * When true, the adapter shows the icon in grayscale.
     */
    private boolean disableEvent;
    /**
     * On the last row, true suppresses the adapter's extra bottom padding.
     */
    private boolean isConsolidated;

    /**
     * Starts empty, so the first two constructors produce no date rows. The three-argument
     * constructor and the setter replace this list with the caller's list, and a null list makes
     * the adapter's nested-row loop throw and catch.
     */
    private List<TrackDateBO> trackDateDetails = new ArrayList<>();

    public TrackEventsBO()
    {
    }

    public TrackEventsBO(String title)
    {
        super();
        this.title = title;
    }

    public TrackEventsBO(String title, int icon, List<TrackDateBO> trackDateDetails)
    {
        super();
        this.title = title;
        this.icon = icon;
        this.trackDateDetails = trackDateDetails;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getIcon()
    {
        return icon;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public List<TrackDateBO> getTrackDateDetails()
    {
        return trackDateDetails;
    }

    public void setTrackDateDetails(List<TrackDateBO> trackDateDetails)
    {
        this.trackDateDetails = trackDateDetails;
    }

    public boolean isDisableEvent()
    {
        return disableEvent;
    }

    public void setDisableEvent(boolean disableEvent)
    {
        this.disableEvent = disableEvent;
    }

    public boolean isConsolidated()
    {
        return isConsolidated;
    }

    public void setConsolidated(boolean consolidated)
    {
        isConsolidated = consolidated;
    }
}
