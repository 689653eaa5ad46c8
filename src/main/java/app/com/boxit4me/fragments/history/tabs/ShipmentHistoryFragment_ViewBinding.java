/*
 * Assigns ShipmentHistoryFragment's list, its empty-state text and its two SwipeRefreshLayouts
 * from the inflated layout, and nulls them again on unbind. No listeners are set here, so unbind
 * only clears fields.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShipmentHistoryFragment_ViewBinding implements Unbinder {
  private ShipmentHistoryFragment target;

  public ShipmentHistoryFragment_ViewBinding(ShipmentHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the two refresh
    // layouts need distinct ids in the same layout.
    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_swipe_layout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tv_swipe_layout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    ShipmentHistoryFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefreshLayout = null;
    target.tvSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvNoResult = null;
  }
}
