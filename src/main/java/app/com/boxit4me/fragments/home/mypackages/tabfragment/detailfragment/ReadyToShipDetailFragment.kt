/*
 * Runs the payment step for shipping a set of packages. It shows the shipping rates passed in the
 * arguments, lets the user toggle insurance, extra packing, gift wrapping, wallet use, a coupon or
 * a bank promotion, and opens a payment page in a web view. Each option change first flips its own
 * flag or checkbox, then posts the whole option set to the rate endpoint. A successful reply
 * replaces shipmentPriceData and redraws the charges, the price and the payment picker, while any
 * failure sends the same callee type to onFailurePackagesAPI, which flips that option back. Two
 * GET requests made at start-up fill the bank promotion spinner and the payment method spinner
 * asynchronously. Every price and charge view reads the rate at selectedShipmentIndex, and the
 * spinner text in selectedPaymentOption decides between the PayPal, bank and card paths.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.TooltipCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.fragments.WebviewFragment
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.ReadyToShipAdapter
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.items.BankDetailsResponse
import app.com.boxit4me.items.BankPromotionData
import app.com.boxit4me.items.BankPromotionsResponse
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.FirebasePaymentLog
import app.com.boxit4me.items.GetOrderPriceType
import app.com.boxit4me.items.KotlinHelperFunctions
import app.com.boxit4me.items.LstAllRatesForPayment
import app.com.boxit4me.items.MyPackagesResponse
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.items.roundTo
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.CalculationsUtil
import app.com.boxit4me.utils.ShipUtility
import app.com.boxit4me.utils.customviews.CustomCheckBox
import app.com.boxit4me.utils.customviews.CustomEditText
import app.com.boxit4me.utils.customviews.CustomTextView
import app.com.boxit4me.utils.customviews.widgets.CustomButton
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import java.util.Locale

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

/**
 * The shipping rate list's adapter reports row taps back through onItemClick, which is why this
 * fragment is passed to ReadyToShipAdapter as its OnViewHolderClick.
 */
class ReadyToShipDetailFragment : ToolbarFragmentEvent(), OnViewHolderClick  {
    /**
     * Redraws the toolbar with the ship title only while the fragment is visible, so a hidden
     * fragment never overwrites the toolbar of the one shown above it.
     */
    override fun refreshToolbar() {
        if (!hidden) {
            ToolbarOp.refresh(
                view, lifecycleActivity, getString(R.string.ship), null, ToolbarOp.Theme.Dark, 0,
                null, null
            )
        }
    }

    /**
     * Used only by the bank promotion request to log its failures.
     */
    private val LOG_TAG = "RTS_DETAIL_Fragment"

    /**
     * One entry per shipping rate, with the current one at selectedShipmentIndex. The whole list
     * is replaced after each successful re-price, while the index is kept.
     */
    private var shipmentPriceData: List<LstAllRatesForPayment> = arrayListOf()
    private var adapter: ReadyToShipAdapter? = null

    /**
     * Comma-separated package ids from the arguments. They are sent as-is to the rate endpoint,
     * and with underscores in the payment URL, so "12,34" becomes "12_34".
     */
    private var packageIds: String = ""
    private var addressId: String = ""
    private var hubAddressId: String = ""

    /**
     * Holds the text of the chosen spinner item. isPayPalSelected and isBankSelected match
     * substrings of it, so this default counts as neither and leads to the card payment path.
     */
    private var selectedPaymentOption: String = "Debit or Credit Card"

    /**
     * These three flags are flipped before the re-price request is sent and flipped back by
     * onFailurePackagesAPI if it fails, so they always reflect what was last priced.
     */
    private var isInsuranceSelected: Boolean = false
    private var IS_EXTRA_PACKING = false
    private var IS_GIFT_WRAPPING = false

    /**
     * Mirrors the value from onHiddenChanged so refreshToolbar can skip redraws while another
     * fragment covers this one.
     */
    private var hidden = false

    /**
     * Refreshing here makes the toolbar title come back when this fragment is shown again after
     * being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        refreshToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ready_to_ship_detail, container, false)
    }

    /**
     * The order matters. initData must run before setupData, because setupData reads
     * packagesTotalPrice, the adapter and shipmentPriceData[0]. The payment methods request comes
     * last, so its reply can read the selected rate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseHelperFun.setScreenName(
            context, lifecycleActivity, "ReadyToShipDetail Fragment"
        )

        // The bank promotion reply arrives asynchronously, normally after setupData has already
        // laid out the promotion card.
        getBankPromoCodes()

        initData()
        setupData()

        getPaymentOptionsAPI()
    }

    /**
     * Copies the navigation arguments into fields, marks the preferred rate as selected, and wires
     * the pay button, the wallet checkbox and the payment method spinner.
     */
    private fun initData() {
        arguments?.let {
            // A TypeToken keeps the element type of the generic List, so Gson builds
            // LstAllRatesForPayment objects instead of plain maps.
            val typeProduct = object : TypeToken<List<LstAllRatesForPayment>>() {}.type
            shipmentPriceData = Gson().fromJson(it.getString("packagesData", ""), typeProduct)
            packagesTotalPrice = it.getDouble("packagesTotalPrice", 0.0)
            addressId = it.getString("addressId", "")
            packageIds = it.getString("packageIds", "")
            hubAddressId = it.getString("hubAddressId", "")
            IS_EXTRA_PACKING = it.getBoolean("extraPacking", false)
            IS_GIFT_WRAPPING = it.getBoolean("giftWrapping", false)
        }
        // The preferred rate becomes the first selection, and each item's isSelected flag is set
        // to match it so the adapter can draw that row as chosen.
        selectedShipmentIndex = KotlinHelperFunctions.getPreferredShippingTypeIndexOf(
            shipmentPriceData
        )

        shipmentPriceData.forEachIndexed { index, item ->
            item.isSelected = index == selectedShipmentIndex
        }

        // The activity must be attached here, because of the non-null assertion.
        adapter = ReadyToShipAdapter(lifecycleActivity!!, this@ReadyToShipDetailFragment)
        adapter?.addAll(shipmentPriceData)

        requireView().findViewById<CustomButton>(R.id.btn_pay).setOnClickListener {
            showPaymentWebView()
        }

        // By the time this click listener runs, the checkbox has already toggled itself.
        // getPackagesPrice then sends the new isChecked value, and the WALLET branch of
        // onFailurePackagesAPI inverts it back if pricing fails.
        requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox)
            .setOnClickListener {
                getPackagesPrice(GetOrderPriceType.WALLET)
            }

        // This rate is captured once, so the spinner listener below and the tooltip use the rate
        // that was selected at start-up, even after the user picks another row or the list is
        // re-priced.
        val payment = shipmentPriceData[selectedShipmentIndex]
        requireView().findViewById<Spinner>(R.id.payWithSpinner).onItemSelectedListener = null
        requireView().findViewById<Spinner>(R.id.payWithSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Fires when the spinner gets a new adapter or a new selection. It stores the
                // option text and then redraws the PayPal row, the price and the additional
                // charges for that option.
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    selectedPaymentOption = parent?.getItemAtPosition(position).toString()

                    // The PayPal charges row appears only when PayPal is chosen and the start-up
                    // rate offers PayPal charges.
                    if (isPayPalSelected() && payment.isPayPalChargesAvailable()) {
                        requireView().findViewById<RelativeLayout>(R.id.containerPayPalCharges).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.containerPayPalCharges).visibility =
                            View.GONE
                    }

                    updateFinalPrice(GetOrderPriceType.DEFAULT)

                    updateAdditionalChargesData()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("Not yet implemented")
                }

            }

        // payPalPercentage is shown as a fraction times 100, so a value of 0.05 is displayed as
        // roughly "+5.0%".
        TooltipCompat.setTooltipText(
            requireView().findViewById<ImageView>(R.id.payPalChargesInfo),
            "+${payment.payPalPercentage() * 100}% extra charges for PayPal"
        )
    }

    /**
     * Sets the initial state of the option views, binds the rate list, draws the first charges and
     * price, and decides whether the wallet card is shown.
     */
    private fun setupData() {
        // Insurance is offered only when the package total reaches the stored threshold. For
        // example, with a threshold of 100, a total of exactly 100 shows the row and 99.99 hides
        // it.
        if (packagesTotalPrice >= UserSharedPreference.readInsuranceThreshold().toDouble()) {
            requireView().findViewById<LinearLayout>(R.id.ll_insurance_layout).visibility =
                View.VISIBLE

            // The listener is on the whole row, not on the checkbox, so the flag and the checkbox
            // are flipped together by hand before re-pricing.
            requireView().findViewById<LinearLayout>(R.id.ll_insurance_layout).setOnClickListener {
                isInsuranceSelected = !isInsuranceSelected
                requireView().findViewById<CheckBox>(R.id.cb_insurance).isChecked =
                    isInsuranceSelected
                getPackagesPrice(GetOrderPriceType.INSURANCE)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_insurance_layout).visibility =
                View.GONE
        }

        // These checkboxes start from the argument flags. Their clicks toggle the checkbox itself
        // and flip the matching field, so both stay in step.
        requireView().findViewById<CustomCheckBox>(R.id.cb_extra_packing).isChecked = IS_EXTRA_PACKING
        requireView().findViewById<CustomCheckBox>(R.id.cb_gift_wrapping).isChecked = IS_GIFT_WRAPPING

        requireView().findViewById<CustomCheckBox>(R.id.cb_extra_packing).setOnClickListener {
            IS_EXTRA_PACKING = !IS_EXTRA_PACKING
            getPackagesPrice(GetOrderPriceType.EXTRA_PACKING)
        }

        requireView().findViewById<CustomCheckBox>(R.id.cb_gift_wrapping).setOnClickListener {
            IS_GIFT_WRAPPING = !IS_GIFT_WRAPPING
            getPackagesPrice(GetOrderPriceType.GIFT_WRAPPING)
        }

        requireView().findViewById<RecyclerView>(R.id.rtsRecyclerView).layoutManager =
            LinearLayoutManager(lifecycleActivity)
        requireView().findViewById<RecyclerView>(R.id.rtsRecyclerView).adapter = adapter

        // The charges and price are drawn before payment methods arrive, so at this point they use
        // the default card option.
        updateAdditionalChargesData()

        updateFinalPrice(GetOrderPriceType.DEFAULT)

        // A blank coupon sends no request at all. A non-blank one is sent with the current option
        // set and handled as COUPON_REDEEM.
        requireView().findViewById<CustomButton>(R.id.btn_redeem).setOnClickListener {
            if (requireView().findViewById<CustomEditText>(R.id.et_coupon).text!!.isNotBlank()) {
                getPackagesPrice(GetOrderPriceType.COUPON_REDEEM)
            }
        }

        // The wallet card depends only on the first rate's remaining wallet amount, whatever row
        // is selected, and stays hidden when the cached profile blocks wallet transactions.
        if (!isWalletUseBlocked() && shipmentPriceData[0].remainingWalletAmount != null && shipmentPriceData[0].remainingWalletAmount!! > 0) { // if wallet amount exists
            val walletAmount = shipmentPriceData[0].remainingWalletAmount!!
            // The amount is formatted in the US locale to two decimals, so 12.5 becomes " (USD
            // 12.50)" whatever the device language is.
            val walletAmountString = String.format(Locale.US, " (USD %.2f)", walletAmount)
            val text = getString(R.string.use_wallet_amount) + walletAmountString
            requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).text = text
            requireView().findViewById<CardView>(R.id.walletAmountCardView).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<CardView>(R.id.walletAmountCardView).visibility = View.GONE
        }
    }

    /**
     * packagesTotalPrice comes from the arguments and only gates the insurance row.
     * selectedShipmentIndex indexes shipmentPriceData for every price view.
     */
    private var packagesTotalPrice = 0.0
    private var selectedShipmentIndex = 0

    /**
     * Sets the additional charges card for the selected rate. Service charges take precedence and
     * show the card with their own row. Otherwise, PayPal charges show the card with the service
     * row hidden, and in any other case the card is hidden.
     */
    private fun updateAdditionalChargesData() {
        val payment = shipmentPriceData[selectedShipmentIndex]

        if (payment.isServiceCharges()) {
            requireView().findViewById<CardView>(R.id.cv_additional_charges).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.serviceChargesContainer).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_service_charges).text =
                payment.getServiceChargesVal()
        } else if (payment.isPayPalChargesAvailable() && isPayPalSelected()) {
            requireView().findViewById<CardView>(R.id.cv_additional_charges).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.serviceChargesContainer).visibility =
                View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.cv_additional_charges).visibility = View.GONE
        }

        // The PayPal row is set apart from the cases above. Its text is refreshed even when the
        // row is hidden, so it is current when PayPal is picked later.
        requireView().findViewById<RelativeLayout>(R.id.containerPayPalCharges).visibility =
            if (payment.isPayPalChargesAvailable() && isPayPalSelected()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_paypal_charges).text =
            payment.getPayPalPayableVal()
    }

    /**
     * Redraws the discount and payable price for the selected rate and settles whether the bank
     * promotion card may show. calleeType matters only when it is COUPON_REDEEM, which marks a
     * coupon that was just accepted.
     */
    private fun updateFinalPrice(calleeType: GetOrderPriceType) {
        val payment = shipmentPriceData[selectedShipmentIndex]

        // promoCode is taken from the coupon field only when the repriced rate reports a discount.
        // A redeemed code that yields no discount leaves promoCode unchanged.
        if (payment.isDiscount()) {
            if (requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox)
                    .isChecked
            ) { // if wallet is checked
                // A coupon and a bank promotion cannot both apply. Once a coupon is accepted or
                // already held, the coupon views are locked and the promotion card is hidden.
                if (calleeType == GetOrderPriceType.COUPON_REDEEM || promoCode.isNotBlank()) { // if coupon is applied, invalidate selected bank promotion
                    promoCode = requireView().findViewById<CustomEditText>(R.id.et_coupon).text.toString()
                    disablePromoCodeViews()
                    requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility =
                        View.GONE
                } else if (payment.getPayableAmount(isPayPalSelected()) == 0.0) { // if discount makes payable amount 0, invalidate selected bank promotion
                    requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility =
                        View.GONE
                } else if (bankPromotionsArray.isNotEmpty()) {
                    requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility =
                        View.VISIBLE
                }
            } else {
                if (calleeType == GetOrderPriceType.COUPON_REDEEM || promoCode.isNotBlank()) { // if coupon is applied, invalidate selected bank promotion
                    promoCode = requireView().findViewById<CustomEditText>(R.id.et_coupon).text.toString()
                    disablePromoCodeViews()
                    requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility =
                        View.GONE
                }
            }

            // With a discount, tv_discount shows the total before discount and tv_price shows the
            // payable amount. Both include PayPal charges when PayPal is chosen.
            requireView().findViewById<CustomTextView>(R.id.tv_discount).visibility = View.VISIBLE
            requireView().findViewById<CustomTextView>(R.id.tv_discount).text = ShipUtility.getLocalPriceText(
                context,
                payment.getTotalAmountBeforeDiscount(isPayPalSelected()),
                payment.getTotalAmountBeforeDiscountLocal(isPayPalSelected()),
                payment.strCurrencyLocal,
                false,
                payment.isAmountLocal()
            )
            requireView().findViewById<CustomTextView>(R.id.tv_price).text = ShipUtility.getLocalPriceText(
                context,
                payment.getPayableAmount(isPayPalSelected()),
                payment.getPayableAmountLocal(isPayPalSelected()),
                payment.strCurrencyLocal,
                false,
                payment.isAmountLocal()
            )
        } else {
            // Without a discount, the promotion card reappears if promotions were loaded, and only
            // the payable price is shown.
            if (bankPromotionsArray.isNotEmpty()) {
                requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility =
                    View.VISIBLE
            }
            requireView().findViewById<CustomTextView>(R.id.tv_discount).visibility = View.GONE
            requireView().findViewById<CustomTextView>(R.id.tv_price).text = ShipUtility.getLocalPriceText(
                context,
                payment.getPayableAmount(isPayPalSelected()),
                payment.getPayableAmountLocal(isPayPalSelected()),
                payment.strCurrencyLocal,
                true,
                payment.isAmountLocal()
            )
        }
    }

    /**
     * Switches the chosen rate, redraws prices and rows, then rebuilds the payment picker, because
     * the offered methods are fetched for the new rate's payable amount.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (position >= 0 && shipmentPriceData.size >= position) {
            selectedShipmentIndex = position
            shipmentPriceData.forEachIndexed { index, item ->
                item.isSelected = index == selectedShipmentIndex
            }

            updateAdditionalChargesData()

            updateFinalPrice(GetOrderPriceType.DEFAULT)

            adapter?.notifyDataSetChanged()

            updatePaymentPicker()
        }
    }

    /**
     * Re-prices the packages with every current option in a single JSON body wrapped under
     * "parameters". Each toggle sends the full state, not just the changed option, so the server
     * always prices the complete combination.
     */
    private fun getPackagesPrice(calleeType: GetOrderPriceType) {
        Activities.showLoader(context)

        val parameters = HashMap<String, Any>()
        parameters["AccountNumber"] = UserSharedPreference.readUserAccountNumber()
        parameters["strPackageIds"] = packageIds
        parameters["strAddressId"] = addressId
        parameters["blnInsurance"] = isInsuranceSelected
        parameters["blnExtraPacking"] = IS_EXTRA_PACKING
        parameters["blnGiftWapping"] = IS_GIFT_WRAPPING
        // The coupon text is sent on every call, not only on redeem, so an accepted code stays
        // applied while other options change.
        parameters["strPromoCode"] =
            requireView().findViewById<CustomEditText>(R.id.et_coupon).text.toString()

        parameters["blnWalletAmountUsed"] =
            requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isChecked

        var entity: StringEntity? = null
        val holder = JSONObject()
        try {
            holder.put("parameters", JSONObject(parameters as Map<*, *>))
            entity = StringEntity(holder.toString(), "UTF-8")

            entity.setContentType(BasicHeader("Content-Type", "application/json"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The loader opened above is closed in both callbacks before the isAdded check, so it is
        // dismissed even if the user has left the screen.
        RestClient.post(
            lifecycleActivity, "KSKGetRatesForPayment", entity, object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int, headers: Array<Header>?, responseString: String?,
                    throwable: Throwable?
                ) {
                    Activities.hideLoader(context)
                    if (lifecycleActivity != null && isAdded) {
                        val errorMesg: String = ResponseParser.getErrorMessage(statusCode)
                        AlertOP.showAlert(context, getString(R.string.alert), errorMesg)

                        onFailurePackagesAPI(calleeType)

                        // A 401 requests a new token, but the option change has already been
                        // undone above, so the user has to repeat the action.
                        if (statusCode == 401) {
                            CommonAPI.getToken(context)
                        }
                    }
                }

                override fun onSuccess(
                    statusCode: Int, headers: Array<Header>?, responseString: String?
                ) {
                    Activities.hideLoader(context)
                    if (lifecycleActivity != null && isAdded) {
                        val response = ResponseParser(responseString)
                        // The server has rejected the request. An editable, non-blank coupon is
                        // cleared so the rejected code is not resent with the next toggle. After
                        // the alert, the option change is undone.
                        if (response.isFailed()) {
                            if (requireView().findViewById<CustomEditText>(R.id.et_coupon)
                                    .isEnabled
                            ) {
                                if (requireView().findViewById<CustomEditText>(R.id.et_coupon).text!!.isNotBlank()
                                ) {
                                    requireView().findViewById<CustomEditText>(R.id.et_coupon)
                                        .setText("")
                                }
                            }

                            AlertOP.showAlert(
                                context, getString(R.string.alert), response.getStatusMessage()
                            )
                            onFailurePackagesAPI(calleeType)
                        } else {
                            // A reply that cannot be parsed is handled like a failure, so the flag
                            // that triggered it is flipped back.
                            try {
                                val dataObj = JSONObject(responseString)

                                val response: MyPackagesResponse =
                                    Gson().fromJson(dataObj.toString(), MyPackagesResponse::class.java)

                                onSuccessPackagesAPI(response, calleeType)
                            } catch (e: Exception) {
                                onFailurePackagesAPI(calleeType)
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Applies a successful re-price. A null reply changes nothing. The chosen index is kept, so
     * the same row stays selected in the new list.
     */
    private fun onSuccessPackagesAPI(data: MyPackagesResponse?, calleeType: GetOrderPriceType) {
        if (data != null) {
            // When the refreshed rate list is shorter than the current selection index, the change
            // is undone as a failed pricing instead of indexing past the end. The stored list and
            // the selection stay unchanged.
            if (selectedShipmentIndex >= data.lstAllRatesForPayment.size) {
                onFailurePackagesAPI(calleeType)
                return
            }

            shipmentPriceData = data.lstAllRatesForPayment

            shipmentPriceData.forEachIndexed { index, item ->
                item.isSelected = index == selectedShipmentIndex
            }

            // The adapter is given the new list before the redraws, so the rows and the price
            // views show the same rates.
            adapter?.addAll(shipmentPriceData)

            updateAdditionalChargesData()

            updateFinalPrice(calleeType)

            // The picker is rebuilt last, because wallet use, coupons and options can change the
            // payable amount that decides the methods offered.
            updatePaymentPicker()
        }
    }

    /**
     * Undoes the optimistic change that caused a failed re-price. Each toggled flag is inverted
     * together with its checkbox, and a coupon is cleared from both promoCode and the field.
     * DEFAULT and any other type change nothing.
     */
    private fun onFailurePackagesAPI(calleeType: GetOrderPriceType) {
        when (calleeType) {
            GetOrderPriceType.INSURANCE -> {
                isInsuranceSelected = !isInsuranceSelected
                requireView().findViewById<CheckBox>(R.id.cb_insurance).isChecked = isInsuranceSelected
            }
            GetOrderPriceType.EXTRA_PACKING -> {
                IS_EXTRA_PACKING = !IS_EXTRA_PACKING
                requireView().findViewById<CustomCheckBox>(R.id.cb_extra_packing).isChecked =
                    IS_EXTRA_PACKING
            }
            GetOrderPriceType.GIFT_WRAPPING -> {
                IS_GIFT_WRAPPING = !IS_GIFT_WRAPPING
                requireView().findViewById<CustomCheckBox>(R.id.cb_gift_wrapping).isChecked =
                    IS_GIFT_WRAPPING
            }
            GetOrderPriceType.WALLET -> {
                requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isChecked =
                    !requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isChecked
            }
            GetOrderPriceType.COUPON_REDEEM -> {
                promoCode = ""
                requireView().findViewById<CustomEditText>(R.id.et_coupon).setText("")
            }
            else -> {

            }
        }
    }

    /**
     * Loads the shipment bank promotions. Failures are only logged, with no alert, so the
     * promotion card simply stays unset. A 401 calls renewToken, not the getToken used by the
     * other requests.
     */
    private fun getBankPromoCodes() {
        try {
            Activities.showLoader(lifecycleActivity)

            val params = RequestParams()
            params.put("PromotionType", "Shipment")

            RestClient.get(
                "KSKGetBankPromotionsInformation",
                params,
                object : TextHttpResponseHandler() {
                    override fun onFailure(
                        statusCode: Int, headers: Array<Header>?, responseString: String?,
                        throwable: Throwable?
                    ) {
                        Activities.hideLoader(lifecycleActivity)
                        if (statusCode == 401) {
                            CommonAPI.renewToken()
                        }
                        Log.e(LOG_TAG, "onFailure: ${throwable?.localizedMessage}")
                    }

                    override fun onSuccess(
                        statusCode: Int, headers: Array<Header>?, responseString: String?
                    ) {
                        Activities.hideLoader(lifecycleActivity)
                        try {
                            val response = ResponseParser(responseString)
                            if (response.isFailed()) {
                                Log.e(LOG_TAG, "onSuccess: $responseString")
                            } else {
                                val dataObj = JSONObject(responseString)
                                val bankDetailsResponse =
                                    Gson().fromJson(
                                        dataObj.toString(),
                                        BankPromotionsResponse::class.java
                                    )

                                // component1() is the first constructor property of the response
                                // data class, which is handed to setupBankPromotions as the
                                // promotion list.
                                setupBankPromotions(bankDetailsResponse.component1())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stays empty until promotions load. updateFinalPrice shows the promotion card only when this
     * list is non-empty.
     */
    private var bankPromotionsArray: List<BankPromotionData?> = arrayListOf()
    /**
     * Empty while the placeholder is chosen. It is sent only on the card payment path, and only
     * while the promotion card is visible.
     */
    private var selectedBankPromotionCode: String = ""

    /**
     * Fills the promotion spinner. A null or empty list leaves the spinner and the card untouched.
     */
    private fun setupBankPromotions(bankPromotions: List<BankPromotionData?>?) {
        if (!bankPromotions.isNullOrEmpty()) {
            bankPromotionsArray = bankPromotions

            // Position 0 is a placeholder, so spinner position p maps to bankPromotionsArray[p -
            // 1]. Position 2, for example, picks the second promotion, and a null entry is shown
            // as "-".
            val bankPromotions = mutableListOf<String?>()
            bankPromotions.add("Select Bank Offer")
            bankPromotionsArray.forEach {
                bankPromotions.add(it?.promotionName ?: "-")
            }

            val adapter =
                ArrayAdapter(
                    lifecycleActivity!!,
                    android.R.layout.simple_spinner_dropdown_item,
                    bankPromotions as List<String>
                )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<AppCompatSpinner>(R.id.spBankPromotions).adapter = adapter

            // The card is shown here without checking the coupon or discount state. The next
            // updateFinalPrice call can hide it again.
            requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility = View.VISIBLE

            requireView().findViewById<AppCompatSpinner>(R.id.spBankPromotions).setSelection(0)

            requireView().findViewById<AppCompatSpinner>(R.id.spBankPromotions).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {

                    }

                    // Picking a promotion clears and locks the coupon, since the two are
                    // exclusive. Going back to the placeholder unlocks the coupon views again.
                    override fun onItemSelected(
                        parent: AdapterView<*>, view: View, position: Int, id: Long
                    ) {
                        if (position == 0) {
                            selectedBankPromotionCode = ""

                            enablePromoCodeViews()
                        } else {
                            selectedBankPromotionCode =
                                bankPromotionsArray[position - 1]?.promoCode ?: "-"

                            requireView().findViewById<CustomEditText>(R.id.et_coupon).setText("")
                            promoCode = ""

                            disablePromoCodeViews()
                        }
                    }

                }
        }
    }

    /**
     * Unlocks coupon entry. The redeem button returns to full opacity to match.
     */
    private fun enablePromoCodeViews() {
        requireView().findViewById<CustomButton>(R.id.btn_redeem).alpha = 1F
        requireView().findViewById<CustomButton>(R.id.btn_redeem).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.et_coupon).isEnabled = true
    }

    /**
     * Locks coupon entry while a coupon or a bank promotion is in force. The dimmed button shows
     * that it is disabled.
     */
    private fun disablePromoCodeViews() {
        requireView().findViewById<CustomButton>(R.id.btn_redeem).alpha = 0.5F
        requireView().findViewById<CustomButton>(R.id.btn_redeem).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.et_coupon).isEnabled = false
    }

    /**
     * The coupon treated as applied. updateFinalPrice sets it, and a failed redeem or a chosen
     * bank promotion clears it. Its value goes into the payment URL.
     */
    private var promoCode = ""

    /**
     * Builds the payment URL from the selected rate and the current options, logs the payment, and
     * opens the URL in a web view. The base address depends on the option text: PayPal, then bank,
     * otherwise card.
     */
    private fun showPaymentWebView() {
        val payment = shipmentPriceData[selectedShipmentIndex]

        val paymentBaseUrl = if (isPayPalSelected()) {
            "https://www.parcel-hub.example/Payment/PaypalMobilePayment?" // PayPal Payment URL
        } else if (isBankSelected()) {
            "https://www.parcel-hub.example/Payment/MobilePayment?" // Bank Payment URL
        } else {
            "https://www.parcel-hub.example/Payment/TelrMobilePayment?" // Debit Card Payment URL
        }

        // Price is totalAmount rounded to two places and must be non-null. A new random invoice
        // number is drawn on every tap, so two taps produce two different invoices.
        var paymentUrl = "$paymentBaseUrl" +
                "Price=${payment.totalAmount!!.roundTo(2)}" +
                "&ActualPrice=" + payment.decAmount +
                "&PriceBeforeDiscount=" + payment.getTotalAmountBeforeDiscount(isPayPalSelected()) +
                "&InvoiceNumber=" + CalculationsUtil.getRandomNumber() +
                "&AccountId=" + UserSharedPreference.readUserAccountID() +
                "&AccountNumber=" + UserSharedPreference.readUserAccountNumber() +
                "&PackageIds=" + packageIds.split(",").joinToString("_") +
                "&ShippingPreferenceId=" + payment.strServiceLevelFromProvider +
                "&DeliveryAddressId=" + addressId +
                "&HubAddressId=" + hubAddressId +
                "&ShippingInsurance=$isInsuranceSelected" +
                "&PromoCode=$promoCode" +
                "&Version=" + "2.9.55" +
                "&Platform=Android" +
                "&VAT=" + payment.vAT +
                "&Customs=" + payment.customs +
                "&HandlingFees=" + payment.handlingfees +
                "&ServiceCharges=" + payment.serviceCharges +
                "&ExtraServiceCharges=" + payment.getExtraServiceChargesVal() +
                "&InsuranceAmount=" + payment.insuranceAmount +
                "&Log=" +
                "&PaidPackingOptions=" + payment.getPackingOptionIds() +
                "&PayableAmount=" + payment.payableAmount +
                "&IsWalletAmountUsed=" + requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isChecked +
                "&RemainingWalletAmount=" + payment.remainingWalletAmount +
                "&UsedWalletAmount=" + payment.usedWalletAmount

        // Only the card path gets a BankPromocode parameter. Its value is empty whenever the
        // promotion card is hidden, for example after a coupon was applied.
        if (isPayPalSelected()) {
            // None
        } else if (isBankSelected()) {
            // None
        } else {
            paymentUrl += "&BankPromocode=${if (requireView().findViewById<CardView>(R.id.bankPromotionCardView).visibility == View.VISIBLE) selectedBankPromotionCode else ""}"
        }

        // The log records the payable amount, or 0.0 when it is missing, along with the exact URL
        // opened.
        val paymentLogObj = getFirebasePaymentLogObject(payment.payableAmount?.toDouble() ?: 0.0)
        paymentLogObj.url = paymentUrl

        logFirebaseEventForPayment(paymentLogObj)
        Activities.addNewFragment(
            context, WebviewFragment.newInstance(
                false,
                true,
                paymentUrl,
                paymentLogObj
            )
        )
    }

    /**
     * Tags the log as a shipment payment made with the current spinner option.
     */
    private fun getFirebasePaymentLogObject(amount: Double): FirebasePaymentLog {
        return FirebasePaymentLog(amount, "Shipment", selectedPaymentOption)
    }

    /**
     * Reads the cached profile. Any missing link in the chain counts as not blocked, so the wallet
     * card can still appear when no profile is stored.
     */
    private fun isWalletUseBlocked(): Boolean {
        val preferableUserData = ObjectSharedPreference.getObject(
            ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY
        )
        if (preferableUserData != null) {
            if (preferableUserData.profileResponse != null) {
                if (preferableUserData.profileResponse.currentAccount != null) {
                    if (preferableUserData.profileResponse.currentAccount.isWallet_Transaction_Block__c) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Case-insensitive substring match on the option text, so "Pay with PayPal" and "PAYPAL" both
     * count.
     */
    private fun isPayPalSelected() = selectedPaymentOption.contains("paypal", true)

    private fun isBankSelected() = selectedPaymentOption.contains("bank", true)

    /**
     * Rebuilds the payment spinner for the selected rate's payable amount, or 0.0 when it is
     * missing. It does nothing until the payment methods response has been stored in apiData.
     */
    private fun updatePaymentPicker() {
        apiData?.let {
            val payment = shipmentPriceData[selectedShipmentIndex]

            val tmp = requireView().findViewById<Spinner>(R.id.payWithSpinner).selectedItem as String
            val availableOptions = it.getPaymentOptions(payment.payableAmount?.toDouble() ?: 0.0)

            requireView().findViewById<Spinner>(R.id.payWithSpinner).adapter = ArrayAdapter(
                context!!,
                android.R.layout.simple_spinner_dropdown_item,
                availableOptions as List<Any?>
            )

            (requireView().findViewById<Spinner>(R.id.payWithSpinner).adapter as ArrayAdapter<*>).notifyDataSetChanged()

            // The earlier choice is restored at its position in the new options, and only when
            // its text is still among them. Otherwise the spinner falls back to its default item.
            if (availableOptions.contains(tmp)) {
                requireView().findViewById<Spinner>(R.id.payWithSpinner)
                    .setSelection(availableOptions.indexOf(tmp))
            }
        }
    }

    /**
     * Loads the payment methods for this account on the shipment page. onSuccessAPI is called only
     * when the body's status code is the string "200".
     */
    private fun getPaymentOptionsAPI() {
        Activities.showLoader(context)

        val params = RequestParams()
        params.put("AccountNumber", UserSharedPreference.readUserAccountNumber())
        params.put("PaymentPage", "Shipment")

        RestClient.get(
            Constants_API.KSKGetPaymentMethods,
            params,
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int, headers: Array<Header>?, responseString: String?,
                    throwable: Throwable?
                ) {
                    Activities.hideLoader(context)
                    if (lifecycleActivity != null && isAdded) {
                        val errorMesg: String = ResponseParser.getErrorMessage(statusCode)
                        AlertOP.showAlert(context, getString(R.string.alert), errorMesg)
                        if (statusCode == 401) {
                            CommonAPI.getToken(context)
                        }
                    }
                }

                override fun onSuccess(
                    statusCode: Int, headers: Array<Header>?, responseString: String?
                ) {
                    Activities.hideLoader(context)
                    if (lifecycleActivity != null && isAdded) {
                        val response = ResponseParser(responseString)
                        if (response.isFailed()) {
                            // A failed reply with status 500 gets a generic contact message. Any
                            // other failure shows the server's own message.
                            if (response.getStatusCode() == 500) {
                                AlertOP.showAlert(
                                    context, getString(R.string.somethingwentwrong), getString(
                                        R.string.feel_free_contact_us_msg
                                    )
                                )
                            } else {
                                AlertOP.showAlert(
                                    context, getString(R.string.alert), response.getStatusMessage()
                                )
                            }
                        } else {
                            try {
                                val dataObj = JSONObject(responseString)
                                val bankDetailsResponse =
                                    Gson().fromJson(
                                        dataObj.toString(),
                                        BankDetailsResponse::class.java
                                    )

                                if (bankDetailsResponse.statusCode != null && bankDetailsResponse.statusCode == "200"
                                ) {
                                    onSuccessAPI(bankDetailsResponse)
                                }
                            } catch (e: IllegalStateException) {
                            } catch (e: Exception) {
                                AlertOP.showAlert(
                                    context, getString(R.string.somethingwentwrong), getString(
                                        R.string.feel_free_contact_us_msg
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Null until payment methods load. updatePaymentPicker uses it as a gate and reuses it to
     * rebuild options without another request.
     */
    private var apiData: BankDetailsResponse? = null

    /**
     * Keeps the response for later rebuilds and fills the spinner for the current rate's payable
     * amount. Setting this first adapter leaves selectedPaymentOption to the spinner listener set
     * up in initData.
     */
    private fun onSuccessAPI(data: BankDetailsResponse) {
        val payment = shipmentPriceData[selectedShipmentIndex]

        apiData = data
        requireView().findViewById<Spinner>(R.id.payWithSpinner).adapter = ArrayAdapter(
            context!!,
            android.R.layout.simple_spinner_dropdown_item,
            data.getPaymentOptions(payment.payableAmount?.toDouble() ?: 0.0) as List<Any?>
        )
    }

    fun paymentSelected(type: String) {}

}
