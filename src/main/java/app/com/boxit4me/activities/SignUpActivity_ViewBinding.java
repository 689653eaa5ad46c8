/*
 * Looks up every view the sign-up screen needs from a root view and stores each one in the
 * matching field of the SignUpActivity. It also attaches click listeners that forward taps to the
 * activity's handler methods. Views that carry a listener are also kept in this object's own
 * fields, because unbind needs them to detach the listeners after the activity's fields are
 * nulled. Construction must happen after the layout is in place, since every lookup is required
 * and fails on a missing id. unbind reverses all of this and may run only once, so the object
 * cannot be reused afterwards.
 */
package app.com.boxit4me.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.widgets.RoundedButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements Unbinder so the owner can release all bindings through a single call when its views
 * are torn down.
 */
public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings were already
   * released, and a second unbind then throws.
   */
  private SignUpActivity target;

  /**
   * Each of these fields keeps the exact view that got a click listener, apart from the activity's
   * own fields. This lets unbind still reach the view after those fields are nulled, and termsView
   * has no activity field at all.
   */
  private View rbNicView;

  private View rbPassportView;

  private View cameraView;

  private View passportView;

  private View frontView;

  private View backView;

  private View nextView;

  private View countryView;

  private View chatView;

  private View countryCodeView;

  private View redeemView;

  private View termsView;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the first
   * required lookup (the toolbar) throws.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it. source is the root
   * searched for each id, and a view that is missing or of the wrong type throws
   * IllegalStateException naming the field, which stops binding at that point.
   */
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: it is looked up once, cast into
    // the field, remembered for unbind, then wired.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mCardViewPersonal = Utils.findRequiredViewAsType(source, R.id.cv_personal, "field 'mCardViewPersonal'", CardView.class);
    target.mCardViewBusiness = Utils.findRequiredViewAsType(source, R.id.cv_business, "field 'mCardViewBusiness'", CardView.class);
    target.mEditTextFirstName = Utils.findRequiredViewAsType(source, R.id.et_firstName, "field 'mEditTextFirstName'", EditText.class);
    target.mEditTextLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEditTextLastName'", EditText.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mEditTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEditTextConfirmPassword'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextAddress1 = Utils.findRequiredViewAsType(source, R.id.et_address1, "field 'mEditTextAddress1'", EditText.class);
    target.mEditTextAddress2 = Utils.findRequiredViewAsType(source, R.id.et_address2, "field 'mEditTextAddress2'", EditText.class);
    target.mEditTextPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mEditTextPostalCode'", EditText.class);
    target.etBirthDate = Utils.findRequiredViewAsType(source, R.id.et_birth_date, "field 'etBirthDate'", CustomEditText.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.spGender, "field 'spGender'", AppCompatSpinner.class);
    target.layoutLoader = Utils.findRequiredViewAsType(source, R.id.layout_loader, "field 'layoutLoader'", FrameLayout.class);
    target.layoutNic = Utils.findRequiredViewAsType(source, R.id.layout_nic, "field 'layoutNic'", LinearLayout.class);
    target.layoutPassport = Utils.findRequiredViewAsType(source, R.id.layout_passport, "field 'layoutPassport'", FrameLayout.class);
    target.avLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avLoader'", AVLoadingIndicatorView.class);
    target.rgIDPassport = Utils.findRequiredViewAsType(source, R.id.rg_id_passport, "field 'rgIDPassport'", RadioGroup.class);
    // Both ID-type radio buttons call the same onRadioButtonClicked handler. The clicked view is
    // passed through so the activity can tell the NIC choice from the passport choice.
    view = Utils.findRequiredView(source, R.id.rb_nic, "field 'rbNIC' and method 'onRadioButtonClicked'");
    target.rbNIC = Utils.castView(view, R.id.rb_nic, "field 'rbNIC'", RadioButton.class);
    rbNicView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the generic View into a RadioButton for the handler's parameter and
        // throws IllegalStateException if the clicked view is not one.
        target.onRadioButtonClicked(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_passport, "field 'rbPassport' and method 'onRadioButtonClicked'");
    target.rbPassport = Utils.castView(view, R.id.rb_passport, "field 'rbPassport'", RadioButton.class);
    rbPassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // The camera icon is only a field, while taps are handled by the separate iv_camera view bound
    // next.
    target.ivCameraIcon = Utils.findRequiredViewAsType(source, R.id.iv_camera_icon, "field 'ivCameraIcon'", ImageView.class);
    // The camera, passport, front and back image views each forward to their own no-argument
    // handler, so the clicked view itself is not passed.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClickCamera'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", RoundedImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_passport, "field 'ibPassport' and method 'onClickPassport'");
    target.ibPassport = Utils.castView(view, R.id.ib_passport, "field 'ibPassport'", RoundedImageView.class);
    passportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_front, "field 'ibFront' and method 'onClickFront'");
    target.ibFront = Utils.castView(view, R.id.ib_front, "field 'ibFront'", RoundedImageView.class);
    frontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClickBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", RoundedImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The Next button's field is typed as Button, so any Button subclass placed under this id
    // passes the cast.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mCustomButtonNext' and method 'onNextClick'");
    target.mCustomButtonNext = Utils.castView(view, R.id.btn_next, "field 'mCustomButtonNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mEditTextNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEditTextNickName'", EditText.class);
    // The country field is an EditText but also gets a click handler, so tapping it calls
    // onCountryClick.
    view = Utils.findRequiredView(source, R.id.et_country, "field 'mEditTextCountry' and method 'onCountryClick'");
    target.mEditTextCountry = Utils.castView(view, R.id.et_country, "field 'mEditTextCountry'", EditText.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    // State, city and the reference spinner are plain fields with no listener, so unbind only has
    // to null them.
    target.mEditTextState = Utils.findRequiredViewAsType(source, R.id.et_state_province, "field 'mEditTextState'", EditText.class);
    target.mEditTextCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEditTextCity'", EditText.class);
    target.referenceSpinner = Utils.findRequiredViewAsType(source, R.id.referenceSpinner, "field 'referenceSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.fab_chat, "field 'fabChat' and method 'onAboutChat'");
    target.fabChat = Utils.castView(view, R.id.fab_chat, "field 'fabChat'", FloatingActionButton.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutChat();
      }
    });
    // The country code works like the country field: an EditText whose taps also call a handler.
    view = Utils.findRequiredView(source, R.id.et_country_code, "field 'mEditTextCountryCode' and method 'onCountryCodeClick'");
    target.mEditTextCountryCode = Utils.castView(view, R.id.et_country_code, "field 'mEditTextCountryCode'", EditText.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClick();
      }
    });
    target.mEditTextPromoCode = Utils.findRequiredViewAsType(source, R.id.et_PromoCode, "field 'mEditTextPromoCode'", EditText.class);
    target.termsNConditionsCheckbox = Utils.findRequiredViewAsType(source, R.id.termsNConditionsCheckbox, "field 'termsNConditionsCheckbox'", AppCompatCheckBox.class);
    // The redeem button is cast to RoundedButton, so a view of another type under this id makes
    // the cast throw.
    view = Utils.findRequiredView(source, R.id.btnRedeem, "field 'btnRedeem' and method 'onRedeemPromoCodeClick'");
    target.btnRedeem = Utils.castView(view, R.id.btnRedeem, "field 'btnRedeem'", RoundedButton.class);
    redeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedeemPromoCodeClick();
      }
    });
    target.addressDetailsTv = Utils.findRequiredViewAsType(source, R.id.addressDetailsTv, "field 'addressDetailsTv'", TextView.class);
    // Only a listener is bound here. The terms text view has no activity field, so termsView is
    // the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.termsNConditionsTv, "method 'onTermsNConditionsClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsNConditionsClick();
      }
    });
  }

  /**
   * Must be called at most once. It releases the activity's view fields and removes every listener
   * attached in the constructor.
   */
  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulling each activity field lets the views be collected once the layout is gone. Any later
    // use of these fields in the activity then fails with a NullPointerException instead of
    // touching stale views.
    target.toolbar = null;
    target.mCardViewPersonal = null;
    target.mCardViewBusiness = null;
    target.mEditTextFirstName = null;
    target.mEditTextLastName = null;
    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mEditTextConfirmPassword = null;
    target.mEditTextPhone = null;
    target.mEditTextAddress1 = null;
    target.mEditTextAddress2 = null;
    target.mEditTextPostalCode = null;
    target.etBirthDate = null;
    target.spGender = null;
    target.layoutLoader = null;
    target.layoutNic = null;
    target.layoutPassport = null;
    target.avLoader = null;
    target.rgIDPassport = null;
    target.rbNIC = null;
    target.rbPassport = null;
    target.ivCameraIcon = null;
    target.ivCamera = null;
    target.ibPassport = null;
    target.ibFront = null;
    target.ibBack = null;
    target.mCustomButtonNext = null;
    target.mEditTextNickName = null;
    target.mEditTextCountry = null;
    target.mEditTextState = null;
    target.mEditTextCity = null;
    target.referenceSpinner = null;
    target.fabChat = null;
    target.mEditTextCountryCode = null;
    target.mEditTextPromoCode = null;
    target.termsNConditionsCheckbox = null;
    target.btnRedeem = null;
    target.addressDetailsTv = null;

    // Each listener captured target, so detaching it stops the views from keeping the activity
    // reachable. The local fields are then nulled as well.
    rbNicView.setOnClickListener(null);
    rbNicView = null;
    rbPassportView.setOnClickListener(null);
    rbPassportView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    passportView.setOnClickListener(null);
    passportView = null;
    frontView.setOnClickListener(null);
    frontView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    redeemView.setOnClickListener(null);
    redeemView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
