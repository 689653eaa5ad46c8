/*
 * Runs the package and shipping screens end to end under Robolectric against the driver's fake
 * server. Each test logs in, taps the app's own views, and checks both the screen text and the
 * server's stored records or request log. Progress is awaited with app.until on visible text, on a
 * fragment's presence, or on request counts from count, which matches the endpoint name in the
 * server's request lines. The view-tree helpers (all, collect, texts, textsOf, dialogTexts)
 * consider only visible views, so hidden rows and gone widgets never match. The field loadsBefore
 * is set just before My packages opens and read by tabsLoaded and the join test to know when the
 * three tabs have each asked for their first list.
 */
package app.com.boxit4me.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.yalantis.ucrop.UCropActivity;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPrefFragment;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.IncomingShipingFragment;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.OrderItemFragment;
import app.com.boxit4me.fragments.home.mypackages.adapter.PackageImageViewPager;
import app.com.boxit4me.fragments.home.mypackages.joinshipment.JoinShipmentFragment;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.ActionRequiredDetailFragment;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.PackageDetailsFragment;
import app.com.boxit4me.fragments.home.mypackages.splitshipment.SplitItemFragment;
import app.com.boxit4me.fragments.home.mypackages.splitshipment.SplitShipmentFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.InReviewPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.PackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.ReadyToShipFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.ReadyToShipDetailFragment;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/** Packages and shipping jobs P1-P7, each from the log-in screen through the app's own taps. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    private final AppDriver app = new AppDriver();

    /** P1 tabs with counts by hub and pull to refresh; P2 photos pager; P3 both kinds of answer until the tab is empty. */
    @Test
    public void myPackagesTabsPhotosAndActionRequiredAnswers() throws Exception {
        AppDriver.SERVER.reset();
        openMyPackages();
        // Every tab count and both hub headers must appear before anything is tapped; the numbers
        // come from the reset server data.
        app.until("tab counts", 20000, () -> app.shows("Action required (2)") && app.shows("In review (2)")
                && app.shows("Ready to send (4)") && app.shows("USA Hub") && app.shows("UK Hub"));
        assertTrue(app.shows("Ready to send (4)"));
        assertTrue(app.shows("USA Hub") && app.shows("UK Hub"));

        // Baseline for the refresh check: any package-list request after this count shows the pull
        // reached the server.
        int loads = count("KSKGetPackagesV3");
        SwipeRefreshLayout swipe = view(ReadyToShipFragment.class).findViewById(R.id.rvSwipeRefreshLayout);
        AppDriver.pull(swipe);
        // Requires the refresh indicator to have stopped as well, not just that a request went
        // out.
        app.until("reload", 10000, () -> count("KSKGetPackagesV3") > loads && !swipe.isRefreshing());

        // P2: the row's photo button opens the pager on the package's attachments.
        all(view(ReadyToShipFragment.class), R.id.btn_view_images).get(0).performClick();
        ImagesViewPager pager = app.waitForFragment(ImagesViewPager.class, 10000);
        TextView pageNo = pager.getView().findViewById(R.id.tv_page_no);
        // The page label reads like 1/N for the first photo; the label's text doubles as the
        // failure message.
        assertTrue(pageNo.getText().toString(), pageNo.getText().toString().startsWith("1/"));
        ((ViewPager) pager.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the page change reach the label before it is read as 2/N.
        AppDriver.idle();
        assertTrue(pageNo.getText().toString().startsWith("2/"));
        pager.getView().findViewById(R.id.ib_close).performClick();
        app.until("pager closed", 5000, () -> app.visibleFragment(ImagesViewPager.class) == null);

        // P3: answer both action-required packages; a price update needs its value.
        pager(1);
        // Switches My packages' pager to page 1, where the Action required list (PackagesFragment)
        // is. Two rounds are run because that tab starts with two packages. Each round takes the
        // first visible update button, since an answered package leaves the list.
        for (int answered = 0; answered < 2; answered++) {
            View update = all(view(PackagesFragment.class), R.id.update).get(0);
            update.performClick();
            View detail = app.waitForFragment(ActionRequiredDetailFragment.class, 10000).getView();
            // The detail screen decides the kind of answer. A visible price block means a price
            // update; otherwise the answer is a note plus an invoice photo.
            if (detail.findViewById(R.id.updatePriceView).getVisibility() == View.VISIBLE) {
                // Submitting with the price still empty must be refused by a dialog before the
                // value and currency are typed in.
                detail.findViewById(R.id.btn_update).performClick();
                AppDriver.idle();
                assertTrue(dialogTexts().contains("A new price value is required"));
                ShadowDialog.getLatestDialog().dismiss();
                ((TextView) detail.findViewById(R.id.updatePriceET)).setText("150");
                ((TextView) detail.findViewById(R.id.currencyCodeET)).setText("EUR");
            } else {
                ((TextView) detail.findViewById(R.id.et_additional_note)).setText("Invoice is in the mail");
                attachGalleryPhoto(detail);
            }
            detail.findViewById(R.id.btn_update).performClick();
            // Expected count left after this answer: 1 after the first round and 0 after the
            // second. At 0, the Action required label must no longer appear at all, rather than
            // read (0).
            int left = 1 - answered;
            app.until("answer sent", 15000, () -> app.visibleFragment(ActionRequiredDetailFragment.class) == null
                    && (left > 0 ? app.shows("Action required (" + left + ")") : !app.shows("Action required (")));
        }
        TextView noResult = view(PackagesFragment.class).findViewById(R.id.tvNoResult);
        app.until("no result text", 5000, () -> "No results".contentEquals(noResult.getText()));
        // The priced package's server record must hold the number 150, the EUR currency and the In
        // Review status. The noted one must hold the note and a string containing IMG_.
        String priced = AppDriver.SERVER.record("a0P3X00000Pk0005AA");
        assertTrue(priced, priced.contains("\"Price__c\":150") && priced.contains("EUR") && priced.contains("In Review"));
        String noted = AppDriver.SERVER.record("a0P3X00000Pk0004AA");
        assertTrue(noted, noted.contains("Invoice is in the mail") && noted.contains("IMG_"));
        // the other tabs keep their counts and In review lists the answered packages
        app.until("in review reloaded", 15000, () -> app.shows("Ready to send (4)") && app.shows("In review (4)")
                && textsOf(view(InReviewPackagesFragment.class)).containsAll(List.of("Perfume set", "Ceramic tea set")));

        // An entry the app can't read costs only that package; the rest of Ready to send stays.
        AppDriver.SERVER.setField("a0P3X00000Pk0013AA", "Price__c", "n/a");
        // The Price__c field set just above holds text where a number belongs. After another pull,
        // Wireless headphones must still be listed, so the rest of Ready to send survives the one
        // unreadable entry.
        int reloads = count("KSKGetPackagesV3");
        AppDriver.pull(swipe);
        app.until("reload with a bad entry", 10000, () -> count("KSKGetPackagesV3") > reloads && !swipe.isRefreshing());
        assertTrue(textsOf(view(ReadyToShipFragment.class)).contains("Wireless headphones"));
    }

    /** P4: pick a package, ship it: a bad coupon is refused, a good one lowers the total, pay opens the unpaid payment page. */
    @Test
    public void shipPickedPackageWithCouponAndPay() throws Exception {
        AppDriver.SERVER.reset();
        // Goods worth 1000 put the total just under Bank Transfer's 100 minimum until insured.
        AppDriver.SERVER.setField("a0P3X00000Pk0002AA", "Price__c", 1000.0);
        openMyPackages();
        app.until("ready list", 20000, () -> app.shows("Wireless headphones") && app.shows("Home"));
        View list = view(ReadyToShipFragment.class);
        // Ticking a package asks for a price, which the quote line shows once it starts with USD.
        tickFirstPackage();
        TextView quote = list.findViewById(R.id.tv_price);
        app.until("quote", 15000, () -> quote.getText().toString().startsWith("USD"));
        list.findViewById(R.id.btn_ship).performClick();
        View detail = app.waitForFragment(ReadyToShipDetailFragment.class, 10000).getView();
        TextView total = detail.findViewById(R.id.tv_price);
        app.until("total", 10000, () -> total.getText().length() > 0);
        // The amount helper takes the first number in the text after commas are removed; for
        // example, USD 1,234.50 gives 1234.5. Text without digits gives -1.
        double before = amount(total.getText().toString());

        ((TextView) detail.findViewById(R.id.et_coupon)).setText("NOPE");
        detail.findViewById(R.id.btn_redeem).performClick();
        app.until("refused", 10000, () -> dialogTexts().contains("Invalid coupon code."));
        ShadowDialog.getLatestDialog().dismiss();
        // The refused coupon must leave the total unchanged, within 0.001.
        assertEquals(before, amount(total.getText().toString()), 0.001);

        ((TextView) detail.findViewById(R.id.et_coupon)).setText("SAVE10");
        detail.findViewById(R.id.btn_redeem).performClick();
        app.until("discount", 10000, () -> detail.findViewById(R.id.tv_discount).getVisibility() == View.VISIBLE);
        assertTrue(amount(total.getText().toString()) < before);

        // The discounted total is the baseline against which insurance must raise the price.
        double uninsured = amount(total.getText().toString());
        Spinner payWith = detail.findViewById(R.id.payWithSpinner);
        // The payment spinner offers two options before insurance and three after, and Credit Card
        // stays selected.
        assertEquals(2, payWith.getCount());
        detail.findViewById(R.id.ll_insurance_layout).performClick();
        app.until("insured", 10000, () -> amount(total.getText().toString()) > uninsured);
        assertEquals(3, payWith.getCount());
        assertEquals("Credit Card", payWith.getSelectedItem());

        detail.findViewById(R.id.btn_pay).performClick();
        WebviewFragment web = app.waitForFragment(WebviewFragment.class, 10000);
        // The payment WebView's last loaded URL must carry, as query parameters, the coupon, the
        // package ids, the delivery address id and the insurance flag.
        String url = shadowOf((WebView) web.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("PromoCode=SAVE10") && url.contains("PackageIds=") && url.contains("DeliveryAddressId=a033X00000AdrS01AA")
                && url.contains("ShippingInsurance=true"));
        // Fetching the same URL directly shows what the payment page says before any payment: not
        // completed.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Payment not completed"));
        }
    }

    /** P5: the toolbar + announces an incoming shipment; it is stored on the server and the screens go back. */
    @Test
    public void announceIncomingShipment() {
        AppDriver.SERVER.reset();
        openMyPackages();
        tabsLoaded();
        Toolbar toolbar = app.current().findViewById(R.id.toolbar);
        // Taps each toolbar child that is a plain ImageView with a click listener. ImageButtons,
        // which the Toolbar uses for its navigation button, are skipped.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View c = toolbar.getChildAt(i);
            if (c instanceof ImageView && !(c instanceof ImageButton) && c.hasOnClickListeners()) c.performClick();
        }
        View form = app.waitForFragment(IncomingShipingFragment.class, 10000).getView();
        ((TextView) form.findViewById(R.id.et_merchant)).setText("Acme Store");
        ((TextView) form.findViewById(R.id.et_tracking_code)).setText("TRK-NEW-1");
        // The receiver address field opens a picker dialog; pickFirst confirms its first entry.
        form.findViewById(R.id.et_receiver_address).performClick();
        pickFirst();
        form.findViewById(R.id.tv_add_item).performClick();
        View item = app.waitForFragment(OrderItemFragment.class, 10000).getView();
        ((TextView) item.findViewById(R.id.et_product_name)).setText("Desk lamp");
        ((TextView) item.findViewById(R.id.et_quantity)).setText("3");
        ((TextView) item.findViewById(R.id.et_unitvalue)).setText("2");
        ((TextView) item.findViewById(R.id.et_unit)).setText("Kilograms");
        ((TextView) item.findViewById(R.id.et_unit_distance)).setText("Centimeters");
        // Next on the item screen returns to the shipment form, which must be showing before its
        // own Next is tapped.
        item.findViewById(R.id.next_btn).performClick();
        app.waitForFragment(IncomingShipingFragment.class, 10000);
        form.findViewById(R.id.btn_next).performClick();
        View pref = app.waitForFragment(ShippingPrefFragment.class, 10000).getView();
        app.until("delivery address field", 10000, () -> pref.findViewById(R.id.cv_delivery_address_selection).getVisibility() == View.VISIBLE);
        pref.findViewById(R.id.et_delivery_address).performClick();
        // Picks the entry at position 2 of the delivery address picker; the field's label then
        // shows which address that was.
        pick(2);
        assertEquals("Sister in London", ((TextView) pref.findViewById(R.id.et_delivery_address)).getText().toString());
        pref.findViewById(R.id.btn_update).performClick();
        // Done means exactly one create-orders request, with both the preference screen and the
        // form gone.
        app.until("order stored, back on my packages", 15000, () -> count("KSKCreateOrders") == 1
                && app.visibleFragment(ShippingPrefFragment.class) == null && app.visibleFragment(IncomingShipingFragment.class) == null);
        assertTrue(app.visibleFragment(MyPackagesFragment.class) != null);
        assertTrue(AppDriver.SERVER.requests().stream().anyMatch(r -> r.contains("KSKCreateOrders -> 200")));
        String order = AppDriver.SERVER.records("orders").stream().filter(o -> o.contains("TRK-NEW-1")).findFirst().orElse("no order");
        // The stored order must link the address picked at position 2, plus the quantity and
        // weight unit typed for the item.
        assertTrue(order, order.contains("\"Delivery_Address_Id__c\":\"a033X00000AdrS03AA\""));
        assertTrue(order, order.contains("\"Quantity__c\":3") && order.contains("\"Weight_Type__c\":\"Kilograms\""));
        app.until("my packages toolbar again", 5000, () -> textsOf(app.current().findViewById(R.id.toolbar))
                .containsAll(List.of("My packages", "Join shipment")));
    }

    /** P4 refusals: no rates for the address offers a rate-quote case that reaches the server; an expired plan offers renewal. */
    @Test
    public void shipWithoutRatesOffersCaseAndExpiredPlanOffersRenewal() {
        AppDriver.SERVER.reset();
        // A delivery country without rates makes ticking a package offer a rate-quote case instead
        // of a price.
        AppDriver.SERVER.setField("a033X00000AdrS01AA", "Country__c", "North Korea");
        openMyPackages();
        app.until("ready list", 20000, () -> app.shows("Wireless headphones"));
        // Baseline for checking that accepting the offer sends exactly one case request.
        int cases = count("Home/SendRequestrateemailmobile");
        tickFirstPackage();
        app.until("case offer", 15000, () -> dialogTexts().contains(app.current().getString(R.string.ask_case_create)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.until("case sent", 15000, () -> dialogTexts().contains(app.current().getString(R.string.case_create_success)));
        assertEquals(cases + 1, count("Home/SendRequestrateemailmobile"));
        ShadowDialog.getLatestDialog().dismiss();

        // Restores a country that has rates, so the second half reaches a quote before the plan
        // check.
        AppDriver.SERVER.setField("a033X00000AdrS01AA", "Country__c", "United Arab Emirates");
        // Yesterday's date in ISO form, so the plan is expired on whatever day the test runs.
        String expired = LocalDate.now().minusDays(1).toString();
        AppDriver.SERVER.setField("0013X00000SaraHdAA", "SubscriptionExpiryDate__c", expired);
        // Asks the app to fetch the profile again. The wait then compares the cached profile's
        // expiry date with the value just set, so the app works with the expired plan.
        CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber());
        app.until("profile refreshed", 10000, () -> expired.equals(ObjectSharedPreference.getObject(ProfileDetailBO.class,
                KeysSharedPrefs.USER_INFO_KEY).getProfileResponse().getCurrentAccount().getSubscriptionExpiryDate()));
        tickFirstPackage();
        TextView quote = view(ReadyToShipFragment.class).findViewById(R.id.tv_price);
        app.until("quote", 15000, () -> quote.getText().toString().startsWith("USD"));
        view(ReadyToShipFragment.class).findViewById(R.id.btn_ship).performClick();
        app.until("renew offer", 5000, () -> dialogTexts().contains(app.current().getString(R.string.sub_expired_msg)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.waitForFragment(SubscriptionFragment.class, 10000);
        // Accepting renewal must lead to the plans screen without the ship detail screen having
        // opened.
        assertTrue(app.visibleFragment(ReadyToShipDetailFragment.class) == null);
        // The test ends only once the plans load has finished.
        app.until("plans loaded", 10000, () -> !DrawerActivity.isLoading);
    }

    /** P6: from My packages' join entry, incoming orders: details with invoice, two joined, one split in two. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void joinSplitAndDetailsOfIncomingOrders() {
        AppDriver.SERVER.reset();
        app.loginAs("ops@gulf-traders.example", "Gulf#2024");
        // This test logs in with another account instead of using openMyPackages, so it takes the
        // load baseline itself for the same three-loads condition tabsLoaded uses.
        loadsBefore = count("KSKGetPackagesV3");
        app.click(R.id.myPackages);
        app.waitForFragment(MyPackagesFragment.class, 10000);
        app.until("join entry, packages loaded", 20000, () -> app.shows("Join shipment")
                && count("KSKGetPackagesV3") >= loadsBefore + 3 && !DrawerActivity.isLoading);
        // The join entry is a toolbar TextView, so toolbarText finds it by its exact text.
        toolbarText("Join shipment").performClick();
        app.waitForFragment(JoinShipmentFragment.class, 10000);
        app.until("incoming orders", 10000, () -> app.shows("A-4006") && app.shows("A-4007") && app.shows("A-4008"));

        row("A-4006").findViewById(R.id.btn_view_images).performClick();
        View details = app.waitForFragment(PackageDetailsFragment.class, 10000).getView();
        assertTrue(app.shows("2 Desk chair") && app.shows("1 Printer paper"));
        // An incoming order's detail screen hides the ship-to-address button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_shiptoaddress).getVisibility());
        details.findViewById(R.id.btn_viewinvoice).performClick();
        // Closes the invoice viewer before going back from the details to the list.
        app.waitForFragment(PackageImageViewPager.class, 10000).dismiss();
        app.current().onBackPressed();
        app.until("back on the list", 5000, () -> app.visibleFragment(PackageDetailsFragment.class) == null && app.shows("A-4007"));

        ((CheckBox) row("A-4007").findViewById(R.id.cb_joinshipment)).performClick();
        // A-4007 is ticked through its checkbox, while A-4008 is selected by a tap on its row
        // root.
        row("A-4008").findViewById(R.id.layout_root).performClick();
        app.click(R.id.btn_done);
        // Joining must take one request and replace A-4007 on the list with the new order A-5001.
        app.until("joined order listed", 15000, () -> count("KSKJoinShipment") == 1 && app.shows("A-5001") && !app.shows("A-4007"));
        assertTrue(app.shows("Toner cartridge") && app.shows("Label printer") && app.shows("A-4006"));

        row("A-4006").findViewById(R.id.btn_split).performClick();
        View split = app.waitForFragment(SplitShipmentFragment.class, 10000).getView();
        // One desk chair in each of two splits, then the printer paper in a third.
        for (int s = 0; s < 3; s++) {
            app.click(R.id.tv_add_split);
            View item = app.waitForFragment(SplitItemFragment.class, 10000).getView();
            List<View> ups = all(item, R.id.ib_up);
            // Index 0 of the up buttons is raised in the first two splits and index 1 in the
            // third, in the item screen's list order.
            ups.get(s < 2 ? 0 : 1).performClick();
            item.findViewById(R.id.tv_selectAddress).performClick();
            pickFirst();
            item.findViewById(R.id.tv_fr_next).performClick();
            // The split count is copied into an effectively final local for the lambda. The split
            // list must show one title per split made so far.
            int rows = s + 1;
            app.until("split listed", 5000, () -> app.visibleFragment(SplitItemFragment.class) == null
                    && all(split, R.id.tv_title).size() == rows);
            if (s == 1) {
                // Every chair is split but the paper is not: nothing is sent.
                split.findViewById(R.id.btnSubmit).performClick();
                // The alert's message is read from the platform message view, and at this point no
                // split request may have gone out.
                androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals("No changes found", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
                assertEquals(0, count("KSKSplitOrder"));
                alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
                // After OK, idle lets the alert close before the third split is added.
                AppDriver.idle();
            }
        }
        split.findViewById(R.id.btnSubmit).performClick();
        // One split request must remove A-4006 from the list, list A-5002 and A-5003, and mark the
        // original order's record as Split.
        app.until("split orders listed", 15000, () -> count("KSKSplitOrder") == 1 && app.visibleFragment(SplitShipmentFragment.class) == null
                && app.shows("A-5002") && app.shows("A-5003") && !app.shows("A-4006"));
        assertTrue(AppDriver.SERVER.record("8013X00000Ord006AA").contains("\"Order_Status__c\":\"Split\""));
    }

    /** P7: the warehouse hubs as cards, an unavailable one marked, a tap copies the field. */
    @Test
    public void warehouseAddressesCopyAField() {
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.shoppingAddresses);
        View cards = app.waitForFragment(ShoppingAddressesFragment.class, 10000).getView();
        app.until("hub cards", 10000, () -> app.shows("Turkey Hub") && app.shows("Coming soon"));
        // Takes the first visible address line among the hub cards.
        TextView line1 = (TextView) all(cards, R.id.tv_address1).get(0);
        line1.performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the line must place exactly its text as the first item of the clipboard's
        // primary clip.
        assertEquals(line1.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        View china = null;
        // Keeps the last visible coming-soon marker; the test only needs at least one to exist.
        for (View v : all(cards, R.id.tv_coming_soon)) china = v;
        assertFalse(china == null);
    }

    /** The upload button's sheet, gallery, a picked PNG, then the crop screen's result. */
    private void attachGalleryPhoto(View detail) throws Exception {
        // Results of the picker and crop screens are delivered to this activity, so it is captured
        // before any taps.
        Activity drawer = app.current();
        // Grants storage and camera up front, so the upload button goes straight to its sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        detail.findViewById(R.id.btn_image_upload).performClick();
        AppDriver.idle();
        // The bottom sheet is found by its fragment tag, and its gallery entry starts a picker for
        // result.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) drawer).getSupportFragmentManager().findFragmentByTag("User Bottom Sheet");
        sheet.getDialog().findViewById(R.id.tv_photo_gallery).performClick();
        AppDriver.idle();
        // A real 40x40 PNG in the cache directory gives the picker result a file that the crop
        // screen can open.
        File png = new File(drawer.getCacheDir(), "invoice.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the gallery picker's request with RESULT_OK and the PNG's file Uri, after which
        // the app starts the crop screen for result.
        Intent picker = shadowOf(drawer).getNextStartedActivityForResult().intent;
        shadowOf(drawer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppDriver.idle();
        Intent crop = shadowOf(drawer).getNextStartedActivityForResult().intent;
        shadowOf(drawer).getNextStartedActivity(); // run here, not by the driver
        // Builds and sets up the crop activity directly from the app's crop intent. Its recorded
        // result code and intent are then delivered to the drawer as if it had finished.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(drawer).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppDriver.idle();
    }

    /**
     * Taps the first visible row that has a join checkbox. If no row has one, nothing is tapped
     * and the caller's wait is what fails.
     */
    private void tickFirstPackage() {
        for (View row : all(view(ReadyToShipFragment.class), R.id.layout_root)) {
            if (row.findViewById(R.id.cb_joinshipment) != null) {
                row.performClick();
                return;
            }
        }
    }

    /**
     * Returns the toolbar child TextView whose text equals the given text exactly, and fails the
     * test if there is none.
     */
    private View toolbarText(String text) {
        Toolbar toolbar = app.current().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View c = toolbar.getChildAt(i);
            if (c instanceof TextView && text.contentEquals(((TextView) c).getText())) return c;
        }
        throw new AssertionError("no toolbar entry " + text);
    }

    /** The join list's row that shows this order number. */
    private View row(String orderNumber) {
        for (View id : all(view(JoinShipmentFragment.class), R.id.tv_orderid)) {
            // The order number view sits four levels below its row's root, so four getParent calls
            // reach the row. A change in that layout's nesting breaks this lookup.
            if (orderNumber.contentEquals(((TextView) id).getText())) return (View) id.getParent().getParent().getParent().getParent();
        }
        throw new AssertionError("no row " + orderNumber);
    }

    /**
     * Records the load count before opening My packages, so tabsLoaded can wait for three further
     * loads.
     */
    private void openMyPackages() {
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        loadsBefore = count("KSKGetPackagesV3");
        app.click(R.id.myPackages);
        app.waitForFragment(MyPackagesFragment.class, 10000);
    }

    /**
     * Written right before My packages opens, by openMyPackages or the join test, and read by the
     * waits that need all three tabs loaded.
     */
    private int loadsBefore;

    /**
     * Each tab has asked for its first list (each is posted late) and the loader is gone: no
     * further load starts, so the toolbar, which ignores taps during a load, takes them.
     */
    private void tabsLoaded() {
        app.until("packages loaded", 20000, () -> count("KSKGetPackagesV3") >= loadsBefore + 3 && !DrawerActivity.isLoading);
    }

    /** Waits for the app's picker dialog and confirms its first entry. */
    private void pickFirst() {
        pick(0);
    }

    /** Waits for the app's picker dialog, turns it to the entry at that place and confirms it. */
    private void pick(int at) {
        // A showing dialog whose texts include both OK and Cancel is taken as the picker.
        app.until("picker", 10000, () -> dialogTexts().contains("OK") && dialogTexts().contains("Cancel"));
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker1)).setValue(at);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /**
     * Turns the activity's main pager to the given page and lets the change settle before tabs are
     * read.
     */
    private void pager(int page) {
        ((ViewPager) app.current().findViewById(R.id.viewpager)).setCurrentItem(page);
        AppDriver.idle();
    }

    /**
     * The fragment must be visible: when visibleFragment returns null, the test ends with a
     * NullPointerException.
     */
    private View view(Class<? extends Fragment> cls) {
        return app.visibleFragment(cls).getView();
    }

    /**
     * Counts request lines containing /endpoint followed by a space. The space keeps one endpoint
     * name from also counting a longer name that starts with it.
     */
    private static int count(String endpoint) {
        return (int) AppDriver.SERVER.requests().stream().filter(r -> r.contains("/" + endpoint + " ")).count();
    }

    /**
     * Matches digits with an optional decimal part; for example, Total: USD 90.5 gives 90.5.
     */
    private static double amount(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(\\.\\d+)?)").matcher(text.replace(",", ""));
        return m.find() ? Double.parseDouble(m.group(1)) : -1;
    }

    /**
     * Depth-first, parent before children. A view that is not VISIBLE is skipped along with its
     * whole subtree.
     */
    private static List<View> all(View v, int id) {
        List<View> out = new ArrayList<>();
        collect(v, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Texts of the latest dialog, but only while it is showing. Otherwise the list is empty, so
     * waits on a dismissed dialog keep polling.
     */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), out);
        return out;
    }

    private static List<String> textsOf(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    /**
     * Collects the non-empty text of visible TextViews, buttons included, in depth-first order.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
