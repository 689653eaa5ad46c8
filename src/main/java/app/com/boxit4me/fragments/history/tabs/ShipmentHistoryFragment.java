/*
 * Lists the account's shipped orders and opens an order summary when one is tapped. After binding,
 * initViews asks KSKGetOrderByAccountId for orders with the Shipped status. Gson maps the response
 * to OrdersList items, which are kept in itemsList and shown by a ShipmentHistoryAdapter. Two
 * SwipeRefreshLayouts share the screen, one around the list and one around the no-result text. The
 * loading helpers set both spinners together, and the second layout's visibility serves as the
 * empty state.
 */
package app.com.boxit4me.fragments.history.tabs;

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
import app.com.boxit4me.fragments.history.adapter.ShipmentHistoryAdapter;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.fragments.home.track.OrderSummaryFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ShipmentHistoryFragment extends ToolbarFragment {

    private static final String PACKAGE = "packages";


    @BindView(R.id.rv_swipe_layout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    /**
     * Wraps the no-result text; showNoResult shows or hides this whole layout.
     */
    @BindView(R.id.tv_swipe_layout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;


    private Context context;
    private String TAG = this.getClass().getSimpleName();
    private boolean isHidden = false;
    private int totalRecords = 0;
    private int maxItems = 100;
    private int pageNumber = 0;
    /**
     * Orders from the latest non-empty response; item clicks read from this list by position.
     */
    private List<OrdersList> itemsList = new ArrayList<>();
    /**
     * Set by setUpRecycler; getOrders clears and drops it before applying each new non-empty
     * result.
     */
    private ShipmentHistoryAdapter mAdapter;

    TextView tvNewOrders;

    LayoutInflater inflaterDialog;

    public ShipmentHistoryFragment() {
        // Required empty public constructor
    }

    public static ShipmentHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        ShipmentHistoryFragment fragment = new ShipmentHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recycleview, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(),  "ShipmentHistory Fragment");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews, which uses them at once.
        ButterKnife.bind(this, view);
        initViews();

    }

    private void initViews() {
        // Nested scrolling is off so the list does not hand its scroll on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // A pull on either layout only clears both spinners; no new request is sent, so the orders
        // load once per view creation.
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

        //get Shipped orders
        getOrders(UserSharedPreference.readUserAccountID(), EnumUtils.OrderStatus.Shipped.toString());
    }


    /**
     * Starts both spinners and sends one GET with the account id and status string. Every path
     * through the callbacks, other than the detached early return, ends with the spinners off.
     */
    private void getOrders(String accountId, String status) {
        showSwipeRefresh(true);
        RequestParams params = new RequestParams();
        params.put("AccountId", accountId);
        params.put("OrderStatus", status);

        RestClient.get("KSKGetOrderByAccountId", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A late callback would touch the views and resources of a detached fragment, so
                // it is ignored.
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                // Any transport or HTTP failure shows the empty state; no alert is shown.
                showNoResult(true);
                stopSwipLoader();
                ResponseParser.getErrorMessage(statusCode);
                // On 401 a new token is requested through CommonAPI; this request is not repeated.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (getLifecycleActivity() == null || !isAdded())
                    return;
                Log.e(TAG, "onSuccess: " + statusCode);

                ResponseParser responseParser = new ResponseParser(responseString);
                // A body that ResponseParser marks as failed is treated like an empty list.
                if (responseParser.isFailed()) {
                    stopSwipLoader();
                    showNoResult(true);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Gson maps the whole response onto OrdersBO. A malformed body or a null
                        // list lands in the catch below, which stops the spinners and shows the
                        // empty state.
                        List<OrdersList> tempList = new Gson().fromJson(jsonObject.toString(), OrdersBO.class).getOrdersList();
                        // An empty list keeps whatever adapter and itemsList came from an earlier
                        // load; only the empty state is switched on.
                        if (tempList.size() <= 0) {
                            stopSwipLoader();
                            showNoResult(true);

                        } else {

                            // itemsList is replaced, not appended to, and the adapter is dropped so
                            // setUpRecycler builds one over the latest response that clicks index.
                            if (mAdapter != null) {
                                mAdapter.clearItems();
                                mAdapter = null;
                            }
                            itemsList = tempList;
                            showNoResult(false);
                            // Because mAdapter was just nulled, setUpRecycler creates a new
                            // adapter here.
                            setUpRecycler(tempList);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        stopSwipLoader();
                        showNoResult(true);
                    }

                }
            }
        });
    }

    /**
     * Stops both spinners, then builds the layout manager, animator and adapter only when no
     * adapter exists yet. With an existing adapter it does nothing more, so new data must go
     * through getOrders, which drops the old adapter first.
     */
    private void setUpRecycler(List<OrdersList> tempList) {
        stopSwipeLoader();
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new ShipmentHistoryAdapter(tempList, context, recyclerView);
            recyclerView.setAdapter(mAdapter);


            // Registered after the adapter is created, since setClickListeners dereferences
            // mAdapter.
            setClickListeners();
        }
    }

    private void setClickListeners() {

        // The position is looked up in itemsList, which holds the same list that was passed to the
        // adapter.
        mAdapter.setClickListener(new ShipmentHistoryAdapter.ClickListeners() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // An out-of-range position, for example 5 with three items, still opens the
                // summary but with no OrderStatus entry; otherwise the tapped order is passed
                // along as JSON.
                if (itemsList != null && itemsList.size() > position)
                    bundle.putString("OrderStatus", new Gson().toJson(itemsList.get(position)));
                Activities.gotoNextFragment(context, OrderSummaryFragment.newInstance(bundle));

            }


        });

    }

    /**
     * Same effect as stopSwipeLoader; the network callbacks use this one.
     */
    private void stopSwipLoader() {
        tvSwipeRefreshLayout.setRefreshing(false);
        rvSwipeRefreshLayout.setRefreshing(false);
    }

    private void showSwipeRefresh(boolean status) {

        tvSwipeRefreshLayout.setRefreshing(true);
        rvSwipeRefreshLayout.setRefreshing(true);

    }

    /**
     * true shows the empty-state layout with the no-results text, false hides that layout; the
     * list's own layout is not touched either way.
     */
    private void showNoResult(boolean status) {
        if (status) {
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // getString needs an attached fragment, so the text is skipped when detached, though
            // the layout is still shown.
            if (isAdded())
                tvNoResult.setText(getString(R.string.no_results));
        } else {
            tvSwipeRefreshLayout.setVisibility(View.GONE);
        }

    }

    private void checkForNewStores(int totalRecords) {

        Log.i("", "checkForNewStreams: " + totalRecords);
        int currentRecords = this.totalRecords;
        this.totalRecords = totalRecords;

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void setUpData() {
    }


    /**
     * Called at the start of setUpRecycler and from both pull-to-refresh listeners.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {

    }

}
