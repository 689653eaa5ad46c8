/*
 * Shows the account's Buy4me requests that are ready to pay. The user can select some of them to
 * get a price, then open a checkout dialog for that priced selection. Once the view exists, it
 * requests the wallet balance and, after a one-second delay, the request list. Each row tap
 * toggles that row's selection, and while any row is selected the pay amount is requested again
 * for all selected IDs. The stored pay amount decides whether the proceed button shows and is
 * handed to the checkout dialog with the wallet amount. A row's cancel button asks for
 * confirmation, posts a cancel update and removes the row locally. Each network callback returns
 * early once the fragment has no activity or is no longer added, before showing alerts or reading
 * resources.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.fragments.home.buy4me.adapter.ReadyToPayAdapter
import app.com.boxit4me.fragments.subscription.SubscriptionFragment
import app.com.boxit4me.interfaces.ButtonClickDelegate
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.items.CreateBuy4meResponse
import app.com.boxit4me.items.GetBuy4mePayAmountResponse
import app.com.boxit4me.items.GetBuy4meResponse
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.items.ObjBuy4MeRequest
import app.com.boxit4me.items.StatusCount
import app.com.boxit4me.items.WalletOfferResponse
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.StringValidations
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.apache.http.Header
import org.apache.http.HttpStatus
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

/**
 * Acts as the click target for both row taps and row cancel buttons; the adapter built in onCreate
 * receives this fragment in both roles.
 */
class ReadyToPayFragment : Fragment(), OnViewHolderClick, ButtonClickDelegate {
    /**
     * Created in onCreate, so it already exists when onViewCreated attaches it to the
     * RecyclerView; its list is also where each row's selection flag lives.
     */
    private lateinit var adapter: RecyclerViewListAdapter<LstBuy4MeRequest>
    /**
     * Price for the current selection; null means nothing is priced, which hides the proceed
     * button through updateBottomView and makes the proceed click do nothing.
     */
    private var payAmountData: GetBuy4mePayAmountResponse? = null
    /**
     * Last balance from the wallet call; stays null if that call fails or has not returned yet,
     * and is passed to the checkout dialog as it is.
     */
    private var walletAmount: Double? = null
    /**
     * Position of the last tapped row, kept so a failed price request can undo that row's toggle.
     */
    private var selectedIndex = 0
    /**
     * Position of the row whose cancel was confirmed, read again when the cancel response
     * succeeds.
     */
    private var cancelRequestSelectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! relies on the fragment being attached, which holds during onCreate.
        adapter = (ReadyToPayAdapter(context!!, this, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ready_to_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset because a re-created view can reuse this fragment instance; an old price or
        // balance would otherwise stay until the new calls return.
        payAmountData = null
        walletAmount = null
        setupRecyclerView()
        getWalletData()
        requireView().findViewById<Button?>(R.id.proceedButton)?.setOnClickListener {
            // getRemainingDaysCount returns hours, so a premium account is sent to renew once less
            // than one whole hour remains or the expiry has passed; non-premium users go straight
            // to checkout.
            if (isPremiumMember() && getRemainingDaysCount() < 1) {
                AlertOP.showAlert(
                    context,
                    resources.getString(R.string.sub_expired),
                    resources.getString(R.string.sub_expired_msg),
                    -1,
                    -1,
                    resources.getString(R.string.renew),
                    resources.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        Activities.gotoNextFragment(context, SubscriptionFragment())
                    })
            } else {
                // Does nothing until a price has arrived; the selected IDs are joined with
                // underscores for the dialog, unlike the comma list sent to the price API.
                payAmountData?.let {
                    CheckoutListDialogFragment.newInstance(
                        it,
                        walletAmount,
                        getSelectedIDs("_")
                    ).show(activity!!.supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Reads the stored profile on every call; a missing profileResponse or currentAccount counts
     * as not premium.
     */
    fun isPremiumMember(): Boolean {
        var userInfo: ProfileDetailBO =
            ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        if (userInfo.profileResponse != null && userInfo.profileResponse.currentAccount != null) {
            return userInfo.profileResponse.currentAccount.isPremiumMembership
        } else {
            return false
        }
    }

    /**
     * Returns whole hours from now until the stored expiry date, which is parsed as midnight at
     * the start of that day in the device time zone. The result is negative once expired, and 0
     * when there is no account, no expiry string or the string does not parse. Example: thirty
     * minutes before that midnight the gap is 1,800,000 ms, which converts to 0 hours.
     */
    fun getRemainingDaysCount(): Int {
        val SERVER_DATE_FORMATE = SimpleDateFormat("yyyy-MM-dd")

        var userInfo: ProfileDetailBO =
            ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)

        try {
            return if (userInfo.profileResponse.currentAccount != null &&
                StringValidations.isNonEmpty(userInfo.profileResponse.currentAccount.subscriptionExpiryDate)
            ) {

                val subscriptionExpiryDate: Date =
                    SERVER_DATE_FORMATE.parse(userInfo.profileResponse.currentAccount.subscriptionExpiryDate)
                val currentDate: Date = Date(System.currentTimeMillis())

                val reminingInYears = getDateDiff(
                    subscriptionExpiryDate, currentDate,
                    TimeUnit.HOURS
                )
                // Narrows Long to Int; hour counts for realistic dates lie far inside the Int
                // range.
                reminingInYears.toInt()
            } else {
                0
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * The result is date1 minus date2, so a later date1 gives a positive value; TimeUnit.convert
     * truncates toward zero, so -90 minutes becomes -1 hour and +90 minutes becomes 1.
     */
    private fun getDateDiff(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        val diffInMillies = date1.time - date2.time
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS)
    }

    /**
     * Wires both swipe layouts to the same reload: rv_swipe_refresh wraps the list and
     * tv_swipe_refresh the empty state, and after a load only one of them is visible.
     */
    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)?.setOnRefreshListener { makeAPICall() }
        requireView().findViewById<SwipeRefreshLayout?>(R.id.tv_swipe_refresh)
            ?.setOnRefreshListener { makeAPICall() }
        // The spinner shows at once while the first load waits one second on the view's handler;
        // makeAPICall then skips the load if the fragment is hidden by that time.
        requireView().findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)?.isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)
            ?.postDelayed({ makeAPICall() }, 1000)
    }

    /**
     * Toggles the tapped row at once, before any pricing answer; each row needs a non-null
     * objBuy4MeRequest and isSelected because of the !!. When no row stays selected, the old price
     * is dropped and the button hidden; otherwise the whole selection is priced again.
     */
    override fun onItemClick(view: View, position: Int) {
        selectedIndex = position
        val data = adapter.getItem(selectedIndex)
        data.objBuy4MeRequest?.isSelected =
            !(data.objBuy4MeRequest?.isSelected!!)
        adapter.notifyItemChanged(selectedIndex)
        if (getSelectedIDs(",").isEmpty()) {
            payAmountData = null
            updateBottomView()
        } else {
            getPackageRatesAPI()
        }
    }

    /**
     * The proceed button's visibility follows payAmountData alone, not the number of selected
     * rows.
     */
    private fun updateBottomView() {
        if (payAmountData == null)
            requireView().findViewById<Button?>(R.id.proceedButton)?.visibility = View.GONE
        else
            requireView().findViewById<Button?>(R.id.proceedButton)?.visibility = View.VISIBLE
    }

    /**
     * Entry point for reloads from either swipe layout and from the initial delayed call. It skips
     * hidden fragments and those with no activity, and it refreshes the button from the current
     * payAmountData before requesting the list.
     */
    fun makeAPICall() {
        if (isHidden) return
        activity?.let {
            updateBottomView()
            getReadyToPayList()
        }
    }

    /**
     * Fetches the list for the stored account number, filtered by the READY_TO_PAY status value; a
     * response reaches onSuccessPackagesAPI only when its body parses and its statusCode string
     * equals "200".
     */
    private fun getReadyToPayList() {
        Activities.showLoader(context)
        val objRequestParams = RequestParams()
        objRequestParams.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        objRequestParams.put("StatusCount", StatusCount.READY_TO_PAY.value)
        RestClient.get(
            Constants_API.GetBuy4MeRequest,
            objRequestParams,
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseString: String?,
                    throwable: Throwable?
                ) {
                    // Loader and both swipe spinners are cleared before the attachment check, so
                    // they stop even after the fragment is detached; stopSwipeLoader uses view?
                    // and so copes with a destroyed view.
                    Activities.hideLoader(context)
                    stopSwipeLoader()
                    if (activity == null || !isAdded)
                        return
                    val strMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(
                        context,
                        resources.getString(R.string.alert),
                        strMsg
                    )
                    // On 401 the alert is shown and then CommonAPI.getToken is called; the list is
                    // not requested again here.
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED)
                        CommonAPI.getToken(context)
                }

                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseString: String?
                ) {
                    Activities.hideLoader(context)
                    stopSwipeLoader()
                    if (activity == null || !isAdded)
                        return

                    val mObjResponseParser = ResponseParser(responseString)
                    if (mObjResponseParser.isFailed) {
                        // A parsed failure with status 500 gets the generic contact-us message;
                        // any other failure shows the server's statusMessage.
                        if (mObjResponseParser.statusCode == 500)
                            AlertOP.showAlert(
                                context,
                                resources.getString(R.string.somethingwentwrong),
                                resources.getString(R.string.feel_free_contact_us_msg)
                            )
                        else
                            AlertOP.showAlert(
                                context,
                                resources.getString(R.string.alert),
                                mObjResponseParser.statusMessage
                            )
                    } else {
                        try {
                            val responseObject = JSONObject(responseString)
                            // The body goes through JSONObject first, so malformed JSON throws
                            // before Gson maps it.
                            val data = Gson().fromJson(
                                responseObject.toString(),
                                GetBuy4meResponse::class.java
                            )
                            // Any other statusCode, including null, is ignored without an alert,
                            // and the list stays as it was.
                            if (data.statusCode != null && data.statusCode == "200") {
                                onSuccessPackagesAPI(data)
                            }
                        } catch (e: IllegalStateException) {
                        } catch (e: Exception) {
                            // An IllegalStateException is dropped without an alert; every other
                            // exception, including a JSON parse error, ends here with the generic
                            // alert.
                            AlertOP.showAlert(
                                context,
                                resources.getString(R.string.somethingwentwrong),
                                resources.getString(R.string.feel_free_contact_us_msg)
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * A null or empty list switches to the empty-state layout; otherwise the list layout is shown
     * and the adapter receives the rows in reverse of server order.
     */
    private fun onSuccessPackagesAPI(data: GetBuy4meResponse) {
        if (data.lstBuy4MeRequest == null || data.lstBuy4MeRequest.isEmpty()) {
            requireView().findViewById<SwipeRefreshLayout?>(R.id.tv_swipe_refresh)?.visibility =
                View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)?.visibility =
                View.GONE
        } else {
            requireView().findViewById<SwipeRefreshLayout?>(R.id.tv_swipe_refresh)?.visibility =
                View.GONE
            requireView().findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)?.visibility =
                View.VISIBLE
            // reversed() flips the order: a server list [A, B, C] is handed to the adapter as C,
            // B, A.
            adapter.addAll(data.lstBuy4MeRequest.reversed())
            adapter.notifyDataSetChanged()
            // The tab count comes from the server's readyToPayCount, not from the list size, and
            // it is only updated when rows exist.
            data.readyToPayCount?.let { setTabCount(it.toInt()) }
        }
    }

    /**
     * Posts the selected IDs joined with commas as UTF-8 JSON; for example, rows with ids 12 and
     * 40 give {"parameters":{"strBuy4MeRequestIds":"12,40","strAccountNumber":...}}.
     */
    private fun getPackageRatesAPI() {
        Activities.showLoader(context)
        val requestString = HashMap<String, String>().apply {
            put("strBuy4MeRequestIds", getSelectedIDs(","))
            put("strAccountNumber", UserSharedPreference.readUserAccountNumber())
        }
        var requestEntity: StringEntity? = null
        val json = JSONObject()
        try {
            val jsonObj: JSONObject = JSONObject(requestString as MutableMap<*, *>)
            json.put("parameters", jsonObj)
            requestEntity = StringEntity(json.toString(), "UTF-8")
            requestEntity.setContentType(BasicHeader("Content-Type", "application/json"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RestClient.post(
            activity,
            Constants_API.GetBuy4MeServicePayAmount,
            requestEntity,
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseString: String?,
                    throwable: Throwable?
                ) {
                    // The loader is hidden before the attachment check so it never stays up after
                    // detachment.
                    Activities.hideLoader(context)
                    if (activity == null || !isAdded)
                        return
                    // A failure undoes the toggle of the last tapped row before the alert;
                    // payAmountData keeps its previous value.
                    onFailurePriceAPI()

                    val strMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(
                        context,
                        resources.getString(R.string.alert),
                        strMsg
                    )
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED)
                        CommonAPI.getToken(context)
                }

                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?) {
                    Activities.hideLoader(context)
                    if (activity == null || !isAdded)
                        return

                    val mObjResponseParser = ResponseParser(responseString)
                    if (mObjResponseParser.isFailed) {
                        onFailurePriceAPI()

                        if (mObjResponseParser.statusCode == 500)
                            AlertOP.showAlert(
                                context,
                                resources.getString(R.string.somethingwentwrong),
                                resources.getString(R.string.feel_free_contact_us_msg)
                            )
                        else
                            AlertOP.showAlert(
                                context,
                                resources.getString(R.string.alert),
                                mObjResponseParser.statusMessage
                            )
                    } else {
                        try {
                            val responseObject = JSONObject(responseString)
                            val data = Gson().fromJson(
                                responseObject.toString(),
                                GetBuy4mePayAmountResponse::class.java
                            )
                            // Every path other than a "200" (a failed parse result, any other
                            // status, an exception other than IllegalStateException) reverts the
                            // toggle through onFailurePriceAPI.
                            if (data.statusCode == "200") {
                                onSuccessPriceAPI(data)
                            } else {
                                onFailurePriceAPI()

                                AlertOP.showAlert(
                                    context,
                                    resources.getString(R.string.somethingwentwrong),
                                    resources.getString(R.string.feel_free_contact_us_msg)
                                )
                            }
                        } catch (e: IllegalStateException) {
                        } catch (e: Exception) {
                            onFailurePriceAPI()

                            AlertOP.showAlert(
                                context,
                                resources.getString(R.string.somethingwentwrong),
                                resources.getString(R.string.feel_free_contact_us_msg)
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Storing the price is what makes the proceed button visible.
     */
    private fun onSuccessPriceAPI(data: GetBuy4mePayAmountResponse) {
        payAmountData = data
        updateBottomView()
    }

    /**
     * Flips the row at selectedIndex back, reverting the toggle from onItemClick when that index
     * still points at the tapped row. If this leaves nothing selected the button is checked again;
     * otherwise it stays as it was.
     */
    private fun onFailurePriceAPI() {
        val data = adapter.getItem(selectedIndex)
        data.objBuy4MeRequest?.isSelected =
            !(data.objBuy4MeRequest?.isSelected!!)
        adapter.notifyItemChanged(selectedIndex)
        if (getSelectedIDs(",").isEmpty()) {
            updateBottomView()
        }
    }

    /**
     * Walks the rows in adapter order and joins the ids of the selected ones; for example,
     * selected ids 12 and 40 with "_" give "12_40". No selection gives an empty string, which
     * callers treat as nothing selected.
     */
    private fun getSelectedIDs(seperator: String): String {
        return adapter.list.mapNotNull {
            if (it.objBuy4MeRequest?.isSelected!!) it.objBuy4MeRequest.id!! else null
        }.joinToString(seperator)
    }

    /**
     * Updates the count only when the parent fragment is Buy4meTabs, always in tab slot 0.
     */
    private fun setTabCount(count: Int) {
        if (parentFragment is Buy4meTabs) {
            (parentFragment as Buy4meTabs).setTabCount(0, count)
        }
    }

    /**
     * Clears both spinners, since a refresh may have started from either layout.
     */
    private fun stopSwipeLoader() {
        view?.findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)?.isRefreshing = false
        view?.findViewById<SwipeRefreshLayout?>(R.id.tv_swipe_refresh)?.isRefreshing = false
    }

    //----wallet----
    private fun getWalletData() {
        // The wallet balance loads once per view creation with no loader; its result only fills
        // walletAmount for the checkout dialog.
        val objRequestParams = RequestParams()
        objRequestParams.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        RestClient.get(
            Constants_API.WALLET_OFFERS,
            objRequestParams,
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseString: String?,
                    throwable: Throwable?
                ) {
                    if (activity == null || !isAdded)
                        return
                    val strMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(
                        context,
                        resources.getString(R.string.alert),
                        strMsg
                    )
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED)
                        CommonAPI.getToken(context)
                }

                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?) {
                    if (activity == null || !isAdded)
                        return
                    try {
                        val mObjResponseParser = ResponseParser(responseString)
                        if (mObjResponseParser.isFailed) {
                            Log.e("TAG", "onSuccess: \$responseString")
                        } else {
                            val responseObject = JSONObject(responseString)
                            val data = Gson().fromJson(
                                responseObject.toString(),
                                WalletOfferResponse::class.java
                            )

                            // Any exception during parsing is printed and walletAmount keeps its
                            // previous value.
                            onSuccessWallet(data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    private fun onSuccessWallet(data: WalletOfferResponse) {
        // Overwrites any earlier balance; no view is updated here.
        walletAmount = data.currentWalletAmount
    }

    //----cancel A request----
    override fun onButtonClick(children: Int) {
        // children is the adapter position of the row whose cancel button was pressed; nothing is
        // sent unless the user confirms.
        AlertOP.showAlert(
            context,
            resources.getString(R.string.confirmation),
            resources.getString(R.string.request_cancel_confirm),
            -1,
            -1,
            resources.getString(R.string.yes),
            resources.getString(R.string.no),
            DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Stored so that onSuccessCreateRequestAPI removes the same position once the
                // response arrives.
                cancelRequestSelectedPosition = children
                cancelRequestAPI(adapter.getItem(children).objBuy4MeRequest)
            })
    }

    /**
     * A null request does nothing and shows no loader. Otherwise the row's product fields are sent
     * back with strActionRequired set to "Cancel Request", wrapped under "parameters" like the
     * price request.
     */
    private fun cancelRequestAPI(data: ObjBuy4MeRequest?) {
        data?.let {
            Activities.showLoader(context)
            val requestString = HashMap<String, Any?>().apply {
                put("Buy4MeRequestId", it.id)
                put("ProductName", it.name)
                put("ProductColor", it.productColorC)
                put("ProductSize", it.productSizeC)
                put("ProductURL", it.productURLC)
                put("ProductValue", it.productValueC)
                put("Quantity", it.quantityC)
                put("CustomerComment", "")
                put("strActionRequired", "Cancel Request")

            }
            var requestEntity: StringEntity? = null
            val json = JSONObject()
            try {
                val jsonObj = JSONObject(requestString as MutableMap<*, *>)
                json.put("parameters", jsonObj)
                requestEntity = StringEntity(json.toString(), "UTF-8")
                requestEntity.setContentType(BasicHeader("Content-Type", "application/json"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            RestClient.post(
                activity,
                Constants_API.UpdateBuy4MeRequest,
                requestEntity,
                object : TextHttpResponseHandler() {
                    override fun onFailure(
                        statusCode: Int,
                        headers: Array<out Header>?,
                        responseString: String?,
                        throwable: Throwable?
                    ) {
                        // The loader is hidden before the attachment check; on failure the row
                        // stays in the list.
                        Activities.hideLoader(context)
                        if (activity == null || !isAdded)
                            return
                        val strMsg = ResponseParser.getErrorMessage(statusCode)
                        AlertOP.showAlert(
                            context,
                            resources.getString(R.string.alert),
                            strMsg
                        )
                        if (statusCode == HttpStatus.SC_UNAUTHORIZED)
                            CommonAPI.getToken(context)
                    }

                    override fun onSuccess(
                        statusCode: Int,
                        headers: Array<out Header>?,
                        responseString: String?
                    ) {
                        Activities.hideLoader(context)
                        if (activity == null || !isAdded)
                            return

                        val mObjResponseParser = ResponseParser(responseString)
                        if (mObjResponseParser.isFailed) {
                            if (mObjResponseParser.statusCode == 500)
                                AlertOP.showAlert(
                                    context,
                                    resources.getString(R.string.somethingwentwrong),
                                    resources.getString(R.string.feel_free_contact_us_msg)
                                )
                            else
                                AlertOP.showAlert(
                                    context,
                                    resources.getString(R.string.alert),
                                    mObjResponseParser.statusMessage
                                )
                        } else {
                            try {
                                val responseObject = JSONObject(responseString)
                                val data = Gson().fromJson(
                                    responseObject.toString(), CreateBuy4meResponse::class.java
                                )
                                // Only a "200" statusCode removes the row; other codes and
                                // exceptions show the generic alert and leave the list unchanged.
                                if (data.statusCode == "200")
                                    onSuccessCreateRequestAPI()
                                else
                                    AlertOP.showAlert(
                                        context,
                                        resources.getString(R.string.somethingwentwrong),
                                        resources.getString(R.string.feel_free_contact_us_msg)
                                    )
                            } catch (e: Exception) {
                                AlertOP.showAlert(
                                    context,
                                    resources.getString(R.string.somethingwentwrong),
                                    resources.getString(R.string.feel_free_contact_us_msg)
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    private fun onSuccessCreateRequestAPI() {
        // The row stored at confirm time is removed. The tab count is then set from the local item
        // count instead of being reloaded, and a list left empty shows the empty-state layout.
        if (adapter.itemCount > 0)
            adapter.removeItem(cancelRequestSelectedPosition)
        else
            adapter.removeAll()
        setTabCount(adapter.itemCount)
        if (adapter.itemCount == 0) {
            requireView().findViewById<SwipeRefreshLayout?>(R.id.tv_swipe_refresh)?.visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout?>(R.id.rv_swipe_refresh)?.visibility = View.GONE
        }
        // The removed row may have been part of the priced selection, so the stored price is
        // dropped and the proceed button hidden; the remaining rows keep their selection flags.
        payAmountData = null
        updateBottomView()
    }
}
