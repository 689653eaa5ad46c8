/*
 * Connects SplitShipmentFragment to its layout, finding the add-split label and the recycler for
 * its fields. It routes clicks on the label and on btnSubmit to onAddItemClick and onSubmitClick
 * through debouncing listeners. unbind reverses all of this and may run once only.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplitShipmentFragment_ViewBinding implements Unbinder {
  private SplitShipmentFragment target;

  /**
   * Kept so unbind can detach the click listener from the add-split label.
   */
  private View view7f0a0447;

  /**
   * Kept so unbind can detach the click listener from the submit button.
   */
  private View view7f0a00b6;

  public SplitShipmentFragment_ViewBinding(final SplitShipmentFragment target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_add_split, "field 'tvAddSplit' and method 'onAddItemClick'");
    target.tvAddSplit = Utils.castView(view, R.id.tv_add_split, "field 'tvAddSplit'", TextView.class);
    view7f0a0447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddItemClick();
      }
    });
    target.recyclerViewSplits = Utils.findRequiredViewAsType(source, R.id.recycler_view_splits, "field 'recyclerViewSplits'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitClick'");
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
    SplitShipmentFragment target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddSplit = null;
    target.recyclerViewSplits = null;

    view7f0a0447.setOnClickListener(null);
    view7f0a0447 = null;
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
  }
}
