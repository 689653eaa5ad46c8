/*
 * Binds OrdersHistoryFragment's views from its inflated layout and wires the track button to
 * onClickSearch, then undoes both on unbind. The layout must contain every listed id, and each
 * binding can be unbound only once.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrdersHistoryFragment_ViewBinding implements Unbinder {
  private OrdersHistoryFragment target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to target.
   */
  private View btnTrackView;

  public OrdersHistoryFragment_ViewBinding(final OrdersHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type; the quoted
    // text names the field in that error.
    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_layout, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_track, "method 'onClickSearch'");
    btnTrackView = view;
    // Debouncing ignores taps that arrive before the reset queued by the previous tap has run, so
    // a quick double tap calls onClickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    OrdersHistoryFragment target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.layoutSearch = null;
    target.tvNoResult = null;
    target.recyclerView = null;
    target.etSearch = null;

    btnTrackView.setOnClickListener(null);
    btnTrackView = null;
  }
}
