package app.com.boxit4me.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.items.CountryCodeBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country name and calling code rows for the country-code picker. filter narrows the list given to
 * the constructor in place (its full content is kept aside), so a position picked from the shown
 * rows indexes that same list.
 */
public class CountryCodesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutResId;
    private final List<CountryCodeBO> items;
    private final List<CountryCodeBO> allItems;

    /**
     * layoutResId needs TextViews tv_country_name and tv_country_code.
     */
    public CountryCodesAdapter(Context context, int layoutResId, List<CountryCodeBO> items) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.items = items;
        this.allItems = new ArrayList<>(items);
    }

    /**
     * Keeps the countries whose name or code contains the text, ignoring case; empty text shows
     * all of them again.
     */
    public void filter(CharSequence text) {
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.getDefault());
        items.clear();
        for (CountryCodeBO country : allItems) {
            if (query.isEmpty() || contains(country.getName(), query) || contains(country.getCode(), query))
                items.add(country);
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CountryCodeBO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutResId, parent, false);
        CountryCodeBO country = getItem(position);
        ((TextView) view.findViewById(R.id.tv_country_name)).setText(country.getName());
        ((TextView) view.findViewById(R.id.tv_country_code)).setText(country.getCode());
        return view;
    }
}
