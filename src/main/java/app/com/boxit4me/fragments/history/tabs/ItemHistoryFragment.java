/*
 * Shows the line items of one tracked order in a list. newInstance serializes the TrackBO to JSON
 * in the arguments bundle, onCreate parses it back into mItemBO, and once the views are bound
 * onViewCreated hands mItemBO's order items to setUpRecycler. The adapter's image click stores the
 * attachment list in mSlidingObjects, which showImageDialog then passes to a full-screen
 * ImagesViewPager. Pull-to-refresh is turned off, so the list is filled only from the arguments,
 * once per view creation.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.history.adapter.ItemHistoryAdapter;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.track.items.TrackBO;
import app.com.boxit4me.fragments.home.track.items.TrackItemBO;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ItemHistoryFragment extends ToolbarFragmentEvent {

    /**
     * Bundle key under which newInstance stores the JSON form of the order and onCreate reads it
     * back.
     */
    private static final String HISTORY_ITEM = "HISTORY_ITEM";
    @BindView(R.id.rvSwipeRefresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.rvTracking)
    RecyclerView recyclerView;
    /**
     * Order whose items are listed; set in onCreate from the arguments and read by initViews, so
     * it must be set before onViewCreated runs.
     */
    TrackBO mItemBO;
    private Handler handler;
    private ArrayList<TrackBO> itemsListCopy;
    private Context context;
    /**
     * Paging state read by the load-more listener; pageNumber starts at 1 and only that listener
     * increments it.
     */
    private int totalRecords = 0;
    private int maxItems = Constants.MAX_ITEMS_TO_LOAD;
    private int pageNumber = 1;
    /**
     * Mirrors onHiddenChanged so refreshToolbar skips redrawing the toolbar while the fragment is
     * hidden.
     */
    private boolean isHidden = false;
    private Runnable runnable;
    private String TAG = getClass().getSimpleName();
    private List<TrackBO> itemsList = new ArrayList<>();
    private ItemHistoryAdapter mAdapter;
    private List<PackageImageBO> mSlidingObjects;

    /**
     * Passes the order as a JSON string in the arguments so onCreate can rebuild it, including
     * when the system recreates the fragment from its saved arguments.
     */
    public static ItemHistoryFragment newInstance(TrackBO mItemBO){
        Bundle args = new Bundle();
        args.putString(HISTORY_ITEM, new Gson().toJson(mItemBO));
        ItemHistoryFragment fragment = new ItemHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ItemHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Gson builds a new TrackBO here rather than reusing the caller's instance, so changes
            // made in this fragment do not reach the caller's object.
            mItemBO = new Gson().fromJson(getArguments().getString(HISTORY_ITEM), TrackBO.class);;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context taken from the inflater is reused for the layout manager, the adapter and the
        // helper calls below.
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ItemHistory Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, which reads the bound views.
        ButterKnife.bind(this, view);
        // This screen passes true to lock the navigation drawer, while the orders list leaves it
        // unlocked; the bottom navigation stays hidden in both.
        Activities.lockDrawer(context, true);
        Activities.hideBottomNavigation(context, true);
        initViews(view);
    }

    private void initViews(View view) {

        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The pull gesture is disabled because the items come from the arguments, not from a
        // request that could be repeated.
        rvSwipeRefresh.setEnabled(false);
        setUpRecycler(mItemBO.getOrderItems());
    }


    /**
     * @param position of item to show whose images has to display
     */
    public void showImageDialog(int position) {
        // position indexes into mSlidingObjects, which the image click must already have filled;
        // the third argument is null because the images come only from that list.
        ImagesViewPager newFragment = ImagesViewPager.newInstance(position, mSlidingObjects, null);
        newFragment.setStyle(ImagesViewPager.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // show throws if the fragment manager has already saved its state; the error is only
        // logged and no dialog appears.
        try {
            newFragment.show(getFragmentManager(), "MyDialogFragment");
        } catch (Exception e) {
            Log.e(TAG, "showImageDialog: " + e.getLocalizedMessage());
        }
    }

    private void cancelTask() {
        if (mAdapter != null) {
            mAdapter.clearItems();
            showNoResult(true);
        }
    }

    /**
     * this method sets the adapter initial values
     */
    private void setUpRecycler(List<TrackItemBO> items) {
        showNoResult(false);
        itemsListCopy = new ArrayList<>(itemsList);
        // A new adapter is built on the first call or when the RecyclerView has lost its adapter;
        // otherwise the items are appended to the existing adapter and its loading state is reset
        // through setLoaded.
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new ItemHistoryAdapter(context, items, recyclerView);
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // A loading row is added only once the adapter already holds at least maxItems
                    // rows and fewer than totalRecords rows.
                    if (mAdapter.getItems().size() >= maxItems && mAdapter.getItems().size() < totalRecords) {
                        mAdapter.addLoadingItem();
                        pageNumber++;
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
            // Click listeners are attached only together with a newly built adapter.
            setListeners();
        } else {
            mAdapter.addItems(items);
            mAdapter.setLoaded();
        }
    }

    // This method is used for change listeners of recycler view
    private void setListeners() {
        mAdapter.setClickListener(new ItemHistoryAdapter.ClickListeners() {
            @Override
            public void onRowClick(int position) {

            }

            @Override
            public void onClickViewImage(int position, List<PackageImageBO> Attachments) {
                // The list is stored so showImageDialog can read it; a null or empty list shows an
                // invoice-not-found alert instead, and a non-empty one opens at the first image.
                mSlidingObjects = Attachments;
                if (mSlidingObjects != null && mSlidingObjects.size() > 0) {
                    showImageDialog(0);
                } else {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                }
            }
        });
    }

    /**
     * Switches between the list and the empty-state text, so after either call only one of the two
     * is visible.
     */
    private void showNoResult(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            tvNoResult.setText(getString(R.string.no_item));
            tvNoResult.setVisibility(View.VISIBLE);
        } else {
            tvNoResult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            // Sets the order-history title in the dark theme, passing a menu array that holds a
            // single null entry.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.order_history), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{(MenuItem) null});
        }
    }
}
