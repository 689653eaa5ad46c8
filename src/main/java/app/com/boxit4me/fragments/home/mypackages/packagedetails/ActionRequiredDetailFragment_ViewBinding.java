/*
 * Binds ActionRequiredDetailFragment's views for ButterKnife: the constructor finds each view by
 * id, stores it in the fragment's fields, and attaches debounced click listeners on the upload and
 * update buttons that call onTakepicClick and onUpdateClicked. unbind reverses this by nulling
 * those fields and detaching the listeners, so it may be called only once.
 */
package app.com.boxit4me.fragments.home.mypackages.packagedetails;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActionRequiredDetailFragment_ViewBinding implements Unbinder {
  private ActionRequiredDetailFragment target;

  /**
   * Both button views are kept so unbind can remove their listeners later.
   */
  private View view7f090118;

  private View view7f090098;

  @UiThread
  public ActionRequiredDetailFragment_ViewBinding(final ActionRequiredDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout has no view with this id or the view is of another
    // type, so a layout change fails at bind time, not later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPackageId = Utils.findRequiredViewAsType(source, R.id.tv_pkg_id, "field 'tvPackageId'", TextView.class);
    target.tvActionRequired = Utils.findRequiredViewAsType(source, R.id.tv_action_required, "field 'tvActionRequired'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.etAdditionalNotes = Utils.findRequiredViewAsType(source, R.id.et_additional_note, "field 'etAdditionalNotes'", EditText.class);
    target.updatePriceView = Utils.findRequiredViewAsType(source, R.id.updatePriceView, "field 'updatePriceView'", LinearLayout.class);
    target.updatePriceET = Utils.findRequiredViewAsType(source, R.id.updatePriceET, "field 'updatePriceET'", EditText.class);
    target.currencyCodeET = Utils.findRequiredViewAsType(source, R.id.currencyCodeET, "field 'currencyCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_image_upload, "method 'onTakepicClick'");
    view7f090118 = view;
    // The debouncing listener merges rapid repeated taps into one call, so one tap cannot open two
    // dialogs or send two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakepicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdateClicked'");
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionRequiredDetailFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvPackageId = null;
    target.tvActionRequired = null;
    target.tvDetails = null;
    target.llInvoice = null;
    target.etAdditionalNotes = null;
    target.updatePriceView = null;
    target.updatePriceET = null;
    target.currencyCodeET = null;

    view7f090118.setOnClickListener(null);
    view7f090118 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
