/*
 * Shows the packages tab as a list grouped by warehouse hub. getWareHouseIDs builds mapHubs from
 * the saved warehouse list, giving each hub id one header. callGetOrdersAPI fetches the account's
 * packages, and separatePackagesByHub places each package under its hub's header, keeps only hubs
 * that have packages and counts them. The count goes to the parent MyPackagesFragment, and the
 * grouped list goes into a new PackageAdapter. The hubs must be built before a response is parsed,
 * so initViews and both refresh listeners call getWareHouseIDs before makeAPICall.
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

class JustArrivedFragment : ToolbarFragmentEvent() {
    private var mAdapter: PackageAdapter? = null
    /**
     * Keyed by hub id. Each value is a one-element list whose header collects that hub's packages.
     * The map is replaced by getWareHouseIDs and its headers are refilled on each parse.
     */
    private var mapHubs: ArrayMap<String, List<PackagesHeaderBO>>? = null
    /**
     * Total packages across all hubs from the last parse, reported to the parent as this tab's
     * count.
     */
    private var mTotalItems: Int = 0
    /**
     * Passed both to PackageAdapter and to the parent's setTabCount to identify this tab.
     */
    var tabNumber = 2
    private var itemList: List<PackagesHeaderBO>? = null
    private var is_Hidden = false


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        is_Hidden = hidden
        refreshToolbar()
    }

    override fun refreshToolbar() {

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The layout holds two swipe layouts: rv_swipe_refresh wraps recyclerView and
        // tv_swipe_refresh wraps the tv_noresult message. showNoResult shows one of them at a
        // time.
        return inflater.inflate(R.layout.layout_recycleview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Builds the hubs before the delayed first fetch, so the response has keys to match
        // against.
        getWareHouseIDs()
        // Both swipe layouts get the same refresh action, so pull-to-refresh works whether the
        // list or the empty message is visible. Each pull rebuilds the hubs from the saved list
        // before fetching.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).setOnRefreshListener {
            getWareHouseIDs()
            makeAPICall()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh).setOnRefreshListener {
            getWareHouseIDs()
            makeAPICall()
        }
        // Shows the spinner at once and posts the first fetch 1000 ms later on the swipe layout's
        // handler.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).isRefreshing = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh).postDelayed(Runnable { makeAPICall() }, 1000)
    }

    private fun getWareHouseIDs() {
        try {
            // A fresh map is built on every call, so hubs removed from the saved list disappear.
            // If no list is saved, or it is empty, the map stays empty and every package is later
            // dropped.
            mapHubs = ArrayMap()
            val warehouseBO: WareHouseBO? = ObjectSharedPreference.getObject(WareHouseBO::class.java, KeysSharedPrefs.WARE_HOUSE_LIST)
            if (warehouseBO?.hubList != null) {
                if (!warehouseBO.hubList.isEmpty()) {
                    for (list in warehouseBO.hubList) {
                        // A duplicate hub id keeps its first entry; later entries with the same id
                        // are skipped.
                        if (!mapHubs!!.containsKey(list.id)) {
                            val listPackages = ArrayList<PackagesHeaderBO>()
                            listPackages.add(
                                    PackagesHeaderBO(
                                            list.name,
                                            list.countryLocale
                                    )
                            )
                            mapHubs!![list.id] = listPackages
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun makeAPICall() {
        // Uses Fragment.isHidden, so a hidden tab does not fetch. refreshPackages also goes
        // through this check.
        if (isHidden) return
        // The fetch touches views, so it runs on the UI thread. When lifecycleActivity is null,
        // nothing runs.
        lifecycleActivity?.runOnUiThread {
            this.callGetOrdersAPI()
        }
    }

    private fun callGetOrdersAPI() {
        if (NetworkOP.isNetworkAvailable(context)) {
            // Turns the spinner on for every fetch path, including the refresh listeners and
            // refreshPackages.
            requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.isRefreshing =
                    true
            val urlParams = RequestParams()
            urlParams.put("acctNumber", UserSharedPreference.readUserAccountNumber())
            // The request sends the stored account number and an OrderStatus of 0.
            urlParams.put("OrderStatus", 0)
            RestClient.get("KSKGetPackagesV3", urlParams, object : TextHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                    // The response can arrive after the fragment is detached, so views are touched
                    // only while it is still added.
                    if (lifecycleActivity != null && isAdded) {
                        stopSwipeLoader()
                        if (ResponseParser(responseString).isFailed) {
                            showNoResult(true)
                        } else {
                            try {
                                val jsonOBJ = JSONObject(responseString)
                                val jsonArray = jsonOBJ.getJSONArray("customPackageList")
                                // separatePackagesByHub also recomputes mTotalItems, so
                                // setTabCount must run after it.
                                itemList = separatePackagesByHub(jsonArray)
                                setTabCount(mTotalItems)
                                if (itemList == null || itemList!!.isEmpty()) {
                                    showNoResult(true)
                                } else {
                                    // Clears and drops the old adapter, so setUpRecycler builds a
                                    // new one instead of appending to the old items.
                                    mAdapter?.clearItems()
                                    mAdapter = null
                                    showNoResult(false)
                                    setUpRecycler(itemList)
                                }
                            } catch (e: Exception) {
                                // On a parse error the spinner is already stopped and the previous
                                // list stays on screen.
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                    if (lifecycleActivity != null && isAdded) {
                        showNoResult(true)
                        stopSwipeLoader()
                        ResponseParser.getErrorMessage(statusCode)
                        if (statusCode == 401) {
                            // On a 401 status, asks CommonAPI for a token using the current
                            // context.
                            CommonAPI.getToken(context)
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

    // Groups the packages under their hub header and returns only hubs that have packages
    private fun separatePackagesByHub(jsonArray: JSONArray): List<PackagesHeaderBO> {
        val mTempPackageList = ArrayList<PackagesHeaderBO>()
        // Reset here so the count reflects only this response.
        mTotalItems = 0
        try {
            val gson = Gson()

            // The header objects are reused across calls, so their old packages are cleared first.
            // Without this, each refresh would add every package again and double the counts.
            for ((_, value) in mapHubs!!) {
                value[0].packagesList.clear()
            }
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                val `object` = gson.fromJson(jsonObj.toString(), PackagesListBO::class.java)
                val packageItemJsonObject = jsonObj.getJSONObject("packageItem")
                val HubId = packageItemJsonObject.getString("Hub__c")
                // A package is added only when its Hub__c matches a known hub id. For example,
                // with hubs A and B, packages from A, A and C give A two packages, and the C
                // package is dropped.
                for (key in mapHubs!!.keys) {
                    if (key.equals(HubId)) {
                        mapHubs!![key]!![0].packagesList.add(`object`)
                    }
                }
            }

            // android.util.ArrayMap iterates in its internal hash order, so the hubs appear in
            // that order, not in the order of the saved list.
            for (key in mapHubs!!.keys) {
                val o1 = mapHubs!![key]
                if (o1 != null) {
                    if (o1[0].packagesList.size > 0) {
                        mTotalItems += o1[0].packagesList.size
                        // The first package of each hub carries the hub's count. For example, hub
                        // A with 2 packages adds 2 to mTotalItems and sets hubItemsCount = 2 on
                        // A's first package.
                        o1[0].packagesList[0].hubItemsCount = o1[0].packagesList.size
                        if (mapHubs!!.containsKey(key)) {
                            mTempPackageList.addAll(mapHubs!![key]!!)
                        }

                    }
                } else throw KotlinNullPointerException()
            }
        } catch (e: JSONException) {
            // If the JSON fails mid-parse, the returned list is empty, because hubs are collected
            // only after the loop. The caller then shows the empty view.
            stopSwipeLoader()
            e.printStackTrace()
        }

        return mTempPackageList
    }

    private fun setUpRecycler(items: List<PackagesHeaderBO>?) {
        stopSwipeLoader()
        // Appends only when both the field and the RecyclerView still hold an adapter. Otherwise a
        // new layout manager, animator and adapter are installed.
        if (mAdapter != null && requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter != null) {
            mAdapter!!.addItems(items)
            mAdapter!!.setLoaded()
            return
        }
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                ?.setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setItemAnimator(
                DefaultItemAnimator()
        )
        mAdapter = PackageAdapter(
                context,
                tabNumber,
                items,
                requireView().findViewById<RecyclerView>(R.id.recyclerView)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(mAdapter)
        // The click listener belongs to the adapter instance, so it must be set again for each new
        // adapter.
        setListener()
    }


    private fun setListener() {
        this.mAdapter?.setClickListener(object : PackageAdapter.ClickListeners {
            override fun onRowClick(position: Int) {
            }

            override fun onClickViewImage(packageID: String) {
                // Shows the loader, fetches the package's attachments and opens them in a
                // full-screen viewer. Both callbacks hide the loader.
                Activities.showLoader(context)
                CommonAPI.getAttachmentsImage(packageID, object : WebListener {
                    override fun onFailure() {
                        if (isAdded) {
                            AlertOP.showAlert(
                                context,
                                getString(R.string.alert),
                                getString(R.string.invoice_not_found)
                            )
                        }
                        // Hides the loader even when the fragment is no longer added.
                        Activities.hideLoader(context)

                    }

                    override fun onSuccess(msg: String) {
                        Activities.hideLoader(context)
                        val parser = ResponseParser(msg)
                        if (parser.isFailed) {
                            // A failed response shows the server's status message instead of the
                            // image dialog.
                            AlertOP.showAlert(lifecycleActivity, null, parser.statusMessage)
                        } else {

                            try {
                                val response = Gson().fromJson(
                                    msg,
                                    ViewImagesResponse::class.java
                                )
                                // Passes the first property of the parsed response to the dialog.
                                // If it is null, !! throws, and the catch records the error to
                                // Crashlytics and shows a generic alert.
                                showImageDialog(response.component1()!!)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                AlertOP.showAlert(
                                    context,
                                    getString(R.string.somethingwentwrong),
                                    getString(R.string.feel_free_contact_us_msg)
                                )
                            }

                        }
                    }
                })

            }

            override fun onClickUpdate(packagesListBO: PackagesListBO) {

            }


        })
    }

    private fun showNoResult(isShow: Boolean) {
        // Returns early once the fragment is detached, so a late callback does not reach
        // requireView.
        if (!isAdded) return
        if (isShow) {
            // The empty state hides the list's swipe layout and shows the message layout, which
            // has its own pull-to-refresh.
            requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.visibility =
                    View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.visibility =
                    View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_noresult)?.text = this.getString(
                R.string.no_results
            )
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.visibility =
                    View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.visibility =
                    View.VISIBLE
        }

    }

    private fun stopSwipeLoader() {
        // Stops both spinners, since either layout may be the visible one.
        requireView().findViewById<SwipeRefreshLayout>(R.id.rv_swipe_refresh)?.isRefreshing = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.tv_swipe_refresh)?.isRefreshing = false

    }

    private fun setTabCount(total: Int) {
        val parent = parentFragment
        // The count is reported only when the parent is MyPackagesFragment; under any other parent
        // it is dropped.
        if (parent is MyPackagesFragment) {
            (parent).setTabCount(tabNumber, total)
        }
    }

    /**
     * Public way to reload this tab. It does nothing while the tab is hidden.
     */
    fun refreshPackages() {
        makeAPICall()
    }

    fun showImageDialog(listOfImageUrls: List<Attachment>) {
        // Without a fragment manager the dialog cannot be shown, so the method returns.
        if (fragmentManager == null){
            return
        }
        // Opens at index 0 with an empty first list, so only the attachments are shown.
        val dialog = ImagesViewPager.newInstance(0, listOf(), listOfImageUrls)
        dialog!!.setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        try {
            // Errors from show are logged and not rethrown, so a failed dialog does not crash the
            // screen.
            dialog.show(fragmentManager!!, "MyDialogFragment")
        } catch (e: Exception) {
            Log.e("TAG", "showImageDialog: " + e.localizedMessage)
        }
    }
}
