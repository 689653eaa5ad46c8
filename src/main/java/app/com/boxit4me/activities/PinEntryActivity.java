/*
 * Verifies a phone number by texting a four-digit code and checking what the user types against
 * it. onCreate reads the phone, user name and origin from the intent extras, styles the toolbar,
 * keeps submit disabled until the code input is complete, and sends the first SMS; resend sends a
 * fresh code. On a match, the backend is told the phone is verified, the user is marked logged in,
 * and the task is replaced with either the drawer or the subscription screen. The code lives only
 * in randomCode, so each new send invalidates the previous one.
 */
package app.com.boxit4me.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.glomadrian.codeinputlib.CodeInputEditText;
import com.github.glomadrian.codeinputlib.callback.CodeInputCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class PinEntryActivity extends BaseActivity {

    private static final String TAG = "ForgotPasswordActivity";
    @BindView(R.id.et_code_input)
    public CodeInputEditText codeInput;
    /**
     * Not bound by annotation; initViews looks it up itself.
     */
    Toolbar toolbar;
    @BindView(R.id.et_change_number)
    EditText etChangeNumber;
    @BindView(R.id.et_resend)
    EditText etResend;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layout_loader)
    FrameLayout layoutLoader;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoader;
    private Context context;
    private String phoneNo, userName, fromActivity;
    /**
     * Last code texted; zero until the first send and overwritten on every resend.
     */
    private int randomCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleManager.setLocale before anything is inflated, so
        // resources resolve with that context.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_entry);
        context = PinEntryActivity.this;

        // Binding must follow setContentView, since it looks views up in the inflated layout.
        ButterKnife.bind(this);
        // An exception from view setup or from building the first SMS request is only logged and
        // the screen stays open. A missing Phone extra, for example, leaves phoneNo null and fails
        // in the send.
        try {
            initViews();
            callNixmoVerificationAPI();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the number text stays as laid out and phoneNo stays null.
        if (bundle != null) {
            phoneNo = bundle.getString("Phone");
            userName = bundle.getString("userName");
            fromActivity = bundle.getString("from");

            etNumber.setText(phoneNo);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Scans the toolbar's children for the TextView whose text equals the current title and
        // gives only that one the Raleway font and white color.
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
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.phone_verification);
        toolbar.setNavigationIcon(R.drawable.backbtn);

        setPinListeners();
    }

    private void setPinListeners() {
        // Submit starts dimmed and disabled; only onInputFinish, called by the code input when
        // entry completes, enables it. Per-character input is ignored.
        btnSubmit.setAlpha(0.5f);
        btnSubmit.setEnabled(false);
        codeInput.setCodeInputListener(new CodeInputCallback<CodeInputEditText>() {
            @Override
            public void onInput(CodeInputEditText codeInputEditText, Character character) {
            }

            @Override
            public void onInputFinish(CodeInputEditText codeInputEditText, String s) {
                btnSubmit.setAlpha(1.0f);
                btnSubmit.setEnabled(true);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Compares the typed text with randomCode as a decimal string, so if 4821 was sent, only
        // "4821" passes.
        if (codeInput.getString().equals("" + randomCode))
            callVerificationSuccessAPI();
        else {
            AlertOP.showAlert(PinEntryActivity.this, getString(R.string.alert), getString(R.string.code_not_matched));
        }
    }

    @OnClick(R.id.et_resend)
    public void onClickResend() {
        // Sends a new code and replaces randomCode, so the code texted earlier stops matching.
        callNixmoVerificationAPI();
    }

    @OnClick(R.id.et_change_number)
    public void onClickChangeNumber() {
        // Forwards all three extras so the same phone, user name and origin carry over to the next
        // screen.
        Intent intent = new Intent(PinEntryActivity.this, ChangeNumberActivity.class);
        intent.putExtra("Phone", phoneNo);
        intent.putExtra("userName", userName);
        intent.putExtra("from", fromActivity);
        startActivity(intent);
    }

    /**
     * Nexmo number verification
     */
    void callNixmoVerificationAPI() {
        showLoader();
        // Strips dashes, plus signs and spaces, so "+1 555-0100" becomes "15550100". phoneNo must
        // be non-null here.
        String to = phoneNo.replace("-", "");
        to = to.replace("+", "");
        to = to.replace(" ", "");

        AsyncHttpClient client = new AsyncHttpClient();
        // Two-minute timeout, in milliseconds.
        client.setTimeout(120000);

        JSONObject jsonObject = new JSONObject();
        StringEntity entity = null;
        try {
            Map<String, String> head1 = new HashMap<>();
            head1.put("from", getString(R.string.app_name));
            head1.put("to", to);
            // getRandomCode is called here, so building the message text is what sets randomCode.
            head1.put("text", "Your Verificatin code is " + getRandomCode());
            head1.put("api_key", "YOUR_NEXMO_API_KEY");
            head1.put("api_secret", "YOUR_NEXMO_API_SECRET");
            jsonObject.put("parameters", new JSONObject(head1));
            // The SMS request body is the map itself as a JSON object with from, to, text and the
            // API credentials.
            entity = new StringEntity(new JSONObject(head1).toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            hideLoader();
            e.printStackTrace();
        }
        // Both outcomes only hide the loader and log; the user sees no message, and randomCode is
        // already set whether or not the SMS went out.
        client.post(context, "https://rest.nexmo.com/sms/json", entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                hideLoader();
                Log.i(TAG, "onFailure: CODE_FAILED");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                hideLoader();
                Log.i(TAG, "onSuccess: CODE_SENT");
            }
        });
    }

    /**
     * Reports the verified phone to the backend with the body {"parameters": {"UserName",
     * "IsPhoneVerified": true, "Phone"}}.
     */
    void callVerificationSuccessAPI() {
        showLoader();

        JSONObject jsonObject = new JSONObject();
        StringEntity entity = null;
        try {
            Map<String, Object> head1 = new HashMap<>();
            head1.put("UserName", userName);
            head1.put("IsPhoneVerified", true);
            head1.put("Phone", phoneNo);

            jsonObject.put("parameters", new JSONObject(head1));
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestClient.post(PinEntryActivity.this, "KSKMarkPhoneVerficationStatus", entity, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String arg2, Throwable error) {
                hideLoader();
                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(PinEntryActivity.this, null, errorMessage);
                // A 401 also calls CommonAPI.getToken with this context; the verification request
                // is not repeated here.
                switch (statusCode) {
                    case 401:
                        CommonAPI.getToken(context);
                        break;
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] arg1, String response) {
                hideLoader();
                ResponseParser responseParser = new ResponseParser(response);
                // An HTTP success can still carry a failure status in the body; ResponseParser
                // detects it, and its message is shown instead of moving on.
                if (responseParser.isFailed()) {
                    String message = responseParser.getStatusMessage();
                    AlertOP.showAlert(PinEntryActivity.this, null, message);
                } else {
                    try {
                        // Parses only to confirm the body is a JSON object; if it is not, the
                        // exception skips both the navigation and the profile request.
                        new JSONObject(response);

                        // A user already logged in goes to the drawer; a new sign-up goes on to
                        // choosing a subscription.
                        if (UserSharedPreference.readIsUserLoggedIn()) {
                            proceed(DrawerActivity.class);
                        } else {
                            proceed(ChooseSubscriptionActivity.class);
                        }
                        // Still runs after proceed has called finish, because finish only
                        // schedules the end of the activity.
                        CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the logged-in flag before starting the target. The flags then clear the task, so this
     * screen and everything under it are gone and back cannot return here.
     */
    private void proceed(Class<?> className) {
        UserSharedPreference.saveIsUserLoggedIn(true);
        Intent intent = new Intent(PinEntryActivity.this, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    //    4 digit verification code generator
    private int getRandomCode() {
        // nextInt(9000) yields 0 to 8999, so the code ranges from 1000 to 9999 and always has four
        // digits.
        randomCode = 1000 + new SecureRandom().nextInt(9000);
        return randomCode;
    }

    /**
     * PROGRESS INDICATOR
     */
    void showLoader() {
        // The overlay covers the screen while a request runs, and the status bar changes color to
        // match it.
        layoutLoader.setVisibility(View.VISIBLE);
        changeStatusBarColor(ColorOp.getColor(context, R.color.statusBarColorLoader));
    }

    void hideLoader() {
        layoutLoader.setVisibility(View.GONE);
        // Restores the green status bar whether or not showLoader ran first.
        changeStatusBarColor(ColorOp.getColor(context, R.color.green));
    }

    /**
     * STATUS BAR
     */
    void changeStatusBarColor(int color) {
        // Status bar coloring needs API 21; on older versions only the overlay changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    //  !*****    ON BACK BUTTON PRESS    *****!
    //  ************************************************************************************************
    @Override
    public void onBackPressed() {
        // Back always opens the login screen and closes this one instead of returning to the
        // previous activity. The toolbar's up arrow takes the same path through
        // onSupportNavigateUp.
        startActivity(new Intent(PinEntryActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
