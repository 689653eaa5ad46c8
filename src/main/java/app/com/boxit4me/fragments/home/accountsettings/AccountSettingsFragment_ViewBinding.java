/*
 * Wires the fragment's views to its fields and click handlers, and undoes that wiring on unbind.
 * The constructor finds eight views by id and stores three of them in the fragment's fields after
 * a typed cast. Every one of the eight gets a DebouncingOnClickListener that forwards to the
 * matching fragment method. References to the views are kept so that unbind can detach the
 * listeners later.
 */
package app.com.boxit4me.fragments.home.accountsettings;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AccountSettingsFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View pushNotificationView;
  private View englishView;
  private View arabicView;
  private View addressBookView;
  private View upgradeAccountTypeView;
  private View changePasswordView;
  private View paymentSettingsView;
  private View shippingPreferencesView;

  public AccountSettingsFragment_ViewBinding(final AccountSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.tb_pushnotification, "field 'tbPushNotification' and method 'onPushNotificationClick'");
    // castView fails, naming the field, if the view found is not a ToggleButton.
    target.tbPushNotification = Utils.castView(view, R.id.tb_pushnotification, "field 'tbPushNotification'", ToggleButton.class);
    pushNotificationView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eng, "field 'tvEng' and method 'onClickEnglish'");
    target.tvEng = Utils.castView(view, R.id.tv_eng, "field 'tvEng'", TextView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnglish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arabic, "field 'tvArabic' and method 'onClickArabic'");
    target.tvArabic = Utils.castView(view, R.id.tv_arabic, "field 'tvArabic'", TextView.class);
    arabicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArabic();
      }
    });
    // Views that only have a click handler get no fragment field; only their listener is set.
    view = Utils.findRequiredView(source, R.id.tv_addressbook, "method 'onAddressBookClick'");
    addressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressBookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgradeaccounttype, "method 'onUpgradeAccountTypeClick'");
    upgradeAccountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeAccountTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changepassword, "method 'onChangePasswordClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paymentsettings, "method 'onPaymentSettingsClick'");
    paymentSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shippingpreferences, "method 'onShippingPreferencesClick'");
    shippingPreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShippingPreferencesClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingsFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it stops holding views from the old hierarchy.
    target.tbPushNotification = null;
    target.tvEng = null;
    target.tvArabic = null;

    // Removing each listener also drops the anonymous class's captured reference to target.
    pushNotificationView.setOnClickListener(null);
    pushNotificationView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    arabicView.setOnClickListener(null);
    arabicView = null;
    addressBookView.setOnClickListener(null);
    addressBookView = null;
    upgradeAccountTypeView.setOnClickListener(null);
    upgradeAccountTypeView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    paymentSettingsView.setOnClickListener(null);
    paymentSettingsView = null;
    shippingPreferencesView.setOnClickListener(null);
    shippingPreferencesView = null;
  }
}
