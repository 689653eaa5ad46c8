/*
 * Shows the user's saved addresses in a swipeable list loaded from the KSKGetAccountAddressV1
 * endpoint. The fragment loads on view creation, on a pull-to-refresh from either swipe layout,
 * and each time it becomes visible again. A non-empty reply builds or updates the AddressAdapter,
 * while an empty, failed or unparsable reply switches to the no-results layout. Swiping a row
 * exposes remove and set-primary actions, which act on the adapter directly. The toolbar offers an
 * add button that opens AddressDetailFragment.
 */
package app.com.boxit4me.fragments.addressbook;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.addressbook.adapter.AddressAdapter;
import app.com.boxit4me.fragments.addressbook.items.AddressDetails;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.fragments.notification.ItemTouchHelperCallback;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.libraries.itemtouchhelperextension.ItemTouchHelperExtension;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddressBookFragment extends ToolbarFragment {

    /**
     * This flag is static, so every instance shares it. It is set true after an empty reply and
     * false after a non-empty one.
     */
    public static boolean noResultFound=false;
    /**
     * Wraps the list and is set refreshing when a load starts.
     */
    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    /**
     * Wraps the no-results text, so a pull on the empty state also reloads.
     */
    @BindView(R.id.tvSwipeRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.tvGuideText)
    View tvGuideText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;
    /**
     * The swipe helper and its callback are created once in setUpRecycler. They stay null until
     * the first non-empty reply arrives.
     */
    public ItemTouchHelperExtension mItemTouchHelper;
    public ItemTouchHelperExtension.Callback mCallback;
    private Context context;
    private boolean isHidden = false;
    private static final String PACKAGE = "packages";
    private String TAG = getClass().getSimpleName();
    /**
     * totalRecords is written only by checkForNewStores.
     */
    private int totalRecords = 0, maxItems = 100, pageNumber = 0;

    private AddressAdapter mAdapter;
    LayoutInflater inflaterDialog;
    private List<AddressBookBO> addressesList = new ArrayList<>();
    /**
     * This is the bundle key shared by newInstance and onCreate.
     */
    private static String HIDE_BOTTOM_BAR = "hideBottomBar";
    private boolean hideBottomBar;

    public static AddressBookFragment newInstance(boolean hideBottomBar) {
        Bundle ab = new Bundle();
        ab.putBoolean(HIDE_BOTTOM_BAR, hideBottomBar);
        AddressBookFragment fragment = new AddressBookFragment();
        fragment.setArguments(ab);
        return fragment;
    }

    /**
     * A missing argument leaves hideBottomBar at false, so the bottom navigation is then shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hideBottomBar = getArguments().getBoolean(HIDE_BOTTOM_BAR);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_recycleview, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "AddressBook Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initViews();
    }

    /**
     * Shows the list spinner and requests the addresses for the stored account number. Both
     * callbacks return early once the fragment is detached, because the bound views and context
     * would be stale.
     */
    private void getAddressBook() {
        rvSwipeRefreshLayout.setRefreshing(true);

        RequestParams requestParams = new RequestParams();
        requestParams.put("actNumber", UserSharedPreference.readUserAccountNumber());
        RestClient.get("KSKGetAccountAddressV1", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                showNoResult(true);
                stopSwipeLoader();
                // The user is alerted with a status-based message. A 401 also triggers a token
                // request, but this load is not repeated here.
                String error = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, error);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser responseParser = new ResponseParser(responseString);
                // ResponseParser first checks for a failure reply; only otherwise is the raw
                // string parsed into AddressDetails with Gson.
                if (!responseParser.isFailed()) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        Gson gson = new Gson();
                        AddressDetails responsePhoto = gson.fromJson(jsonObject.toString(), AddressDetails.class);

                        // Only a parsed object with a non-null, non-empty address list reaches the
                        // recycler. A null object, a null list or zero items all fall into the
                        // empty branch.
                        if (responsePhoto != null && responsePhoto.getLstAccountAddress() != null && responsePhoto.getLstAccountAddress().size() > 0) {
                            noResultFound = false;
                            showNoResult(false);
                            setUpRecycler(responsePhoto.getLstAccountAddress());
                        } else {
                            // In the empty branch, profile data for the account is also requested
                            // before the no-results layout is shown.
                            CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber());
                            noResultFound = true;
                            showNoResult(true);
                            stopSwipeLoader();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        showNoResult(true);
                        stopSwipeLoader();
                    }
                } else {
                    showNoResult(true);

                    stopSwipeLoader();
                }
            }
        });
    }

    /**
     * Nested scrolling is turned off on the list. Both refresh layouts trigger the same reload,
     * and the first load starts right away.
     */
    private void initViews() {

        recyclerView.setNestedScrollingEnabled(false);
        stopSwipeLoader();

        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAddressBook();
            }
        });
        tvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAddressBook();
            }
        });
        getAddressBook();
    }

    /**
     * The layout manager, adapter and swipe helper are built only once. While an adapter is
     * attached, later calls hand it the new list.
     */
    private void setUpRecycler(List<LstAccountAddress> photosData) {

        stopSwipeLoader();
        // Builds the list again when no adapter exists yet or the RecyclerView has lost it, for
        // example when a new view was inflated. Otherwise the existing adapter gets the new data.
        if (mAdapter == null || recyclerView.getAdapter() == null) {

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new AddressAdapter(context, photosData);
            recyclerView.setAdapter(mAdapter);

            mCallback = new ItemTouchHelperCallback();
            mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
            // Attaches the swipe helper and hands it to the adapter, which needs it to open rows;
            // the click listeners are wired only once, here.
            mItemTouchHelper.attachToRecyclerView(recyclerView);
            mAdapter.setItemTouchHelperExtension(mItemTouchHelper);
            setListener();
        } else {
            mAdapter.updateData(photosData);
        }

    }

    /**
     * Remove asks for confirmation first. Both buttons close the open swiped row, and only Yes
     * deletes the row through the adapter.
     */
    private void setListener() {
        mAdapter.setClickListener(new AddressAdapter.ClickListeners() {

            @Override
            public void onRemoveClick(final int position) {
                try {
                    // The builder and show calls are wrapped so that a failure, for example a
                    // detached fragment making getString throw, only logs the error.
                    AlertDialog.Builder dailog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

                    dailog.setTitle(getString(R.string.confirmation));
                    dailog.setMessage(getString(R.string.confirm_delete_address));
                    dailog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes the row through the adapter, then redraws the whole list.
                            mAdapter.doDelete(position);
                            mItemTouchHelper.closeOpened();
                            dialog.dismiss();
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    dailog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mItemTouchHelper.closeOpened();
                            dialog.dismiss();
                        }
                    });

                    dailog.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onPrimaryClick(int position) {
                // The adapter marks this row as primary; the full redraw lets other rows refresh
                // their primary state.
                mAdapter.setPrimary(position);
                mItemTouchHelper.closeOpened();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears both spinners, as stopSwipeLoader does, in the opposite order.
     */
    private void stopSwipLoader() {
        tvSwipeRefreshLayout.setRefreshing(false);
        rvSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * True shows the no-results layout and hides the guide text; false does the reverse. The text
     * is set only while the fragment is attached, because getString needs a host.
     */
    private void showNoResult(boolean isNew) {
        if (isNew) {
            tvGuideText.setVisibility(View.GONE);
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            if (isAdded())
                tvNoResult.setText(getString(R.string.no_results));
        } else {
            tvGuideText.setVisibility(View.VISIBLE);
            tvSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the given total and stores it in totalRecords.
     */
    private void checkForNewStores(int currentTotals) {
        Log.i("", "checkForNewStreams: " + currentTotals);
        int old = totalRecords;
        totalRecords = currentTotals;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before refreshToolbar reads it.
        isHidden = hidden;
        refreshToolbar();
        // Shown again after an address was added or edited: the list is loaded again.
        if (!hidden)
            getAddressBook();
    }

    /**
     * Shows or hides the bottom navigation according to the hideBottomBar argument, and adds a
     * toolbar button that opens a new AddressDetailFragment.
     */
    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Activities.hideBottomNavigation(context, hideBottomBar);
            MenuItemImgOrStr addButton = new MenuItemImgOrStr(R.drawable.addicon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activities.gotoNextFragment(context, new AddressDetailFragment());
                }
            });
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.addressbook),
                    null,
                    ToolbarOp.Theme.Dark,
                    0, null, new MenuItem[]{addButton});
        }
    }

    /**
     * Clears both spinners. Every finished load path calls this method, on success and on failure.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

}
