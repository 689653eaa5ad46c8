/*
 * Runs one sign-up form from onCreate to a single submit. The photo dialog calls capturePhoto,
 * choosePhotoVideoFromLibrary or uploadDocument, and the result returns through onActivityResult
 * to showImage. showImage uses the current typeImg to pick the preview and either the profile path
 * or the Base64 and MIME fields. On Next, attemptSignUp checks the fields, drops the unused
 * document set and builds one parameter map. When a profile photo exists, the map goes through
 * uploadImage first and then to callCreateAccountService; otherwise it goes straight there. A
 * created account is saved to preferences, and the e-mail verification screen replaces this one.
 */
package app.com.boxit4me.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.signup.TermsAndConditionsActivity;
import app.com.boxit4me.fragments.DateYearlyPicker;
import app.com.boxit4me.items.LoginBO.LoginInfo;
import app.com.boxit4me.items.LoginBO.NewAccount;
import app.com.boxit4me.items.PromoCodeSignupResponse;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.Constants_API;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.CaptureAndSelectPhotoDialog;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.HintAdapter;
import app.com.boxit4me.utils.ImageOP;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.MarshMallowPermission;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.UtilRealPath;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.widgets.RoundedButton;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.ChatCore;
import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Creates a personal account: name, e-mail, password, phone, birth date, address, an identity
 * document and an optional profile photo and promo code. On success the e-mail code screen follows.
 * One photo dialog, camera and picker flow serves four preview slots, and typeImg decides which
 * slot a result fills.
 */
public class SignUpActivity extends BaseActivity {

    private static final String TAG = "SignUpActivity";
    /**
     * The two _REQUEST_CODE values are permission request codes. IMAGE_CAPTURE and IMAGE_LIBRARY
     * are activity-result codes. PDF_PICKER is used for both, so a permission grant and a picked
     * file share one number.
     */
    public static final int CHOOSE_PHOTO_REQUEST_CODE = 204;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    public static final int PDF_PICKER = 103;
    /**
     * These four values are the preview slots that typeImg can point at; a photo result goes to
     * exactly one of them.
     */
    private static final int TYPE_PROFILE = 0;
    private static final int TYPE_PASSPORT = 1;
    private static final int TYPE_NIC_FRONT = 2;
    private static final int TYPE_NIC_BACK = 3;
    /**
     * This value is sent as the document type and tells the server which of the Base64 fields it
     * should read.
     */
    private static final String DOC_TYPE_PASS = "Passport";
    private static final String DOC_TYPE_ID = "NationalID";
    private static final String ACCOUNT_TYPE_PERSONAL = "Personal";
    private static final String DISCOUNT_PAGE_SIGNUP = "Signup";
    private static final String BIRTH_DATE_PICKER = "BirthDatePicker";

    /**
     * The last entry of each list is the hint shown until a choice is made (see HintAdapter).
     */
    private static final List<String> GENDERS = Arrays.asList("Male", "Female", "Gender");
    /**
     * The chosen entry is sent as the promotion source.
     */
    private static final List<String> REFERENCES = Arrays.asList("Google", "Facebook", "Instagram",
            "Friend or family", "Other", "How did you hear about us?");

    /**
     * Both permissions are checked together for all three photo actions, including the PDF and
     * library pickers.
     */
    String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, CAMERA};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_personal)
    CardView mCardViewPersonal;
    @BindView(R.id.cv_business)
    CardView mCardViewBusiness;
    @BindView(R.id.et_firstName)
    EditText mEditTextFirstName;
    @BindView(R.id.et_last_name)
    EditText mEditTextLastName;
    @BindView(R.id.et_email)
    EditText mEditTextEmail;
    @BindView(R.id.et_password)
    EditText mEditTextPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEditTextConfirmPassword;
    @BindView(R.id.et_Phone)
    EditText mEditTextPhone;
    @BindView(R.id.et_address1)
    EditText mEditTextAddress1;
    @BindView(R.id.et_address2)
    EditText mEditTextAddress2;
    @BindView(R.id.et_postal_code)
    EditText mEditTextPostalCode;
    @BindView(R.id.et_birth_date)
    CustomEditText etBirthDate;
    @BindView(R.id.spGender)
    AppCompatSpinner spGender;
    @BindView(R.id.layout_loader)
    FrameLayout layoutLoader;
    @BindView(R.id.layout_nic)
    LinearLayout layoutNic;
    @BindView(R.id.layout_passport)
    FrameLayout layoutPassport;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoader;
    @BindView(R.id.rg_id_passport)
    RadioGroup rgIDPassport;
    @BindView(R.id.rb_nic)
    RadioButton rbNIC;
    @BindView(R.id.rb_passport)
    RadioButton rbPassport;
    @BindView(R.id.iv_camera_icon)
    ImageView ivCameraIcon;
    @BindView(R.id.iv_camera)
    RoundedImageView ivCamera;
    @BindView(R.id.ib_passport)
    RoundedImageView ibPassport;
    @BindView(R.id.ib_front)
    RoundedImageView ibFront;
    @BindView(R.id.ib_back)
    RoundedImageView ibBack;
    @BindView(R.id.btn_next)
    Button mCustomButtonNext;
    @BindView(R.id.et_nickname)
    EditText mEditTextNickName;
    @BindView(R.id.et_country)
    EditText mEditTextCountry;
    @BindView(R.id.et_state_province)
    EditText mEditTextState;
    @BindView(R.id.et_city)
    EditText mEditTextCity;
    @BindView(R.id.referenceSpinner)
    Spinner referenceSpinner;
    @BindView(R.id.fab_chat)
    FloatingActionButton fabChat;
    @BindView(R.id.et_country_code)
    EditText mEditTextCountryCode;
    @BindView(R.id.et_PromoCode)
    EditText mEditTextPromoCode;
    @BindView(R.id.termsNConditionsCheckbox)
    AppCompatCheckBox termsNConditionsCheckbox;
    @BindView(R.id.btnRedeem)
    RoundedButton btnRedeem;
    @BindView(R.id.addressDetailsTv)
    TextView addressDetailsTv;

    private Context context;
    /**
     * This is passed to the country dialog; it becomes false after the first accepted country.
     */
    private boolean firstTime = true;
    /**
     * Set by the latest availability check; a tap on the chat button reads it.
     */
    private boolean isAgentAvailable = false;
    /**
     * Set by capturePhoto and read when the camera result comes back.
     */
    private Uri outputFileUri;
    /**
     * An empty string means no profile photo. new File("") then has length 0, and attemptSignUp
     * skips the upload.
     */
    private String filePathProfile = "";
    /**
     * Each click handler sets this before opening the dialog, so only one slot can be waiting for
     * a result at a time.
     */
    private int typeImg = TYPE_PROFILE;

    /**
     * Base64 contents and MIME types of the identity documents. Only the set matching the checked
     * radio button is sent.
     */
    private String b64Passport;
    private String b64NIC_Front;
    private String b64NIC_Back;
    /**
     * These come from the file extension through getMimeType and may be null.
     */
    private String typePassport;
    private String typeNIC_Front;
    private String typeNIC_Back;

    /**
     * A promo code the server accepted; sent with the new account.
     */
    private String redeemedPromoCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before resources load, so the error messages and dialogs use the
        // chosen language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        context = this;
        // Binding must follow setContentView and come before initViews and setupChatButton, which
        // use the bound views.
        ButterKnife.bind(this);
        setToolbar();
        initViews();
        setupChatButton();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // Calling setSupportActionBar just above makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.backbtn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow goes through the same back path as the device key.
        onBackPressed();
        return true;
    }

    private void initViews() {
        addressDetailsTv.setText(getString(R.string.address_detail));
        rbNIC.setChecked(true);
        // setChecked does not fire the @OnClick binding, so the handler is called directly to show
        // the ID-card layout and hide the passport one.
        onRadioButtonClicked(rbNIC);

        HintAdapter genderAdapter = new HintAdapter(context, android.R.layout.simple_spinner_dropdown_item, GENDERS);
        spGender.setAdapter(genderAdapter);
        // Position getCount() is the entry just past the counted ones, which is the hint.
        // Submitting without a choice therefore sends "".
        spGender.setSelection(genderAdapter.getCount());

        HintAdapter referenceAdapter = new HintAdapter(context, android.R.layout.simple_spinner_dropdown_item, REFERENCES);
        referenceSpinner.setAdapter(referenceAdapter);
        referenceSpinner.setSelection(referenceAdapter.getCount());

        // A non-focusable field opens the picker on tap instead of the keyboard.
        etBirthDate.setFocusable(false);
        etBirthDate.setOnClickListener(v -> {
            DateYearlyPicker picker = new DateYearlyPicker();
            picker.setCallbackListener((year, month, day) ->
                    etBirthDate.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)));
            picker.show(getSupportFragmentManager(), BIRTH_DATE_PICKER);
        });
        // The country and its dial code can only be set through their dialogs.
        mEditTextCountry.setFocusable(false);
        mEditTextCountryCode.setFocusable(false);

        // A leading space or zero clears the phone field; the number follows the country code.
        mEditTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "0" or " " as the first character empties the field. The setText call
                // fires this watcher again with empty text, which passes the check and ends the
                // loop.
                String str = mEditTextPhone.getText().toString();
                if (str.startsWith(" ") || str.startsWith("0")) {
                    mEditTextPhone.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.rb_nic, R.id.rb_passport})
    public void onRadioButtonClicked(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rb_nic:
                if (checked) {
                    layoutNic.setVisibility(View.VISIBLE);
                    layoutPassport.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_passport:
                if (checked) {
                    layoutPassport.setVisibility(View.VISIBLE);
                    layoutNic.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick(R.id.iv_camera)
    void onClickCamera() {
        // The slot is chosen before the dialog opens. The document slots pass true to newInstance,
        // and the profile slot passes false.
        typeImg = TYPE_PROFILE;
        CaptureAndSelectPhotoDialog.newInstance(false).show(getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_passport)
    void onClickPassport() {
        typeImg = TYPE_PASSPORT;
        CaptureAndSelectPhotoDialog.newInstance(true).show(getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_front)
    void onClickFront() {
        typeImg = TYPE_NIC_FRONT;
        CaptureAndSelectPhotoDialog.newInstance(true).show(getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.ib_back)
    void onClickBack() {
        typeImg = TYPE_NIC_BACK;
        CaptureAndSelectPhotoDialog.newInstance(true).show(getSupportFragmentManager(), "User Bottom Sheet");
    }

    @OnClick(R.id.et_country)
    void onCountryClick() {
        AlertOP.showCountryDialog(context, ConstantLists.getCountryList(), firstTime, (which, strCountry) -> {
            // The text changes only when the first callback argument is not 99999; firstTime is
            // cleared at the same moment.
            if (which != 99999) {
                firstTime = false;
                mEditTextCountry.setText(strCountry);
            }
        });
    }

    @OnClick(R.id.et_country_code)
    void onCountryCodeClick() {
        AlertOP.showCountryCodesDialog(context, true, (which, strCountry) -> {
            if (which != 99999) {
                mEditTextCountryCode.setText(strCountry);
            }
        });
    }

    @OnClick(R.id.termsNConditionsTv)
    void onTermsNConditionsClick() {
        // This only shows the terms; accepting them is the checkbox that attemptSignUp checks.
        startActivity(new Intent(context, TermsAndConditionsActivity.class));
    }

    @OnClick(R.id.btn_next)
    void onNextClick() {
        // The keyboard is closed first, so field errors and alerts are not hidden behind it.
        KeyboardOp.hide(context);
        attemptSignUp();
    }

    /**
     * Checks the code with the server before it is accepted; an accepted code locks the field.
     */
    @OnClick(R.id.btnRedeem)
    void onRedeemPromoCodeClick() {
        KeyboardOp.hide(context);
        mEditTextPromoCode.setError(null);
        final String promoCode = mEditTextPromoCode.getText().toString().trim();
        if (StringValidations.isEmpty(promoCode)) {
            mEditTextPromoCode.setError(getString(R.string.error_field_required));
            mEditTextPromoCode.requestFocus();
            return;
        }
        // Every callback below hides the loader again, whatever the outcome.
        showLoader();
        RequestParams params = new RequestParams();
        params.put(Keys.COUPON_CODE, promoCode);
        params.put(Keys.DISCOUNT_PAGE, DISCOUNT_PAGE_SIGNUP);
        RestClient.get(Constants_API.KSKValidateCoupon, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoader();
                AlertOP.showAlert(context, null, ResponseParser.getErrorMessage(statusCode));
                // After a 401 a new token is requested, but the coupon request is not repeated, so
                // the user has to tap Redeem again.
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hideLoader();
                try {
                    PromoCodeSignupResponse response = new Gson().fromJson(responseString, PromoCodeSignupResponse.class);
                    // A code counts as accepted only when all four checks hold. Any other reply,
                    // or a parse exception, shows the invalid-coupon alert and leaves the field
                    // editable.
                    if (!new ResponseParser(responseString).isFailed() && response != null
                            && Boolean.TRUE.equals(response.getStatus()) && response.getCouponObj() != null) {
                        redeemedPromoCode = promoCode;
                        // Locking the field and button keeps the stored code equal to the text on
                        // screen.
                        mEditTextPromoCode.setEnabled(false);
                        btnRedeem.setEnabled(false);
                        Toast.makeText(context, R.string.promo_code_added_successfully, Toast.LENGTH_LONG).show();
                    } else {
                        AlertOP.showAlert(context, null, getString(R.string.error_invalid_coupon));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertOP.showAlert(context, null, getString(R.string.error_invalid_coupon));
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is reported.
     */
    private void attemptSignUp() {
        // Errors from an earlier attempt are cleared, so only the first failure of this attempt
        // shows.
        removeErrors();

        String strFirstName = mEditTextFirstName.getText().toString();
        String strLastName = mEditTextLastName.getText().toString();
        String strEmail = mEditTextEmail.getText().toString().trim();
        String strPassword = mEditTextPassword.getText().toString();
        String strConfirmPassword = mEditTextConfirmPassword.getText().toString();
        String strPhone = mEditTextPhone.getText().toString();
        String countryCode = mEditTextCountryCode.getText().toString();
        String strNickName = mEditTextNickName.getText().toString();
        String strCountry = mEditTextCountry.getText().toString();
        String strState = mEditTextState.getText().toString();
        String strCity = mEditTextCity.getText().toString();
        String strAddress1 = mEditTextAddress1.getText().toString();
        String strAddress2 = mEditTextAddress2.getText().toString();
        String strPostalCode = mEditTextPostalCode.getText().toString();

        View focusView = null;
        String alertMessage = null;

        // Example: with an empty e-mail and a 3-character password, only the e-mail error appears,
        // because the else-if chain stops at the first failing check.
        if (StringValidations.isEmpty(strFirstName.trim())) {
            mEditTextFirstName.setError(getString(R.string.error_field_required));
            focusView = mEditTextFirstName;
        } else if (!StringValidations.isNameValid(strFirstName)) {
            mEditTextFirstName.setError(getString(R.string.error_invalid_name));
            focusView = mEditTextFirstName;
        } else if (StringValidations.isEmpty(strLastName.trim())) {
            mEditTextLastName.setError(getString(R.string.error_field_required));
            focusView = mEditTextLastName;
        } else if (!StringValidations.isNameValid(strLastName)) {
            mEditTextLastName.setError(getString(R.string.error_invalid_name));
            focusView = mEditTextLastName;
        } else if (StringValidations.isEmpty(strEmail)) {
            mEditTextEmail.setError(getString(R.string.error_field_required));
            focusView = mEditTextEmail;
        } else if (!StringValidations.isEmailValid(strEmail)) {
            mEditTextEmail.setError(getString(R.string.error_invalid_email));
            focusView = mEditTextEmail;
        } else if (StringValidations.isEmpty(strPassword)) {
            mEditTextPassword.setError(getString(R.string.error_field_required));
            focusView = mEditTextPassword;
        } else if (strPassword.length() < 6) {
            mEditTextPassword.setError(getString(R.string.error_incorrect_password));
            focusView = mEditTextPassword;
        } else if (!strPassword.equals(strConfirmPassword)) {
            mEditTextConfirmPassword.setError(getString(R.string.error_password_mismatch));
            focusView = mEditTextConfirmPassword;
        } else if (StringValidations.isEmpty(strPhone.trim())) {
            mEditTextPhone.setError(getString(R.string.error_field_required));
            focusView = mEditTextPhone;
        } else if (!StringValidations.isPhoneValid(strPhone)) {
            mEditTextPhone.setError(getString(R.string.error_invalid_phone));
            focusView = mEditTextPhone;
        } else if (StringValidations.isEmpty(countryCode) || countryCode.equalsIgnoreCase(getString(R.string.code))) {
            alertMessage = getString(R.string.please_select_county_code);
        } else if (StringValidations.isEmpty(strNickName.trim())) {
            mEditTextNickName.setError(getString(R.string.error_field_required));
            focusView = mEditTextNickName;
        } else if (StringValidations.isEmpty(strCountry)) {
            // The country field is checked only for being empty. State, second address line,
            // postal code, birth date, gender and source are optional.
            alertMessage = getString(R.string.please_select_county);
        } else if (StringValidations.isEmpty(strCity.trim())) {
            mEditTextCity.setError(getString(R.string.error_field_required));
            focusView = mEditTextCity;
        } else if (StringValidations.isEmpty(strAddress1.trim())) {
            mEditTextAddress1.setError(getString(R.string.error_field_required));
            focusView = mEditTextAddress1;
        } else if (!termsNConditionsCheckbox.isChecked()) {
            alertMessage = getString(R.string.error_accept_terms);
        }

        // Field errors only move focus. Alert messages cover the fields that cannot show an error,
        // such as the dialog-filled ones and the checkbox.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }
        if (alertMessage != null) {
            AlertOP.showAlert(context, getString(R.string.alert), alertMessage);
            return;
        }

        // The unselected document set is dropped.
        String docType;
        // The other set is cleared for good. After switching document kind and submitting again,
        // those files must be picked again.
        if (rbPassport.isChecked()) {
            docType = DOC_TYPE_PASS;
            b64NIC_Front = null;
            b64NIC_Back = null;
            typeNIC_Front = null;
            typeNIC_Back = null;
        } else {
            docType = DOC_TYPE_ID;
            b64Passport = null;
            typePassport = null;
        }

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(Keys.FIRST_NAME, strFirstName.trim());
        parameters.put(Keys.LAST_NAME, strLastName.trim());
        // The e-mail is sent both as the username and as the e-mail address.
        parameters.put(Keys.USERNAME, strEmail);
        parameters.put(Keys.EMAIL, strEmail);
        parameters.put(Keys.PASSWORD_CAP, strPassword);
        // Sent as "code-number", the form the profile screens split.
        parameters.put(Keys.PHONE, countryCode + "-" + strPhone.trim());
        parameters.put(Keys.Gender, getSpinnerChoice(spGender));
        // The picker's "yyyy-MM-dd" text is sent as it stands, or "" when no date was picked.
        parameters.put(Keys.DOB, etBirthDate.getText().toString());
        parameters.put(Keys.NICK_NAME, strNickName.trim());
        parameters.put(Keys.ADDRESS_1, strAddress1.trim());
        parameters.put(Keys.ADDRESS_2, strAddress2.trim());
        parameters.put(Keys.CITY, strCity.trim());
        parameters.put(Keys.STATE, strState.trim());
        parameters.put(Keys.COUNTRY, strCountry.trim());
        parameters.put(Keys.POSTAL_CODE, strPostalCode.trim());
        parameters.put(Keys.AccountType, ACCOUNT_TYPE_PERSONAL);
        parameters.put(Keys.DOCUMENT_TYPE, docType);
        parameters.put(Keys.PASSPORT, b64Passport);
        parameters.put(Keys.ID_FRONT, b64NIC_Front);
        parameters.put(Keys.ID_BACK, b64NIC_Back);
        parameters.put(Keys.TYPE_PASSPORT, typePassport);
        parameters.put(Keys.TYPE_ID_FRONT, typeNIC_Front);
        parameters.put(Keys.TYPE_ID_BACK, typeNIC_Back);
        parameters.put(Keys.PromoCode, redeemedPromoCode);
        parameters.put(Keys.PromotionSource, getSpinnerChoice(referenceSpinner));
        parameters.put(Keys.IS_ANDROID_PLATFORM, true);

        // A path that is empty or missing gives length 0, and the account is created without a
        // photo.
        File file = new File(filePathProfile);
        if (file.length() > 0) {
            File resized = new File(getCacheDir(), "profile_upload.jpg");
            // The fixed cache file is deleted first, so a copy left by an earlier attempt cannot
            // pass the length check below.
            resized.delete();
            resizeImage(resized);
            // If decoding or writing fails, the resized file stays empty and the original file is
            // uploaded instead.
            uploadImage(resized.length() > 0 ? resized : file, parameters);
        } else {
            callCreateAccountService(parameters);
        }
    }

    /**
     * The chosen entry, or "" while the hint (the entry past the listed ones) is shown.
     */
    private String getSpinnerChoice(Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        // A spinner with nothing selected reports position -1, which also gives "".
        if (position < 0 || position >= spinner.getAdapter().getCount())
            return "";
        return spinner.getSelectedItem().toString();
    }

    private void removeErrors() {
        mEditTextFirstName.setError(null);
        mEditTextLastName.setError(null);
        mEditTextEmail.setError(null);
        mEditTextPassword.setError(null);
        mEditTextConfirmPassword.setError(null);
        mEditTextPhone.setError(null);
        mEditTextNickName.setError(null);
        mEditTextCity.setError(null);
        mEditTextAddress1.setError(null);
    }

    /**
     * Sends the profile photo first and the account with the returned "Result" as "Image". Without
     * a result the account is still created, without a photo.
     */
    private void uploadImage(File imageFile, HashMap<String, Object> parameters) {
        showLoader();
        Builders.Any.B ion = Ion.with(context).load("POST", Constants_API.URL_UPLOAD_PROFILE);
        ion.setMultipartContentType("multipart/form-data");
        // The photo is sent as one JPEG multipart part under the profile-image key.
        ion.setMultipartFile(Keys.PROFILE_IMAGE, "image/jpeg", imageFile);
        ion.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failed request and a reply without the key both end in the toast; the
                // exception is not inspected.
                if (result != null && result.has(Keys.DATA_ITEM_JSON_WEBSERVICE)) {
                    parameters.put(Keys.IMAGE, result.get(Keys.DATA_ITEM_JSON_WEBSERVICE).getAsString());
                } else {
                    Toast.makeText(context, "Unable to Upload Image", Toast.LENGTH_SHORT).show();
                }
                // The account request follows in either case, so a failed photo upload never
                // blocks sign-up.
                callCreateAccountService(parameters);
            }
        });
    }

    private void callCreateAccountService(HashMap<String, Object> parameters) {
        showLoader();
        StringEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The fields travel nested under one PARAMETERS object instead of at the top level of
            // the body.
            jsonObject.put(Keys.PARAMETERS, new JSONObject(parameters));
            // UTF-8 keeps non-ASCII names and addresses intact in the body.
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(Keys.CONTENT_TYPE, Keys.APPLICATION_JSON));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestClient.post(context, Constants_API.KSKCreateAccountv1, entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoader();
                AlertOP.showAlert(context, null, ResponseParser.getErrorMessage(statusCode));
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hideLoader();
                ResponseParser parser = new ResponseParser(responseString);
                // A server-side failure can arrive with a success status, so the body is checked
                // as well.
                if (parser.isFailed()) {
                    String message = parser.getStatusMessage();
                    // The check is case-insensitive. A message such as "Email already registered"
                    // shows the localized duplicate-e-mail text, and any other message is shown as
                    // sent.
                    if (message != null && message.toLowerCase().contains("already")) {
                        AlertOP.showAlert(context, null, getString(R.string.error_email_exist));
                    } else {
                        AlertOP.showAlert(context, null, message);
                    }
                    return;
                }
                try {
                    // Parsing through JSONObject first makes a malformed body throw, which the
                    // catch reports as a general error.
                    LoginInfo loginInfo = new Gson().fromJson(new JSONObject(responseString).toString(), LoginInfo.class);
                    if (loginInfo != null && loginInfo.getNewAccount() != null
                            && StringValidations.isNonEmpty(loginInfo.getNewAccount().getAccountNumberC())) {
                        gotoEmailVerification(loginInfo.getNewAccount());
                    } else {
                        AlertOP.showAlert(context, null, getString(R.string.somethingwentwrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertOP.showAlert(context, null, getString(R.string.somethingwentwrong));
                }
            }
        });
    }

    /**
     * The new account's number and id are stored first: the verification screen loads the profile
     * with them.
     */
    private void gotoEmailVerification(NewAccount newAccount) {
        UserSharedPreference.saveUserAccountNumber(newAccount.getAccountNumberC());
        UserSharedPreference.saveUserAccountID(newAccount.getId());
        // The account type is saved along with the ids, as the value this screen always sends.
        UserSharedPreference.saveAccountType(ACCOUNT_TYPE_PERSONAL);

        String email = StringValidations.isNonEmpty(newAccount.getPersonEmail())
                ? newAccount.getPersonEmail() : mEditTextEmail.getText().toString().trim();
        Intent intent = new Intent(context, app.com.boxit4me.activities.signup.EmailVerifyActivity.class);
        intent.putExtra("EmailAddress", email);
        intent.putExtra("AccountId", newAccount.getId());
        intent.putExtra("accountNumber", newAccount.getAccountNumberC());
        startActivity(intent);
        // Finishing removes the filled form, so back from verification cannot submit it again.
        finish();
    }

    private void resizeImage(File imgFile) {
        // The photo is re-encoded as JPEG at quality 80 without changing its pixel size. If it
        // cannot be decoded, nothing is written.
        Bitmap originalPhoto = BitmapFactory.decodeFile(filePathProfile);
        if (originalPhoto == null) {
            Log.e(TAG, "Error decoding bitmap");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(imgFile)) {
            originalPhoto.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, "Error writing bitmap", e);
            // The partial file is removed so the caller sees length 0 and falls back to the
            // original.
            imgFile.delete();
        }
    }

    /**
     * Called by CaptureAndSelectPhotoDialog. Without both permissions this only asks for them; a
     * grant re-enters here through onRequestPermissionsResult.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (!marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(IMAGE_CAPTURE_REQUEST_CODE, this, PERMISSIONS);
        } else if (hasCamera()) {
            // The timestamp gives each capture its own file name.
            String fileName = "UserImage_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            File photo = new File(Environment.getExternalStorageDirectory(), fileName);
            Uri outputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(context, "app.com.boxit4me.provider", photo);
            } else {
                outputUri = Uri.fromFile(photo);
            }
            // The plain file URI is kept for onActivityResult, whatever URI the camera was given.
            outputFileUri = Uri.fromFile(photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, IMAGE_CAPTURE);
        }
    }

    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            Intent photoPicker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            photoPicker.setType("image/*");
            // The picker offers only images, and the type is also set as EXTRA_MIME_TYPES.
            photoPicker.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(photoPicker, IMAGE_LIBRARY);
        } else {
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(CHOOSE_PHOTO_REQUEST_CODE, this, PERMISSIONS);
        }
    }

    public void uploadDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (marshMallowPermission.checkPermissionForExternalStorageAndCamera(context, PERMISSIONS)) {
            Intent photoPicker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            photoPicker.setType("application/pdf");
            photoPicker.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
            startActivityForResult(photoPicker, PDF_PICKER);
        } else {
            // The request code is PDF_PICKER, so a grant comes back through the PDF_PICKER case
            // and reopens this picker.
            marshMallowPermission.requestPermissionForExternalStorageAndCamera(PDF_PICKER, this, PERMISSIONS);
        }
    }

    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides; an empty array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case IMAGE_CAPTURE_REQUEST_CODE:
                if (granted)
                    capturePhoto();
                else
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                break;
            case CHOOSE_PHOTO_REQUEST_CODE:
                if (granted)
                    choosePhotoVideoFromLibrary();
                else
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                break;
            case PDF_PICKER:
                if (granted)
                    uploadDocument();
                else
                    Toast.makeText(context, R.string.camera_permission_not_granted, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the slot and its stored data
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Any exception thrown while showing or encoding is printed and swallowed, so a bad file
        // leaves the slot as it was.
        try {
            switch (requestCode) {
                case IMAGE_CAPTURE:
                    // With EXTRA_OUTPUT the camera may return no data, so the saved URI is used.
                    showImage(outputFileUri);
                    break;
                case IMAGE_LIBRARY:
                case PDF_PICKER:
                    Uri uri = data.getData();
                    if (uri != null) {
                        showImage(uri);
                    } else {
                        Toast.makeText(context, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showImage(Uri resultUri) {
        // The profile preview is the default, and the document cases below replace it.
        RoundedImageView imageViewPreview = ivCamera;
        String pathFromUri = UtilRealPath.getPathFromUri(context, resultUri);
        switch (typeImg) {
            case TYPE_PROFILE:
                // A URI that cannot be turned into a path leaves "", so no profile upload happens.
                filePathProfile = pathFromUri != null ? pathFromUri : "";
                ivCameraIcon.setVisibility(View.GONE);
                break;
            case TYPE_PASSPORT:
                imageViewPreview = ibPassport;
                // The MIME type comes from the path's extension, so a path with no known extension
                // stores null.
                typePassport = getMimeType(pathFromUri);
                break;
            case TYPE_NIC_FRONT:
                imageViewPreview = ibFront;
                typeNIC_Front = getMimeType(pathFromUri);
                break;
            case TYPE_NIC_BACK:
                imageViewPreview = ibBack;
                typeNIC_Back = getMimeType(pathFromUri);
                break;
        }
        // A file counts as a PDF when either the URI or the path ends in "pdf". Everything else is
        // treated as an image.
        if (resultUri.toString().endsWith("pdf") || (pathFromUri != null && pathFromUri.endsWith("pdf"))) {
            encodePDFToBase64Binary(pathFromUri);
            imageViewPreview.setImageResource(R.drawable.ic_pdf);
        } else {
            // The data is read from the file path, while Glide loads the preview from the URI.
            encodeImageToBase64Binary(pathFromUri);
            Glide.with(context)
                    .asBitmap()
                    .load(resultUri)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageViewPreview) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // Only the profile photo is shown as a circle.
                            if (typeImg == TYPE_PROFILE) {
                                drawable.setCircular(true);
                            }
                            getView().setImageDrawable(drawable);
                        }
                    });
        }
    }

    private void encodeImageToBase64Binary(String imageFile) {
        // The profile photo is never encoded here; attemptSignUp uploads it as a file.
        if (typeImg == TYPE_PROFILE || imageFile == null)
            return;
        try {
            File file = new File(imageFile);
            // An empty or missing file leaves the slot's previous data in place.
            if (file.length() <= 0) return;
            Bitmap bm;
            try (FileInputStream fis = new FileInputStream(file)) {
                bm = BitmapFactory.decodeStream(fis);
            }
            // ImageOP gets the file path along with the bitmap and may return a rotated bitmap,
            // which is what gets compressed.
            bm = ImageOP.rotateImageIfNeeded(bm, file.getPath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The document is re-encoded at JPEG quality 75. Base64.DEFAULT adds line breaks to
            // the text, unlike the NO_WRAP used for PDFs.
            bm.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            storeDocument(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void encodePDFToBase64Binary(String path) {
        if (typeImg == TYPE_PROFILE || path == null)
            return;
        try {
            File file = new File(path);
            if (file.length() <= 0) return;
            InputStream is = new FileInputStream(file);
            // The file is read in fixed-size chunks until read returns -1, and the chunks are
            // joined in bos.
            byte[] buffer = new byte[11264];
            int bytesRead;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            is.close();
            // The PDF bytes are sent unchanged, as one unbroken Base64 line.
            storeDocument(Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void storeDocument(String base64) {
        // TYPE_PROFILE has no case, so a profile result never overwrites document data.
        switch (typeImg) {
            case TYPE_PASSPORT:
                b64Passport = base64;
                break;
            case TYPE_NIC_FRONT:
                b64NIC_Front = base64;
                break;
            case TYPE_NIC_BACK:
                b64NIC_Back = base64;
                break;
        }
    }

    /**
     * The MIME type for the path's extension, or null when it maps to none.
     */
    private static String getMimeType(String url) {
        // For example, "/storage/scan.pdf" gives "pdf", which maps to "application/pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    /**
     * Asks whether chat agents are online and tints the button: accent when they are, grey
     * otherwise.
     */
    private void setupChatButton() {
        // Any exception while configuring the check is logged, and the button keeps its current
        // tint.
        try {
            ChatConfiguration chatConfiguration = new ChatConfiguration
                    .Builder("YOUR_ORG_ID", "YOUR_BUTTON_ID", "YOUR_DEPLOYMENT_ID", "d.la1-c1-frf.salesforceliveagent.com")
                    .build();
            ChatCore.configureAgentAvailability(chatConfiguration)
                    .check().onResult((Async<?> async, AvailabilityState state) -> {
                switch (state.getStatus()) {
                    case AgentsAvailable:
                        isAgentAvailable = true;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
                        break;
                    case NoAgentsAvailable:
                    // An unknown state is treated the same as no agents.
                    case Unknown:
                        isAgentAvailable = false;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                        break;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setupChatButton: " + e.getMessage());
        }
    }

    @OnClick(R.id.fab_chat)
    void onAboutChat() {
        // When no agent was seen, the check runs again in the background. The button turns grey
        // and an alert shows meanwhile, and a later positive result tints it accent again.
        if (isAgentAvailable) {
            Activities.startChat(context);
        } else {
            setupChatButton();
            fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.no_agents_available));
        }
    }

    void showLoader() {
        layoutLoader.setVisibility(View.VISIBLE);
        // The status bar takes the loader's colour while the overlay covers the form.
        changeStatusBarColor(ColorOp.getColor(context, R.color.statusBarColorLoader));
    }

    void hideLoader() {
        layoutLoader.setVisibility(View.GONE);
        // Hiding the loader sets the status bar to green.
        changeStatusBarColor(ColorOp.getColor(context, R.color.green));
    }

    void changeStatusBarColor(int color) {
        // setStatusBarColor exists only from API 21, and the system-bar-backgrounds flag is needed
        // for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
