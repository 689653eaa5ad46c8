/*
 * Turns fling gestures on a View into four callbacks that subclasses override, each empty by
 * default. onTouch passes every event to a GestureDetector and returns its answer. The inner
 * listener decides which way a fling went and calls at most one callback.
 */
package app.com.boxit4me.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event lets onTouch report it as handled, so the view
            // keeps sending the rest of the gesture to the detector.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int result = 0;

            try {
                float distanceY = e2.getY() - e1.getY();
                float distanceX = e2.getX() - e1.getX();
                // The axis with the larger travel wins. For example, dx 150 and dy -40 is
                // horizontal, and with velocityX 300 both limits of 100 pass, so onSwipeRight
                // runs.
                boolean leftRight = Math.abs(distanceX) > Math.abs(distanceY);

                if (leftRight) {
                    if (Math.abs(distanceX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                        result = 1;
                    }
                } else {
                    if (Math.abs(distanceY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceY > 0)
                            onSwipeBottom();
                        else
                            onSwipeTop();

                        result = 1;
                    }
                }
            } catch (Exception exception) {
                // Any exception is printed, and the fling is reported as not handled.
                exception.printStackTrace();
            }
            // True only when a distance and velocity check passed and a callback ran.
            return result == 1;
        }
    }
}
