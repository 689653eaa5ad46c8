/*
 * Shows the wallet balance, a carousel of wallet top-up offers, a bank-promotion spinner and a
 * free-amount field, and sends a chosen amount to a payment page in a web view. On view creation
 * it starts three independent requests: wallet offers fill the adapter and balance, bank
 * promotions fill the spinner, and payment methods are cached in apiData. A tap on an offer or on
 * the pay button sets offerSelectedPosition (an offer index, or -1 for the typed amount) and then
 * asks the cached methods for options. showPaymentWebView reads that same selection to pick both
 * the price and whether the spinner's promo code is sent, so the selection must be set before it
 * runs.
 */
package app.com.boxit4me.fragments.home.wallet

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragment
import app.com.boxit4me.adapters.WalletOffersAdapter
import app.com.boxit4me.fragments.WebviewFragment
import app.com.boxit4me.interfaces.ButtonClickDelegate
import app.com.boxit4me.items.BankDetailsResponse
import app.com.boxit4me.items.BankPromotionData
import app.com.boxit4me.items.BankPromotionsResponse
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.FirebasePaymentLog
import app.com.boxit4me.items.roundTo
import app.com.boxit4me.items.WalletOfferResponse
import app.com.boxit4me.items.profileBO.CurrentAccount
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.items.profileBO.ProfileResponse
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.CalculationsUtil
import app.com.boxit4me.utils.PaymentBottomSheet
import app.com.boxit4me.utils.customviews.widgets.CenterZoomLinearLayoutManager
import app.com.boxit4me.utils.customviews.widgets.SnapHelperOneByOne
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr
import app.com.boxit4me.utils.toolbar.ToolbarOp
import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import kotlin.text.isBlank
import kotlinx.android.synthetic.main.fragment_wallet.*
import org.apache.http.Header
import org.json.JSONObject

class WalletFragment : ToolbarFragment(), ButtonClickDelegate {
    /**
     * Set only in onSuccessWallet; getWalletData reads it only when the adapter already holds
     * offers, and in this class the adapter is filled only by onSuccessWallet, right after it sets
     * this field.
     */
    private lateinit var walletData: WalletOfferResponse
    /**
     * Created in onCreate rather than with the view, so its list outlives view recreation and
     * getWalletData can redraw without a request.
     */
    private var adapter: WalletOffersAdapter? = null
    private val defaultPaymentOption: String = "Debit or Credit Card"
    private val logTag = "WalletFragment"
    /**
     * Marks the typed-amount path in offerSelectedPosition, as opposed to an offer index in the
     * adapter.
     */
    private val defaultVal = -1
    /**
     * Dollars: a typed 4.99 is rejected and 5 is accepted.
     */
    private val MIN_OTHER_AMOUNT = 5
    /**
     * Empty while the spinner's placeholder row is selected; otherwise the chosen promotion's
     * code.
     */
    private var selectedBankPromotionCode: String = ""
    /**
     * Kept across view recreation; a non-empty list lets getBankPromoCodes skip the network.
     */
    private var bankPromotionsArray:MutableList<BankPromotionData?> = ArrayList()
    private var offerSelectedPosition: Int = defaultVal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment attached, since context is forced non-null here.
        adapter = WalletOffersAdapter(context!!, this)
    }

    /**
     * While true, refreshToolbar does nothing, so a hidden instance leaves the toolbar as another
     * screen set it.
     */
    private var isFragmentHidden = false
    override fun refreshToolbar() {
        if (!isFragmentHidden) {

            val history = MenuItemImgOrStr(R.drawable.ic_history_black_24dp, View.OnClickListener {
                Activities.gotoNextFragment(context, WalletHistory())
            })

            // Wallet title on the dark theme with a history icon that opens WalletHistory.
            ToolbarOp.refresh(view, context, getString(R.string.my_wallet), null, ToolbarOp.Theme.Dark, 0, null, history)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        // Runs on every show or hide; on hide it is a no-op because of the flag just set.
        refreshToolbar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "Wallet Fragment")
        setupUI()
        // The recycler gets its adapter before the requests below, so offers arriving later appear
        // in an attached list.
        initRecyclerView()

        // The three requests run independently and their responses can come back in any order;
        // each shows and hides the loader itself.
        getWalletData()
        getBankPromoCodes()
        clickListeners()
        // Until this response is cached, apiData is null and a pay tap falls back to the default
        // card page instead of the bottom sheet.
        getPaymentOptionsAPI()
    }

    private fun initRecyclerView() {

        // The layout manager, adapter and snap helper are attached only while a context exists.
        context?.let {
            walletOffersRecyclerView?.layoutManager =
                    CenterZoomLinearLayoutManager(context!!, 0.9f, 0.2f)

            walletOffersRecyclerView?.adapter = adapter

            SnapHelperOneByOne().attachToRecyclerView(walletOffersRecyclerView)
        }

    }

    private fun setupUI() {
    }

    /**
     * Pays the wallet offer at this position: the payment options for its payable amount, and the
     * option picked opens the payment page with that amount
     */
    override fun onButtonClick(position: Int) {
        // Returns silently when the adapter is missing, the position is out of range or the offer
        // has no payable amount; the position is stored only after that, so an early return keeps
        // the previous selection.
        val payableAmount = adapter?.getList()?.getOrNull(position)?.getPayableAmount() ?: return
        offerSelectedPosition = position
        showPaymentOptions(payableAmount)
    }

    /**
     * The payment options for this amount in the bottom sheet; without any, the default payment page
     */
    private fun showPaymentOptions(totalPrice: Double) {
        // The local name shadows the field; a null field gives null here, which takes the default
        // branch.
        val apiData = apiData?.getPaymentOptions(totalPrice)
        if (!apiData.isNullOrEmpty()) {
            val bottomSheet = PaymentBottomSheet.newInstance(apiData)
            // Requires the host activity to be an AppCompatActivity, or the cast throws.
            bottomSheet.show((context as AppCompatActivity).supportFragmentManager, "PaymentBottomSheet")
        } else {
            // "Debit or Credit Card" contains neither "paypal" nor "bank", so getBaseURL picks the
            // card page and no PayPal fields are added.
            showPaymentWebView(defaultPaymentOption)
        }
    }

    private fun clickListeners() {

        addWalletPayButton?.setOnClickListener {
            // The profile comes from shared preferences; if it or its account is missing,
            // currentAccount is null and the block check is skipped.
            val currentAccount = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
                    ?.getProfileResponse()?.getCurrentAccount()
            // A blocked wallet account gets a generic alert and no payment options.
            if (currentAccount != null && currentAccount.isWallet_Transaction_Block__c) {
                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                return@setOnClickListener
            }
            if (isOtherAmountValid()) {
                // -1 switches showPaymentWebView to the typed price and lets the spinner's promo
                // code be sent.
                offerSelectedPosition = defaultVal
                var totalPrice: Double = otherAmountEditText.getCurrencyDouble()
                showPaymentOptions(totalPrice)


            }
        }
    }

    private fun isOtherAmountValid(): Boolean {
        // A blank field or a value under 5 puts the error on the field; a valid value clears any
        // earlier error.
        if (otherAmountEditText.text.toString().isBlank() || otherAmountEditText.getCurrencyDouble() < MIN_OTHER_AMOUNT) {
            otherAmountEditText.error = "Minimum $${MIN_OTHER_AMOUNT}.00 required"
            return false
        }
        otherAmountEditText.error = null
        return true
    }

    private var apiData: BankDetailsResponse? = null

    private fun isOtherAmountPayButtonSelected(): Boolean {
        // True before any tap and after the pay button; false after an offer tap.
        return offerSelectedPosition == defaultVal
    }

    private fun getBankPromoCodes() {
        // Reuses the cached list on view recreation; an empty list from the server is fetched
        // again each time.
        if(bankPromotionsArray.isNotEmpty()){
            setupBankPromotions(bankPromotionsArray)
            return
        }
        try {
            Activities.showLoader(lifecycleActivity as Context?)
            val param = RequestParams()
            param.put("PromotionType", "Wallet")
            // Asks only for promotions of type Wallet.
            RestClient.get("KSKGetBankPromotionsInformation", param, object : TextHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, content: String?) {
                    // The loader is hidden before parsing in both callbacks.
                    Activities.hideLoader(lifecycleActivity as Context?)
                    try {
                        val parser = ResponseParser(content)
                        // A failed status is only logged, leaving the promotion card as it was.
                        if (parser.isFailed) {
                            Log.e(logTag, "onSuccess: $content")
                            return
                        }
                        val response = JSONObject(content)
                        val parsedResponse = Gson().fromJson(response.toString(), BankPromotionsResponse::class.java)
                        // component1() gives the response's promotion list, which may be null and
                        // is then ignored by setupBankPromotions.
                        val bankPromotions = parsedResponse.component1()
                        setupBankPromotions(bankPromotions?.toMutableList())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(statusCode: Int, headers: Array<Header>?, content: String?, error: Throwable?) {
                    Activities.hideLoader(lifecycleActivity as Context?)
                    // A 401 renews the token; this request is not retried here.
                    if (statusCode == 401) {
                        CommonAPI.renewToken()
                    }
                    Log.e(logTag, "onFailure: ${error?.localizedMessage}")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupBankPromotions(bankPromotions: MutableList<BankPromotionData?>?) {
        // A null list changes nothing; an empty list shows the no-offers text but still shows the
        // card with only the placeholder row.
        bankPromotions?.let {
            if(bankPromotions.isEmpty()){
                noWalletOffersTextView.visibility = View.VISIBLE
            }else{
                noWalletOffersTextView.visibility = View.GONE
            }
            bankPromotionsArray = bankPromotions
            val allPromoCodes = mutableListOf<String>()
            // The placeholder at index 0 shifts every promotion by one in the spinner.
            allPromoCodes.add("Select Bank Offer")
            bankPromotionsArray.forEach {
                allPromoCodes.add(it?.promotionName ?: "-")
            }
            val adapter = ArrayAdapter(lifecycleActivity!!, android.R.layout.simple_spinner_dropdown_item, allPromoCodes)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // A new spinner adapter is built on each call, including the cached-list path.
            spBankPromotions?.adapter = adapter
            bankPromotionCardView?.visibility = View.VISIBLE
            spBankPromotions?.setSelection(0)
            spBankPromotions?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    // Spinner position 0 clears the code; position 2 reads bankPromotionsArray[1].
                    selectedBankPromotionCode = if (position == 0) {
                        ""
                    } else {
                        val data = bankPromotionsArray.get(position - 1)
                        // A null entry or null code sends "-" as the promo code.
                        data?.promoCode ?: "-"
                    }
                }

            }
        }
    }

    private fun getBankPromoCode(): String {
        // Offer payments never carry a bank promotion; only the typed amount does.
        return if (isOtherAmountPayButtonSelected()) {
            selectedBankPromotionCode
        } else {
            ""
        }
    }

    private fun getWalletData() {

        // When the adapter already has offers, the stored walletData redraws balance and list with
        // no request.
        adapter?.let {
            if (!it.getList().isNullOrEmpty()) {
                onSuccessWallet(walletData)
                return
            }
        }

        Activities.showLoader(context)
        val rp = RequestParams()
        // Offers are fetched for the account number saved in shared preferences.
        rp.put("acctNumber", UserSharedPreference.readUserAccountNumber())

        RestClient.get(Constants_API.WALLET_OFFERS, rp, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                // UI work runs only while the fragment is attached to an activity; otherwise the
                // response is dropped.
                if (lifecycleActivity != null && isAdded) {
                    val statusMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), statusMsg)

                    if (statusCode == 401) {
                        // On 401 this request calls getToken, whereas the promotions request calls
                        // renewToken.
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                if (lifecycleActivity != null && isAdded) {
                    try {
                        val parser = ResponseParser(responseString)
                        if (parser.isFailed) {
                            Log.e(logTag, "onSuccess: $responseString")
                            return
                        }
                        val parsedResponse = JSONObject(responseString)
                        // The local name shadows the field; onSuccessWallet stores it in the
                        // field.
                        val walletData = Gson().fromJson(parsedResponse.toString(), WalletOfferResponse::class.java)
                        onSuccessWallet(walletData)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A parse failure, or a missing balance in onSuccessWallet, ends in the
                        // generic alert.
                        AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                    }

                }
            }
        })
    }

    private fun onSuccessWallet(walletResponse: WalletOfferResponse?) {

        // A null response leaves the balance and list untouched.
        walletResponse?.let {
            walletData = walletResponse
            currentWalletBalanceTv?.text = String.format(Locale.ENGLISH, "USD %s", "${walletResponse.getCurrentWalletAmount()!!.roundTo(2)}")
            adapter?.addAll(walletResponse.getLstAllRatesForPayment())
        }

    }

    private fun showPaymentWebView(selectedPayment: String) {
        // The profile, its response and its account are typed non-null, so a missing stored
        // profile throws here.
        val userInfo: ProfileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        val profileResponse: ProfileResponse = userInfo.getProfileResponse()
        val currentAccount: CurrentAccount = profileResponse.getCurrentAccount()
        var emailAddress = currentAccount.getPersonEmail()

        // The price follows the selection: the typed amount after the pay button, otherwise the
        // payable amount of the offer at offerSelectedPosition.
        var totalPrice: String = if (isOtherAmountPayButtonSelected()) {
            "${otherAmountEditText.getCurrencyDouble().roundTo(2)}"
        } else {
            "${adapter?.getItem(offerSelectedPosition)?.getPayableAmount()!!.roundTo(2)}"
        }
        val baseURL = getBaseURL(selectedPayment);
        // The query carries the price, account number, URL-encoded email and the result of
        // getBankPromoCode.
        var payURL = "${baseURL}Price=$totalPrice&AccountNumber=${UserSharedPreference.readUserAccountNumber()}&EmailAddress=${URLEncoder.encode("$emailAddress", "UTF-8")}" + "&Bankpromo=${URLEncoder.encode(getBankPromoCode(), "UTF-8")}"
        // "PayPal" adds the account ID and a random invoice number; a "bank" option uses the same
        // base page without them; any other name uses the card page.
        if (isPayPal(selectedPayment)) {
            val iD = UserSharedPreference.readUserAccountID()
            payURL += "&AccountId=$iD"
            payURL += "&InvoiceNumber=${CalculationsUtil.getRandomNumber()}"
        }
        // The price string is parsed back to a number for the log, and the log keeps the full URL;
        // it is logged before the web view opens.
        val firebaseLogObject = getFirebasePaymentLogObject(totalPrice.toDouble(), selectedPayment)
        firebaseLogObject.url = payURL
        logFirebaseEventForPayment(firebaseLogObject)
        Activities.addNewFragment(context, WebviewFragment.newInstance(false, true, payURL, firebaseLogObject))
    }

    private fun isPayPal(value: String): Boolean {
        // Case-insensitive, so "PayPal" and "PAYPAL" both match.
        return value.contains("paypal", true)
    }

    private fun getBaseURL(forPayment: String): String {
        // Same case-insensitive test as isPayPal, widened to names containing "bank".
        return if (forPayment.contains("paypal", true) || forPayment.contains("bank", true)) {
            "https://shop.example/Wallet/PaypalMobilePayment?"
        } else {
            "https://shop.example/Wallet/TelrCCAMobilePayment?"
        }
    }

    /**
     * Public entry for starting a payment by option name; it relies on offerSelectedPosition
     * already set by the tap that opened the options.
     */
    fun paymentSelected(type: String) {
        showPaymentWebView(type)
    }

    private fun getFirebasePaymentLogObject(price: Double, selectedPayment: String): FirebasePaymentLog {
        // Every wallet payment is logged under the same event type with its price and option name.
        return FirebasePaymentLog(price, "ADD_WALLET_AMOUNT", selectedPayment);
    }

    private fun getPaymentOptionsAPI() {
        Activities.showLoader(context)
        val rp = RequestParams()
        rp.put("AccountNumber", UserSharedPreference.readUserAccountNumber())
        // Asks for the methods offered on the wallet page for this account.
        rp.put("PaymentPage", "wallet")

        RestClient.get(Constants_API.KSKGetPaymentMethods, rp, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                if (lifecycleActivity != null && isAdded) {
                    val statusMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), statusMsg)

                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                if (lifecycleActivity != null && isAdded) {
                    val parser = ResponseParser(responseString)
                    if (parser.isFailed) {
                        // A 500 gets the generic message; any other failure shows the server's
                        // status message.
                        if (parser.statusCode == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert), parser.statusMessage)
                        }
                        return
                    } else {
                        try {
                            val apiResponse = JSONObject(responseString)
                            val response = Gson().fromJson(apiResponse.toString(), BankDetailsResponse::class.java)
                            // Only a status of "200" caches the data; anything else leaves apiData
                            // as it was, so pay taps keep using the default card page if nothing
                            // was cached.
                            if (response.statusCode != null && response.statusCode.equals("200")) {
                                onSuccessAPI(response)
                            }
                        } catch (e: IllegalStateException) {
                        } catch (e: Exception) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    private fun onSuccessAPI(data: BankDetailsResponse) {
        // Replaced on each successful response; showPaymentOptions reads it on every pay tap.
        apiData = data
    }
}
