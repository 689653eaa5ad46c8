/*
 * Checks logging out from the drawer. After login, the fake server's device records must show an
 * Active device. The logout menu action must then reach SelectUserActivity, finish the home
 * activity, clear the login flag and account id in shared preferences, and turn the device record
 * InActive. A fresh launch afterwards must again reach SelectUserActivity, so the cleared session
 * holds across a restart.
 */
package app.com.boxit4me.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/** H4: log out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void logOutDeactivatesDeviceClearsSessionAndNextStartAsksForLogin() {
        AppDriver.SERVER.reset();
        HomeDashboardTest.deviceId("robolectric-device-h4");
        DrawerActivity home = (DrawerActivity) app.loginAs("sara.haddad@example.com", "Sara#2024");
        // Logout is only tried once the server has the device as Active, so the later InActive
        // check shows a real change.
        app.until("device active", 20000, () -> devices().contains("\"Status\":\"Active\""));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        app.waitFor(SelectUserActivity.class, 10000);
        assertTrue(home.isFinishing());
        assertFalse(UserSharedPreference.readIsUserLoggedIn());
        assertEquals("", UserSharedPreference.readUserAccountID());
        app.until("device inactive", 20000, () -> devices().contains("\"Status\":\"InActive\""));

        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
    }

    /**
     * Joins every stored device record with newlines, so one substring test covers all devices at
     * once.
     */
    private static String devices() {
        return String.join("\n", AppDriver.SERVER.records("devices"));
    }
}
