/*
 * Logs in and walks the whole home dashboard. It waits for the start-up calls DrawerActivity makes
 * to fill the caches and register the device. It then opens each tile, the bell and each drawer
 * entry, returning home after each, and checks the referrals and affiliates tiles and the language
 * dialog. onScreen is the wait between steps: the wanted fragment must be current, resumed and not
 * hidden. The static helpers set the device id and read the texts of the latest dialog, which
 * ChatTest also uses.
 */
package app.com.boxit4me.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.fragments.EditProfileFragment;
import app.com.boxit4me.fragments.LanguageDialog;
import app.com.boxit4me.fragments.history.HistoryFragment;
import app.com.boxit4me.fragments.home.ChatFragment;
import app.com.boxit4me.fragments.home.HomeFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.AboutandHelpFragment;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.fragments.home.buy4me.Buy4meTabs;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.rewards.RewardsFragment;
import app.com.boxit4me.fragments.home.shipmentcalculator.CalculatorFragment;
import app.com.boxit4me.fragments.home.track.TrackFragment;
import app.com.boxit4me.fragments.home.wallet.WalletFragment;
import app.com.boxit4me.fragments.notification.NotificationFragment;
import app.com.boxit4me.fragments.quicktour.QuickTourFragment;
import app.com.boxit4me.loopj.Constants_API;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/** H1: the home dashboard after login, its tiles, bell and drawer, and the start-up calls. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void startUpFillsCachesAndEveryTileAndDrawerEntryOpensItsScreen() {
        // Reset so the device records and the request log start from the seeded state.
        AppDriver.SERVER.reset();
        // Set before login, because the registration call sends this id and the check below looks
        // for it.
        deviceId("robolectric-device-h1");
        DrawerActivity home = (DrawerActivity) app.loginAs("sara.haddad@example.com", "Sara#2024");
        onScreen(home, HomeFragment.class);

        // The start-up calls only DrawerActivity makes reach the server and fill the caches.
        app.until("start-up caches", 20000, () -> UserSharedPreference.readCarrierPanel() != null
                && ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST) != null
                && ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY) != null
                && !"0".equals(UserSharedPreference.readInsuranceThreshold()));
        // The wait treats "0" as not yet loaded; once the value changes, the seeded value must be
        // 100.
        assertEquals("100", UserSharedPreference.readInsuranceThreshold());
        // Device registration shows up as a server record carrying the id set above.
        app.until("device registered", 20000, () -> String.join("\n", AppDriver.SERVER.records("devices"))
                .contains("\"DeviceId\":\"robolectric-device-h1\""));
        // The requests are joined into one string so each endpoint can be searched across all of
        // them.
        String calls = String.join("\n", AppDriver.SERVER.requests());
        for (String endpoint : new String[]{"KSKGetCarierPanel", "KSKGetHubDetails", "KSKGetInsuranceThresholdV1",
                "KSKGetAccountSettings", "KSKRegisterUserDevice"}) {
            // (?s) lets .* cross line breaks, \S* allows any suffix after the endpoint name up to
            // the space, and " -> 200" requires success; a line such as "KSKGetHubDetails/abc ->
            // 200" matches.
            assertTrue(endpoint, calls.matches("(?s).*" + endpoint + "\\S* -> 200.*"));
        }

        // Each tile opens its screen and back returns home.
        Object[][] tiles = {{R.id.byForMe, Buy4meTabs.class}, {R.id.track, TrackFragment.class},
                {R.id.shipmentCalculator, CalculatorFragment.class}, {R.id.myWallet, WalletFragment.class},
                {R.id.myPackages, MyPackagesFragment.class}, {R.id.shoppingAddresses, ShoppingAddressesFragment.class},
                {R.id.settings, app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment.class},
                {R.id.myRewards, RewardsFragment.class}};
        // Each pair holds a tile id and the fragment it must open; back must return to
        // HomeFragment before the next tile.
        for (Object[] tile : tiles) {
            app.click((Integer) tile[0]);
            // The array holds Object, so the class needs an unchecked cast.
            @SuppressWarnings("unchecked") Class<? extends Fragment> screen = (Class<? extends Fragment>) tile[1];
            onScreen(home, screen);
            home.onBackPressed();
            onScreen(home, HomeFragment.class);
        }

        // The bell in the toolbar opens the notifications.
        bell(home).performClick();
        // The bell is found by bell, which waits for it to be present in the toolbar.
        onScreen(home, NotificationFragment.class);
        home.onBackPressed();
        onScreen(home, HomeFragment.class);

        // Referrals are not there yet; the affiliates tile opens the affiliates page outside the app.
        app.click(R.id.myReferrals);
        // Referrals only show a Coming Soon dialog, which is dismissed before the next tap.
        assertTrue(dialogTexts().contains("Coming Soon"));
        ShadowDialog.getLatestDialog().dismiss();
        app.click(R.id.shoppingAffiliates);
        // Affiliates leave the app, so the started intent is read from the activity's shadow
        // instead of a screen.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Constants_API.ShoppingAffiliates, page.getDataString());

        // The drawer opens the screens that have no tile.
        Object[][] entries = {{R.id.nav_edit_profile, EditProfileFragment.class}, {R.id.nav_history, HistoryFragment.class},
                {R.id.nav_about_help, AboutandHelpFragment.class}, {R.id.nav_quick_tour, QuickTourFragment.class},
                {R.id.nav_chat, ChatFragment.class}};
        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (Object[] entry : entries) {
            // Runs the menu item's action directly, without opening the drawer, with no flags.
            drawer.getMenu().performIdentifierAction((Integer) entry[0], 0);
            @SuppressWarnings("unchecked") Class<? extends Fragment> screen = (Class<? extends Fragment>) entry[1];
            onScreen(home, screen);
            home.onBackPressed();
            onScreen(home, HomeFragment.class);
        }
        // Language opens a dialog fragment, found by its class's simple name as tag, instead of a
        // screen.
        drawer.getMenu().performIdentifierAction(R.id.nav_language, 0);
        app.until("language dialog", 5000, () -> home.getSupportFragmentManager()
                .findFragmentByTag(LanguageDialog.class.getSimpleName()) != null);
    }

    private void onScreen(DrawerActivity home, Class<? extends Fragment> screen) {
        app.until(screen.getSimpleName(), 20000, () -> screen.isInstance(home.getCurrentFragment())
                && home.getCurrentFragment().isResumed() && !home.getCurrentFragment().isHidden());
    }

    private View bell(DrawerActivity home) {
        // Waits until the toolbar holds a clickable image, then searches again to return it.
        app.until("bell", 5000, () -> findImage(home.findViewById(R.id.toolbar)) != null);
        return findImage(home.findViewById(R.id.toolbar));
    }

    private static View findImage(View v) {
        // Depth-first, and the first match wins; the view needs a click listener, and ImageButtons
        // are skipped so a toolbar navigation button is not taken for the bell.
        if (v instanceof ImageView && !(v instanceof ImageButton) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findImage(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The device's Android id, which device registration sends (Robolectric's device has none). */
    static void deviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    static List<String> dialogTexts() {
        // Fails if no dialog has been shown since the last ShadowDialog reset.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        List<String> out = new ArrayList<>();
        // Texts are gathered from the dialog window's whole decor view, in depth-first order.
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Empty texts are dropped, so contains checks see only real labels.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
