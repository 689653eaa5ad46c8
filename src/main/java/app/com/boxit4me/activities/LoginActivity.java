/*
 * Logs a user in with email and password, then loads their profile and sends them to the next
 * screen. attemptLogin validates both fields, and callLoginService posts the Base64-encoded
 * credentials inside a "parameters" JSON object to KSKGetAccountInfoPost. A non-empty account
 * number in the reply saves two pricing values and chains into getProfileData. That call stores
 * the profile and account fields in shared preferences, requests account settings, and routes to
 * PIN entry, subscription or home. One loader overlay stays up across both requests and is hidden
 * by whichever step ends the chain.
 */
package app.com.boxit4me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.items.LoginBO.LoginInfo;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.WebServiceUtils;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    private final static String AUTO_LOGIN_KEY = "AUTO_LOGIN_KEY";
    /**
     * Set to this activity in onCreate and passed to keyboard, loader, REST and preference
     * helpers.
     */
    private Context context;
    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoader;
    @BindView(R.id.layout_loader)
    FrameLayout layoutLoader;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // Binding must come before the listener below, since etPassword is null until then.
        ButterKnife.bind(this);

        // The keyboard's Done action on the password field hides the keyboard and submits like the
        // login button. Other actions return false so their default handling still runs.
        etPassword.setOnEditorActionListener((v, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                KeyboardOp.hide(context);
                attemptLogin();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @OnClick({R.id.btn_login})
    public void onLoginClick() {
        // Hides the keyboard first so validation errors and the loader are not covered by it.
        KeyboardOp.hide(context);
        attemptLogin();
    }

    @OnClick(R.id.tv_signup)
    public void onSignUpClick() {
        Intent intent = new Intent(context, SelectUserActivity.class);
        // Clearing the task makes the sign-up screen the new root, and finish removes this login
        // screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_forgot_password)
    public void onForgotPasswordClick() {
        // This screen stays in the back stack, and the typed email is forwarded only when
        // non-empty so the next screen can prefill it.
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        if (StringValidations.isNonEmpty(etEmail.getText().toString()))
            intent.putExtra("Email", etEmail.getText().toString());

        startActivity(intent);
    }

    /**
     * The password is checked before the email, so when both fail both show errors but focus lands
     * on the email field. For example, an empty email with password "abc" marks the password too
     * short (3 < 6), marks the email required, and focuses the email.
     */
    private void attemptLogin() {
        // Reset errors.
        etEmail.setError(null);
        etPassword.setError(null);

        // Store values at the time of the login attempt.
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (StringValidations.isEmpty(password)) {
            etPassword.setError(getString(R.string.error_field_required));
            focusView = etPassword;
            cancel = true;
        } else if (password.length() < 6) {
            etPassword.setError(getString(R.string.error_incorrect_password));
            focusView = etPassword;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.error_field_required));
            focusView = etEmail;
            cancel = true;
        } else if (!StringValidations.isEmailValid(email)) {
            etEmail.setError(getString(R.string.error_invalid_email));
            focusView = etEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            callLoginService(email, password);
        }
    }

    private void callLoginService(String email, String password) {
        showLoader();

        StringEntity userEntity = null;

        Map<String, String> reqBody = new HashMap<String, String>();
        try {
            // Both values are Base64-encoded before going into the JSON. The body becomes
            // {"parameters":{"userName":"…","password":"…"}} once it is wrapped below.
            reqBody.put("userName", WebServiceUtils.getBase64String(email));// return encoded string
            reqBody.put("password", WebServiceUtils.getBase64String(password));// return encoded string

            String requestParams = new Gson().toJson(reqBody);// return json of reqBody object

            requestParams = "{\"parameters\":" + requestParams + "}";// wrap the body in a parameters object

            // Sent as UTF-8 with an application/json content type.
            userEntity = new StringEntity(requestParams, "UTF-8");
            userEntity.setContentType(new BasicHeader("Content-Type", "application/json"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        RestClient.post(context, "KSKGetAccountInfoPost", userEntity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoader();
                String errorMsg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(LoginActivity.this, null, errorMsg);
                // On 401 CommonAPI requests a new token after the error alert. The login is not
                // retried automatically.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e(TAG, "onSuccess: " + statusCode);
                final ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    hideLoader();
                    // Whatever the server reason, a failed parse is reported as wrong email or
                    // password.
                    AlertOP.showAlert(LoginActivity.this, null, getString(R.string.error_invalid_email_or_pass));
                } else {
                    try {

                        // get json object
                        JSONObject jsonObject = new JSONObject(responseString);

                        Gson gson = new Gson();
                        // The whole reply is mapped onto LoginInfo by Gson. A missing nested
                        // account raises an exception, which the catch reports as invalid
                        // credentials.
                        LoginInfo mLoginInfo = gson.fromJson(jsonObject.toString(), LoginInfo.class);

                        if (mLoginInfo != null) {
                            // A non-empty account number is the only success signal. On this path
                            // the loader stays visible, because getProfileData hides it when its
                            // own reply arrives.
                            if (StringValidations.isNonEmpty(mLoginInfo.getNewAccount().getAccountNumberC())) {
                                // Save insurance threshold and weight increase factor
                                UserSharedPreference.saveInsuranceThreshold(mLoginInfo.getInsuranceThreshold());
                                UserSharedPreference.saveWeightIncreaseFactor(mLoginInfo.getWeightIncreaseFactor());
                                // The subscription id is passed along, but only the account number
                                // goes into the profile request.
                                getProfileData(mLoginInfo.getNewAccount().getAccountNumberC(), mLoginInfo.getNewAccount().getSubscriptionIdC());
                            } else {
                                hideLoader();
                                AlertOP.showAlert(LoginActivity.this, null, getString(R.string.error_invalid_email_or_pass));
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                        hideLoader();
                        AlertOP.showAlert(LoginActivity.this, null, getString(R.string.error_invalid_email_or_pass));
                    }
                }
            }
        });
    }

    private void getProfileData(String accountNumber, String subscriptionId) {

        // The profile is fetched with a GET whose only parameter is the account number.
        RequestParams params = new RequestParams();
        params.put("AccountNumber", accountNumber);

        RestClient.get("KSKGetProfileData", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoader();
                String errorMsg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, errorMsg);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    final ResponseParser parser = new ResponseParser(responseString);
                    // The loader is hidden before the body is inspected, so any later exception is
                    // only printed and the user stays on this screen.
                    hideLoader();
                    if (parser.isFailed()) {
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    } else {
                        // get json object
                        JSONObject jsonObject = new JSONObject(responseString);

                        Gson gson = new Gson();
                        final ProfileDetailBO mProfileDetailBO = gson.fromJson(jsonObject.toString(), ProfileDetailBO.class);
                        if (mProfileDetailBO != null) {
                            if (mProfileDetailBO.getProfileResponse().getCurrentAccount() != null) {
                                final CurrentAccount mCurrentAccount = mProfileDetailBO.getProfileResponse().getCurrentAccount();
                                // runOnUiThread runs the block at once when already on the UI
                                // thread, and otherwise posts it there. It saves the full profile
                                // object plus the account number, id and type for later screens.
                                runOnUiThread(() -> {
                                    // Save user profile data to shared preferences
                                    ObjectSharedPreference.saveObject(mProfileDetailBO, KeysSharedPrefs.USER_INFO_KEY);

                                    // Save user account number
                                    UserSharedPreference.saveUserAccountNumber(mCurrentAccount.getAccountNumberC());

                                    // Save user account ID
                                    UserSharedPreference.saveUserAccountID(mCurrentAccount.getId());

                                    // Save user account type
                                    UserSharedPreference.saveAccountType(mCurrentAccount.getAccountType());


                                });

                                // Account settings are requested before navigating away, using
                                // this activity's context.
                                CommonAPI.getAccountSettings(context);

                                // Checks are ordered: an unverified account always goes to PIN
                                // entry, even if it is also premium and unpaid. Only a verified
                                // premium account with an unpaid subscription goes to the
                                // subscription screen, and every other account goes home.
                                if (!mCurrentAccount.isVerified())
                                    gotoPinEntry(mCurrentAccount);
                                else if (mCurrentAccount.isPremiumMembership() && !mCurrentAccount.isSubscriptionPaid())
                                    gotoSubscription();
                                else {
                                    gotoHome(mCurrentAccount);
                                }
                            }
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });

    }

    private void gotoSubscription() {
        // Finishing here means back from the subscription screen does not return to login.
        Intent intent = new Intent(this, ChooseSubscriptionActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoPinEntry(CurrentAccount mUser) {
        Intent intent = new Intent(this, PinEntryActivity.class);
        // Passes the phone, user name and this class's tag under "from", so the PIN screen
        // receives where it was launched from.
        intent.putExtra("Phone", mUser.getPhone());
        intent.putExtra("userName", mUser.getAccountUserNameC());
        intent.putExtra("from", TAG);
        startActivity(intent);
        finish();
    }

    private int getRemainingDaysCount(String date) {
        int diff;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date d1 = null;
        Date d2 = null;

        try {
            if (StringValidations.isNonEmpty(date)) {
                d1 = sdf.parse(date);
                d2 = new Date(System.currentTimeMillis());

                // in hours
                diff = (int) getDateDiff(d1, d2, TimeUnit.HOURS);

                return diff;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date1.getTime() - date2.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    private void gotoHome(CurrentAccount mUser) {
        // The logged-in flag is set only on this path, not for unverified or unpaid accounts.
        UserSharedPreference.saveIsUserLoggedIn(true);

        // Tags crash reports with the account id before leaving the screen.
        FirebaseCrashlytics.getInstance().setUserId(mUser.getId());
        Intent intent = new Intent(this, DrawerActivity.class);
        // Clearing the task makes the drawer screen the root, so back cannot return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void showLoader() {
        // Shows the overlay that covers the form and switches the status bar to the loader colour
        // for the whole login-and-profile chain.
        layoutLoader.setVisibility(View.VISIBLE);
        changeStatusBarColor(ColorOp.getColor(context, R.color.statusBarColorLoader));
    }

    void hideLoader() {
        // Restores the green status bar, which is the colour this screen uses when idle.
        layoutLoader.setVisibility(View.GONE);
        changeStatusBarColor(ColorOp.getColor(context, R.color.green));
    }

    void changeStatusBarColor(int color) {
        // The status bar colour can only be set from API 21, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
