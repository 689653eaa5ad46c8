/*
 * Shows the account's Buy4me request history in a vertical list under a toolbar with no menu
 * items. The adapter is created in onCreate, and onViewCreated starts the request and binds the
 * RecyclerView. The server reply arrives later through a loopj text handler. A reply with status
 * "200" fills the adapter in reverse order, while a missing or empty list swaps the list for a
 * no-result message. Network, parser and JSON failures each end in an alert.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.fragments.home.buy4me.adapter.HistoryBuy4meAdapter
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.GetBuy4meHistoryResponse
import app.com.boxit4me.items.Lstbuy4mehistory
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
import kotlinx.android.synthetic.main.fragment_history_buy4me.view.*
import org.apache.http.Header
import org.json.JSONObject

class HistoryBuy4meFragment : ToolbarFragmentEvent() {
    /**
     * Created in onCreate rather than with the view, so it already exists when setupRecyclerView
     * attaches it and when the reply fills it.
     */
    private lateinit var adapter: RecyclerViewListAdapter<Lstbuy4mehistory>
    /**
     * Holds the last onHiddenChanged value, so refreshToolbar leaves the toolbar alone while
     * another screen covers this one.
     */
    private var is_Hidden = false

    override fun refreshToolbar() {
        if (!is_Hidden) {
            Activities.hideBottomNavigation(context, true)
            ToolbarOp.refresh(
                view, lifecycleActivity, getString(R.string.history),
                null, ToolbarOp.Theme.Dark, 0, null, null
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        is_Hidden = hidden
        refreshToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = HistoryBuy4meAdapter(context!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history_buy4me, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "HistoryBuy4me Fragment")

        // The request is only started here and its reply comes back through a callback. Binding
        // the RecyclerView after starting it still leaves the adapter ready for the data.
        getHistoryList()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        view!!.recyclerView?.layoutManager = LinearLayoutManager(context)
        view!!.recyclerView?.itemAnimator = DefaultItemAnimator()

        view!!.recyclerView?.adapter = adapter
    }

    private fun getHistoryList() {
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        RestClient.get(Constants_API.GetBuy4MeRequestHistory, params,
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseString: String?,
                    throwable: Throwable?
                ) {
                    // The loader is hidden before the attached check, so it is removed even when
                    // the fragment has gone. The alert is skipped in that case, since getString
                    // needs an attached fragment.
                    Activities.hideLoader(context)
                    if (lifecycleActivity == null || !isAdded)
                        return

                    val message = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), message)
                    // A 401 also calls CommonAPI.getToken. This history request is not repeated
                    // here.
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }

                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseString: String?
                ) {
                    Activities.hideLoader(context)

                    if (lifecycleActivity == null || !isAdded)
                        return

                    val response = ResponseParser(responseString)
                    // ResponseParser can mark a delivered reply as failed. A 500 there gets the
                    // generic contact-us message, and any other code shows the server's own status
                    // message.
                    if (response.isFailed()) {
                        if (response.getStatusCode() == 500)
                            AlertOP.showAlert(
                                context, getString(R.string.somethingwentwrong),
                                getString(R.string.feel_free_contact_us_msg)
                            )
                        else
                            AlertOP.showAlert(
                                context,
                                getString(R.string.alert),
                                response.getStatusMessage()
                            )
                    } else {
                        try {
                            val jsonObj = JSONObject(responseString)
                            val getdata = Gson().fromJson(
                                jsonObj.toString(),
                                GetBuy4meHistoryResponse::class.java
                            )
                            // Only a status code of exactly "200" fills the list. Any other code,
                            // or a missing one, leaves the screen unchanged with no alert.
                            if (getdata.statusCode != null) {
                                val code = getdata.statusCode!!
                                if (code == "200")
                                    onSuccessPackagesAPI(getdata)
                            }
                        } catch (e: Exception) {
                            AlertOP.showAlert(
                                context, getString(R.string.somethingwentwrong),
                                getString(R.string.feel_free_contact_us_msg)
                            )
                        }
                    }
                }
            })

    }

    private fun onSuccessPackagesAPI(data: GetBuy4meHistoryResponse?) {
        // Null data, a null list and an empty list all show noResultTv in place of the
        // RecyclerView.
        if (data?.listBuy4MeHistory == null || data.listBuy4MeHistory.isEmpty()) {
            view!!.noResultTv.visibility = View.VISIBLE
            view!!.recyclerView.visibility = View.GONE
            return
        }

        view!!.noResultTv.visibility = View.GONE
        view!!.recyclerView.visibility = View.VISIBLE
        // newest entries first
        adapter.addAll(data.listBuy4MeHistory.reversed())
        adapter.notifyDataSetChanged()
    }


}
