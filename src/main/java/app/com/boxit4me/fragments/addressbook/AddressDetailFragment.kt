/*
 * Lets the user create a new address-book entry or edit an existing one, then posts it to a server
 * endpoint. onCreate checks the fragment arguments for a "Value" JSON string; if present it parses
 * it into the address being edited and switches on edit mode. onViewCreated then wires the picker
 * dialogs, prefills the fields in edit mode and adds the phone text watchers. Submitting runs a
 * chain of checks that stops at the first failure, and only when every check passes builds a
 * parameter map, wraps it in a JSON body and posts it. A successful response reloads the profile
 * and calls Activities.goBackFragment, and edit mode also picks the toolbar title.
 */
package app.com.boxit4me.fragments.addressbook

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragment
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress
import app.com.boxit4me.fragments.home.accountsettings.SaveSettingsBO
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.profileBO.AddressBO
import app.com.boxit4me.items.profileBO.CurrentAccount
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.CalculationsUtil
import app.com.boxit4me.utils.ConstantLists
import app.com.boxit4me.utils.KeyboardOp
import app.com.boxit4me.utils.StringValidations
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.TextHttpResponseHandler

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_addressdetail.*

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONArray
import org.json.JSONObject

class AddressDetailFragment : ToolbarFragment() {

    private var cancel: Boolean = false

    private var focusView: View? = null

    /**
     * Parsed from the "Value" argument in onCreate and null when no such argument exists; it
     * supplies the prefill values, the AddressNumber and Type sent on edit, and the AddressId.
     */
    internal var addressDetails: LstAccountAddress? = null

    /**
     * True only when the arguments held "Value"; it selects prefilling, the parameter branch in
     * attemptSubmit and the toolbar title.
     */
    internal var isFromEdit = false

    private var currentAccount: CurrentAccount? = null

    /**
     * Filled in onViewCreated from the stored profile, and only when the profile holds an address.
     */
    private var defaultAddress: AddressBO? = null
    /**
     * Reset to 0 at the start of each submit and set to 1 when a country code is missing, which
     * makes attemptSubmit show the select-code alert ahead of any other message.
     */
    private var selectedAddressType:Int=0
    /**
     * Mirrors the last onHiddenChanged value; refreshToolbar does nothing while it is true.
     */
    var isFragmentHidden = false

    companion object {

        /**
         * A bundle holding the JSON of an LstAccountAddress under "Value" opens the screen in edit
         * mode, and any other bundle opens it in create mode.
         */
        fun newInstance(args: Bundle): AddressDetailFragment {
            val fragment = AddressDetailFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Parses the string as a JSON list of SaveSettingsBO with Gson and serializes it back into
         * a tree with the same list type; a List serializes to an array, which is what the
         * JsonArray cast relies on.
         */
        internal fun convertListToJSON(list: String): JsonArray {
            val gson = Gson()
            val listType = object : TypeToken<List<SaveSettingsBO>>() {}.type
            val je = gson.toJsonTree(gson.fromJson<List<SaveSettingsBO>>(list, listType), listType)
            return je as JsonArray
        }

    }

    /**
     * The address is parsed here, before any view exists, so it is ready when onViewCreated
     * prefills the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (arguments!!.containsKey("Value")) {
                val gson = Gson()
                addressDetails = gson.fromJson(arguments!!.getString("Value"), LstAccountAddress::class.java)
                isFromEdit = true
            } else {
                isFromEdit = false
            }
        } else {
            isFromEdit = false

        }

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_addressdetail, container, false)
        FirebaseHelperFun.setScreenName(context, lifecycleActivity as Activity, "AddressDetail Fragment");
        return rootView
    }

    /**
     * The synthetic view properties used below only resolve once the view exists, which is why all
     * wiring happens here and not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickEvents()

        // Reads the cached profile from shared preferences; currentAccount and defaultAddress keep
        // their null values when the profile or its parts are missing.
        val profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        if (profileDetailBO != null && profileDetailBO.profileResponse != null) {
            val profileResponse = profileDetailBO.profileResponse
            if (profileResponse.getCurrentAccount() != null)
                currentAccount = profileDetailBO.profileResponse.getCurrentAccount()
            if (profileResponse?.getAddress() != null)
                defaultAddress = profileDetailBO.profileResponse?.getAddress()
        }
        // The prefill is wrapped so that an exception while reading the address does not stop
        // setTextWatcher from running.
        try {
            if (isFromEdit) {
                setExistingInfo()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The watchers are added after the prefill, so a stored number starting with "0" is not
        // cleared as the fields are filled.
        setTextWatcher()

        Log.i(TAG, "onViewCreated: ");
    }

    /**
     * Passed to the country dialog and cleared only after a real selection, so closing the dialog
     * keeps it true.
     */
    private var firstTime = true
    internal var mCountriesMap: MutableMap<String, Int> = HashMap()
    internal var mCountriesList: MutableList<String> = ArrayList()
    /**
     * Reset to "empty" whenever the dialog closes without a choice; attemptSubmit reads et_country
     * rather than this field.
     */
    private var mSelectedCountry = "empty"
    /**
     * Stays -1 until a country is picked.
     */
    private var mSelectedCountryIndex = -1


    private fun initClickEvents() {

        et_country.setOnClickListener {


            // The same list is passed to the dialog on each click.
            val countryList = ConstantLists.countryList

            AlertOP.showCountryDialog(context, countryList, firstTime, object : AlertOP.CountrySelectionListener {
                override fun onCountrySelected(selectedIndex: Int, selectedCountryName: String?) {
                    // 99999 means the dialog was closed without a selection
                    if (selectedIndex == 99999) {
                        mSelectedCountry = "empty"
                    } else {
                        firstTime = false
                        mSelectedCountry = selectedCountryName!!
                        mSelectedCountryIndex = selectedIndex
                        // Only this text reaches attemptSubmit, so an empty et_country triggers
                        // the select-country alert there.
                        et_country!!.setText(mSelectedCountry)

                    }
                }
            })
        }


        // When the dialog closes without a choice the field keeps its old text, so an unset code
        // still fails the code check in attemptSubmit.
        et_country_code_phone.setOnClickListener {

                AlertOP.showCountryCodesDialog(context, true, object : AlertOP.CountrySelectionListener {
                    override fun onCountrySelected(selectedIndex: Int, selectedCountryName: String?) {
                        if (selectedIndex != 99999) {
                            et_country_code_phone!!.setText(selectedCountryName)
                        }
                    }
                })

        }

        et_country_code_mobile.setOnClickListener {

                AlertOP.showCountryCodesDialog(context, true,  object : AlertOP.CountrySelectionListener {
                    override fun onCountrySelected(selectedIndex: Int, selectedCountryName: String?) {
                        if (selectedIndex != 99999) {
                            et_country_code_mobile!!.setText(selectedCountryName)
                        }
                    }
                })

        }


        // Hides the keyboard, then runs validation and, if validation passes, the request.
        btn_submit.setOnClickListener { view ->
            KeyboardOp.hide(context)
            attemptSubmit()
        }
    }

    /**
     * Each watcher empties its field whenever the text starts with a space or "0": typing "0"
     * leaves an empty field, "50" is kept, and pasting "0123" clears it all; the empty text set
     * here re-enters onTextChanged but no longer matches, so it does not loop.
     */
    private fun setTextWatcher() {
        try {


            et_phone!!.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                    val editText = et_phone
                    val text = editText!!.text.toString()

                    if (text.startsWith(" ") || text.startsWith("0"))
                        et_phone!!.setText("")
                }

                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {

                }
            })

            et_mobile!!.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                    val editText = et_mobile
                    val text = editText!!.text.toString()

                    if (text.startsWith(" ") || text.startsWith("0"))
                        et_mobile!!.setText("")
                }

                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {

                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only the address name is cleared when its value is empty; other fields keep whatever text
     * they already hold.
     */
    private fun setExistingInfo() {
        if (StringValidations.isNonEmpty(addressDetails?.getAddressName())) {
            et_address_name!!.setText(addressDetails?.getAddressName())
        }else{
            et_address_name!!.setText("")
        }

        if (StringValidations.isNonEmpty(addressDetails?.getCountryC())) {
            et_country!!.setText(addressDetails?.getCountryC())
        }

        if (StringValidations.isNonEmpty(addressDetails?.getPostalCodeC())) {
            et_postal_code_to!!.setText(addressDetails?.getPostalCodeC())
        }

        if (StringValidations.isNonEmpty(addressDetails?.getCityC())) {
            et_city_to!!.setText(addressDetails?.getCityC())
        }

        if (StringValidations.isNonEmpty(addressDetails?.getStateC())) {
            et_state!!.setText(addressDetails?.getStateC())
        }

        if (StringValidations.isNonEmpty(addressDetails?.getPhoneC())) {
            val mobile = addressDetails!!.getPhoneC()
            // Phones are stored as code and number joined by "-": "+1-5551234" gives code "+1" and
            // number "5551234". dropLastWhile removes trailing empty pieces, so "+1-" yields one
            // piece that goes into the number field, and in "+1-555-1234" only "+1" and "555" are
            // used.
            val phoneTypeArray = mobile.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (phoneTypeArray.size > 1) {
                et_country_code_phone!!.setText(phoneTypeArray[0])
                et_phone!!.setText(phoneTypeArray[1])
            } else {

                et_phone!!.setText(phoneTypeArray[0])
            }
        }

        if (StringValidations.isNonEmpty(addressDetails?.getMobileC())) {
            val mobile = addressDetails!!.getMobileC()
            // Same split as the phone above, applied to the mobile value.
            val mobileTypeArray = mobile.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (mobileTypeArray.size > 1) {
                et_country_code_mobile!!.setText(mobileTypeArray[0])
                et_mobile!!.setText(mobileTypeArray[1])
            } else {

                et_mobile!!.setText(mobileTypeArray[0])
            }

        }

        if (StringValidations.isNonEmpty(addressDetails?.getEmailC())) {
            et_email!!.setText(addressDetails?.getEmailC())
        }
        if (StringValidations.isNonEmpty(addressDetails?.getAddressC())) {
            et_address_1!!.setText(addressDetails?.getAddressC())
        }
        if (StringValidations.isNonEmpty(addressDetails?.getAddress2C())) {
            et_address_2!!.setText(addressDetails?.getAddress2C())
        }


    }

    /**
     * Validates the form in a fixed order, reports only the first failure, and when every check
     * passes builds the request map for create or edit mode.
     */
    private fun attemptSubmit() {

        // Clears errors from a previous attempt so only the current failure is marked.
        et_address_name!!.error = null
        et_country!!.error = null
        et_postal_code_to!!.error = null
        et_city_to!!.error = null
        et_state!!.error = null
        et_phone!!.error = null
        et_mobile!!.error = null
        et_email!!.error = null
        et_address_1!!.error = null
        et_address_2!!.error = null


        val addressName = et_address_name!!.text.toString()
        val country = et_country!!.text.toString()
        val postalCode = et_postal_code_to!!.text.toString()
        val city = et_city_to!!.text.toString()
        val state = et_state!!.text.toString()
        val phone = et_phone!!.text.toString()
        val mobile = et_mobile!!.text.toString()
        val email = et_email!!.text.toString()
        val address1 = et_address_1!!.text.toString()
        val address2 = et_address_2!!.text.toString()
        val countryCodePhone = et_country_code_phone!!.text.toString()
        val countryCodeMobile = et_country_code_mobile!!.text.toString()


        var cancel = false
        var focusView: View? = null
        selectedAddressType = 0



        // Order of checks: name, email presence and format, first address line, city, country,
        // phone code, phone presence and format, then the mobile pair; each failing branch skips
        // the rest.
        if (StringValidations.isEmpty(addressName)) {
            isCountrySelected = true
            et_address_name!!.error = getString(R.string.error_field_required)
            focusView = et_address_name
            cancel = true
        }
        // Check for email
        else if (StringValidations.isEmpty(email)) {
            isCountrySelected = true
            et_email!!.error = getString(R.string.error_field_required)
            focusView = et_email
            cancel = true
        } else if (!StringValidations.isEmailValid(email)) {
            isCountrySelected = true
            et_email!!.error = getString(R.string.error_invalid_email)
            focusView = et_email
            cancel = true
        }

        // Check for street field.
        else if (StringValidations.isEmpty(address1)) {
            isCountrySelected = true
            et_address_1!!.error = getString(R.string.error_field_required)
            focusView = et_address_1
            cancel = true
        }

        // Check for city
        else if (StringValidations.isEmpty(city)) {
            isCountrySelected = true
            et_city_to!!.error = getString(R.string.error_field_required)
            focusView = et_city_to
            cancel = true
        }

        // Check for COUNTRY Name
        else if (StringValidations.isEmpty(country)) {
            // No inline error is set because the country comes only from the dialog; clearing
            // isCountrySelected selects the select-country alert below.
            isCountrySelected = false
            cancel = true

        } else if (StringValidations.isEmpty(countryCodePhone)||countryCodePhone.equals(getString(R.string.code),true)) {
            cancel=true
            selectedAddressType=1


        } else if (StringValidations.isEmpty(phone)) {
            isCountrySelected = true
            et_phone!!.error = getString(R.string.error_field_required)
            focusView = et_phone
            cancel = true
        } else if (!StringValidations.isPhoneValid(phone)) {
            isCountrySelected = true
            et_phone!!.error = getString(R.string.error_invalid_phone)
            focusView = et_phone
            cancel = true
        }

        // Check for Mobile
        else if (!(StringValidations.isEmpty(countryCodeMobile)||countryCodeMobile.equals(getString(R.string.code),true)) && mobile.isEmpty()) {
            isCountrySelected = true
            et_mobile!!.error = getString(R.string.error_field_required)
            focusView = et_mobile
            cancel = true
        }
        else if((StringValidations.isEmpty(countryCodeMobile)||countryCodeMobile.equals(getString(R.string.code),true)) && mobile.isNotEmpty()) {
            cancel=true
            selectedAddressType=1
        }
        else if (!StringValidations.isEmpty(mobile) && !StringValidations.isPhoneValid(mobile)) {
            isCountrySelected = true
            et_mobile!!.error = getString(R.string.error_invalid_phone)
            focusView = et_mobile
            cancel = true
        }


        else {
            cancel = false
        }

        // The code alert wins over the country alert, and only otherwise is focus moved to the
        // field carrying the inline error.
        if (cancel) {
            when {
                selectedAddressType==1 -> AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_county_code))
                !isCountrySelected -> AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_county))
                else -> focusView?.requestFocus()
            }
        } else {


            val serviceParams = HashMap<String, Any>()
            // Edit mode reuses the stored AddressNumber, Type and Id; when the address number is
            // null, neither AddressNumber nor Type is put in the map.
            if (isFromEdit) {
                var addressId=""
                var addnumber = addressDetails?.getAddressNumberC()
                val addressArr =addnumber?.split("_".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (addressArr != null) {
                    if (addressArr.size > 1) {
                        // Keeps the part after the first "_": "ABC_12" sends "12", while a value
                        // without "_" is sent whole.
                        serviceParams["AddressNumber"] = addressArr[1]
                    } else {
                        serviceParams["AddressNumber"] = addressArr[0]
                    }
                    // Falls back to "Secondary" when the stored type is null.
                    serviceParams["Type"] = addressDetails?.getTypeC() ?: "Secondary"
                }

                addressId = addressDetails?.getId() ?: ""
                serviceParams["AccountNumber"] = UserSharedPreference.readUserAccountNumber()
                serviceParams["AccountId"] = UserSharedPreference.readUserAccountID()
                serviceParams["City"] = city
                serviceParams["Country"] = country

                // Joins the code and number with "-", the same form setExistingInfo splits; phone
                // is always non-empty here because validation requires it.
                if (StringValidations.isNonEmpty(phone)) {
                    var phoneNo = countryCodePhone + "-" + phone
                    serviceParams["Phone"] = phoneNo
                } else {
                    serviceParams["Phone"] = ""
                }

                if (StringValidations.isNonEmpty(mobile)) {
                    var phoneNo = countryCodeMobile + "-" + mobile
                    serviceParams["Mobile"] = phoneNo
                } else {
                    serviceParams["Mobile"] = ""
                }
                serviceParams["Email"] = email
                serviceParams["PostalCode"] = postalCode
                serviceParams["State"] = state
                serviceParams["Address"] = address1
                serviceParams["Address2"] = address2
                serviceParams["NickName"] = addressName
                serviceParams["AddressId"] = addressId

            } else {


                // A new address is sent as "Primary" when AddressBookFragment.noResultFound is
                // set, and as "Secondary" otherwise.
                if (AddressBookFragment.noResultFound)
                    serviceParams["Type"] = "Primary"
                else
                    serviceParams["Type"] = "Secondary"


                // New addresses get their AddressNumber from CalculationsUtil.getRandomNumber.
                val random = CalculationsUtil.getRandomNumber()

                serviceParams["AddressNumber"] = random
                serviceParams["AccountNumber"] = UserSharedPreference.readUserAccountNumber()
                serviceParams["AccountId"] = UserSharedPreference.readUserAccountID()
                serviceParams["City"] = city
                serviceParams["Country"] = country
                if (StringValidations.isNonEmpty(phone)) {

                    var phoneNo = countryCodePhone + "-" + phone
                    serviceParams["Phone"] = phoneNo
                } else {
                    serviceParams["Phone"] = ""
                }

                if (StringValidations.isNonEmpty(mobile)) {

                    var phoneNo = countryCodeMobile + "-" + mobile
                    serviceParams["Mobile"] = phoneNo
                } else {
                    serviceParams["Mobile"] = ""
                }
                serviceParams["Email"] = email
                serviceParams["PostalCode"] = postalCode
                serviceParams["State"] = state
                serviceParams["Address"] = address1
                serviceParams["Address2"] = address2
                serviceParams["NickName"] = addressName
                // Becomes "" whenever addressDetails is null, as it is when no "Value" argument
                // was given.
                serviceParams["AddressId"] = addressDetails?.getId() ?: ""

            }
            requestUpdateAddress(serviceParams)

        }

    }

    /**
     * Sends the map as the single element of a "parameters" array, so the body reads
     * {"parameters":[{...}]}; create and edit both post to the same endpoint, and the loader shown
     * first is hidden in both callbacks.
     */
    private fun requestUpdateAddress(serviceParams: HashMap<String, Any>) {
        Activities.showLoader(context)
        var jsonParams = JSONObject()
        val jsonArray = JSONArray()
        var entity: StringEntity? = null
        // If building the body throws, entity stays null and the post below still runs with it.
        try {
            val jsonObj = JSONObject(serviceParams)
            jsonArray.put(jsonObj)
            jsonParams.put("parameters", jsonArray)
            entity = StringEntity(jsonParams.toString(), "UTF-8").apply {
                contentType = BasicHeader("Content-Type", "application/json")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        RestClient.post(context, "KSKCreateAccountAddressV1", entity, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                // The response can arrive after the fragment is detached, so the UI is touched
                // only while an activity is present and the fragment is added.
                if (getLifecycleActivity() != null && isAdded) {
                    Activities.hideLoader(context)
                    val errMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, null, errMsg)
                    // A 401 status also triggers CommonAPI.getToken after the alert is shown.
                    if (statusCode == 401) CommonAPI.getToken(context)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                if (getLifecycleActivity() != null && isAdded) {
                    Activities.hideLoader(context)
                    val parser = ResponseParser(responseString)
                    // An HTTP success can still carry a failure status in the body; its message is
                    // shown and the screen stays open so the user can retry.
                    if (parser.isFailed) {
                        AlertOP.showAlert(context, null, parser.statusMessage)
                        return
                    } else {
                        try {
                            // Reloads the profile for the current account number before calling
                            // goBackFragment with 1.
                            CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber())
                            Activities.goBackFragment(context, 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

    }

    /**
     * Records the new state before refreshing, since refreshToolbar skips work while the fragment
     * is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        refreshToolbar()
        Log.i(TAG, "onHiddenChanged: " + isFragmentHidden)
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: ")

    }

    /**
     * Picks the edit or add title from isFromEdit; the remaining arguments are the same in both
     * calls.
     */
    override fun refreshToolbar() {
        if (!isFragmentHidden) {
            if (isFromEdit) {
                ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.edit_address), "", ToolbarOp.Theme.Dark, 0, null, null)
            } else {
                ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.addaddress), "", ToolbarOp.Theme.Dark, 0, null, null)
            }
        }
    }
    /**
     * Set false only when the country is empty; the other field failures set it true, and the code
     * failures leave it as is, which is harmless because selectedAddressType is checked first.
     */
    private var isCountrySelected = true
    private val TAG = javaClass.simpleName

}
