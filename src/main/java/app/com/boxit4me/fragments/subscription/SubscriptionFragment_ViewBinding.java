/*
 * Connects SubscriptionFragment to its layout by looking up each required view by id and storing
 * it in the matching fragment field. Four of those views, btnRedeem, btnCreditCard, btnPayPal and
 * btnPay, also get debounced click listeners that call the fragment's handlers, and each is kept
 * in a private field. A missing id or a view of the wrong type makes the constructor throw with a
 * message naming the field. unbind nulls all fourteen fields, removes the four listeners and
 * throws if it is called twice.
 */
package app.com.boxit4me.fragments.subscription;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscriptionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private SubscriptionFragment target;

    /**
     * These four views are kept only so unbind can clear their click listeners.
     */
    private View view2363009;

    private View view2361958;

    private View view2362207;

    private View view2362271;

    public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and a checked cast in one step. Views that have
        // no click handler are bound this way.
        target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
        // Here the lookup and the cast are separate steps, because the same view also receives a
        // listener.
        view = Utils.findRequiredView(source, R.id.redeemPromoCodeButton, "field 'btnRedeem' and method 'onApplyClick'");
        target.btnRedeem = Utils.castView(view, R.id.redeemPromoCodeButton, "field 'btnRedeem'", Button.class);
        view2363009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyClick();
            }
        });
        // etCoupon is bound from the id etModalCoupon, which does not match the field name.
        target.etCoupon = Utils.findRequiredViewAsType(source, R.id.etModalCoupon, "field 'etCoupon'", CustomEditText.class);
        target.bankPromotionCardView = Utils.findRequiredViewAsType(source, R.id.bankPromotionCardView, "field 'bankPromotionCardView'", CardView.class);
        target.spBankPromotions = Utils.findRequiredViewAsType(source, R.id.spBankPromotions, "field 'spBankPromotions'", AppCompatSpinner.class);
        target.walletAmountCheckBox = Utils.findRequiredViewAsType(source, R.id.walletAmountCheckBox, "field 'walletAmountCheckBox'", AppCompatCheckBox.class);
        target.walletAmountCardView = Utils.findRequiredViewAsType(source, R.id.walletAmountCardView, "field 'walletAmountCardView'", CardView.class);
        // layoutBottom is bound from the id layout_btm.
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_btm, "field 'layoutBottom'", LinearLayout.class);
        target.paymentButtonsContainer = Utils.findRequiredViewAsType(source, R.id.paymentButtonsContainer, "field 'paymentButtonsContainer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_credit_card, "field 'btnCreditCard' and method 'onCreditCardClick'");
        target.btnCreditCard = Utils.castView(view, R.id.btn_credit_card, "field 'btnCreditCard'", Button.class);
        view2361958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_paypal, "field 'btnPayPal' and method 'onPayPalClick'");
        target.btnPayPal = Utils.castView(view, R.id.btn_paypal, "field 'btnPayPal'", Button.class);
        view2362207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayPalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onBtnPayClick'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        view2362271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPayClick();
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second call throws even if this one stops
        // partway.
        this.target = null;

        // Nulling the fields frees the fragment from holding the old view hierarchy.
        target.rvSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvNoResult = null;
        target.btnRedeem = null;
        target.etCoupon = null;
        target.bankPromotionCardView = null;
        target.spBankPromotions = null;
        target.walletAmountCheckBox = null;
        target.walletAmountCardView = null;
        target.layoutBottom = null;
        target.paymentButtonsContainer = null;
        target.btnCreditCard = null;
        target.btnPayPal = null;
        target.btnPay = null;

        // Each listener captures target, so removing it stops the detached views from calling back
        // into the fragment.
        view2363009.setOnClickListener(null);
        view2363009 = null;
        view2361958.setOnClickListener(null);
        view2361958 = null;
        view2362207.setOnClickListener(null);
        view2362207 = null;
        view2362271.setOnClickListener(null);
        view2362271 = null;
    }
}
