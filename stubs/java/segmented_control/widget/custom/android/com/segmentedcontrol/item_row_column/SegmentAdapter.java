// Stand-in for the SegmentedControl library (not served by Maven Central): only the members this app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Makes the view holder of each segment of a SegmentedControl and binds its data.
 */
public abstract class SegmentAdapter<D, VH extends SegmentViewHolder<D>> {

    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType);

    protected void onBindViewHolder(@NonNull VH segmentViewHolder, @NonNull SegmentData<D> segmentData, int position) {
        segmentViewHolder.bind(segmentData);
    }

    protected int getViewType(@NonNull SegmentData<D> segmentData, int position) {
        return 0;
    }

    /**
     * Creates the holder for one segment of parent and binds it.
     */
    public final VH createSegment(@NonNull ViewGroup parent, @NonNull SegmentData<D> segmentData) {
        int position = segmentData.getAbsolutePosition();
        VH holder = onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent,
                getViewType(segmentData, position));
        holder.attach(segmentData);
        onBindViewHolder(holder, segmentData, position);
        holder.applyColors();
        return holder;
    }
}
