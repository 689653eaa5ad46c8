/*
 * Sends a down and up touch pair to the centre of a list row so that touch-driven item listeners
 * fire.
 */
package app.com.boxit4me.features;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.AppDriver;

/** A finger tap on a list row, for lists that listen to touches (RecyclerItemClickListener). */
final class Taps {

    private Taps() {
    }

    static void row(RecyclerView list, int position) {
        // Only laid-out rows have views; an off-screen position fails at once, naming the
        // position, instead of with a null pointer later.
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        // Row left and top are relative to the list, the coordinates dispatchTouchEvent takes; a
        // row at top 200 and height 100 is hit at y 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The same point and a 50 ms gap keep the pair a short tap rather than a drag or long
        // press.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // MotionEvents come from a shared pool and are handed back once dispatched.
        down.recycle();
        up.recycle();
        AppDriver.idle();
    }
}
