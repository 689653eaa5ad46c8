/*
 * An ArrayAdapter that colours its item text green, both in the closed selector and in the
 * drop-down list.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.com.boxit4me.R;

public class UnitAdapter<T> extends ArrayAdapter<T> {


    private boolean isEnable = true;

    public UnitAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are built by the base getView, so they use the same layout as the closed
        // view. Both methods cast the row to AppCompatTextView, so the layout resource given to
        // the constructor must have such a view as its root.
        View view = super.getView(position, convertView, parent);
        AppCompatTextView textView = (AppCompatTextView) view;

        textView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.green,null));
        return textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        AppCompatTextView textView = (AppCompatTextView) view;
        textView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.green,null));

        return textView;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
