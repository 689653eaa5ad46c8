/*
 * Lists the account's generated orders and lets the user search them by tracking code. initViews
 * wires pull-to-refresh and the search box, then calls getOrders, which fetches the orders, parses
 * them with Gson into itemsList and rebuilds the adapter through setUpRecycler, which also
 * snapshots itemsList into itemsListCopy. Typing in the box, pressing the keyboard's search key or
 * tapping the search icon runs filter, which refills itemsList from that snapshot. A row tap opens
 * ItemHistoryFragment for orders that have items, and the image button fetches attachments before
 * showing ImagesViewPager.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import app.com.boxit4me.fragments.history.adapter.OrderHistoryAdapter;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.track.items.TrackBO;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.Attachment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.ViewImagesResponse;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrdersHistoryFragment extends ToolbarFragmentEvent implements TextWatcher {

    @BindView(R.id.rvSwipeRefresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.rvTracking)
    RecyclerView recyclerView;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Debounce state for afterTextChanged: the handler and the search runnable last posted on it.
     */
    private Handler handler;
    /**
     * Unfiltered snapshot of the last loaded orders, taken in setUpRecycler; filter rebuilds
     * itemsList from it.
     */
    private ArrayList<TrackBO> itemsListCopy;
    private Context context;
    private int totalRecords = 0;
    private int maxItems = Constants.MAX_ITEMS_TO_LOAD;
    private int pageNumber = 1;
    private boolean isHidden = false;
    private Runnable runnable;
    private String TAG = getClass().getSimpleName();
    /**
     * Rows in use: replaced by each successful load, refilled in place by filter, and indexed by
     * row clicks.
     */
    private List<TrackBO> itemsList = new ArrayList<>();
    private OrderHistoryAdapter mAdapter;
    private List<PackageImageBO> mSlidingObjects;

    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static OrdersHistoryFragment newInstance(int category, String param2) {
        Bundle args = new Bundle();
        OrdersHistoryFragment fragment = new OrdersHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OrdersHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "OrdersHistory Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Passes false so the drawer stays unlocked here, whereas ItemHistoryFragment locks it.
        Activities.lockDrawer(context, false);
        Activities.hideBottomNavigation(context, true);
        initViews();
    }

    private void initViews() {

        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Each pull reloads the whole list from the server.
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrders();
            }
        });

        etSearch.addTextChangedListener(this);
        // Only the search action is consumed: it hides the keyboard and filters. Other actions
        // return false so their default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardOp.hide(context, etSearch);
                    searchItem();
                    return true;
                }
                return false;
            }
        });

        getOrders();
    }

    /**
     * this method performs local search on loaded items on recycler
     * and implements filter on them
     */
    private void searchItem() {
        // Trimmed, so input made only of spaces counts as empty and restores the full list.
        String searchStr = this.etSearch.getText().toString().trim();
        // Does nothing until a successful load has created the adapter, since filter needs both
        // mAdapter and itemsListCopy.
        if (mAdapter != null) {
            filter(searchStr);
        }
    }

    /**
     * this method is used to implement local search on loaded items on recycler
     *
     * @param text keyword to search
     */
    public void filter(String text) {
        // itemsList is cleared and refilled in place rather than replaced with a new list.
        itemsList.clear();
        showNoResult(false);
        if (text.isEmpty()) {
            itemsList.addAll(itemsListCopy);
        } else {
            // Both sides are lower-cased, so matching ignores case; for example "ab12" matches
            // tracking code "XAB123". Orders without a main order are skipped.
            text = text.toLowerCase();
            boolean found = false;
            for (TrackBO item : itemsListCopy) {
                if (item.getOrderMain() != null && item.getOrderMain().getTrackingCodeC().toLowerCase().contains(text)) {
                    itemsList.add(item);
                    found = true;
                }
            }
            // When no order matches, cancelTask clears the adapter and shows the no-orders
            // message.
            if (!found) {
                cancelTask();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivSearch)
    void onClickSearch() {
        searchItem();
    }

    public void showImageDialog(List<Attachment> attachments) {
        // Returns without showing anything when the fragment has no fragment manager to host the
        // dialog.
        if (getFragmentManager() == null) {
            return;
        }
        // Always opens at the first image, passing both mSlidingObjects and the fetched
        // attachments.
        ImagesViewPager newFragment = ImagesViewPager.newInstance(0, mSlidingObjects, attachments);
        newFragment.setStyle(ImagesViewPager.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        try {
            newFragment.show(getFragmentManager(), "MyDialogFragment");
        } catch (Exception e) {
            Log.e(TAG, "showImageDialog: " + e.getLocalizedMessage());
        }
    }

    /**
     * this method call WS to load order list
     */
    private void getOrders() {
        // The spinner runs during the request; both callbacks stop it, but only if the fragment is
        // still attached.
        rvSwipeRefresh.setRefreshing(true);

        RequestParams params = new RequestParams();
        // The request is keyed by the account id read from shared preferences.
        params.put("AccountId", UserSharedPreference.readUserAccountID());

        RestClient.get("KSKGetGenratedOrderByAccountIdV1", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // A response that arrives after the fragment is detached is dropped, because the
                // views and getString can no longer be used.
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                showNoResult(true);
                rvSwipeRefresh.setRefreshing(false);
                ResponseParser.getErrorMessage(statusCode);

                // A 401 asks CommonAPI for a new token; the list keeps its empty state until the
                // next load.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                rvSwipeRefresh.setRefreshing(false);
                ResponseParser responseParser = new ResponseParser(res);
                // When ResponseParser reports a failure from the server, the empty state is shown.
                if (responseParser.isFailed()) {
                    showNoResult(true);
                } else {
                    try {
                        JSONObject jsonObjectRes = new JSONObject(res);
                        JSONArray jsonTrackArray = jsonObjectRes.getJSONArray("OrdersList");
                        Gson gson = new Gson();
                        // itemsList is replaced by a new list, so any earlier filter result is
                        // discarded.
                        itemsList = gson.fromJson(jsonTrackArray.toString(), new TypeToken<List<TrackBO>>() {
                        }.getType());
                        if (itemsList != null && !itemsList.isEmpty()) {
                            showNoResult(false);
                            if (mAdapter != null) {
                                // Old rows are cleared and the adapter is dropped, so setUpRecycler
                                // builds a new one over the new itemsList that filter and row
                                // clicks read.
                                mAdapter.clearItems();
                                mAdapter = null;
                            }
                            setUpRecycler(itemsList);
                        } else {
                            showNoResult(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showNoResult(true);
                    }
                }
            }
        });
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
    private void setUpRecycler(List<TrackBO> items) {
        showNoResult(false);
        // The snapshot is taken from itemsList, not from items; getOrders passes itemsList itself,
        // so the two are the same list.
        itemsListCopy = new ArrayList<>(itemsList);
        // Because getOrders sets mAdapter to null before each call, a reload always takes this
        // branch; the else branch appends only when an adapter is still in use.
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new OrderHistoryAdapter(context, items, recyclerView);
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (mAdapter.getItems().size() >= maxItems && mAdapter.getItems().size() < totalRecords) {
                        mAdapter.addLoadingItem();
                        pageNumber++;
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
            setListeners();
        } else {
            mAdapter.addItems(items);
            mAdapter.setLoaded();
        }
    }

    // This method is used for change listeners of recycler view
    private void setListeners() {
        mAdapter.setClickListener(new OrderHistoryAdapter.ClickListeners() {
            @Override
            public void onRowClick(int position) {
                // position indexes itemsList, which after a filter holds only the matching rows;
                // an order whose item list is null or empty does not open.
                if (!itemsList.isEmpty() && itemsList.get(position).getOrderItems() != null && !itemsList.get(position).getOrderItems().isEmpty()) {
                    // The tapped TrackBO is passed whole and serialized into the new fragment's
                    // arguments.
                    Activities.addNewFragment(context, ItemHistoryFragment.newInstance(itemsList.get(position)));
                }

            }

            @Override
            public void onClickViewImage(String OrderItemId) {
                // The loader is shown before the request. Both callbacks hide it before checking
                // attachment.
                Activities.showLoader(context);
                CommonAPI.getAttachmentsImage(OrderItemId, new WebListener() {
                    @Override
                    public void onFailure() {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) {
                            return;
                        }
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                    }

                    @Override
                    public void onSuccess(String result) {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) {
                            return;
                        }
                        // A failed status shows the server's message; a parse error is sent to
                        // Crashlytics and a generic alert is shown.
                        ResponseParser rp = new ResponseParser(result);
                        if (rp.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, rp.getStatusMessage());
                        } else {
                            try {
                                ViewImagesResponse viewImagesResponse = new Gson().fromJson(result, ViewImagesResponse.class);
                                showImageDialog(viewImagesResponse.getAttachments());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            }
                        }
                    }
                });
            }
        });
    }

    private void showNoResult(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            tvNoResult.setText(getString(R.string.no_orders));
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
        // Redraws the toolbar on every visibility change; refreshToolbar itself does nothing while
        // the fragment is hidden.
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            // Hides the bottom navigation again each time this screen becomes visible.
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.order_history), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{(MenuItem) null});
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit cancels the pending search and schedules a new one 500 ms later, so only the
        // last edit in a quick burst filters the list.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // The handler is created on the thread running afterTextChanged, so the delayed search
        // runs on that same thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The search is skipped if the fragment was detached during the delay.
                if (isAdded()) {
                    searchItem();
                }
            }
        };
        handler.postDelayed(runnable, 500);
    }
}
