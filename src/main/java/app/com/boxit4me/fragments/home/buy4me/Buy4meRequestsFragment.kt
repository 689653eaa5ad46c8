package app.com.boxit4me.fragments.home.buy4me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.fragments.home.buy4me.adapter.Buy4meInCompleteAdapter
import app.com.boxit4me.interfaces.Buy4meItemListener
import app.com.boxit4me.items.CreateBuy4meResponse
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.GetBuy4meResponse
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.items.StatusCount
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.Constants_API
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.MenuItem
import app.com.boxit4me.utils.toolbar.ToolbarOp

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject

class Buy4meRequestsFragment : ToolbarFragmentEvent(), Buy4meItemListener {
    private lateinit var adapter: RecyclerViewListAdapter<LstBuy4MeRequest>
    private var is_Hidden = false
    private var deletePosition = -1
    private var objId = ""

    override fun refreshToolbar() {
        // is_Hidden mirrors onHiddenChanged, so the toolbar and bottom navigation are only changed
        // while this fragment is visible.
        if (!is_Hidden) {
            Activities.hideBottomNavigation(context, true)
            ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.incomplete_requests),
                    null, ToolbarOp.Theme.Dark, 0, null, *arrayOfNulls<MenuItem>(1))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        is_Hidden = hidden
        refreshToolbar()
        // Shown again when the edit screen above closes: the list reloads with the saved change,
        // once the transaction is over (a fragment shown while being popped is detached by then).
        if (!hidden) view?.post { makeAPICall() }
    }

    /**
     * Called to do initial creation of a fragment.  This is called after
     * [onAttach] and before
     * [.onCreateView].
     *
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see [.onActivityCreated].
     *
     * <p>If you override this method you must call through to the superclass
     * implementation.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is non-null here because onCreate runs after onAttach.
        adapter = Buy4meInCompleteAdapter(this.context!!, this)
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onActivityCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy4me_requests, container, false)
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseHelperFun.setScreenName(this@Buy4meRequestsFragment.context, lifecycleActivity, "Buy4meRequests Fragment (In-complete)")

        setupRecyclerView()

        this.view!!.findViewById<Button>(R.id.completeButton).setOnClickListener{
            // Completing sends the whole account's incomplete list at once. On success the screen
            // is popped.
            postRequestAPI(isDelete = false)
        }

        this.view!!.findViewById<Button>(R.id.addMoreButton).setOnClickListener {
            Activities.gotoNextFragment(this.context,
                    AddNewRequestBuy4meFragment.newInstance(null))
        }
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.setLayoutManager(LinearLayoutManager(context))
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.setItemAnimator(DefaultItemAnimator())
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(adapter)

        view!!.findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).setOnRefreshListener { makeAPICall() }
        // The spinner is turned on before the first load so the user sees progress during the 1000
        // ms delay before makeAPICall.
        view!!.findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).isRefreshing = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).postDelayed({ makeAPICall() }, 1000.toLong())
    }

    private fun makeAPICall() {
        // This uses the framework isHidden flag, not is_Hidden, so a swipe or the delayed load
        // does nothing while hidden.
        if (isHidden) {
            return
        }
        if (lifecycleActivity != null) {
            // The request starts on the UI thread because the delayed post and the refresh
            // listener both call in here.
            lifecycleActivity!!.runOnUiThread { this.getInCompleteList() }
        }
    }

    private fun stopSwipeLoader() {
        view?.findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.setRefreshing(false)
    }


    override fun onEditClick(position: Int) {
        val item = adapter.getItem(position).objBuy4MeRequest
        Activities.gotoNextFragment(this.context,
                AddNewRequestBuy4meFragment.newInstance(item?.id))
    }

    override fun onDeleteClick(position: Int) {
        val item = adapter.getItem(position).objBuy4MeRequest
        // A row whose request has no id cannot be deleted, so the tap is ignored.
        if (item?.id != null) {
            // The id and position are kept in fields because onSuccessPOSTAPI runs later, from the
            // network callback, and needs them to remove the right row.
            objId = item.id!!
            deletePosition = position
            postRequestAPI(isDelete = true)
        }
    }

    private fun getInCompleteList() {
        Activities.showLoader(context)

        val params = RequestParams()
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
        params.put("StatusCount", StatusCount.IN_COMPLETE.value)

        RestClient.get(Constants_API.GetBuy4MeRequest, params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                // The loaders are stopped before the attachment check so they never stay visible
                // when the alert is skipped.
                Activities.hideLoader(context)
                stopSwipeLoader()
                // The response can arrive after the fragment is detached, and getString needs an
                // attached fragment, so alerts are shown only while it is still added.
                if (lifecycleActivity != null && isAdded) {
                    val msg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), msg)
                    // A 401 starts a token refresh, but the failed request is not repeated here.
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?) {
                Activities.hideLoader(context)
                stopSwipeLoader()
                if (lifecycleActivity != null && isAdded) {
                    val objResponseParser = ResponseParser(responseString)
                    if (objResponseParser.isFailed) {
                        // A server-reported 500 gets the generic contact message, and other
                        // failures show the server's own status message.
                        if (objResponseParser.statusCode == 500) {
                            AlertOP.showAlert(context,
                                    getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert),
                                    objResponseParser.statusMessage)
                        }
                    } else {
                        try {
                            val responseJson = JSONObject(responseString)
                            val data = Gson().fromJson(responseJson.toString(), GetBuy4meResponse::class.java)
                            // Only a statusCode of exactly "200" fills the list. Any other value
                            // is dropped without an alert, unlike the POST path.
                            if (data.statusCode != null && data.statusCode == "200") {
                                onSuccessGetAPI(data)
                            }
                        } catch (e: Exception) {
                            AlertOP.showAlert(context,
                                    getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }


    private fun onSuccessGetAPI(data: GetBuy4meResponse?) {
        if (data != null) {
            if (data.lstBuy4MeRequest != null) {
                // The server list is shown in reverse, so [A, B, C] appears as C, B, A.
                adapter.addAll(data.lstBuy4MeRequest.reversed().toMutableList())
            }
        }
    }


    private fun postRequestAPI(isDelete: Boolean) {
        Activities.showLoader(context)

        val hashMap = HashMap<String, String>()
        if(isDelete) {
            // Delete sends only the request id and complete sends only the account number, each
            // wrapped as {"parameters": {...}}.
            hashMap["Buy4MeRequestId"] = objId
        } else {
            hashMap["AccountNumber"] = UserSharedPreference.readUserAccountNumber()
        }

        val main = JSONObject()
        var entity: StringEntity? = null
        try {
            main.put("parameters", JSONObject(hashMap as Map<*, *>))
            entity = StringEntity(main.toString(), "UTF-8")
            entity.contentType = BasicHeader("Content-Type", "application/json")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // One handler serves both calls, and isDelete picks the endpoint here and the follow-up in
        // onSuccessPOSTAPI.
        val url = if(isDelete) Constants_API.DeleteBuy4MeRequest else Constants_API.CompleteBuy4MeRequest
        RestClient.post(lifecycleActivity, url, entity, object : TextHttpResponseHandler() {

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                Activities.hideLoader(context)
                if (lifecycleActivity != null && isAdded) {
                    val msg = ResponseParser.getErrorMessage(statusCode)
                    AlertOP.showAlert(context, getString(R.string.alert), msg)
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?) {
                Activities.hideLoader(context)
                if (lifecycleActivity != null && isAdded) {
                    val objResponseParser = ResponseParser(responseString)
                    if (objResponseParser.isFailed) {
                        if (objResponseParser.statusCode == 500) {
                            AlertOP.showAlert(context,
                                    getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        } else {
                            AlertOP.showAlert(context, getString(R.string.alert),
                                    objResponseParser.statusMessage)
                        }
                    } else {
                        try {
                            val responseJson = JSONObject(responseString)
                            val data = Gson().fromJson(responseJson.toString(), CreateBuy4meResponse::class.java)
                            if (data.statusCode == "200") {
                                onSuccessPOSTAPI(isDelete)
                            } else {
                                AlertOP.showAlert(context,
                                        getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                            }
                        } catch (e: Exception) {
                            AlertOP.showAlert(context,
                                    getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                        }
                    }
                }
            }
        })
    }

    private fun onSuccessPOSTAPI(isDelete: Boolean) {
        // Deleting a row only removes it locally while more than one row is shown. Deleting the
        // last row, or completing the list, closes this screen instead. itemCount is read before
        // removal, so with 1 row a delete pops the back stack.
        if(isDelete && adapter.itemCount>1) {
            adapter.removeItem(deletePosition)
        } else {
            lifecycleActivity?.supportFragmentManager?.popBackStack()
        }
    }

}
