// Stand-in for the SegmentedControl library (not served by Maven Central): only the members this app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentAdapter;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentData;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

/**
 * A row of equally wide segments, one of which can be selected. Segments are made by the adapter
 * (a plain text segment when none is set). A tap on an enabled segment, or setSelectedSegment,
 * selects it and tells the select listeners.
 * <p>
 * Layout attribute: app:segments, a string-array reference or a comma-separated string, gives the
 * initial segments (declared in stubs/res/values/attrs_stubs.xml).
 */
public class SegmentedControl<D> extends LinearLayout {

    private final List<SegmentViewHolder<D>> holders = new ArrayList<>();
    private final List<OnSegmentSelectedListener<D>> selectListeners = new ArrayList<>();
    private SegmentAdapter<D, ? extends SegmentViewHolder<D>> adapter = new TextSegmentAdapter<>();
    private int lastSelectedAbsolutePosition = -1;

    private int selectedBackgroundColor = Color.rgb(76, 175, 80);
    private int unSelectedBackgroundColor = Color.rgb(238, 238, 238);
    private int selectedStrokeColor = Color.rgb(76, 175, 80);
    private int unSelectedStrokeColor = Color.rgb(189, 189, 189);
    private int selectedTextColor = Color.WHITE;
    private int unSelectedTextColor = Color.rgb(66, 66, 66);

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        List<D> initial = readSegmentsAttribute(attrs);
        if (!initial.isEmpty()) {
            addSegments(initial);
        }
    }

    public void setAdapter(SegmentAdapter<D, ? extends SegmentViewHolder<D>> adapter) {
        this.adapter = adapter;
        List<D> data = new ArrayList<>();
        for (SegmentViewHolder<D> holder : holders) {
            data.add(holder.getSegmentData());
        }
        removeAllSegments();
        addSegments(data);
    }

    public void addSegments(D[] segments) {
        for (D segment : segments) {
            addSegment(segment);
        }
    }

    private void addSegments(List<D> segments) {
        for (D segment : segments) {
            addSegment(segment);
        }
    }

    private void addSegment(D segment) {
        SegmentData<D> data = new SegmentData<>(this, segment, holders.size());
        final SegmentViewHolder<D> holder = adapter.createSegment(this, data);
        holders.add(holder);
        View view = holder.getSectionView();
        view.setOnClickListener(v -> {
            if (v.isEnabled() && isEnabled()) {
                select(holder);
            }
        });
        addView(view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    public void removeAllSegments() {
        holders.clear();
        removeAllViews();
        lastSelectedAbsolutePosition = -1;
    }

    /**
     * Selects the segment at absolutePosition and tells the select listeners. A position with no
     * segment is ignored.
     */
    public void setSelectedSegment(int absolutePosition) {
        if (absolutePosition < 0 || absolutePosition >= holders.size()) {
            return;
        }
        select(holders.get(absolutePosition));
    }

    private void select(SegmentViewHolder<D> holder) {
        boolean wasSelected = holder.isSelected();
        holder.setSelected(true);
        for (OnSegmentSelectedListener<D> listener : new ArrayList<>(selectListeners)) {
            listener.onSegmentSelected(holder, true, wasSelected);
        }
    }

    /**
     * Keeps one segment selected: called by a holder whose selection changed.
     */
    public void onSegmentSelectionChanged(@NonNull SegmentViewHolder<D> holder, boolean selected) {
        int position = holder.getAbsolutePosition();
        if (selected) {
            lastSelectedAbsolutePosition = position;
            for (SegmentViewHolder<D> other : holders) {
                if (other != holder && other.isSelected()) {
                    other.setSelected(false);
                }
            }
        } else if (lastSelectedAbsolutePosition == position) {
            lastSelectedAbsolutePosition = -1;
        }
    }

    public int getLastSelectedAbsolutePosition() {
        return lastSelectedAbsolutePosition;
    }

    public SegmentViewHolder<D> findSegmentByAbsolutePosition(int absolutePosition) {
        return holders.get(absolutePosition);
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener<D> listener) {
        selectListeners.add(listener);
    }

    public void setSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
    }

    public void setUnSelectedBackgroundColor(int color) {
        unSelectedBackgroundColor = color;
    }

    public void setSelectedStrokeColor(int color) {
        selectedStrokeColor = color;
    }

    public void setUnSelectedStrokeColor(int color) {
        unSelectedStrokeColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    /**
     * Repaints every segment with the current colours.
     */
    public void notifyConfigIsChanged() {
        for (SegmentViewHolder<D> holder : holders) {
            holder.applyColors();
        }
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public int getUnSelectedBackgroundColor() {
        return unSelectedBackgroundColor;
    }

    public int getSelectedStrokeColor() {
        return selectedStrokeColor;
    }

    public int getUnSelectedStrokeColor() {
        return unSelectedStrokeColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    @SuppressWarnings("unchecked")
    private List<D> readSegmentsAttribute(AttributeSet attrs) {
        List<D> segments = new ArrayList<>();
        if (attrs == null) {
            return segments;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"segments".equals(attrs.getAttributeName(i))) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                try {
                    for (CharSequence text : getResources().getTextArray(resId)) {
                        segments.add((D) text);
                    }
                } catch (Resources.NotFoundException e) {
                    segments.add((D) getResources().getText(resId));
                }
            } else {
                String value = attrs.getAttributeValue(i);
                if (value != null) {
                    for (String part : value.split(",")) {
                        segments.add((D) part.trim());
                    }
                }
            }
        }
        return segments;
    }

    /**
     * Default adapter: each segment is a centred TextView showing the data's text.
     */
    private static class TextSegmentAdapter<D> extends SegmentAdapter<D, TextSegmentViewHolder<D>> {
        @Override
        protected TextSegmentViewHolder<D> onCreateViewHolder(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            TextView textView = new TextView(viewGroup.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    viewGroup.getResources().getDisplayMetrics()));
            textView.setPadding(padding, padding, padding, padding);
            return new TextSegmentViewHolder<>(textView);
        }
    }

    private static class TextSegmentViewHolder<D> extends SegmentViewHolder<D> {
        TextSegmentViewHolder(@NonNull View sectionView) {
            super(sectionView);
        }

        @Override
        protected void onSegmentBind(D segmentData) {
            ((TextView) getSectionView()).setText(segmentData == null ? "" : segmentData.toString());
        }
    }
}
