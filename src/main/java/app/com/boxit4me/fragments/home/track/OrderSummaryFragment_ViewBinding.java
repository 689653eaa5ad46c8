/*
 * Connects an OrderSummaryFragment to its inflated layout. The constructor finds each view by id,
 * stores it in the matching fragment field and wires the Track button to onTrackClicked. unbind
 * reverses this, clearing every field and the click listener, and it may be called only once.
 * Those fields are null until the constructor has run.
 */
package app.com.boxit4me.fragments.home.track;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.augustopicciani.drawablepageindicator.widget.DrawablePagerIndicator;

public class OrderSummaryFragment_ViewBinding implements Unbinder {
  private OrderSummaryFragment target;

  private View btnTrack;

  public OrderSummaryFragment_ViewBinding(OrderSummaryFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field or method in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvOrderID = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderID'", CustomTextView.class);
    target.tvTrackingID = Utils.findRequiredViewAsType(source, R.id.tv_tracking_id, "field 'tvTrackingID'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CustomTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", CustomTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", CustomTextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'tvTotalValue'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", CustomTextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", CustomTextView.class);
    target.tvShippinhPackage = Utils.findRequiredViewAsType(source, R.id.tv_shipping_package, "field 'tvShippinhPackage'", CustomTextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", CustomTextView.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", DrawablePagerIndicator.class);
    btnTrack = Utils.findRequiredView(source, R.id.btn_track, "method 'onTrackClicked'");
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onTrackClicked once.
    btnTrack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderSummaryFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvOrderID = null;
    target.tvTrackingID = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvWeight = null;
    target.tvTotalValue = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvContact = null;
    target.tvShippinhPackage = null;
    target.tvQuantity = null;
    target.viewIndicator = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    btnTrack.setOnClickListener(null);
    btnTrack = null;
  }
}
