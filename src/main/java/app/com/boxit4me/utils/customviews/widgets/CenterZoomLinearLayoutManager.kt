/*
 * Horizontal layout manager that shrinks items by their distance from the list's centre. It
 * rescales every attached child after each layout pass and each horizontal scroll, so the centred
 * item appears largest.
 */
package app.com.boxit4me.utils.customviews.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class CenterZoomLinearLayoutManager(context: Context, private val mShrinkDistance: Float = 0.9f,
                                    val mShrinkAmount: Float = 0.15f) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (orientation == RecyclerView.HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            scaleChildren()
            return scrolled
        }
        return 0
    }

    private fun scaleChildren() {
        val midpoint = width / 2f
        // Distance at which shrinking stops: with width 1000 the midpoint is 500, and d0 is 450 at
        // the default 0.9.
        val d0 = mShrinkDistance * midpoint
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
            val d = min(d0, abs(midpoint - childMidpoint))
            // Scale falls linearly from 1 at the centre to 1 - mShrinkAmount at d0. A child 225 px
            // off-centre gets 1 - 0.15 * 0.5 = 0.925, and any child 450 px or more away gets 0.85.
            val scale = 1f - mShrinkAmount * d / d0
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
