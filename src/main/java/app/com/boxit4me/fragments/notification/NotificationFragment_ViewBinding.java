/*
 * Connects the fragment's seven bound view fields to the views with matching ids under the given
 * root, and clears them again on unbind. The constructor does every lookup at once, and unbind
 * nulls the same fields in the same order.
 */
package app.com.boxit4me.fragments.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    /**
     * Each lookup is required: a missing id or a view of another type throws, and the message
     * names the field.
     */
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.layoutNotifications = Utils.findRequiredViewAsType(source, R.id.layoutNotifications, "field 'layoutNotifications'", LinearLayout.class);
        target.readAllTextView = Utils.findRequiredViewAsType(source, R.id.readAllTextView, "field 'readAllTextView'", TextView.class);
        target.deleteAllTextView = Utils.findRequiredViewAsType(source, R.id.deleteAllTextView, "field 'deleteAllTextView'", TextView.class);
        target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tvSwipeRefreshLayout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutNotifications = null;
        target.readAllTextView = null;
        target.deleteAllTextView = null;
        target.rvSwipeRefreshLayout = null;
        target.tvSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvNoResult = null;
    }
}
