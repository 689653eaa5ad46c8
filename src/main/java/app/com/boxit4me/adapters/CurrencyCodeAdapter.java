/*
 * Feeds an adapter view with one row per currency, putting the currency's name and code into the
 * row layout's country TextViews. It has no filter, so the rows always cover the whole list it was
 * given.
 */
package app.com.boxit4me.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.items.CurrencyCodeBO;

import java.util.List;

/**
 * Currency name and code rows for the currency picker, in the same row layout as the country
 * codes.
 */
public class CurrencyCodeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutResId;
    private final List<CurrencyCodeBO> items;

    /**
     * layoutResId needs TextViews tv_country_name and tv_country_code.
     */
    public CurrencyCodeAdapter(Context context, int layoutResId, List<CurrencyCodeBO> items) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        // The caller's list is kept rather than copied, so changes made to it show after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CurrencyCodeBO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a currency when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row shares one layout, so a recycled row is rebound as it is and only a missing
        // row is inflated.
        View view = convertView != null ? convertView : inflater.inflate(layoutResId, parent, false);
        CurrencyCodeBO currency = getItem(position);
        ((TextView) view.findViewById(R.id.tv_country_name)).setText(currency.getName());
        ((TextView) view.findViewById(R.id.tv_country_code)).setText(currency.getCode());
        return view;
    }
}
