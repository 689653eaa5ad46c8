package app.com.boxit4me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.NewSplashScreen;
import app.com.boxit4me.activities.SplashActivity;
import app.com.boxit4me.activities.UpdateActivity;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/** A1 start routing, A2 the old splash's version check, A12 the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Test
    public void loggedInAccountStartsAtHomeAndAtSubscriptionOnceItsPlanExpired() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        assertTrue(app.current() instanceof DrawerActivity);

        app.launch();
        app.waitFor(DrawerActivity.class, 30000);

        AppDriver.SERVER.setField("0013X00000SaraHdAA", "SubscriptionExpiryDate__c", LocalDate.now().minusDays(1).toString());
        app.launch();
        app.waitFor(ChooseSubscriptionActivity.class, 30000);
    }

    @Test
    public void splashFlagsANewerVersionAndTheUpdateScreenOffersStoreOrContinue() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        Intent splash = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);

        // The current version: routes as the launcher does.
        app.start(splash);
        app.waitFor(SelectUserActivity.class, 30000);
        assertFalse(UserSharedPreference.readIsUpdateAvailable());

        // A newer patch version: optional update, continue offered.
        AppDriver.SERVER.setConfig("appLatestVersion", "2.9.60");
        startOnceChecked(app, splash, UserSharedPreference::readIsUpdateAvailable);
        app.waitFor(UpdateActivity.class, 30000);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.btn_continue).getVisibility());
        app.click(R.id.btn_update);
        Intent store = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=app.com.boxit4me"));
        app.click(R.id.btn_continue);
        app.waitFor(NewSplashScreen.class, 10000);
        app.waitFor(SelectUserActivity.class, 30000);

        // A newer minor version is mandatory: no continue.
        AppDriver.SERVER.setConfig("appLatestVersion", "2.10.0");
        startOnceChecked(app, splash, UserSharedPreference::readIsMandatoryUpdate);
        app.until("mandatory update", 30000, () -> app.current() instanceof UpdateActivity
                && app.current().findViewById(R.id.btn_continue).getVisibility() == View.GONE);
    }

    /**
     * The splash reads the flags that an earlier version check stored, while its own check runs in
     * the background: start it, wait until it has routed and its check has stored the flag, then
     * start it again.
     */
    private static void startOnceChecked(AppDriver app, Intent splash, BooleanSupplier stored) {
        app.start(splash);
        app.until("version check stored", 30000, () -> stored.getAsBoolean() && !(app.current() instanceof SplashActivity));
        app.start(splash);
    }
}
