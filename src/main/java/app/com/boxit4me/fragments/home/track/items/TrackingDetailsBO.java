package app.com.boxit4me.fragments.home.track.items;

/**
 * The tracking lookup answer of the order summary; it is only checked for null.
 */
public class TrackingDetailsBO {
}
