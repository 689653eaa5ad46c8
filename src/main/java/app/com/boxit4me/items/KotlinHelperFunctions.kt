/*
 * Helpers for the package-list and payment screens. getSeparatePackagesByHub groups a JSON array
 * of packages under the warehouse hubs saved in shared preferences. getReadyToShipSelectedOrders
 * takes those hub headers and returns the checked packages of a single hub, and that list then
 * feeds the price, id and hub lookups. Two settings helpers read the saved AS_ResponseBO under
 * ACCOUNT_SETTINGS_KEY and look up one setting by key, ignoring case. The rest convert dp to
 * pixels and sort packages by receiving date.
 */
package app.com.boxit4me.items

import android.content.Context

import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO
import app.com.boxit4me.fragments.home.mypackages.items.PackagesHeaderBO
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference

import com.google.gson.Gson

import org.json.JSONArray

object KotlinHelperFunctions {

    /**
     * Holds the total package count across all hubs and the header list, which includes only hubs
     * that received at least one package.
     */
    data class pairOrdersData(val allHubOrdersCount: Int, val separatedHubsDataArray: List<PackagesHeaderBO>)

    //get readies price of orders
    fun getReadyToShipSelectedOrdersPrice(list: List<PackagesListBO>): Double {
        if(list.isEmpty())
            return 0.0

        /**
         * reduce would throw on an empty list, which is why the early return comes first; for
         * example, prices 10.5 and 4.5 give 15.0.
         */
        return list.map { it.packageItem.priceC }.reduce { acc, i -> acc+i }
    }

    //get readies orders
    fun getReadyToShipSelectedOrders(list: List<PackagesHeaderBO>): MutableList<PackagesListBO> {
        // the last hub that has selected packages wins
        return if(list.isEmpty()) ArrayList() else (list.map {
            // Each header is cut down to its checked packages. For hubs A (2 checked) and B (1
            // checked), B's single package is returned and A's are dropped.
            it.packagesList.filter {it.packageItem.isCbSelected }
        }.lastOrNull { !it.isEmpty() } as MutableList<PackagesListBO>? ?: ArrayList())
    }

    /**
     * returns readies packages ids
     */
    fun getReadyToShipPackageIds(list: List<PackagesListBO>, by: String = ","): String {
        if (list.isEmpty())
            return ""

        // Ids follow list order, so two packages give "idA,idB" with the default separator.
        return list.joinToString(by){it.packageItem.id}
    }

    fun getReadyToShipPackageHubId(list: List<PackagesListBO>): String {
        if (list.isEmpty())
            return ""

        // Only the first package is read, which relies on the list coming from one hub, as
        // getReadyToShipSelectedOrders returns.
        return list.firstOrNull()?.packageItem?.hubC ?: ""
    }

    fun isPaidPackingOptionSelected(of: PaidPackingOption): Boolean{
        val accountSettingBO = ObjectSharedPreference.getObject(AS_ResponseBO::class.java, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY)

        // The check is a substring test: GIFT_WRAPPING looks for "1" in the setting value and
        // every other option looks for "0". A missing setting or value yields false.
        val giftWrapErrorMsg = if (of == PaidPackingOption.GIFT_WRAPPING) "1" else "0"
         return accountSettingBO.lstAccountSettings.firstOrNull { it?.keyC.equals("PaidPackingOption", ignoreCase = true) }?.valueC?.contains(giftWrapErrorMsg) ?: false
    }

    fun getPreferredShippingTypeIndexOf(list: List<LstAllRatesForPayment>): Int{
        val accountSettingBO = ObjectSharedPreference.getObject(AS_ResponseBO::class.java, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY)
        // A missing setting leaves serviceLevel empty, so a match is unlikely and the method
        // returns index 0.
        val serviceLevel = accountSettingBO.lstAccountSettings.firstOrNull { it?.keyC.equals("PrefferedShippingMethod", ignoreCase = true) }?.valueC ?: ""

        var mIndex = 0
        // The comparison is case-sensitive and the last matching rate wins. With no match the
        // result is 0, which cannot be told apart from a match on the first rate.
        list.forEachIndexed { index, lstAllRatesForPayment ->
            if (lstAllRatesForPayment.strServiceLevel.equals(serviceLevel))
                mIndex= index
        }

        return mIndex
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        var dpValue = dpValue
        try {
            // Gets the resources and its DisplayMetrics
            val resources = context.resources
            val metrics = resources.displayMetrics

            // For example, 10dp at density 2.625 gives 26.25, which rounds to 26 px. If reading
            // the metrics fails, the raw dp value is used as pixels.
            dpValue *= metrics.density
        } catch (ex: Exception) {

        }

        // adding 0.5 rounds to the nearest pixel
        return (dpValue + 0.5f).toInt()
    }

    fun getSeparatePackagesByHub(dataArray: JSONArray): pairOrdersData {

        val pkgList = ArrayList<PackagesHeaderBO>()
        var allOrders = 0

        val wareHouseHubs = ObjectSharedPreference.getObject(WareHouseBO::class.java, KeysSharedPrefs.WARE_HOUSE_LIST)
        // LinkedHashMap keeps the stored hub order, so the output groups follow the warehouse
        // list. Each hub id maps to a one-element list whose header collects that hub's packages,
        // and a repeated hub id replaces the earlier entry.
        val hubSeparate = LinkedHashMap<String, MutableList<PackagesHeaderBO>>()
        // If no warehouse list is stored, the map stays empty and the result is a count of 0 with
        // an empty list.
        wareHouseHubs?.hubList?.forEach {
            val hubHeaders = ArrayList<PackagesHeaderBO>()
            hubHeaders.add(PackagesHeaderBO(it.name, it.countryLocale))
            hubSeparate[it.id] = hubHeaders
        }

        try {
            // Every hub scans the whole array. Packages whose Hub__c matches no stored hub are
            // dropped, and so is an entry that is not a package, without losing the others.
            for (hub in hubSeparate) {
                for (i in 0 until dataArray.length()) {
                    val resp = dataArray.optJSONObject(i) ?: continue
                    val hubId = resp.optJSONObject("packageItem")?.optString("Hub__c") ?: ""
                    if (hub.key == hubId) {
                        val pkgItem = try {
                            Gson().fromJson(resp.toString(), PackagesListBO::class.java)
                        } catch (e: Exception) {
                            print(e.localizedMessage)
                            continue
                        }
                        // This is the same header as hub.value, since hubId equals hub.key here.
                        hubSeparate[hubId]?.get(0)?.packagesList?.add(pkgItem)
                    }
                }
            }


            for(key in hubSeparate.keys){
                val packages = hubSeparate[key]!![0].packagesList
                if(packages.size > 0){
                    allOrders += packages.size
                    // The hub's total is stored on its first package only; a hub with 3 packages
                    // adds 3 to allOrders and sets hubItemsCount to 3.
                    packages[0].hubItemsCount = packages.size
                    pkgList.addAll(hubSeparate[key]!!)
                }
            }

        } catch (e: Exception) {
            // Any other failure ends the scan before the list is built, so no package is returned.
            print(e.localizedMessage)
        }

       return pairOrdersData(allOrders, pkgList)
    }


    fun getSorted(list: List<PackagesListBO>): List<PackagesListBO> {
        // The largest receivingDate comes first, using the natural ordering of that field's type.
        return list.sortedByDescending {
            it.packageItem.receivingDate }
    }

}
