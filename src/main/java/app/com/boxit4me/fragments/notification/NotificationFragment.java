/*
 * Shows the signed-in account's notifications in a swipeable list and lets the user mark one as
 * read, remove one, or mark all as read or delete all. After the views are bound, initViews wires
 * both pull-to-refresh layouts and the two buttons, then starts the first fetch. A successful
 * fetch is parsed with Gson into NotificationsBO. An empty list shows the empty state; otherwise
 * setUpRecycler builds the adapter, the swipe helper and the row listeners. Row and button actions
 * post to the server and change the adapter only after the reply reports success. Every request
 * wraps its fields in a JSON object under the key "parameters", and every reply handler first
 * checks that the fragment is still attached.
 */
package app.com.boxit4me.fragments.notification;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.notification.adapter.NotificationAdapter;
import app.com.boxit4me.fragments.notification.items.LstUserNotification;
import app.com.boxit4me.fragments.notification.items.NotificationsBO;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.libraries.itemtouchhelperextension.ItemTouchHelperExtension;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class NotificationFragment extends ToolbarFragment {

    private static final String PACKAGE = "packages";

    /**
     * The list area, including the read-all and delete-all buttons; showNoResult hides it whenever
     * the empty state is shown.
     */
    @BindView(R.id.layoutNotifications)
    LinearLayout layoutNotifications;
    @BindView(R.id.readAllTextView)
    TextView readAllTextView;
    @BindView(R.id.deleteAllTextView)
    TextView deleteAllTextView;

    TextView tvNewOrders;
    /**
     * Null until the first non-empty fetch; both refresh listeners null it so setUpRecycler builds
     * a fresh adapter from the new list.
     */
    private NotificationAdapter mAdapter;

    /**
     * Swipe handler for the rows; each adapter rebuild detaches the previous instance before a new
     * one is attached.
     */
    public ItemTouchHelperExtension mItemTouchHelper;

    public ItemTouchHelperExtension.Callback mCallback;

    /**
     * Captured from the inflater in onCreateView and used for requests, loaders and the adapter.
     */
    private Context context;
    private String TAG = getClass().getSimpleName();
    /**
     * Mirrors onHiddenChanged so refreshToolbar changes the toolbar only while this fragment is
     * showing.
     */
    private boolean isHidden = false;
    private int totalRecords = 0;
    private int maxItems = 100;
    private int pageNumber = 0;

    /**
     * rvSwipeRefreshLayout wraps the list and tvSwipeRefreshLayout wraps the empty-state text, so
     * the user can pull to refresh in either state; both run the same fetch.
     */
    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    @BindView(R.id.tvSwipeRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvNoResult)
    TextView tvNoResult;

    /**
     * Replaced by each successful fetch and handed to the adapter when it is built.
     */
    private List<LstUserNotification> itemList = new ArrayList<>();
    LayoutInflater inflaterDialog;


    /**
     * Builds the fragment with an empty argument bundle; it reads no arguments.
     */
    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_recycleview, container, false);
        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initViews, which dereferences the bound views right away.
        ButterKnife.bind(this, view);

        // Reports this screen by name through the shared analytics helper.
        FirebaseHelperFun.INSTANCE.setScreenName(
                context,
                getLifecycleActivity(),
                "Notification Fragment");

        initViews();
    }

    private void initViews() {

        // Dropping the adapter makes the next successful fetch skip clearItems and build a new
        // adapter, touch helper and listeners in setUpRecycler.
        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mAdapter != null) {
                    mAdapter = null;
                }

                getNotifications(UserSharedPreference.readUserAccountID());
            }
        });

        tvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (mAdapter != null) {
                    mAdapter = null;
                }

                getNotifications(UserSharedPreference.readUserAccountID());
            }
        });

        // The literal "ReadAll" or "DeleteAll" is sent as the Status and later compared in the
        // reply handler and in updateUIOnMarkStatus, so the strings must match in all three
        // places.
        readAllTextView.setOnClickListener(view -> markAllNotificationsWithStatus("ReadAll"));

        deleteAllTextView.setOnClickListener(view -> markAllNotificationsWithStatus("DeleteAll"));


        // Initial load for the stored account.
        getNotifications(UserSharedPreference.readUserAccountID());
    }

    /**
     * Stops both spinners, then builds the list only when no adapter exists or the RecyclerView
     * has none, as on a newly created view; otherwise the current adapter is kept.
     */
    private void setUpRecycler(List<LstUserNotification> itemList) {
        stopSwipeLoader();
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            mAdapter = new NotificationAdapter(context, itemList);
            recyclerView.setAdapter(mAdapter);

            if (mItemTouchHelper != null) {
                mItemTouchHelper.attachToRecyclerView(null);
            }
            // A new callback and helper go with each new adapter, and the adapter gets the helper
            // so its rows can use it.
            mCallback = new ItemTouchHelperCallback();
            mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
            mItemTouchHelper.attachToRecyclerView(recyclerView);
            mAdapter.setItemTouchHelperExtension(mItemTouchHelper);

            // Must follow the assignment of mAdapter, because setListener registers on that
            // instance.
            setListener();
        }
    }

    private void setListener() {

        // Taps on a row body do nothing; only the swipe actions remove a row or mark it as read.
        mAdapter.setClickListener(new NotificationAdapter.ClickListeners() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onRemoveClick(int position) {

                try {
                    if (mAdapter != null) {

                        // Skips negative positions such as -1, which would not map to any row.
                        if (position > -1) {

                            LstUserNotification notification = mAdapter.getItem(position);
                            // Sends the row's current read flag along with the removal request.
                            removeNotification(
                                    position,
                                    UserSharedPreference.readUserAccountID(),
                                    notification.getNotificationIdC(),
                                    notification.getReadC());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnReadClick(int position) {

                try {

                    LstUserNotification mNotification = mAdapter.getItem(position);
                    markReadNotification(
                            position,
                            UserSharedPreference.readUserAccountID(),
                            mNotification.getNotificationIdC(),
                            mNotification.getUserNotificationStatusC());

                    // Closes the swiped-open row as soon as the request is sent, not when the
                    // reply arrives.
                    mItemTouchHelper.closeOpened();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void stopSwipLoader() {
        tvSwipeRefreshLayout.setRefreshing(false);
        rvSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * True hides the list area and shows the empty-state text inside its refresh layout. False
     * does the reverse.
     */
    private void showNoResult(boolean yesNo) {

        if (yesNo) {
            layoutNotifications.setVisibility(View.GONE);
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // getString needs the fragment to be attached, so the text is set only when isAdded is
            // true.
            if (isAdded()) {
                tvNoResult.setText(getString(R.string.no_notification));
            }
        } else {
            layoutNotifications.setVisibility(View.VISIBLE);
            tvSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void checkForNewStores(int totalRecords) {
        Log.i("", "checkForNewStreams: " + totalRecords);
        int previousTotalRecords = this.totalRecords;
        this.totalRecords = totalRecords;
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; the toolbar is reapplied
     * when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;

        refreshToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

    }


    /**
     * While visible, hides the bottom navigation and sets a dark toolbar with the notifications
     * title and no menu item.
     */
    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.notifications), null,
                    ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }

    /**
     * Clears the refreshing state of both layouts, whichever one started the pull.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Posts {"parameters":{"AccountId":…,"DeviceId":…}} to KSKGetUserNotification and fills the
     * list from the reply.
     */
    private void getNotifications(String accountId) {

        // Only the list's spinner is started here; both reply handlers stop both spinners.
        rvSwipeRefreshLayout.setRefreshing(true);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("AccountId", accountId);
        parameterMap.put("DeviceId", Utils.getDeviceID(context));

        JSONObject mainObject = new JSONObject();
        StringEntity entity = null;
        try {
            mainObject.put("parameters", new JSONObject(parameterMap));
            entity = new StringEntity(mainObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        RestClient.post(context, "KSKGetUserNotification", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {

                // The reply can arrive after the user leaves, so views are touched only while the
                // activity exists and the fragment is attached.
                if (getLifecycleActivity() != null) {
                    if (isAdded()) {
                        // Any transport or HTTP failure falls back to the empty state.
                        showNoResult(true);

                        stopSwipeLoader();

                        String message = ResponseParser.getErrorMessage(statusCode);
                        // On 401 a new token is requested; the list is not fetched again here, so
                        // the user has to refresh.
                        if (statusCode == 401) {
                            CommonAPI.getToken(context);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {

                        Log.e(TAG, "onSuccess: " + statusCode);
                        ResponseParser responseParser = new ResponseParser(res);
                        stopSwipeLoader();

                        // A reply the parser marks as failed is treated like an empty result.
                        if (responseParser.isFailed()) {
                            showNoResult(true);
                        } else {
                            try {
                                JSONObject mainObject = new JSONObject(res);

                                // Maps the whole reply onto NotificationsBO; the rows come from
                                // its lstUserNotification list.
                                NotificationsBO notificationsBO = new Gson().fromJson(mainObject.toString(), NotificationsBO.class);
                                itemList = notificationsBO.getLstUserNotification();

                                if (itemList.size() <= 0) {
                                    showNoResult(true);
                                } else {
                                    // When an adapter survives, its rows are cleared before the
                                    // list area is shown and setUpRecycler runs.
                                    if (mAdapter != null) {
                                        mAdapter.clearItems();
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
            }
        });
    }


    /**
     * Posts to KSKUpdateUserNotification with Status InActive and the row's read flag, then drops
     * the row at the swiped position once the server confirms.
     */
    private void removeNotification(final int position, String accountId, String notificationId, boolean readC) {

        // The blocking loader is hidden again in both the failure and the success handler.
        Activities.showLoader(context);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("AccountId", accountId);
        parameterMap.put("NotificationId", notificationId);
        parameterMap.put("IsRead", readC);
        parameterMap.put("Status", EnumUtils.DeviceActiveInActive.InActive.toString());

        JSONObject mainObject = new JSONObject();
        StringEntity entity = null;
        try {
            mainObject.put("parameters", new JSONObject(parameterMap));
            entity = new StringEntity(mainObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        RestClient.post(context, "KSKUpdateUserNotification", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {
                        Activities.hideLoader(context);

                        String message = ResponseParser.getErrorMessage(statusCode);
                        AlertOP.showAlert(getLifecycleActivity(), null, message);
                        // Unlike the list fetch, this path renews the token on 401, after the
                        // error alert is shown.
                        if (statusCode == 401) {
                            CommonAPI.renewToken();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {

                        Log.e(TAG, "onSuccess: " + statusCode);
                        ResponseParser responseParser = new ResponseParser(response);
                        Activities.hideLoader(context);

                        if (responseParser.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, responseParser.getStatusMessage());
                        } else {
                            try {

                                // Uses the position captured when the swipe action was tapped.
                                mAdapter.doDelete(position);
                                if (mAdapter.getItemCount() == 0) {
                                    // When the last row goes, the list area is hidden and the
                                    // empty-state text is shown.
                                    showNoResult(true);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts to KSKUpdateUserNotification with IsRead true and Status Active, then flags the row as
     * read locally on success.
     */
    private void markReadNotification(final int position, String accountId, String notificationId, String userNotificationStatusC) {

        Activities.showLoader(context);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("AccountId", accountId);
        parameterMap.put("NotificationId", notificationId);
        parameterMap.put("IsRead", true);
        parameterMap.put("Status", EnumUtils.DeviceActiveInActive.Active.toString());

        JSONObject mainObject = new JSONObject();
        StringEntity entity = null;
        try {
            mainObject.put("parameters", new JSONObject(parameterMap));
            entity = new StringEntity(mainObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestClient.post(context, "KSKUpdateUserNotification", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {
                        Activities.hideLoader(context);

                        String message = ResponseParser.getErrorMessage(statusCode);
                        AlertOP.showAlert(getLifecycleActivity(), null, message);
                        if (statusCode == 401) {
                            CommonAPI.renewToken();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {

                        Log.e(TAG, "onSuccess: " + statusCode);
                        ResponseParser responseParser = new ResponseParser(response);
                        Activities.hideLoader(context);

                        if (responseParser.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, responseParser.getStatusMessage());
                        } else {
                            try {

                                // The item is changed in place, and notifyDataSetChanged redraws
                                // every row so the read state shows.
                                LstUserNotification readNotification = mAdapter.getItem(position);
                                readNotification.setReadC(true);
                                mAdapter.notifyDataSetChanged();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts only AccountId and the given Status to KSKDeleteUserNotification, which handles both
     * the read-all and the delete-all action.
     */
    private void markAllNotificationsWithStatus(String markStatus) {

        Activities.showLoader(context);

        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("AccountId", UserSharedPreference.readUserAccountID());
        parameterMap.put("Status", markStatus);

        JSONObject mainObject = new JSONObject();
        StringEntity entity = null;
        try {
            mainObject.put("parameters", new JSONObject(parameterMap));
            entity = new StringEntity(mainObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestClient.post(context, "KSKDeleteUserNotification", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {
                        Activities.hideLoader(context);

                        String message = ResponseParser.getErrorMessage(statusCode);
                        AlertOP.showAlert(getLifecycleActivity(), null, message);
                        if (statusCode == 401) {
                            CommonAPI.renewToken();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (getLifecycleActivity() != null) {
                    if (isAdded()) {

                        ResponseParser responseParser = new ResponseParser(response);
                        Activities.hideLoader(context);

                        if (responseParser.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, responseParser.getStatusMessage());
                        } else {
                            try {
                                // Any status other than "ReadAll" clears every row in the adapter.
                                if (markStatus.equals("ReadAll")) {
                                    mAdapter.markAllNotificationsRead();
                                } else {
                                    mAdapter.deleteAllNotifications();
                                }

                                updateUIOnMarkStatus(markStatus);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only "DeleteAll" switches to the empty state; after "ReadAll" the list stays visible with
     * its rows marked as read.
     */
    private void updateUIOnMarkStatus(String markStatus) {

        if (markStatus.equals("DeleteAll")) {
            showNoResult(true);
        }
    }

}
