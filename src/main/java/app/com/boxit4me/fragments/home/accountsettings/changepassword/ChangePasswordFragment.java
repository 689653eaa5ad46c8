/*
 * Collects the current, new and confirmation passwords, checks them locally, and posts them with
 * the stored account number and id to the KSKChangepassword endpoint. attemptChangePassword clears
 * old field errors and validates; only when every check passes does it build the parameter map for
 * callChangePasswordService. That method shows a loader, sends JSON through RestClient and handles
 * the answer. An HTTP 401 also calls CommonAPI.getToken, and a success shows the server's message
 * or a default before going back. Both callbacks return early once the fragment is no longer added
 * to its activity.
 */
package app.com.boxit4me.fragments.home.accountsettings.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.Constants_API;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Changes the account password. The current password is checked by the server; a wrong one comes
 * back as a failed status with its message, which is shown. The confirmation is checked here.
 */
public class ChangePasswordFragment extends ToolbarFragment {

    private String TAG = getClass().getSimpleName();
    private Context context;
    private boolean isHidden = false;
    /**
     * Bound in onViewCreated and read by attemptChangePassword, which runs only from the button in
     * that same view.
     */
    private EditText etCurrentPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    public ChangePasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ChangePassword Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etCurrentPassword = view.findViewById(R.id.et_current_password);
        etNewPassword = view.findViewById(R.id.et_new_password);
        etConfirmPassword = view.findViewById(R.id.et_confirm_password);
        view.findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptChangePassword();
            }
        });
    }

    /**
     * Checks run in order and only the first failure is reported.
     */
    private void attemptChangePassword() {
        // Clearing first stops an error from an earlier attempt from staying on a field that is
        // now valid.
        etCurrentPassword.setError(null);
        etNewPassword.setError(null);
        etConfirmPassword.setError(null);

        String currentPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // TextUtils.isEmpty is true only for null or zero length, so a password made of spaces
        // passes and is sent.
        if (TextUtils.isEmpty(currentPassword)) {
            etCurrentPassword.setError(getString(R.string.error_field_required));
            etCurrentPassword.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            etNewPassword.setError(getString(R.string.error_field_required));
            etNewPassword.requestFocus();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            etConfirmPassword.setError(getString(R.string.error_field_required));
            etConfirmPassword.requestFocus();
        } else if (!newPassword.equals(confirmPassword)) {
            etConfirmPassword.requestFocus();
            AlertOP.showAlert(context, getString(R.string.alert), "The new password and its confirmation do not match.");
        } else {
            KeyboardOp.hide(context);
            HashMap<String, Object> parameters = new HashMap<>();
            // Account number and id come from shared preferences, not from the form. The
            // confirmation is sent as well, even though at this point it equals the new password.
            parameters.put(Keys.ACCOUNT_NUMBER, UserSharedPreference.readUserAccountNumber());
            parameters.put(Keys.ACCOUNT_ID, UserSharedPreference.readUserAccountID());
            parameters.put(Keys.CURRENT_PASSWORD, currentPassword);
            parameters.put(Keys.NEW_PASSWORD, newPassword);
            parameters.put(Keys.CONFIRM_PASSWORD, confirmPassword);
            callChangePasswordService(parameters);
        }
    }

    /**
     * Posts {"parameters":{AccountNumber, AccountId, CurrentPassword, NewPassword,
     * ConfirmPassword}} as UTF-8 JSON. On success one fragment is popped.
     */
    private void callChangePasswordService(HashMap<String, Object> parameters) {
        // The loader is hidden in both callbacks, unless the fragment has already left its
        // activity, in which case those callbacks return before reaching hideLoader.
        Activities.showLoader(context);
        StringEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The map's entries become the nested object under "parameters"; the keys are the
            // values of the Keys constants.
            jsonObject.put("parameters", new JSONObject(parameters));
            // The body is encoded as UTF-8, so non-ASCII passwords keep their characters, and the
            // header marks it as JSON.
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestClient.post(context, Constants_API.KSKChangepassword, entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The answer can arrive after the user has left. Calling getString or showing an
                // alert on a detached fragment would fail, so such late answers are dropped.
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                // The HTTP status code is turned into the text shown, so no part of the response
                // body is used here.
                AlertOP.showAlert(context, null, ResponseParser.getErrorMessage(statusCode));
                // A 401 asks CommonAPI for a new token; the password change itself is not retried
                // here.
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                // An HTTP success is split again by the status parsed from the response body.
                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    // A wrong current password ends here with the server's message.
                    String message = StringValidations.isNonEmpty(parser.getStatusMessage())
                            ? parser.getStatusMessage() : getString(R.string.error_incorrect_password);
                    AlertOP.showAlert(context, getString(R.string.alert), message);
                } else {
                    String message = StringValidations.isNonEmpty(parser.getStatusMessage())
                            ? parser.getStatusMessage() : getString(R.string.updated);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Activities.goBackFragment(context, 1);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Updated before refreshToolbar runs, because refreshToolbar reads it.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // While the fragment is visible, this hides the bottom navigation and sets a dark toolbar
        // with a fixed English title.
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(), "Change Password", null,
                    ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
        }
    }
}
