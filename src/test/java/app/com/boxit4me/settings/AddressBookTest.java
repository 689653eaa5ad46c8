/*
 * Walks the address book from the settings screen through add, edit, make-primary and delete,
 * checking after each step both the adapter's rows and the stored records on the test server. The
 * helpers find the list inside the visible AddressBookFragment, force a layout so row views exist,
 * and answer the latest dialog. The steps depend on their order. The row positions used later (1
 * for the office, 2 for the London address, 3 and then 2 for the added one) assume the seed's
 * three addresses plus the one added here.
 */
package app.com.boxit4me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.addressbook.AddressBookFragment;
import app.com.boxit4me.fragments.addressbook.AddressDetailFragment;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;

/** S7: the address book lists, adds, edits, deletes and makes primary; each change shows in the list at once. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Test
    public void addEditDeleteAndMakePrimaryShowInTheList() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        app.click(R.id.settings);
        app.waitForFragment(AccountSettingsFragment.class, 10000);
        app.click(R.id.tv_addressbook);
        app.waitForFragment(AddressBookFragment.class, 10000);
        // The seeded account starts with three rows, so the address added below lands at position
        // 3.
        app.until("three addresses", 10000, () -> rows(app) == 3);

        // Add from the toolbar's add button.
        addButton(app).performClick();
        app.waitForFragment(AddressDetailFragment.class, 10000);
        app.type(R.id.et_address_name, "Grandma");
        app.type(R.id.et_country, "Oman");
        app.type(R.id.et_state, "Muscat");
        app.type(R.id.et_city_to, "Muscat");
        app.type(R.id.et_postal_code_to, "112");
        app.type(R.id.et_address_1, "House 4, Way 2");
        app.type(R.id.et_country_code_phone, "+968");
        app.type(R.id.et_phone, "24123456");
        app.type(R.id.et_country_code_mobile, "+968");
        app.type(R.id.et_mobile, "91234567");
        app.type(R.id.et_email, "grandma@example.com");
        app.click(R.id.btn_submit);
        app.until("form closed", 10000, () -> app.visibleFragment(AddressDetailFragment.class) == null);
        app.until("new address listed", 10000, () -> rows(app) == 4);
        assertEquals("Grandma", title(row(app, 3)));

        // Edit the new address (last row) with its pencil.
        row(app, 3).findViewById(R.id.ib_edit).performClick();
        AppDriver.idle();
        app.waitForFragment(AddressDetailFragment.class, 10000);
        assertEquals("Grandma", ((android.widget.TextView) app.current().findViewById(R.id.et_address_name)).getText().toString());
        app.type(R.id.et_address_name, "Grandma Salalah");
        app.click(R.id.btn_submit);
        app.until("form closed", 10000, () -> app.visibleFragment(AddressDetailFragment.class) == null);
        app.until("edited name listed", 10000, () -> rows(app) == 4 && title(row(app, 3)).equals("Grandma Salalah"));

        // Make "Office" (row 1) primary.
        row(app, 1).findViewById(R.id.tv_primary).performClick();
        app.until("office primary", 10000, () -> AppDriver.SERVER.record("a033X00000AdrS02AA").contains("\"Type__c\":\"Primary\""));
        app.until("old primary demoted", 10000, () -> AppDriver.SERVER.record("a033X00000AdrS01AA").contains("\"Type__c\":\"Secondary\""));
        app.until("list shows office primary", 10000, () -> ((android.widget.TextView) row(app, 1).findViewById(R.id.tv_default_indicator)).getVisibility() == View.VISIBLE);

        // The primary address can't be removed; "Sister in London" (secondary) can.
        row(app, 1).findViewById(R.id.tv_remove).performClick();
        // On the primary row the confirmed removal ends in a refusal alert rather than a delete,
        // so the row count must still be four afterwards.
        confirm();
        app.until("cannot delete primary", 10000, () -> ShadowDialog.getLatestDialog().isShowing()
                && ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals(app.current().getString(R.string.cannot_delete_primary_address)));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(4, rows(app));
        // Removing row 2 shifts the added address up from position 3 to 2, which the title check
        // below relies on.
        row(app, 2).findViewById(R.id.tv_remove).performClick();
        confirm();
        app.until("london removed", 10000, () -> rows(app) == 3);
        assertEquals("Grandma Salalah", title(row(app, 2)));
        assertNull(AppDriver.SERVER.record("a033X00000AdrS03AA"));
    }

    /**
     * Presses the positive button of the most recently shown dialog and drains pending work. That
     * dialog must be an AppCompat AlertDialog, or the cast throws.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static RecyclerView list(AppDriver app) {
        // Works only while an AddressBookFragment is visible, since the list is looked up inside
        // that fragment's view.
        return app.visibleFragment(AddressBookFragment.class).getView().findViewById(R.id.recyclerView);
    }

    private static int rows(AppDriver app) {
        RecyclerView list = list(app);
        // An adapter not yet attached counts as zero rows, so the wait conditions can be checked
        // before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(AppDriver app, int position) {
        RecyclerView list = list(app);
        // The list is measured and laid out at a fixed 480 by 2000 pixels first, because
        // findViewHolderForAdapterPosition returns null for positions with no bound row. 2000
        // pixels leaves room for the four rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.tv_addresstitle)).getText().toString();
    }

    private static View addButton(AppDriver app) {
        ViewGroup toolbar = app.current().findViewById(R.id.toolbar);
        View found = null;
        // Every direct child is scanned and the last clickable ImageView is kept, so when several
        // match the one latest in child order wins. When none match, the result is null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView && toolbar.getChildAt(i).hasOnClickListeners()) {
                found = toolbar.getChildAt(i);
            }
        }
        return found;
    }
}
