/*
 * Connects JoinShipmentFragment to its layout. The constructor finds the two refresh layouts, the
 * list and the empty-state text and stores them in the fragment's fields, then wires the done
 * button to onDoneClick. unbind undoes all of this once, and a second call throws.
 */
package app.com.boxit4me.fragments.home.mypackages.joinshipment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JoinShipmentFragment_ViewBinding implements Unbinder {
  private JoinShipmentFragment target;

  private View doneButtonView;

  public JoinShipmentFragment_ViewBinding(final JoinShipmentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the message names the field.
    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh_layout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tv_swipe_refresh_layout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    doneButtonView = view;
    // DebouncingOnClickListener keeps rapid repeat taps from each calling onDoneClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    JoinShipmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the check above and throws instead of
    // clearing fields again.
    this.target = null;

    target.rvSwipeRefreshLayout = null;
    target.tvSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvNoResult = null;

    // Removing the listener leaves the button with no reference back to the fragment.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
