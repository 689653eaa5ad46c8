/*
 * Shows four shipping-method buttons, only one of them highlighted at a time, plus edit and
 * proceed actions that open further fragments. Once the view exists, onViewCreated records the
 * screen name, binds the views and then selects option 1, so the first button starts highlighted.
 * Each button click passes a fixed code from 1 to 4 to onShippingMethodSelection, which repaints
 * all four buttons. onHiddenChanged stores the hidden flag that refreshToolbar checks, so the
 * toolbar is only redrawn while the fragment is visible. The current choice exists only as button
 * colours; no field records it.
 */
package app.com.boxit4me.fragments.shipping;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.addressbook.AddressBookFragment;
import app.com.boxit4me.fragments.home.mypackages.ordersummary.ShipFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ShippingMethodFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.btn_cheapestway)
    CustomButton btnCheapestWay;
    @BindView(R.id.btn_fedx)
    CustomButton btnFedX;
    @BindView(R.id.btn_dhl)
    CustomButton btnDHL;
    @BindView(R.id.btn_ups)
    CustomButton btnUPS;

    /**
     * Taken from the inflater in onCreateView, which runs before onViewCreated. Every colour and
     * drawable lookup and both navigation calls read it.
     */
    private Context context;

    /**
     * Holds the last value passed to onHiddenChanged. It stays false until the fragment is first
     * hidden.
     */
    private boolean isHidden = false;

    /**
     * Gives the fragment an empty Bundle as its arguments; nothing in this class reads them.
     */
    public static ShippingMethodFragment newInstance() {
        Bundle args = new Bundle();

        ShippingMethodFragment fragment = new ShippingMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        return inflater.inflate(R.layout.fragment_shippingmethod, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ShippingMethod Fragment");
        // Binding must come before initViews, because onShippingMethodSelection uses the four
        // bound button fields and would fail on null fields.
        ButterKnife.bind(this, view);
        initViews(view);
    }

    private void initViews(View view) {
        // Code 1 is the btnCheapestWay button, so that button is highlighted when the screen
        // opens.
        onShippingMethodSelection(1);
    }

    @OnClick(R.id.btn_cheapestway)
    public void onCheapestWayClick() {
        onShippingMethodSelection(1);
    }

    @OnClick(R.id.btn_fedx)
    public void onFedXClick() {
        onShippingMethodSelection(2);
    }

    @OnClick(R.id.btn_dhl)
    public void onDHLClick() {
        onShippingMethodSelection(3);
    }

    @OnClick(R.id.btn_ups)
    public void onUPSClick() {
        onShippingMethodSelection(4);
    }

    /**
     * Codes 1 to 4 map to btnCheapestWay, btnFedX, btnDHL and btnUPS. The chosen button gets white
     * text on the btn_green drawable, and the other three get grey text on btn_grey. Every case
     * sets all four buttons, so the previous choice never needs clearing; for example, code 3
     * turns btnDHL green and greys the rest. A code outside 1 to 4 matches no case and leaves the
     * buttons as they were.
     */
    private void onShippingMethodSelection(int shippingMethod) {
        switch (shippingMethod) {
            case 1:
                btnCheapestWay.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnFedX.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnDHL.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnUPS.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnCheapestWay.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnFedX.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnDHL.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnUPS.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case 2:
                btnCheapestWay.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnFedX.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnDHL.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnUPS.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnCheapestWay.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnFedX.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnDHL.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnUPS.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case 3:
                btnCheapestWay.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnFedX.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnDHL.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnUPS.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnCheapestWay.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnFedX.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnDHL.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnUPS.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case 4:
                btnCheapestWay.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnFedX.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnDHL.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnUPS.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));

                btnCheapestWay.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnFedX.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnDHL.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnUPS.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        // Called on every visibility change. refreshToolbar itself does nothing while hidden is
        // true, so only showing the fragment actually redraws the toolbar.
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

    @OnClick(R.id.ib_edit)
    public void onEditClick() {
        // Opens AddressBookFragment, created with true as its only argument.
        Activities.gotoNextFragment(context, AddressBookFragment.newInstance(true));
    }

    @OnClick(R.id.btn_proceedtocart)
    public void onProceedToCartClick() {
        // Moves on to ShipFragment, passing the toString() of the Cart constant. The highlighted
        // shipping method is not passed along.
        Activities.gotoNextFragment(context, ShipFragment.newInstance(EnumUtils.CartOrShipOrOrderSummary.Cart.toString()));
    }

    @Override
    public void refreshToolbar() {
        // Skipped while hidden, so a hidden instance does not replace the toolbar's title.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            // Sets the shipping_method title with the Dark theme, and every other slot is null or
            // 0. The cast fixes the static type of the trailing null argument for this call.
            ToolbarOp.refresh(getView(),
                    getLifecycleActivity(),
                    getString(R.string.shipping_method),
                    null,
                    ToolbarOp.Theme.Dark,
                    0,
                    null
                    , (MenuItem) null);
        }
    }
}
