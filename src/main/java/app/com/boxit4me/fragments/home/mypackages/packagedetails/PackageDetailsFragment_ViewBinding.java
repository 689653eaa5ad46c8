/*
 * Connects PackageDetailsFragment's annotated view fields and click handlers to the views of its
 * inflated layout. The constructor looks up each view by id, assigns it to the fragment's field,
 * and sets debouncing click listeners that forward to onShipToAddressClick and onViewInvoice. The
 * two button views are kept so unbind can remove their listeners and null every bound field, after
 * which the binding cannot be used again.
 */
package app.com.boxit4me.fragments.home.mypackages.packagedetails;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PackageDetailsFragment_ViewBinding implements Unbinder {
  private PackageDetailsFragment target;

  /**
   * Ship button, kept so unbind can detach its click listener.
   */
  private View view7f0a00b1;

  /**
   * Invoice button; the fragment has no field for it, only the click method, so this is its only
   * reference.
   */
  private View view7f0a00bc;

  public PackageDetailsFragment_ViewBinding(final PackageDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id; the description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_shiptoaddress, "field 'btnShip' and method 'onShipToAddressClick'");
    target.btnShip = Utils.castView(view, R.id.btn_shiptoaddress, "field 'btnShip'", Button.class);
    view7f0a00b1 = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShipToAddressClick();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.tvTracking = Utils.findRequiredViewAsType(source, R.id.tv_tracking, "field 'tvTracking'", TextView.class);
    target.tvPakageDetail = Utils.findRequiredViewAsType(source, R.id.tv_packagedetails, "field 'tvPakageDetail'", TextView.class);
    target.tvOrderID = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderID'", TextView.class);
    target.tvOrderIDLabel = Utils.findRequiredViewAsType(source, R.id.tv_orderid_label, "field 'tvOrderIDLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_viewinvoice, "method 'onViewInvoice'");
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInvoice();
      }
    });
  }

  @Override
  public void unbind() {
    PackageDetailsFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above fail on any repeated call.
    this.target = null;

    target.btnShip = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvMerchant = null;
    target.tvTracking = null;
    target.tvPakageDetail = null;
    target.tvOrderID = null;
    target.tvOrderIDLabel = null;

    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
  }
}
