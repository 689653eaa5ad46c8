package app.com.boxit4me.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPrefFragment;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.IncomingShipingFragment;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.OrderItemFragment;
import app.com.boxit4me.fragments.home.mypackages.packagedetails.ActionRequiredDetailFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.PackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.ReadyToShipFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.ReadyToShipDetailFragment;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;

/** Packages and shipping jobs P1-P5, P7, each from the log-in screen through the app's own taps. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    private final AppDriver app = new AppDriver();

    /** P1 tabs with counts by hub and pull to refresh; P2 photos pager; P3 both kinds of answer until the tab is empty. */
    @Test
    public void myPackagesTabsPhotosAndActionRequiredAnswers() throws Exception {
        AppDriver.SERVER.reset();
        openMyPackages();
        app.until("tab counts", 20000, () -> app.shows("Action required (2)") && app.shows("In review (2)"));
        assertTrue(app.shows("Ready to send (4)"));
        assertTrue(app.shows("USA Hub") && app.shows("UK Hub"));

        int loads = count("KSKGetPackagesV3");
        pull(view(ReadyToShipFragment.class).findViewById(R.id.rvSwipeRefreshLayout));
        app.until("reload", 10000, () -> count("KSKGetPackagesV3") > loads);

        // P2: the row's photo button opens the pager on the package's attachments.
        all(view(ReadyToShipFragment.class), R.id.btn_view_images).get(0).performClick();
        ImagesViewPager pager = app.waitForFragment(ImagesViewPager.class, 10000);
        TextView pageNo = pager.getView().findViewById(R.id.tv_page_no);
        assertTrue(pageNo.getText().toString(), pageNo.getText().toString().startsWith("1/"));
        ((ViewPager) pager.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        AppDriver.idle();
        assertTrue(pageNo.getText().toString().startsWith("2/"));
        pager.getView().findViewById(R.id.ib_close).performClick();
        app.until("pager closed", 5000, () -> app.visibleFragment(ImagesViewPager.class) == null);

        // P3: answer both action-required packages; a price update needs its value.
        pager(1);
        for (int answered = 0; answered < 2; answered++) {
            View update = all(view(PackagesFragment.class), R.id.update).get(0);
            update.performClick();
            View detail = app.waitForFragment(ActionRequiredDetailFragment.class, 10000).getView();
            if (detail.findViewById(R.id.updatePriceView).getVisibility() == View.VISIBLE) {
                detail.findViewById(R.id.btn_update).performClick();
                AppDriver.idle();
                assertTrue(dialogTexts().contains("A new price value is required"));
                ShadowDialog.getLatestDialog().dismiss();
                ((TextView) detail.findViewById(R.id.updatePriceET)).setText("150");
                ((TextView) detail.findViewById(R.id.currencyCodeET)).setText("EUR");
            } else {
                ((TextView) detail.findViewById(R.id.et_additional_note)).setText("Invoice is in the mail");
            }
            detail.findViewById(R.id.btn_update).performClick();
            int left = 1 - answered;
            app.until("answer sent", 15000, () -> app.visibleFragment(ActionRequiredDetailFragment.class) == null
                    && (left > 0 ? app.shows("Action required (" + left + ")") : !app.shows("Action required (")));
        }
        TextView noResult = view(PackagesFragment.class).findViewById(R.id.tvNoResult);
        app.until("no result text", 5000, () -> "No results".contentEquals(noResult.getText()));
        String priced = AppDriver.SERVER.record("a0P3X00000Pk0005AA");
        assertTrue(priced, priced.contains("\"Price__c\":150") && priced.contains("EUR") && priced.contains("In Review"));
        assertTrue(AppDriver.SERVER.record("a0P3X00000Pk0004AA").contains("Invoice is in the mail"));
    }

    /** P4: pick a package, ship it: a bad coupon is refused, a good one lowers the total, pay opens the unpaid payment page. */
    @Test
    public void shipPickedPackageWithCouponAndPay() throws Exception {
        AppDriver.SERVER.reset();
        openMyPackages();
        app.until("ready list", 20000, () -> app.shows("Wireless headphones") && app.shows("Home"));
        View list = view(ReadyToShipFragment.class);
        for (View row : all(list, R.id.layout_root)) {
            if (row.findViewById(R.id.cb_joinshipment) != null) {
                row.performClick();
                break;
            }
        }
        TextView quote = list.findViewById(R.id.tv_price);
        app.until("quote", 15000, () -> quote.getText().toString().startsWith("USD"));
        list.findViewById(R.id.btn_ship).performClick();
        View detail = app.waitForFragment(ReadyToShipDetailFragment.class, 10000).getView();
        TextView total = detail.findViewById(R.id.tv_price);
        app.until("total", 10000, () -> total.getText().length() > 0);
        double before = amount(total.getText().toString());

        ((TextView) detail.findViewById(R.id.et_coupon)).setText("NOPE");
        detail.findViewById(R.id.btn_redeem).performClick();
        app.until("refused", 10000, () -> dialogTexts().contains("Invalid coupon code."));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(before, amount(total.getText().toString()), 0.001);

        ((TextView) detail.findViewById(R.id.et_coupon)).setText("SAVE10");
        detail.findViewById(R.id.btn_redeem).performClick();
        app.until("discount", 10000, () -> detail.findViewById(R.id.tv_discount).getVisibility() == View.VISIBLE);
        assertTrue(amount(total.getText().toString()) < before);

        detail.findViewById(R.id.btn_pay).performClick();
        WebviewFragment web = app.waitForFragment(WebviewFragment.class, 10000);
        String url = shadowOf((WebView) web.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("PromoCode=SAVE10") && url.contains("PackageIds=") && url.contains("DeliveryAddressId=a033X00000AdrS01AA"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Payment not completed"));
        }
    }

    /** P5: the toolbar + announces an incoming shipment; it is stored on the server and the screens go back. */
    @Test
    public void announceIncomingShipment() {
        AppDriver.SERVER.reset();
        openMyPackages();
        Toolbar toolbar = app.current().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View c = toolbar.getChildAt(i);
            if (c instanceof ImageView && !(c instanceof ImageButton) && c.hasOnClickListeners()) c.performClick();
        }
        View form = app.waitForFragment(IncomingShipingFragment.class, 10000).getView();
        ((TextView) form.findViewById(R.id.et_merchant)).setText("Acme Store");
        ((TextView) form.findViewById(R.id.et_tracking_code)).setText("TRK-NEW-1");
        form.findViewById(R.id.et_receiver_address).performClick();
        pickFirst();
        form.findViewById(R.id.tv_add_item).performClick();
        View item = app.waitForFragment(OrderItemFragment.class, 10000).getView();
        ((TextView) item.findViewById(R.id.et_product_name)).setText("Desk lamp");
        ((TextView) item.findViewById(R.id.et_quantity)).setText("1");
        ((TextView) item.findViewById(R.id.et_unitvalue)).setText("2");
        ((TextView) item.findViewById(R.id.et_unit)).setText("Kilograms");
        ((TextView) item.findViewById(R.id.et_unit_distance)).setText("Centimeters");
        item.findViewById(R.id.next_btn).performClick();
        app.waitForFragment(IncomingShipingFragment.class, 10000);
        form.findViewById(R.id.btn_next).performClick();
        View pref = app.waitForFragment(ShippingPrefFragment.class, 10000).getView();
        pref.findViewById(R.id.et_delivery_address).performClick();
        pickFirst();
        pref.findViewById(R.id.btn_update).performClick();
        app.until("order stored, back on my packages", 15000, () -> count("KSKCreateOrders") == 1
                && app.visibleFragment(ShippingPrefFragment.class) == null && app.visibleFragment(IncomingShipingFragment.class) == null);
        assertTrue(app.visibleFragment(MyPackagesFragment.class) != null);
        assertTrue(AppDriver.SERVER.requests().stream().anyMatch(r -> r.contains("KSKCreateOrders -> 200")));

    }

    /** P7: the warehouse hubs as cards, an unavailable one marked, a tap copies the field. */
    @Test
    public void warehouseAddressesCopyAField() {
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.shoppingAddresses);
        View cards = app.waitForFragment(ShoppingAddressesFragment.class, 10000).getView();
        app.until("hub cards", 10000, () -> app.shows("Turkey Hub") && app.shows("Coming soon"));
        TextView line1 = (TextView) all(cards, R.id.tv_address1).get(0);
        line1.performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(line1.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        View china = null;
        for (View v : all(cards, R.id.tv_coming_soon)) china = v;
        assertFalse(china == null);
    }

    private void openMyPackages() {
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.myPackages);
        app.waitForFragment(MyPackagesFragment.class, 10000);
    }

    /** Waits for the app's picker dialog and confirms its first entry. */
    private void pickFirst() {
        app.until("picker", 10000, () -> dialogTexts().contains("OK") && dialogTexts().contains("Cancel"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private void pager(int page) {
        ((ViewPager) app.current().findViewById(R.id.viewpager)).setCurrentItem(page);
        AppDriver.idle();
    }

    private View view(Class<? extends Fragment> cls) {
        return app.visibleFragment(cls).getView();
    }

    private static int count(String endpoint) {
        return (int) AppDriver.SERVER.requests().stream().filter(r -> r.contains("/" + endpoint + " ")).count();
    }

    private static double amount(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(\\.\\d+)?)").matcher(text.replace(",", ""));
        return m.find() ? Double.parseDouble(m.group(1)) : -1;
    }

    /** Pulls a SwipeRefreshLayout the way a finger does: its listener gets onRefresh. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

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

    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
