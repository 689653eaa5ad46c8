/*
 * Shows the signed-in account's tracked orders in a list, lets the user filter them by tracking
 * code, and opens details or attachment images for a tapped row. On view creation the fields are
 * bound, listeners are set, and getOrders requests the orders. A successful reply goes through
 * setUpRecycler, which stores a snapshot in itemsListCopy and, the first time, creates the adapter
 * over itemsList. Typing or the search button runs filter, which rebuilds itemsList in place from
 * the snapshot and notifies the adapter, so row positions handed to the click listeners index the
 * filtered list. Network callbacks return early once the fragment is detached.
 */
package app.com.boxit4me.fragments.home.track;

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
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.track.items.TrackAddressBookBO;
import app.com.boxit4me.fragments.home.track.items.TrackBO;
import app.com.boxit4me.fragments.home.track.items.TrackMainBO;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.fragments.home.track.slidercontent.TrackAdapter;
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

public class TrackFragment extends ToolbarFragmentEvent implements TextWatcher {

    /**
     * Taken from the inflater in onCreateView and reused for requests, the adapter, alerts and the
     * loader, including inside network callbacks.
     */
    private Context context;
    @BindView(R.id.rvSwipeRefresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Passed to ImagesViewPager each time showImageDialog opens the dialog.
     */
    private List<PackageImageBO> mSlidingObjects;
    /**
     * Together with runnable, holds the pending debounced search so the next keystroke can cancel
     * it before it runs.
     */
    private Handler handler;
    private Runnable runnable;
    private int totalRecords = 0;
    private int maxItems = Constants.MAX_ITEMS_TO_LOAD;
    private int pageNumber = 1;
    /**
     * Full result of the last successful load; filter reads from it and never changes it.
     */
    private ArrayList<TrackBO> itemsListCopy;
    private TrackAdapter mAdapter;
    /**
     * Mirrors the last onHiddenChanged value so refreshToolbar leaves the toolbar alone while the
     * fragment is hidden.
     */
    private boolean isHidden = false;
    private String TAG = getClass().getSimpleName();
    /**
     * The list the adapter shows once setUpRecycler has run; filter clears and refills this same
     * instance rather than replacing it, so the adapter picks up the change after
     * notifyDataSetChanged.
     */
    private List<TrackBO> itemsList = new ArrayList<>();

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static TrackFragment newInstance(int page, String title) {
        Bundle b = new Bundle();
        TrackFragment frag = new TrackFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured here so that every later step, all of which run after onCreateView, already has
        // a Context.
        context = inflater.getContext();
        return inflater.inflate(R.layout.fragment_track, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "Track Fragment");
        // Binding has to happen before initViews, because initViews and everything it starts read
        // the annotated view fields.
        ButterKnife.bind(this, view);
        initViews(view);
    }

    private void initViews(View view) {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reruns the same request as the first load.
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getOrders();
            }
        });
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled: the keyboard is hidden, the search
                // runs, and returning true consumes the action; any other action returns false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardOp.hide(context, etSearch);
                    searchItem();
                    return true;
                }
                return false;
            }
        });
        // Initial load; the spinner stays on until one of the callbacks stops it.
        getOrders();
    }

    /**
     * Trims the query, so "  bx12 " filters as "bx12". Before the first successful load there is
     * no adapter, and the call does nothing.
     */
    private void searchItem() {
        String search = etSearch.getText().toString().trim();
        if (mAdapter != null)
            filter(search);
    }

    /**
     * Matching is a case-insensitive substring test on the order's tracking code. For example,
     * with codes "BX123" and "BX456" in the snapshot, "X4" becomes "x4" and matches only "bx456".
     * A query of "zz" matches nothing, so cancelTask clears the adapter and shows the empty text.
     * An empty query restores every loaded order. The callers in this class only reach this method
     * once the adapter exists, and setUpRecycler fills itemsListCopy before creating the adapter.
     */
    public void filter(String text) {
        itemsList.clear();
        showNoResult(false);
        if (text.isEmpty()) {
            itemsList.addAll(itemsListCopy);
        } else {
            text = text.toLowerCase();
            boolean notFound = true;
            for (TrackBO item : itemsListCopy) {
                // Orders without a main record or a tracking code can never match a non-empty
                // query.
                if (item.getOrderMain() != null && item.getOrderMain().getTrackingCodeC() != null) {
                    if (item.getOrderMain().getTrackingCodeC().toLowerCase().contains(text)) {
                        itemsList.add(item);
                        notFound = false;
                    }
                }
            }
            if (notFound) {
                cancelTask();
            }
        }
        // Tells the adapter that the list it holds changed in place.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_track)
    void onClickSearch() {
        searchItem();
    }

    /**
     * Returns early when no fragment manager is available, for example when the fragment is not
     * attached. If show throws, such as after the state has been saved, the error is logged
     * instead of crashing.
     */
    public void showImageDialog(List<Attachment> attachments) {
        if (getFragmentManager() == null) {
            return;
        }
        // Opens at page 0 with a full-screen black theme.
        ImagesViewPager mDialogFragment = ImagesViewPager.newInstance(0, mSlidingObjects, attachments);
        mDialogFragment.setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        try {
            mDialogFragment.show(getFragmentManager(), "MyDialogFragment");
        } catch (Exception e) {
            Log.e(TAG, "showImageDialog: " + e.getLocalizedMessage());
        }
    }

    /**
     * Requests every generated order for the account id held in UserSharedPreference and sends the
     * parsed list to setUpRecycler; both callbacks turn the refresh spinner off.
     */
    private void getOrders() {
        try {
            rvSwipeRefresh.setRefreshing(true);
            RequestParams params = new RequestParams();
            params.put("AccountId", UserSharedPreference.readUserAccountID());
            RestClient.get("KSKGetGenratedOrderByAccountIdV2", params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String response, Throwable throwable) {
                    // Skips all work once the fragment is detached, since getString and the views
                    // would no longer be usable.
                    if (getLifecycleActivity() == null || !isAdded()) return;
                    showNoResult(true);
                    rvSwipeRefresh.setRefreshing(false);
                    ResponseParser.getErrorMessage(statusCode);
                    // A 401 status asks CommonAPI for a fresh token.
                    if (statusCode == 401)
                        CommonAPI.getToken(context);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    if (getLifecycleActivity() == null || !isAdded()) return;
                    rvSwipeRefresh.setRefreshing(false);
                    ResponseParser parser = new ResponseParser(response);
                    // A reply the parser marks as failed, a missing OrdersList key, unparseable
                    // JSON or an empty array all end in the no-result text.
                    if (!parser.isFailed()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("OrdersList");
                            Gson gson = new Gson();
                            // Parsed into its own list; itemsList stays the list the adapter
                            // holds, and anything filtered earlier is dropped.
                            List<TrackBO> parsed = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<TrackBO>>() {
                                    }.getType());
                            if (parsed != null && !parsed.isEmpty()) {
                                showNoResult(false);
                                // Clears rows from a previous load before setUpRecycler adds the
                                // new batch.
                                if (mAdapter != null)
                                    mAdapter.clearItems();
                                for (int i = 0; i < parsed.size(); i++) {
                                    // Prepares each order's image data before the order reaches
                                    // the adapter.
                                    parsed.get(i).fillOrderItemsImages();
                                }
                                setUpRecycler(parsed);
                            } else {
                                showNoResult(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNoResult(true);
                        }
                    } else {
                        showNoResult(true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties the adapter and shows the no-result text; if there is no adapter yet, it does
     * nothing.
     */
    private void cancelTask() {
        if (mAdapter != null) {
            mAdapter.clearItems();
            showNoResult(true);
        }
    }

    /**
     * The first call, or any call while the RecyclerView has no adapter, builds the layout
     * manager, the adapter and the click listeners, and makes the list itself the shared
     * itemsList. Later calls append to the existing adapter and call setLoaded.
     */
    private void setUpRecycler(List<TrackBO> list) {
        showNoResult(false);
        // The search bar is shown only after data has loaded.
        layoutSearch.setVisibility(View.VISIBLE);
        // Snapshots the loaded list into a separate copy, so a later filter never empties the
        // source it restores from.
        itemsListCopy = new ArrayList<>(list);
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter.addItems(list);
            mAdapter.setLoaded();
        } else {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            itemsList = list;
            mAdapter = new TrackAdapter(context, itemsList, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListeners();
        }
    }

    private void setListeners() {
        mAdapter.setClickListener(new TrackAdapter.ClickListeners() {
            @Override
            public void onClickTrack(int pos) {
                // pos indexes the current, possibly filtered, itemsList. Nothing opens when the
                // order has no address book or no main record.
                if (!itemsList.isEmpty()) {
                    TrackAddressBookBO address;
                    if (itemsList.get(pos).getAddressBook() != null) {
                        address = itemsList.get(pos).getAddressBook();
                        // Builds a display string in the form "address, city, country" for the
                        // details screen.
                        String addressString = address.getAddressC() + ", " + address.getCityC() + ", " + address.getCountryC();
                        TrackMainBO orderMainDetail = itemsList.get(pos).getOrderMain();
                        if (orderMainDetail != null) {
                            // Consolidation orders open details with the status, sub-status,
                            // status history list and a true flag; other orders pass only the
                            // service provider.
                            if (orderMainDetail.isConsolidationToDubai()) {
                                Activities.addNewFragment(context, TrackDetailsFragment.newInstance(addressString, orderMainDetail.getTrackingCodeC(),
                                        orderMainDetail.getTrackingStatusC(), orderMainDetail.getTrackingSubStatusC(), itemsList.get(pos).getOrderTrackingStatusList(), true));
                            } else {
                                Activities.addNewFragment(context, TrackDetailsFragment.newInstance(addressString, orderMainDetail.getTrackingCodeC(), orderMainDetail.getServiceProvider()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onClickViewImage(int pos, List<PackageImageBO> mSlidingObjects, String attachmentID) {
                // Both callbacks hide the loader first, before the detached check, so it never
                // stays up after a reply.
                Activities.showLoader(context);
                CommonAPI.getAttachmentsImage(attachmentID, new WebListener() {
                    @Override
                    public void onSuccess(String response) {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        ResponseParser parser = new ResponseParser(response);
                        // A parsed reply opens the image viewer. A Gson or dialog exception is
                        // recorded to Crashlytics and shown as a generic alert, and a failed
                        // status shows the server's own message.
                        if (!parser.isFailed()) {
                            try {
                                ViewImagesResponse viewImagesResponse = new Gson().fromJson(response, ViewImagesResponse.class);
                                showImageDialog(viewImagesResponse.getAttachments());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                AlertOP.showAlert(context,
                                        getString(R.string.somethingwentwrong),
                                        getString(R.string.feel_free_contact_us_msg));
                            }
                        } else {
                            AlertOP.showAlert(getLifecycleActivity(), null, parser.getStatusMessage());
                        }
                    }

                    @Override
                    public void onFailure() {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        // Any transport failure shows the invoice-not-found alert.
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                    }
                });
            }

            @Override
            public void onViewDetails(int pos) {

            }

            @Override
            public void onRowClick(int pos) {
            }
        });
    }


    /**
     * true hides the list and shows the no-item text; false does the reverse.
     */
    private void showNoResult(boolean b) {
        if (b) {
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
        isHidden = hidden;
    }

    @Override
    public void refreshToolbar() {
        // Skips the refresh while the fragment is hidden, using the flag from onHiddenChanged;
        // otherwise it sets a dark toolbar titled with the track string.
        if (!isHidden)
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.track), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Debounce: run the search 500 ms after the last keystroke
        if (handler != null && runnable != null) handler.removeCallbacks(runnable);
        // The previous pending search is removed from its own handler before a new handler is
        // made, so typing "bx1" quickly runs a single search 500 ms after the last key. Handler()
        // binds to the calling thread's looper, which here is the UI thread that delivers text
        // changes.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                searchItem();
            }
        };
        handler.postDelayed(runnable, 500);
    }
}
