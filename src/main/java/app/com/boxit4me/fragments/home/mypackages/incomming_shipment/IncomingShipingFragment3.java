/*
 * Drives the third step of an incoming-shipment form, which has three groups of mutually exclusive
 * buttons: shipping way, ship now or hold, and payment type. The chosen button is painted with
 * white text on btn_green and the others with grey text on btn_grey. onCreateView inflates the
 * layout and keeps the inflater's Context. onViewCreated binds the buttons through ButterKnife and
 * only then selects option 1 in each group, because the selection methods need both the Context
 * and the bound buttons. Each click handler passes a fixed option number to its group's selection
 * method, submit makes sure an IncomingShipmentBO is stored under a shared-preference key, and
 * toolbar drawing follows the fragment's hidden state.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.items.IncomingShipmentBO;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class IncomingShipingFragment3 extends ToolbarFragment {
    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private boolean isExpanded;
    /**
     * Starts false so refreshToolbar draws the toolbar before any hide or show change is reported;
     * onHiddenChanged is the only place that updates it.
     */
    private boolean isHidden = false;
    /**
     * These eight buttons are assigned by the binding class when ButterKnife.bind runs and set
     * back to null on unbind, so they are usable only between onViewCreated and unbind. They are
     * package-private because the binding class in this package writes them directly.
     */
    @BindView(R.id.btn_cheapestway)
    CustomButton btnCheapestWay;
    @BindView(R.id.btn_fedx)
    CustomButton btnFedX;
    @BindView(R.id.btn_dhl)
    CustomButton btnDHL;
    @BindView(R.id.btn_ups)
    CustomButton btnUPS;
    @BindView(R.id.btn_shiprightaway)
    CustomButton btnShipRightAway;
    @BindView(R.id.btn_hold)
    CustomButton btnHold;
    @BindView(R.id.btn_creditcard)
    CustomButton btnCreditCard;
    @BindView(R.id.btn_wiretransfer)
    CustomButton btnWireTransfer;

    /**
     * Taken from the inflater in onCreateView and used by every selection method to resolve
     * colours and drawables; it stays null until the view is created.
     */
    private Context context;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must go
     * through the arguments bundle rather than constructor parameters.
     */
    public IncomingShipingFragment3() {
    }

    /**
     * Factory method
     *
     * @return new fragment instance
     */
    public static IncomingShipingFragment3 newInstance() {
        // The bundle is empty, but attaching it means getArguments() returns a bundle rather than
        // null.
        Bundle bundle = new Bundle();
        IncomingShipingFragment3 fragment = new IncomingShipingFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored here, before onViewCreated, so the selection methods called from initViews can
        // already load resources.
        context = inflater.getContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_incomingship3,
                container,
                false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding must come before initViews; otherwise the button fields are still null and the
        // first setTextColor call throws a NullPointerException.
        ButterKnife.bind(this, v);
        initViews();
    }

    private void initViews() {
        // Default state: option 1 is selected in every group.
        onShippingMethodSelection(1);
        onStorageMethodSelection(1);
        onPaymentMethodSelection(1);
    }

    // region === Click Listeners ===

    @OnClick(R.id.btn_cheapestway)
    public void onCheapestWayClick() {
        // Shipping group numbering is btnCheapestWay 1, btnFedX 2, btnDHL 3, btnUPS 4, and these
        // numbers must match the cases in onShippingMethodSelection. The choice is kept only as
        // the buttons' colours; no field records it.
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

    @OnClick(R.id.btn_shiprightaway)
    public void onShipNowClick() {
        // Storage group numbering is btnShipRightAway 1 and btnHold 2.
        onStorageMethodSelection(1);
    }

    @OnClick(R.id.btn_hold)
    public void onHoldClick() {
        onStorageMethodSelection(2);
    }

    @OnClick(R.id.btn_creditcard)
    public void onCreditCardClick() {
        // Payment group numbering is btnCreditCard 1 and btnWireTransfer 2.
        onPaymentMethodSelection(1);
    }

    @OnClick(R.id.btn_wiretransfer)
    public void onWireTransferClick() {
        onPaymentMethodSelection(2);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Loads the IncomingShipmentBO stored under INCOMING_SHIPMENT_KEY and falls back to a
        // fresh instance when nothing is stored. It then writes the object back under the same
        // key, so after any submit an object exists there.
        IncomingShipmentBO obj = ObjectSharedPreference.getObject(IncomingShipmentBO.class, KeysSharedPrefs.INCOMING_SHIPMENT_KEY);
        if (obj == null)
            obj = new IncomingShipmentBO();
        ObjectSharedPreference.saveObject(obj, KeysSharedPrefs.INCOMING_SHIPMENT_KEY);
    }

    // endregion === Click Listeners ===

    //region === View Related Methods ===

    private void onPaymentMethodSelection(int option) {
        // Option 1 highlights btnCreditCard and 2 highlights btnWireTransfer. Any other value
        // matches no case and leaves both buttons as they are. Colours and drawables are looked up
        // again on every call.
        switch (option) {
            case 1:
                btnCreditCard.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnWireTransfer.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnCreditCard.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnWireTransfer.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;

            case 2:
                btnCreditCard.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnWireTransfer.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnCreditCard.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnWireTransfer.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));

                break;
        }
    }

    /**
     * Same two-state pattern as the payment group: option 1 highlights btnShipRightAway, 2
     * highlights btnHold, and any other value changes nothing.
     */
    private void onStorageMethodSelection(int option) {
        switch (option) {
            case 1:
                btnShipRightAway.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnHold.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnShipRightAway.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnHold.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;

            case 2:
                btnShipRightAway.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnHold.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnShipRightAway.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnHold.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                break;
        }
    }

    /**
     * Repaints all four buttons on every call so exactly one ends up highlighted. For example,
     * option 3 gives btnDHL white text on btn_green, while btnCheapestWay, btnFedX and btnUPS get
     * grey text on btn_grey. Values outside 1 to 4 leave the buttons untouched.
     */
    private void onShippingMethodSelection(int option) {
        switch (option) {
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

    private void setupParcel() {

    }

    private void setupDocument() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recorded before the refresh, since refreshToolbar does nothing while isHidden is true.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Only a visible fragment calls ToolbarOp.refresh, so a hidden one leaves the toolbar to
        // whatever is showing.
        if (!isHidden) {
            // The single menu item carries the step label "3/3".
            MenuItemImgOrStr item = new MenuItemImgOrStr("3/3", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Log.i("", "refreshToolbar: ");
            // The title comes from the incomming_shipment string resource, drawn in the Dark
            // theme, with the step label as the only menu item.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.incomming_shipment), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{item});
        }
    }

    // endregion === View Related Methods ===
}
