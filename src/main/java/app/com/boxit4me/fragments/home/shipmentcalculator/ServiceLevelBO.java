package app.com.boxit4me.fragments.home.shipmentcalculator;

import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.ServiceLevel;

/**
 * The "servicelevel" object of a rate; the same shape as ServiceLevel.
 */
public class ServiceLevelBO extends ServiceLevel {
}
