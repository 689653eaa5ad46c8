/*
 * Shows the warehouse hub addresses from the "KSKGetHubDetails" request in a swipe-to-refresh
 * list, and titles the screen from its arguments. After binding its views, onViewCreated starts
 * the request, and each swipe repeats it. A successful response is parsed with Gson, saved to
 * shared preferences, and passed to setUpRecycler. That method builds the adapter the first time
 * and later refills it. Hiding the fragment pauses toolbar updates until it is shown again.
 */
package app.com.boxit4me.fragments.home.myaddresses;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.myaddresses.adapter.ShoppingAddressAdapter;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.ItemAddressBO;
import app.com.boxit4me.fragments.home.myaddresses.items.ItemAddressDetails;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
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

public class ShoppingAddressesFragment extends ToolbarFragment {

    ArrayList<ItemAddressBO> addressList;
    ItemAddressDetails addressDetails;
    Typeface face;
    private String TAG = getClass().getSimpleName();
    private boolean isHidden = false;
    private Context context;
    private ProgressDialog pDialog;
    private ShoppingAddressAdapter mAdapter;
    /**
     * Page size that decides when onLoadMore adds a loading row; pageNumber counts those load-more
     * steps from zero.
     */
    private int maxItems = 100;
    private int pageNumber = 0;
    @BindView(R.id.addressRecyclerView)
    RecyclerView recyclerViewAddress;
    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    @BindView(R.id.tvMainTitle)
    AppCompatTextView tvMainTitle;
    @BindView(R.id.tvSubTitle)
    AppCompatTextView tvSubTitle;

    @BindView(R.id.tvAddressesHeader)
    AppCompatTextView tvAddressesHeader;


    public ShoppingAddressesFragment() {
        // Required empty public constructor
    }

    /**
     * boxNumber must not be null, because it is lower-cased before use. The "UserType" key is
     * always stored, even when its value is null, so refreshToolbar takes its congratulations
     * branch for any instance built here.
     */
    public static ShoppingAddressesFragment newInstance(String memberShipType, String userType, String boxNumber, boolean isMembershipUpgrade) {
        Bundle b = new Bundle();
        b.putString("MembershipType", memberShipType);
        b.putBoolean(Constants.IS_MEMBERSHIP_UPGRADE, isMembershipUpgrade);
        b.putString("UserType", userType);
        // Only the digits or suffix are kept: "Box123" becomes "box123" and then "123", which
        // refreshToolbar shows as "Box 123".
        b.putString("USER_BOX_NUMBER", boxNumber.toLowerCase().replace("box", ""));
        ShoppingAddressesFragment fragment = new ShoppingAddressesFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_myaddresses, container, false);
        // The inflater's context is kept for the adapter, the layout manager, and the token
        // refresh after a 401.
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context,getLifecycleActivity(),"ShoppingAddresses Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the listener is set and the first request is made, since both
        // use the bound views.
        ButterKnife.bind(this, view);
        rvSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWareHouseAddress();
            }
        });
        getWareHouseAddress();
        Log.i(TAG, "onViewCreated: ");
    }

    private void initViews() {


    }

    private void setupDate() {
        addressList = new ArrayList<>();
    }

    private void setUpRecycler(List<HubList> addressList) {
        rvSwipeRefreshLayout.setRefreshing(false);
        // mAdapter outlives the view, so a recreated RecyclerView has no adapter while mAdapter
        // still exists. In that case the else branch builds a new adapter for the new view. When
        // both exist, getWareHouseAddress has already cleared the items, so adding the new list
        // replaces the old contents.
        if (mAdapter != null && recyclerViewAddress.getAdapter() != null) {
            mAdapter.addItems(addressList);
            mAdapter.setLoaded();
        } else {
            recyclerViewAddress.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewAddress.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new ShoppingAddressAdapter(context, addressList, recyclerViewAddress);
            mAdapter.setClickListener(new ShoppingAddressAdapter.ClickListeners() {
                @Override
                public void onRowClick(int position) {
                }
            });

            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // At 100 or more items, a loading row is appended and pageNumber goes up by
                    // one. With fewer than 100 items, the list is treated as complete and nothing
                    // happens.
                    if (mAdapter.getItems().size() >= maxItems) {
                        mAdapter.addLoadingItem();
                        pageNumber = pageNumber + 1;
                    }
                }
            });
            recyclerViewAddress.setAdapter(mAdapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // refreshToolbar checks this flag and skips all toolbar and title work while the fragment
        // is hidden.
        this.isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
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
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            boolean userType = false;
            String shopping_addresses = getString(R.string.shopping_addresses);
            // The flag passed to the toolbar is true exactly when the arguments contain
            // "UserType". Without arguments, both title views are hidden and the plain
            // shopping-addresses title is used.
            if (getArguments() != null && getArguments().containsKey("UserType")) {
                userType = true;
                String upgradeText = "Created";
                // For example, a Premium upgrade gives "Premium Account Successfully Upgraded",
                // and a new Free account gives "Account Successfully Created".
                if (getArguments().getBoolean(Constants.IS_MEMBERSHIP_UPGRADE))
                    upgradeText = "Upgraded";
                String accUpgraded = "Account Successfully " + upgradeText;
                // A membership type other than "Free" or "Premium" leaves the title views with
                // their layout text and keeps the default screen title.
                if (getArguments().get("MembershipType").equals("Free")) {
                    tvMainTitle.setText(accUpgraded);
                    tvSubTitle.setText("Your Personal Box Number is " + "Box " + getArguments().get("USER_BOX_NUMBER"));
                    shopping_addresses = "Congratulations!";
                } else if (getArguments().get("MembershipType").equals("Premium")) {
                    tvMainTitle.setText("Premium " + accUpgraded);
                    tvSubTitle.setText("Your Premium Box Number is " + "Box " + getArguments().get("USER_BOX_NUMBER"));
                    shopping_addresses = "Congratulations!";
                }
            } else {
                tvMainTitle.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.GONE);
            }

            ToolbarOp.refresh(getView(), getLifecycleActivity(), shopping_addresses, null
                    , ToolbarOp.Theme.Dark, 0, null, userType, (MenuItem) null);
        }
    }


    private void getWareHouseAddress() {
        // The spinner starts here and is stopped in both callbacks. If the fragment detaches
        // first, an early return leaves it unchanged.
        rvSwipeRefreshLayout.setRefreshing(true);
        RestClient.get("KSKGetHubDetails", new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // The response can arrive after the fragment has been detached. Returning early
                // avoids touching views, and getString, which needs an attached fragment.
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                rvSwipeRefreshLayout.setRefreshing(false);
                String errorMsg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(getLifecycleActivity(), null, errorMsg);
                // After a 401, a new token is requested, but this request is not retried here; the
                // next swipe or view creation sends it again.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers1, String response) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                Log.e(TAG, "onSuccess: " + statusCode);
                ResponseParser responseParser = new ResponseParser(response);
                rvSwipeRefreshLayout.setRefreshing(false);
                if (responseParser.isFailed()) {
                    AlertOP.showAlert(getLifecycleActivity(), null, responseParser.getStatusMessage());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Gson gson = new Gson();
                        WareHouseBO myBoxData = gson.fromJson(jsonObject.toString(), WareHouseBO.class);
                        // The whole parsed object is stored under WARE_HOUSE_LIST before the list
                        // is checked, so even a response with no hubs replaces the cached value.
                        ObjectSharedPreference.saveObject(myBoxData, KeysSharedPrefs.WARE_HOUSE_LIST);

                        final List<HubList> hubList = myBoxData.getHubList();
                        // An empty hub list leaves the adapter's current rows in place. A null
                        // list throws inside the try block and ends in the generic error alert.
                        if (hubList.size() > 0) {
                            if (mAdapter != null)
                                mAdapter.clearItems();
                            setUpRecycler(hubList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertOP.showAlert(getLifecycleActivity(), null, getString(R.string.somethingwentwrong));
                    }
                }
            }
        });
    }


}
