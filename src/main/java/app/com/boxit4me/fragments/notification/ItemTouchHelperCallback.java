/*
 * Drives drag and swipe gestures for rows of the notification and address lists. A long-press drag
 * moves a row up or down and hands the reorder to the matching adapter's move method. Horizontal
 * motion toward the start edge only slides the row's rootLayout, leaving the item view itself in
 * place, and a completed swipe does nothing here.
 */
package app.com.boxit4me.fragments.notification;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.fragments.addressbook.adapter.AddressAdapter;
import app.com.boxit4me.fragments.notification.adapter.NotificationAdapter;
import app.com.boxit4me.libraries.itemtouchhelperextension.ItemTouchHelperExtension;

public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is vertical only; swipe is allowed toward the start edge only.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter is cast according to the holder type, so the holder must belong to that
        // adapter. True is returned even when neither holder type matches.
        if (source instanceof NotificationAdapter.ItemBaseViewHolder) {
            ((NotificationAdapter) recyclerView.getAdapter()).move(source.getAdapterPosition(), target.getAdapterPosition());
        }else if (source instanceof AddressAdapter.ItemBaseViewHolder) {
            ((AddressAdapter) recyclerView.getAdapter()).move(source.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The default drawing, which moves the whole item view, runs only for purely vertical
        // motion, that is, a drag.
        if (dY != 0 && dX == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        // For horizontal motion only rootLayout is translated by dX; during a vertical drag dX is
        // 0, so it stays at rest.
        if (viewHolder instanceof NotificationAdapter.ItemBaseViewHolder) {
            NotificationAdapter.ItemBaseViewHolder userViewHolder = (NotificationAdapter.ItemBaseViewHolder) viewHolder;
            userViewHolder.rootLayout.setTranslationX(dX);
        }else if (viewHolder instanceof AddressAdapter.ItemBaseViewHolder) {
            AddressAdapter.ItemBaseViewHolder userViewHolder = (AddressAdapter.ItemBaseViewHolder) viewHolder;
            userViewHolder.rootLayout.setTranslationX(dX);
        }
    }
}
