/*
 * Segmented-control adapter for text segments. It inflates each segment from item_segment_impl
 * into a ShipSegmentedViewHolder and leaves binding and view-type choice to the base
 * SegmentAdapter.
 */
package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.com.boxit4me.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentAdapter;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentData;

public class ShipSegmentAdapter extends SegmentAdapter<CharSequence, ShipSegmentedViewHolder> {

    @Override
    protected ShipSegmentedViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied.
        return new ShipSegmentedViewHolder(layoutInflater.inflate(R.layout.item_segment_impl, null));
    }

    /**
     * Both overrides only delegate, so every segment gets the base class's binding and view type.
     */
    @Override
    protected void onBindViewHolder(ShipSegmentedViewHolder holder, SegmentData<CharSequence> segment, int index) {
        super.onBindViewHolder(holder, segment, index);
    }

    @Override
    protected int getViewType(SegmentData<CharSequence> item, int index) {
        return super.getViewType(item, index);
    }
}
