/*
 * Runs the forgot-password screen, which takes an email address, checks it locally and asks the
 * server to send the account credentials to it. A tap on submit goes through attemptForgetPassword
 * and then callForgotPasswordService, which shows a loader overlay while the GET request runs. The
 * response handler hides the loader on every path. It then shows one of three alerts: the server's
 * failure message, an "address not found" message, or a confirmation whose OK button closes the
 * screen. Views must be bound in onCreate before any handler or helper touches them.
 */
package app.com.boxit4me.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.WebServiceUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Log tag used when the success status code is written to logcat.
     */
    private static final String TAG = "ForgotPasswordActivity";
    /**
     * Filled by the ButterKnife binding in onCreate, and optionally prefilled from the "Email"
     * intent extra.
     */
    @BindView(R.id.et_email)
    public EditText mEditTextEmail;
    /**
     * Not bound by annotation; it is looked up by id in onCreate.
     */
    Toolbar toolbar;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoader;
    @BindView(R.id.layout_loader)
    FrameLayout layoutLoader;
    /**
     * Set to this activity in onCreate and used by the loader helpers and the 401 token request.
     */
    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so string and other resources resolve in the locale chosen by
        // LocaleManager.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        context = this;

        // Must follow setContentView and come before the extras are read, because mEditTextEmail
        // is null until the binding runs.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // LoginActivity adds this extra only when its own email field is non-empty, so the field
        // here starts with what the user had typed.
        if (extras != null && extras.containsKey("Email")) {
            String mEmail = extras.getString("Email");

            if (StringValidations.isNonEmpty(mEmail))
                mEditTextEmail.setText(mEmail);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Finds the toolbar's title TextView by comparing each TextView child's text with the
        // title the toolbar holds right now, which is before the title is replaced below. Only the
        // first match gets the font and white colour.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    break;
                }
            }
        }
        // Shows the back arrow, and a tap on it is routed through onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.forgot_pass);
        toolbar.setNavigationIcon(R.drawable.backbtn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the back button and returns to the previous screen, and returning true
        // tells the framework the event was handled.
        onBackPressed();
        return true;
    }

    @OnClick({R.id.btn_submit})
    public void onSubmitClick(){
        attemptForgetPassword();
    }

    /**
     * Clears any old error, then rejects an empty address with "required" or a malformed one with
     * "invalid". On rejection it focuses the field and sends no request.
     */
    private void attemptForgetPassword() {

        // Reset errors.
        mEditTextEmail.setError(null);

        // Store values at the time of the request.
        String Email = mEditTextEmail.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid Email address.
        if (StringValidations.isEmpty(Email)) {
            mEditTextEmail.setError(getString(R.string.error_field_required));
            focusView = mEditTextEmail;
            cancel = true;
        } else if (!StringValidations.isEmailValid(Email)) {
            mEditTextEmail.setError(getString(R.string.error_invalid_email));
            focusView = mEditTextEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        } else {
            callForgotPasswordService(Email);
        }
    }

    /**
     * Shows the loader before the request; every branch of both callbacks hides it again.
     */
    private void callForgotPasswordService(String email) {
        showLoader();

        RequestParams params = new RequestParams();
        // The address is Base64-encoded by WebServiceUtils and sent as the "UserName" query
        // parameter of the KSKForgotPassword GET.
        params.put("UserName", WebServiceUtils.getBase64String(email));
        RestClient.get("KSKForgotPassword", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(final int statusCode, Header[] headers, final String responseString, Throwable throwable) {
                hideLoader();
                String errorMsg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(ForgotPasswordActivity.this,null, errorMsg);
                // On 401 a new token is requested through CommonAPI after the error alert is
                // shown. This request itself is not repeated.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e(TAG, "onSuccess: " + statusCode);
                final ResponseParser parser = new ResponseParser(responseString);
                // ResponseParser decides failure from the body, and the server's status message is
                // shown as is.
                if (parser.isFailed()) {
                    hideLoader();
                    AlertOP.showAlert(ForgotPasswordActivity.this,null, parser.getStatusMessage());
                } else {
                    try {
                        hideLoader();
                        // get json object
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws if "account" is absent, which lands in the catch. A
                        // JSON null comes back as the text "null", which the next check treats as
                        // an unknown address.
                        String accountStr = jsonObject.getString("account");
                        if (accountStr.equalsIgnoreCase("null"))
                            AlertOP.showAlert(ForgotPasswordActivity.this, getString(R.string.alert), getString(R.string.error_email_address_not_exist));
                        else {
                            // Dismissing the confirmation with OK finishes the activity, going
                            // back to whatever screen opened it.
                            AlertOP.showAlert(ForgotPasswordActivity.this, getString(R.string.reset), getString(R.string.email_sent_to_your_account_credentials), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        }

                    } catch (Exception error) {
                        error.printStackTrace();
                        // Any parsing error falls back to the generic message that ResponseParser
                        // maps from the HTTP status code.
                        AlertOP.showAlert(ForgotPasswordActivity.this, getString(R.string.alert), ResponseParser.getErrorMessage(statusCode));
                    }
                }
            }


        });
    }

    private void sendEmailForgotPassword(String responseString) {
        try {
            // get json object
            JSONObject jsonObject = new JSONObject(responseString);
            String accountStr = String.valueOf(jsonObject.get("account"));
            JSONObject jAccountObj = new JSONObject(accountStr);
            // send email
            Map<String, String> reqData = new HashMap<>();
            reqData.put("User", jAccountObj.getString("Name"));
            reqData.put("UserName", jAccountObj.getString("Account_User_Name__c"));
            reqData.put("Password", jAccountObj.getString("Password__c"));

            reqData.put("TemplateType", "1");
            reqData.put("To", jAccountObj.getString("Account_User_Name__c"));

            String accountType = jAccountObj.getString("AccountType__c");
            String siteType = "Personal".equals(accountType) ? "Boxit4me" : "KSK";
            reqData.put("SiteType", siteType);

            CommonAPI.sendEmailByType(context, reqData);

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loader overlay covers the form, and the status bar switches to the loader colour while a
     * request is in flight.
     */
    void showLoader() {
        layoutLoader.setVisibility(View.VISIBLE);
        changeStatusBarColor(ColorOp.getColor(context, R.color.statusBarColorLoader));
    }

    /**
     * Restores the green status bar, which is the colour this screen uses when idle.
     */
    void hideLoader() {
        layoutLoader.setVisibility(View.GONE);
        changeStatusBarColor(ColorOp.getColor(context, R.color.green));
    }

    void changeStatusBarColor(int color) {
        // setStatusBarColor exists only from API 21. The window also needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or the colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
