/*
 * Loads the account's packages in the in-review status and shows them in one list, grouped by hub,
 * where each group starts with a header row whose arrow collapses or expands it. After the view is
 * bound, initViews maps the stored warehouse hubs onto the static HUB_* IDs, loads the header
 * labels and starts a first fetch after a one-second delay. The response is parsed by
 * separatePackagesByHub, handed to a new InReviewAdapter in setUpRecycler, and header taps go
 * through compareListHeader to hideList or showList. These steps share itemList, mAdapter and the
 * per-hub hdnList fields, so they all run on the UI thread.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.content.Context;
import android.os.Bundle;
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

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.InReviewAdapter;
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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InReviewFragment extends ToolbarFragmentEvent {

    /**
     * Argument key under which newInstance stores the order status string.
     */
    private static final String PACKAGE_STATUS = "packages";
    /**
     * Localised hub labels, read in initViews; they are the header titles and the keys
     * compareListHeader matches a tapped header against.
     */
    private String uae, us, uk, cn, hk, jp, fr, tw, in, lk, ph, id;
    /**
     * Hub IDs compared with each package's Hub__c value; they are static, so getWareHouseIDs
     * overwrites them for every instance, and hubs it does not find keep these defaults.
     */
    public static String HUB_UAE = "a089E000004U4p5QAC", HUB_UK = "a089E000004U4p0QAC", HUB_US = "a089E000004U4p5Q", HUB_CN = "",
            HUB_HK = "", HUB_JP = "", HUB_FR = "", HUB_IN = "", HUB_LK = "", HUB_ID = "", HUB_PH = "", HUB_TW = "";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    //No Records Layout
    @BindView(R.id.tvSwipeRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;

    private String TAG = this.getClass().getSimpleName();
    /**
     * Taken from the inflater in onCreateView and used for network checks, toasts, alerts and the
     * adapter.
     */
    private Context context;
    /**
     * Rows currently shown: a header item for each hub, followed by that hub's packages; it is
     * replaced on each successful load and cleared when a refresh starts.
     */
    private List<PackagesListBO> itemList;
    private InReviewAdapter mAdapter;
    /**
     * Mirrors onHiddenChanged so makeAPICall does nothing while the fragment is hidden.
     */
    private boolean isHidden = false;
    private List<PackageImageBO> mSlidingObjects;
    /**
     * Number of real packages in the last parsed response, with header rows left out; it is sent
     * to the parent as the tab count.
     */
    private int mTotalItems;
    private int position;
    /**
     * Each hub's list holds the package rows taken out while its group is collapsed; it stays null
     * until that hub is first collapsed and is emptied again by showList.
     */
    List<PackagesListBO> hdnListUAE;
    List<PackagesListBO> hdnListUS;
    List<PackagesListBO> hdnListUK;
    List<PackagesListBO> hdnListCN;
    List<PackagesListBO> hdnListHK;
    List<PackagesListBO> hdnListJP;
    List<PackagesListBO> hdnListFR;
    List<PackagesListBO> hdnListTW;
    List<PackagesListBO> hdnListIN;
    List<PackagesListBO> hdnListPH;
    List<PackagesListBO> hdnListLK;
    List<PackagesListBO> hdnListID;

    public InReviewFragment() {
    }

    /**
     * Stores the status name under PACKAGE_STATUS; the fetch below always requests the InReview
     * status.
     */
    public static InReviewFragment newInstance(EnumUtils.OrderStatus status) {
        Bundle bundle = new Bundle();
        InReviewFragment fragment = new InReviewFragment();
        bundle.putString(PACKAGE_STATUS, status.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycleview, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @BindView fields are null until this bind, so initViews must come after it.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void getWareHouseIDs() {
        try {
            // Reads the cached warehouse object; if it or its hub list is missing or empty, every
            // HUB_* keeps its current value.
            WareHouseBO wareHouse = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
            if (wareHouse != null && wareHouse.getHubList() != null && !wareHouse.getHubList().isEmpty()) {
                for (HubList hub : wareHouse.getHubList()) {
                    // The name is lower-cased and tested with contains, and the first matching
                    // branch wins. That makes the order matter: a name containing both "uae" and
                    // "us" is taken as UAE. A later hub that matches the same branch overwrites
                    // the earlier ID.
                    if (hub.getName().toLowerCase().contains("uae")) {
                        HUB_UAE = hub.getId();
                    } else if (hub.getName().toLowerCase().contains("us")) {
                        HUB_US = hub.getId();
                    } else if (hub.getName().toLowerCase().contains("uk")) {
                        HUB_UK = hub.getId();
                    } else if (hub.getName().toLowerCase().contains("china")) {
                        HUB_CN = hub.getId();
                    } else if (hub.getName().toLowerCase().contains("hong kong")) {
                        HUB_HK = hub.getId();
                    } else if (hub.getName().toLowerCase().contains("japan")) {
                        HUB_JP = hub.getId();
                    } else if (hub.getName().toLowerCase().contains("france"))
                        HUB_FR = hub.getId();
                    else if (hub.getName().toLowerCase().contains("taiwan"))
                        HUB_TW = hub.getId();
                    else if (hub.getName().toLowerCase().contains("india"))
                        HUB_IN = hub.getId();
                    else if (hub.getName().toLowerCase().contains("sri lanka"))
                        HUB_LK = hub.getId();
                    else if (hub.getName().toLowerCase().contains("philippines"))
                        HUB_PH = hub.getId();
                    else if (hub.getName().toLowerCase().contains("indonesia"))
                        HUB_ID = hub.getId();
                }
            }
        } catch (Exception e) {
            // Any exception, for example a hub with a null name, ends the loop; hubs already read
            // keep their new IDs and the rest keep their old ones.
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Hub IDs must be resolved before any response is parsed, because separatePackagesByHub
        // compares against them.
        getWareHouseIDs();
        // Header rows carry these labels, and compareListHeader uses equals on them to find which
        // hub a tap belongs to.
        uae = getString(R.string.uae);
        us = getString(R.string.us);
        uk = getString(R.string.uk);
        cn = getString(R.string.cn);
        hk = getString(R.string.hk);
        jp = getString(R.string.jp);
        fr = getString(R.string.fr);
        tw = getString(R.string.tw);
        in = getString(R.string.india_hub);
        lk = getString(R.string.lk);
        ph = getString(R.string.ph);
        id = getString(R.string.indonesia_hub);
        // Both swipe layouts get the same handler, so pull-to-refresh also works from the
        // no-results view.
        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list makes onClickHeader and compareListHeader ignore header taps
                // until the new response arrives and replaces itemList.
                if (itemList != null)
                    itemList.clear();
                makeAPICall();
            }
        });
        tvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (itemList != null)
                    itemList.clear();
                makeAPICall();
            }
        });

        // Shows the spinner right away; the first request is posted to run 1000 ms later.
        rvSwipeRefreshLayout.setRefreshing(true);
        rvSwipeRefreshLayout
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makeAPICall();
                    }
                }, 1000);
    }

    /**
     * Entry point for every load; it does nothing while the fragment is hidden or has no activity.
     */
    void makeAPICall() {
        if (isHidden)
            return;
        if (getLifecycleActivity() != null) {
            // Runs the request setup on the UI thread, because callGetOrdersAPI changes the
            // refresh view before sending.
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callGetOrdersAPI(EnumUtils.OrderStatus.InReview);
                }
            });
        }
    }

    @Override
    public void refreshToolbar() {

    }

    /**
     * Keeps isHidden in step with visibility so loads are skipped while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    /**
     * Without a connection it shows a toast and the empty view and never sends a request.
     * Otherwise it fetches the status and rebuilds the list from the response.
     */
    private void callGetOrdersAPI(EnumUtils.OrderStatus status) {
        if (NetworkOP.isNetworkAvailable(context)) {
            rvSwipeRefreshLayout.setRefreshing(true);
            RequestParams mParams = new RequestParams();
            // The status is sent as its enum ordinal, so the order of EnumUtils.OrderStatus
            // constants is part of the request.
            mParams.put("acctNumber", UserSharedPreference.readUserAccountNumber());
            mParams.put("OrderStatus", status.ordinal());

            // The callbacks can arrive after the fragment is detached, so each one first checks
            // getLifecycleActivity and isAdded and does nothing if either fails.
            RestClient.get("KSKGetPackagesV3", mParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        showNoResult(true);
                        stopSwipeLoader();
                        ResponseParser.getErrorMessage(statusCode);
                        // On 401 a new token is requested; this request is not retried here, so
                        // the next refresh or load uses the new token.
                        if (statusCode == 401) {
                            CommonAPI.getToken(context);
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        stopSwipeLoader();
                        ResponseParser parser = new ResponseParser(responseString);
                        // A response that the parser marks as failed shows the empty view. Any
                        // other response is parsed from its customPackageList array.
                        if (parser.isFailed()) {
                            showNoResult(true);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                JSONArray jsonArray = jsonObject.getJSONArray("customPackageList");
                                // Replaces itemList with a new list, so the adapter built below
                                // gets the fresh rows and not the rows that were cleared.
                                itemList = separatePackagesByHub(jsonArray);

                                // The tab count is sent even when it is zero, so the parent's
                                // count also resets when nothing is in review.
                                setTabCount(mTotalItems);
                                if (itemList.size() <= 0) {
                                    showNoResult(true);
                                } else {
                                    // Dropping the old adapter makes setUpRecycler build a new
                                    // one; if it were kept, addItems would append the new rows
                                    // after the old ones.
                                    if (mAdapter != null) {
                                        mAdapter = null;
                                    }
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
            // The loader is stopped here as well, because initViews and onRefresh started it
            // before this check.
            Toast.makeText(context, getString(R.string.nointernet), Toast.LENGTH_LONG).show();
            showNoResult(true);
            stopSwipeLoader();
        }
    }

    /**
     * Passes the fixed value 2 and the package count to the parent, and only when the parent is a
     * MyPackagesFragment.
     */
    private void setTabCount(int inReviewCount) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MyPackagesFragment)
            ((MyPackagesFragment) parentFragment).setTabCount(2, inReviewCount);
    }

    // Groups packages by hub, each group led by a header item; hubs without packages are left out
    private List<PackagesListBO> separatePackagesByHub(JSONArray jsonArray) {

        // Starts empty, and groups are only appended after the loop, so a JSONException thrown
        // inside the loop returns an empty list and the caller shows no results.
        List<PackagesListBO> tempItemList = new ArrayList<>();
        // Reset here because this method is the only place that counts packages, and setTabCount
        // reads the count right after.
        mTotalItems = 0;
        try {
            Gson gson = new Gson();
            List<PackagesListBO> packageListUAE = new ArrayList<>();
            List<PackagesListBO> packageListUS = new ArrayList<>();
            List<PackagesListBO> packageListUK = new ArrayList<>();
            List<PackagesListBO> packageListCN = new ArrayList<>();
            List<PackagesListBO> packageListHK = new ArrayList<>();
            List<PackagesListBO> packageListJP = new ArrayList<>();
            List<PackagesListBO> packageListFR = new ArrayList<>();
            List<PackagesListBO> packageListTW = new ArrayList<>();
            List<PackagesListBO> packageListIN = new ArrayList<>();
            List<PackagesListBO> packageListLK = new ArrayList<>();
            List<PackagesListBO> packageListPH = new ArrayList<>();
            List<PackagesListBO> packageListID = new ArrayList<>();

            // Each hub list starts with its header item, so a list of size 1 means that hub had no
            // packages.
            packageListUAE.add(new PackagesListBO(uae, R.drawable.unitedarab));
            packageListUS.add(new PackagesListBO(us, R.drawable.unitedstates));
            packageListUK.add(new PackagesListBO(uk, R.drawable.unitedkingdom));
            packageListCN.add(new PackagesListBO(cn, R.drawable.flag_cn));
            packageListHK.add(new PackagesListBO(hk, R.drawable.flag_hk));
            packageListJP.add(new PackagesListBO(jp, R.drawable.flag_jp));
            packageListFR.add(new PackagesListBO(fr, R.drawable.flag_fr));
            packageListTW.add(new PackagesListBO(tw, R.drawable.flag_tw));
            packageListIN.add(new PackagesListBO(in, R.drawable.flag_in));
            packageListLK.add(new PackagesListBO(lk, R.drawable.flag_lk));
            packageListPH.add(new PackagesListBO(ph, R.drawable.flag_ph));
            packageListID.add(new PackagesListBO(id, R.drawable.flag_id));

            // Each element is mapped whole to a PackagesListBO with Gson, while the hub is read on
            // its own from the nested packageItem.Hub__c.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                PackagesListBO packagesListBO = gson.fromJson(object.toString(), PackagesListBO.class);
                String hubId = "";
                try {
                    // A missing packageItem or Hub__c throws, which is logged and leaves hubId
                    // empty, so that package is skipped below.
                    JSONObject packageItemObject = object.getJSONObject("packageItem");
                    hubId = packageItemObject.getString("Hub__c");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Skipping empty IDs also keeps packages from matching a hub whose HUB_* value is
                // still empty.
                if (hubId.isEmpty()) {
                    continue;
                }
                // Checked in the fixed order US, UK, UAE, CN and so on, so if two HUB_* values are
                // equal the first one wins; packages whose hub matches none are dropped.
                if (HUB_US.equals(hubId)) {
                    packageListUS.add(packagesListBO);
                } else if (HUB_UK.equals(hubId)) {
                    packageListUK.add(packagesListBO);
                } else if (HUB_UAE.equals(hubId)) {
                    packageListUAE.add(packagesListBO);
                } else if (HUB_CN.equals(hubId)) {
                    packageListCN.add(packagesListBO);
                } else if (HUB_HK.equals(hubId)) {
                    packageListHK.add(packagesListBO);
                } else if (HUB_JP.equals(hubId)) {
                    packageListJP.add(packagesListBO);
                } else if (HUB_FR.equals(hubId)) {
                    packageListFR.add(packagesListBO);
                } else if (HUB_TW.equals(hubId)) {
                    packageListTW.add(packagesListBO);
                } else if (HUB_IN.equals(hubId)) {
                    packageListIN.add(packagesListBO);
                } else if (HUB_LK.equals(hubId)) {
                    packageListLK.add(packagesListBO);
                } else if (HUB_PH.equals(hubId)) {
                    packageListPH.add(packagesListBO);
                } else if (HUB_ID.equals(hubId)) {
                    packageListID.add(packagesListBO);
                }
            }

            // Groups are added in a fixed hub order, whatever the order of the response. For
            // example, 0 UAE, 2 US and 1 UK packages give [US header (count 2), p1, p2, UK header
            // (count 1), p3], and mTotalItems becomes 3.
            if (packageListUAE.size() > 1) {
                mTotalItems += packageListUAE.size() - 1;
                packageListUAE.get(0).setHubItemsCount(packageListUAE.size() - 1);
                tempItemList.addAll(packageListUAE);
            }
            if (packageListUS.size() > 1) {
                mTotalItems += packageListUS.size() - 1;
                packageListUS.get(0).setHubItemsCount(packageListUS.size() - 1);
                tempItemList.addAll(packageListUS);
            }
            if (packageListUK.size() > 1) {
                mTotalItems += packageListUK.size() - 1;
                packageListUK.get(0).setHubItemsCount(packageListUK.size() - 1);
                tempItemList.addAll(packageListUK);
            }
            if (packageListCN.size() > 1) {
                mTotalItems += packageListCN.size() - 1;
                packageListCN.get(0).setHubItemsCount(packageListCN.size() - 1);
                tempItemList.addAll(packageListCN);
            }
            if (packageListHK.size() > 1) {
                mTotalItems += packageListHK.size() - 1;
                packageListHK.get(0).setHubItemsCount(packageListHK.size() - 1);
                tempItemList.addAll(packageListHK);
            }
            if (packageListJP.size() > 1) {
                mTotalItems += packageListJP.size() - 1;
                packageListJP.get(0).setHubItemsCount(packageListJP.size() - 1);
                tempItemList.addAll(packageListJP);
            }
            if (packageListFR.size() > 1) {
                mTotalItems += packageListFR.size() - 1;
                packageListFR.get(0).setHubItemsCount(packageListFR.size() - 1);
                tempItemList.addAll(packageListFR);
            }
            if (packageListTW.size() > 1) {
                mTotalItems += packageListTW.size() - 1;
                packageListTW.get(0).setHubItemsCount(packageListTW.size() - 1);
                tempItemList.addAll(packageListTW);
            }
            if (packageListIN.size() > 1) {
                mTotalItems += packageListIN.size() - 1;
                packageListIN.get(0).setHubItemsCount(packageListIN.size() - 1);
                tempItemList.addAll(packageListIN);
            }
            if (packageListLK.size() > 1) {
                mTotalItems += packageListLK.size() - 1;
                packageListLK.get(0).setHubItemsCount(packageListLK.size() - 1);
                tempItemList.addAll(packageListLK);
            }
            if (packageListPH.size() > 1) {
                mTotalItems += packageListPH.size() - 1;
                packageListPH.get(0).setHubItemsCount(packageListPH.size() - 1);
                tempItemList.addAll(packageListPH);
            }
            if (packageListID.size() > 1) {
                mTotalItems += packageListID.size() - 1;
                packageListID.get(0).setHubItemsCount(packageListID.size() - 1);
                tempItemList.addAll(packageListID);
            }
        } catch (JSONException e) {
            // Also stops the spinner, because the caller's loader was already stopped before
            // parsing; the groups built so far are not added.
            stopSwipeLoader();
            e.printStackTrace();
        }
        return tempItemList;
    }

    /**
     * If an adapter is still attached it only appends rows; because the caller nulls mAdapter
     * first, a reload always goes through the branch that builds a new adapter.
     */
    private void setUpRecycler(List<PackagesListBO> itemList) {
        stopSwipeLoader();
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter.addItems(itemList);
            mAdapter.setLoaded();
            return;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives itemList itself, and hideList and showList rely on it, changing
        // rows by index in itemList.
        mAdapter = new InReviewAdapter(itemList, context, recyclerView);
        recyclerView.setAdapter(mAdapter);
        setListener();
    }

    // set click listeners on the adapter
    private void setListener() {
        // Click listeners are set again each time a new adapter is built, since they belong to
        // that adapter.
        mAdapter.setClickListener(new InReviewAdapter.ClickListeners() {
            @Override
            public void onClickHeader(int pos, String hub, ImageView ivArrow) {
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the toggle if the list has been cleared or replaced since the tap,
                        // for example during a refresh.
                        if (mAdapter == null || itemList.isEmpty())
                            return;
                        compareListHeader(pos, hub, ivArrow);
                    }
                });
            }

            @Override
            public void onViewClick(int position) {

            }

            @Override
            public void onClickViewImage(String id) {
                // The loader stays up until the attachment lookup returns; the success callback
                // hides it before showing an alert or the image dialog.
                Activities.showLoader(context);
                CommonAPI.getAttachmentsImage(id, new WebListener() {
                    @Override
                    public void onFailure() {
                        // Skips the alert when the fragment has been detached, because getString
                        // and the alert need a live context.
                        if (getLifecycleActivity() == null || !isAdded()) {
                            return;
                        }
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                        Activities.hideLoader(context);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        Activities.hideLoader(context);
                        ResponseParser parser = new ResponseParser(responseString);
                        if (parser.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, parser.getStatusMessage());
                        } else
                            try {
                                // Parsing errors are reported to Crashlytics and shown as a
                                // generic alert, not thrown.
                                ViewImagesResponse mRes = new Gson().fromJson(responseString, ViewImagesResponse.class);
                                showImageDialog(mRes.getAttachments());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            }
                    }
                });
            }
        });
    }


    /**
     * Opens the attachments full screen in a pager that starts at index 0; without a fragment
     * manager it does nothing.
     */
    public void showImageDialog(List<Attachment> attachmentList) {
        if (getFragmentManager() == null) {
            return;
        }
        ImagesViewPager mNewFragment = ImagesViewPager
                .newInstance(0, mSlidingObjects, attachmentList);
        mNewFragment.setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Exceptions from show, such as one thrown after the state has been saved, are logged
        // instead of crashing.
        try {
            mNewFragment.show(getFragmentManager(), "MyDialogFragment");
        } catch (Exception e) {
            Log.e(TAG, "showImageDialog: " + e.getLocalizedMessage());
        }

    }

    /**
     * Finds the hub whose label equals the tapped header and flips that hub's collapsed flag,
     * which is stored on the header item at pos. Collapsing moves the hub's rows into a new
     * hdnList and points the arrow down. Expanding puts them back after the header and points the
     * arrow up. Labels that match no hub do nothing.
     */
    private void compareListHeader(int pos, String headerName, ImageView ivArrow) {
        if (itemList.isEmpty())
            return;
        if (headerName.equals(uae)) {
            if (itemList.get(pos).isHiddenListUAE()) {
                itemList.get(pos).setHiddenListUAE(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListUAE);
            } else {
                itemList.get(pos).setHiddenListUAE(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                // A new list is made on each collapse, so rows from an earlier collapse that were
                // already restored by showList are not added twice.
                hdnListUAE = new ArrayList<>();
                hideList(pos + 1, hdnListUAE, HUB_UAE);
            }
        } else if (headerName.equals(uk)) {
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
        } else if (headerName.equals(us)) {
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
        } else if (headerName.equals(cn)) {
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
        } else if (headerName.equals(hk)) {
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
        } else if (headerName.equals(jp)) {
            if (itemList.get(pos).isHiddenListJP()) {
                itemList.get(pos).setHiddenListJP(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListJP);
            } else {
                itemList.get(pos).setHiddenListJP(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListJP = new ArrayList<>();
                hideList(pos + 1, hdnListJP, HUB_JP);
            }
        } else if (headerName.equals(fr)) {
            if (itemList.get(pos).isHiddenListFR()) {
                itemList.get(pos).setHiddenListFR(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListFR);
            } else {
                itemList.get(pos).setHiddenListFR(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListFR = new ArrayList<>();
                hideList(pos + 1, hdnListFR, HUB_FR);
            }
        } else if (headerName.equals(tw)) {
            if (itemList.get(pos).isHiddenListTW()) {
                itemList.get(pos).setHiddenListTW(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListTW);
            } else {
                itemList.get(pos).setHiddenListTW(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListTW = new ArrayList<>();
                hideList(pos + 1, hdnListTW, HUB_TW);
            }
        } else if (headerName.equals(in)) {
            if (itemList.get(pos).isHiddenListIN()) {
                itemList.get(pos).setHiddenListIN(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListIN);
            } else {
                itemList.get(pos).setHiddenListIN(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListIN = new ArrayList<>();
                hideList(pos + 1, hdnListIN, HUB_IN);
            }
        } else if (headerName.equals(lk)) {
            if (itemList.get(pos).isHiddenListLK()) {
                itemList.get(pos).setHiddenListLK(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListLK);
            } else {
                itemList.get(pos).setHiddenListLK(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListLK = new ArrayList<>();
                hideList(pos + 1, hdnListLK, HUB_LK);
            }
        } else if (headerName.equals(ph)) {
            if (itemList.get(pos).isHiddenListPH()) {
                itemList.get(pos).setHiddenListPH(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListPH);
            } else {
                itemList.get(pos).setHiddenListPH(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListPH = new ArrayList<>();
                hideList(pos + 1, hdnListPH, HUB_PH);
            }
        } else if (headerName.equals(id)) {
            if (itemList.get(pos).isHiddenListID()) {
                itemList.get(pos).setHiddenListID(false);
                ivArrow.setImageResource(R.drawable.ic_up);
                showList(pos, hdnListID);
            } else {
                itemList.get(pos).setHiddenListID(true);
                ivArrow.setImageResource(R.drawable.ic_down);
                hdnListID = new ArrayList<>();
                hideList(pos + 1, hdnListID, HUB_ID);
            }
        }
    }

    /**
     * Walks forward from the row after the header and stops at the next header or at the end of
     * the list, collecting the rows whose hub matches hubId.
     */
    private void hideList(int i, List<PackagesListBO> hdnList, String hubId) {
        if (itemList != null && itemList.size() > 0) {
            // i only advances when a row is kept, so the loop relies on mAdapter.removeItem(i)
            // shortening itemList at i; the next row then moves into index i.
            while (i < itemList.size()) {
                if (itemList.get(i).isHeader()) {
                    return;
                }
                // Rows without a packageItem, or with a different hub, are stepped over and stay
                // visible.
                if (itemList.get(i).getPackageItem() != null
                        && hubId.equals(itemList.get(i).getPackageItem().getHubC())) {
                    hdnList.add(itemList.get(i));
                    mAdapter.removeItem(i);
                    mAdapter.notifyDataSetChanged();
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Inserts the saved rows one by one after the header at i, in their original order, then
     * empties the list. For example, a header at 4 with three hidden rows puts them back at 5, 6
     * and 7.
     */
    private void showList(int i, List<PackagesListBO> hdnList) {
        for (int j = 0; j < hdnList.size(); j++) {
            i++;
            mAdapter.addHubItem(i, hdnList.get(j));
        }
        hdnList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing once detached, because getString needs an attached fragment.
     */
    private void showNoResult(boolean b) {
        if (!isAdded()) {
            return;
        }
        // Only one of the two swipe layouts is visible at a time: the empty-text view when b is
        // true, the list otherwise.
        if (b) {
            rvSwipeRefreshLayout.setVisibility(View.GONE);
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            tvNoResult.setText(getString(R.string.no_results));
        } else {
            tvSwipeRefreshLayout.setVisibility(View.GONE);
            rvSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the spinner on both layouts, because either one may be the visible one when a load
     * ends.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

}
