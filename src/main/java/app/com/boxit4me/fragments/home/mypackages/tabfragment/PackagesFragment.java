/*
 * Shows one tab of the user's package list for a single order status, fetched from the server and
 * grouped under warehouse hub headers. After the view is bound, initViews loads the cached hub
 * list into mapHubs, then a delayed first load or a pull-to-refresh goes through makeAPICall to
 * callGetOrdersAPI. separatePackagesByHub sorts the response's packages under each hub's header
 * and totals mTotalItems for the parent's tab count. setUpRecycler then hands the non-empty
 * headers to a PackageAdapter. showNoResult switches between the list layout and the empty-state
 * layout, and row clicks either fetch package images or open the action-required detail screen.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackageItemBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesHeaderBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.ActionRequiredDetailFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.PackageAdapter;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.Attachment;
import app.com.boxit4me.items.ViewImagesResponse;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.NetworkOP;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagesFragment extends ToolbarFragmentEvent {

    /**
     * Bundle key for the order status ordinal, which onCreate copies into mTab.
     */
    private static final String PACKAGE_STATUS = "packages";
    private String TAG = getClass().getSimpleName();
    /**
     * Ordinal of the EnumUtils.OrderStatus this tab shows; it is sent as the OrderStatus request
     * parameter and passed to the adapter, and stays 0 if no arguments were set.
     */
    int mTab;
    /**
     * Set by onHiddenChanged; while true, makeAPICall returns at once, so a hidden tab sends no
     * requests.
     */
    private boolean isHidden = false;
    private int position;
    /**
     * Number of packages placed under known hubs by the last parse, reported to the parent
     * fragment as this tab's count.
     */
    private int mTotalItems;
    private List<PackagesHeaderBO> itemList;
    private PackageAdapter mAdapter;
    private List<PackageImageBO> mSlidingObjects;
    private Context context;
    /**
     * Maps a hub id to a one-element list holding that hub's header, and each response's packages
     * are appended to that header's own list. getWareHouseIDs rebuilds it, and it is never null
     * once initViews has run.
     */
    private ArrayMap<String, List<PackagesHeaderBO>> mapHubs;

    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;

    @BindView(R.id.tvSwipeRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tvNoResult)
    TextView tvNoResult;

    /**
     * Stores the status as its ordinal in the fragment arguments, so the first enum constant, for
     * example, becomes mTab 0 in onCreate.
     */
    public static PackagesFragment newInstance(EnumUtils.OrderStatus orderStatus) {
        Bundle bundle = new Bundle();
        PackagesFragment fragment = new PackagesFragment();
        bundle.putInt(PACKAGE_STATUS, orderStatus.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTab = getArguments().getInt(PACKAGE_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycleview, container, false);
        // Kept for later network checks, toasts, loaders and the adapter, all of which run after
        // this method returns.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * Rebuilds mapHubs from the cached warehouse list, and a repeated hub id keeps only the first
     * hub's name and locale. If nothing is cached or the read throws, the map stays empty, and
     * separatePackagesByHub then drops every package.
     */
    private void getWareHouseIDs() {
        try {
            // The new map is created before anything that can fail, so later code always finds a
            // map, even an empty one.
            mapHubs = new ArrayMap<>();
            WareHouseBO wareHouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
            if (wareHouseBO != null) {
                if (wareHouseBO.getHubList() != null && !wareHouseBO.getHubList().isEmpty()) {
                    for (HubList hubList : wareHouseBO.getHubList()) {
                        String key = hubList.getId();
                        if (!mapHubs.containsKey(key)) {
                            List<PackagesHeaderBO> list = new ArrayList<>();
                            list.add(new PackagesHeaderBO(hubList.getName(),hubList.getCountryLocale()));
                            mapHubs.put(key, list);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        getWareHouseIDs();
        // The list layout and the empty-state layout get the same handler, so pull-to-refresh
        // works whichever one showNoResult has made visible. Hubs are reloaded before each
        // request.
        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWareHouseIDs();
                makeAPICall();
            }
        });

        tvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWareHouseIDs();
                makeAPICall();
            }
        });
        // The spinner shows at once, and the first request is posted 1000 ms later.
        rvSwipeRefreshLayout.setRefreshing(true);
        rvSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                makeAPICall();
            }
        }, 1000);

    }

    /**
     * Every load passes through here. It skips the request while the tab is hidden or no activity
     * is attached, and runs the call on the UI thread because it updates views. refreshPackages
     * also comes through here.
     */
    void makeAPICall() {
        if (isHidden) return;
        if (getLifecycleActivity() == null) return;
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callGetOrdersAPI();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isHidden = true;
        } else {
            isHidden = false;
        }
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {

    }

    /**
     * Requests KSKGetPackagesV3 with the account number and mTab. With no network it shows a toast
     * and the empty state and stops the spinners without calling the server.
     */
    private void callGetOrdersAPI() {
        if (NetworkOP.isNetworkAvailable(context)) {
            rvSwipeRefreshLayout.setRefreshing(true);
            RequestParams params = new RequestParams();
            params.put("acctNumber", UserSharedPreference.readUserAccountNumber());
            params.put("OrderStatus", mTab);

            RestClient.get("KSKGetPackagesV3", params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The response can arrive after the fragment is detached; returning then
                    // avoids getString and view updates on a detached fragment, and getString
                    // would throw.
                    if (getLifecycleActivity() == null || !isAdded()) return;

                    showNoResult(true);
                    stopSwipeLoader();
                    ResponseParser.getErrorMessage(statusCode);

                    // On a 401 a new token is requested through CommonAPI, but the failed load is
                    // not repeated here, so the user has to refresh again.
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (getLifecycleActivity() == null || !isAdded()) return;

                    stopSwipeLoader();
                    ResponseParser parser = new ResponseParser(responseString);
                    if (parser.isFailed()) {
                        showNoResult(true);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray packageList = jsonObject.getJSONArray("customPackageList");

                            // Parsing also sets mTotalItems, so the tab count is reported even
                            // when the resulting list is empty.
                            itemList = separatePackagesByHub(packageList);
                            setTabCount(mTotalItems);

                            if (itemList.size() <= 0) {
                                showNoResult(true);
                            } else {
                                // Dropping the old adapter makes setUpRecycler build and attach a
                                // new one with fresh click listeners instead of appending to the
                                // old rows.
                                if (mAdapter != null) {
                                    mAdapter.clearItems();
                                    mAdapter = null;
                                }
                                showNoResult(false);
                                setUpRecycler(itemList);
                            }
                        } catch (Exception e) {
                            // Any error here, such as a missing customPackageList array, resets
                            // the tab count to 0 and shows the empty state.
                            e.printStackTrace();
                            setTabCount(0);
                            showNoResult(true);
                        }
                    }
                }
            });
        } else {
            Toast.makeText(context, getString(R.string.nointernet), Toast.LENGTH_LONG).show();
            showNoResult(true);
            stopSwipeLoader();
        }
    }

    /**
     * Passes this tab's count to a MyPackagesFragment parent, with 2 as the first argument when
     * mTab is 0 and 1 otherwise; any other parent is ignored.
     */
    private void setTabCount(int totalItems) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MyPackagesFragment) {
            ((MyPackagesFragment) fragment).setTabCount(mTab == 0 ? 2 : 1, totalItems);
        }
    }

    /**
     * Builds the adapter's header list. Each package goes under the header whose hub id equals its
     * packageItem's Hub__c value, and only hubs with at least one package are kept. Example: with
     * hubs A and B, a response holding 3 packages for A, none for B and one for an unknown hub
     * yields headers [A], mTotalItems 3, and A's first package marked with a hub count of 3. On a
     * JSONException the headers built so far are returned. Header order follows the map's
     * iteration order.
     */
    private List<PackagesHeaderBO> separatePackagesByHub(JSONArray packageList) {
        List<PackagesHeaderBO> headers = new ArrayList<>();
        mTotalItems = 0;
        try {
            Gson gson = new Gson();
            // Lists filled by an earlier response must be emptied first, because refreshPackages
            // reuses mapHubs without rebuilding it; otherwise packages would be added and counted
            // twice.
            for (Map.Entry<String, List<PackagesHeaderBO>> warehouseID : mapHubs.entrySet()) {
                // clear package list
                warehouseID.getValue().get(0).getPackagesList().clear();
            }

            PackagesListBO itemModel;
            for (int i = 0; i < packageList.length(); i++) {
                JSONObject jsonObject = packageList.getJSONObject(i);
                itemModel = gson.fromJson(jsonObject.toString(), PackagesListBO.class);
                JSONObject jsonPackeInfo = jsonObject.optJSONObject("packageItem");
                // An entry without a packageItem object has no hub to match, so it is skipped.
                if (jsonPackeInfo == null) continue;
                String warehouseId = jsonPackeInfo.optString("Hub__c", null);

                // A Hub__c that matches no cached hub, or a missing one read as null, leaves the
                // package out of every header.
                for (String wareId : mapHubs.keySet()) {
                    if (wareId.equals(warehouseId)) {
                        mapHubs.get(wareId).get(0).getPackagesList().add(itemModel);
                    }
                }
            }


            // get hub the packages count from each hub and prepare models for adapter.
            for (String hubKey : mapHubs.keySet()) {
                List<PackagesListBO> dataList = mapHubs.get(hubKey).get(0).getPackagesList();
                if (dataList.size() > 0) {
                    mTotalItems = mTotalItems + dataList.size();
                    // Only the first package of each hub carries the hub's total, for example 3
                    // for a hub with three packages.
                    dataList.get(0).setHubItemsCount(dataList.size()); // For set hub items count
                    headers.addAll(mapHubs.get(hubKey));
                }
            }
        } catch (JSONException e) {
            stopSwipeLoader();
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * When no adapter is attached, this creates the layout manager, animator and adapter and then
     * wires the click listeners. Otherwise it appends the headers to the existing adapter and
     * resets its loading state.
     */
    private void setUpRecycler(final List<PackagesHeaderBO> headers) {
        stopSwipeLoader();
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new PackageAdapter(context, mTab, headers, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListener();
        } else {
            mAdapter.addItems(headers);
            mAdapter.setLoaded();
        }
    }

    private void setListener() {
        mAdapter.setClickListener(new PackageAdapter.ClickListeners() {
            @Override
            public void onClickViewImage(String packageID) {
                // In both callbacks the loader is hidden before the attached check, so it is
                // dismissed even when the fragment has since been detached.
                Activities.showLoader(context);
                CommonAPI.getAttachmentsImage(packageID, new WebListener() {
                    @Override
                    public void onFailure() {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                    }

                    @Override
                    public void onSuccess(String response) {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) return;

                        ResponseParser parser = new ResponseParser(response);
                        if (parser.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, parser.getStatusMessage());
                        } else {
                            try {
                                // Parse or display errors are recorded to Crashlytics and shown as
                                // a generic alert instead of crashing the screen.
                                ViewImagesResponse viewImagesResponse = new Gson().fromJson(response, ViewImagesResponse.class);
                                showImageDialog(viewImagesResponse.getAttachments());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            }
                        }
                    }
                });
            }

            @Override
            public void onRowClick(int position) {

            }

            @Override
            public void onClickUpdate(PackagesListBO list) {
                // The action-required screen opens only when the package has an id and an
                // action-needed value; the description and pending comment are passed as they are
                // and may be null.
                PackageItemBO packageItemBO = list.getPackageItem();
                if (packageItemBO == null || packageItemBO.getId() == null || packageItemBO.getActionNeededC() == null) {
                    return;
                }

                Activities.addNewFragment(context, ActionRequiredDetailFragment.newInstance(packageItemBO.getDescriptionC(),
                        packageItemBO.getId(), packageItemBO.getActionNeededC(), packageItemBO.getPendingComment()));
            }
        });
    }

    /**
     * Shows the attachments full-screen, starting at page 0. Committing a dialog after the
     * fragment's state is saved throws IllegalStateException, so the show call is wrapped and any
     * failure is only logged.
     */
    public void showImageDialog(List<Attachment> attachments) {
        if (getFragmentManager() == null) return;

        ImagesViewPager newFragment = ImagesViewPager.newInstance(0, mSlidingObjects, attachments);
        newFragment.setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        try {
            newFragment.show(getFragmentManager(), "MyDialogFragment");
        } catch (Exception exception) {
            Log.e(TAG, "showImageDialog: " + exception.getLocalizedMessage());
        }
    }

    /**
     * Returns early when detached, because getString needs an attached fragment. Passing true
     * shows the no-results layout and false shows the list layout.
     */
    private void showNoResult(boolean show) {
        if (!isAdded()) return;
        if (show) {
            rvSwipeRefreshLayout.setVisibility(View.GONE);
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            tvNoResult.setText(getString(R.string.no_results));
        } else {
            tvSwipeRefreshLayout.setVisibility(View.GONE);
            rvSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both spinners are stopped because either layout may be the one the user pulled.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Lets the parent reload this tab. The current mapHubs is reused rather than reread from
     * preferences.
     */
    public void refreshPackages() {
        makeAPICall();
    }
}
