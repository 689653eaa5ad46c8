/*
 * Connects PaymentMethodShipFragment to its layout. For each of three required buttons, the
 * constructor finds it in the source view, casts it to CustomButton, stores it in the fragment's
 * field and routes its click to the matching handler. unbind reverses all of that. The binding
 * keeps its own references to the clicked views, so unbind can detach their listeners after
 * clearing the fragment's fields. It is created on the UI thread and can be unbound only once.
 */
package app.com.boxit4me.fragments.home.mypackages;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentMethodShipFragment_ViewBinding implements Unbinder {
  private PaymentMethodShipFragment target;

  private View checkoutView;

  private View creditCardView;

  private View payPalView;

  @UiThread
  public PaymentMethodShipFragment_ViewBinding(PaymentMethodShipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_checkout, "field 'btnCheckout' and method 'onCheckoutClick'");
    target.btnCheckout = Utils.castView(view, R.id.btn_checkout, "field 'btnCheckout'", CustomButton.class);
    checkoutView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // re-enabled clicks after an earlier one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_creditCard, "field 'btnCreditCard' and method 'onCreditCardClick'");
    target.btnCreditCard = Utils.castView(view, R.id.btn_creditCard, "field 'btnCreditCard'", CustomButton.class);
    creditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditCardClick();
      }
    });
    // The btn_payPal button routes to onWireTransferClick.
    view = Utils.findRequiredView(source, R.id.btn_payPal, "field 'btnPayPal' and method 'onWireTransferClick'");
    target.btnPayPal = Utils.castView(view, R.id.btn_payPal, "field 'btnPayPal'", CustomButton.class);
    payPalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWireTransferClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodShipFragment target = this.target;
    // A second unbind throws instead of doing nothing. Setting target to null on the next line is
    // what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCheckout = null;
    target.btnCreditCard = null;
    target.btnPayPal = null;

    // The listeners capture the fragment, so they are removed along with the fields, and the views
    // no longer hold a path back to the fragment.
    checkoutView.setOnClickListener(null);
    checkoutView = null;
    creditCardView.setOnClickListener(null);
    creditCardView = null;
    payPalView.setOnClickListener(null);
    payPalView = null;
  }
}
