package app.com.boxit4me.fragments.home.aboutandhelp.items;

/**
 * The "contactus" part of AppContentBO; none of its fields are read.
 */
public class ContactUsBO {
}
