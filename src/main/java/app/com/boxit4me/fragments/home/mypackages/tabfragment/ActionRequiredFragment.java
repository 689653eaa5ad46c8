/*
 * Shows the account's Action Required packages in a list grouped by warehouse hub, with a header
 * row per hub that collapses and expands that hub's packages. On view creation, initViews reads
 * hub IDs from shared preferences, wires both pull-to-refresh layouts and, after a short delay,
 * calls callGetOrdersAPI. The response is split by separatePackagesByHub into header-plus-items
 * blocks, the package total is pushed to the parent tab, and setUpRecycler builds the adapter.
 * Header taps go through compareListHeader, which moves a hub's rows between itemList and that
 * hub's hdnList field. The static HUB_* IDs are shared by all instances and are overwritten each
 * time hub names are read.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackageItemBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.ActionRequiredDetailFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.ActionRequiredAdapter;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.Attachment;
import app.com.boxit4me.items.ViewImagesResponse;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.EnumUtils.OrderStatus;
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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRequiredFragment extends ToolbarFragmentEvent {

    /**
     * Argument key under which newInstance stores the order status name.
     */
    private final static String PACKAGE_STATUS = "packages";

    /**
     * List of hub headers and package rows, shown while there are results.
     */
    @BindView(R.id.rvAnalytics)
    RecyclerView recyclerView;


    /**
     * Pull-to-refresh wrapper around the list; showNoResult makes it visible only when results
     * exist.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    /**
     * Pull-to-refresh wrapper around the no-results text, so the user can still refresh from the
     * empty state.
     */
    @BindView(R.id.swipeTextRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;

    @BindView(R.id.tv_no_result)
    TextView tvNoResult;

    /**
     * Taken from the inflater in onCreateView and used for network checks, toasts, loaders and the
     * adapter.
     */
    private Context context;
    private boolean isHidden = false;
    private ActionRequiredAdapter mAdapter;
    /**
     * Rows backing the adapter: each hub's header row is followed by that hub's packages, and
     * collapsing a hub removes its package rows from here.
     */
    private List<PackagesListBO> itemList;

    private String TAG = (this.getClass().getSimpleName());
    /**
     * Number of package rows across all hubs, not counting headers; separatePackagesByHub resets
     * and recomputes it on every parse.
     */
    private int mTotalItems;
    /**
     * Localized hub labels. They name the header rows and are also matched against the tapped
     * header's text in compareListHeader, so both uses must come from the same strings.
     */
    private String us;
    private String uk;
    private String uae;
    private String hk;
    private String cn;
    /**
     * Hub IDs matched against each package's Hub__c value; getWareHouseIDs replaces them with
     * stored values, and being static they persist across instances.
     */
    public static String HUB_UAE = "a089E000004U4p5QAC";
    public static String HUB_UK = "a089E000004U4p0QAC";
    public static String HUB_CN = "";
    public static String HUB_HK = "";
    public static String HUB_US = "a089E000004U4p5Q";
    /**
     * Package rows removed from itemList while their hub is collapsed; showList puts them back and
     * empties the list.
     */
    List<PackagesListBO> hdnListUAE, hdnListUS, hdnListUK, hdnListCN, hdnListHK;
    private List<PackageImageBO> mSlidingObjects;

    /**
     * The status is stored only as its name string in the arguments bundle.
     */
    public static ActionRequiredFragment newInstance(EnumUtils.OrderStatus orderStatus) {
        Bundle args = new Bundle();
        ActionRequiredFragment fragment = new ActionRequiredFragment();
        args.putString(PACKAGE_STATUS, orderStatus.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the context is captured here; views are bound later in onViewCreated, once the
        // layout exists.
        View view = inflater.inflate(R.layout.layout_recycleview, container, false);
        this.context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initViews, which uses the bound swipe layouts straight away.
        ButterKnife.bind(this, view);
        initViews();
    }


    /**
     * Copies hub IDs from the stored warehouse list into the static HUB_* fields, choosing the
     * field by a case-insensitive substring of the hub name. If nothing is stored or the list is
     * empty, the current values stay, and any exception is only printed.
     */
    private void getWareHouseIDs() {

        try {
            WareHouseBO warehouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
            if (warehouseBO != null && warehouseBO.getHubList() != null && !warehouseBO.getHubList().isEmpty()) {

                for (HubList hubs : warehouseBO.getHubList()) {
                    // Checks run in this order and the first match wins, so a name containing both
                    // "uae" and "us" is assigned to UAE only.
                    if (hubs.getName().toLowerCase().contains("uae")) {
                        HUB_UAE = hubs.getId();
                    } else if (hubs.getName().toLowerCase().contains("us")) {
                        HUB_US = hubs.getId();
                    } else if (hubs.getName().toLowerCase().contains("uk")) {
                        HUB_UK = hubs.getId();
                    } else if (hubs.getName().toLowerCase().contains("china")) {
                        HUB_CN = hubs.getId();
                    } else if (hubs.getName().toLowerCase().contains("hong kong")) {
                        HUB_HK = hubs.getId();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on view creation and again whenever refreshToolbar consumes the global refresh flag, so
     * listeners are re-set and a new load is started each time.
     */
    private void initViews() {


        getWareHouseIDs();
        uae = getString(R.string.uae);
        us = getString(R.string.us);
        uk = getString(R.string.uk);
        cn = getString(R.string.cn);
        hk = getString(R.string.hk);
        // Refreshing from the list reloads without clearing itemList first; the success path
        // replaces it anyway.
        rvSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        callGetOrdersAPI(OrderStatus.ActionRequired);
                    }
                }
        );
        // Refreshing from the empty state clears any old rows before reloading.
        tvSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (itemList != null)
                            itemList.clear();
                        callGetOrdersAPI(OrderStatus.ActionRequired);
                    }
                }
        );

        // The spinner is shown at once, and the first request follows 800 ms later on the layout's
        // handler.
        rvSwipeRefreshLayout.setRefreshing(true);
        rvSwipeRefreshLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (itemList != null)
                            itemList.clear();
                        callGetOrdersAPI(OrderStatus.ActionRequired);
                    }
                }, 800);
    }

    /**
     * Records visibility and lets refreshToolbar reload if a reload was requested while the
     * fragment was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    /**
     * Constants.REFRESH_VIEWS is a global one-shot flag: it is reset after the reload, so only the
     * first fragment to see it reloads.
     */
    @Override
    public void refreshToolbar() {
        if (Constants.REFRESH_VIEWS) {
            initViews();
            Constants.REFRESH_VIEWS = false;
        }
    }


    /**
     * Fetches packages for the stored account number and the given status. Without a network it
     * shows a toast, the empty state and stops the spinners without calling the server. Both
     * callbacks touch views only while the fragment is still attached to an activity.
     */
    private void callGetOrdersAPI(OrderStatus orderStatus) {
        if (NetworkOP.isNetworkAvailable(context)) {

            rvSwipeRefreshLayout.setRefreshing(true);

            RequestParams params = new RequestParams();
            params.put("acctNumber", UserSharedPreference.readUserAccountNumber());
            // The server receives the enum's ordinal, so the constant order in OrderStatus must
            // match what the endpoint expects.
            params.put("OrderStatus", orderStatus.ordinal());
            RestClient.get("KSKGetPackagesV3", params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        showNoResult(true);
                        stopSwipeLoader();
                        ResponseParser.getErrorMessage(statusCode);
                        // A 401 asks CommonAPI for a new token; the list itself is not reloaded
                        // here.
                        if (statusCode == 401)
                            CommonAPI.getToken(context);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        Log.e(TAG, "onSuccess: " + statusCode);
                        ResponseParser parser = new ResponseParser(response);
                        stopSwipeLoader();
                        // A response that the parser marks as failed shows the empty state instead
                        // of parsing the package array.
                        if (parser.isFailed()) {
                            showNoResult(true);
                        } else {
                            try {

                                JSONObject result = new JSONObject(response);
                                JSONArray customPackageList = result.getJSONArray("customPackageList");
                                // Parsing also sets mTotalItems, which must happen before
                                // setTabCount reads it on the next line.
                                itemList = separatePackagesByHub(customPackageList);
                                setTabCount(mTotalItems);

                                if (itemList.size() <= 0) {
                                    //To populate "No Records" Message
                                    showNoResult(true);
                                } else {
                                    // Dropping the old adapter makes setUpRecycler build a fresh
                                    // one over the new itemList, so a reload replaces the rows
                                    // instead of appending them to the old adapter.
                                    if (mAdapter != null)
                                        mAdapter = null;

                                    showNoResult(false);
                                    setUpRecycler(itemList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Pushes the package count to tab index 1 of the parent MyPackagesFragment. A count of zero,
     * or a different parent, leaves the tab count unchanged.
     */
    private void setTabCount(int totalItems) {
        if (totalItems > 0) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof MyPackagesFragment) {
                MyPackagesFragment mFragment = (MyPackagesFragment) fragment;
                mFragment.setTabCount(1, totalItems);
            }
        }
    }

    /**
     * Builds the display list as one block per hub in the fixed order UAE, US, UK, China, Hong
     * Kong, whatever the response order. Each block is a header row followed by that hub's
     * packages, and the header's item count is set to the block size minus one. For example, two
     * UK packages and nothing else give [UK header, p1, p2] and mTotalItems = 2. Packages whose
     * Hub__c matches no HUB_* value are dropped.
     */
    private List<PackagesListBO> separatePackagesByHub(JSONArray customPackageList) {

        List<PackagesListBO> arrayList = new ArrayList<>();
        mTotalItems = 0;
        try {

            Gson gson = new Gson();

            List<PackagesListBO> listUAE = new ArrayList<>();
            List<PackagesListBO> listUS = new ArrayList<>();
            List<PackagesListBO> listUK = new ArrayList<>();
            List<PackagesListBO> listCN = new ArrayList<>();
            List<PackagesListBO> listHK = new ArrayList<>();
            // Each list starts with its header row, so a size of 1 later means the hub has no
            // packages.
            listUAE.add(new PackagesListBO(uae, R.drawable.unitedarab));
            listUS.add(new PackagesListBO(us, R.drawable.unitedstates));
            listUK.add(new PackagesListBO(uk, R.drawable.unitedkingdom));
            listCN.add(new PackagesListBO(cn, R.drawable.flag_cn));
            listHK.add(new PackagesListBO(hk, R.drawable.flag_hk));
            for (int i = 0; i < customPackageList.length(); i++) {
                JSONObject jsonObject = customPackageList.getJSONObject(i);

                PackagesListBO field2 = gson.fromJson(jsonObject.toString(), PackagesListBO.class);

                String hubc = "";
                try {
                    // If the hub cannot be read, hubc stays as initialised and the package is
                    // compared with that value.
                    hubc = jsonObject.getJSONObject("packageItem").getString("Hub__c");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Hub IDs are compared in the order US, UK, UAE, China, Hong Kong, and the first
                // equal one wins.
                if (HUB_US.equals(hubc))
                    listUS.add(field2);
                else if (HUB_UK.equals(hubc))
                    listUK.add(field2);
                else if (HUB_UAE.equals(hubc))
                    listUAE.add(field2);
                else if (HUB_CN.equals(hubc))
                    listCN.add(field2);
                else if (HUB_HK.equals(hubc))
                    listHK.add(field2);


            }

            // Hubs with no packages are left out entirely, header included.
            if (listUAE.size() > 1) {
                mTotalItems += listUAE.size() - 1;
                listUAE.get(0).setHubItemsCount(listUAE.size() - 1);
                arrayList.addAll(listUAE);
            }

            if (listUS.size() > 1) {
                mTotalItems += listUS.size() - 1;
                listUS.get(0).setHubItemsCount(listUS.size() - 1);
                arrayList.addAll(listUS);
            }
            if (listUK.size() > 1) {
                mTotalItems += listUK.size() - 1;
                listUK.get(0).setHubItemsCount(listUK.size() - 1);
                arrayList.addAll(listUK);
            }
            if (listCN.size() > 1) {
                mTotalItems += listCN.size() - 1;
                listCN.get(0).setHubItemsCount(listCN.size() - 1);
                arrayList.addAll(listCN);
            }
            if (listHK.size() > 1) {
                mTotalItems += listHK.size() - 1;
                listHK.get(0).setHubItemsCount(listHK.size() - 1);
                arrayList.addAll(listHK);
            }

        } catch (JSONException e) {
            // A JSON error while reading the array comes before any block is added, so an empty
            // list is returned and the caller shows the empty state.
            stopSwipeLoader();
            e.printStackTrace();
        }
        return arrayList;
    }


    /**
     * Appends to the existing adapter if one is attached; otherwise builds a new layout manager,
     * adapter and click listener over the given list.
     */
    private void setUpRecycler(List<PackagesListBO> packagesList) {
        /**
         * Stop swipe loader
         * */
        stopSwipeLoader();

        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter.addItems(packagesList);
            mAdapter.setLoaded();
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new ActionRequiredAdapter(packagesList, context, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListener();
        }

    }

    /**
     * Handles the adapter's row events: header taps toggle a hub, update taps open the detail
     * screen, and image taps fetch and show attachments.
     */
    private void setListener() {
        mAdapter.setClickListener(new ActionRequiredAdapter.ClickListeners() {
            @Override
            public void onClickHeader(int pos, final String item, final ImageView ivArrow) {

                // Posting defers the toggle until the current click handling finishes; the list is
                // rechecked when the task runs.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null && !itemList.isEmpty()) {
                            compareListHeader(pos, item, ivArrow);
                        }
                    }
                });

            }

            @Override
            public void onClickUpdate(int pos) {
                PackagesListBO packagesListBO = mAdapter.getItem(pos);
                PackageItemBO packageItemBO = packagesListBO.getPackageItem();
                // The detail screen opens only when the package has an id and an action-needed
                // value; otherwise the tap does nothing.
                if (packageItemBO != null && packageItemBO.getId() != null && packageItemBO.getActionNeededC() != null) {
                    Activities.addNewFragment(context, ActionRequiredDetailFragment.newInstance(packageItemBO.getDescriptionC(), packageItemBO.getId(), packageItemBO.getActionNeededC(), packageItemBO.getPendingComment()));
                }
            }

            @Override
            public void onClickViewImage(String attachmentID) {
                // The loader is hidden in both callbacks. On failure it is hidden only while the
                // fragment is attached.
                Activities.showLoader(context);
                CommonAPI.getAttachmentsImage(attachmentID, new WebListener() {
                    @Override
                    public void onFailure() {

                        if (getLifecycleActivity() != null && isAdded()) {
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                            Activities.hideLoader(context);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() != null && isAdded()) {

                            ResponseParser parser = new ResponseParser(response);
                            // A failed response shows the server's status message; a response that
                            // cannot be parsed is logged to Crashlytics and shows a generic error.
                            if (parser.isFailed()) {
                                AlertOP.showAlert(getLifecycleActivity(), null, parser.getStatusMessage());
                            } else {
                                try {
                                    Gson gson = new Gson();
                                    ViewImagesResponse imagesResponse = gson.fromJson(response, ViewImagesResponse.class);
                                    showImageDialog(imagesResponse.getAttachments());
                                } catch (Exception ex) {
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                                }
                            }
                        }

                    }
                });
            }

            @Override
            public void onViewClick(int pos) {
            }
        });
    }

    /**
     * Opens the attachment images full screen, starting at index 0. It returns without a fragment
     * manager, and a failure to show the dialog is only logged.
     */
    public void showImageDialog(List<Attachment> responseData) {
        if (getFragmentManager()==null){
           return;
        }
        ImagesViewPager dFragment = ImagesViewPager.newInstance(0, mSlidingObjects, responseData);
        dFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        try {
            dFragment.show(getFragmentManager(), "MyDialogFragment");
        } catch (Exception ex) {
            Log.e(TAG, "showImageDialog: " + ex.getLocalizedMessage());
        }


    }

    /**
     * Toggles the hub whose label equals the tapped header text at pos. Collapsing moves that
     * hub's following rows into a new hidden list and shows the down arrow. Expanding reinserts
     * the hidden rows after pos and shows the up arrow. With [UAE header, a, b, US header, c],
     * tapping position 0 hides a and b, leaving [UAE header, US header, c]; tapping it again
     * restores the original order.
     */
    private void compareListHeader(int pos, String item, final ImageView ivArrow) {
        if (itemList.isEmpty()) {
            return;
        }
        if (item.equals(uae)) {

            if (itemList.get(pos).isHiddenListUAE()) {
                itemList.get(pos).setHiddenListUAE(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListUAE);
            } else {
                itemList.get(pos).setHiddenListUAE(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                // A fresh list per collapse means only the rows hidden by this tap are restored on
                // the next expand.
                hdnListUAE = new ArrayList<>();
                hideList(pos + 1, hdnListUAE, HUB_UAE);
            }

        } else if (item.equals(uk)) {
            if (itemList != null && itemList.size() > 0) {
                if (itemList.get(pos).isHiddenListUK()) {
                    itemList.get(pos).setHiddenListUK(false);
                    ivArrow.setImageResource(R.drawable.ic_up);
                    showList(pos, hdnListUK);
                } else {
                    itemList.get(pos).setHiddenListUK(true);
                    ivArrow.setImageResource(R.drawable.ic_down);
                    hdnListUK = new ArrayList<>();
                    hideList(pos + 1, hdnListUK, HUB_UK);
                }
            }

        } else if (item.equals(us)) {
            if (itemList.get(pos).isHiddenListUS()) {
                itemList.get(pos).setHiddenListUS(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListUS);
            } else {
                itemList.get(pos).setHiddenListUS(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListUS = new ArrayList<>();
                hideList(pos + 1, hdnListUS, HUB_US);
            }
        } else if (item.equals(cn)) {
            if (itemList.get(pos).isHiddenListCN()) {
                itemList.get(pos).setHiddenListCN(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListCN);
            } else {
                itemList.get(pos).setHiddenListCN(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListCN = new ArrayList<>();
                hideList(pos + 1, hdnListCN, HUB_CN);
            }
        } else if (item.equals(hk)) {
            if (itemList.get(pos).isHiddenListHK()) {
                itemList.get(pos).setHiddenListHK(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListHK);
            } else {
                itemList.get(pos).setHiddenListHK(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListHK = new ArrayList<>();
                hideList(pos + 1, hdnListHK, HUB_HK);
            }
        }

    }

    /**
     * Moves rows of hub_id, starting at start, out of the adapter into newList. It stops at the
     * next header or at the end of the list, and steps over rows of other hubs without removing
     * them.
     */
    private void hideList(int start, List<PackagesListBO> newList, String hub_id) {
        if (itemList != null && itemList.size() > 0) {
            // removing an item shifts the next one into index i, so i advances only past a kept row
            for (int i = start; i < itemList.size(); ) {
                if (itemList.get(i).isHeader()) {
                    break;
                } else {
                    PackageItemBO packagesListBO = itemList.get(i).getPackageItem();

                    // The row's package item must be non-null here, since its hub is read without
                    // a check.
                    if (hub_id.equals(packagesListBO.getHubC())) {
                        newList.add(itemList.get(i));
                        mAdapter.removeItem(i);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        i++;
                    }
                }
            }
        }

    }

    /**
     * Inserts the hidden rows right after the header at position and keeps their order: the first
     * goes to position + 1, the second to position + 2.
     */
    private void showList(int position, List<PackagesListBO> hiddenList) {
        if (mAdapter != null) {
            int count = 0;
            for (int i = 0; i < hiddenList.size(); i++) {
                count++;
                mAdapter.addHubItem(position + count, hiddenList.get(i));
            }
            // Emptying the list afterwards means a repeated expand without a collapse in between
            // inserts nothing.
            hiddenList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Switches between the list layout and the no-results layout. It does nothing if the fragment
     * is no longer added, since getString needs an attached fragment.
     */
    private void showNoResult(boolean isVisible) {
        if (isAdded()) {
            if (isVisible) {
                rvSwipeRefreshLayout.setVisibility(View.GONE);
                tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
                tvNoResult.setText(getString(R.string.no_results));
            } else {
                tvSwipeRefreshLayout.setVisibility(View.GONE);
                rvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * stop swipe loader
     */
    private void stopSwipeLoader() {
        // Both spinners are stopped because either layout may be the visible one.
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

}
