/*
 * Drives the account settings screen after a login and checks the push-notification toggle against
 * the test server. The toggle starts on, a first tap stores "0" and a second stores "1", and
 * reopening the screen shows it on again. Resetting the server first makes the stored record and
 * request log start from the seed.
 */
package app.com.boxit4me.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;

/** S1: the Settings tile shows the stored push setting; each tap on the toggle saves the flipped value. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * The PushNotification setting record whose Value__c pushValue reads; ShippingPrefTest.setting
     * builds this same id, because that key is ninth in its list and so gives "09".
     */
    private static final String SARA_PUSH = "a0S3X00000St0109AA";

    @Test
    public void pushToggleSavesAndReadsBackTwice() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        ToggleButton toggle = (ToggleButton) app.current().findViewById(R.id.tb_pushnotification);
        app.until("push shown on", 10000, toggle::isChecked);

        // Each wait requires one more notification request than before, so the save callback has
        // run and not only the record changed.
        long before = count("KSKAddNotification");
        app.click(R.id.tb_pushnotification);
        // The save's callback asks for the "settings updated" notification just before it ends.
        app.until("push saved off", 10000, () -> pushValue().equals("0") && count("KSKAddNotification") > before);
        app.click(R.id.tb_pushnotification);
        app.until("push saved on again", 10000, () -> pushValue().equals("1") && count("KSKAddNotification") > before + 1);
        app.current().onBackPressed();
        AppDriver.idle();
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        ToggleButton again = (ToggleButton) app.current().findViewById(R.id.tb_pushnotification);
        app.until("push read back on", 10000, again::isChecked);
    }

    private static long count(String endpoint) {
        return AppDriver.SERVER.requests().stream().filter(r -> r.contains(endpoint)).count();
    }

    private static String pushValue() {
        // A greedy regex pulls out the Value__c string; with no such field the whole record is
        // returned unchanged and the equals checks just stay false.
        String rec = AppDriver.SERVER.record(SARA_PUSH);
        return rec.replaceAll(".*\"Value__c\":\"([^\"]*)\".*", "$1");
    }
}
