/*
 * Checks the rewards screen for two seeded users. One has enough points and moves them into the
 * wallet. The other has too few and finds the button disabled. points reads the label from
 * whatever activity is current, so it works only while the rewards screen is shown.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.rewards.RewardsFragment;

/** F6: reward points to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private static String points(AppDriver app) {
        return ((TextView) app.current().findViewById(R.id.rewardsPointsTextView)).getText().toString();
    }

    @Test
    public void pointsGoToTheWallet() {
        // Reset first because the transfer changes the user's server record, which the last
        // assertion reads.
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.myRewards);
        app.waitForFragment(RewardsFragment.class, 5000);
        app.until("points", 10000, () -> points(app).equals("1250"));
        // 1250 points shown as USD 12.50 is 100 points a dollar.
        assertTrue(app.shows("Your 1250 points are worth USD 12.50."));
        app.click(R.id.addToWalletButton);
        app.until("added", 10000, () -> Dialogs.shows(app.current().getString(R.string.add_wallet_success_msg)));
        // After the move the points drop to 0 and the button is disabled, so the same points
        // cannot be moved twice.
        assertEquals("0", points(app));
        assertFalse(app.current().findViewById(R.id.addToWalletButton).isEnabled());
        String sara = AppDriver.SERVER.record("0013X00000SaraHdAA");
        // The USD 45.50 already in the wallet, as WalletTest and SubscriptionTest see it, plus the
        // 12.50 from the points gives 58.0.
        assertTrue(sara, sara.contains("\"Balance__c\":58.0"));
    }

    @Test
    public void tooFewPointsCannotBeMoved() {
        AppDriver app = new AppDriver();
        app.loginAs("omar.khan@example.com", "Omar#2024");
        app.click(R.id.myRewards);
        app.waitForFragment(RewardsFragment.class, 5000);
        // 300 points is USD 3.00 at the same rate, and the button stays disabled for it.
        app.until("points", 10000, () -> points(app).equals("300"));
        assertFalse(app.current().findViewById(R.id.addToWalletButton).isEnabled());
    }
}
