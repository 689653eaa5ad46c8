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
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders to be joined into one shipment. The list is built empty, and both refresh gestures
 * only stop their spinners without reloading data.
 */
public class JoinShipmentFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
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
    private Context context;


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

        // Keeps the inflater's context for the adapter and for navigating back from onDoneClick.
        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        recyclerView.setNestedScrollingEnabled(false);
        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh on either layout only stops both spinners. No data is fetched.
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
        // Starts with an empty list, so the adapter is created with no rows.
        setUpRecycler(new ArrayList<OrdersList>());
    }

    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        Activities.goBackFragment(context, 1);
    }

    private void setUpRecycler(List<OrdersList> notificationsList) {
        stopSwipeLoader();
        // Builds the layout manager and adapter only on the first call, or when the RecyclerView
        // has no adapter. Later calls just stop the loaders and ignore the list passed in.
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new JoinShipmentAdapter(notificationsList, context, recyclerView, false);
            recyclerView.setAdapter(mAdapter);
            setListener();
        }
    }

    private JoinShipmentAdapter mAdapter;


    private void setListener() {
        mAdapter.setClickListener(new JoinShipmentAdapter.ClickListeners() {
            @Override
            public void onViewClick(int position, boolean value) {
                // Any row view click redraws every row, not only the clicked position.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckedChanged(int position, boolean check) {

            }

            @Override
            public void onClickSplit(int position) {
            }

            @Override
            public void onClickViewDetails(int position) {

            }
        });
    }

    /**
     * If resultFound is true, the no-results layout is shown. If it is false, that layout is
     * hidden. isAdded guards getString, which needs the fragment attached to resolve resources.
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
        // The hidden state is kept so refreshToolbar can skip updating the toolbar while this
        // fragment is hidden.
        this.isHidden = hidden;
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


    @Override
    public void refreshToolbar() {
        if (isHidden) {
            return;
        }
        Log.i("", "refreshToolbar: ");
        // Sets the dark toolbar theme, a title from the joinshipment string and a menu array
        // holding one null entry.
        ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.joinshipment), null,
                ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
    }


    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }
}
