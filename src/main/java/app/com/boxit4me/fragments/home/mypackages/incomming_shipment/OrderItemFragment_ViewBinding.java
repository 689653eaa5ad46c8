/*
 * Connects OrderItemFragment to its inflated layout. Each annotated field is looked up by id and
 * cast to its declared type, and the annotated handlers are attached as listeners on the matching
 * views. Views that get a listener are also kept in this object so unbind can detach them. The
 * constructor does all the binding in one pass; unbind reverses it once and nulls the fragment's
 * view fields.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderItemFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private OrderItemFragment target;

  /**
   * Each of these view fields holds a view that had a listener attached, kept only so unbind can
   * remove it.
   */
  private View view7f0a0277;

  private View view7f0a026c;

  private View view7f0a01bc;

  private View view7f0a01bd;

  private View view7f0a00d4;

  private View view7f0a00a2;

  /**
   * Required lookups throw if an id is missing from the layout, naming the field or method in the
   * message.
   */
  public OrderItemFragment_ViewBinding(final OrderItemFragment target, View source) {
    this.target = target;

    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_dimens, "field 'layoutItem'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_parcel, "field 'layoutParcel' and method 'onParchelClick'");
    target.layoutParcel = Utils.castView(view, R.id.ll_parcel, "field 'layoutParcel'", LinearLayout.class);
    view7f0a0277 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs onParchelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParchelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_document, "field 'layoutDocument' and method 'onDocumentClick'");
    target.layoutDocument = Utils.castView(view, R.id.ll_document, "field 'layoutDocument'", LinearLayout.class);
    view7f0a026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocumentClick();
      }
    });
    target.etProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_unit, "field 'etWeightVal' and method 'onWeightClick'");
    target.etWeightVal = Utils.castView(view, R.id.et_unit, "field 'etWeightVal'", CustomEditText.class);
    view7f0a01bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeightClick();
      }
    });
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_unitvalue, "field 'etWeight'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.et_unit_distance, "field 'etDistanceUnit' and method 'onClickDistanceUni'");
    target.etDistanceUnit = Utils.castView(view, R.id.et_unit_distance, "field 'etDistanceUnit'", CustomEditText.class);
    view7f0a01bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDistanceUni();
      }
    });
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
    target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", EditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_iknow, "field 'cbI_Know' and method 'onCheckChangedI_Know'");
    target.cbI_Know = Utils.castView(view, R.id.cb_iknow, "field 'cbI_Know'", CheckBox.class);
    // The checkbox gets a checked-change listener rather than a click listener. It passes the new
    // state, so the dimension layout follows every change, including setChecked calls from
    // setData.
    view7f0a00d4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChangedI_Know(p1);
      }
    });
    target.btnDocument = Utils.findRequiredViewAsType(source, R.id.btn_document, "field 'btnDocument'", CustomButton.class);
    target.btnParcel = Utils.findRequiredViewAsType(source, R.id.btn_parcel, "field 'btnParcel'", CustomButton.class);
    // The next button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onnextClick'");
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
    OrderItemFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled so the fragment holds no views after its layout is released.
    target.layoutItem = null;
    target.layoutParcel = null;
    target.layoutDocument = null;
    target.etProductName = null;
    target.etWeightVal = null;
    target.etWeight = null;
    target.etDistanceUnit = null;
    target.etQuantity = null;
    target.etLength = null;
    target.etWidth = null;
    target.etHeight = null;
    target.cbI_Know = null;
    target.btnDocument = null;
    target.btnParcel = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view7f0a0277.setOnClickListener(null);
    view7f0a0277 = null;
    view7f0a026c.setOnClickListener(null);
    view7f0a026c = null;
    view7f0a01bc.setOnClickListener(null);
    view7f0a01bc = null;
    view7f0a01bd.setOnClickListener(null);
    view7f0a01bd = null;
    ((CompoundButton) view7f0a00d4).setOnCheckedChangeListener(null);
    view7f0a00d4 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
  }
}
