package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

/**
 * The "validation_results" object of an address; sent empty.
 */
public class ValidationResults {
}
