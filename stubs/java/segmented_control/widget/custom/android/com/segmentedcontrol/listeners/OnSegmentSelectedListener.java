// Stand-in for the SegmentedControl library (not served by Maven Central): only the members this app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

/**
 * Told when a segment is selected, by a tap or by SegmentedControl.setSelectedSegment.
 * isReselected is true when the segment was already the selected one.
 */
public interface OnSegmentSelectedListener<D> {

    void onSegmentSelected(SegmentViewHolder<D> segmentViewHolder, boolean isSelected, boolean isReselected);
}
