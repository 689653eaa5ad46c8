package app.com.boxit4me.account;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** What the account tests read off the screen besides the activity: the showing alert's message. */
final class Screens {

    private Screens() {
    }

    /** The message of the alert dialog showing now, or null. */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Dismisses the alert showing now, if any. */
    static void dismissAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    /** Taps the entry of the showing dialog's list (R.id.List) whose text, or dialling code, is the given one. */
    static void pickInDialogList(String entry) {
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(app.com.boxit4me.R.id.List);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String text = item instanceof app.com.boxit4me.items.CountryCodeBO ? ((app.com.boxit4me.items.CountryCodeBO) item).getCode() : String.valueOf(item);
            if (entry.equals(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + entry + " in the dialog's list");
    }

    /** Requests the stand-in server saw whose line contains the text. */
    static long requestsTo(String text) {
        return app.com.boxit4me.AppDriver.SERVER.requests().stream().filter(r -> r.contains(text)).count();
    }
}
