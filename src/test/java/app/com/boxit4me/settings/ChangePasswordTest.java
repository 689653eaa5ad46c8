/*
 * Exercises the change-password form in three attempts on one screen. A mismatched confirmation
 * gets an alert, and a wrong current password gets an alert while the stored password stays as
 * seeded. The correct attempt closes the form, shows a success toast and stores the new password.
 * The test then logs out through the drawer menu and logs in with a fresh driver using the new
 * password.
 */
package app.com.boxit4me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;
import app.com.boxit4me.fragments.home.accountsettings.changepassword.ChangePasswordFragment;

/** S4: a mismatched confirmation and a wrong current password are refused; the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void refusesMismatchAndWrongCurrentThenNewPasswordLogsIn() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("omar.khan@example.com", "Omar#2024");
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        app.click(R.id.tv_changepassword);
        app.waitForFragment(ChangePasswordFragment.class, 10000);

        fill(app, "Omar#2024", "Khan#2025", "Khan#2026");
        app.click(R.id.btn_change_password);
        // This alert is read straight after the click with no wait, whereas the wrong-password
        // alert below is awaited.
        assertEquals("The new password and its confirmation do not match.", alertText());
        ShadowDialog.getLatestDialog().dismiss();

        fill(app, "Wrong#2024", "Khan#2025", "Khan#2025");
        app.click(R.id.btn_change_password);
        app.until("wrong password alert", 10000, () -> ShadowDialog.getLatestDialog().isShowing()
                && "Your current password is incorrect.".equals(alertText()));
        ShadowDialog.getLatestDialog().dismiss();
        // The rejected attempt must leave the server's stored password at its seed value.
        assertEquals("Omar#2024", AppDriver.SERVER.passwordOf("omar.khan@example.com"));

        fill(app, "Omar#2024", "Khan#2025", "Khan#2025");
        app.click(R.id.btn_change_password);
        app.until("changed and back", 10000, () -> app.visibleFragment(ChangePasswordFragment.class) == null);
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Khan#2025", AppDriver.SERVER.passwordOf("omar.khan@example.com"));

        ((com.google.android.material.navigation.NavigationView) app.current().findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_logout, 0);
        AppDriver.idle();
        // A new driver makes the second login. loginAs returns the resulting activity, and it must
        // be the drawer for the new password to count as accepted.
        assertTrue(new AppDriver().loginAs("omar.khan@example.com", "Khan#2025") instanceof DrawerActivity);
    }

    private static void fill(AppDriver app, String current, String next, String confirm) {
        // All three fields are overwritten on every call, so each attempt starts from fresh input
        // rather than the previous attempt's text.
        app.type(R.id.et_current_password, current);
        app.type(R.id.et_new_password, next);
        app.type(R.id.et_confirm_password, confirm);
    }

    private static String alertText() {
        // Reads the standard message view of the most recent dialog, so that dialog must have one.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
