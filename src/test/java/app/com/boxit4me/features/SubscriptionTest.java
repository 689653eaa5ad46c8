/*
 * Walks membership plan choice and payment for three users. An unpaid premium user lands on plan
 * choice at login, a second user comes from the membership drawer entry, and one already on a
 * running plan comes via account settings. The helpers wait for the plan list, read row titles and
 * prices, and read the URL a payment page loaded. Rows are tapped through Taps, and plan positions
 * are fixed: 0 free, 1 monthly, 2 yearly.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.accountsettings.UpgradeAccountFragment;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

/** F5: membership plans, coupon, bank offer, wallet and pay. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Waits for the fragment, then for an adapter and at least one laid-out row; called again
     * after back, it finds the list in the new view.
     */
    private static RecyclerView plans(AppDriver app) {
        SubscriptionFragment f = app.waitForFragment(SubscriptionFragment.class, 10000);
        RecyclerView list = f.requireView().findViewById(R.id.recyclerView);
        app.until("plans", 15000, () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads only rows currently laid out, so rows scrolled off screen are missing from the result.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /**
     * findViewByPosition gives null for a row that is not laid out, so callers scroll an
     * off-screen row into view first.
     */
    private static String price(RecyclerView list, int row) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tv_price)).getText().toString();
    }

    private static String payPage(AppDriver app) {
        WebviewFragment page = app.waitForFragment(WebviewFragment.class, 5000);
        // The shadow reports the last URL passed to the WebView, so the page does not have to load
        // for the check.
        return shadowOf((WebView) page.requireView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void unpaidPremiumChoosesAPlanAndPaysOnTheCardOrPayPalPage() {
        AppDriver app = new AppDriver();
        app.loginAs("lina.saleh@example.com", "Lina#2024");
        // Short wait: an unpaid premium user is sent straight to plan choice after login.
        app.waitFor(ChooseSubscriptionActivity.class, 1000);
        RecyclerView list = plans(app);
        assertEquals(List.of("Free Membership", "Premium Monthly", "Premium Yearly"), titles(list));

        Taps.row(list, 2);
        Spinner bank = app.current().findViewById(R.id.spBankPromotions);
        // The bank offer spinner fills with two entries; after entry 1 is chosen, the card URL
        // carries Promocode=MEMBER15.
        app.until("bank offers", 10000, () -> bank.getAdapter() != null && bank.getAdapter().getCount() == 2);
        bank.setSelection(1);
        AppDriver.idle();
        // With a bank offer chosen, PayPal is disabled and only the card button is used.
        assertFalse(app.current().findViewById(R.id.btn_paypal).isEnabled());
        app.click(R.id.btn_credit_card);
        String card = payPage(app);
        // Yearly is sent to the card page at 49.00.
        assertTrue(card, card.startsWith("https://www.parcelportal.example/Membership/TelrMobilePayment?Price=49.00&SubscriptionId=a0Y3X00000SubYrPAA"));
        assertTrue(card, card.contains("&Promocode=MEMBER15&"));

        // Back rebuilds the plan list, so the old reference is replaced and plans waits again.
        app.current().onBackPressed();
        list = plans(app);
        Taps.row(list, 1);
        app.click(R.id.btn_paypal);
        String paypal = payPage(app);
        // Monthly goes to the PayPal page at 5.99.
        assertTrue(paypal, paypal.startsWith("https://www.parcelportal.example/Membership/PaypalMobilePayment?Price=5.99&"));

        // Monthly made free by a coupon is marked at once, and the next start stays logged in
        app.current().onBackPressed();
        list = plans(app);
        Taps.row(list, 1);
        app.type(R.id.etModalCoupon, "MONTHFREE");
        app.click(R.id.redeemPromoCodeButton);
        // btnPay turns visible only once the coupon has been applied.
        app.until("discount", 10000, () -> app.current().findViewById(R.id.btnPay).getVisibility() == View.VISIBLE);
        app.click(R.id.btnPay);
        app.waitFor(DrawerActivity.class, 15000);
        app.launch();
        app.waitFor(DrawerActivity.class, 30000);
    }

    @Test
    public void aCouponLowersThePriceAWrongOneIsRefusedAndAFreePlanIsMarkedAtOnce() {
        // Reset because paying marks the plan in this user's server record, which the test polls.
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("omar.khan@example.com", "Omar#2024");
        AboutAndHelpTest.drawer(app, R.id.nav_membership);
        RecyclerView list = plans(app);
        Taps.row(list, 1);

        // An unknown code is refused by a dialog carrying the server's text, which must be
        // dismissed before the next try.
        app.type(R.id.etModalCoupon, "NOSUCHCODE");
        app.click(R.id.redeemPromoCodeButton);
        app.until("refusal", 10000, () -> Dialogs.shows("Invalid coupon code."));
        Dialogs.latest().dismiss();
        // A code that exists but does not fit the monthly plan is refused with the app's own
        // message, and the price stays at 5.99.
        app.type(R.id.etModalCoupon, "YEARLY20");
        app.click(R.id.redeemPromoCodeButton);
        app.until("refusal", 10000, () -> Dialogs.shows(app.current().getString(R.string.error_invalid_coupon)));
        assertTrue(price(list, 1).startsWith("USD 5.99"));

        app.type(R.id.etModalCoupon, "MONTHFREE");
        app.click(R.id.redeemPromoCodeButton);
        app.until("discount", 10000, () -> app.current().findViewById(R.id.btnPay).getVisibility() == View.VISIBLE);
        // A good coupon is confirmed by a toast, and MONTHFREE brings the monthly price to 0.0.
        assertEquals(app.current().getString(R.string.promo_code_added_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(price(list, 1), price(list, 1).startsWith("USD 0.0"));
        app.click(R.id.btnPay);
        // The monthly subscription id showing in the user's server record proves the plan was
        // marked.
        app.until("plan marked", 15000, () -> AppDriver.SERVER.record("0013X00000OmarKhAA").contains("a0Y3X00000SubMoPAA"));
        // The cached profile in shared preferences must also be fetched again and show the Premium
        // type.
        app.until("profile reloaded", 15000, () -> "Premium".equals(ObjectSharedPreference.getObject(ProfileDetailBO.class,
                KeysSharedPrefs.USER_INFO_KEY).getProfileResponse().getCurrentAccount().getMembershipTypeC()));
    }

    @Test
    public void aRunningPlanCannotBePaidAgainAndTheWalletLowersThePrice() {
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.settings);
        app.click(R.id.tv_upgradeaccounttype);
        app.waitForFragment(UpgradeAccountFragment.class, 5000);
        app.click(R.id.btn_upgrade);
        app.waitFor(ChooseSubscriptionActivity.class, 5000);
        RecyclerView list = plans(app);
        // A running plan cannot be bought again: both payment buttons are disabled.
        assertFalse(app.current().findViewById(R.id.btn_credit_card).isEnabled());
        assertFalse(app.current().findViewById(R.id.btn_paypal).isEnabled());

        CheckBox wallet = app.current().findViewById(R.id.walletAmountCheckBox);
        // The checkbox shows once the wallet balance has loaded, with the balance at the end of
        // its label.
        app.until("wallet", 10000, () -> wallet.isShown() && wallet.getText().toString().endsWith("(USD 45.50)"));
        wallet.performClick();
        // The yearly row may be off screen, so it is scrolled in and the wait checks it is laid
        // out. 49.00 - 45.50 = 3.50, shown as 3.5, and 3.5 × 3.6725 = 12.85375, shown as 12.85.
        list.scrollToPosition(2);
        // 49.00 less the wallet's 45.50, and its AED amount (AED 3.6725 a dollar)
        app.until("price less the wallet", 5000, () -> list.getLayoutManager().findViewByPosition(2) != null
                && price(list, 2).equals("USD 3.5 (AED 12.85)"));
    }
}
