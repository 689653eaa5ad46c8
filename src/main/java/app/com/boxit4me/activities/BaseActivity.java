package app.com.boxit4me.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.OnBackPressedListener;

/**
 * Base of the app's activities. A fragment in R.id.layout_main that handles back itself gets the
 * press first, until it allows the activity to take it again.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_main);
        if (fragment instanceof OnBackPressedListener
                && !((OnBackPressedListener) fragment).isAllowParentBackPress()) {
            ((OnBackPressedListener) fragment).onBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
