package app.com.boxit4me.activities.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.BaseActivity;
import app.com.boxit4me.activities.LoginActivity;
import app.com.boxit4me.activities.SignUpActivity;
import app.com.boxit4me.activities.TourActivity;
import app.com.boxit4me.fragments.LanguageDialog;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/**
 * First screen for a user who is not logged in: log in or sign up. On the very first launch the
 * language dialog is offered once, and the app tour shown once.
 */
public class SelectUserActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);

        findViewById(R.id.btn_login).setOnClickListener(v ->
                startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.btn_signup).setOnClickListener(v ->
                startActivity(new Intent(this, SignUpActivity.class)));

        if (savedInstanceState == null && UserSharedPreference.readFirstTime()) {
            LanguageDialog.newInstance(null).show(getSupportFragmentManager(), LanguageDialog.class.getSimpleName());
        }
        if (!UserSharedPreference.readIsTourVisited()) {
            UserSharedPreference.saveIsTourVisited(true);
            startActivity(new Intent(this, TourActivity.class));
        }
    }
}
