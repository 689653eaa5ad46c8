/*
 * Handles the warehouse list response for the shipment calculator. On success it parses the JSON
 * into a WareHouseBO stored on the fragment and caches it in shared preferences. It then narrows
 * the hubs to available ones sorted by order number and opens a country picker. Picking a country
 * writes the chosen hub and its country code back to the fragment and the from-country field.
 * Failures, including parse errors, show an alert built from the status code.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator

import android.util.Log

import app.com.boxit4me.R
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.ConstantLists
import app.com.boxit4me.utils.customviews.CustomEditText
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference

import com.google.gson.Gson
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.json.JSONObject

internal class WareHouseAddressHandler(private val fragment: ShipmentCalculatorFragment) :
    TextHttpResponseHandler() {
    override fun onFailure(
        rCode: Int, headers: Array<Header>?,
        responseString: String?, e: Throwable
    ) {
        val alertMessage = ResponseParser.getErrorMessage(rCode)
        AlertOP.showAlert(fragment.lifecycleActivity, fragment.getString(R.string.alert), alertMessage)
        // A 401 also triggers a token request through CommonAPI, after the alert is shown.
        if (rCode == 401) {
            CommonAPI.getToken(fragment.context)
        }
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
        Log.e(fragment.TAG, "onSuccess: $statusCode")
        val settings = ResponseParser(responseString)

        // An HTTP success can still carry a failed status in the body; in that case only its
        // status message is shown.
        if (settings.isFailed) {
            AlertOP.showAlert(
                fragment.lifecycleActivity,
                fragment.getString(R.string.alert),
                settings.statusMessage
            )
        } else {
            val jsonObject: JSONObject
            try {
                jsonObject = JSONObject(responseString)

                val gson = Gson()
                fragment.wareHouseBO =
                    gson.fromJson(jsonObject.toString(), WareHouseBO::class.java)
                ObjectSharedPreference.saveObject(fragment.wareHouseBO, KeysSharedPrefs.WARE_HOUSE_LIST)

                // The picker's index is used directly into this filtered, sorted list, so dialog
                // entries and hubList positions must stay aligned; for example, hubs with order
                // numbers 3 and 1, where only 3 is available, leave a single entry at index 0.
                fragment.wareHouseBO!!.hubList =
                    fragment.wareHouseBO!!.hubList.filter { it.isAvailable }
                        .sortedBy { it.orderNumber }

                AlertOP.showCountryDialog(
                    fragment.context,
                    ConstantLists.getWarehouseList(fragment.wareHouseBO!!),
                    fragment.firstTime, object : AlertOP.CountrySelectionListener {
                        override fun onCountrySelected(index: Int, value: String?) {
                            // Index 99999 is treated as no selection: it marks the origin as
                            // "empty" without touching selectedHub or firstTime.
                            if(index == 99999){
                                fragment.countrySelectedFrom = "empty"
                            }else{
                                fragment.selectedHub = fragment.wareHouseBO?.hubList?.get(index)
                                fragment.firstTime = false
                                fragment.countrySelectedFrom = fragment.selectedHub!!.countryC
                                fragment.view!!.findViewById<CustomEditText>(R.id.tv_countryfrom)!!.setText(
                                    fragment.countrySelectedFrom
                                )
                            }
                        }
                    }
                )

            } catch (e: Exception) {
                // Parse or Gson errors are printed and shown in an alert.
                e.printStackTrace()
                AlertOP.showAlert(
                    fragment.lifecycleActivity,
                    fragment.getString(R.string.alert),
                    ResponseParser.getErrorMessage(statusCode)
                )
            }
        }

    }
}
