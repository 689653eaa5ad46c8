package app.com.boxit4me.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/**
 * Shown by the splash when a newer version is flagged. Update opens the store page; continue goes
 * on into the app, and is not offered when the update is mandatory.
 */
public class UpdateActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        findViewById(R.id.btn_update).setOnClickListener(v -> openStore());

        View btnContinue = findViewById(R.id.btn_continue);
        if (UserSharedPreference.readIsMandatoryUpdate()) {
            btnContinue.setVisibility(View.GONE);
        }
        btnContinue.setOnClickListener(v -> {
            // The start-up routing runs again without the version check that led here.
            startActivity(new Intent(this, NewSplashScreen.class));
            finish();
        });
    }

    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
