/*
 * Array adapter whose row text is white while enabled and the app's grey colour once disabled. The
 * caller switches this with setEnable, and the colour is applied each time getView builds or
 * reuses a row.
 */
package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.com.boxit4me.R;

public class ConsolidateDaysAdapter<T> extends ArrayAdapter<T> {
    private boolean isEnable = true;

    public ConsolidateDaysAdapter(Context context, int textViewResourceId,
                                  T[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // White text when enabled, grey when disabled
        AppCompatTextView view = (AppCompatTextView) super.getView(position, convertView, parent);
        // The cast requires the row layout given to the constructor to have an AppCompatTextView
        // root; otherwise this throws ClassCastException.
        view.setTextColor(isEnable ? Color.WHITE : ResourcesCompat.getColor(getContext().getResources(), R.color.grey, null));
        return view;
    }

    /**
     * Existing rows are not refreshed here; the new colour appears only on later getView calls.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
