/*
 * Test helpers that find the most recent dialog through Robolectric's ShadowDialog, gather the
 * texts of its visible views, tap a list row chosen by its text, or press an AlertDialog button.
 * latest asserts that a dialog exists, while shows returns false when none is showing, so it can
 * be polled inside a wait. pick and press call AppDriver.idle after the click so the next step
 * sees its effects.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;

/** Reads and taps the app's dialogs (AlertOP's list dialogs and alerts), which are windows of their own. */
final class Dialogs {

    private Dialogs() {
    }

    /**
     * Fails with a clear assertion message instead of a later null dereference when no dialog has
     * been shown.
     */
    static Dialog latest() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** Every text the latest dialog shows. */
    static List<String> texts() {
        List<String> out = new ArrayList<>();
        // Starts from the decor view so the title, message, list rows and buttons are all
        // searched.
        collect(latest().getWindow().getDecorView(), out);
        return out;
    }

    static boolean shows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Matches substrings, and since the texts are joined, a search string containing a newline
        // can match across two neighbouring views.
        return d != null && d.isShowing() && String.join("\n", texts()).contains(text);
    }

    /** Taps the row of AlertOP's list dialog (R.id.List) that shows exactly this text; returns the row's text. */
    static void pick(String text) {
        ListView list = latest().findViewById(R.id.List);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows outside the
            // visible part of the list can be matched too.
            View row = a.getView(i, null, list);
            List<String> rowTexts = new ArrayList<>();
            collect(row, rowTexts);
            // A row matches when any visible text in it equals the text exactly, or when the
            // item's string form does; the first match is clicked and the scan stops.
            if (rowTexts.contains(text) || String.valueOf(a.getItem(i)).equals(text)) {
                list.performItemClick(row, i, a.getItemId(i));
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in the list dialog");
    }

    /** Taps a button of the latest AlertDialog (DialogInterface.BUTTON_POSITIVE etc.). */
    static void press(int which) {
        Dialog d = latest();
        // Only an androidx AlertDialog passes, since getButton is called on that type; any other
        // dialog fails here.
        assertTrue(d instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        AppDriver.idle();
    }

    private static void collect(View v, List<String> out) {
        // Views that are invisible or gone are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels add no entries.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
