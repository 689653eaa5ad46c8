/*
 * Shows a payment method screen with a checkout button and two method buttons. Tapping a method
 * button styles it as selected, and checkout moves on to the order summary. ButterKnife.bind in
 * onViewCreated wires the views and click handlers. It runs after onCreateView has inflated the
 * layout and stored the context the handlers use. The tapped method is kept only in the buttons'
 * colors and backgrounds; onCheckoutClick passes just the OrderSummary mode to ShipFragment.
 */
package app.com.boxit4me.fragments.home.mypackages;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.ordersummary.ShipFragment;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PaymentMethodShipFragment extends ToolbarFragment {

    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.btn_checkout)
    CustomButton btnCheckout;
    @BindView(R.id.btn_creditCard)
    CustomButton btnCreditCard;
    @BindView(R.id.btn_payPal)
    CustomButton btnPayPal;

    private Context context;

    /**
     * Mirrors the last onHiddenChanged value, so refreshToolbar redraws only while the fragment is
     * visible.
     */
    private boolean isHidden = false;

    LayoutInflater inflaterDialog;
    TextView tvNewOrders;

    private int totalRecords = 0;
    private int maxItems = 100;
    private int pageNumber = 0;

    private static final String PACKAGE = "packages";

    public static PaymentMethodShipFragment newInstance() {
        Bundle args = new Bundle();
        PaymentMethodShipFragment fragment = new PaymentMethodShipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paymentmethodship, container, false);
        // onPaymentMethodSelection and onCheckoutClick resolve colors, drawables and navigation
        // through this context, so it must be set before any click.
        context = inflater.getContext();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
    }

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

            Log.i("", "refreshToolbar: ");

            // The cast gives the null menu argument a type, so the compiler can resolve which
            // refresh overload to call.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.payment_method), null,
                    ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }

    @OnClick(R.id.btn_checkout)
    public void onCheckoutClick() {
        // Opens ShipFragment in order-summary mode, passing the OrderSummary constant in its
        // string form.
        Activities.gotoNextFragment(context, ShipFragment.newInstance(EnumUtils.CartOrShipOrOrderSummary.OrderSummary.toString()));
    }

    @OnClick(R.id.btn_creditCard)
    public void onCreditCardClick() {
        onPaymentMethodSelection(0);
    }

    /**
     * Bound to btn_payPal; it selects position 1, the second method button.
     */
    @OnClick(R.id.btn_payPal)
    public void onWireTransferClick() {
        onPaymentMethodSelection(1);
    }

    /**
     * Position 0 gives the credit card button white text and the btn_green background and greys
     * the other button; position 1 does the reverse. Any other value changes nothing. Both buttons
     * are restyled on every call, so tapping the same button twice leaves the same look.
     */
    private void onPaymentMethodSelection(int position) {
        switch (position) {
            case 0:
                btnCreditCard.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnPayPal.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnCreditCard.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnPayPal.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case 1:
                btnCreditCard.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnPayPal.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));

                btnCreditCard.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnPayPal.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                break;
        }
    }

    private void initViews() {

    }

}
