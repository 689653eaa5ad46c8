package app.com.boxit4me.fragments.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.notification.items.LstUserNotification;
import app.com.boxit4me.libraries.itemtouchhelperextension.Extension;
import app.com.boxit4me.libraries.itemtouchhelperextension.ItemTouchHelperExtension;
import app.com.boxit4me.utils.customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the notification list. Every row uses one layout and one holder type, so casts from
 * RecyclerView.ViewHolder to either holder class always succeed.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LstUserNotification> mDatas = new ArrayList<>();
    private ItemTouchHelperExtension mItemTouchHelperExtension;
    ClickListeners clickListener;
    public static final int ITEM_TYPE_ACTION_WIDTH = 1001;

    public NotificationAdapter(Context context, List<LstUserNotification> list) {
        // The caller's items are copied into mDatas, so later changes to that list do not show
        // until updateData is called again.
        updateData(list);
        mContext = context;
    }

    /**
     * Replaces contents without notifying observers; use updateData when the list is on screen. A
     * null list throws from addAll.
     */
    public void setDatas(List<LstUserNotification> list) {
        mDatas.clear();
        mDatas.addAll(list);
    }

    public void updateData(List<LstUserNotification> list) {
        setDatas(list);
        notifyDataSetChanged();
    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getLayoutInflater().inflate(R.layout.item_notification, parent, false);
        return new ItemSwipeWithActionWidthViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates ItemSwipeWithActionWidthViewHolder, which makes
        // this cast and the one below valid.
        ItemBaseViewHolder baseViewHolder = (ItemBaseViewHolder) holder;
        baseViewHolder.bind(mDatas.get(position));
        // Taps report the position given to this bind call. setClickListener must have been called
        // before any row or action button is clicked.
        baseViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position);
            }
        });
        ((ItemSwipeWithActionWidthViewHolder) holder).binddata(mDatas.get(position));
    }


    /**
     * Empties the list without notifying; the caller must notify before the next layout pass.
     */
    public void clearItems() {
        mDatas.clear();
    }

    /**
     * Only the removed row is animated; items after it shift down by one index.
     */
    public void doDelete(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removing the source and inserting at the target leaves the item at the target index, as
     * notifyItemMoved reports. Moving from 1 to 4 in five items puts the item at index 4.
     */
    public void move(int fromPosition, int toPosition) {
        final LstUserNotification image = mDatas.remove(fromPosition);
        mDatas.add(toPosition, image);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public LstUserNotification getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Changes only the local flags; the full rebind runs binddata again for every row. getReadC is
     * unboxed, so a null flag throws here.
     */
    public void markAllNotificationsRead() {
        for (LstUserNotification dataObject : mDatas) {
            if (!dataObject.getReadC())
                dataObject.setReadC(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list, so getItemCount returns 0 afterwards and the list passed to the
     * constructor is left unchanged.
     */
    public void deleteAllNotifications() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A single view type keeps every row in one recycled pool.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ACTION_WIDTH;
    }


    /*********************************************************************
     item view holder
     *********************************************************************/

    public class ItemBaseViewHolder extends RecyclerView.ViewHolder {

        TextView mTextTitle;
        ImageButton ibNotificationRead;
        public View rootLayout;
        View mActionContainer;

        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_notificationtitle);
            ibNotificationRead = (ImageButton) itemView.findViewById(R.id.ib_notifictionread);
            rootLayout = itemView.findViewById(R.id.layout_root);
            mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
        }

        /**
         * getNotificationR must not be null, or setting the title throws.
         */
        public void bind(LstUserNotification data) {
            mTextTitle.setText(data.getNotificationR().getNotificationMessageC());
            // drag from anywhere
            itemView.setOnTouchListener(new View.OnTouchListener() {
                // Returning true consumes every touch on the row. The drag starts on the first
                // ACTION_DOWN, so setItemTouchHelperExtension must be called before rows can be
                // touched.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.performClick();
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelperExtension.startDrag(ItemBaseViewHolder.this);
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Swipeable row. Extension lets the swipe helper ask how far the row may slide to reveal its
     * action buttons.
     */
    public class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension, View.OnClickListener {

        CustomTextView tvRemove;
        CustomTextView tvUnread;
        LinearLayout readUnreadLayout;

        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);
            tvRemove = (CustomTextView) itemView.findViewById(R.id.tv_remove);
            tvUnread = (CustomTextView) itemView.findViewById(R.id.tv_unread);
            readUnreadLayout = (LinearLayout) itemView.findViewById(R.id.ll_readunread);

            tvRemove.setOnClickListener(this);
            tvUnread.setOnClickListener(this);
        }


        @Override
        public float getActionWidth() {
            // Returns 0 until the container has been laid out.
            return mActionContainer.getWidth();
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal is still
            // pending layout.
            switch (view.getId()) {
                case R.id.tv_remove:
                    clickListener.onRemoveClick(getAdapterPosition());
                    break;
                case R.id.tv_unread:
                    clickListener.onUnReadClick(getAdapterPosition());
                    break;
            }
        }

        /**
         * Holders are recycled, so both branches set the same properties. Otherwise a row would
         * keep the read state of the item it showed before.
         */
        public void binddata(LstUserNotification item) {
            if (item.getReadC()) {
                ibNotificationRead.setVisibility(View.INVISIBLE);
                tvUnread.setText(mContext.getString(R.string.unread));
                tvUnread.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.unread), null, null);
                mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.grey_light));
                readUnreadLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                tvUnread.setVisibility(View.GONE);
            } else {
                tvUnread.setText(mContext.getString(R.string.read));
                tvUnread.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, R.drawable.read), null, null);
                ibNotificationRead.setVisibility(View.VISIBLE);
                mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
                readUnreadLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.markreadcolor));
                tvUnread.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All positions are adapter positions into mDatas.
     */
    public interface ClickListeners {
        public void onRemoveClick(int pos);

        public void onUnReadClick(int pos);

        public void onItemClick(int pos);
    }

}
