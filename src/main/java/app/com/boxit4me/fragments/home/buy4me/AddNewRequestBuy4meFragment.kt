/*
 * Screen for entering a Buy4me request, used both to create a new one and to edit a saved one. The
 * mode comes from the optional request id in the arguments. When the id is present, onViewCreated
 * stores it in requestId, relabels the submit button and fetches the saved request so
 * onSuccessPackagesAPI can fill the form. The submit button runs validate, which marks every bad
 * field and, only if all pass, calls createNewRequestAPI or updateRequestAPI depending on whether
 * requestId is null. Both send the form as JSON under a "parameters" key, and on a "200" reply
 * onSuccessCreateRequestAPI checks requestId again to decide where to navigate.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.items.CreateBuy4meResponse
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.GetBuy4MeRequestByID
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.customviews.widgets.CurrencyEditText
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.apache.http.protocol.HTTP
import org.json.JSONObject

class AddNewRequestBuy4meFragment : ToolbarFragmentEvent() {

    /**
     * Mirrors the last value passed to onHiddenChanged, so refreshToolbar leaves the toolbar and
     * bottom navigation alone while this fragment is hidden behind another one.
     */
    private var is_Hidden: Boolean = false

    /**
     * Null means create mode. A non-null value means edit mode and is the id of the request being
     * edited. It is set only in onViewCreated, from the REQ_ID argument, and validate,
     * updateRequestAPI and onSuccessCreateRequestAPI all branch on it.
     */
    private var requestId: String? = null

    /**
     * Hides the bottom navigation and draws a dark toolbar titled with the add-new-request string,
     * but only while the fragment is visible.
     */
    override fun refreshToolbar() {
        if (!is_Hidden) {
            Activities.hideBottomNavigation(context, true)
            ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.add_new_request), null, ToolbarOp.Theme.Dark, 0, null, null)
        }
    }

    /**
     * Records the new hidden state before calling refreshToolbar, because refreshToolbar reads
     * is_Hidden to decide whether to redraw.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        is_Hidden = hidden
        refreshToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_add_new_request_buy4me,
            container,
            false
        )
    }

    /**
     * setupListeners runs before the argument check, so the listeners are already attached when
     * onSuccessPackagesAPI later sets the checkboxes. Setting cbCollect4me there therefore also
     * shows or hides the pickup fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "AddNewRequestBuy4me Fragment")
        setupListeners()

        // newInstance always puts REQ_ID, possibly with a null value. getString then returns null
        // and the fragment stays in create mode, so only a real id switches to edit mode.
        arguments?.let {
            it.getString(REQ_ID)?.let { requiredID ->
                this.requestId = requiredID
                (requireView().findViewById(R.id.submitButton) as Button).text = context?.getString(R.string.update)
                // Fills the form asynchronously. Until the reply arrives, the fields show their
                // layout defaults.
                getBuy4meRequestBy(requiredID)
            }
        }
    }

    private fun setupListeners() {

        (requireView().findViewById(R.id.productQuantityEt) as EditText).addTextChangedListener(object : TextWatcher {
            // Clears the field only when its whole content is the single character "0". For
            // example, typing "0" first is undone at once, and deleting the "1" from "10" also
            // empties it. A zero that ends up in front of other digits, such as "05", is not
            // touched here; the quantity regex in validate rejects it instead.
            override fun afterTextChanged(edt: Editable) {
                // A quantity cannot start with zero
                if (edt.length == 1 && edt.toString() == "0") {
                    (requireView().findViewById(R.id.productQuantityEt) as EditText).setText("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        (requireView().findViewById(R.id.cbCollect4me) as CheckBox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // The pickup address and contact fields are only relevant to a collect request, so
            // they follow the checkbox. validate only requires them while it is checked, and both
            // API calls send empty strings for them when it is not.
            override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
                (requireView().findViewById(R.id.pickupAddressEt) as EditText).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                (requireView().findViewById(R.id.ContactNameNumberEt) as EditText).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        })

        (requireView().findViewById(R.id.submitButton) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Validation and submission are one step: validate itself starts the network call
                // when every check passes.
                validate()
            }
        })
    }

    /**
     * Checks every field in turn rather than stopping at the first failure, so all errors appear
     * at once. Each passing field has its error cleared, which removes a message left over from an
     * earlier attempt.
     */
    private fun validate() {
        // Accumulates the result. Any failed check sets it to false and it is never reset to true.
        var ret: Boolean = true
        if ((requireView().findViewById(R.id.productNameEt) as EditText).text.isBlank()) {
            (requireView().findViewById(R.id.productNameEt) as EditText).error = getString(R.string.error_field_required)
            ret = false
        } else {
            (requireView().findViewById(R.id.productNameEt) as EditText).error = null
        }


        if ((requireView().findViewById(R.id.productURLEt) as EditText).text.isBlank()) {
            (requireView().findViewById(R.id.productURLEt) as EditText).error = getString(R.string.error_field_required)
            ret = false
        } else {
            (requireView().findViewById(R.id.productURLEt) as EditText).error = null
        }

        if ((requireView().findViewById(R.id.productQuantityEt) as EditText).text.isBlank()) {
            (requireView().findViewById(R.id.productQuantityEt) as EditText).error = getString(R.string.error_field_required)
            ret = false
        } else {
            // Accepts whole numbers from 1 upward with no leading zero. For example, "12" passes,
            // while "0", "012" and "1.5" fail with the invalid-quantity error.
            val pattern = "^[1-9][0-9]*$"
            if ((requireView().findViewById(R.id.productQuantityEt) as EditText).text.matches(Regex(pattern))) {
                (requireView().findViewById(R.id.productQuantityEt) as EditText).error = null
            } else {
                (requireView().findViewById(R.id.productQuantityEt) as EditText).error = getString(R.string.error_invalid_quantity)
                ret = false
            }
        }

        // Two checks: empty text is reported as required, and non-empty text whose parsed value is
        // zero or negative is reported as invalid. For example, "0.00" counts as invalid.
        if ((requireView().findViewById(R.id.productValueEt) as CurrencyEditText).text.isNullOrBlank()) {
            (requireView().findViewById(R.id.productValueEt) as CurrencyEditText).error = getString(R.string.error_field_required)
            ret = false
        } else {
            if ((requireView().findViewById(R.id.productValueEt) as CurrencyEditText).getCurrencyDouble() <= 0.0) {
                (requireView().findViewById(R.id.productValueEt) as CurrencyEditText).error = getString(R.string.error_invalid_value)
                ret = false
            } else {
                (requireView().findViewById(R.id.productValueEt) as CurrencyEditText).error = null
            }
        }

        // Pickup address and contact are required only for a collect request. When the box is
        // unchecked, their existing errors are not cleared.
        if ((requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked) {
            if ((requireView().findViewById(R.id.pickupAddressEt) as EditText).text.isBlank()) {
                (requireView().findViewById(R.id.pickupAddressEt) as EditText).error = getString(R.string.error_field_required)
                ret = false
            } else {
                (requireView().findViewById(R.id.pickupAddressEt) as EditText).error = null
            }

            if ((requireView().findViewById(R.id.ContactNameNumberEt) as EditText).text.isBlank()) {
                (requireView().findViewById(R.id.ContactNameNumberEt) as EditText).error = getString(R.string.error_field_required)
                ret = false
            } else {
                (requireView().findViewById(R.id.ContactNameNumberEt) as EditText).error = null
            }
        }

        // At least one service must be chosen. This failure is shown as an alert dialog rather
        // than as a field error, because no single field is at fault.
        if (!(requireView().findViewById(R.id.cbBuy4me) as CheckBox).isChecked &&
            !(requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked) {
            AlertOP.showAlert(context, "", getString(R.string.error_buy4me_selection))
            ret = false
        }

        // requestId decides between create and update. It is set only once in onViewCreated, so
        // one fragment instance always submits in the same mode.
        if (ret) {
            if (requestId == null) {
                createNewRequestAPI()
            } else {
                updateRequestAPI()
            }
        }
    }

    /**
     * Shows the loader, builds the request body from the form and posts it. The loader is hidden
     * in both response callbacks.
     */
    private fun createNewRequestAPI() {
        Activities.showLoader(context)
        // Reads the pickup fields only while collect is checked. Otherwise empty strings are sent,
        // even if the fields still hold text, for example text loaded in edit mode.
        val pickupAddress = if ((requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked) {
            (requireView().findViewById(R.id.pickupAddressEt) as EditText).text.toString()
        } else {
            ""
        }
        val contactNumber = if ((requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked) {
            (requireView().findViewById(R.id.ContactNameNumberEt) as EditText).text.toString()
        } else {
            ""
        }

        // The keys are the names the create endpoint receives. AccountNumber comes from the stored
        // user, and the two flags are sent as booleans.
        val myMap = HashMap<String, Any>()
        myMap["AccountNumber"] = UserSharedPreference.readUserAccountNumber()
        myMap["ProductName"] = (requireView().findViewById(R.id.productNameEt) as EditText).text.toString()
        myMap["ProductColor"] = (requireView().findViewById(R.id.productColorEt) as EditText).text.toString()
        myMap["ProductSize"] = (requireView().findViewById(R.id.productSizeEt) as EditText).text.toString()
        myMap["ProductURL"] = (requireView().findViewById(R.id.productURLEt) as EditText).text.toString()

        // Sent as the number from getCurrencyDouble, whereas updateRequestAPI sends
        // getCurrencyText. The two endpoints therefore receive this value in different forms.
        myMap["ProductValue"] = (requireView().findViewById(R.id.productValueEt) as CurrencyEditText).getCurrencyDouble()

        // Quantity is sent as the raw text. validate has already limited it to digits with no
        // leading zero.
        myMap["Quantity"] = (requireView().findViewById(R.id.productQuantityEt) as EditText).text.toString()
        myMap["CustomerComment"] = (requireView().findViewById(R.id.customerCommentsEt) as EditText).text.toString()
        myMap["OrderNumber"] = (requireView().findViewById(R.id.productOrderNumberEt) as EditText).text.toString()
        myMap["MerchantName"] = (requireView().findViewById(R.id.productMerchantEt) as EditText).text.toString()
        myMap["ContactNameAndNumber"] = contactNumber
        myMap["PickupAddress"] = pickupAddress
        myMap["IsPickup"] = (requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked
        myMap["IsBuy4me"] = (requireView().findViewById(R.id.cbBuy4me) as CheckBox).isChecked

        // The body has the form {"parameters": {...form fields...}}, encoded as UTF-8 with an
        // application/json content type.
        val myJSON = JSONObject()
        val dataJSON = JSONObject(myMap)
        var params: StringEntity? = null
        try {
            myJSON.put("parameters", dataJSON)
            params = StringEntity(myJSON.toString(), "UTF-8")
            params.contentType = BasicHeader(HTTP.CONTENT_TYPE, "application/json")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // lifecycleActivity is passed as the request context. The callbacks below may run after
        // the user has left this screen.
        RestClient.post(lifecycleActivity, Constants_API.CreateBuy4MeRequest, params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                lifecycleActivity?.let {
                    // Returns if the fragment has been detached while the request was in flight.
                    // Without this check, getString would throw on a fragment that is not
                    // attached.
                    if (!isAdded) return
                    val errorMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage)
                    // A 401 reply also triggers CommonAPI.getToken after the alert is shown. The
                    // request itself is not retried here.
                    if (statusCode == 401) CommonAPI.getToken(context)
                }
            }
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                lifecycleActivity?.let {
                    if (!isAdded) return
                    val _responseParser = ResponseParser(responseString)
                    // The reply is checked at two levels. First, ResponseParser decides whether
                    // the server marked the call as failed: a status of 500 gets a generic
                    // message, and any other failure shows the server's own message. After that,
                    // the statusCode field of the parsed body must be the string "200".
                    if (_responseParser.isFailed()) {
                        if (_responseParser.getStatusCode() == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert), _responseParser.getStatusMessage())
                        }
                    } else {
                        try {
                            val jsonObject = JSONObject(responseString)
                            val Obj = Gson().fromJson(jsonObject.toString(), CreateBuy4meResponse::class.java)
                            // statusCode is compared as a string, so a body carrying the numeric
                            // value 200 would only match if Gson turned it into "200".
                            if (Obj.statusCode == "200") {
                                onSuccessCreateRequestAPI()
                            } else {
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                            }
                        } catch (ex: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    /**
     * Mirrors createNewRequestAPI but targets the update endpoint. Its body carries
     * Buy4MeRequestId instead of AccountNumber. It reuses CreateBuy4meResponse to read the reply
     * and the same success handler.
     */
    private fun updateRequestAPI() {
        Activities.showLoader(context)
        val pickupAddress = if ((requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked) {
            (requireView().findViewById(R.id.pickupAddressEt) as EditText).text.toString()
        } else {
            ""
        }
        val contactNumber = if ((requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked) {
            (requireView().findViewById(R.id.ContactNameNumberEt) as EditText).text.toString()
        } else {
            ""
        }

        val myMap = HashMap<String, Any>()
        // validate calls this method only when requestId is non-null, so orEmpty just satisfies
        // the map's non-null value type.
        myMap["Buy4MeRequestId"] = requestId.orEmpty()
        myMap["ProductName"] = (requireView().findViewById(R.id.productNameEt) as EditText).text.toString()
        myMap["ProductColor"] = (requireView().findViewById(R.id.productColorEt) as EditText).text.toString()
        myMap["ProductSize"] = (requireView().findViewById(R.id.productSizeEt) as EditText).text.toString()
        myMap["ProductURL"] = (requireView().findViewById(R.id.productURLEt) as EditText).text.toString()

        // Sent as the formatted text from getCurrencyText, unlike the numeric value sent on
        // create.
        myMap["ProductValue"] = (requireView().findViewById(R.id.productValueEt) as CurrencyEditText).getCurrencyText()

        myMap["Quantity"] = (requireView().findViewById(R.id.productQuantityEt) as EditText).text.toString()
        myMap["CustomerComment"] = (requireView().findViewById(R.id.customerCommentsEt) as EditText).text.toString()
        myMap["OrderNumber"] = (requireView().findViewById(R.id.productOrderNumberEt) as EditText).text.toString()
        myMap["MerchantName"] = (requireView().findViewById(R.id.productMerchantEt) as EditText).text.toString()
        myMap["ContactNameAndNumber"] = contactNumber
        myMap["PickupAddress"] = pickupAddress
        myMap["IsPickup"] = (requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked
        myMap["IsBuy4me"] = (requireView().findViewById(R.id.cbBuy4me) as CheckBox).isChecked

        val myJSON = JSONObject()
        val dataJSON = JSONObject(myMap)
        var params: StringEntity? = null
        try {
            myJSON.put("parameters", dataJSON)
            params = StringEntity(myJSON.toString(), "UTF-8")
            params.contentType = BasicHeader(HTTP.CONTENT_TYPE, "application/json")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Failure and success handling are the same as in createNewRequestAPI: an early return
        // once detached, getToken on 401, and a generic message on a 500 status or a parse error.
        RestClient.post(lifecycleActivity, Constants_API.UpdateBuy4MeRequest, params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                lifecycleActivity?.let {
                    if (!isAdded) return
                    val errorMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage)
                    if (statusCode == 401) CommonAPI.getToken(context)
                }
            }
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                lifecycleActivity?.let {
                    if (!isAdded) return
                    val _responseParser = ResponseParser(responseString)
                    if (_responseParser.isFailed()) {
                        if (_responseParser.getStatusCode() == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert), _responseParser.getStatusMessage())
                        }
                    } else {
                        try {
                            val jsonObject = JSONObject(responseString)
                            val Obj = Gson().fromJson(jsonObject.toString(), CreateBuy4meResponse::class.java)
                            if (Obj.statusCode == "200") {
                                // Shares the success handler with create. That handler checks
                                // requestId, which is non-null here, so an update ends by popping
                                // the back stack.
                                onSuccessCreateRequestAPI()
                            } else {
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                            }
                        } catch (ex: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    /**
     * After a create, the app moves to the requests list through gotoSkipFragment. After an edit,
     * popping the back stack returns to the screen that opened this one.
     */
    private fun onSuccessCreateRequestAPI() {
        if (requestId == null) {
            Activities.gotoSkipFragment(context, Buy4meRequestsFragment())
        } else {
            lifecycleActivity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Loads a saved request for editing. The id is sent as the Buy4MeRequestId query parameter of
     * a GET request.
     */
    private fun getBuy4meRequestBy(requiredID: String) {
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("Buy4MeRequestId", requiredID)
        RestClient.get(Constants_API.GetBuy4MeRequestByID, params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                lifecycleActivity?.let {
                    if (!isAdded) return
                    val errorMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage)
                    if (statusCode == 401) CommonAPI.getToken(context)
                }
            }
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                lifecycleActivity?.let {
                    if (!isAdded) return
                    val _responseParser = ResponseParser(responseString)
                    if (_responseParser.isFailed()) {
                        if (_responseParser.getStatusCode() == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert), _responseParser.getStatusMessage())
                        }
                    } else {
                        try {
                            val jsonObject = JSONObject(responseString)
                            val dataObject = Gson().fromJson(jsonObject.toString(), GetBuy4MeRequestByID::class.java)
                            // Only a "200" body fills the form. Any other status code in a reply
                            // that ResponseParser did not mark as failed leaves the fields as they
                            // were, and no alert is shown.
                            if (dataObject.statusCode == "200") onSuccessPackagesAPI(dataObject)
                        } catch (ex: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    private fun onSuccessPackagesAPI(data: GetBuy4MeRequestByID?) {
        // Does nothing when the data or its objBuy4MeRequest is null. The pickup fields are filled
        // even when the request is not a pickup; they stay hidden and are not submitted until
        // collect is checked. A null product value is shown as 0.0, which validate would then
        // reject as invalid. Null flags leave both checkboxes unchecked.
        data?.objBuy4MeRequest?.let {

            (requireView().findViewById(R.id.productNameEt) as EditText).setText(it.productNameC)
            (requireView().findViewById(R.id.productSizeEt) as EditText).setText(it.productSizeC)
            (requireView().findViewById(R.id.productURLEt) as EditText).setText(it.productURLC)
            (requireView().findViewById(R.id.productValueEt) as CurrencyEditText).setCurrencyValue(it.productValueC?: 0.0)
            (requireView().findViewById(R.id.productQuantityEt) as EditText).setText(it.quantityC.toString())
            (requireView().findViewById(R.id.productOrderNumberEt) as EditText).setText(it.orderNumberC)
            (requireView().findViewById(R.id.productColorEt) as EditText).setText(it.productColorC)
            (requireView().findViewById(R.id.customerCommentsEt) as EditText).setText(it.customerCommentC)
            (requireView().findViewById(R.id.productMerchantEt) as EditText).setText(it.merchantC)

            (requireView().findViewById(R.id.pickupAddressEt) as EditText).setText(it.pickupAddressC)
            (requireView().findViewById(R.id.ContactNameNumberEt) as EditText).setText(it.contactNameAndNumberC)

            (requireView().findViewById(R.id.cbBuy4me) as CheckBox).isChecked = it.isBuy4MeC ?: false
            (requireView().findViewById(R.id.cbCollect4me) as CheckBox).isChecked = it.isPickupC ?: false
        }
    }

    /**
     * Holds the argument key and the factory. Use newInstance so that the id reaches onViewCreated
     * through the arguments Bundle.
     */
    companion object {
        /**
         * Must be the same key for putString in newInstance and getString in onViewCreated, or
         * edit mode is never entered.
         */
        private const val REQ_ID = "GETBuy4me_REQ_ID"
        /**
         * Pass null to open an empty form for a new request. Pass an existing request id to load
         * that request and submit it as an update.
         */
        fun newInstance(requiredID: String?): AddNewRequestBuy4meFragment {
            val args: Bundle = Bundle()
            args.putString(REQ_ID, requiredID)
            val fragment = AddNewRequestBuy4meFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
