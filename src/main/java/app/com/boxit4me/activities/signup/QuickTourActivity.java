/*
 * Hosts QuickTourFragment under a toolbar set as the action bar, passing false as the fragment's
 * only argument.
 */
package app.com.boxit4me.activities.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.BaseActivity;
import app.com.boxit4me.fragments.quicktour.QuickTourFragment;
import app.com.boxit4me.utils.LocaleManager;

/**
 * Shows the intro video after sign-up; its skip button goes on to the home shell.
 */
public class QuickTourActivity extends BaseActivity {

    public Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_tour);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This runs only on first creation. On recreation the fragment manager brings back the
        // fragment already added, and a second add would lay another copy over it in layout_main.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main, QuickTourFragment.newInstance(false), QuickTourFragment.class.getSimpleName())
                    .commit();
        }
    }
}
