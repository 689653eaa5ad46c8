/*
 * Connects IncomingShipingFragment2 to its inflated layout. The constructor looks up each view by
 * id, casts it into the fragment's matching field, and attaches listeners that forward clicks and
 * the checkbox change to the fragment's handler methods. Views that carry a listener are also kept
 * in their own fields so unbind can detach them later. unbind clears the fragment's fields and
 * every listener, and may run only once per binding.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IncomingShipingFragment2_ViewBinding implements Unbinder {
  private IncomingShipingFragment2 target;

  /**
   * These fields hold the views that carry listeners, kept only so unbind can remove those
   * listeners.
   */
  private View view7f0a0448;

  private View view7f0a026c;

  private View view7f0a00a2;

  private View view7f0a0277;

  private View view7f0a0449;

  private View view7f0a01bc;

  private View view7f0a00d4;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws an exception naming the field or
   * method when the id is absent or of the wrong type, so the layout must contain every one of
   * these ids.
   */
  public IncomingShipingFragment2_ViewBinding(final IncomingShipingFragment2 target, View source) {
    this.target = target;

    View view;
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    // ll_parcel is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_parcel, "field 'layoutParcel' and method 'onParchelClick'");
    target.layoutParcel = Utils.castView(view, R.id.ll_parcel, "field 'layoutParcel'", LinearLayout.class);
    view7f0a0277 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParchelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_document, "field 'layoutDocument' and method 'onDocumentClick'");
    target.layoutDocument = Utils.castView(view, R.id.ll_document, "field 'layoutDocument'", LinearLayout.class);
    view7f0a026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDocumentClick();
      }
    });
    target.etProductDetails = Utils.findRequiredViewAsType(source, R.id.et_product_details, "field 'etProductDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_unit, "field 'etWeight' and method 'onWeightClick'");
    target.etWeight = Utils.castView(view, R.id.et_unit, "field 'etWeight'", CustomEditText.class);
    view7f0a01bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeightClick();
      }
    });
    target.etPieces = Utils.findRequiredViewAsType(source, R.id.et_pieces, "field 'etPieces'", EditText.class);
    target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", EditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_iknow, "field 'cbI_Know' and method 'onCheckChangedI_Know'");
    target.cbI_Know = Utils.castView(view, R.id.cb_iknow, "field 'cbI_Know'", CheckBox.class);
    view7f0a00d4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChangedI_Know(isChecked);
      }
    });
    target.btnDocument = Utils.findRequiredViewAsType(source, R.id.btn_document, "field 'btnDocument'", CustomButton.class);
    target.btnParcel = Utils.findRequiredViewAsType(source, R.id.btn_parcel, "field 'btnParcel'", CustomButton.class);
    // tv_add, tv_additem and btn_next have handlers but no fragment field, so only the listener
    // fields keep references to them.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onAddClick'");
    view7f0a0448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_additem, "method 'onAdditem'");
    view7f0a0449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdditem();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onnextClick'");
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onnextClick();
      }
    });
  }

  @Override
  public void unbind() {
    IncomingShipingFragment2 target = this.target;
    // target is nulled right after this check, so a second unbind call fails here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.layoutParcel = null;
    target.layoutDocument = null;
    target.etProductDetails = null;
    target.etWeight = null;
    target.etPieces = null;
    target.etLength = null;
    target.etWidth = null;
    target.etHeight = null;
    target.tvItem = null;
    target.cbI_Know = null;
    target.btnDocument = null;
    target.btnParcel = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    view7f0a0277.setOnClickListener(null);
    view7f0a0277 = null;
    view7f0a026c.setOnClickListener(null);
    view7f0a026c = null;
    view7f0a01bc.setOnClickListener(null);
    view7f0a01bc = null;
    ((CompoundButton) view7f0a00d4).setOnCheckedChangeListener(null);
    view7f0a00d4 = null;
    view7f0a0448.setOnClickListener(null);
    view7f0a0448 = null;
    view7f0a0449.setOnClickListener(null);
    view7f0a0449 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
  }
}
