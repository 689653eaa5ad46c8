// Stand-in for the SegmentedControl library (not served by Maven Central): only the members this app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Holds the view of one segment. Subclasses fill the view in onSegmentBind. The holder paints the
 * view's background (fill and stroke) and the text colour of its first TextView with the
 * control's selected or unselected colours; onSegmentSelected lets subclasses react further.
 */
public abstract class SegmentViewHolder<D> {

    private final View sectionView;
    private SegmentData<D> segmentData;
    private boolean selected;

    public SegmentViewHolder(@NonNull View sectionView) {
        this.sectionView = sectionView;
    }

    /**
     * Fills the section view with the segment's data.
     */
    protected abstract void onSegmentBind(D segmentData);

    /**
     * Called after every selection change of this segment, once the colours are applied.
     */
    protected void onSegmentSelected(boolean isSelected, boolean isReselected) {
    }

    public final View getSectionView() {
        return sectionView;
    }

    public D getSegmentData() {
        return segmentData != null ? segmentData.getSegmentData() : null;
    }

    public int getAbsolutePosition() {
        return segmentData != null ? segmentData.getAbsolutePosition() : -1;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or unselects this segment. Selecting it unselects the control's other segments and
     * makes it the control's last selected one. Listeners of the control are not called.
     */
    public void setSelected(boolean selected) {
        boolean wasSelected = this.selected;
        this.selected = selected;
        if (segmentData != null) {
            segmentData.getControl().onSegmentSelectionChanged(this, selected);
        }
        applyColors();
        onSegmentSelected(selected, selected && wasSelected);
    }

    void attach(SegmentData<D> data) {
        this.segmentData = data;
    }

    void bind(SegmentData<D> data) {
        this.segmentData = data;
        onSegmentBind(data.getSegmentData());
        applyColors();
    }

    /**
     * Paints the section view with the control's current colours for this segment's state.
     */
    public final void applyColors() {
        if (segmentData == null) {
            return;
        }
        SegmentedControl<D> control = segmentData.getControl();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(selected ? control.getSelectedBackgroundColor() : control.getUnSelectedBackgroundColor());
        int strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                sectionView.getResources().getDisplayMetrics()));
        background.setStroke(strokeWidth, selected ? control.getSelectedStrokeColor() : control.getUnSelectedStrokeColor());
        sectionView.setBackground(background);
        TextView textView = findTextView(sectionView);
        if (textView != null) {
            textView.setTextColor(selected ? control.getSelectedTextColor() : control.getUnSelectedTextColor());
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
