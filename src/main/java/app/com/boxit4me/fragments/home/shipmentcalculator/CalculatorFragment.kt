/*
 * Runs a shipment rate calculator screen. It loads the stored warehouse hubs and account settings
 * to preset the origin, the destination and the units, and lets the user pick countries and enter
 * a weight with optional dimensions. It then posts a rate request. The fields selectedHub,
 * selectedCountryTo and wareHouseBO are filled in setupData, changed by the country dialogs and
 * read when the request body is built. If the reply holds rates, ShipmentCostFragment opens; if
 * not, the user is asked whether to create a case, which goes out through a second, Retrofit-based
 * client.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.core.content.ContextCompat

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO
import app.com.boxit4me.fragments.home.myaddresses.items.HubList
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO
import app.com.boxit4me.items.CityBO
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.SFCalculatorResponse
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.network.CreateCaseResp
import app.com.boxit4me.network.WebServicesFactory
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.ConstantLists
import app.com.boxit4me.utils.Utils
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.loopj.android.http.TextHttpResponseHandler

import kotlinx.android.synthetic.main.fragment_calculator.*

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CalculatorFragment : ToolbarFragmentEvent() {

    /**
     * Origin hub. setupData sets it to the first available hub by orderNumber, and the
     * from-country dialog replaces it. Its zip code and city go into the rate request.
     */
    private var selectedHub: HubList? = null
    /**
     * Destination country name. It is a fragment field, so it is kept while the view is rebuilt,
     * and setupData only defaults it when it is null.
     */
    private var selectedCountryTo: String? = null
    /**
     * Loaded from shared preferences only while null, so the filtering and sorting in setupData
     * happen once per fragment instance.
     */
    private var wareHouseBO: WareHouseBO? = null
    /**
     * Lets refreshToolbar skip updates while a fragment transaction keeps this fragment hidden.
     */
    private var isFragmentHidden = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        refreshToolbar()
    }

    override fun refreshToolbar() {
        if (!isFragmentHidden) ToolbarOp.refresh(
            view,
            context,
            getString(R.string.shipment_calculator),
            null,
            ToolbarOp.Theme.Dark,
            0,
            null,
            null
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calculator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
		FirebaseHelperFun.setScreenName(context, lifecycleActivity, "Calculator Fragment")
		
        // setupData fills the spinner adapters and default selections before setupOnClickViews
        // attaches the unit listener.
        setupData()
        setupOnClickViews()

        setupDisclaimer()
    }

    private fun setupOnClickViews() {
        tv_countryfrom.setOnClickListener {
            val warehouse = wareHouseBO

            // The chosen position is used directly as an index into the filtered and sorted
            // hubList, so it relies on the dialog list being in the same order.
            AlertOP.showCountryDialog(
                context,
                ConstantLists.getWarehouseList(warehouse),
                false,
                object : AlertOP.CountrySelectionListener {
                    override fun onCountrySelected(position: Int, name: String?) {
                        // 99999 means the dialog was closed without a selection
                        if (position != 99999) {
                            // If wareHouseBO or its hubList is null, selectedHub becomes null, and
                            // the request then sends empty strings for FromZipCode and FromCity.
                            selectedHub = wareHouseBO?.hubList?.get(position)
                            tv_countryfrom.setText(name)
                        }
                    }
                })
        }

        tv_countryto.setOnClickListener {
            AlertOP.showCountryDialog(
                context,
                ConstantLists.getCountryList(),
                false,
                object : AlertOP.CountrySelectionListener {
                    override fun onCountrySelected(position: Int, name: String?) {
                        if (position != 99999) {
                            selectedCountryTo = name
                            tv_countryto.setText(selectedCountryTo)
                            // The zip field is shown for every destination except these two names.
                            // Hiding it does not clear tv_zipCode, and getShipmentRatesAPI reads
                            // its text either way.
                            if (name != "United Arab Emirates" &&
                                name != "Saudi Arabia") {
                                zipCodeLayout.visibility = View.VISIBLE
                            } else {
                                zipCodeLayout.visibility = View.GONE
                            }
                        }
                    }
                })
        }

        // Mirrors the weight unit index onto the distance spinner. Given the list order built in
        // setupData, kg pairs with cm and lbs pairs with in.
        spWeightUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                print("SELECTED ITEM " + parent?.getItemAtPosition(position).toString() + " AT " + position)
                if (spDistanceUnit != null) {
                    if (position >= 0)
                        spDistanceUnit.setSelection(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Validation and the network call all happen in getShipmentRatesAPI.
        btn_submit.setOnClickListener {
            getShipmentRatesAPI()
        }
        
        // Passing false shows the dimension inputs and hides the add link; passing true, as the
        // remove link does, reverses that.
        addDimensionsTv.setOnClickListener {
			updateDimensionsUI(false)
	}
	
	removeDimensionsTv.setOnClickListener {
			updateDimensionsUI(true)
	}
        

    }


    private fun setupData() {
        if (wareHouseBO == null) {
            wareHouseBO = ObjectSharedPreference.getObject(WareHouseBO::class.java, KeysSharedPrefs.WARE_HOUSE_LIST)
            // Keeps only hubs with isAvailable and sorts them by orderNumber, so the first one
            // becomes the default origin.
            if (wareHouseBO?.hubList != null) {
                wareHouseBO!!.hubList = wareHouseBO!!.hubList.filter { it.isAvailable }.sortedBy { it.orderNumber }
                selectedHub = wareHouseBO!!.hubList.firstOrNull()
            }
        }

        if (selectedHub != null) {
            // The origin text is set only when the hub has a country name; otherwise the layout's
            // default text stays.
            selectedHub!!.countryC?.let {
                tv_countryfrom.setText(it)
            }
        }

        if (selectedCountryTo == null) {
            selectedCountryTo = ConstantLists.getCountryList()[0]
        }
        tv_countryto.setText(selectedCountryTo)

        // Index 0 is metric and index 1 is imperial in both lists. The unit listener and the isKG
        // selection below depend on this order.
        var weightUnitList = ArrayList<String>()
        weightUnitList.add(getString(R.string.kg))
        weightUnitList.add(getString(R.string.lbs))
        val weightUnitsAdapter = UnitAdapter(context!!, R.layout.spinner_text_unit, weightUnitList.toTypedArray())
        spWeightUnit.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_spinner_unit))
        spWeightUnit.adapter = weightUnitsAdapter

        var distanceUnitList = ArrayList<String>()
        distanceUnitList.add(getString(R.string.cm_cap))
        distanceUnitList.add(getString(R.string.`in`))
        val distanceUnitAdapter = UnitAdapter(context!!, R.layout.spinner_text_unit, distanceUnitList.toTypedArray())
        spDistanceUnit.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_spinner_unit))
        spDistanceUnit.adapter = distanceUnitAdapter


        // Defaults to metric. Only a MeasurementUnit setting whose value is "English"
        // (case-insensitive) switches both spinners to index 1. If several entries match, the last
        // one wins.
        var isKG = true
        ObjectSharedPreference.getObject(AS_ResponseBO::class.java, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY)?.let { ASResponseBO ->
            for (i in 0 until ASResponseBO.lstAccountSettings.size) {
                if (ASResponseBO.lstAccountSettings[i].keyC.equals("MeasurementUnit", ignoreCase = true)) {
                    isKG = !ASResponseBO.lstAccountSettings[i].valueC.equals("English", ignoreCase = true)
                }
            }
        }
        if (isKG) {
            spWeightUnit.setSelection(0)
            spDistanceUnit.setSelection(0)
        } else {
            spWeightUnit.setSelection(1)
            spDistanceUnit.setSelection(1)
        }
    }

    private fun getShipmentRatesAPI() {
        // Weight is the only required input. An empty dimension or zip falls back to a default
        // further down.
        if (et_weightValue.text.toString().isBlank()) {
            et_weightValue.error = getString(R.string.error_field_required)
            return
        }
        // The loader appears before the remaining checks, so every early return below must hide it
        // again.
        Activities.showLoader(context)
        val countryFrom = tv_countryfrom.text.toString()
        val countryTo = tv_countryto.text.toString()

        // Compares the displayed country names, not codes.
        if (countryFrom == countryTo) {
            Activities.hideLoader(context)
            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), "Hub Address & Destination Address can't be same.")
            return
        }

        val cityListStr = Utils.getRawText(context, R.raw.city)

        val toCountryCode = ConstantLists.getCountryCode(countryTo)
		// The check runs before the city lookup, because a blank code could not match any city
		// entry.
		if (toCountryCode.isNullOrBlank()) {
			Activities.hideLoader(context)
			AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
			return
		}
        // first throws NoSuchElementException if no city in the raw city list has the destination
        // code. The match ignores case.
        val toCityObj = Gson().fromJson(cityListStr, Array<CityBO>::class.java).toList().first { it.code.equals(toCountryCode, true) }


        val object1 = JSONObject()
        var entity: StringEntity? = null
        val obj: HashMap<String, Any?> = HashMap()
        obj["AccountNumber"] = UserSharedPreference.readUserAccountNumber()
        obj["FromCountry"] = ConstantLists.getCountryCode(countryFrom)
        obj["FromZipCode"] = selectedHub?.zipCodeC ?: ""
        obj["FromCity"] = selectedHub?.cityC ?: ""
        obj["ToCountry"] = ConstantLists.getCountryCode(countryTo)
        // A blank or whitespace-only zip becomes null and falls back to the city's postalCode. For
        // example, "  " sends the city's default code.
        obj["ToZipCode"] = tv_zipCode.text.toString().ifBlank { null } ?: toCityObj.postalCode
        obj["ToCity"] = toCityObj.name
        obj["WeightType"] = spWeightUnit.selectedItem.toString()
        obj["weight"] = et_weightValue.text.toString()
        // Dimensions are sent as the typed string, or as the integer 0 when blank. Their unit
        // follows spDistanceUnit, but the unit itself is not sent.
        obj["Length"] = et_length.text.toString().ifBlank { null } ?: 0
        obj["Height"] = et_height.text.toString().ifBlank { null } ?: 0
        obj["Width"] = et_width.text.toString().ifBlank { null } ?: 0

        // If building the body throws, entity stays null and the post below is still made with it.
        try {
            Log.e("CALCULATOR FRAGMENT", obj.toString())
            // The server receives a body shaped as {"parameters": {...}}.
            object1.put("parameters", JSONObject(obj))
            entity = StringEntity(object1.toString(), "UTF-8")
            entity.contentType = BasicHeader("Content-Type", "application/json")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both callbacks hide the loader first, then check isAdded before using resources or
        // showing dialogs, since the fragment may have been detached while the request ran.
        RestClient.post(context, "KSKGetRatesForShippingCalculator", entity, object : TextHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                val response = ResponseParser(responseString)
                // Failure is decided by ResponseParser from the body, even on an HTTP success
                // status.
                if (response.isFailed) {
                    if (isAdded) {
                        AlertOP.showAlert(lifecycleActivity, getString(R.string.alert), response.statusMessage)
                    }
                } else if (isAdded) {
                    onSuccessAPI(responseString)
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                if (isAdded) {
                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                }
            }
        })
    }

    /**
     * JSONObject throws on a body that is not valid JSON. A null or empty lstAllRates offers case
     * creation instead of the cost screen.
     */
    private fun onSuccessAPI(responseStr: String?) {
        val objStr = JSONObject(responseStr).toString()
        val sfCalculator = Gson().fromJson(objStr, SFCalculatorResponse::class.java)
        if (sfCalculator.lstAllRates == null || sfCalculator.lstAllRates.isEmpty()) {
            askCaseCreateDialog()
        } else {
            Activities.gotoNextFragment(context, ShipmentCostFragment.newInstance(sfCalculator))
        }
    }
    
/**
 * Passing true shows the add link and hides the dimension inputs; passing false does the reverse.
 */
private fun updateDimensionsUI(showAddDimensions: Boolean) {
	if (showAddDimensions) {
		addDimensionsTv.visibility = View.VISIBLE
		dimensionsLayout.visibility = View.GONE
	} else {
		addDimensionsTv.visibility = View.GONE
		dimensionsLayout.visibility = View.VISIBLE
	}
}

private fun setupDisclaimer() {
	val string = disclaimerTv.text.toString()
	// The span covers only the first occurrence of this phrase. If the text lacks it, indexOf
	// returns -1 and setSpan throws.
	val disclaimerDetailsStr = "Click Here"
	val disclaimerDetailsStrIndex = string.indexOf(disclaimerDetailsStr)
	
	val spannable = SpannableStringBuilder(string)
	spannable.setSpan(object : ClickableSpan() {
		override fun onClick(view: View) {
			if (lifecycleActivity != null) {
				showDisclaimerDetails()
			}
		}
		
		// Overriding without calling super sets only the green color, so the link is drawn without
		// the default underline.
		override fun updateDrawState(ds: TextPaint) {
			lifecycleActivity?.run {
				ds.color = ContextCompat.getColor(this, R.color.green)
			}
		}
	}, disclaimerDetailsStrIndex, (disclaimerDetailsStrIndex + disclaimerDetailsStr.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	
	disclaimerTv.text = spannable
	// A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
	disclaimerTv.movementMethod = LinkMovementMethod.getInstance()
}

private fun showDisclaimerDetails() {
	lifecycleActivity?.let {
		AlertOP.showAlert(
			it, "Disclaimer",
			it.getString(R.string.calculator_disc_desc)
		)
	}
}

    /**
     * Only the positive button has a listener here, and it alone starts caseCreateAPI.
     * lifecycleActivity must be non-null because of the !! used for the color.
     */
    private fun askCaseCreateDialog() {
        AlertOP.showAlert(lifecycleActivity, null, getString(R.string.ask_case_create), ContextCompat.getColor(lifecycleActivity!!, R.color.green), 0, "Yes", "No", DialogInterface.OnClickListener { di, i ->
            caseCreateAPI()
        })
    }

    private fun caseCreateAPI() {
        Activities.showLoader(context)
        // Expects a stored profile under USER_INFO_KEY; its current account supplies the contact
        // fields.
        val userProfileResponse = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY).profileResponse
        val accountInfo = userProfileResponse.currentAccount

        // Sends the displayed country names rather than codes, plus the raw weight text and the
        // selected weight unit.
        WebServicesFactory.getWebInstance().createCase(accountInfo.name, accountInfo.personEmail, accountInfo.phone, tv_countryfrom.text.toString(), tv_countryto.text.toString(), et_weightValue.text.toString(), spWeightUnit.selectedItem.toString()).enqueue(object : Callback<CreateCaseResp> {
            override fun onResponse(call: Call<CreateCaseResp>, response: Response<CreateCaseResp>) {
                Activities.hideLoader(context)
                // Any successful HTTP status counts as created; the response body is not read.
                if (response.isSuccessful) {
                    showCaseCreateSuccess()
                } else if (isAdded) {
                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                }
            }

            override fun onFailure(call: Call<CreateCaseResp>, t: Throwable) {
                Activities.hideLoader(context)
                print(t.localizedMessage)
                if (isAdded) {
                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                }
            }
        })
    }

    /**
     * Checks isAdded itself because onResponse calls it without that check.
     */
    private fun showCaseCreateSuccess() {
        if (isAdded) {
            AlertOP.showAlert(lifecycleActivity, null, getString(R.string.case_create_success))
        }
    }
}
