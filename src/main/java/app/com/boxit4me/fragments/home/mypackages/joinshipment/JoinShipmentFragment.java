/*
 * Loads the account's orders in InComing status with a GET and shows them through a
 * JoinShipmentAdapter. Ticked rows are turned into a join request. Row callbacks write each tick
 * into its OrdersList and onDoneClick reads the ticks back, so the adapter's items are the only
 * record of what is ticked. After a successful join the list is fetched again and a fresh adapter
 * replaces the old one. Every network callback checks that the fragment is still attached before
 * it touches views, and a 401 status calls CommonAPI.getToken.
 */
package app.com.boxit4me.fragments.home.mypackages.joinshipment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.adapter.JoinShipmentAdapter;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.PackageDetailsFragment;
import app.com.boxit4me.fragments.home.mypackages.splitshipment.SplitShipmentFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.Constants_API;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the account's incoming orders to be joined into one shipment, split, or viewed in detail.
 * The list loads when the screen opens and each time it shows again; both refresh gestures only
 * stop their spinners without reloading data.
 */
public class JoinShipmentFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
    /**
     * Mirrors the last value passed to onHiddenChanged, and refreshToolbar reads it.
     */
    private boolean isHidden = false;
    @BindView(R.id.rv_swipe_refresh_layout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    @BindView(R.id.tv_swipe_refresh_layout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.rv_notifications)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_results)
    TextView tvNoResult;
    private int totalRecords = 0;
    private int maxItems = 100;
    private int pageNumber = 0;
    LayoutInflater inflaterDialog;
    TextView tvNewOrders;
    private static final String PACKAGE = "packages";
    /**
     * Taken from the inflater in onCreateView. The network callbacks, the loader, the alerts and
     * the navigation calls all use it.
     */
    private Context context;


    /**
     * The Bundle stays empty, because this fragment reads no arguments.
     */
    public static JoinShipmentFragment newInstance() {
        Bundle bundle = new Bundle();
        JoinShipmentFragment fragment = new JoinShipmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jointshipment, container, false);

        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews, which uses them at once.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        recyclerView.setNestedScrollingEnabled(false);
        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopSwipeLoader();
            }
        });
        tvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopSwipeLoader();
            }
        });
        rvSwipeRefreshLayout.setRefreshing(false);
        // An empty adapter is set up first. Until the load ends, mAdapter then exists and
        // onDoneClick sees zero items rather than a null adapter.
        setUpRecycler(new ArrayList<OrdersList>());
        getIncomingOrders();
    }

    /**
     * With ticked orders, Done asks the server to join them and stays to show the result; with
     * none, it goes back.
     */
    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        List<String> orderIds = new ArrayList<>();
        // Null rows are skipped. Ids are collected in list order, so with rows 0 and 2 of three
        // ticked, orderIds holds those two ids.
        for (OrdersList order : mAdapter.getItems()) {
            if (order != null && order.isCbSelected())
                orderIds.add(order.getOrderMain().getId());
        }
        if (orderIds.isEmpty()) {
            Activities.goBackFragment(context, 1);
        } else {
            joinShipments(orderIds);
        }
    }

    private void getIncomingOrders() {
        // The spinner runs until setUpRecycler or onFailure calls stopSwipeLoader.
        rvSwipeRefreshLayout.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.put(Keys.ACCOUNT_ID, UserSharedPreference.readUserAccountID());
        // Only orders in the InComing status are requested.
        params.put(Keys.ORDER_STATUS, EnumUtils.OrderStatus.InComing.toString());
        RestClient.get(Constants_API.KSKGetOrderByAccountId, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The reply can arrive after the fragment has left its activity. Returning then
                // keeps the code from touching views that are gone.
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                stopSwipeLoader();
                // On failure the empty-state layout is shown and the adapter is left as it was.
                showNoResult(true);
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                ResponseParser responseParser = new ResponseParser(responseString);
                // A failed status in the body, or a body without a list, gives null. That null
                // becomes an empty list below and shows the empty state.
                List<OrdersList> orders = responseParser.isFailed() ? null
                        : new Gson().fromJson(responseString, OrdersBO.class).getOrdersList();
                // A new adapter replaces the old rows; ticks from before are dropped.
                mAdapter = null;
                setUpRecycler(orders == null ? new ArrayList<OrdersList>() : orders);
                showNoResult(orders == null || orders.isEmpty());
            }
        });
    }

    /**
     * Posts {"parameters": {"AccountId": ..., "OldOrderIDS": [...]}} and reloads the list, which
     * then holds the joined order in place of the old ones.
     */
    private void joinShipments(List<String> orderIds) {
        // The loader stays up until one of the two callbacks hides it.
        Activities.showLoader(context);
        StringEntity entity = null;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(Keys.ACCOUNT_ID, UserSharedPreference.readUserAccountID());
            // The JSONArray keeps the ids in the order onDoneClick collected them, for example
            // ["12","15"].
            map.put(Keys.OLD_ORDER_IDS, new JSONArray(orderIds));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("parameters", new JSONObject(map));
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestClient.post(context, Constants_API.KSKJoinShipment, entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                Activities.hideLoader(context);
                // The alert text is chosen from the status code, not from the response body.
                AlertOP.showAlert(context, null, ResponseParser.getErrorMessage(statusCode));
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                Activities.hideLoader(context);
                ResponseParser parser = new ResponseParser(responseString);
                // A successful HTTP reply can still carry a failed status in its body. In that
                // case its message is shown and the list is not reloaded.
                if (parser.isFailed()) {
                    AlertOP.showAlert(context, null, parser.getStatusMessage());
                } else {
                    getIncomingOrders();
                }
            }
        });
    }

    /**
     * Creates and attaches a new adapter only when mAdapter is null or the RecyclerView has none.
     * Otherwise the list argument goes unused, which is why getIncomingOrders clears mAdapter
     * first. Both spinners stop on every call.
     */
    private void setUpRecycler(List<OrdersList> notificationsList) {
        stopSwipeLoader();
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new JoinShipmentAdapter(notificationsList, context, recyclerView, false);
            recyclerView.setAdapter(mAdapter);
            // The click listener belongs to the adapter just made, so it is set again each time a
            // new adapter is created.
            setListener();
        }
    }

    /**
     * Only setUpRecycler assigns it. getIncomingOrders sets it to null just before setUpRecycler
     * builds the next one.
     */
    private JoinShipmentAdapter mAdapter;


    private void setListener() {
        mAdapter.setClickListener(new JoinShipmentAdapter.ClickListeners() {
            @Override
            public void onViewClick(int position, boolean value) {
                // Stores the tick state the adapter passes in and redraws every row so the
                // checkboxes match the data.
                mAdapter.getItem(position).setCbSelected(value);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckedChanged(int position, boolean check) {
                // Only the model is updated here, and no rows are redrawn.
                mAdapter.getItem(position).setCbSelected(check);
            }

            @Override
            public void onClickSplit(int position) {
                // The split screen receives that row's OrdersList.
                Activities.gotoNextFragment(context, SplitShipmentFragment.newInstance(mAdapter.getItem(position)));
            }

            @Override
            public void onClickViewDetails(int position) {
                // An incoming order has not reached the warehouse, so its details show no ship button.
                Activities.gotoNextFragment(context, PackageDetailsFragment.newInstance(true, mAdapter.getItem(position)));
            }
        });
    }

    /**
     * Passing true shows the empty-state layout with the no_results text, and false hides it. The
     * isAdded check guards getString, which needs an attached fragment.
     */
    private void showNoResult(boolean resultFound) {
        if (resultFound) {
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            if (isAdded()) {
                tvNoResult.setText(getString(R.string.no_results));
            }
        } else {
            tvSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void checkForNewStores(int recordCount) {
        Log.i("", "checkForNewStreams: " + recordCount);
        int oldTotalRecord = totalRecords;
        totalRecords = recordCount;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar runs, because refreshToolbar returns early while the
        // fragment is hidden.
        this.isHidden = hidden;
        refreshToolbar();
        // Back from a split, the list shows the new orders.
        if (!hidden)
            getIncomingOrders();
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


    @Override
    public void refreshToolbar() {
        // While the fragment is hidden, the toolbar is left unchanged.
        if (isHidden) {
            return;
        }
        Log.i("", "refreshToolbar: ");
        ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.joinshipment), null,
                ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
    }


    /**
     * Both layouts are stopped because either the list layout or the empty-state layout may be the
     * one showing.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }
}
