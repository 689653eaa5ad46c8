/*
 * Binds SplitItemFragment's three view fields and three click handlers to the inflated layout, and
 * unbind undoes both. Every looked-up view is required, so a layout without one of these IDs fails
 * the lookup with the quoted field or method name.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplitItemFragment_ViewBinding implements Unbinder {
  private SplitItemFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0a01bf;

  private View view7f0a0448;

  private View view7f0a00a2;

  public SplitItemFragment_ViewBinding(final SplitItemFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_items, "field 'recyclerView'", RecyclerView.class);
    // The address field is both a bound field and the click target that opens address selection.
    view = Utils.findRequiredView(source, R.id.tv_selectAddress, "field 'tvSelectAddress' and method 'onClickSelectAddress'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_selectAddress, "field 'tvSelectAddress'", EditText.class);
    view7f0a01bf = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAddress();
      }
    });
    target.etAdditionalNote = Utils.findRequiredViewAsType(source, R.id.et_additional_note, "field 'etAdditionalNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_add, "method 'onAddClick'");
    view7f0a0448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fr_next, "method 'onnextClick'");
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onnextClick();
      }
    });
  }

  @Override
  public void unbind() {
    SplitItemFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSelectAddress = null;
    target.etAdditionalNote = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
    view7f0a0448.setOnClickListener(null);
    view7f0a0448 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
  }
}
