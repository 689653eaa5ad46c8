/*
 * Shows a date picker dialog that opens on today's date and cannot go past now, and hands the
 * chosen year, month and day to a listener set by the caller. The caller must call
 * setCallbackListener before a date is picked; otherwise the selection is dropped.
 */
package app.com.boxit4me.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DateYearlyPicker extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    /**
     * Stays null until setCallbackListener runs; the no-argument constructor leaves it unset, so a
     * re-created dialog has no listener.
     */
    OnDateOfBirthSelection registrationIIFragment;


    public DateYearlyPicker() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Today's year, month and day become the dialog's starting selection.
        final Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog =  new DatePickerDialog(getActivity(), this, yy, mm, dd);
        // The upper bound is the current instant, so no day after today can be chosen.
        datePickerDialog.getDatePicker().setMaxDate((long)System.currentTimeMillis());
        ((View) datePickerDialog.getDatePicker().getTouchables().get(0)).performClick();
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Skips the callback once the fragment is detached, and also when no listener has been
        // set.
        if (isAdded()) {
            if (registrationIIFragment != null) {
                // The month is zero-based as DatePickerDialog reports it, so January arrives as 0.
                registrationIIFragment.onDateOfBirthSelected(year, month, day);
            }
        }
    }

    public void setCallbackListener(OnDateOfBirthSelection listener) {
        registrationIIFragment = listener;
    }

    public interface OnDateOfBirthSelection {

        void onDateOfBirthSelected(int year, int month, int day);

    }

}
