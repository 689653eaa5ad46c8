/*
 * Logs in with the account in SARA, whose server data has Buy4me requests in every status, opens
 * the Buy4me tabs from the home tile and drives one job per test. The jobs are: list counts,
 * creating and editing, deleting and submitting, answering an action-required request, paying and
 * cancelling, and history. Tests act on views directly with performClick, setText and setChecked,
 * and they poll with app.until for anything that depends on server answers. The helpers read the
 * recycler lists through RecyclerViewListAdapter.getList, so the checks do not depend on which
 * rows are laid out.
 */
package app.com.boxit4me.buy4me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.items.GetBuy4mePayAmountResponse;
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter;
import app.com.boxit4me.items.LstBuy4MeRequest;
import app.com.boxit4me.items.Lstbuy4mehistory;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.buy4me.ActionRequiredBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.ActionRequiredDetailsBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.AddNewRequestBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.Buy4meRequestsFragment;
import app.com.boxit4me.fragments.home.buy4me.Buy4meTabs;
import app.com.boxit4me.fragments.home.buy4me.CheckoutListDialogFragment;
import app.com.boxit4me.fragments.home.buy4me.HistoryBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.InReviewBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.ReadyToPayFragment;

/** Buy4me jobs B1-B6, each from the home tile as Sara (requests in every status). */
@RunWith(RobolectricTestRunner.class)
public class Buy4meTest {
    private static final String SARA = "sara.haddad@example.com";
    private static final String SARA_PW = "Sara#2024";
    /**
     * This is a field so the helpers can use it. JUnit creates a new instance of the class for
     * each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Resets the server data before logging in, so each test sees the seeded requests rather than
     * changes left by another test. It then taps the home tile and returns the tabs fragment.
     */
    private Buy4meTabs openTabs(String email, String password) {
        AppDriver.SERVER.reset();
        app.loginAs(email, password);
        app.click(R.id.byForMe);
        return app.waitForFragment(Buy4meTabs.class, 10000);
    }

    @Test
    public void b1_tabsShowEachListWithItsCount() throws Exception {
        Buy4meTabs tabs = openTabs(SARA, SARA_PW);
        TabLayout strip = tabs.requireView().findViewById(R.id.result_tabs);
        // Once the lists load, each tab title ends with its count in brackets. There are two ready
        // to pay and one action required. The review tab shows three, covering two incomplete
        // requests and one in review, as the segments below show.
        app.until("tab counts", 15000, () -> String.valueOf(strip.getTabAt(2).getText()).endsWith("(3)")
                && String.valueOf(strip.getTabAt(1).getText()).endsWith("(1)") && String.valueOf(strip.getTabAt(0).getText()).endsWith("(2)"));
        assertEquals("Ready to pay (2)", strip.getTabAt(0).getText().toString());
        // newest first: B4M-201 was asked for after B4M-202
        assertEquals(List.of("Phone case", "Vitamin D3 (90 caps)"), names(fragment(ReadyToPayFragment.class)));
        // rowText gathers the visible text of the row, so this checks that the action-required row
        // shows its reason.
        assertTrue(rowText(fragment(ActionRequiredBuy4meFragment.class), "Sneakers").contains("Size 42 is out of stock"));
        strip.getTabAt(2).select();
        InReviewBuy4meFragment review = fragment(InReviewBuy4meFragment.class);
        // The review tab opens on its incomplete segment, and rightSegment switches it to requests
        // in review.
        app.until("incomplete rows", 5000, () -> names(review).equals(List.of("USB-C cable", "Desk lamp")));
        assertTrue(app.shows("USB-C cable"));
        review.requireView().findViewById(R.id.rightSegment).performClick();
        app.until("in review rows", 5000, () -> names(review).equals(List.of("Coffee grinder")));
        assertTrue(app.shows("Coffee grinder"));
    }

    @Test
    public void b2_createThenEditARequest_requiredFieldsShowTheAppsMessages() throws Exception {
        openTabs(SARA, SARA_PW);
        toolbarIcon(R.drawable.addicon).performClick();
        AddNewRequestBuy4meFragment form = app.waitForFragment(AddNewRequestBuy4meFragment.class, 5000);
        View v = form.requireView();
        // nothing filled in: each required field says so, and one of Buy4me / Collect4me must be chosen
        v.findViewById(R.id.submitButton).performClick();
        // idle runs any work the click posted to the main looper before the field errors and the
        // alert are read.
        AppDriver.idle();
        assertEquals("This field is required", String.valueOf(((EditText) v.findViewById(R.id.productNameEt)).getError()));
        assertEquals("This field is required", String.valueOf(((EditText) v.findViewById(R.id.productValueEt)).getError()));
        // With neither Buy4me nor Collect4me ticked, the app also shows the selection alert, which
        // is read through alertMessage.
        assertEquals(app.current().getString(R.string.error_buy4me_selection), alertMessage());

        ((CheckBox) v.findViewById(R.id.cbCollect4me)).setChecked(true);
        // Ticking Collect4me shows the pickup address field, which then becomes required.
        assertEquals(View.VISIBLE, v.findViewById(R.id.pickupAddressEt).getVisibility());
        type(v, R.id.productNameEt, "Hiking boots");
        type(v, R.id.productColorEt, "Brown");
        type(v, R.id.productSizeEt, "44");
        type(v, R.id.productURLEt, "https://outdoor.example/boots");
        type(v, R.id.productValueEt, "120.50");
        type(v, R.id.productQuantityEt, "2");
        type(v, R.id.customerCommentsEt, "Gift wrap please");
        type(v, R.id.productOrderNumberEt, "OD-77");
        type(v, R.id.productMerchantEt, "Outdoor Store");
        // The pickup address is emptied on purpose, to check that it alone blocks the submit once
        // every other field is valid.
        type(v, R.id.pickupAddressEt, "");
        type(v, R.id.ContactNameNumberEt, "Sam 555-0101");
        v.findViewById(R.id.submitButton).performClick();
        AppDriver.idle();
        assertEquals("This field is required", String.valueOf(((EditText) v.findViewById(R.id.pickupAddressEt)).getError()));
        type(v, R.id.pickupAddressEt, "12 Harbour Road");
        v.findViewById(R.id.submitButton).performClick();

        Buy4meRequestsFragment list = app.waitForFragment(Buy4meRequestsFragment.class, 10000);
        app.until("new request listed", 10000, () -> names(list).contains("Hiking boots"));
        assertTrue(app.shows("Hiking boots"));
        // The request log is only searched for the create call. The new request's id is taken from
        // the list row below, not from the response.
        String created = AppDriver.SERVER.requests().toString();
        assertTrue(created, created.contains("KSKCreateBuy4MeRequest"));
        String id = idOf(list, "Hiking boots");
        String rec = AppDriver.SERVER.record(id);
        // Checks that each value reached the record: 120.50 is stored as 120.5, pickup is true,
        // and a new request is Incomplete.
        for (String s : new String[]{"\"Product_Value__c\":120.5", "\"Quantity__c\":2", "Gift wrap please", "OD-77", "Outdoor Store",
                "12 Harbour Road", "Sam 555-0101", "\"Is_Pickup__c\":true", "\"Status__c\":\"Incomplete\""}) {
            assertTrue(s + " in " + rec, rec.contains(s));
        }

        // edit: the form loads the request, the change is saved and the list is back
        rowWith(list, "Hiking boots").findViewById(R.id.editImage).performClick();
        // The edit form fills its fields after it opens, so the poll waits until the visible
        // AddNewRequestBuy4meFragment shows the product name.
        app.until("edit form loaded", 10000, () -> {
            Fragment f = app.visibleFragment(AddNewRequestBuy4meFragment.class);
            return f != null && "Hiking boots".equals(((EditText) f.requireView().findViewById(R.id.productNameEt)).getText().toString());
        });
        View e = app.visibleFragment(AddNewRequestBuy4meFragment.class).requireView();
        // The form shows the value as it was typed, 120.50, although the record holds 120.5.
        assertEquals("120.50", ((EditText) e.findViewById(R.id.productValueEt)).getText().toString());
        assertTrue(((CheckBox) e.findViewById(R.id.cbCollect4me)).isChecked());
        type(e, R.id.productNameEt, "Hiking boots (waterproof)");
        type(e, R.id.productValueEt, "135");
        e.findViewById(R.id.submitButton).performClick();
        app.waitForFragment(Buy4meRequestsFragment.class, 10000);
        app.until("saved", 10000, () -> AppDriver.SERVER.record(id).contains("Hiking boots (waterproof)"));
        assertTrue(AppDriver.SERVER.record(id).contains("\"Product_Value__c\":135"));
        // The list holds the new name and not the old one, which shows the row was updated in
        // place and not added.
        app.until("list shows the edit", 10000, () -> names(list).contains("Hiking boots (waterproof)") && !names(list).contains("Hiking boots"));

        // one more from the list, then complete: the tabs show again, every incomplete request sent
        list.requireView().findViewById(R.id.addMoreButton).performClick();
        View more = app.waitForFragment(AddNewRequestBuy4meFragment.class, 5000).requireView();
        ((CheckBox) more.findViewById(R.id.cbBuy4me)).setChecked(true);
        type(more, R.id.productNameEt, "Trail socks");
        type(more, R.id.productURLEt, "https://outdoor.example/socks");
        type(more, R.id.productValueEt, "9");
        type(more, R.id.productQuantityEt, "3");
        more.findViewById(R.id.submitButton).performClick();
        app.until("both listed", 10000, () -> {
            Fragment l = app.visibleFragment(Buy4meRequestsFragment.class);
            return l != null && names(l).containsAll(List.of("Trail socks", "Hiking boots (waterproof)"));
        });
        app.visibleFragment(Buy4meRequestsFragment.class).requireView().findViewById(R.id.completeButton).performClick();
        // Completing hides the requests list and returns to the tabs. There the incomplete segment
        // of the review tab is empty, and the edited request is In Review.
        app.until("tabs with no incomplete request", 10000, () -> app.visibleFragment(Buy4meRequestsFragment.class) == null
                && app.visibleFragment(InReviewBuy4meFragment.class) != null && names(app.visibleFragment(InReviewBuy4meFragment.class)).isEmpty());
        assertTrue(AppDriver.SERVER.record(id).contains("\"Status__c\":\"In Review\""));
    }

    @Test
    public void b3_deleteOneIncompleteRequestThenSubmitTheRestForReview() throws Exception {
        Buy4meTabs tabs = openTabs(SARA, SARA_PW);
        ((TabLayout) tabs.requireView().findViewById(R.id.result_tabs)).getTabAt(2).select();
        InReviewBuy4meFragment review = fragment(InReviewBuy4meFragment.class);
        // The review tab opens on its incomplete segment, which holds the two seeded incomplete
        // requests.
        app.until("incomplete rows", 15000, () -> names(review).size() == 2);
        rowWith(review, "USB-C cable").findViewById(R.id.deleteImage).performClick();
        // The deleted request is checked by its id, because the row no longer exists to read it
        // from; its server record must be gone.
        app.until("deleted", 10000, () -> AppDriver.SERVER.record("a0B3X00000B4m009AA") == null);
        app.until("row gone", 5000, () -> names(review).equals(List.of("Desk lamp")));

        review.requireView().findViewById(R.id.completeButton).performClick();
        // Submitting moves the remaining incomplete request to In Review. After that, the
        // incomplete list empties and its complete button is hidden.
        app.until("submitted", 10000, () -> AppDriver.SERVER.record("a0B3X00000B4m004AA").contains("\"Status__c\":\"In Review\""));
        app.until("incomplete list empty", 5000, () -> names(review).isEmpty()
                && review.requireView().findViewById(R.id.completeButton).getVisibility() == View.GONE);
        review.requireView().findViewById(R.id.rightSegment).performClick();
        app.until("lamp in review", 10000, () -> names(review).contains("Desk lamp"));
    }

    @Test
    public void b4_answerAnActionRequiredRequest() throws Exception {
        Buy4meTabs tabs = openTabs(SARA, SARA_PW);
        ((TabLayout) tabs.requireView().findViewById(R.id.result_tabs)).getTabAt(1).select();
        ActionRequiredBuy4meFragment ar = fragment(ActionRequiredBuy4meFragment.class);
        // One action-required request is seeded for this account.
        app.until("action required row", 15000, () -> names(ar).size() == 1);
        rowWith(ar, "Sneakers").performClick();
        ActionRequiredDetailsBuy4meFragment details = app.waitForFragment(ActionRequiredDetailsBuy4meFragment.class, 5000);
        View v = details.requireView();
        assertTrue(app.shows("Size 43 is available"));
        // neither comment nor action: the app asks for one
        v.findViewById(R.id.submitButton).performClick();
        AppDriver.idle();
        // This is the literal message the details screen shows when neither a comment nor a
        // spinner value is given.
        assertEquals("Please enter comment or select value", alertMessage());
        ((Spinner) v.findViewById(R.id.actionReqSpinner)).setSelection(1);
        // Spinner position 1 is stored as the Proceed action, as the record check below shows.
        type(v, R.id.customerCommentsEt, "Size 43 is fine");
        v.findViewById(R.id.submitButton).performClick();
        // The poll waits for both the details screen to close and the record to reach In Review
        // before reading the stored answer.
        app.until("answer stored, back on the tabs", 10000, () -> app.visibleFragment(ActionRequiredDetailsBuy4meFragment.class) == null
                && AppDriver.SERVER.record("a0B3X00000B4m003AA").contains("In Review"));
        String rec = AppDriver.SERVER.record("a0B3X00000B4m003AA");
        assertTrue(rec, rec.contains("\"Status__c\":\"In Review\"") && rec.contains("Size 43 is fine") && rec.contains("\"Customer_Action__c\":\"Proceed\""));
        TabLayout strip = tabs.requireView().findViewById(R.id.result_tabs);
        // After the reload, the action-required tab title drops its count and its empty-list text
        // shows. The review tab now counts four: the three from before plus the answered request.
        app.until("lists and counts reloaded", 10000, () -> "Action required".contentEquals(strip.getTabAt(1).getText())
                && ar.requireView().findViewById(R.id.tv_swipe_refresh).getVisibility() == View.VISIBLE
                && String.valueOf(strip.getTabAt(2).getText()).endsWith("(4)"));
    }

    @Test
    public void b5_payTickedRequests_walletAndPayPal_thenCancelARow() throws Exception {
        openTabs(SARA, SARA_PW);
        ReadyToPayFragment ready = fragment(ReadyToPayFragment.class);
        app.until("ready rows", 15000, () -> names(ready).size() == 2);
        View proceed = ready.requireView().findViewById(R.id.proceedButton);
        // Proceed stays hidden until a price for the ticked rows is known.
        assertEquals(View.GONE, proceed.getVisibility());
        // Each tick asks for a price; the answer shown is the last one in, so the second tick waits for the first price.
        rowWith(ready, "Phone case").performClick();
        app.until("price for one", 10000, () -> proceed.getVisibility() == View.VISIBLE);
        rowWith(ready, "Vitamin D3 (90 caps)").performClick();
        // The poll needs two price requests and a total of 90.0 in the fragment's payAmountData
        // field before it accepts that the held answer covers both ticks.
        app.until("price for both", 10000, () -> AppDriver.SERVER.requests().stream().filter(r -> r.contains("KSKGetBuy4MeServicePayAmount")).count() == 2
                && Double.valueOf(90.0).equals(((GetBuy4mePayAmountResponse) AppDriver.field(ready, "payAmountData")).getTotalInvoiceAmount()));
        // The checkout gets the wallet amount the list loaded (null until its answer is in).
        app.until("wallet amount", 10000, () -> AppDriver.field(ready, "walletAmount") != null);
        proceed.performClick();
        CheckoutListDialogFragment sheet = app.waitForFragment(CheckoutListDialogFragment.class, 5000);
        View s = sheet.requireView();
        Spinner payWith = s.findViewById(R.id.payWithSpinner);
        // Two payment methods are offered, and index 1 is PayPal.
        app.until("payment methods", 10000, () -> payWith.getAdapter() != null && payWith.getAdapter().getCount() == 2);
        // 2 x 25 + 40 invoiced; charges 11 + 2.7 + 5.7 tax + 4 to the hub: 113.40 payable
        assertEquals("USD 90.00", text(s, R.id.subTotalTvValue));
        assertEquals("USD 11.00", text(s, R.id.boxit4meChargesTvValue));
        assertEquals("USD 113.40", text(s, R.id.priceTextView));
        CheckBox wallet = s.findViewById(R.id.useWalletAmountCheckbox);
        assertTrue(wallet.getText().toString().contains("USD 45.50"));
        wallet.setChecked(true);
        // Using the wallet's 45.50 takes the 113.40 payable down to 67.90.
        assertEquals("USD 67.90", text(s, R.id.priceTextView));
        payWith.setSelection(1); // "PayPal": 4% on what is left to pay
        app.until("paypal row", 5000, () -> s.findViewById(R.id.containerPayPalCharges).getVisibility() == View.VISIBLE);
        // 4% of 67.90 is 2.716, shown rounded to 2.72, and 67.90 + 2.72 = 70.62.
        assertEquals("USD 2.72", text(s, R.id.payPalChargesTvValue));
        assertEquals("USD 70.62", text(s, R.id.priceTextView));
        s.findViewById(R.id.payButton).performClick();

        WebviewFragment web = app.waitForFragment(WebviewFragment.class, 5000);
        String url = shadowOf((WebView) web.requireView().findViewById(R.id.webview)).getLastLoadedUrl();
        // The two ticked ids are joined with an underscore, and either order is accepted.
        assertTrue(url, url.contains("lstbuy4merequestid=a0B3X00000B4m001AA_a0B3X00000B4m002AA") || url.contains("lstbuy4merequestid=a0B3X00000B4m002AA_a0B3X00000B4m001AA"));
        // The URL carries the amounts from the sheet, the wallet flag, the payment type, and the
        // email with its @ percent-encoded.
        for (String part : new String[]{"TotalInvoiceAmount=90.00", "TotalPayableAmount=67.90", "WalletAmount=45.50",
                "PaymentType=paypal", "IsWalletAmountUsed=true", "EmailAddress=" + SARA.replace("@", "%40")}) {
            assertTrue(part + " in " + url, url.contains(part));
        }
        // Fetching the payment URL directly returns the server's page, which must report the
        // payment as not completed.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Payment not completed."));
        }

        // back on the list: cancel one row through its menu
        app.current().onBackPressed();
        app.waitForFragment(Buy4meTabs.class, 5000);
        // The row menu opens a popup window, and idle lets it show before it is read from the
        // application's shadow.
        rowWith(ready, "Phone case").findViewById(R.id.actionMoreImage).performClick();
        AppDriver.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a group that holds it as its
        // first child.
        ListView items = (ListView) (popup instanceof ListView ? popup : ((ViewGroup) popup).getChildAt(0));
        assertEquals("Cancel Request", String.valueOf(items.getAdapter().getItem(0)));
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppDriver.idle();
        assertEquals("Cancel this request?", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.until("canceled", 10000, () -> AppDriver.SERVER.record("a0B3X00000B4m001AA").contains("\"Status__c\":\"Cancel\""));
        app.until("row gone", 5000, () -> names(ready).equals(List.of("Vitamin D3 (90 caps)")));
        assertTrue(AppDriver.SERVER.requests().stream().anyMatch(r -> r.contains("KSKUpdateBuy4MeRequest")));

        // pulled again, the list holds the only request left: it cancels and leaves "No results"
        List<?> shown = ((RecyclerViewListAdapter<?>) list(ready).getAdapter()).getList();
        SwipeRefreshLayout swipe = ready.requireView().findViewById(R.id.rv_swipe_refresh);
        AppDriver.pull(swipe);
        // A reload puts a new list object into the adapter, so comparing references with the list
        // held before the pull tells when the reload has landed.
        app.until("reloaded", 10000, () -> ((RecyclerViewListAdapter<?>) list(ready).getAdapter()).getList() != shown);
        rowWith(ready, "Vitamin D3 (90 caps)").findViewById(R.id.actionMoreImage).performClick();
        AppDriver.idle();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items = (ListView) (popup instanceof ListView ? popup : ((ViewGroup) popup).getChildAt(0));
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppDriver.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.until("only one canceled", 10000, () -> AppDriver.SERVER.record("a0B3X00000B4m002AA").contains("\"Status__c\":\"Cancel\""));
        TabLayout strip = fragment(Buy4meTabs.class).requireView().findViewById(R.id.result_tabs);
        // With no rows left, the ready tab title drops its count and the empty-list text shows.
        app.until("no results", 5000, () -> names(ready).isEmpty() && "Ready to pay".contentEquals(strip.getTabAt(0).getText())
                && ready.requireView().findViewById(R.id.tv_swipe_refresh).getVisibility() == View.VISIBLE);
        assertTrue(app.shows(app.current().getString(R.string.no_results)));
    }

    @Test
    public void b6_historyNewestFirst() throws Exception {
        openTabs(SARA, SARA_PW);
        toolbarIcon(R.drawable.ic_history_black_24dp).performClick();
        HistoryBuy4meFragment history = app.waitForFragment(HistoryBuy4meFragment.class, 5000);
        // Two past requests are seeded in history and are expected newest first.
        app.until("history rows", 10000, () -> names(history).equals(List.of("Board game", "Watch strap")));
        assertTrue(rowText(history, "Board game").contains("Status: Purchased"));
        assertTrue(rowText(history, "Watch strap").contains("Status: Canceled"));
        assertEquals(View.GONE, history.requireView().findViewById(R.id.noResultTv).getVisibility());
    }

    @Test
    public void b6_noHistoryShowsNoResultText() {
        openTabs("omar.khan@example.com", "Omar#2024");
        toolbarIcon(R.drawable.ic_history_black_24dp).performClick();
        HistoryBuy4meFragment history = app.waitForFragment(HistoryBuy4meFragment.class, 5000);
        // An account with no Buy4me history gets the no-results text instead of rows.
        app.until("no result", 10000, () -> history.requireView().findViewById(R.id.noResultTv).getVisibility() == View.VISIBLE);
        assertTrue(app.shows(app.current().getString(R.string.no_results)));
    }

    // ---- helpers ----

    private <T extends Fragment> T fragment(Class<T> cls) {
        return app.waitForFragment(cls, 5000);
    }

    /**
     * Sets the text directly on the view, so no key events or focus changes are involved.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message of the newest dialog and fails the test if no dialog was ever shown; it
     * does not check that the dialog is still showing.
     */
    private static String alertMessage() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no alert", d);
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The request id behind the list row showing the product. */
    @SuppressWarnings("unchecked")
    private static String idOf(Fragment f, String productName) {
        // The unchecked cast holds only for lists of LstBuy4MeRequest, so this helper does not
        // work on the history list.
        RecyclerViewListAdapter<LstBuy4MeRequest> a = (RecyclerViewListAdapter<LstBuy4MeRequest>) list(f).getAdapter();
        for (LstBuy4MeRequest r : a.getList()) {
            if (productName.equals(r.getObjBuy4MeRequest().getProductNameC())) {
                return r.getObjBuy4MeRequest().getId();
            }
        }
        throw new AssertionError("no request " + productName);
    }

    /** The toolbar image item showing the given drawable. */
    private ImageView toolbarIcon(int drawable) {
        // Toolbar icons are matched by the drawable resource they were created from, so the search
        // walks the toolbar's direct children only.
        ViewGroup bar = app.current().findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View c = bar.getChildAt(i);
            if (c instanceof ImageView && ((ImageView) c).getDrawable() != null
                    && shadowOf(((ImageView) c).getDrawable()).getCreatedFromResId() == drawable) {
                return (ImageView) c;
            }
        }
        throw new AssertionError("no toolbar icon in " + app.describe());
    }

    private static RecyclerView list(Fragment f) {
        return f.requireView().findViewById(R.id.recyclerView);
    }

    /** The product names the fragment's list holds, in shown order. */
    private static List<String> names(Fragment f) {
        // Items are either history entries or requests; any other type fails with a
        // ClassCastException.
        List<String> out = new ArrayList<>();
        for (Object o : ((RecyclerViewListAdapter<?>) list(f).getAdapter()).getList()) {
            out.add(o instanceof Lstbuy4mehistory ? ((Lstbuy4mehistory) o).getProductNameC()
                    : ((LstBuy4MeRequest) o).getObjBuy4MeRequest().getProductNameC());
        }
        return out;
    }

    /**
     * A depth-first walk that skips hidden views and everything under them, appending each
     * TextView's text followed by " | ".
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The row of the product, scrolled into view. */
    private static View rowWith(Fragment f, String productName) {
        int at = names(f).indexOf(productName);
        assertTrue("no row " + productName + " in " + names(f), at >= 0);
        RecyclerView rv = list(f);
        // Scrolling and then idling makes the RecyclerView lay out the row, so a view holder
        // exists for that position; an off-screen row could otherwise have none, and the lookup
        // would return null.
        rv.scrollToPosition(at);
        AppDriver.idle();
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    /**
     * Joins the text of every visible view in the row, for the contains checks in the tests.
     */
    private static String rowText(Fragment f, String productName) {
        StringBuilder sb = new StringBuilder();
        collect(rowWith(f, productName), sb);
        return sb.toString();
    }
}
