/*
 * Connects ReadyToShipFragment's view fields to the views with matching ids in its layout, and
 * routes clicks on the shipping-address field and the ship button to the fragment's handler
 * methods. A lookup fails at once if a required view is missing or has another type. unbind may
 * run only once, after which the fragment's fields are null and both click listeners are removed.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReadyToShipFragment_ViewBinding implements Unbinder {
  private ReadyToShipFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners; the ship button
   * has no field on the fragment.
   */
  private View etShippingAddressView;

  private View btnShipView;

  public ReadyToShipFragment_ViewBinding(final ReadyToShipFragment target, View source) {
    this.target = target;

    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tvSwipeRefreshLayout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.shipmentLayout = Utils.findRequiredViewAsType(source, R.id.ll_shipment, "field 'shipmentLayout'", LinearLayout.class);
    // The shipping-address view is both stored in a fragment field and given a click listener that
    // calls onShippingAddressClick.
    View view = Utils.findRequiredView(source, R.id.et_shipping_addr, "field 'etShippingAddress' and method 'onShippingAddressClick'");
    target.etShippingAddress = Utils.castView(view, R.id.et_shipping_addr, "field 'etShippingAddress'", CustomEditText.class);
    etShippingAddressView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a rapid repeat tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShippingAddressClick();
      }
    });
    target.cvShippingAddress = Utils.findRequiredViewAsType(source, R.id.cv_shipping_address, "field 'cvShippingAddress'", CardView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", CustomTextView.class);
    // The ship button is looked up only to attach onDoneClick, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_ship, "method 'onDoneClick'");
    btnShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReadyToShipFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefreshLayout = null;
    target.tvSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.shipmentLayout = null;
    target.etShippingAddress = null;
    target.cvShippingAddress = null;
    target.tvNoResult = null;
    target.tvPrice = null;

    // Removing the listeners stops these views from keeping references to the fragment, which each
    // listener captured.
    etShippingAddressView.setOnClickListener(null);
    etShippingAddressView = null;
    btnShipView.setOnClickListener(null);
    btnShipView = null;
  }
}
