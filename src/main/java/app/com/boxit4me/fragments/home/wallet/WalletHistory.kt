/*
 * Shows the signed-in user's wallet transactions in a list. After the view is created it sets up
 * the list with an adapter built in onCreate. It then requests the history for the stored account
 * number, showing a loader until either callback runs. A successful body is parsed with Gson into
 * WalletHistoryResponse and handed to the adapter, which also toggles a no-data message. Failures
 * show an alert only while the fragment is still attached. The toolbar title is refreshed whenever
 * the fragment is shown again.
 */
package app.com.boxit4me.fragments.home.wallet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragment
import app.com.boxit4me.adapters.WalletHistoryAdapter
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.WalletHistoryResponse
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import kotlinx.android.synthetic.main.fragment_wallet_history.*

import org.apache.http.Header
import org.json.JSONObject

class WalletHistory : ToolbarFragment() {
    private val tAG = "WalletHistory"

    private var adapter : WalletHistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created before any view exists, so initRecyclerView can attach it in
        // onViewCreated and later results go to this same instance.
        adapter = WalletHistoryAdapter(context!!)
    }

    override fun refreshToolbar() {
        // While hidden the toolbar is left alone, so the fragment shown in front keeps its own
        // title.
        if(!isFragmentHidden) {
            ToolbarOp.refresh(view, context, getString(R.string.wallet_history), null, ToolbarOp.Theme.Dark, 0, null, null)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The flag is stored before refreshToolbar reads it, so showing the fragment refreshes the
        // title and hiding it changes nothing.
        this.isFragmentHidden = hidden
        refreshToolbar()
    }

    private var isFragmentHidden : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "WalletHistory Fragment")
        initRecyclerView()
        // The list is attached before the request starts, and the response is added to the adapter
        // it already uses.
        getWalletHistory()
    }

    /**
     * Initialize views
     */
    private fun initRecyclerView() {
        // Without a context no layout manager can be built, so the list is left unconfigured.
        if (context == null)
            return

        walletHistoryRecyclerView?.layoutManager = LinearLayoutManager(context)
        walletHistoryRecyclerView?.adapter = adapter
    }

    /**
     * Get wallet history from the server
     */
    private fun getWalletHistory() {

        Activities.showLoader(context)
        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())

        RestClient.get(Constants_API.WALLET_HISTORY, params, object : TextHttpResponseHandler() {
            override fun onFailure(
                rCode: Int, headers: Array<Header>?,
                responseString: String?, throwable: Throwable?
            ) {
                Activities.hideLoader(context)

                // Responses that arrive after the fragment is detached only hide the loader, since
                // getString and the alert need an attached fragment.
                if (lifecycleActivity != null && isAdded) {
                    val alertMessage = ResponseParser.getErrorMessage(rCode)
                    AlertOP.showAlert(context, getString(R.string.alert), alertMessage)
                    if (rCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)

                if (lifecycleActivity != null && isAdded) { // handle the success response only when fragment is attached
                    try {
                        val settings = ResponseParser(responseString)

                        // A body marked as failed is only logged; the user sees no alert, unlike
                        // in onFailure.
                        if (settings.isFailed)
                            Log.e(tAG, "onSuccess: $responseString")
                        else {
                            val jsonObject: JSONObject
                            try {
                                jsonObject = JSONObject(responseString)

                                val gson = Gson()
                                val walletResponse = gson.fromJson(jsonObject.toString(), WalletHistoryResponse::class.java)

                                onSuccessAPIResponse(walletResponse)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Successfully get the API response
     */
    private fun onSuccessAPIResponse(walletResponse: WalletHistoryResponse?) {
        // A null parsed response leaves both the list and the no-data message as they were.
        walletResponse?.let {
            // show no data found message when no data is available in list
            noDataFoundTextView.visibility = if(it.getTransactionList().isEmpty()) View.VISIBLE else View.GONE

            adapter?.addAll(it.getTransactionList())
        }
    }
}
