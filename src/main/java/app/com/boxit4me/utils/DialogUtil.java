/*
 * Shows a country picker: a NumberPicker inside an AlertDialog, filled from
 * ConstantLists.getCountry(). The chosen name is passed to the caller's Listener when OK is
 * pressed. The listener is kept in a static field while the dialog is open. On dismiss it is
 * cleared, but only if it is still the same listener, so a newer dialog's listener is not wiped
 * when an older dialog closes.
 */
package app.com.boxit4me.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import app.com.boxit4me.R;

public class DialogUtil {

    /**
     * Holds the listener from the most recent showCountryDialog call. The OK handler reads it, and
     * the dismiss handler resets it to null.
     */
    private static Listener listener;


    public static void showCountryDialog(Context ctx, final Listener listener1) {

        final String[] cities = ConstantLists.getCountry();
        listener = listener1;

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);

        builder.setTitle("Select Country");

        LayoutInflater inflater = LayoutInflater.from(ctx);

        View personNames = inflater.inflate(R.layout.dialog_lay, null);

        builder.setView(personNames);

        final NumberPicker nopicker = (NumberPicker) personNames.findViewById(R.id.numberPicker1);

        // Picker values run from 1 to cities.length, while the displayed names are indexed from 0.
        // For three countries, values 1..3 show cities[0..2].
        nopicker.setMinValue(1);

        nopicker.setMaxValue(cities.length);

        nopicker.setDisplayedValues(cities);

        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                if (listener != null) {
                    // The selection is shifted back to an array index. For example, picker value 1
                    // becomes cities[0].
                    listener.onCountrySelected(String.valueOf(cities[nopicker.getValue()-1]));
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog countryDialog = builder.show();
        countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This compares identity against this call's listener1. If another
                // showCountryDialog has already replaced the static listener, the newer one is
                // left in place.
                if (listener == listener1) {
                    listener = null;
                }
            }
        });
    }

    public interface Listener {
        void onCountrySelected(String country);
    }


}
