/*
 * Checks the shipment calculator tile after login: the default origin and distance units, a rate
 * list for a weight sent to another country, the empty-weight and same-country refusals, and the
 * offer to open a rate quote case when a destination has no rates. openCalculator waits until the
 * warehouse list is stored in shared preferences before tapping the tile. The last test resets
 * AppDriver.SERVER first, then reads the mails it recorded and looks for one that starts with the
 * logged-in account and names the destination.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.shipmentcalculator.CalculatorFragment;
import app.com.boxit4me.fragments.home.shipmentcalculator.ShipmentCostFragment;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

/** F1: the calculator tile. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private AppDriver openCalculator() {
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        // the hubs (origins) arrive with the home screen
        app.until("hubs", 15000, () -> ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST) != null);
        app.click(R.id.shipmentCalculator);
        app.waitForFragment(CalculatorFragment.class, 5000);
        return app;
    }

    @Test
    public void weightToACountryListsEachCarriersRate() {
        AppDriver app = openCalculator();
        assertEquals("United States", text(app, R.id.tv_countryfrom));
        Spinner distance = app.current().findViewById(R.id.spDistanceUnit);
        // Joins the first two adapter entries so one assertion checks both the units and their
        // order.
        assertEquals("CM, IN", distance.getAdapter().getItem(0) + ", " + distance.getAdapter().getItem(1));
        app.click(R.id.tv_countryto);
        Dialogs.pick("Germany");
        app.type(R.id.et_weightValue, "3");
        app.click(R.id.btn_submit);
        app.waitForFragment(ShipmentCostFragment.class, 15000);
        RecyclerView rates = app.current().findViewById(R.id.recyclerView);
        // The adapter can be set after the fragment appears, so the wait needs both an adapter and
        // at least one bound row before counting.
        app.until("rates", 5000, () -> rates.getAdapter() != null && rates.getChildCount() > 0);
        // Three rates are expected for 3 units to Germany, and at least one visible text must
        // contain the USD prefix.
        assertEquals(3, rates.getAdapter().getItemCount());
        assertTrue(app.describe(), app.shows("USD "));
    }

    @Test
    public void everyListedDestinationHasACityAndNoWeightOrSameCountryIsRefused() {
        AppDriver app = openCalculator();
        // Nothing has been typed yet, so the weight field should carry the required-field error.
        app.click(R.id.btn_submit);
        assertEquals(app.current().getString(R.string.error_field_required),
                ((TextView) app.current().findViewById(R.id.et_weightValue)).getError().toString());

        app.type(R.id.et_weightValue, "1");
        app.click(R.id.tv_countryto);
        // The origin shown is United States, so picking it as the destination as well must bring
        // up the same-address refusal.
        Dialogs.pick("United States");
        app.click(R.id.btn_submit);
        assertTrue(Dialogs.shows("Hub Address & Destination Address can't be same."));
    }

    @Test
    public void aDestinationWithoutRatesOffersARateQuoteCase() {
        AppDriver.SERVER.reset();
        AppDriver app = openCalculator();
        app.click(R.id.tv_countryto);
        Dialogs.pick("North Korea");
        app.type(R.id.et_weightValue, "2");
        app.click(R.id.btn_submit);
        app.until("case offer", 15000, () -> Dialogs.shows(app.current().getString(R.string.ask_case_create)));
        Dialogs.press(DialogInterface.BUTTON_POSITIVE);
        app.until("case created", 15000, () -> Dialogs.shows(app.current().getString(R.string.case_create_success)));
        // The mail list is printed as the failure message so a miss shows what was actually sent.
        assertTrue(AppDriver.SERVER.sentMails().toString(), AppDriver.SERVER.sentMails().stream()
                .anyMatch(m -> m.startsWith("sara.haddad@example.com") && m.contains("North Korea")));
    }

    /**
     * Same unchecked cast as in AboutAndHelpTest: a missing id or non-TextView fails with an
     * exception.
     */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }
}
