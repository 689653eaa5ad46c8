/*
 * Drives the app under Robolectric as one logged-in user through four flows: the tracking list
 * with its carrier and consolidated timelines, the history tabs and order summary, the order
 * history search with its item and image views, and the notification actions. Each test resets the
 * shared fake server and logs in, then navigates by clicks. Because loading is asynchronous, it
 * polls with app.until. Screens are checked through screenOf, which joins a fragment's visible
 * texts with " | ". Server effects are checked by counting recorded requests that contain a name,
 * or by reading a stored record's JSON.
 */
package app.com.boxit4me.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.history.tabs.ItemHistoryFragment;
import app.com.boxit4me.fragments.history.tabs.OrdersHistoryFragment;
import app.com.boxit4me.fragments.history.tabs.RecentActivityFragment;
import app.com.boxit4me.fragments.history.tabs.ShipmentHistoryFragment;
import app.com.boxit4me.fragments.home.mypackages.adapter.PackageImageViewPager;
import app.com.boxit4me.fragments.home.track.OrderSummaryFragment;
import app.com.boxit4me.fragments.home.track.TrackDetailsFragment;
import app.com.boxit4me.fragments.home.track.TrackFragment;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.fragments.notification.NotificationFragment;

/** Jobs T1-T4: tracking, history, order and item history, notifications (as Sara). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class TrackJobsTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own driver;
     * the server behind it is the static AppDriver.SERVER, which all tests share.
     */
    private final AppDriver app = new AppDriver();

    private void loginAsSara() {
        // The shared server is reset before logging in, so request counts and record contents do
        // not carry over from an earlier test.
        AppDriver.SERVER.reset();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
    }

    /** Visible texts under a view, in layout order. */
    private static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped with its whole subtree; only the starting
        // view's ancestors are not checked.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their texts, including typed search text,
        // appear in the list; empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // Depth-first in child index order, which is what "layout order" means here.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private String screenOf(Class<? extends Fragment> cls) {
        Fragment f = app.visibleFragment(cls);
        // A missing fragment or view gives "", so contains checks are simply false instead of
        // throwing, and until can poll before the screen appears.
        return f == null || f.getView() == null ? "" : String.join(" | ", textsOf(f.getView()));
    }

    private boolean fragmentShows(Class<? extends Fragment> cls, String text) {
        // Substring match on the joined string, so a text may span neighbouring views. For
        // example, "Weekly shipments | 2" needs the label and the count to be adjacent visible
        // TextViews.
        return screenOf(cls).contains(text);
    }

    /** The row of a fragment's list whose texts hold the given text. */
    private View rowWith(Class<? extends Fragment> cls, int listId, String text) {
        // Throws NullPointerException if the fragment is not visible. Only rows currently laid out
        // are children of the RecyclerView; the tall screen in the class's Config lets more rows
        // be laid out.
        RecyclerView rv = app.visibleFragment(cls).getView().findViewById(listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row's texts are joined with spaces, and the first row that matches is returned.
            if (String.join(" ", textsOf(rv.getChildAt(i))).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + screenOf(cls));
    }

    private void back() {
        app.current().onBackPressed();
        // Idles after back so that the navigation has been processed before the next step looks up
        // views.
        AppDriver.idle();
    }

    private void openHistory() {
        NavigationView nav = app.current().findViewById(R.id.nav_view);
        // Runs the menu item's action directly, without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_history, 0);
        app.waitForFragment(RecentActivityFragment.class, 10000);
    }

    private long requestsTo(String part) {
        // Counts every recorded request containing the substring since the last reset, so callers
        // take a baseline and compare against it.
        return AppDriver.SERVER.requests().stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void t1_trackListFiltersAndOpensCarrierOrConsolidatedTimeline() {
        loginAsSara();
        app.click(R.id.track);
        app.waitForFragment(TrackFragment.class, 10000);
        app.until("three orders", 10000, () -> fragmentShows(TrackFragment.class, "A-4001")
                && fragmentShows(TrackFragment.class, "A-4002") && fragmentShows(TrackFragment.class, "A-4003"));

        // A pull-to-refresh reloads the orders; the search below filters the rows then shown.
        SwipeRefreshLayout swipe = app.visibleFragment(TrackFragment.class).requireView().findViewById(R.id.rvSwipeRefresh);
        // The baseline is taken before the pull, so the wait below needs a new load, not the
        // initial one.
        long loads = requestsTo("KSKGetGenratedOrderByAccountIdV2");
        AppDriver.pull(swipe);
        // Waits both for a new request and for the spinner to stop, so the reloaded rows are in
        // place before searching.
        app.until("reload", 10000, () -> requestsTo("KSKGetGenratedOrderByAccountIdV2") > loads && !swipe.isRefreshing());

        // Search by tracking code: typing runs the filter after the debounce.
        app.type(R.id.et_search, "74892");
        // Waits for A-4002 to disappear rather than for A-4001 to appear, because A-4001 was
        // already shown before filtering.
        app.until("only A-4001", 5000, () -> !fragmentShows(TrackFragment.class, "A-4002"));
        assertTrue(fragmentShows(TrackFragment.class, "A-4001"));
        assertFalse(fragmentShows(TrackFragment.class, "A-4003"));

        // A DHL order: the carrier's status and timeline come from the Shippo tracks call.
        rowWith(TrackFragment.class, R.id.recyclerView, "A-4001").findViewById(R.id.btn_track).performClick();
        app.until("carrier timeline", 10000, () -> fragmentShows(TrackDetailsFragment.class, "Delivered - signed by S. Haddad"));
        String details = screenOf(TrackDetailsFragment.class);
        assertTrue(details, details.contains("7489260011"));
        assertTrue(details, details.contains("Dubai"));
        assertTrue(details, details.contains("Customs cleared"));
        // Exactly one carrier tracks request after opening the DHL order.
        assertEquals(1, requestsTo("api.goshippo.com/tracks"));

        // A consolidated order shows its own status list, without asking the carrier.
        back();
        // An empty search brings back the full list.
        app.type(R.id.et_search, "");
        app.until("all again", 5000, () -> fragmentShows(TrackFragment.class, "A-4002"));
        rowWith(TrackFragment.class, R.id.recyclerView, "A-4002").findViewById(R.id.btn_track).performClick();
        app.until("consolidated events", 10000, () -> fragmentShows(TrackDetailsFragment.class, "Packages consolidated"));
        assertTrue(fragmentShows(TrackDetailsFragment.class, "Departed origin hub"));
        // Still one: opening the consolidated order made no carrier request.
        assertEquals(1, requestsTo("api.goshippo.com/tracks"));

        // A search that matches nothing shows the no-result text.
        back();
        app.type(R.id.et_search, "nothing-like-this");
        // "No items" is the empty-state text of the tracking list.
        app.until("no result", 5000, () -> fragmentShows(TrackFragment.class, "No items"));

        // A matching search after it lists its rows again.
        app.type(R.id.et_search, "74892");
        // Checks that rows come back after an empty result, not only on the first search.
        app.until("rows after no result", 5000, () -> fragmentShows(TrackFragment.class, "A-4001"));
    }

    @Test
    public void t2_historyTabsShowCountsAndShippedOrdersAndOrderSummary() {
        // Per the test's own comments, the fake data has three orders generated 1, 4 and 12 days
        // ago, of which A-4003 is not shipped.
        loginAsSara();
        openHistory();
        // Orders generated 1, 4 and 12 days ago: two this week, three this month.
        app.until("counts", 10000, () -> fragmentShows(RecentActivityFragment.class, "Weekly shipments | 2")
                && fragmentShows(RecentActivityFragment.class, "Monthly shipments | 3"));
        // Shipment history holds the shipped orders only.
        app.until("shipped orders", 10000, () -> fragmentShows(ShipmentHistoryFragment.class, "A-4001"));
        assertTrue(fragmentShows(ShipmentHistoryFragment.class, "A-4002"));
        // A-4003 is absent from shipment history.
        assertFalse(fragmentShows(ShipmentHistoryFragment.class, "A-4003"));

        // Tapping the row's root layout opens the order summary.
        rowWith(ShipmentHistoryFragment.class, R.id.recyclerView, "A-4002").findViewById(R.id.layout_root).performClick();
        OrderSummaryFragment summary = app.waitForFragment(OrderSummaryFragment.class, 10000);
        String shown = screenOf(OrderSummaryFragment.class);
        assertTrue(shown, shown.contains("794612345678"));
        assertTrue(shown, shown.contains("Shipped"));
        assertTrue(shown, shown.contains("55.1"));
        // Every item and the order's delivery address.
        assertTrue(shown, shown.contains("1 Kitchen scale\n1 Yoga mat\n2 Vitamins"));
        assertTrue(shown, shown.contains("Office 804, Tower B, Abu Dhabi, United Arab Emirates"));
        // Three photos in the pager, with the dots indicator.
        ViewPager pager = summary.getView().findViewById(R.id.view_pager);
        // The adapter count is three whether or not the pages are laid out yet; the next line
        // waits for the page views themselves.
        assertEquals(3, pager.getAdapter().getCount());
        app.until("pages", 5000, () -> pager.getChildCount() > 0);
        // Tapping a photo opens the full-screen viewer; the close button must remove it again.
        pager.getChildAt(0).findViewById(R.id.iv_product_image).performClick();
        app.until("image viewer", 5000, () -> app.visibleFragment(PackageImageViewPager.class) != null);
        app.visibleFragment(PackageImageViewPager.class).getView().findViewById(R.id.ib_close).performClick();
        app.until("viewer closed", 5000, () -> app.visibleFragment(PackageImageViewPager.class) == null);

        // Baseline for the tracking lookup, so exactly one new request is expected.
        long trackingCalls = requestsTo("/SF/GetTracking");
        summary.getView().findViewById(R.id.btn_track).performClick();
        app.until("tracking lookup", 10000, () -> requestsTo("/SF/GetTracking") == trackingCalls + 1);
        // The lookup answers for this order's carrier and number, shown as its own carrier events.
        app.until("order's events", 10000, () -> fragmentShows(TrackDetailsFragment.class, "Departed FedEx hub"));
        // The tracking number in the details matches the order's number.
        assertTrue(fragmentShows(TrackDetailsFragment.class, "794612345678"));
    }

    @Test
    public void t3_orderHistoryTabSearchesAndOpensItemsAndInvoiceImages() {
        loginAsSara();
        NavigationView nav = app.current().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_order_history, 0);
        app.waitForFragment(OrdersHistoryFragment.class, 10000);
        app.until("orders", 10000, () -> fragmentShows(OrdersHistoryFragment.class, "A-4001")
                && fragmentShows(OrdersHistoryFragment.class, "A-4003"));

        View page = app.visibleFragment(OrdersHistoryFragment.class).getView();
        ((TextView) page.findViewById(R.id.et_search)).setText("nothing-like-this");
        app.until("no orders", 5000, () -> fragmentShows(OrdersHistoryFragment.class, "No orders"));
        ((TextView) page.findViewById(R.id.et_search)).setText("7946");
        // The second search is also confirmed with the btn_track click on the page before waiting
        // for the filtered list.
        page.findViewById(R.id.btn_track).performClick();
        app.until("filtered", 5000, () -> !fragmentShows(OrdersHistoryFragment.class, "A-4001"));
        assertTrue(fragmentShows(OrdersHistoryFragment.class, "A-4002"));

        // Tapping the row header opens the item history tab.
        rowWith(OrdersHistoryFragment.class, R.id.recyclerView, "A-4002").findViewById(R.id.layout_header).performClick();
        app.until("items", 10000, () -> fragmentShows(ItemHistoryFragment.class, "Kitchen scale"));
        assertTrue(fragmentShows(ItemHistoryFragment.class, "Yoga mat"));
        assertTrue(fragmentShows(ItemHistoryFragment.class, "Vitamins"));
        back();

        // An item's images come from KSKGetAttachments.
        View row = rowWith(OrdersHistoryFragment.class, R.id.recyclerView, "A-4002");
        // The arrow expands the nested item list inside the row; idle lets the expansion run.
        row.findViewById(R.id.iv_arrow).performClick();
        AppDriver.idle();
        RecyclerView items = row.findViewById(R.id.rv_items);
        app.until("item rows", 5000, () -> items.getChildCount() > 0);
        long attachmentCalls = requestsTo("KSKGetAttachments");
        items.getChildAt(0).findViewById(R.id.btn_view_images).performClick();
        app.until("images", 10000, () -> app.visibleFragment(ImagesViewPager.class) != null);
        // Opening an item's images makes exactly one new attachments request.
        assertEquals(attachmentCalls + 1, requestsTo("KSKGetAttachments"));
    }

    /** The bell on the home toolbar. */
    private void tapBell() {
        Toolbar toolbar = app.current().findViewById(R.id.toolbar);
        app.until("bell", 5000, () -> {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View v = toolbar.getChildAt(i);
                // The toolbar's navigation button is an ImageButton, so the bell is taken to be a
                // clickable ImageView that is not an ImageButton. The lambda returns true after
                // clicking, which ends the wait.
                if (v instanceof ImageView && !(v instanceof android.widget.ImageButton) && v.hasOnClickListeners()) {
                    v.performClick();
                    return true;
                }
            }
            return false;
        });
        app.waitForFragment(NotificationFragment.class, 5000);
    }

    @Test
    public void t4_notificationsReadRemoveReadAllDeleteAll() {
        loginAsSara();
        tapBell();
        app.until("list", 10000, () -> fragmentShows(NotificationFragment.class, "needs its invoice")
                && fragmentShows(NotificationFragment.class, "was added to your wallet"));

        // Marking one read (the action a swipe reveals) updates the row and the server.
        View unread = rowWith(NotificationFragment.class, R.id.recyclerView, "needs its invoice");
        unread.findViewById(R.id.tv_unread).performClick();
        // Checks the server's stored record for this notification, not just the row.
        app.until("read on server", 10000, () -> AppDriver.SERVER.record("a0U3X00000Un0002AA").contains("\"Is_Read__c\":true"));
        // The row is looked up on every poll, because the list may rebind it after the update.
        app.until("row read", 5000, () -> rowWith(NotificationFragment.class, R.id.recyclerView, "needs its invoice")
                .findViewById(R.id.tv_unread).getVisibility() == View.GONE);

        // Remove one.
        rowWith(NotificationFragment.class, R.id.recyclerView, "added to your wallet").findViewById(R.id.tv_remove).performClick();
        app.until("removed", 10000, () -> !fragmentShows(NotificationFragment.class, "added to your wallet"));
        // Removing marks the record InActive on the server rather than deleting it.
        assertTrue(AppDriver.SERVER.record("a0U3X00000Un0004AA").contains("\"User_Notification_Status__c\":\"InActive\""));

        app.click(R.id.readAllTextView);
        // Record 0001 was never read one by one, so its read flag shows that read-all reached the
        // server.
        app.until("all read", 10000, () -> AppDriver.SERVER.record("a0U3X00000Un0001AA").contains("\"Is_Read__c\":true"));

        app.click(R.id.deleteAllTextView);
        app.until("empty", 10000, () -> fragmentShows(NotificationFragment.class, "No notifications"));
        // Delete-all also marks records InActive rather than deleting them.
        assertTrue(AppDriver.SERVER.record("a0U3X00000Un0001AA").contains("\"User_Notification_Status__c\":\"InActive\""));
        // Checks that no earlier notification text is still shown.
        assertFalse(fragmentShows(NotificationFragment.class, "arrived at the USA Hub"));
    }
}
