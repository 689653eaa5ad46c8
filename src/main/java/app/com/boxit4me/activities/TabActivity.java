package app.com.boxit4me.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.LocaleManager;

/**
 * A fragment host without drawer or bottom navigation. ToolbarOp gives its toolbar no navigation
 * icon at the root and a back icon, popping one fragment, deeper in.
 */
public class TabActivity extends BaseActivity {

    public Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void goBackFragment(int count) {
        Activities.goBackFragment(this, count);
    }
}
