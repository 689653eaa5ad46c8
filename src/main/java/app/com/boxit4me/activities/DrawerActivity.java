/*
 * Builds the home shell once in onCreate: it binds the drawer and bottom navigation to Activities,
 * adds HomeFragment only on a fresh start, and fires the startup requests. Screen changes go
 * through Activities, which shares the static isLoading flag with this class. A back-stack
 * listener keeps the bottom navigation and the screen now on top in step after each pop.
 * Photo-dialog actions and permission results are forwarded to whichever fragment is in
 * R.id.layout_main.
 */
package app.com.boxit4me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.fragments.EditProfileFragment;
import app.com.boxit4me.fragments.LanguageDialog;
import app.com.boxit4me.fragments.history.HistoryFragment;
import app.com.boxit4me.fragments.history.tabs.OrdersHistoryFragment;
import app.com.boxit4me.fragments.home.ChatFragment;
import app.com.boxit4me.fragments.home.HomeFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.AboutandHelpFragment;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.ActionRequiredDetailFragment;
import app.com.boxit4me.fragments.quicktour.QuickTourFragment;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.SharedPref;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home shell: HomeFragment at the root of R.id.layout_main, a drawer for the screens that have no
 * tile, a bottom navigation, and the toolbar the fragments fill through ToolbarOp.
 */
public class DrawerActivity extends BaseActivity {

    /**
     * True while the loader is on screen; toolbar actions are ignored meanwhile.
     */
    public static boolean isLoading = false;

    public Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private BottomNavigationView bottomNavigationView;
    private Context context;
    /**
     * This is the back-stack count seen by the previous listener call. A smaller count now means
     * the change was a pop.
     */
    private int backStackEntries = 0;
    /**
     * Fragments that were hidden before the latest back-stack change. The fragment manager itself
     * tells a fragment it was showing again when a pop unhides it, so only fragments missing from
     * this list need a manual call.
     */
    private final List<Fragment> hiddenFragments = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language is applied before resources load, so the toolbar and drawer titles
        // follow it.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        context = this;
        // The flag is static, so an earlier instance may have left it true; each new shell starts
        // with no loader.
        isLoading = false;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            onDrawerItemSelected(item);
            // Returning false leaves no drawer item marked as selected, because the entries open
            // screens rather than tabs.
            return false;
        });
        bottomNavigationView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_bottom_chat) {
                openChat();
            } else {
                // Any bottom item other than chat returns to the home root, clearing the back
                // stack through goToModule.
                Activities.goToModule(context, EnumUtils.Modules.HomeFragment);
            }
            // Returning true lets the tapped item show as checked.
            return true;
        });
        // Back to the root marks Home in the bottom navigation again. A pop that leaves on top a
        // screen it did not show again (one left on screen by Activities.addNewFragment) tells it
        // it shows, so it refreshes its toolbar and lists as a screen shown again does.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int entries = getSupportFragmentManager().getBackStackEntryCount();
            if (entries == 0)
                bottomNavigationView.getMenu().findItem(R.id.nav_bottom_home).setChecked(true);
            Fragment top = getCurrentFragment();
            // Example: Home is hidden under A (gotoNextFragment), and B is added over A with
            // addNewFragment. Popping B drops the count from 2 to 1. A is on top and was never
            // hidden, so it gets onHiddenChanged(false) here. Popping A after that shows the
            // hidden Home, and the framework notifies Home itself.
            if (entries < backStackEntries && top != null && !hiddenFragments.contains(top))
                top.onHiddenChanged(false);
            backStackEntries = entries;
            // The snapshot is rebuilt after every change, so the next call compares against the
            // current hidden set.
            hiddenFragments.clear();
            for (Fragment fragment : getSupportFragmentManager().getFragments())
                if (fragment.isHidden())
                    hiddenFragments.add(fragment);
        });

        // After recreation the fragment manager restores HomeFragment itself; adding it again
        // would put a second one in R.id.layout_main.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main, HomeFragment.newInstance(), HomeFragment.class.getSimpleName())
                    .commit();
        }

        // These requests run on every creation of the shell, including recreation after a
        // configuration change. The device is registered as active here and as inactive in logout.
        CommonAPI.getCarrierPanel();
        CommonAPI.getWareHouseAddress(context);
        CommonAPI.getAdditionalCharges();
        CommonAPI.getAccountSettings(context);
        CommonAPI.registerDevice(context, EnumUtils.DeviceActiveInActive.Active.toString());
    }

    private void onDrawerItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_edit_profile) {
            // The profile last stored under USER_INFO_KEY opens the edit screen; it may be null if
            // nothing has been stored yet.
            ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
            Activities.gotoNextFragment(context, EditProfileFragment.newInstance(profileDetailBO));
        } else if (id == R.id.nav_history) {
            Activities.gotoNextFragment(context, HistoryFragment.newInstance());
        } else if (id == R.id.nav_order_history) {
            Activities.gotoNextFragment(context, OrdersHistoryFragment.newInstance(0, null));
        } else if (id == R.id.nav_membership) {
            Activities.gotoNextFragment(context, new SubscriptionFragment());
        } else if (id == R.id.nav_about_help) {
            Activities.gotoNextFragment(context, AboutandHelpFragment.newInstance());
        } else if (id == R.id.nav_quick_tour) {
            Activities.gotoNextFragment(context, QuickTourFragment.newInstance(true));
        } else if (id == R.id.nav_language) {
            // The menu item's title is passed to the dialog as its heading.
            LanguageDialog.newInstance(item.getTitle().toString()).show(getSupportFragmentManager(), LanguageDialog.class.getSimpleName());
        } else if (id == R.id.nav_chat) {
            openChat();
        } else if (id == R.id.nav_logout) {
            logout();
        }
    }

    /**
     * Chat is a top-level screen: it opens over Home with the rest of the back stack cleared.
     */
    private void openChat() {
        // Tapping chat while it is already on top does nothing, so chat screens never stack.
        if (getCurrentFragment() instanceof ChatFragment)
            return;
        // goToModule pops immediately, so Home is on top before chat is added over it.
        Activities.goToModule(context, EnumUtils.Modules.HomeFragment);
        Activities.gotoNextFragment(context, ChatFragment.newInstance());
        // This is needed when chat is opened from the drawer, whose listener does not touch the
        // bottom navigation.
        bottomNavigationView.getMenu().findItem(R.id.nav_bottom_chat).setChecked(true);
    }

    /**
     * Marks this device inactive for pushes, forgets the stored session and starts over at the
     * first screen.
     */
    private void logout() {
        // The inactive registration is sent before the stored data is cleared.
        CommonAPI.registerDevice(context, EnumUtils.DeviceActiveInActive.InActive.toString());
        SharedPref.clearCache();
        Intent intent = new Intent(context, SelectUserActivity.class);
        // NEW_TASK with CLEAR_TASK leaves SelectUserActivity as the only activity, so back cannot
        // reach the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void openLeftDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Called by HomeFragment for an active premium member, who has no membership to buy.
     */
    public void hideMembership() {
        // The membership entry stays hidden for the rest of this activity's life; nothing here
        // shows it again.
        navigationView.getMenu().findItem(R.id.nav_membership).setVisible(false);
    }

    public void goBackFragment(int count) {
        Activities.goBackFragment(context, count);
    }

    public void showLoader() {
        Activities.showLoader(context);
    }

    public void hideLoader() {
        Activities.hideLoader(context);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    /**
     * Photo dialog actions go to the screen that opened the dialog; it starts the camera or
     * picker itself and receives the result.
     */
    public void capturePhoto() {
        // If neither photo screen is on top, the call is dropped. The same holds for the two
        // methods below.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof EditProfileFragment)
            ((EditProfileFragment) fragment).capturePhoto();
        else if (fragment instanceof ActionRequiredDetailFragment)
            ((ActionRequiredDetailFragment) fragment).capturePhoto();
    }

    public void choosePhotoVideoFromLibrary() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof EditProfileFragment)
            ((EditProfileFragment) fragment).choosePhotoVideoFromLibrary();
        else if (fragment instanceof ActionRequiredDetailFragment)
            ((ActionRequiredDetailFragment) fragment).choosePhotoVideoFromLibrary();
    }

    public void uploadDocument() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof EditProfileFragment)
            ((EditProfileFragment) fragment).uploadDocument();
        else if (fragment instanceof ActionRequiredDetailFragment)
            ((ActionRequiredDetailFragment) fragment).uploadDocument();
    }

    /**
     * The photo screens ask for permissions through this activity, so the answer is handed to the
     * screen on top.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is passed to the top fragment only; fragments below it never see it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getCurrentFragment();
        if (fragment != null)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first. Otherwise BaseActivity lets the top fragment
        // handle it or pops the back stack.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }
}
