// Stand-in for the SegmentedControl library (not served by Maven Central): only the members this app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * One segment's data, its position in the control and the control that holds it.
 */
public final class SegmentData<D> {

    private final SegmentedControl<D> control;
    private final D segmentData;
    private final int absolutePosition;

    public SegmentData(SegmentedControl<D> control, D segmentData, int absolutePosition) {
        this.control = control;
        this.segmentData = segmentData;
        this.absolutePosition = absolutePosition;
    }

    public D getSegmentData() {
        return segmentData;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }

    SegmentedControl<D> getControl() {
        return control;
    }
}
