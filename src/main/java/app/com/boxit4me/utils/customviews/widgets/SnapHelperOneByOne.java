/*
 * Chooses the fling target for a linear RecyclerView snap helper: one item from the snapped view
 * in the fling's direction, or that same item when the velocity is zero.
 */
package app.com.boxit4me.utils.customviews.widgets;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps like LinearSnapHelper, but a fling moves at most one item from the one currently centred,
 * however fast it is.
 */
public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider))
            return RecyclerView.NO_POSITION;

        View currentView = findSnapView(layoutManager);
        if (currentView == null)
            return RecyclerView.NO_POSITION;

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION)
            return RecyclerView.NO_POSITION;

        boolean horizontal = layoutManager.canScrollHorizontally();
        int velocity = horizontal ? velocityX : velocityY;
        boolean reverse = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getReverseLayout();
        // In a right-to-left horizontal layout a positive velocity points toward earlier
        // positions, as in a reversed layout.
        if (horizontal && layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            reverse = !reverse;

        // For example, velocity 1500 gives step 1, or -1 when the layout is reversed.
        int step = velocity == 0 ? 0 : (velocity > 0) != reverse ? 1 : -1;
        int target = currentPosition + step;
        int last = layoutManager.getItemCount() - 1;
        // Clamps to the list, so a forward fling from position 9 of 10 items stays at 9.
        return Math.max(0, Math.min(target, last));
    }
}
