/*
 * Opens the subscription choice on its own screen. The activity sets its toolbar as the action bar
 * and, on first creation only, adds a SubscriptionFragment whose upgrade mode comes from the
 * intent flag. showLoader and hideLoader let that fragment drive the shared loader through
 * Activities.
 */
package app.com.boxit4me.activities.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.BaseActivity;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.utils.LocaleManager;

/**
 * Hosts SubscriptionFragment outside the home shell: after sign-up or log-in while a premium plan
 * is unpaid or expired, and for an upgrade (extra UpgradeMembership).
 */
public class ChooseSubscriptionActivity extends BaseActivity {

    /**
     * Read as a boolean intent extra; when it is absent the fragment starts as a plain,
     * non-upgrade choice.
     */
    private static final String UPGRADE_MEMBERSHIP = "UpgradeMembership";

    public Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_subscription);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy on layout_main.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main,
                            SubscriptionFragment.newInstance(getIntent().getBooleanExtra(UPGRADE_MEMBERSHIP, false)),
                            SubscriptionFragment.class.getSimpleName())
                    .commit();
        }
    }

    public void showLoader() {
        Activities.showLoader(this);
    }

    public void hideLoader() {
        Activities.hideLoader(this);
    }
}
