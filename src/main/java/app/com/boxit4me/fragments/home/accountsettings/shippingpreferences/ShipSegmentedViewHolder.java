package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.com.boxit4me.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

/**
 * One text segment of the shipping-preference switches, built from item_segment_impl. The control
 * paints the selected and unselected colours; the selected segment's text is also set in bold.
 */
public class ShipSegmentedViewHolder extends SegmentViewHolder<CharSequence> {

    private final TextView tvSegmentTitle;

    public ShipSegmentedViewHolder(@NonNull View sectionView) {
        super(sectionView);
        tvSegmentTitle = sectionView.findViewById(R.id.tv_segment_title);
    }

    @Override
    protected void onSegmentBind(CharSequence segmentData) {
        tvSegmentTitle.setText(segmentData);
        tvSegmentTitle.setTypeface(null, isSelected() ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    protected void onSegmentSelected(boolean isSelected, boolean isReselected) {
        super.onSegmentSelected(isSelected, isReselected);
        tvSegmentTitle.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
