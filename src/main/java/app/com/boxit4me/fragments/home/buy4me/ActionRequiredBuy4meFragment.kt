/*
 * Loads the signed-in account's Buy4me requests that need action and shows them in a list, with a
 * separate empty view. The adapter is built in onCreate, then onViewCreated wires the list and
 * both swipe layouts and schedules the first load a second later. Each load goes through
 * makeAPICall, which posts a GET with the account number and the action-required status code. The
 * response either fills the adapter or switches to the empty view, and it can pass the count to
 * the parent tabs. Tapping a row opens that request's details.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.fragments.home.buy4me.adapter.Buy4meAdapter
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.items.GetBuy4meResponse
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.items.StatusCount
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.json.JSONObject

class ActionRequiredBuy4meFragment() : Fragment(), OnViewHolderClick {
    /**
     * Created once in onCreate and kept across view recreation, so the items it holds outlive a
     * single view.
     */
    private lateinit var adapter: RecyclerViewListAdapter<LstBuy4MeRequest>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is not yet attached to a context; null is passed as the adapter's
        // third argument.
        adapter = Buy4meAdapter(context!!, this, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_required_buy4me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The list and the empty view each sit in their own SwipeRefreshLayout, and pulling either
        // one starts the same reload.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@ActionRequiredBuy4meFragment.context)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            itemAnimator = DefaultItemAnimator()
            adapter = this@ActionRequiredBuy4meFragment.adapter
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).setOnRefreshListener {
            makeAPICall()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).setOnRefreshListener {
            makeAPICall()
        }
        // Shows the refresh spinner at once and starts the request after 1000 ms, so the first
        // load begins after the view has appeared.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).postDelayed({ makeAPICall() }, 1000)
    }

    /**
     * Public entry point for reloads; it does nothing while the fragment is hidden and runs the
     * request on the UI thread.
     */
    fun makeAPICall() {
        if (isHidden) return
        activity?.runOnUiThread { getActionRequiredList() }
    }

    private fun getActionRequiredList()
    {
        // A blocking loader is shown for each request and hidden in both callbacks, before the
        // attachment check.
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        // The status filter sent to the server is the ACTION_REQUIRED enum's value.
        params.put("StatusCount", StatusCount.ACTION_REQUIRED.value)
        RestClient.get(Constants_API.GetBuy4MeRequest, params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                stopSwipeLoader()
                // Callbacks can arrive after the fragment is detached, and getString would then
                // fail, so alerts are shown only while it is added.
                if (activity != null && isAdded) {
                    val errorMsg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), errorMsg)
                    // A 401 triggers a token request after the alert, but the list is not fetched
                    // again here.
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                Activities.hideLoader(context)
                stopSwipeLoader()

                if (activity != null && isAdded) {
                    val parser = ResponseParser(responseString)
                    // A body the parser marks as failed shows a contact-us message for status 500
                    // and the server's own message for any other status.
                    if (parser.isFailed) {
                        if (parser.statusCode == 500) {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert), parser.statusMessage)
                        }
                    } else {
                        try {
                            val jsonObject = JSONObject(responseString)
                            // The body is parsed into a JSONObject and turned back into a string
                            // before Gson maps it, so malformed JSON fails in the first step.
                            val `object` = Gson().fromJson(jsonObject.toString(), GetBuy4meResponse::class.java)
                            // The status code is compared as the string "200"; any other value
                            // leaves the screen unchanged with no alert.
                            if (`object`.statusCode != null && `object`.statusCode == "200") {
                                onSuccessAPI(`object`)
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

    private fun onSuccessAPI(data: GetBuy4meResponse?) {
        // A null or empty list switches to the empty view; the tab still takes the server's count,
        // so a reload after the last answer drops it.
        if (data != null && data.lstBuy4MeRequest != null && data.lstBuy4MeRequest.isNotEmpty()){
            requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).visibility = View.VISIBLE
            val listItems = data.lstBuy4MeRequest.map {
                // apply changes each item in place and returns it, so map yields the same objects,
                // now flagged as action required.
                it.apply { this.isActionRequired = true }
            }
            // Items are added in reverse server order, for example server [A, B, C] is shown as C,
            // B, A.
            adapter.addAll(listItems.reversed())

            adapter.notifyDataSetChanged()

            data.actionRequiredCount?.let { setTabCount(it) }
        }else{
            requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).visibility = View.GONE
            data?.actionRequiredCount?.let { setTabCount(it) }
        }
    }

    /**
     * Passes tab index 1 and the count only when the parent fragment is Buy4meTabs, and does
     * nothing otherwise.
     */
    private fun setTabCount(count: Int) {
        if (parentFragment is Buy4meTabs) {
            (parentFragment as Buy4meTabs).setTabCount(1, count)
        }
    }

    private fun stopSwipeLoader() {
        // Uses the nullable view, so a callback arriving after the view is destroyed skips the
        // spinners.
        view?.findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.isRefreshing = false
        view?.findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.isRefreshing =  false

    }

    override fun onItemClick(view: View, position: Int) {
        // The tapped row's objBuy4MeRequest must be non-null, or the !! throws before navigation.
        Activities.gotoNextFragment(context, ActionRequiredDetailsBuy4meFragment.newInstance(adapter.getItem(position).objBuy4MeRequest!!))
    }
}
