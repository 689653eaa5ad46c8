/*
 * Hosts the shopping-addresses step of signup in one FrameLayout container, adding
 * ShoppingAddressesFragment from the intent extras on first creation. gotoNextFragment replaces
 * whatever sits in that container, and getCurrentFragment reads the same container so
 * paymentSelected can forward a payment id to a SubscriptionFragment. The activity also owns one
 * progress dialog and a toolbar/status-bar color setter. Back and up end at LoginActivity, the
 * action button opens QuickTourActivity, and each of these finishes this activity.
 */
package app.com.boxit4me.activities.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.BaseActivity;
import app.com.boxit4me.activities.LoginActivity;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.utils.LocaleManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ShoppingAddressesActivity extends BaseActivity {

    @BindView(R.id.layout_main)
    public FrameLayout layoutMain;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Read from the intent in onCreate before the fragment is built and passed as its last
     * argument; false when the extra is absent.
     */
    private boolean isMembershipUpgrade = false;

    /**
     * Intent extra key; its presence alone decides whether the first fragment is added.
     */
    private static final String USER_TYPE = "UserType";
    private Context mContext;
    ProgressDialog progress;

    public static final String SUBSCRIPTION_TYPE = "subscription_type";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the locale from LocaleManager to the base context before any resource or layout
        // is loaded for this screen.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_addresses);
        mContext = this;
        progress = new ProgressDialog(mContext);
        // Binding must follow setContentView so the views exist, and must precede setToolbar,
        // which dereferences toolbar.
        ButterKnife.bind(this);
        setToolbar();
        isMembershipUpgrade = getIntent().getBooleanExtra(Constants.IS_MEMBERSHIP_UPGRADE, false);
        // Only on a fresh start: after recreation the FragmentManager restores the fragment
        // already in the container, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showShoppingAddressesFragment();
        }

    }

    void showShoppingAddressesFragment() {

        // Without the UserType extra the container stays empty; the other extras may be missing
        // and then reach newInstance as null.
        if (getIntent() != null && getIntent().hasExtra(USER_TYPE)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_main,
                    ShoppingAddressesFragment.newInstance(getIntent().getStringExtra("MembershipType"), getIntent().getStringExtra(USER_TYPE), getIntent().getStringExtra("USER_BOX_NUMBER"), isMembershipUpgrade));
            fragmentTransaction.commit();
        }

    }

    @OnClick(R.id.action_button)
    public void openQuickTour() {
        startActivity(new Intent(this, QuickTourActivity.class));
        // Finishing removes this screen, so backing out of the tour does not return here.
        finish();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; LoginActivity is then always started and this
        // activity finished.
        super.onBackPressed();

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    private void setToolbar() {
        setSupportActionBar(toolbar);

        // Finds the toolbar child TextView whose text equals the title, centers it and applies the
        // asset font; the break stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setGravity(Gravity.CENTER);
                    tv.setTypeface(titleFont);
                    break;
                }
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setNavigationIcon(R.drawable.backbtn);

    }

    public void showLoader() {
        // Any exception from showing the dialog is printed and swallowed, so callers never see a
        // failure.
        try {
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoader() {
        try {
            progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void changeStatusBarColor(int color) {

        toolbar.setBackgroundColor(color);

        // The toolbar is recolored on every API level, the status bar only on API 21 and up, where
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public void paymentSelected(String paymentId) {
        Fragment fragment = getCurrentFragment();
        // Does nothing when the container holds any other fragment or none.
        if (fragment instanceof SubscriptionFragment)
            ((SubscriptionFragment) fragment).paymentSelected(paymentId);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    public void gotoNextFragment(Fragment fragment) {
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        // Enter, exit, pop-enter and pop-exit animations, so a popped entry slides the opposite
        // way.
        fragTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragTransaction.replace(R.id.layout_main, fragment);
        fragTransaction.addToBackStack("");
        // Commits even after state has been saved; the change can then be lost if the activity is
        // recreated.
        fragTransaction.commitAllowingStateLoss();
    }
}
