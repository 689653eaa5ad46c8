/*
 * Opens the wallet for the same seeded user in each test and checks its payment flows. The first
 * test pays a typed amount, with a bank offer chosen, through the bottom sheet's PayPal option. It
 * then checks that backing out restores the wallet toolbar and pays a listed offer by card. The
 * second checks the minimum amount and opens the transaction history from the toolbar icon.
 * openWallet resets the server, so each test starts from the seeded balance of USD 45.5.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.wallet.WalletFragment;
import app.com.boxit4me.fragments.home.wallet.WalletHistory;
import app.com.boxit4me.utils.PaymentBottomSheet;

/** F7: wallet balance, offers, top-up and history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static AppDriver openWallet() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.myWallet);
        app.waitForFragment(WalletFragment.class, 5000);
        // The balance label is the sign the wallet's data has arrived.
        app.until("balance", 10000, () -> app.shows("USD 45.5"));
        return app;
    }

    @Test
    public void anAmountIsPaidOnTheChosenPaymentPage() {
        AppDriver app = openWallet();
        RecyclerView offers = app.current().findViewById(R.id.walletOffersRecyclerView);
        // Three offers are seeded, and the text checked next belongs to one of them.
        app.until("offers", 10000, () -> offers.getAdapter().getItemCount() == 3);
        assertTrue(app.describe(), app.shows("Pay USD 50, get USD 52 in your wallet"));
        Spinner bank = app.current().findViewById(R.id.spBankPromotions);
        // Choosing entry 1 here is what puts WALLETBONUS into the URL further down.
        app.until("bank offers", 10000, () -> bank.getAdapter() != null && bank.getAdapter().getCount() == 2);
        bank.setSelection(1);
        AppDriver.idle();

        app.type(R.id.otherAmountEditText, "20");
        // Without its payment methods the wallet skips the sheet and opens the default page.
        WalletFragment wallet = app.waitForFragment(WalletFragment.class, 5000);
        // Polls the private apiData field through AppDriver.field until the payment methods have
        // loaded, so the click below opens the sheet.
        app.until("payment methods", 10000, () -> AppDriver.field(wallet, "apiData") != null);
        app.click(R.id.addWalletPayButton);
        // The sheet is found by its fragment tag right after the click.
        PaymentBottomSheet sheet = (PaymentBottomSheet) ((AppCompatActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("PaymentBottomSheet");
        RecyclerView options = sheet.requireView().findViewById(R.id.paymentOptionsRecyclerView);
        // A typed amount gets two options, against three for the offer further down.
        app.until("options", 5000, () -> options.getChildCount() == 2);
        // Starts from the first row, then takes whichever row is labelled PayPal, so the test does
        // not depend on row order.
        View paypal = options.getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(R.id.paymentItemTv)).getText().toString().equals("PayPal")) {
                paypal = options.getChildAt(i);
            }
        }
        paypal.performClick();
        WebviewFragment page = app.waitForFragment(WebviewFragment.class, 5000);
        String url = shadowOf((WebView) page.requireView().findViewById(R.id.webview)).getLastLoadedUrl();
        // 20 is sent as 20.00, the email is URL-encoded, and the chosen bank offer's code goes in
        // Bankpromo.
        assertTrue(url, url.startsWith("https://shop.example/Wallet/PaypalMobilePayment?Price=20.00&AccountNumber=100101&EmailAddress=sara.haddad%40example.com&Bankpromo=WALLETBONUS&AccountId="));

        // backing out of the page gives the wallet its own toolbar again, history icon included
        app.current().onBackPressed();
        ViewGroup toolbar = app.current().findViewById(R.id.toolbar);
        app.until("wallet toolbar", 5000, () -> {
            boolean title = false, history = false;
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View c = toolbar.getChildAt(i);
                // |= keeps each flag true once any child matches; the history icon is recognised
                // by its content description.
                title |= c instanceof TextView && "My wallet".contentEquals(((TextView) c).getText());
                history |= c instanceof ImageView && "Menu".contentEquals(c.getContentDescription());
            }
            // Also requires the page fragment to be gone, so a toolbar belonging to a
            // still-visible page cannot pass.
            return app.visibleFragment(WebviewFragment.class) == null && title && history;
        });

        // an offer's own Pay: the sheet lists the options for its payable amount, the card page gets that amount
        app.waitForFragment(WalletFragment.class, 5000);
        offers.scrollToPosition(2);
        // The third offer may be off screen, and its holder exists only once it is scrolled in and
        // bound.
        app.until("third offer", 5000, () -> offers.findViewHolderForAdapterPosition(2) != null);
        offers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.walletOfferPayButton).performClick();
        app.until("offer's options", 5000, () -> app.visibleFragment(PaymentBottomSheet.class) != null
                && ((RecyclerView) app.visibleFragment(PaymentBottomSheet.class).requireView().findViewById(R.id.paymentOptionsRecyclerView)).getChildCount() == 3);
        RecyclerView offerOptions = app.visibleFragment(PaymentBottomSheet.class).requireView().findViewById(R.id.paymentOptionsRecyclerView);
        // For an offer the card option is the second of three.
        assertEquals("Credit Card", ((TextView) offerOptions.getChildAt(1).findViewById(R.id.paymentItemTv)).getText().toString());
        offerOptions.getChildAt(1).performClick();
        // Must be a new page fragment, not the earlier one still held in page.
        app.until("offer's payment page", 5000, () -> app.visibleFragment(WebviewFragment.class) != null && app.visibleFragment(WebviewFragment.class) != page);
        WebView offerPage = app.visibleFragment(WebviewFragment.class).requireView().findViewById(R.id.webview);
        // The offer's 250.00 is sent, and Bankpromo is empty even though a bank offer was chosen
        // earlier in the test.
        assertEquals("https://shop.example/Wallet/TelrCCAMobilePayment?Price=250.00&AccountNumber=100101&EmailAddress=sara.haddad%40example.com&Bankpromo=",
                shadowOf(offerPage).getLastLoadedUrl());
    }

    @Test
    public void lessThanFiveIsRefusedAndHistoryListsTheTransactions() {
        AppDriver app = openWallet();
        app.type(R.id.otherAmountEditText, "4");
        app.click(R.id.addWalletPayButton);
        // 4 is below the 5.00 minimum, so the field shows an error and no sheet opens.
        assertEquals("Minimum $5.00 required", ((TextView) app.current().findViewById(R.id.otherAmountEditText)).getError().toString());
        assertTrue(((AppCompatActivity) app.current()).getSupportFragmentManager().findFragmentByTag("PaymentBottomSheet") == null);

        ViewGroup toolbar = app.current().findViewById(R.id.toolbar);
        // The history icon is the toolbar ImageView described as Menu; clicking it opens
        // WalletHistory.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView && "Menu".contentEquals(toolbar.getChildAt(i).getContentDescription())) {
                toolbar.getChildAt(i).performClick();
            }
        }
        WalletHistory history = app.waitForFragment(WalletHistory.class, 5000);
        RecyclerView list = history.requireView().findViewById(R.id.walletHistoryRecyclerView);
        app.until("history", 10000, () -> list.getAdapter().getItemCount() > 0);
        // A seeded offer top-up must appear among the listed transactions.
        assertTrue(app.describe(), app.shows("Wallet top-up (offer: pay 100, get 105)"));
    }
}
