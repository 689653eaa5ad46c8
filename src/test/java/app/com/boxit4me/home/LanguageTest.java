/*
 * Drives a logged-in user through two language switches under Robolectric. The drawer's language
 * entry opens a dialog whose Arabic choice recreates the home screen in Arabic. Then the account
 * settings' English choice recreates it in English again. After each switch, newHome waits until
 * the driver has moved to a new DrawerActivity that shows HomeFragment, because the instance held
 * before the switch is replaced. englishAgain puts the JVM default locale back after each test.
 */
package app.com.boxit4me.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.fragments.LanguageDialog;
import app.com.boxit4me.fragments.home.HomeFragment;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;

/** H5: the language dialog and the settings' language choice restart the app in that language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private final AppDriver app = new AppDriver();

    /**
     * Locale.setDefault changes the whole JVM, so without this reset, later tests in the same run
     * would start with Arabic as the default.
     */
    @After
    public void englishAgain() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void arabicFromTheDrawerThenEnglishFromSettings() {
        // Starts from the fake server's reset data, so the login and home texts are predictable.
        AppDriver.SERVER.reset();
        DrawerActivity home = (DrawerActivity) app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.until("home in English", 10000, () -> app.shows("My packages") && app.shows("Home"));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        // The dialog is looked up by its class's simple name used as the fragment tag. Both the
        // fragment and its view must exist before the Arabic entry can be clicked.
        app.until("language dialog", 5000, () -> dialog(home) != null && dialog(home).getView() != null);
        dialog(home).getView().findViewById(R.id.tvArabic).performClick();
        DrawerActivity arabic = newHome(home);
        app.until("home in Arabic", 10000, () -> app.shows("شحناتي") && app.shows("الرئيسية"));
        // Checks the recreated activity's own resource configuration, not just the displayed
        // strings.
        assertTrue(arabic.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ar"));

        app.click(R.id.settings);
        app.until("settings", 10000, () -> arabic.getCurrentFragment() instanceof AccountSettingsFragment);
        app.until("settings in Arabic", 10000, () -> app.shows("إعدادات الحساب"));
        // The English choice is found through the Arabic activity, because the settings fragment
        // now lives inside it.
        View english = arabic.findViewById(R.id.tv_eng);
        english.performClick();
        // The returned activity is not needed; only the wait for a fresh home matters here.
        newHome(arabic);
        app.until("home in English again", 10000, () -> app.shows("My packages") && app.shows("Home"));
    }

    private static DialogFragment dialog(DrawerActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(LanguageDialog.class.getSimpleName());
    }

    /**
     * All three conditions must hold together: the driver has followed the recreation, the current
     * activity is not the old instance, and that activity's current fragment is HomeFragment.
     */
    private DrawerActivity newHome(DrawerActivity old) {
        app.until("home recreated", 20000, () -> app.followRecreated() instanceof DrawerActivity && app.current() != old
                && ((DrawerActivity) app.current()).getCurrentFragment() instanceof HomeFragment);
        return (DrawerActivity) app.current();
    }
}
