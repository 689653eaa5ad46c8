/*
 * Connects ShipFragment's view fields and click handlers to its inflated layout. The constructor
 * looks up each view by id and casts it into the fragment's field. For the four clickable views it
 * attaches debounced listeners that call the fragment's handler methods. It keeps its own
 * references to those four views so unbind can detach their listeners later. unbind clears both
 * the fragment's fields and these references, and it can run only once.
 */
package app.com.boxit4me.fragments.home.mypackages.ordersummary;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShipFragment_ViewBinding implements Unbinder {
  private ShipFragment target;

  /**
   * These four references exist only so unbind can remove the click listeners.
   */
  private View viewIbEdit;

  private View viewBtnProceedHome;

  private View viewBtnAddMore;

  private View viewBtnProceedCheckout;

  public ShipFragment_ViewBinding(final ShipFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the described field if the id is missing
    // from the layout or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutAddorProceed = Utils.findRequiredViewAsType(source, R.id.ll_proceedorship, "field 'layoutAddorProceed'", LinearLayout.class);
    target.layoutShippingAddress = Utils.findRequiredViewAsType(source, R.id.ll_shippingadress, "field 'layoutShippingAddress'", LinearLayout.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", CustomButton.class);
    // When a view is both a field and a click target, it is looked up once, cast into the field,
    // kept for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.ib_edit, "field 'ibEdit' and method 'onEditClickHome'");
    target.ibEdit = Utils.castView(view, R.id.ib_edit, "field 'ibEdit'", ImageButton.class);
    viewIbEdit = view;
    // The debouncing listener drops repeated clicks that arrive before the current one is handled,
    // so a double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditClickHome();
      }
    });
    target.ivArrowSD = Utils.findRequiredViewAsType(source, R.id.ib_arrow_sd, "field 'ivArrowSD'", ImageButton.class);
    target.ivArrowCS = Utils.findRequiredViewAsType(source, R.id.ib_arrow_cs, "field 'ivArrowCS'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_proceedhome, "field 'btnProceedToHome' and method 'onProceedHome'");
    target.btnProceedToHome = Utils.castView(view, R.id.btn_proceedhome, "field 'btnProceedToHome'", CustomButton.class);
    viewBtnProceedHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProceedHome();
      }
    });
    target.elShippingDetails = Utils.findRequiredViewAsType(source, R.id.el_shipping_details, "field 'elShippingDetails'", ExpandableLayout.class);
    target.elChargesSummary = Utils.findRequiredViewAsType(source, R.id.el_charges_summary, "field 'elChargesSummary'", ExpandableLayout.class);
    // btn_addmore and btn_proceedtochekout have no field on the fragment, so only the listener and
    // the unbind reference are set.
    view = Utils.findRequiredView(source, R.id.btn_addmore, "method 'onAddClick'");
    viewBtnAddMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceedtochekout, "method 'onProceedClick'");
    viewBtnProceedCheckout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShipFragment target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutAddorProceed = null;
    target.layoutShippingAddress = null;
    target.btnDone = null;
    target.ibEdit = null;
    target.ivArrowSD = null;
    target.ivArrowCS = null;
    target.btnProceedToHome = null;
    target.elShippingDetails = null;
    target.elChargesSummary = null;

    // Removing the listeners stops the views from calling into a fragment whose bindings are gone.
    viewIbEdit.setOnClickListener(null);
    viewIbEdit = null;
    viewBtnProceedHome.setOnClickListener(null);
    viewBtnProceedHome = null;
    viewBtnAddMore.setOnClickListener(null);
    viewBtnAddMore = null;
    viewBtnProceedCheckout.setOnClickListener(null);
    viewBtnProceedCheckout = null;
  }
}
