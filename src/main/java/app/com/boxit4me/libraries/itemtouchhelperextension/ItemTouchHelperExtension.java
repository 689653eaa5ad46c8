package app.com.boxit4me.libraries.itemtouchhelperextension;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView touch helper for rows that are dragged up and down to reorder them and swiped
 * sideways to reveal actions behind them. Unlike ItemTouchHelper, a swipe does not throw the row
 * out: it stops at the row's action width (Extension.getActionWidth, or the row's width when the
 * holder is no Extension) and stays open there if released past half of it, until it is swiped
 * back, another row is touched or closeOpened() is called. One row is open at a time.
 * <p>
 * Drag starts on a long press (when Callback.isLongPressDragEnabled) or, for a row given to
 * startDrag while the finger is down, as soon as the finger moves vertically. The Callback decides
 * the allowed directions, does the reordering in onMove and moves the views in onChildDraw.
 */
public class ItemTouchHelperExtension extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Directions use ItemTouchHelper's flags (UP, DOWN, LEFT, RIGHT, START, END) and its
     * makeMovementFlags packing.
     */
    public abstract static class Callback {

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * The dragged row crossed target; return true once the adapter has moved it.
         */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        /**
         * The row was swiped open in direction (START or END).
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        /**
         * Places the row dX/dY away from its resting place; by default by translating the whole
         * row.
         */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        /**
         * The row's gesture is over; by default puts the row back in place.
         */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }
    }

    private static final int ACTION_STATE_IDLE = ItemTouchHelper.ACTION_STATE_IDLE;
    private static final int ACTION_STATE_SWIPE = ItemTouchHelper.ACTION_STATE_SWIPE;
    private static final int ACTION_STATE_DRAG = ItemTouchHelper.ACTION_STATE_DRAG;

    private final Callback mCallback;
    /**
     * onChildDraw takes a Canvas; placing rows by translation needs none, so calls made outside a
     * draw pass get this blank one.
     */
    private final Canvas mCanvas = new Canvas();

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private int mSlop;

    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private float mInitialX, mInitialY;

    private RecyclerView.ViewHolder mSelected;
    private int mActionState = ACTION_STATE_IDLE;
    private float mDx, mDy;
    private float mSwipeStartOffset;
    private int mDragStartTop;

    private RecyclerView.ViewHolder mPendingDrag;

    private RecyclerView.ViewHolder mOpened;
    private float mOpenedOffset;

    public ItemTouchHelperExtension(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView)
            return;
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
            mRecyclerView.removeOnChildAttachStateChangeListener(this);
            endGesture();
            closeOpened();
        }
        mRecyclerView = recyclerView;
        if (recyclerView == null)
            return;
        mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (mSelected != null || !mCallback.isLongPressDragEnabled())
                    return;
                RecyclerView.ViewHolder holder = findHolder(e);
                if (holder != null && getDragFlags(holder) != 0)
                    startDragNow(holder);
            }
        });
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(mTouchListener);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    /**
     * Lets this row be dragged by the touch that is in progress: it lifts as soon as the finger
     * moves vertically. A sideways move still swipes it.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        mPendingDrag = viewHolder;
    }

    /**
     * Slides the open row, if any, back to rest.
     */
    public void closeOpened() {
        RecyclerView.ViewHolder opened = mOpened;
        mOpened = null;
        mOpenedOffset = 0;
        if (opened != null && mRecyclerView != null) {
            mCallback.onChildDraw(mCanvas, mRecyclerView, opened, 0, 0, ACTION_STATE_SWIPE, false);
            mCallback.clearView(mRecyclerView, opened);
            mRecyclerView.invalidate();
        }
    }

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = e.getPointerId(0);
                    mInitialX = e.getX();
                    mInitialY = e.getY();
                    mPendingDrag = null;
                    // Touching anywhere but the open row closes it.
                    if (mOpened != null && findHolder(e) != mOpened)
                        closeOpened();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mSelected == null)
                        checkGestureStart(e);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishGesture();
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                    mPendingDrag = null;
                    break;
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            if (mSelected == null)
                return;
            int index = e.findPointerIndex(mActivePointerId);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (index >= 0)
                        moveSelected(e.getX(index), e.getY(index));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (e.getPointerId(e.getActionIndex()) == mActivePointerId)
                        finishGesture();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishGesture();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept)
                endGesture();
        }
    };

    private void checkGestureStart(MotionEvent e) {
        int index = e.findPointerIndex(mActivePointerId);
        if (index < 0)
            return;
        float dx = e.getX(index) - mInitialX;
        float dy = e.getY(index) - mInitialY;
        if (Math.abs(dx) <= mSlop && Math.abs(dy) <= mSlop)
            return;
        RecyclerView.ViewHolder holder = findHolder(mInitialX, mInitialY);
        if (holder == null)
            return;

        if (Math.abs(dx) > Math.abs(dy)) {
            int direction = dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
            if ((getSwipeFlags(holder) & direction) != 0 || holder == mOpened) {
                mSwipeStartOffset = holder == mOpened ? mOpenedOffset : 0;
                mOpened = null;
                mOpenedOffset = 0;
                select(holder, ACTION_STATE_SWIPE);
            }
        } else if (holder == mPendingDrag && getDragFlags(holder) != 0) {
            startDragNow(holder);
        }
    }

    private void startDragNow(RecyclerView.ViewHolder holder) {
        closeOpened();
        mDragStartTop = holder.itemView.getTop();
        select(holder, ACTION_STATE_DRAG);
    }

    private void select(RecyclerView.ViewHolder holder, int actionState) {
        mSelected = holder;
        mActionState = actionState;
        mDx = actionState == ACTION_STATE_SWIPE ? mSwipeStartOffset : 0;
        mDy = 0;
        mPendingDrag = null;
        if (mRecyclerView.getParent() != null)
            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        drawSelected(mCanvas);
    }

    private void moveSelected(float x, float y) {
        if (mActionState == ACTION_STATE_SWIPE) {
            float width = getActionWidth(mSelected);
            int swipeFlags = getSwipeFlags(mSelected);
            boolean left = (swipeFlags & ItemTouchHelper.LEFT) != 0 || mSwipeStartOffset < 0;
            boolean right = (swipeFlags & ItemTouchHelper.RIGHT) != 0 || mSwipeStartOffset > 0;
            float offset = mSwipeStartOffset + x - mInitialX;
            mDx = Math.max(left ? -width : 0, Math.min(right ? width : 0, offset));
        } else {
            mDy = y - mInitialY;
            if ((getDragFlags(mSelected) & ItemTouchHelper.UP) == 0)
                mDy = Math.max(0, mDy);
            if ((getDragFlags(mSelected) & ItemTouchHelper.DOWN) == 0)
                mDy = Math.min(0, mDy);
            moveIfNeeded();
        }
        drawSelected(mCanvas);
        mRecyclerView.invalidate();
    }

    /**
     * Asks the callback to move the dragged row past the neighbour its centre has crossed.
     */
    private void moveIfNeeded() {
        View dragged = mSelected.itemView;
        float centerY = mDragStartTop + mDy + dragged.getHeight() / 2f;
        int selectedPosition = mSelected.getAdapterPosition();
        if (selectedPosition == RecyclerView.NO_POSITION)
            return;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child == dragged)
                continue;
            RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(child);
            int targetPosition = target.getAdapterPosition();
            if (targetPosition == RecyclerView.NO_POSITION || centerY < child.getTop() || centerY > child.getBottom())
                continue;
            float targetCenter = (child.getTop() + child.getBottom()) / 2f;
            boolean crossed = targetPosition > selectedPosition ? centerY > targetCenter : centerY < targetCenter;
            if (crossed) {
                mCallback.onMove(mRecyclerView, mSelected, target);
                return;
            }
        }
    }

    private void finishGesture() {
        RecyclerView.ViewHolder holder = mSelected;
        if (holder == null)
            return;
        if (mActionState == ACTION_STATE_SWIPE) {
            float width = getActionWidth(holder);
            mSelected = null;
            mActionState = ACTION_STATE_IDLE;
            if (width > 0 && Math.abs(mDx) >= width / 2f) {
                mOpenedOffset = Math.signum(mDx) * width;
                mOpened = holder;
                mCallback.onChildDraw(mCanvas, mRecyclerView, holder, mOpenedOffset, 0, ACTION_STATE_SWIPE, false);
                boolean towardsLeft = mOpenedOffset < 0;
                boolean rtl = mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                mCallback.onSwiped(holder, towardsLeft != rtl ? ItemTouchHelper.START : ItemTouchHelper.END);
            } else {
                mCallback.onChildDraw(mCanvas, mRecyclerView, holder, 0, 0, ACTION_STATE_SWIPE, false);
                mCallback.clearView(mRecyclerView, holder);
            }
        } else {
            endGesture();
        }
        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
        mRecyclerView.invalidate();
    }

    /**
     * Drops the current gesture and puts its row back in place.
     */
    private void endGesture() {
        RecyclerView.ViewHolder holder = mSelected;
        mSelected = null;
        mActionState = ACTION_STATE_IDLE;
        mPendingDrag = null;
        if (holder != null && mRecyclerView != null) {
            mCallback.onChildDraw(mCanvas, mRecyclerView, holder, 0, 0, ACTION_STATE_IDLE, false);
            mCallback.clearView(mRecyclerView, holder);
        }
    }

    private void drawSelected(Canvas c) {
        if (mSelected == null)
            return;
        if (mActionState == ACTION_STATE_SWIPE) {
            mCallback.onChildDraw(c, mRecyclerView, mSelected, mDx, 0, ACTION_STATE_SWIPE, true);
        } else {
            // Relative to where the row is laid out now, which changes as it is moved in the list.
            float dy = mDragStartTop + mDy - mSelected.itemView.getTop();
            mCallback.onChildDraw(c, mRecyclerView, mSelected, 0, dy, ACTION_STATE_DRAG, true);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Re-applied on every frame, as item animations reposition rows while one is dragged.
        drawSelected(c);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (holder == null)
            return;
        if (holder == mSelected)
            endGesture();
        // A recycled row must not come back open for another item.
        if (holder == mOpened)
            closeOpened();
    }

    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        return findHolder(e.getX(), e.getY());
    }

    private RecyclerView.ViewHolder findHolder(float x, float y) {
        View child = mRecyclerView.findChildViewUnder(x, y);
        return child == null ? null : mRecyclerView.getChildViewHolder(child);
    }

    private float getActionWidth(RecyclerView.ViewHolder holder) {
        return holder instanceof Extension ? ((Extension) holder).getActionWidth() : holder.itemView.getWidth();
    }

    private int getDragFlags(RecyclerView.ViewHolder holder) {
        return toAbsolute((mCallback.getMovementFlags(mRecyclerView, holder) >> 16) & 0xFF);
    }

    private int getSwipeFlags(RecyclerView.ViewHolder holder) {
        return toAbsolute((mCallback.getMovementFlags(mRecyclerView, holder) >> 8) & 0xFF);
    }

    /**
     * Turns START/END into LEFT/RIGHT for the list's layout direction.
     */
    private int toAbsolute(int flags) {
        boolean rtl = mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int result = flags & (ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        if ((flags & ItemTouchHelper.START) != 0)
            result |= rtl ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;
        if ((flags & ItemTouchHelper.END) != 0)
            result |= rtl ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        return result;
    }
}
