/*
 * Connects a ShippingPrefFragment to the views of its inflated layout and routes clicks on many of
 * those views to handler methods on the fragment. The constructor looks up each view by id in the
 * given root, casts it to the type of the fragment's field, and stores it there. For clickable
 * views it also wraps the handler call in a debouncing click listener and keeps the view in a
 * private field. unbind later detaches every one of those listeners and nulls every view field it
 * set on the fragment. The constructor runs once against a layout that contains every id; unbind
 * may follow only once, and a second call throws.
 */
package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Implements Unbinder so the fragment's owner can release all bindings through one call. Between
 * construction and unbind this object holds the fragment plus every view that carries one of its
 * listeners.
 */
public class ShippingPrefFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses null here as its marker that the
   * bindings are already cleared.
   */
  private ShippingPrefFragment target;

  /**
   * Each of these View fields keeps the exact view a listener was attached to. unbind calls
   * setOnClickListener(null) on it after it has already nulled the fragment's own typed fields.
   */
  private View btnShipRightAwayView;

  private View btnHoldView;

  private View btnMonthlyView;

  private View btnDiscardShoeBoxView;

  private View btnFragileStickerView;

  private View btnOriginalBoxView;

  private View btnExtraPackingView;

  private View btnGiftWrappingView;

  private View btnMetricUnitView;

  private View btnEnglishUnitView;

  private View etDeliveryAddressView;

  private View etEndDateView;

  private View rbWeeklyView;

  private View rbMonthlyView;

  private View rb16DayMonthView;

  private View rbFirstDayMonthView;

  private View rbNoEndView;

  private View rbEndByView;

  private View tvEasyShipView;

  private View tvAdvancedShipView;

  private View btnUpdateView;

  /**
   * addAddressView and addressEditView have no matching field on the fragment; they are kept only
   * so their listeners can be removed.
   */
  private View addAddressView;

  private View addressEditView;

  /**
   * Precondition: source must contain every id used below. findRequiredView throws
   * IllegalStateException naming the quoted description if an id is missing, and castView throws
   * if the view is not of the requested class. Views are bound strictly in source order, so a
   * failure partway leaves the earlier fields and listeners already set on the fragment.
   */
  public ShippingPrefFragment_ViewBinding(ShippingPrefFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every view that gets a listener: it is assigned the lookup, cast
    // into the fragment field, saved, then given the listener.
    View view;
    // Views bound with findRequiredViewAsType get no listener; the fragment only reads them or
    // changes them itself.
    target.layoutOnceMonthly = Utils.findRequiredViewAsType(source, R.id.layout_once_monthly_content, "field 'layoutOnceMonthly'", LinearLayout.class);
    target.layoutWeeklyOcc = Utils.findRequiredViewAsType(source, R.id.layout_weekly_occ, "field 'layoutWeeklyOcc'", LinearLayout.class);
    target.layoutMonthlyOcc = Utils.findRequiredViewAsType(source, R.id.layout_monthly_occ, "field 'layoutMonthlyOcc'", LinearLayout.class);
    // The description names both the field and the handler, so a lookup failure reports which
    // binding broke. The cast into the field happens before the listener is set, so a type
    // mismatch fails before any handler is attached.
    view = Utils.findRequiredView(source, R.id.btn_shiprightaway, "field 'btnShipRightAway' and method 'onShipNowClick'");
    target.btnShipRightAway = Utils.castView(view, R.id.btn_shiprightaway, "field 'btnShipRightAway'", CustomButton.class);
    btnShipRightAwayView = view;
    // DebouncingOnClickListener drops a click if another debounced click was accepted and the main
    // thread has not yet run its re-enable post. That flag is shared by all such listeners, so a
    // fast tap on Ship then Hold runs only onShipNowClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener calls through the captured constructor parameter, not this.target, so it
        // would keep reaching the fragment after unbind; unbind therefore removes each listener
        // explicitly.
        target.onShipNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hold, "field 'btnHold' and method 'onHoldClick'");
    target.btnHold = Utils.castView(view, R.id.btn_hold, "field 'btnHold'", CustomButton.class);
    btnHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHoldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_once_monthly, "field 'btnMonthly' and method 'onMonthlyClick'");
    target.btnMonthly = Utils.castView(view, R.id.btn_once_monthly, "field 'btnMonthly'", CustomButton.class);
    btnMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMonthlyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discard_shoe_box, "field 'btnDiscardShoeBox' and method 'onDiscardShoeBoxClick'");
    target.btnDiscardShoeBox = Utils.castView(view, R.id.btn_discard_shoe_box, "field 'btnDiscardShoeBox'", CustomButton.class);
    btnDiscardShoeBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDiscardShoeBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fragilesticker, "field 'btnFragileSticker' and method 'onFragileStickerClick'");
    target.btnFragileSticker = Utils.castView(view, R.id.btn_fragilesticker, "field 'btnFragileSticker'", CustomButton.class);
    btnFragileStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFragileStickerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shipin_originalbox, "field 'btnOriginalBox' and method 'onOriginalBoxClick'");
    target.btnOriginalBox = Utils.castView(view, R.id.shipin_originalbox, "field 'btnOriginalBox'", CustomButton.class);
    btnOriginalBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOriginalBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extra_packing, "field 'btnExtraPacking' and method 'onExtraPackingClick'");
    target.btnExtraPacking = Utils.castView(view, R.id.btn_extra_packing, "field 'btnExtraPacking'", CustomButton.class);
    btnExtraPackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExtraPackingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift_wrapping, "field 'btnGiftWrapping' and method 'onGiftWrappingClick'");
    target.btnGiftWrapping = Utils.castView(view, R.id.btn_gift_wrapping, "field 'btnGiftWrapping'", CustomButton.class);
    btnGiftWrappingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGiftWrappingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_metri_unit, "field 'btnMetricUnit' and method 'onMetricUnitClick'");
    target.btnMetricUnit = Utils.castView(view, R.id.btn_metri_unit, "field 'btnMetricUnit'", CustomButton.class);
    btnMetricUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMetricUnitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_english_unit, "field 'btnEnglishUnit' and method 'onEnglishUnitClick'");
    target.btnEnglishUnit = Utils.castView(view, R.id.btn_english_unit, "field 'btnEnglishUnit'", CustomButton.class);
    btnEnglishUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnglishUnitClick();
      }
    });
    target.rvShippingMethod = Utils.findRequiredViewAsType(source, R.id.rvShippingMethod, "field 'rvShippingMethod'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This view is looked up by an int literal rather than an R.id constant. If it does not match
    // the layout, the problem appears only as the runtime exception from findRequiredView. The
    // same literal goes to castView for its error message.
    view = Utils.findRequiredView(source, 2131362226, "field 'etDeliveryAddress' and method 'onClickDeliveryAddress'");
    target.etDeliveryAddress = Utils.castView(view, 2131362226, "field 'etDeliveryAddress'", EditText.class);
    etDeliveryAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDeliveryAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_date, "field 'etEndDate' and method 'onEndDateClick'");
    target.etEndDate = Utils.castView(view, R.id.et_end_date, "field 'etEndDate'", EditText.class);
    etEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndDateClick();
      }
    });
    // The seven day-of-week check boxes are bound without listeners; the fragment reads their
    // checked state itself.
    target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cvDefaultShippingAddress = Utils.findRequiredViewAsType(source, R.id.cv_default_shipping_address, "field 'cvDefaultShippingAddress'", CardView.class);
    target.cvDeliveryAddressSelection = Utils.findRequiredViewAsType(source, R.id.cv_delivery_address_selection, "field 'cvDeliveryAddressSelection'", CardView.class);
    // The three RadioGroups are bound as plain fields; clicks reach the fragment through the
    // individual radio buttons bound below, not through group callbacks.
    target.rgRecPattern = Utils.findRequiredViewAsType(source, R.id.rg_recurrance_pattern, "field 'rgRecPattern'", RadioGroup.class);
    target.rgMonthlyOccurance = Utils.findRequiredViewAsType(source, R.id.rg_monthly_occurance, "field 'rgMonthlyOccurance'", RadioGroup.class);
    target.rgRangeOfOccurance = Utils.findRequiredViewAsType(source, R.id.rg_range_of_occ, "field 'rgRangeOfOccurance'", RadioGroup.class);
    // Six radio buttons across those three groups share the single handler onRadioButtonClicked.
    // The handler receives the clicked button and must tell them apart from that argument.
    view = Utils.findRequiredView(source, R.id.rb_weekly, "field 'rbWeekly' and method 'onRadioButtonClicked'");
    target.rbWeekly = Utils.castView(view, R.id.rb_weekly, "field 'rbWeekly'", RadioButton.class);
    rbWeeklyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked View to RadioButton and throws, quoting the listener method,
        // handler and argument positions, if it is not one. The clicked view here is always
        // rbWeekly itself, so the cast holds.
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_monthly, "field 'rbMonthly' and method 'onRadioButtonClicked'");
    target.rbMonthly = Utils.castView(view, R.id.rb_monthly, "field 'rbMonthly'", RadioButton.class);
    rbMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_16_of_month, "field 'rb16DayMonth' and method 'onRadioButtonClicked'");
    target.rb16DayMonth = Utils.castView(view, R.id.rb_16_of_month, "field 'rb16DayMonth'", RadioButton.class);
    rb16DayMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_first_month, "field 'rbFirstDayMonth' and method 'onRadioButtonClicked'");
    target.rbFirstDayMonth = Utils.castView(view, R.id.rb_first_month, "field 'rbFirstDayMonth'", RadioButton.class);
    rbFirstDayMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_no_end_date, "field 'rbNoEnd' and method 'onRadioButtonClicked'");
    target.rbNoEnd = Utils.castView(view, R.id.rb_no_end_date, "field 'rbNoEnd'", RadioButton.class);
    rbNoEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_end_by, "field 'rbEndBy' and method 'onRadioButtonClicked'");
    target.rbEndBy = Utils.castView(view, R.id.rb_end_by, "field 'rbEndBy'", RadioButton.class);
    rbEndByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // segmentedShipSwitch and segmentedShipTab are bound as fields only; any selection handling on
    // them is left to the fragment.
    target.segmentedShipSwitch = Utils.findRequiredViewAsType(source, R.id.segmented_ship_switch, "field 'segmentedShipSwitch'", SegmentedControl.class);
    view = Utils.findRequiredView(source, R.id.tvEasyShip, "field 'tvEasyShip' and method 'onEasyShip'");
    target.tvEasyShip = Utils.castView(view, R.id.tvEasyShip, "field 'tvEasyShip'", AppCompatTextView.class);
    tvEasyShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onEasyShip receives the clicked View uncast, so its parameter type only needs to accept
        // a View.
        target.onEasyShip(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdvancedShip, "field 'tvAdvancedShip' and method 'onAdvancedShip'");
    target.tvAdvancedShip = Utils.castView(view, R.id.tvAdvancedShip, "field 'tvAdvancedShip'", AppCompatTextView.class);
    tvAdvancedShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdvancedShip(clicked);
      }
    });
    target.segmentedShipTab = Utils.findRequiredViewAsType(source, R.id.segmented_ship_tab, "field 'segmentedShipTab'", SegmentedControl.class);
    // findRequiredView without a type argument returns a plain View, so layoutItemPictures and the
    // other layout fields bound this way must be declared to accept View.
    target.layoutItemPictures = Utils.findRequiredView(source, R.id.layoutItemPictures, "field 'layoutItemPictures'");
    target.segmentedItemPictures = Utils.findRequiredViewAsType(source, R.id.segmentedItemPictures, "field 'segmentedItemPictures'", SegmentedControl.class);
    target.layoutMinimizePackaging = Utils.findRequiredView(source, R.id.layoutMinimizePackaging, "field 'layoutMinimizePackaging'");
    target.segmentedMinimizePackaging = Utils.findRequiredViewAsType(source, R.id.segmentedMinimizePackaging, "field 'segmentedMinimizePackaging'", SegmentedControl.class);
    target.cardPreference = Utils.findRequiredViewAsType(source, R.id.cardPreference, "field 'cardPreference'", CardView.class);
    target.tvShippingSchedule = Utils.findRequiredViewAsType(source, R.id.tvShippingSchedule, "field 'tvShippingSchedule'", CustomTextView.class);
    target.layoutShipButtons = Utils.findRequiredView(source, R.id.layoutShipButtons, "field 'layoutShipButtons'");
    target.layoutConsolidation = Utils.findRequiredView(source, R.id.layoutConsolidation, "field 'layoutConsolidation'");
    target.tvConsolidation = Utils.findRequiredViewAsType(source, R.id.tvConsolidation, "field 'tvConsolidation'", AppCompatTextView.class);
    target.segmentedConsolidation = Utils.findRequiredViewAsType(source, R.id.segmentedConsolidation, "field 'segmentedConsolidation'", SegmentedControl.class);
    target.layoutConsolidationDesc = Utils.findRequiredView(source, R.id.layoutConsolidationDesc, "field 'layoutConsolidationDesc'");
    // The consolidation-days spinner gets no listener here; its selection is handled by the
    // fragment itself.
    target.spConsolidateDays = Utils.findRequiredViewAsType(source, R.id.spConsolidateDays, "field 'spConsolidateDays'", AppCompatSpinner.class);
    target.layoutPaidPacking = Utils.findRequiredView(source, R.id.layoutPaidPacking, "field 'layoutPaidPacking'");
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", LinearLayout.class);
    target.tvUpgradeDescription = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_description, "field 'tvUpgradeDescription'", CustomTextView.class);
    // Another int-literal id: the lookup and the cast both use the same value, and a layout
    // mismatch surfaces only as the runtime exception.
    view = Utils.findRequiredView(source, 2131361976, "field 'btnUpdate' and method 'onUpdateClick'");
    target.btnUpdate = Utils.castView(view, 2131361976, "field 'btnUpdate'", CustomButton.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateClick();
      }
    });
    // This view is bound only for its click: the description names just the handler, and nothing
    // is stored on the fragment, so addAddressView is the only reference kept.
    view = Utils.findRequiredView(source, 2131362885, "method 'onAddAddressClick'");
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddAddressClick();
      }
    });
    // Like the add-address view, the edit button is kept only in addressEditView so unbind can
    // detach onAddressEditClick.
    view = Utils.findRequiredView(source, R.id.ib_edit, "method 'onAddressEditClick'");
    addressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressEditClick();
      }
    });
  }

  /**
   * Releases the fragment's view references and detaches every click listener. It runs once per
   * binding and cannot be reversed; binding again needs a new instance.
   */
  @Override
  public void unbind() {
    // The field is copied to a local first, because the next lines clear this.target while the
    // local is still needed to null the fragment's fields.
    ShippingPrefFragment target = this.target;
    // A second unbind finds target already null and throws, rather than calling setOnClickListener
    // on the view fields that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step threw, another unbind attempt would
    // fail fast instead of repeating work.
    this.target = null;

    // Nulling every bound field stops the fragment from holding the old view tree after its views
    // are gone. Fields that never had a listener need only this step.
    target.layoutOnceMonthly = null;
    target.layoutWeeklyOcc = null;
    target.layoutMonthlyOcc = null;
    target.btnShipRightAway = null;
    target.btnHold = null;
    target.btnMonthly = null;
    target.btnDiscardShoeBox = null;
    target.btnFragileSticker = null;
    target.btnOriginalBox = null;
    target.btnExtraPacking = null;
    target.btnGiftWrapping = null;
    target.btnMetricUnit = null;
    target.btnEnglishUnit = null;
    target.rvShippingMethod = null;
    target.tvAddress = null;
    target.etDeliveryAddress = null;
    target.etEndDate = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.cbSunday = null;
    target.cvDefaultShippingAddress = null;
    target.cvDeliveryAddressSelection = null;
    target.rgRecPattern = null;
    target.rgMonthlyOccurance = null;
    target.rgRangeOfOccurance = null;
    target.rbWeekly = null;
    target.rbMonthly = null;
    target.rb16DayMonth = null;
    target.rbFirstDayMonth = null;
    target.rbNoEnd = null;
    target.rbEndBy = null;
    target.segmentedShipSwitch = null;
    target.tvEasyShip = null;
    target.tvAdvancedShip = null;
    target.segmentedShipTab = null;
    target.layoutItemPictures = null;
    target.segmentedItemPictures = null;
    target.layoutMinimizePackaging = null;
    target.segmentedMinimizePackaging = null;
    target.cardPreference = null;
    target.tvShippingSchedule = null;
    target.layoutShipButtons = null;
    target.layoutConsolidation = null;
    target.tvConsolidation = null;
    target.segmentedConsolidation = null;
    target.layoutConsolidationDesc = null;
    target.spConsolidateDays = null;
    target.layoutPaidPacking = null;
    target.layoutContainer = null;
    target.tvUpgradeDescription = null;
    target.btnUpdate = null;

    // Each listener captures the fragment, so a live view would keep the fragment reachable. A
    // click after unbind would also call handlers whose view fields are now null; clearing the
    // listener first and then the saved view ends both links.
    btnShipRightAwayView.setOnClickListener(null);
    btnShipRightAwayView = null;
    btnHoldView.setOnClickListener(null);
    btnHoldView = null;
    btnMonthlyView.setOnClickListener(null);
    btnMonthlyView = null;
    btnDiscardShoeBoxView.setOnClickListener(null);
    btnDiscardShoeBoxView = null;
    btnFragileStickerView.setOnClickListener(null);
    btnFragileStickerView = null;
    btnOriginalBoxView.setOnClickListener(null);
    btnOriginalBoxView = null;
    btnExtraPackingView.setOnClickListener(null);
    btnExtraPackingView = null;
    btnGiftWrappingView.setOnClickListener(null);
    btnGiftWrappingView = null;
    btnMetricUnitView.setOnClickListener(null);
    btnMetricUnitView = null;
    btnEnglishUnitView.setOnClickListener(null);
    btnEnglishUnitView = null;
    etDeliveryAddressView.setOnClickListener(null);
    etDeliveryAddressView = null;
    etEndDateView.setOnClickListener(null);
    etEndDateView = null;
    rbWeeklyView.setOnClickListener(null);
    rbWeeklyView = null;
    rbMonthlyView.setOnClickListener(null);
    rbMonthlyView = null;
    rb16DayMonthView.setOnClickListener(null);
    rb16DayMonthView = null;
    rbFirstDayMonthView.setOnClickListener(null);
    rbFirstDayMonthView = null;
    rbNoEndView.setOnClickListener(null);
    rbNoEndView = null;
    rbEndByView.setOnClickListener(null);
    rbEndByView = null;
    tvEasyShipView.setOnClickListener(null);
    tvEasyShipView = null;
    tvAdvancedShipView.setOnClickListener(null);
    tvAdvancedShipView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    // These two views have no fragment field to null, so removing their listener and dropping the
    // saved reference is all unbind does for them.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    addressEditView.setOnClickListener(null);
    addressEditView = null;
  }
}
