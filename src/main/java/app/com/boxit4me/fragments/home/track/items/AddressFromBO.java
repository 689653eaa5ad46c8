package app.com.boxit4me.fragments.home.track.items;

/**
 * The "address_from" object of a tracking result; none of its fields are read.
 */
public class AddressFromBO {
}
