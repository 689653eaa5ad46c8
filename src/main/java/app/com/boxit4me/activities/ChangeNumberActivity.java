/*
 * Fills the two phone fields from the "Phone" extra, lets the country code be changed only through
 * the codes dialog, and checks the number on submit. userName and the origin extra are kept only
 * so they can be passed on to the restarted PIN screen unchanged.
 */
package app.com.boxit4me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.StringValidations;

/**
 * Lets the user correct the number a verification PIN goes to. The number is kept as
 * "code-number"; the PIN screen is started again for it, and sends a new code there.
 */
public class ChangeNumberActivity extends BaseActivity {

    private EditText etCountryCode;
    private EditText etPhone;
    /**
     * Both stay null when the intent has no extras; they are then passed on as null.
     */
    private String userName, fromActivity;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language is applied before any resource is read, so the screen's strings match
        // the rest of the app.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.phone_verification);
        toolbar.setNavigationIcon(R.drawable.backbtn);

        etCountryCode = findViewById(R.id.et_country_code);
        etPhone = findViewById(R.id.et_phone);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("userName");
            fromActivity = bundle.getString("from");
            String phone = bundle.getString("Phone");
            if (phone != null) {
                // The code is the text before the first hyphen and the number is the text after
                // it. For example, "+44-7700900" gives "+44" and "7700900". Anything after a
                // second hyphen is dropped. Text without a hyphen goes whole into the number
                // field.
                String[] parts = phone.split("-");
                if (parts.length > 1) {
                    etCountryCode.setText(parts[0]);
                    etPhone.setText(parts[1]);
                } else {
                    etPhone.setText(phone);
                }
            }
        }

        // Without focus a tap opens the dialog instead of the keyboard, so the code can only come
        // from the list.
        etCountryCode.setFocusable(false);
        etCountryCode.setOnClickListener(v -> AlertOP.showCountryCodesDialog(this, true, (which, strCountry) -> {
            // The field changes only when the callback's first argument is not 99999.
            if (which != 99999) {
                etCountryCode.setText(strCountry);
            }
        }));
        findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick());
    }

    private void onSubmitClick() {
        KeyboardOp.hide(this);
        etPhone.setError(null);
        String countryCode = etCountryCode.getText().toString();
        // Only the number is trimmed; the code comes from the dialog.
        String phone = etPhone.getText().toString().trim();

        if (StringValidations.isEmpty(phone)) {
            etPhone.setError(getString(R.string.error_field_required));
            etPhone.requestFocus();
        } else if (!StringValidations.isPhoneValid(phone)) {
            etPhone.setError(getString(R.string.error_invalid_phone));
            etPhone.requestFocus();
        } else if (StringValidations.isEmpty(countryCode) || countryCode.equalsIgnoreCase(getString(R.string.code))) {
            AlertOP.showAlert(this, getString(R.string.alert), getString(R.string.please_select_county_code));
        } else {
            // CLEAR_TOP closes the PIN screen below this one; the new one sends its code to the
            // new number as it starts.
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("Phone", countryCode + "-" + phone);
            intent.putExtra("userName", userName);
            intent.putExtra("from", fromActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing here keeps this screen out of the way when back is pressed on the new PIN
            // screen.
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow goes through the same path as the back key, so BaseActivity can still
        // hand the press to a fragment.
        onBackPressed();
        return true;
    }
}
