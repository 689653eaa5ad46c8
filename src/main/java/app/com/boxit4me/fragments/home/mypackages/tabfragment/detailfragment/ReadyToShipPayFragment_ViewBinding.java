/*
 * Connects the fields and handlers of ReadyToShipPayFragment to the views of an inflated layout.
 * The constructor looks up each required view by id and casts it into a fragment field. Click
 * listeners are forwarded to the fragment's handler methods, and the extra-packing and
 * gift-wrapping boxes send their checked state. unbind must be called at most once: it clears
 * those fields and detaches every listener this class attached.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomCheckBox;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each view that gets a listener is also held in its own field, so unbind can detach the listener
 * even from views that have no fragment field.
 */
public class ReadyToShipPayFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private ReadyToShipPayFragment target;

  private View insuranceLayoutView;

  private View deliveryAddressView;

  private View extraPackingView;

  private View giftWrappingView;

  private View applyView;

  private View addAddressView;

  private View updateView;

  /**
   * findRequiredView throws IllegalStateException, with the given description in its message, when
   * the id is absent from source. castView throws when the view is not of the named type, so a
   * layout mismatch fails here rather than later.
   */
  public ReadyToShipPayFragment_ViewBinding(final ReadyToShipPayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.insuranceLayout, "field 'insuranceLayout' and method 'onInsuranceClick'");
    target.insuranceLayout = Utils.castView(view, R.id.insuranceLayout, "field 'insuranceLayout'", LinearLayout.class);
    insuranceLayoutView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread's next
    // pass, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etDeliveryAddress, "field 'etDeliveryAddress' and method 'onClickDeliveryAddress'");
    target.etDeliveryAddress = Utils.castView(view, R.id.etDeliveryAddress, "field 'etDeliveryAddress'", EditText.class);
    deliveryAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeliveryAddress();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", CustomTextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", CustomTextView.class);
    // Bound as a plain View with no cast.
    target.cardAdditionalCharges = Utils.findRequiredView(source, R.id.card_additional_charges, "field 'cardAdditionalCharges'");
    target.tvVAT = Utils.findRequiredViewAsType(source, R.id.tv_vat, "field 'tvVAT'", CustomTextView.class);
    target.tvCustoms = Utils.findRequiredViewAsType(source, R.id.tv_customs, "field 'tvCustoms'", CustomTextView.class);
    target.tvHandlingFees = Utils.findRequiredViewAsType(source, R.id.tv_handling_fees, "field 'tvHandlingFees'", CustomTextView.class);
    target.cbInsurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'cbInsurance'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cbExtraPacking, "field 'cbExtraPacking' and method 'onExtraPacking'");
    target.cbExtraPacking = Utils.castView(view, R.id.cbExtraPacking, "field 'cbExtraPacking'", CustomCheckBox.class);
    extraPackingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onExtraPacking(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbGiftWrapping, "field 'cbGiftWrapping' and method 'onGiftWrapping'");
    target.cbGiftWrapping = Utils.castView(view, R.id.cbGiftWrapping, "field 'cbGiftWrapping'", CustomCheckBox.class);
    giftWrappingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGiftWrapping(p1);
      }
    });
    target.etCoupon = Utils.findRequiredViewAsType(source, R.id.etCoupon, "field 'etCoupon'", CustomEditText.class);
    target.bankPromotionCardView = Utils.findRequiredViewAsType(source, R.id.bankPromotionCardView, "field 'bankPromotionCardView'", CardView.class);
    target.spBankPromotions = Utils.findRequiredViewAsType(source, R.id.spBankPromotions, "field 'spBankPromotions'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onApplyClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", CustomButton.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    // Bound only to run the handler; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tvAddAddress, "method 'onAddAddressClick'");
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdateClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. It clears the fragment fields first and then
   * detaches the listeners.
   */
  @Override
  public void unbind() {
    ReadyToShipPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.insuranceLayout = null;
    target.etDeliveryAddress = null;
    target.tvPrice = null;
    target.tvDiscount = null;
    target.cardAdditionalCharges = null;
    target.tvVAT = null;
    target.tvCustoms = null;
    target.tvHandlingFees = null;
    target.cbInsurance = null;
    target.cbExtraPacking = null;
    target.cbGiftWrapping = null;
    target.etCoupon = null;
    target.bankPromotionCardView = null;
    target.spBankPromotions = null;
    target.btnApply = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    insuranceLayoutView.setOnClickListener(null);
    insuranceLayoutView = null;
    deliveryAddressView.setOnClickListener(null);
    deliveryAddressView = null;
    ((CompoundButton) extraPackingView).setOnCheckedChangeListener(null);
    extraPackingView = null;
    ((CompoundButton) giftWrappingView).setOnCheckedChangeListener(null);
    giftWrappingView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
