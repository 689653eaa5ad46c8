package app.com.boxit4me.fragments.home.track.items;

/**
 * The "location" object of a tracking history entry; none of its fields are read.
 */
public class LocationBO {
}
