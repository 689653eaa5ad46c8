/*
 * Looks up the four views FaqFragment uses from the given root: two SwipeRefreshLayouts, the
 * RecyclerView and the no-result TextView, assigning each to its field. Each lookup throws if its
 * id is missing or the view has a different type. unbind clears the stored target and then the
 * four fields, releasing the fragment's hold on those views.
 */
package app.com.boxit4me.fragments.home.aboutandhelp.faqs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FaqFragment_ViewBinding implements Unbinder {
    private FaqFragment target;

    public FaqFragment_ViewBinding(FaqFragment target, View source) {
        this.target = target;

        target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_swipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tv_swipeRefreshLayout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a second unbind finds null above and throws
        // IllegalStateException instead of clearing again.
        this.target = null;

        target.rvSwipeRefreshLayout = null;
        target.tvSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvNoResult = null;
    }
}
