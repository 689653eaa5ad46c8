package app.com.boxit4me.fragments.home.track.items;

import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.ServiceLevel;

/**
 * The "servicelevel" object of a tracking result; the same shape as ServiceLevel.
 */
public class ServiceLevelBO extends ServiceLevel {
}
