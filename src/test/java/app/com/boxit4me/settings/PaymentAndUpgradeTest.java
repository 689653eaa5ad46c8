/*
 * Covers payment settings and account upgrade against the test server. A chosen payment method is
 * saved, the account settings are read again and cached, and the card button opens the card web
 * page. An account with no stored method can still save. The upgrade screen opens the plan chooser
 * flagged as an upgrade. openPaymentSettings resets the server, logs in and waits for the cached
 * settings and a settled app before opening payment settings. cachedPayment and reads let the
 * tests look at the cache and count successful settings reads.
 */
package app.com.boxit4me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsListBO;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;
import app.com.boxit4me.fragments.home.accountsettings.UpgradeAccountFragment;
import app.com.boxit4me.fragments.home.accountsettings.paymentsettings.PaymentSettingsFragment;

/** S3: the preferred payment method is saved and shown again; "update card" opens the card page. S5: upgrade opens the plans. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndUpgradeTest {

    @Test
    public void paymentMethodSavedAndCardPageOpens() {
        AppDriver app = openPaymentSettings("sara.haddad@example.com", "Sara#2024");
        // The card button starts visible and hides as soon as PayPal is tapped, before anything is
        // saved.
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.btn_update_card_info).getVisibility());

        app.click(R.id.btn_paypal);
        assertEquals(View.GONE, app.current().findViewById(R.id.btn_update_card_info).getVisibility());
        // The read count is taken before saving so the wait can demand a fresh settings read after
        // the save, not the one made when the screen opened.
        long reads = reads();
        app.click(R.id.btn_update);
        // Four conditions together: server value "1", screen closed, a new successful read, and
        // the cache updated to "1".
        app.until("paypal saved and settings read again", 10000, () -> ShippingPrefTest.setting("Paymentmethod").equals("1")
                && app.visibleFragment(PaymentSettingsFragment.class) == null && reads() > reads && cachedPayment().equals("1"));
        app.click(R.id.tv_paymentsettings);
        app.waitForFragment(PaymentSettingsFragment.class, 10000);
        app.until("paypal shown again", 10000, () -> app.current().findViewById(R.id.btn_update_card_info).getVisibility() == View.GONE);

        // Switching back to credit card comes before tapping the card button, which PayPal hides.
        app.click(R.id.btn_creditcard);
        app.click(R.id.btn_update_card_info);
        WebviewFragment page = app.waitForFragment(WebviewFragment.class, 10000);
        android.webkit.WebView web = page.getView().findViewById(R.id.webview);
        assertEquals("https://www.shipping-portal.example/Membership/UpdateCreditCardInfoMobile?AccountNumber=100101",
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** With no payment method stored and none tapped, Update still saves and closes the screen. */
    @Test
    public void updateWithNoStoredPaymentMethodSaves() {
        AppDriver app = openPaymentSettings("ops@gulf-traders.example", "Gulf#2024");
        long reads = reads();
        app.click(R.id.btn_update);
        app.until("saved and closed", 10000, () -> app.visibleFragment(PaymentSettingsFragment.class) == null && reads() > reads);
        // cachedPayment gives "" both when there is no Paymentmethod entry and when that entry's
        // value is empty.
        assertEquals("", cachedPayment());
    }

    private static AppDriver openPaymentSettings(String email, String password) {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs(email, password);
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        // The screen applies the cached account settings (and wires its buttons) only when they are there.
        app.until("account settings cached", 10000, () -> ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY) != null);
        // The settings screen's own read must land first, or its older answer could overwrite the saved one.
        app.settle(10000);
        app.click(R.id.tv_paymentsettings);
        app.waitForFragment(PaymentSettingsFragment.class, 10000);
        return app;
    }

    private static String cachedPayment() {
        // The cache must already exist here. When no entry has the Paymentmethod key, the loop
        // falls through to "".
        AS_ResponseBO cached = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        for (AccountSettingsListBO s : cached.getLstAccountSettings()) {
            if (s.getKeyC().equals("Paymentmethod")) return s.getValueC();
        }
        return "";
    }

    private static long reads() {
        // Only successful reads count, matched by the request log's " -> 200" suffix.
        return AppDriver.SERVER.requests().stream().filter(r -> r.contains("KSKGetAccountSettings -> 200")).count();
    }

    @Test
    public void upgradeOpensThePlansInUpgradeMode() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("omar.khan@example.com", "Omar#2024");
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        app.click(R.id.tv_upgradeaccounttype);
        app.waitForFragment(UpgradeAccountFragment.class, 10000);
        assertTrue(app.describe(), app.shows(app.current().getString(R.string.upgrade_premium)));
        app.click(R.id.btn_upgrade);
        ChooseSubscriptionActivity plans = app.waitFor(ChooseSubscriptionActivity.class, 10000);
        // The plan chooser gets the upgrade flag through the UpgradeMembership boolean extra,
        // which reads as false here when absent.
        assertTrue(plans.getIntent().getBooleanExtra("UpgradeMembership", false));
    }
}
