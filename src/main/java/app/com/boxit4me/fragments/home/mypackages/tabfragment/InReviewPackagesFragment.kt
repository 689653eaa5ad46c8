/*
 * Loads the user's packages with order status 0, groups them under the warehouse hubs saved in
 * preferences and shows them as one tab of the parent packages screen. The view setup reads the
 * hubs into a shared map, then a delayed call sends the request on the UI thread. The hub map must
 * be built before any response is grouped. A success response is grouped per hub, its total goes
 * to the parent's tab badge, and the list gets a new adapter. Two swipe layouts, one for the list
 * and one for the empty message, swap visibility, and tapping a row's image action opens a
 * full-screen attachment viewer.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment
import app.com.boxit4me.fragments.home.mypackages.items.PackagesHeaderBO
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.PackageAdapter
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager
import app.com.boxit4me.interfaces.WebListener
import app.com.boxit4me.items.Attachment
import app.com.boxit4me.items.ViewImagesResponse
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.NetworkOP
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler

import org.apache.http.Header
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class InReviewPackagesFragment : ToolbarFragmentEvent() {
    /**
     * Tab index passed both to the parent's tab counter and to the adapter.
     */
    var tabNumber = 2
    /**
     * Hub id mapped to a one-element list holding that hub's header; the header's packagesList is
     * refilled on every response, so hubs {H1, H2} give {H1: [header H1], H2: [header H2]}.
     */
    private var mapHubs: ArrayMap<String, List<PackagesHeaderBO>>? = null

    private var itemList: List<PackagesHeaderBO>? = null
    private var mAdapter: PackageAdapter? = null
    /**
     * Sum of matched packages over all hubs, reset and recomputed by each grouping pass.
     */
    private var mTotalItems: Int = 0
    private var is_Hidden = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        is_Hidden = hidden
        refreshToolbar()
    }

    /**
     * Intentionally empty: this tab changes nothing on the toolbar when shown or hidden.
     */
    override fun refreshToolbar() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recycleview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Both swipe layouts re-read the hubs before reloading, so a pull on either the list or the
     * empty message picks up hub changes; the first load waits 1000 ms behind a visible spinner.
     */
    private fun initViews() {
        getWareHouseIDs()
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).setOnRefreshListener {
            getWareHouseIDs()
            makeAPICall()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).setOnRefreshListener {
            getWareHouseIDs()
            makeAPICall()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).setRefreshing(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).postDelayed({
            // The fragment's view is null if it was destroyed during the delay, and then no
            // request is made.
            if (view != null) {
                makeAPICall()
            }
        }, 1000)
    }

    /**
     * Builds a fresh map on each call, so old headers are dropped; when a hub id repeats, the
     * first hub's name and locale win, and a missing or empty hub list leaves the map empty.
     */
    private fun getWareHouseIDs() {
        try {
            mapHubs = ArrayMap()
            val wareHouseBO = ObjectSharedPreference.getObject(WareHouseBO::class.java, KeysSharedPrefs.WARE_HOUSE_LIST)
            if (wareHouseBO?.getHubList() != null) {
                val hubList = wareHouseBO.getHubList()
                if (hubList.isNotEmpty()) {
                    for (list in wareHouseBO.getHubList()) {
                        val id = list.id
                        if (!mapHubs!!.containsKey(id)) {
                            val list1: MutableList<PackagesHeaderBO> = ArrayList()
                            list1.add(PackagesHeaderBO(list.name, list.countryLocale))
                            mapHubs!![id] = list1
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is requested while the fragment is hidden or has no activity; otherwise the request
     * starts on the UI thread.
     */
    private fun makeAPICall() {
        if (isHidden) {
            return
        }
        val activity = lifecycleActivity
        activity?.runOnUiThread { callGetOrdersAPI() }
    }

    /**
     * Offline, the user gets a toast and the empty view instead of a request.
     */
    private fun callGetOrdersAPI() {
        if (NetworkOP.isNetworkAvailable(context)) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.setRefreshing(true)
            val params = RequestParams()
            params.put("acctNumber", UserSharedPreference.readUserAccountNumber())
            params.put("OrderStatus", 0)
            RestClient.get("KSKGetPackagesV3", params, object : TextHttpResponseHandler() {
                // UI is touched only while the fragment is still attached; a 401 asks CommonAPI
                // for a new token, but this request is not repeated here.
                override fun onFailure(statusCode: Int, headers: Array<Header?>?, responseString: String?, throwable: Throwable?) {
                    if (lifecycleActivity != null && isAdded) {
                        showNoResult(true)
                        stopSwipeLoader()
                        ResponseParser.getErrorMessage(statusCode)
                        if (statusCode == 401) {
                            CommonAPI.getToken(context)
                        }
                    }
                }

                // ResponseParser decides failure; on a JSON error the spinners are already stopped
                // and the screen keeps its previous content.
                override fun onSuccess(statusCode: Int, headers: Array<Header?>?, responseString: String?) {
                    if (lifecycleActivity != null && isAdded) {
                        stopSwipeLoader()

                        val responseParser = ResponseParser(responseString)
                        if (responseParser.isFailed) {
                            showNoResult(true)
                        } else {
                            try {
                                val jsonObject = JSONObject(responseString)
                                val jsonArray = jsonObject.getJSONArray("customPackageList")
                                itemList = separatePackagesByHub(jsonArray)
                                // The badge is updated before the empty check, so an empty
                                // response shows a count of 0.
                                setTabCount(mTotalItems)
                                if (itemList == null || itemList!!.isEmpty()) {
                                    showNoResult(true)
                                } else {
                                    // Clearing and nulling the adapter makes setUpRecycler take
                                    // its create branch, so each load builds a new adapter instead
                                    // of appending.
                                    mAdapter?.clearItems()
                                    mAdapter = null
                                    showNoResult(false)
                                    setUpRecycler(itemList)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
        } else {
            Toast.makeText(context, getString(R.string.nointernet), Toast.LENGTH_LONG).show()
            showNoResult(true)
            stopSwipeLoader()
        }
    }

    /**
     * Example: hubs H1 and H2 and three packages, two on H1 and one on H3, give H1 two packages,
     * drop the H3 one, omit the empty H2, set mTotalItems to 2 and return [header H1].
     */
    private fun separatePackagesByHub(jsonArray: JSONArray): MutableList<PackagesHeaderBO> {
        val listHeaders: MutableList<PackagesHeaderBO> = ArrayList()
        mTotalItems = 0
        try {
            val gson = Gson()
            for ((_, value) in mapHubs!!) {
                // Clearing is needed because refreshPackages reuses the same map; without it each
                // refresh would add the packages again.
                value[0].packagesList.clear()
            }
            val count = jsonArray.length()
            for (i in 0 until count) {
                val jsonObject = jsonArray.getJSONObject(i)
                val packageItem = gson.fromJson(jsonObject.toString(), PackagesListBO::class.java)
                // Entries with no packageItem object are skipped, because they name no hub.
                val hubID = jsonObject.optJSONObject("packageItem")?.optString("Hub__c") ?: continue
                var key: String
                val keys: Set<String> = mapHubs!!.keys
                // Each hub whose id equals the package's Hub__c receives the package.
                for (s in keys) {
                    key = s
                    if (key == hubID) {
                        mapHubs!![key]!![0].packagesList.add(packageItem)
                    }
                }
            }
            var key: String
            val keys: Set<String> = mapHubs!!.keys
            // Headers come out in ArrayMap's internal key order (by hash), not in the order the
            // hubs were saved.
            for (s in keys) {
                key = s
                val list = mapHubs!![key]!![0].packagesList
                if (list.size > 0) {
                    mTotalItems += list.size
                    // Only the first package of each hub carries the hub's item count.
                    list[0].hubItemsCount = list.size
                    if (mapHubs!!.containsKey(key)) {
                        listHeaders.addAll(mapHubs!![key]!!)
                    }
                }
            }
        } catch (e: JSONException) {
            stopSwipeLoader()
            e.printStackTrace()
        }
        return listHeaders
    }

    /**
     * If an adapter is already attached the items are appended and loading is marked done;
     * otherwise the layout manager, animator, adapter and click listener are all set up fresh.
     */
    private fun setUpRecycler(itemBOs: List<PackagesHeaderBO>?) {
        stopSwipeLoader()
        if (mAdapter != null && requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter != null) {
            mAdapter?.addItems(itemBOs)
            mAdapter?.setLoaded()
        } else {
            val mLayoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = mLayoutManager
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator = DefaultItemAnimator()
            mAdapter = PackageAdapter(context, tabNumber, itemBOs, requireView().findViewById(R.id.recyclerView))
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
            setListener()
        }
    }

    /**
     * Only the image action does anything; the row and update clicks are no-ops.
     */
    private fun setListener() {
        mAdapter?.setClickListener(object : PackageAdapter.ClickListeners {
            override fun onRowClick(position: Int) {}
            override fun onClickUpdate(packagesList: PackagesListBO) {}
            // A blocking loader covers the attachment request and is hidden before the attachment
            // check, so it never stays on screen after the fragment leaves.
            override fun onClickViewImage(id: String) {
                Activities.showLoader(context)
                CommonAPI.getAttachmentsImage(id, object : WebListener {
                    override fun onSuccess(response: String) {
                        Activities.hideLoader(context)
                        if (lifecycleActivity == null || !isAdded) {
                            return
                        }
                        val responseParser = ResponseParser(response)
                        if (responseParser.isFailed) {
                            AlertOP.showAlert(lifecycleActivity, null, responseParser.statusMessage)
                        } else {
                            try {
                                val item = Gson()
                                val responseObject = item.fromJson(response, ViewImagesResponse::class.java)
                                // component1 is the first constructor property of the response
                                // data class; it is passed to the viewer as the attachment list.
                                showImageDialog(responseObject.component1())
                            } catch (e: Exception) {
                                // Parse errors go to Crashlytics and the user sees a generic
                                // error.
                                FirebaseCrashlytics.getInstance().recordException(e)
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg))
                            }
                        }
                    }

                    // Any request failure is reported to the user as a missing invoice, and only
                    // while the fragment is still attached.
                    override fun onFailure() {
                        Activities.hideLoader(context)
                        if (lifecycleActivity != null && isAdded) {
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found))
                        }
                    }
                })
            }
        })
    }

    /**
     * Exactly one of the two swipe layouts is shown, so pull-to-refresh works in both the list and
     * the empty state.
     */
    private fun showNoResult(isShow: Boolean) {
        if (isAdded) {
            if (isShow) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_noresult)?.text = getString(R.string.no_results)
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both layouts are stopped because the caller does not track which one started refreshing.
     */
    private fun stopSwipeLoader() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.setRefreshing(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.setRefreshing(false)
    }

    /**
     * The count is dropped when this tab sits under any parent other than MyPackagesFragment.
     */
    private fun setTabCount(count: Int) {
        val fragment = parentFragment
        if (fragment is MyPackagesFragment) {
            fragment.setTabCount(tabNumber, count)
        }
    }

    /**
     * Public reload that reuses the current hub map without re-reading preferences.
     */
    fun refreshPackages() {
        makeAPICall()
    }


    /**
     * Opens the viewer full screen at position 0 with an empty first list; errors from show, such
     * as a call after state is saved, are only logged.
     */
    fun showImageDialog(attachments: List<Attachment>?) {
        if (fragmentManager == null) {
            return
        }
        val imgViewPager = ImagesViewPager.newInstance(0, emptyList(), attachments)
        imgViewPager.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        try {
            imgViewPager.show(fragmentManager!!, "MyDialogFragment")
        } catch (e: Exception) {
            Log.e("TAG", "showImageDialog: " + e.localizedMessage)
        }
    }

}
