/*
 * Connects IncomingShipingFragment3 to its inflated layout. The constructor looks up each button
 * by id, assigns the eight CustomButton fields on the target, and attaches a debounced click
 * listener that forwards to the matching handler; the submit button gets only a listener. Each
 * looked-up view is also kept in its own field so unbind can later detach its listener. unbind
 * reverses all of this by clearing the target's button fields and every listener, and it may run
 * only once per binding.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment;

import android.view.View;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IncomingShipingFragment3_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private IncomingShipingFragment3 target;

  /**
   * Each of these nine fields holds one bound view, in constructor order, solely so unbind can
   * remove its click listener.
   */
  private View view7f0a008f;

  private View view7f0a009a;

  private View view7f0a0094;

  private View view7f0a00ba;

  private View view7f0a00b0;

  private View view7f0a009d;

  private View view7f0a0093;

  private View view7f0a00bd;

  private View view7f0a00b6;

  public IncomingShipingFragment3_ViewBinding(final IncomingShipingFragment3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, using the description string to
    // name the field and method. castView throws likewise if the view is not a CustomButton.
    view = Utils.findRequiredView(source, R.id.btn_cheapestway, "field 'btnCheapestWay' and method 'onCheapestWayClick'");
    target.btnCheapestWay = Utils.castView(view, R.id.btn_cheapestway, "field 'btnCheapestWay'", CustomButton.class);
    view7f0a008f = view;
    // A DebouncingOnClickListener ignores a click while another debounced click is still pending,
    // which filters out rapid double taps. p0 is not passed on because the handlers take no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheapestWayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fedx, "field 'btnFedX' and method 'onFedXClick'");
    target.btnFedX = Utils.castView(view, R.id.btn_fedx, "field 'btnFedX'", CustomButton.class);
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFedXClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dhl, "field 'btnDHL' and method 'onDHLClick'");
    target.btnDHL = Utils.castView(view, R.id.btn_dhl, "field 'btnDHL'", CustomButton.class);
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDHLClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ups, "field 'btnUPS' and method 'onUPSClick'");
    target.btnUPS = Utils.castView(view, R.id.btn_ups, "field 'btnUPS'", CustomButton.class);
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUPSClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shiprightaway, "field 'btnShipRightAway' and method 'onShipNowClick'");
    target.btnShipRightAway = Utils.castView(view, R.id.btn_shiprightaway, "field 'btnShipRightAway'", CustomButton.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShipNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hold, "field 'btnHold' and method 'onHoldClick'");
    target.btnHold = Utils.castView(view, R.id.btn_hold, "field 'btnHold'", CustomButton.class);
    view7f0a009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHoldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_creditcard, "field 'btnCreditCard' and method 'onCreditCardClick'");
    target.btnCreditCard = Utils.castView(view, R.id.btn_creditcard, "field 'btnCreditCard'", CustomButton.class);
    view7f0a0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wiretransfer, "field 'btnWireTransfer' and method 'onWireTransferClick'");
    target.btnWireTransfer = Utils.castView(view, R.id.btn_wiretransfer, "field 'btnWireTransfer'", CustomButton.class);
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWireTransferClick();
      }
    });
    // btn_submit has no field on the fragment, so it is only looked up, still as a required view,
    // and wired to onSubmitClick.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    IncomingShipingFragment3 target = this.target;
    // Guards against a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so the fragment can
    // outlive its view without holding on to it.
    target.btnCheapestWay = null;
    target.btnFedX = null;
    target.btnDHL = null;
    target.btnUPS = null;
    target.btnShipRightAway = null;
    target.btnHold = null;
    target.btnCreditCard = null;
    target.btnWireTransfer = null;

    // Removing each listener breaks the link from the view back to the fragment, because every
    // anonymous listener captured target.
    view7f0a008f.setOnClickListener(null);
    view7f0a008f = null;
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
    view7f0a0093.setOnClickListener(null);
    view7f0a0093 = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
  }
}
