/*
 * Tests the shipping preferences screen against the test server. A paid account sets an advanced
 * schedule, packing, unit and shipping method, saves, and both the stored settings and the
 * reopened screen must match. It then switches to ship right away with 45 consolidation days. A
 * free account on the Advanced tab sees the upgrade note and a disabled option, and Update opens
 * the plan chooser without any save request. setting is shared with PaymentAndUpgradeTest and
 * reads one seeded setting record directly from the server by key.
 */
package app.com.boxit4me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPrefFragment;
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/** S2: shipping preferences saved with KSKCreateAccountSettingsV2 and shown again; a free account is locked out of Advanced. */
@RunWith(RobolectricTestRunner.class)
public class ShippingPrefTest {

    @Test
    public void advancedScheduleOptionsAreSavedAndShownAgain() {
        AppDriver.SERVER.reset();
        AppDriver app = open("sara.haddad@example.com", "Sara#2024");
        assertTrue(((TextView) app.current().findViewById(R.id.tv_address)).getText().toString().contains("United Arab Emirates"));

        // Position 1 is the second segment; the free-account test below shows it is the locked
        // Advanced tab.
        segment(app, R.id.segmented_ship_tab, 1);
        app.click(R.id.btn_once_monthly);
        app.click(R.id.rb_weekly);
        app.click(R.id.cb_monday);
        app.click(R.id.cb_wednesday);
        app.click(R.id.rb_end_by);
        app.click(R.id.et_end_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.MONTH, 2);
        // The picked day is always the 15th two months ahead, so the expected text never depends
        // on how long a month is.
        picker.updateDate(end.get(java.util.Calendar.YEAR), end.get(java.util.Calendar.MONTH), 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Calendar months are zero-based, hence the +1: a picker month of 4 is written as "5/15/"
        // followed by the year.
        String endDate = (end.get(java.util.Calendar.MONTH) + 1) + "/15/" + end.get(java.util.Calendar.YEAR);
        assertEquals(endDate, text(app, R.id.et_end_date));
        app.click(R.id.btn_extra_packing); // stored as selected: this turns it off
        app.click(R.id.btn_gift_wrapping);
        app.click(R.id.btn_english_unit);
        // The shipping-method row is tapped with real touch events at its centre; row 1 is stored
        // as "Express", as asserted below.
        tapRow(app, (RecyclerView) app.current().findViewById(R.id.rvShippingMethod), 1);
        app.click(R.id.btn_update);
        app.until("back on settings", 10000, () -> app.visibleFragment(ShippingPrefFragment.class) == null);

        assertEquals("1", setting("ShippingPreference"));
        // The schedule is matched as a pattern: "2%1|1|3%", then any date of digits and slashes,
        // then "|2|", then the chosen end date. The middle date is matched loosely because this
        // test does not set it.
        assertTrue(setting("ShippingSchedualWeb"), setting("ShippingSchedualWeb").matches("2%1\\|1\\|3%[0-9/]+\\|2\\|" + endDate));
        assertEquals("1", setting("PaidPackingOption"));
        assertEquals("English", setting("MeasurementUnit"));
        assertEquals("Express", setting("PrefferedShippingMethod"));

        app.click(R.id.tv_shippingpreferences);
        app.waitForFragment(ShippingPrefFragment.class, 10000);
        app.until("saved pattern shown", 10000, () -> ((CheckBox) app.current().findViewById(R.id.cb_wednesday)).isChecked());
        assertEquals(1, ((SegmentedControl<?>) app.current().findViewById(R.id.segmented_ship_tab)).getLastSelectedAbsolutePosition());
        assertTrue(((RadioButton) app.current().findViewById(R.id.rb_end_by)).isChecked());
        assertEquals(endDate, text(app, R.id.et_end_date));
        assertFalse(((CheckBox) app.current().findViewById(R.id.cb_tuesday)).isChecked());

        // Ship right away, consolidating for 45 days (the Advanced tab allows up to 60).
        app.click(R.id.btn_shiprightaway);
        ((Spinner) app.current().findViewById(R.id.spConsolidateDays)).setSelection(45);
        AppDriver.idle();
        app.click(R.id.btn_update);
        app.until("back on settings", 10000, () -> app.visibleFragment(ShippingPrefFragment.class) == null);
        // Ship right away replaces the longer advanced pattern with "0$" followed by the day
        // count.
        assertEquals("0$45", setting("ShippingSchedualWeb"));
        app.click(R.id.tv_shippingpreferences);
        app.waitForFragment(ShippingPrefFragment.class, 10000);
        app.until("45 days shown", 10000, () -> ((Spinner) app.current().findViewById(R.id.spConsolidateDays)).getSelectedItemPosition() == 45);
    }

    @Test
    public void freeAccountSeesAdvancedLockedWithUpgrade() {
        AppDriver.SERVER.reset();
        AppDriver app = open("omar.khan@example.com", "Omar#2024");
        segment(app, R.id.segmented_ship_tab, 1);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.tv_upgrade_description).getVisibility());
        assertFalse(app.current().findViewById(R.id.btn_hold).isEnabled());
        long saves = saves();
        app.click(R.id.btn_update);
        ChooseSubscriptionActivity plans = app.waitFor(ChooseSubscriptionActivity.class, 10000);
        assertTrue(plans.getIntent().getBooleanExtra("UpgradeMembership", false));
        // The save count must not change, because Update on the locked tab only leads to the plans
        // screen.
        assertEquals(saves, saves());
    }

    /**
     * Does not reset the server, so callers do that first. It returns once the segmented control
     * has a selection, the sign that the stored settings were applied.
     */
    private static AppDriver open(String email, String password) {
        AppDriver app = new AppDriver();
        app.loginAs(email, password);
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        app.click(R.id.tv_shippingpreferences);
        app.waitForFragment(ShippingPrefFragment.class, 10000);
        app.until("settings applied", 10000, () -> ((SegmentedControl<?>) app.current().findViewById(R.id.segmented_ship_tab)).getLastSelectedAbsolutePosition() >= 0);
        return app;
    }

    private static void segment(AppDriver app, int id, int position) {
        ((SegmentedControl<?>) app.current().findViewById(id)).findSegmentByAbsolutePosition(position).getSectionView().performClick();
        AppDriver.idle();
    }

    private static void tapRow(AppDriver app, RecyclerView list, int position) {
        // The row must already be laid out, or findViewByPosition returns null. The down and up
        // events are 50 ms apart, in the list's own coordinates.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** Sara's stored setting of this key (the seed's record ids). */
    static String setting(String key) {
        // Record ids use the key's 1-based position in this list as two digits: "Paymentmethod" is
        // tenth and gives an id ending "St0110AA". A key missing from the list gives position 0.
        String[] keys = {"PrefferedShippingMethod", "ShippingPreference", "MinimizePackage", "ItemPictures",
                "ShippingSchedualWeb", "PackingOption", "PaidPackingOption", "MeasurementUnit", "PushNotification", "Paymentmethod"};
        String id = String.format("a0S3X00000St01%02dAA", java.util.Arrays.asList(keys).indexOf(key) + 1);
        // Parses the record as JSON and returns Value__c as a string, so a missing record or field
        // fails here.
        return com.google.gson.JsonParser.parseString(AppDriver.SERVER.record(id)).getAsJsonObject().get("Value__c").getAsString();
    }

    private static long saves() {
        // Counts every logged save request, successful or not, so the free-account test can
        // require the count to stay the same.
        return AppDriver.SERVER.requests().stream().filter(r -> r.contains("KSKCreateAccountSettingsV2")).count();
    }
}
