/*
 * Orders hub entries by ascending order number; both compared values must be HubList, or the cast
 * throws.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator

import app.com.boxit4me.fragments.home.myaddresses.items.HubList

import kotlin.comparisons.compareValues

class OnCountryFromClickHubComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as HubList).orderNumber, (b as HubList).orderNumber)
}
