package app.com.boxit4me.libraries.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import app.com.boxit4me.R;

/**
 * A vertical LinearLayout whose content can be folded away: show() opens it at its content's
 * height, hide() closes it. It starts closed. Each change is reported to the
 * OnExpandChangeListener. While disabled, show() does nothing.
 * <p>
 * Callers usually toggle it from their own header. Where no code does, app:expandHeader names the
 * view whose taps toggle it; that view may sit outside the layout (the nearest one with that id is
 * used) or inside it, in which case the children up to the one holding it stay visible when
 * closed.
 */
public class ExpandableLayout extends LinearLayout {

    public interface OnExpandChangeListener {
        void elExpandChanged(boolean isExpanded);
    }

    private boolean opened;
    private OnExpandChangeListener listener;
    private int headerId = View.NO_ID;
    private View header;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, defStyleAttr, 0);
        headerId = a.getResourceId(R.styleable.ExpandableLayout_expandHeader, View.NO_ID);
        a.recycle();
    }

    public void setOnExpandChangeListener(OnExpandChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        if (!isEnabled() || opened)
            return;
        setOpened(true);
    }

    public void hide() {
        if (!opened)
            return;
        setOpened(false);
    }

    private void setOpened(boolean open) {
        opened = open;
        requestLayout();
        if (listener != null)
            listener.elExpandChanged(open);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (headerId == View.NO_ID || header != null)
            return;
        header = findViewById(headerId);
        for (ViewParent parent = getParent(); header == null && parent instanceof View; parent = parent.getParent()) {
            header = ((View) parent).findViewById(headerId);
        }
        if (header != null) {
            header.setOnClickListener(v -> {
                if (opened)
                    hide();
                else
                    show();
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Closed: the children are still measured, but the layout keeps only the height of its
        // header part (none when the header is elsewhere) and clips the rest.
        if (!opened)
            setMeasuredDimension(getMeasuredWidth(), getHeaderPartHeight());
    }

    private int getHeaderPartHeight() {
        View headerChild = header;
        while (headerChild != null && headerChild.getParent() != this) {
            headerChild = headerChild.getParent() instanceof View ? (View) headerChild.getParent() : null;
        }
        if (headerChild == null)
            return 0;
        int height = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                height += params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
            }
            if (child == headerChild)
                break;
        }
        return height;
    }
}
