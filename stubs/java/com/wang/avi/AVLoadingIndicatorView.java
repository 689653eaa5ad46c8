// Stand-in for the AVLoadingIndicatorView library (not served by Maven Central): only the members this app calls.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Loading indicator: a faint ring with a blue-grey three-quarter arc over it, centred in the view.
 * The app only shows and hides it through its visibility.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics()));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float stroke = Math.max(2f, diameter / 10f);
        float left = getPaddingLeft() + (width - diameter) / 2f + stroke / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f + stroke / 2f;
        arcBounds.set(left, top, left + diameter - stroke, top + diameter - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.argb(60, 0, 0, 0));
        canvas.drawOval(arcBounds, paint);
        paint.setColor(Color.rgb(96, 125, 139));
        canvas.drawArc(arcBounds, -90f, 270f, false, paint);
    }
}
