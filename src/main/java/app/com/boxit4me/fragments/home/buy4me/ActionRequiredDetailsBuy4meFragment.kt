/*
 * Shows the details of one request handed in through the fragment arguments, and lets the user
 * answer it with a comment, a spinner choice or both, then posts that answer to the server.
 * `newInstance` serializes the request to JSON in the arguments. `onViewCreated` parses it back
 * into `data`, fills the labelled text views and wires the submit button. The button runs
 * `validate`, which calls `updateRequestAPI`; a successful reply ends in
 * `onSuccessCreateRequestAPI`, which leaves the screen. `is_Hidden` is shared between
 * `onHiddenChanged` and `refreshToolbar`, so the toolbar is only rebuilt while the fragment is
 * visible.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.items.CreateBuy4meResponse
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.ObjBuy4MeRequest
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.UIUtils
import app.com.boxit4me.utils.toolbar.MenuItem
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

class ActionRequiredDetailsBuy4meFragment : ToolbarFragmentEvent() {

    /**
     * Stays null until `onViewCreated` parses the arguments. Both `setupData` and
     * `updateRequestAPI` return early when it is null, so a missing argument leaves the views as
     * inflated and makes submit do nothing.
     */
    private var data: ObjBuy4MeRequest? = null
    /**
     * Starts false, so `refreshToolbar` acts until `onHiddenChanged` reports the fragment as
     * hidden.
     */
    private var is_Hidden = false

    companion object {
        /**
         * `newInstance` writes the JSON under this key and `onViewCreated` reads it back, so the
         * two must use the same key.
         */
        private const val REQ_DATA = "Buy4me_REQ_DATA"

        /**
         * The request goes into the Bundle as a Gson JSON string, and `onViewCreated` turns it
         * back into an `ObjBuy4MeRequest` with `fromJson`.
         */
        fun newInstance(data: ObjBuy4MeRequest): ActionRequiredDetailsBuy4meFragment {
            val bundle = Bundle()
            bundle.putString(REQ_DATA, Gson().toJson(data))
            val fragment = ActionRequiredDetailsBuy4meFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Does nothing while hidden. Otherwise it hides the bottom navigation and sets a dark toolbar
     * titled with the action_required string, with no menu items.
     */
    override fun refreshToolbar() {
        if (!is_Hidden) {
            Activities.hideBottomNavigation(context, true)
            ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.action_required), null, ToolbarOp.Theme.Dark, 0, null, *arrayOf<MenuItem?>(null))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The flag must be stored before `refreshToolbar` runs, because that method reads it to
        // decide whether to act.
        is_Hidden = hidden
        refreshToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_required_details_buy4me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "ActionRequiredDetailsBuy4me Fragment")

        // If the arguments or the stored string are missing, `data` stays null and `setupData`
        // below returns without filling anything.
        val req = arguments
        if (req != null) {
            val dataStr = req.getString(REQ_DATA)
            if (dataStr != null) {
                data = Gson().fromJson(dataStr, ObjBuy4MeRequest::class.java)
            }
        }

        setupClickListeners()
        // Must run after the parsing above, since it reads `data`.
        setupData()
    }

    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.submitButton).setOnClickListener {
            validate()
        }
    }

    private fun setupData() {
        if (data == null) {
            return
        }

        // Each row shows a label from a string resource followed by ": ", then the matching value
        // from `data`, both passed to `set2TextColors`.
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.requestIdTv), context?.getString(R.string.request_id) + ": ", data!!.pId())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.productNameTv), context?.getString(R.string.product_name) + ": ", data!!.pName())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.productColorTv), context?.getString(R.string.color) + ": ", data!!.color())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.productSizeTv), context?.getString(R.string.size) + ": ", data!!.pSize())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.productURLTv), context?.getString(R.string.url) + ": ", data!!.pURL())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.productValueTv), context?.getString(R.string.unit_price) + ": ", data!!.pValue())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.productQuantityTv), context?.getString(R.string.quantity) + ": ", data!!.pQuantity())

        // The charge rows follow the same label-plus-value pattern as the product rows above.
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.cardChargesTv), context?.getString(R.string.credit_card_charges) + ": ", data!!.cardCharges())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.serviceChargesTv), context?.getString(R.string.boxit4me_charges) + ": ", data!!.serviceCharges())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.actionRequiredTv), context?.getString(R.string.action_required) + ": ", data!!.actionRequired())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.hubShippingChargesTv), context?.getString(R.string.hub_shipping_charges) + ": ", data!!.hubShippingCharges())
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.taxTv), context?.getString(R.string.tax) + ": ", data!!.taxes())

        // The details row comes last, again as a label plus the value from `data`.
        UIUtils.set2TextColors(requireView().findViewById<TextView>(R.id.actionRequiredDetailsTv), context?.getString(R.string.details) + ": ", data!!.details())
    }

    /**
     * Validation on input fields
     */
    private fun validate() {
        // Submission needs either a non-blank comment or a spinner position other than 0. A blank
        // comment with position 0 shows an alert and sends nothing. A blank comment with position
        // 2 goes ahead with an empty comment.
        val customerComments = requireView().findViewById<EditText>(R.id.customerCommentsEt).text.toString()
        if (customerComments.isBlank()) {
            val position = requireView().findViewById<Spinner>(R.id.actionReqSpinner).selectedItemPosition
            if (position == 0) {
                AlertOP.showAlert(context, "", "Please enter comment or select value")
                return
            }
        }

        // The current item's text is sent even when the position is 0, which happens when the user
        // typed a comment and left the spinner on its first entry.
        val selectedItem = requireView().findViewById<Spinner>(R.id.actionReqSpinner).selectedItem.toString()
        updateRequestAPI(customerComments, selectedItem)
    }

    private fun updateRequestAPI(comment: String, selectedAction: String) {
        if (data == null) {
            return
        }
        // Each of the two response callbacks hides this loader again.
        Activities.showLoader(context)

        // The map holds the request's own id and product fields from `data`, plus the user's
        // comment and spinner text, under the key names the server call uses.
        val params = java.util.HashMap<String, Any?>()
        params["Buy4MeRequestId"] = data!!.id
        params["ProductName"] = data!!.name
        params["ProductColor"] = data!!.productColorC
        params["ProductSize"] = data!!.productSizeC
        params["ProductURL"] = data!!.productURLC
        params["ProductValue"] = data!!.productValueC
        params["Quantity"] = data!!.quantityC
        params["CustomerComment"] = comment
        params["strActionRequired"] = selectedAction

        val postPrams = JSONObject()
        var entity: StringEntity? = null
        try {
            // The body has the shape {"parameters": {...map entries...}}. The entity is sent as
            // UTF-8 with a JSON content type.
            postPrams.put("parameters", JSONObject(params as Map<String, *>))
            entity = StringEntity(postPrams.toString(), "UTF-8")
            entity.setContentType(BasicHeader("Content-Type", "application/json"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RestClient.post(
                lifecycleActivity,
                Constants_API.UpdateBuy4MeRequest,
                entity,
                object : TextHttpResponseHandler() {
                    // The loader is hidden before the `isAdded` check, so it is dismissed even
                    // after the fragment has detached. Alerts are shown only while the fragment is
                    // attached.
                    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                        Activities.hideLoader(context)
                        if (lifecycleActivity != null && isAdded) {
                            val statusMessage = ResponseParser.getErrorMessage(statusCode)
                            AlertOP.showAlert(context, getString(R.string.alert), statusMessage)
                            // On 401, after the alert, `CommonAPI.getToken` is called. This
                            // request is not sent again.
                            if (statusCode == 401) {
                                CommonAPI.getToken(context)
                            }
                        }
                    }

                    // An HTTP success can still carry a failure. `ResponseParser` checks the body
                    // first, then the body's own statusCode decides between success and a generic
                    // alert.
                    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                        Activities.hideLoader(context)
                        if (lifecycleActivity != null && isAdded) {
                            val parser = ResponseParser(responseString)
                            if (parser.isFailed) {
                                // A body status of 500 gets the generic "contact us" message. Any
                                // other failure shows the server's own status message.
                                if (parser.statusCode == 500) {
                                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                                } else {
                                    AlertOP.showAlert(context, getString(R.string.alert), parser.statusMessage)
                                }
                            } else {
                                try {
                                    // Any exception while re-parsing the JSON or mapping it with
                                    // Gson falls to the catch below and shows the generic alert.
                                    val loginResponse = JSONObject(responseString)
                                    val gsonObj: CreateBuy4meResponse = Gson().fromJson(loginResponse.toString(), CreateBuy4meResponse::class.java)
                                    // The status is compared as the string "200", so a body
                                    // carrying any other string, or none, counts as a failure.
                                    if (gsonObj.statusCode == "200") {
                                        onSuccessCreateRequestAPI()
                                    } else {
                                        AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                                    }
                                } catch (e: Exception) {
                                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                                }
                            }
                        }
                    }
                })
    }

    private fun onSuccessCreateRequestAPI() {
        // Returns to the previous screen by popping the back stack. No result is handed back to
        // it.
        lifecycleActivity?.supportFragmentManager?.popBackStack()
    }
}
