/*
 * Connects an EditProfileFragment to the views of its inflated layout and routes click events back
 * to the fragment's handler methods. The constructor looks up each view by id in the source view,
 * checks it is the expected type and stores it in a field of the fragment. For clickable views it
 * also keeps its own reference and attaches a listener that forwards the click. unbind reverses
 * all of this exactly once: it clears the fragment's fields, detaches every listener and drops its
 * own references.
 */
package app.com.boxit4me.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a second unbind call is
   * detected.
   */
  private EditProfileFragment target;

  /**
   * This field and the others below keep the views that got a click listener, so unbind can still
   * reach them after the fragment's fields are nulled.
   */
  private View nicRadio;

  private View passportRadio;

  private View ibPassportView;

  private View ibFrontView;

  private View ibBackView;

  /**
   * Several of these fields share names with fields of the fragment; unqualified uses refer to
   * this class's copies, and target-prefixed uses refer to the fragment's.
   */
  private View ibDeletePassport;

  private View ibDeleteFront;

  private View ibDeleteBack;

  private View ivCamera;

  private View mButtonNext;

  private View mEditTextCountry;

  private View mEditTextCountryCode;

  /**
   * Every lookup is required: the ButterKnife Utils calls throw if an id is missing from source or
   * the view has the wrong class, and the quoted text names the field in that error.
   */
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // Views without click handlers are found and cast in a single call and only stored on the
    // fragment.
    target.layoutPassport = Utils.findRequiredViewAsType(source, R.id.layout_passport, "field 'layoutPassport'", FrameLayout.class);
    target.layoutNic = Utils.findRequiredViewAsType(source, R.id.layout_nic, "field 'layoutNic'", LinearLayout.class);
    target.rgIDPassport = Utils.findRequiredViewAsType(source, R.id.rg_id_passport, "field 'rgIDPassport'", RadioGroup.class);
    // A clickable view is first found as a plain View, then cast for the fragment field, and the
    // uncast reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rb_nic, "field 'rbNIC' and method 'onRadioButtonClicked'");
    target.rbNIC = Utils.castView(view, R.id.rb_nic, "field 'rbNIC'", RadioButton.class);
    nicRadio = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap forwards at most
    // one call before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RadioButton and passed on, because both radio buttons use
        // this same handler and it must tell them apart by the argument.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_passport, "field 'rbPassport' and method 'onRadioButtonClicked'");
    target.rbPassport = Utils.castView(view, R.id.rb_passport, "field 'rbPassport'", RadioButton.class);
    passportRadio = view;
    // Same handler as the NIC button above; only the view passed in differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // The three document image views each route to their own handler: passport, front and back.
    view = Utils.findRequiredView(source, R.id.ib_passport, "field 'ibPassport' and method 'onClickPassport'");
    target.ibPassport = Utils.castView(view, R.id.ib_passport, "field 'ibPassport'", RoundedImageView.class);
    ibPassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_front, "field 'ibFront' and method 'onClickFront'");
    target.ibFront = Utils.castView(view, R.id.ib_front, "field 'ibFront'", RoundedImageView.class);
    ibFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClickBack'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", RoundedImageView.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The three delete buttons mirror the three image views above, each with its own handler.
    view = Utils.findRequiredView(source, R.id.ib_delete_passport, "field 'ibDeletePassport' and method 'onClickDeletePassport'");
    target.ibDeletePassport = Utils.castView(view, R.id.ib_delete_passport, "field 'ibDeletePassport'", ImageButton.class);
    // Assigns this class's own field, not the fragment's ImageButton field of the same name.
    ibDeletePassport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeletePassport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_delete_front, "field 'ibDeleteFront' and method 'onClickDeleteFront'");
    target.ibDeleteFront = Utils.castView(view, R.id.ib_delete_front, "field 'ibDeleteFront'", ImageButton.class);
    ibDeleteFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_delete_back, "field 'ibDeleteBack' and method 'onClickDeleteBack'");
    target.ibDeleteBack = Utils.castView(view, R.id.ib_delete_back, "field 'ibDeleteBack'", ImageButton.class);
    ibDeleteBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteBack();
      }
    });
    target.cvAddressLayout = Utils.findRequiredViewAsType(source, R.id.cv_business, "field 'cvAddressLayout'", CardView.class);
    // No type is given here, so the fragment's field receives the view as a plain View.
    target.addressView = Utils.findRequiredView(source, R.id.ll_second, "field 'addressView'");
    target.ivCameraIcon = Utils.findRequiredViewAsType(source, R.id.iv_camera_icon, "field 'ivCameraIcon'", ImageView.class);
    // The camera image view is clickable, while the camera icon looked up just before is only
    // stored.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClickCamera'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", RoundedImageView.class);
    ivCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    // The next button forwards to onUpdateClick.
    view = Utils.findRequiredView(source, R.id.b_next, "field 'mButtonNext' and method 'onUpdateClick'");
    target.mButtonNext = Utils.castView(view, R.id.b_next, "field 'mButtonNext'", Button.class);
    mButtonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    // The name, email, password and phone fields are only stored; nothing here reacts to their
    // input.
    target.mEditTextFirstName = Utils.findRequiredViewAsType(source, R.id.et_firstName, "field 'mEditTextFirstName'", EditText.class);
    target.mEditTextLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEditTextLastName'", EditText.class);
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mEditTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEditTextConfirmPassword'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mEditTextPhone'", EditText.class);
    // The country field takes a click handler, unlike the other text fields, and forwards it to
    // onCountryClick.
    view = Utils.findRequiredView(source, R.id.et_country_name, "field 'mEditTextCountry' and method 'onCountryClick'");
    target.mEditTextCountry = Utils.castView(view, R.id.et_country_name, "field 'mEditTextCountry'", EditText.class);
    // Keeps the untyped view in this class's field; the fragment's same-named field holds the
    // EditText cast.
    mEditTextCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    target.mEditTextAddressNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEditTextAddressNickName'", EditText.class);
    target.mEditTextState = Utils.findRequiredViewAsType(source, R.id.et_state_province, "field 'mEditTextState'", EditText.class);
    target.mEditTextAddress1 = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'mEditTextAddress1'", EditText.class);
    target.mEditTextAddress2 = Utils.findRequiredViewAsType(source, R.id.et_address_2, "field 'mEditTextAddress2'", EditText.class);
    target.mEditTextPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mEditTextPostalCode'", EditText.class);
    target.mEditTextCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEditTextCity'", EditText.class);
    target.layoutReference = Utils.findRequiredViewAsType(source, R.id.layoutReference, "field 'layoutReference'", LinearLayout.class);
    target.layoutPromoCode = Utils.findRequiredViewAsType(source, R.id.layoutPromoCode, "field 'layoutPromoCode'", LinearLayout.class);
    target.layoutTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.layoutTermsAndConditions, "field 'layoutTermsAndConditions'", LinearLayout.class);
    target.addressDetailsTv = Utils.findRequiredViewAsType(source, R.id.addressDetailsTv, "field 'addressDetailsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_country_code, "field 'mEditTextCountryCode' and method 'onCountryCodeClick'");
    // The country code view must be a CustomEditText; a plain EditText at this id would fail the
    // cast check.
    target.mEditTextCountryCode = Utils.castView(view, R.id.et_country_code, "field 'mEditTextCountryCode'", CustomEditText.class);
    mEditTextCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be nulled before the clearing begins.
    EditProfileFragment target = this.target;
    // A second unbind call fails here instead of clearing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call hit the check above.
    this.target = null;

    // Nulls every view field the constructor filled, so the fragment stops holding onto the
    // layout.
    target.layoutPassport = null;
    target.layoutNic = null;
    target.rgIDPassport = null;
    target.rbNIC = null;
    target.rbPassport = null;
    target.ibPassport = null;
    target.ibFront = null;
    target.ibBack = null;
    target.ibDeletePassport = null;
    target.ibDeleteFront = null;
    target.ibDeleteBack = null;
    target.cvAddressLayout = null;
    target.addressView = null;
    target.ivCameraIcon = null;
    target.ivCamera = null;
    target.mButtonNext = null;
    target.mEditTextFirstName = null;
    target.mEditTextLastName = null;
    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mEditTextConfirmPassword = null;
    target.mEditTextPhone = null;
    target.mEditTextCountry = null;
    target.mEditTextAddressNickName = null;
    target.mEditTextState = null;
    target.mEditTextAddress1 = null;
    target.mEditTextAddress2 = null;
    target.mEditTextPostalCode = null;
    target.mEditTextCity = null;
    target.layoutReference = null;
    target.layoutPromoCode = null;
    target.layoutTermsAndConditions = null;
    target.addressDetailsTv = null;
    target.mEditTextCountryCode = null;

    // Each listener holds the fragment, so detaching them here, through the references this class
    // kept, releases it even if the views live on.
    nicRadio.setOnClickListener(null);
    nicRadio = null;
    passportRadio.setOnClickListener(null);
    passportRadio = null;
    ibPassportView.setOnClickListener(null);
    ibPassportView = null;
    ibFrontView.setOnClickListener(null);
    ibFrontView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibDeletePassport.setOnClickListener(null);
    ibDeletePassport = null;
    ibDeleteFront.setOnClickListener(null);
    ibDeleteFront = null;
    ibDeleteBack.setOnClickListener(null);
    ibDeleteBack = null;
    ivCamera.setOnClickListener(null);
    ivCamera = null;
    mButtonNext.setOnClickListener(null);
    mButtonNext = null;
    mEditTextCountry.setOnClickListener(null);
    mEditTextCountry = null;
    mEditTextCountryCode.setOnClickListener(null);
    mEditTextCountryCode = null;
  }
}
