/*
 * Shows the details of one order or package and offers shipping and invoice actions for it.
 * newInstance puts a ship-button flag and the OrdersList, serialized to JSON with Gson, into the
 * fragment arguments, and onCreate reads both back into fields. onViewCreated binds the views with
 * ButterKnife, records the screen name, applies the flag and calls initView to fill the labels
 * from the order. The ship button opens the shipping method screen, and the invoice button opens a
 * full-screen image pager over the order images or shows an alert when there are none. The toolbar
 * is refreshed whenever the fragment's hidden state changes.
 */
package app.com.boxit4me.fragments.home.mypackages.packagedetails;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.adapter.PackageImageViewPager;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderImage;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.fragments.shipping.ShippingMethodFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

public class PackageDetailsFragment extends ToolbarFragment {
    private Context context;

    @BindView(R.id.btn_shiptoaddress)
    Button btnShip;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_tracking)
    TextView tvTracking;
    @BindView(R.id.tv_packagedetails)
    TextView tvPakageDetail;
    @BindView(R.id.tv_orderid)
    TextView tvOrderID;
    @BindView(R.id.tv_orderid_label)
    TextView tvOrderIDLabel;

    private List<OrderImage> mSlidingObjects;

    OrdersList ordersListBO;

    /**
     * Log tag for onHiddenChanged, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Bundle keys written by newInstance and read by onCreate, so both sides must use the same
     * constants.
     */
    private static String HIDE_SHIP_BUTTON = "HIDE_SHIP_BUTTON";
    private static String ORDER_DETAIL = "orderDetail";

    boolean hideShipBtn;

    /**
     * The order travels as a JSON string, and onCreate's Gson.fromJson builds a new OrdersList
     * object from it.
     */
    public static PackageDetailsFragment newInstance(boolean hideShipButton, OrdersList ordersListBO) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(HIDE_SHIP_BUTTON, hideShipButton);
        bundle.putString(ORDER_DETAIL, new Gson().toJson(ordersListBO));
        PackageDetailsFragment fragment = new PackageDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments hideShipBtn stays false and ordersListBO stays null, so the button
        // shows and initView fills nothing.
        if (getArguments() != null) {
            hideShipBtn = getArguments().getBoolean(HIDE_SHIP_BUTTON);
            ordersListBO = new Gson().fromJson(getArguments().getString(ORDER_DETAIL), OrdersList.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept from the inflater for the screen-name call, navigation and alerts in the click
        // handlers.
        context = inflater.getContext();
        return inflater.inflate(R.layout.fragment_packagedetails, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before btnShip is used and before initView, because the bound view fields are
        // null until then.
        ButterKnife.bind(this, view);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "PackageDetails Fragment");
        // Only hides the button, and GONE also frees its space; nothing sets it back to visible.
        if (hideShipBtn)
            btnShip.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        if (ordersListBO != null) {
            // A Package type gets the package id label; every other type gets the order id label.
            if (ordersListBO.getOrderMain().getType().equals(EnumUtils.OrderType.Package)) {
                tvOrderIDLabel.setText(getString(R.string.package_id));
            } else {
                tvOrderIDLabel.setText(getString(R.string.order_id));
            }
            tvStatus.setText(ordersListBO.getOrderMain().getOrderStatusC());
            tvDate.setText(ordersListBO.getOrderMain().getEffectiveDate());
            tvMerchant.setText(ordersListBO.getOrderMain().getMerchantC());
            tvTracking.setText(ordersListBO.getOrderMain().getTrackingCodeC());
            StringBuilder builder = new StringBuilder();
            // Builds one line per item as quantity, space, name, and a quantity of 0 is shown as
            // 1; e.g. (2, Shoes) and (0, Hat) give "2 Shoes" then "1 Hat". An empty item list
            // leaves the text empty.
            for (int i = 0; i < ordersListBO.getOrderItems().size(); i++) {
                int qty = ((OrderItem) ordersListBO.getOrderItems().get(i)).getQuantityC();
                if (qty == 0)
                    qty = 1;
                builder.append(qty + " ");
                builder.append(((OrderItem) ordersListBO.getOrderItems().get(i)).getItemNameC());
                // No separator after the last item, so the text does not end with a blank line.
                if (i != ordersListBO.getOrderItems().size() - 1)
                    builder.append(System.getProperty("line.separator"));
            }
            tvPakageDetail.setText(builder);
            tvOrderID.setText(ordersListBO.getOrderMain().getOrderAutoNumberC());
        }
    }

    @Override
    public void refreshToolbar() {
        // The toolbar is set only while this fragment is shown.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.packagedetail),
                    null,
                    ToolbarOp.Theme.Dark,
                    0,
                    null,
                    new MenuItem[]{null});
        }
    }

    /**
     * Starts false and changes only through onHiddenChanged.
     */
    private boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar runs, because that call reads isHidden.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @OnClick(R.id.btn_shiptoaddress)
    public void onShipToAddressClick() {
        // Opens a new ShippingMethodFragment without passing this order.
        Activities.gotoNextFragment(context, new ShippingMethodFragment());
    }

    @OnClick(R.id.btn_viewinvoice)
    public void onViewInvoice() {
        // Stored in the field because showImageDialog reads mSlidingObjects instead of taking the
        // list.
        mSlidingObjects = ordersListBO.getOrderImages();
        // A null or empty image list shows the not-found alert; otherwise the pager opens at the
        // first image.
        if (mSlidingObjects != null && mSlidingObjects.size() > 0) {
            showImageDialog(0);
        } else {
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
        }
    }

    /**
     * position is an index into mSlidingObjects, which must already be set, as onViewInvoice does.
     */
    public void showImageDialog(int position) {
        PackageImageViewPager dialogFragment = PackageImageViewPager.newInstance(position, mSlidingObjects);
        // Style 0 is the normal dialog style, with a black full-screen theme that has no title
        // bar.
        dialogFragment.setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogFragment.show(getFragmentManager(), "MyDialogFragment");
    }
}
