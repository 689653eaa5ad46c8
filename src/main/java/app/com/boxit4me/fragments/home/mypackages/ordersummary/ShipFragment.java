/*
 * Shows a list of order entries in a RecyclerView and changes which buttons, panels and toolbar
 * title appear based on a mode string: Cart, Ship, or anything else, including null, which is
 * treated as order summary. newInstance puts the mode in the arguments, onCreate reads it back,
 * and onViewCreated binds the views, fills the list and then applies the mode. The mode must
 * therefore be set before the view is created. Expanding or collapsing either panel swaps its
 * arrow icon after a short delay, and the shipping details panel also controls the edit button.
 * Button clicks hand navigation to Activities.
 */
package app.com.boxit4me.fragments.home.mypackages.ordersummary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPrefFragment;
import app.com.boxit4me.fragments.home.mypackages.PaymentMethodShipFragment;
import app.com.boxit4me.fragments.home.mypackages.adapter.ShipAdapter;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.LogUtils;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ShipFragment extends ToolbarFragment {
    /**
     * Bundle key under which newInstance stores the mode and onCreate reads it back.
     */
    private static final String IS_SHIP_OR_CART_OR_ORDERSUMMARY = "isShiporCart";
    private static final String SHIP_COST_LIST = "shipCostList";
    private static final String NEW_ORDERS_LIST = "newOrderList";
    private static final String PACKAGE = "packages";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_done)
    CustomButton btnDone;
    @BindView(R.id.ib_edit)
    ImageButton ibEdit;
    @BindView(R.id.ll_shippingadress)
    LinearLayout layoutShippingAddress;
    @BindView(R.id.ll_proceedorship)
    LinearLayout layoutAddorProceed;
    @BindView(R.id.el_shipping_details)
    ExpandableLayout elShippingDetails;
    @BindView(R.id.el_charges_summary)
    ExpandableLayout elChargesSummary;
    @BindView(R.id.ib_arrow_sd)
    ImageButton ivArrowSD;
    @BindView(R.id.ib_arrow_cs)
    ImageButton ivArrowCS;
    @BindView(R.id.btn_proceedhome)
    CustomButton btnProceedToHome;
    TextView tvNewOrders;
    LayoutInflater inflaterDialog;

    String isShipOrCartOrOrderSummary;
    private String TAG = getClass().getSimpleName();
    /**
     * Set by onHiddenChanged; refreshToolbar does nothing while this is true.
     */
    private boolean isHidden = false;
    /**
     * Taken from the inflater in onCreateView and used by the delayed icon updates and every click
     * handler; it is null before onCreateView runs.
     */
    private Context context;

    private int totalRecords = 0;
    private int maxItems = 100;
    private int pageNumber = 0;

    /**
     * Stays null until setUpData runs in onViewCreated, and that list is the one handed to the
     * adapter.
     */
    private List<ShipBO> itemList = null;
    private ShipAdapter mAdapter;

    public ShipFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShipFragment.
     */
    public static ShipFragment newInstance(String isShipOrCartOrOrderSummary) {
        ShipFragment fragment = new ShipFragment();
        Bundle args = new Bundle();
        args.putString(IS_SHIP_OR_CART_OR_ORDERSUMMARY, isShipOrCartOrOrderSummary);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the mode stays null, and every mode check then falls through to
            // the order summary branch.
            isShipOrCartOrOrderSummary = getArguments().getString(IS_SHIP_OR_CART_OR_ORDERSUMMARY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ship, container, false);
        context = inflater.getContext();
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because initViews uses the bound views. setUpData has to run
        // before initViews because setUpRecycler receives itemList.
        ButterKnife.bind(this, view);
        setUpData();
        initViews();
    }

    private void setUpData() {
        itemList = new ArrayList<>();
        ShipBO product = new ShipBO("XX65165419");
        itemList.add(product);
    }
    private void initViews(){
        recyclerView.setNestedScrollingEnabled(false);
        setUpRecycler(itemList);
        // Cart mode shows the add/proceed row and hides the done, edit, go-home and shipping
        // address views.
        if(isShipOrCartOrOrderSummary != null && !isShipOrCartOrOrderSummary.isEmpty() && isShipOrCartOrOrderSummary.equals(EnumUtils.CartOrShipOrOrderSummary.Cart.toString())){
            layoutAddorProceed.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
            ibEdit.setVisibility(View.GONE);
            btnProceedToHome.setVisibility(View.GONE);
            layoutShippingAddress.setVisibility(View.GONE);
        }else if(isShipOrCartOrOrderSummary != null && !isShipOrCartOrOrderSummary.isEmpty() && isShipOrCartOrOrderSummary.equals(EnumUtils.CartOrShipOrOrderSummary.Ship.toString())){
            layoutAddorProceed.setVisibility(View.GONE);
            btnDone.setVisibility(View.VISIBLE);
            btnProceedToHome.setVisibility(View.GONE);
            layoutShippingAddress.setVisibility(View.VISIBLE);

        }else{
            layoutAddorProceed.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
            btnProceedToHome.setVisibility(View.VISIBLE);
            layoutShippingAddress.setVisibility(View.GONE);
        }
        // Exceptions from the expand handlers are caught and only their message is logged, so a
        // failure never reaches the layout's listener.
        elShippingDetails.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
            @Override
            public void elExpandChanged(boolean isExpand) {
                try {
                    expandShippingDetails(isExpand);
                } catch (Exception e) {
                    LogUtils.e(getClass().getSimpleName(), e.getMessage());
                }
            }
        });
        elChargesSummary.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
            @Override
            public void elExpandChanged(boolean isExpand) {
                try {
                    expandSummaryChanges(isExpand);
                } catch (Exception e) {
                    LogUtils.e(getClass().getSimpleName(), e.getMessage());
                }
            }
        });
    }
    void expandShippingDetails(boolean isExpand) {
        // A no-argument Handler posts to the calling thread's looper, so the icon change runs on
        // that thread 200 ms after the expand state changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Collapsing always hides the edit button. Expanding shows it in every mode except
                // Cart.
                if (!isExpand) {
                    ivArrowSD.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_down));
                    ibEdit.setVisibility(View.GONE);
                } else {
                    ivArrowSD.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_up));
                    if(isShipOrCartOrOrderSummary != null && !isShipOrCartOrOrderSummary.isEmpty() && isShipOrCartOrOrderSummary.equals(EnumUtils.CartOrShipOrOrderSummary.Cart.toString())){
                        ibEdit.setVisibility(View.GONE);
                    }else{
                        ibEdit.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 200L);
    }
    /**
     * Works the same way as expandShippingDetails but only changes the charges summary arrow.
     */
    void expandSummaryChanges(boolean isExpand) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isExpand) {
                    ivArrowCS.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_down));
                } else {
                    ivArrowCS.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_up));

                }
            }
        }, 200L);
    }

    private void setUpRecycler(List<ShipBO> list) {
        // The adapter is built only while none exists or none is attached. Any later call does
        // nothing, so a different list passed in then is ignored.
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new ShipAdapter(list, context, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListener();
        }
    }

    private void setListener() {
    }

    private void checkForNewStores(int totalRecords) {
        Log.i("", "checkForNewStreams: " + totalRecords);
        int previousTotalRecords = this.totalRecords;
        this.totalRecords = totalRecords;
    }

    /**
     * Storing the flag before refreshing lets the toolbar be rebuilt when the fragment is shown
     * again and skipped when it is hidden.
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

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            String Title = "";
            // Uses the same mode rules as initViews: Cart gives the cart title, Ship gives the
            // ship title, and anything else gives the order summary title.
            if (isShipOrCartOrOrderSummary != null && !isShipOrCartOrOrderSummary.isEmpty() && isShipOrCartOrOrderSummary.equals(EnumUtils.CartOrShipOrOrderSummary.Cart.toString())) {
                Title = getString(R.string.cart);
            } else if (isShipOrCartOrOrderSummary != null && !isShipOrCartOrOrderSummary.isEmpty() && isShipOrCartOrOrderSummary.equals(EnumUtils.CartOrShipOrOrderSummary.Ship.toString())) {
                Title = getString(R.string.ship);
            }else{
                Title = getString(R.string.order_summary1);
            }
            MenuItem menuItems = null;
            // Passes a null menu item and a zero where other callers may pass values, so this
            // screen's toolbar gets a dark theme and a title only.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), Title, null, ToolbarOp.Theme.Dark, 0, null, menuItems);
        }
    }
    /**
     * Returns to the MyPackagesFragment module.
     */
    @OnClick(R.id.btn_addmore)
    public void onAddClick() {
        Activities.goToModule(context, EnumUtils.Modules.MyPackagesFragment);
    }
    /**
     * Opens a new PaymentMethodShipFragment as the next fragment.
     */
    @OnClick(R.id.btn_proceedtochekout)
    public void onProceedClick() {
        Activities.gotoNextFragment(context,new PaymentMethodShipFragment());
    }
    @OnClick(R.id.btn_proceedhome)
    public void onProceedHome() {
        Activities.goToModule(context, EnumUtils.Modules.HomeFragment);
    }
    /**
     * Opens the shipping preferences screen through newInstance(null, true).
     */
    @OnClick(R.id.ib_edit)
    public void onEditClickHome() {
        Activities.gotoNextFragment(context, ShippingPrefFragment.newInstance(null, true));
    }

}
