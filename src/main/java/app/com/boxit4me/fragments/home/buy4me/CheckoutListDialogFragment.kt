/*
 * Presents a bottom sheet that totals a Buy4me payment, lets the user pick a payment method and
 * apply wallet credit, and then opens a web payment page. The fee breakdown and the wallet amount
 * come from the fragment arguments. The method list is fetched from the server and depends on the
 * amount still owed. Changing the method or toggling the wallet checkbox recomputes the PayPal
 * charge and the total, and the checkbox also rebuilds the method list. Pressing pay logs a
 * payment event, opens the page in a WebviewFragment with the amounts as query parameters, and
 * dismisses the sheet.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.TooltipCompat
import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.fragments.WebviewFragment
import app.com.boxit4me.items.BankDetailsResponse
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.FirebasePaymentLog
import app.com.boxit4me.items.GetBuy4mePayAmountResponse
import app.com.boxit4me.items.logFirebaseEventForPayment
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.items.roundTo
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import org.apache.http.Header
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale

private const val ARG_SELECTED_IDS = "selectedIdsArg"
private const val ARG_WALLET_DATA = "walletDataArg"
private const val ARG_AMOUNT_DATA = "amountDataArg"

class CheckoutListDialogFragment : RoundedBottomSheetDialogFragment() {
    /**
     * The payment options reply. It stays null until getPaymentOptionsAPI succeeds, and
     * updatePaymentPicker does nothing while it is null.
     */
    private var apiData: BankDetailsResponse? = null
    private var payAmountData: GetBuy4mePayAmountResponse? = null
    /**
     * The wallet credit available to this payment. It is forced to 0.0 when the profile blocks
     * wallet transactions, and it stays null only if the fragment had no arguments.
     */
    private var walletAmount: Double? = null
    private var selectedIDs = ""
    /**
     * The text of the last selected spinner item. isPayPalSelected and getPaymentTypeValue match
     * substrings of it without regard to case, so this default counts as neither PayPal nor bank.
     */
    private var selectedPaymentOption = "Debit or Credit Card"

    companion object {
        /**
         * Stores the fee data as Gson JSON and a null wallet amount as 0.0. The selected IDs
         * string is later sent unchanged as lstbuy4merequestid.
         */
        fun newInstance(
            payAmountData: GetBuy4mePayAmountResponse,
            walletAmount: Double?,
            selectedIds: String
        ): CheckoutListDialogFragment {
            val fragment = CheckoutListDialogFragment()
            val args = Bundle()
            args.putString("amountDataArg", Gson().toJson(payAmountData))
            args.putDouble("walletDataArg", walletAmount ?: 0.0)
            args.putString("selectedIdsArg", selectedIds)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseHelperFun.setScreenName(context, activity, "CheckoutListDialog Fragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_checkout_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            selectedIDs = it.getString("selectedIdsArg", "") ?: ""
            // For a blocked account the wallet becomes 0.0, so updateTotalPrice hides the wallet
            // card and disables the checkbox.
            walletAmount = if (!isWalletUseBlocked()) it.getDouble("walletDataArg", 0.0) else 0.0
            payAmountData = Gson().fromJson(
                    it.getString("amountDataArg"),
                    GetBuy4mePayAmountResponse::class.java
            )
            // setupData ends in updateTotalPrice, which reads both payAmountData and walletAmount,
            // so both must be set first.
            setupData()
        }

        // Both calls run even without arguments. With no fee data, setupListener attaches nothing
        // and the pay button has no handler.
        getPaymentOptionsAPI()
        setupListener()
    }

    /**
     * Fills the fixed fee rows from the response's helper methods, then computes the parts that
     * vary. The PayPal row written here is overwritten by updatePayPalCharges with a figure based
     * on the amount left after the wallet.
     */
    private fun setupData() {
        payAmountData?.let {
            requireView().findViewById<TextView>(R.id.subTotalTvValue).text = "USD ${it.invoiceAmount()}"
            requireView().findViewById<TextView>(R.id.creditCardChargesTvValue).text = "USD ${it.creditCardCharges()}"
            requireView().findViewById<TextView>(R.id.boxit4meChargesTvValue).text = "USD ${it.serviceCharges()}"
            requireView().findViewById<TextView>(R.id.shippingToNearestHubTvValue).text = "USD ${it.totalDomesticShippingCharges()}"
            requireView().findViewById<TextView>(R.id.payPalChargesTvValue).text = "USD ${it.totalPayPalPayableAmount()}"
            requireView().findViewById<TextView>(R.id.taxChargesTvValue).text = "USD ${it.totalTaxes()}"
            updateTotalPrice()
        }
    }

    private fun setupListener() {
        payAmountData?.let { payAmountData ->
            val spinner = requireView().findViewById<Spinner>(R.id.payWithSpinner)
            spinner.onItemSelectedListener = null
            requireView().findViewById<Spinner>(R.id.payWithSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Stores the item text, which drives the PayPal row, the charges and the
                    // total. The row shows only when a PayPal option is picked and the response
                    // reports PayPal charges.
                    selectedPaymentOption = parent?.getItemAtPosition(position).toString()
                    if (isPayPalSelected() && payAmountData.isPayPalChargesAvailable()) {
                        requireView().findViewById<RelativeLayout>(R.id.containerPayPalCharges).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.containerPayPalCharges).visibility = View.GONE
                    }
                    updateTotalPrice()
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }

            // Ticking the wallet changes the amount still owed, so the total is recomputed and the
            // method list is rebuilt for the new amount.
            requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).setOnCheckedChangeListener { compoundButton, b ->
                updateTotalPrice()
                updatePaymentPicker()
            }

            TooltipCompat.setTooltipText(requireView().findViewById<ImageView>(R.id.payPalChargesInfo), "+${payAmountData.getPayPalChargesPercentage()}% extra charges for PayPal")

            requireView().findViewById<Button>(R.id.payButton).setOnClickListener {
                showPaymentWebView()
            }
        }
    }

    /**
     * Updates the wallet card, the PayPal charge and the total label, in that order. With a wallet
     * of 12.5 the checkbox reads the use-wallet text followed by " (USD 12.50)". With zero or
     * less, the card is hidden and the checkbox is disabled.
     */
    private fun updateTotalPrice() {
        val walletAmount = walletAmount ?: 0.0
        requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isEnabled = walletAmount > 0

        if (walletAmount > 0) {
            requireView().findViewById<FrameLayout>(R.id.walletAmountCardView).visibility = View.VISIBLE
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            val walletAmountText = " (USD ${String.format(Locale.US, "%.2f", walletAmount)})"

            requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).text = getString(R.string.use_wallet_amount) + walletAmountText
        } else {
            requireView().findViewById<FrameLayout>(R.id.walletAmountCardView).visibility = View.GONE
        }


        updatePayPalCharges()
        // updatePayPalCharges runs first, so the row and the total are based on the same owed
        // amount.
        requireView().findViewById<TextView>(R.id.priceTextView)?.text = "USD ${getTotalPrice().roundTo(2)}"
    }

    private fun updatePaymentPicker() {
        if (apiData != null) {
            val currentOption = requireView().findViewById<Spinner>(R.id.payWithSpinner).selectedItem as String
            // A new adapter resets the selection, so the old option is selected again at its new
            // index only when the old option text is still offered.
            val spinnerResources = apiData!!.getPaymentOptions(getTotalPayableAmountForAPI())
            requireView().findViewById<Spinner>(R.id.payWithSpinner).adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_dropdown_item, spinnerResources)
            (requireView().findViewById<Spinner>(R.id.payWithSpinner).adapter as ArrayAdapter<*>).notifyDataSetChanged()

            if (spinnerResources.contains(currentOption)) {
                requireView().findViewById<Spinner>(R.id.payWithSpinner).setSelection(spinnerResources.indexOf(currentOption))
            }
        }
    }

    /**
     * A missing profile, response or current account counts as not blocked. Only the account's
     * wallet-block flag returns true.
     */
    private fun isWalletUseBlocked(): Boolean {
        val profile = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        profile?.profileResponse?.currentAccount?.let {
            if (it.isWallet_Transaction_Block__c) {
                return true
            }
        }
        return false
    }

    /**
     * The PayPal figure is computed on the amount owed after any wallet credit, not on the full
     * payable amount.
     */
    private fun updatePayPalCharges() {
        payAmountData?.let {
            requireView().findViewById<TextView>(R.id.payPalChargesTvValue).text = "USD ${it.totalPayPalPayableAmount(getTotalPayableAmountForAPI())}"
        }
    }

    /**
     * With the wallet ticked and positive, this returns the figure from
     * priceAfterWalletAmountUsed. Otherwise it is the PayPal charge, when one applies, plus the
     * full payable amount, and that path needs totalPayableAmount to be non-null.
     */
    private fun getTotalPrice(): Double {
        var price = 0.0

        if (requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isChecked && walletAmount != null && walletAmount!! > 0) {
            return priceAfterWalletAmountUsed()
        }

        price += getPayPalCharges()
        price += payAmountData!!.totalPayableAmount!!
        return price
    }

    /**
     * Adds the PayPal charge to the payable amount, subtracts the wallet and stops at zero.
     * Payable 100, charge 3 and wallet 30 give 73, and a wallet of 120 gives 0.
     */
    private fun priceAfterWalletAmountUsed(): Double {
        val walletAmountUsed = walletAmount ?: 0.0
        var price = 0.0

        price += getPayPalCharges()
        price += payAmountData?.totalPayableAmount ?: 0.0
        return when (true) {
            (walletAmountUsed >= price) -> {
                0.0
            }
            else -> {
                price - walletAmountUsed
            }
        }
    }

    /**
     * Returns a non-zero charge only when a PayPal option is selected and the response reports
     * PayPal charges. The charge is computed on the post-wallet amount.
     */
    private fun getPayPalCharges(): Double {
        if (isPayPalSelected() && payAmountData!!.isPayPalChargesAvailable()) {
            return payAmountData!!.totalPayPalPayableAmount(getTotalPayableAmountForAPI())
        }
        return 0.0
    }

    /**
     * Needs a stored profile, since its current account supplies the email. Amounts are rounded to
     * two places and the email is URL-encoded as UTF-8. WalletAmount carries the whole wallet
     * balance and IsWalletAmountUsed carries the checkbox state, while TotalPayableAmount already
     * has any deduction applied.
     */
    private fun showPaymentWebView()  {
        val profile = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        val currentAccount = profile!!.profileResponse.currentAccount

        var urlToLoad =
                "https://www.payments-portal.example/Buy4me/mobilepayment?lstbuy4merequestid=$selectedIDs&TotalInvoiceAmount=${payAmountData?.invoiceAmount()}&TotalPayableAmount=${getTotalPayableAmountForAPI().roundTo(2)}&TotalServiceCharges=${payAmountData?.serviceCharges()}&TotalCreditCardCharges=${payAmountData?.creditCardCharges()}&WalletAmount=${walletAmount?.roundTo(2) ?: ""}&PaymentType=${getPaymentTypeValue()}&AccountNumber=${UserSharedPreference.readUserAccountNumber()}&EmailAddress=${URLEncoder.encode("${currentAccount.personEmail}", "UTF-8")}&IsWalletAmountUsed=${requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox)?.isChecked}"

        // The logged price is the on-screen total, so a wallet that covers everything logs as
        // WALLET. Every non-PayPal option is passed as cash.
        val event = getFirebasePaymentLogObject(getTotalPrice(), !isPayPalSelected())
        event.url = urlToLoad
        logFirebaseEventForPayment(context!!, event)
        Activities.addNewFragment(context, WebviewFragment.newInstance(false, true, urlToLoad, null))
        dismiss()
    }

    /**
     * Text containing "bank" gives "Bank Transfer", and text containing "paypal" gives "paypal".
     * Bank is checked first, so text that contains both counts as a bank transfer. Every other
     * option gives an empty PaymentType.
     */
    private fun getPaymentTypeValue(): String {
        return when (true) {
            selectedPaymentOption.contains("bank", ignoreCase = true) -> {
                "Bank Transfer"
            }
            selectedPaymentOption.contains("paypal", ignoreCase = true) -> {
                "paypal"
            }
            else -> { "" }
        }
    }

    private fun isPayPalSelected(): Boolean {
        return selectedPaymentOption.contains("paypal", ignoreCase = true)
    }

    /**
     * With the wallet ticked and positive, returns the payable amount minus the wallet, never
     * below zero: payable 80 with wallet 50 gives 30, and with wallet 100 gives 0. Otherwise it
     * returns the full payable amount, with a missing response counting as 0.0. It never includes
     * PayPal charges.
     */
    private fun getTotalPayableAmountForAPI(): Double {
        val walletAmount = walletAmount ?: 0.0
        val totalAmount = payAmountData?.totalPayableAmount ?: 0.0

        return if (requireView().findViewById<AppCompatCheckBox>(R.id.useWalletAmountCheckbox).isChecked && walletAmount > 0) {
            when {
                walletAmount >= totalAmount -> 0.0
                else -> totalAmount - walletAmount
            }
        } else {
            totalAmount
        }
    }

    /**
     * The checks run in order: a price of zero or less is WALLET whatever the method, then a
     * non-cash (PayPal) payment is PAYPAL, and anything else is CREDIT CARD.
     */
    private fun getFirebasePaymentLogObject(price: Double, isCash: Boolean): FirebasePaymentLog {
        val paymentPlatform = when (true) {
            (price <= 0) -> {
                "WALLET"
            }
            (!isCash) -> {
                "PAYPAL"
            }
            else -> {
                "CREDIT CARD"
            }
        }
        return FirebasePaymentLog(price, "Shipment", paymentPlatform)
    }

    /**
     * The loader is hidden first on both paths. Alerts and the spinner update happen only while
     * the fragment is attached, and a 401 also calls CommonAPI.getToken.
     */
    private fun getPaymentOptionsAPI() {
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("AccountNumber", UserSharedPreference.readUserAccountNumber())
        params.put("PaymentPage", "Buy4me")
        RestClient.get(Constants_API.KSKGetPaymentMethods, params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                if (activity != null && isAdded) {
                    val statusMessage = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), statusMessage)
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                if (activity != null && isAdded) {
                    val parser = ResponseParser(responseString)
                    if (parser.isFailed()) {
                        if (parser.getStatusCode() == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage())
                        }
                    } else {
                        // An IllegalStateException while parsing is ignored with no alert, while
                        // any other exception shows the generic error. Only a status code of "200"
                        // fills the spinner.
                        try {
                            val js = JSONObject(responseString)
                            val responseObject = Gson().fromJson(js.toString(), BankDetailsResponse::class.java)
                            if (responseObject.statusCode != null && responseObject.statusCode == "200") {
                                onSuccessAPI(responseObject)
                            }
                        } catch (ex: IllegalStateException) {

                        } catch (e: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    private fun onSuccessAPI(data: BankDetailsResponse) {
        apiData = data
        // This first adapter uses the amount owed when the reply arrives. Later wallet toggles
        // rebuild it through updatePaymentPicker.
        requireView().findViewById<Spinner>(R.id.payWithSpinner).adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_dropdown_item, data.getPaymentOptions(getTotalPayableAmountForAPI()))
    }
}
