/*
 * Each test resets the server data, drives the login screen as a user would, and reads the outcome
 * from the current activity, stored preferences, server request counts, and the alert or field
 * error the app shows. A good login lands on home and stores the account and profile. An unpaid
 * plan lands on the subscription choice. Malformed input is stopped before any account request.
 * The forgotten-password screen either refuses an unknown address or replaces the password and
 * mails the new one.
 */
package app.com.boxit4me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.ForgotPasswordActivity;
import app.com.boxit4me.activities.LoginActivity;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/** A3 choose log in, A4 log in, A9 subscription for an unpaid plan, A5 forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginLandsHomeWithProfileAccountNumberAndSettingsStored() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        assertTrue(app.current() instanceof DrawerActivity);
        assertTrue(UserSharedPreference.readIsUserLoggedIn());
        assertEquals("100101", UserSharedPreference.readUserAccountNumber());
        assertEquals("0013X00000SaraHdAA", UserSharedPreference.readUserAccountID());
        ProfileDetailBO profile = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        assertEquals("sara.haddad@example.com", profile.getProfileResponse().getCurrentAccount().getPersonEmail());
        // The account settings are polled for rather than asserted at once, so the test allows
        // them to be stored after home is already showing.
        app.until("settings stored", 20000,
                () -> ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY) != null);
    }

    @Test
    public void unpaidPremiumPlanLandsOnSubscriptionChoice() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("lina.saleh@example.com", "Lina#2024");
        assertTrue(app.current() instanceof ChooseSubscriptionActivity);
        app.waitForFragment(SubscriptionFragment.class, 20000);
    }

    @Test
    public void badInputIsRefusedBeforeAnyCallAndAWrongPasswordGetsTheAlert() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
        app.click(R.id.btn_login);
        LoginActivity login = app.waitFor(LoginActivity.class, 10000);
        EditText email = login.findViewById(R.id.et_email);
        EditText password = login.findViewById(R.id.et_password);
        // The count of account-info requests taken before typing is the baseline that proves the
        // two refused attempts below never reach the server.
        long logins = Screens.requestsTo("KSKGetAccountInfoPost");

        app.type(R.id.et_email, "sara.haddad@example");
        app.type(R.id.et_password, "Sara#2024");
        app.click(R.id.btn_login);
        // An address with nothing after the domain name is refused with the invalid-email error
        // set on the email field.
        assertEquals(login.getString(R.string.error_invalid_email), String.valueOf(email.getError()));

        app.type(R.id.et_email, "sara.haddad@example.com");
        // Now the email is valid, and the five-character password alone is refused with the
        // incorrect-password error on its field.
        app.type(R.id.et_password, "Sara#");
        app.click(R.id.btn_login);
        assertEquals(login.getString(R.string.error_incorrect_password), String.valueOf(password.getError()));
        // The pause and idle give any request the taps might have queued time to run, so an
        // unchanged count means no request was made, not merely that it has not happened yet.
        AppDriver.sleep(500);
        AppDriver.idle();
        assertEquals(logins, Screens.requestsTo("KSKGetAccountInfoPost"));

        app.type(R.id.et_password, "Sara#2025");
        app.click(R.id.btn_login);
        // A well-formed but wrong password does reach the server; its answer arrives as an alert,
        // and the app stays on the login screen.
        app.until("wrong password alert", 20000,
                () -> login.getString(R.string.error_invalid_email_or_pass).equals(Screens.alert()));
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void forgottenPasswordIsResetForAKnownEmailAndRefusedForAnUnknownOne() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
        app.click(R.id.btn_login);
        app.waitFor(LoginActivity.class, 10000);
        app.type(R.id.et_email, "nobody@example.com");
        // The unknown address is typed on the login screen before the forgot screen opens, to
        // check that the forgot screen receives it prefilled.
        app.click(R.id.tv_forgot_password);
        ForgotPasswordActivity forgot = app.waitFor(ForgotPasswordActivity.class, 10000);
        assertEquals("nobody@example.com", ((EditText) forgot.findViewById(R.id.et_email)).getText().toString());

        // This is the mail count before submitting. The unknown address must leave it unchanged,
        // and for the known address the new mail sits at this index.
        int mails = AppDriver.SERVER.sentMails().size();
        app.click(R.id.btn_submit);
        app.until("not-exist alert", 20000,
                () -> forgot.getString(R.string.error_email_address_not_exist).equals(Screens.alert()));
        Screens.dismissAlert();
        assertEquals(mails, AppDriver.SERVER.sentMails().size());

        app.type(R.id.et_email, "omar.khan@example.com");
        app.click(R.id.btn_submit);
        app.until("reset confirmation", 20000,
                () -> forgot.getString(R.string.email_sent_to_your_account_credentials).equals(Screens.alert()));
        // The reset replaces the stored password. The mail at index mails, the first one sent
        // after the baseline, is addressed to the account and contains the new password.
        assertNotEquals("Omar#2024", AppDriver.SERVER.passwordOf("omar.khan@example.com"));
        String mail = AppDriver.SERVER.sentMails().get(mails);
        assertTrue(mail, mail.startsWith("omar.khan@example.com") && mail.contains(AppDriver.SERVER.passwordOf("omar.khan@example.com")));
    }
}
