/*
 * Connects a TrackFragment to its inflated layout. The constructor looks up each required view by
 * id in the source view, stores it in the fragment's matching field, and routes clicks on the
 * track button to onClickSearch. unbind reverses this by nulling those fields and removing the
 * click listener, and it may run only once.
 */
package app.com.boxit4me.fragments.home.track;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TrackFragment_ViewBinding implements Unbinder {
    private TrackFragment target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View view7f0a00b7;

    public TrackFragment_ViewBinding(final TrackFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_track, "method 'onClickSearch'");
        view7f0a00b7 = view;
        // The debouncing listener drops a click that arrives right after another, so one tap
        // triggers a single search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
    }

    @Override
    public void unbind() {
        TrackFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSwipeRefresh = null;
        target.layoutSearch = null;
        target.tvNoResult = null;
        target.recyclerView = null;
        target.etSearch = null;

        view7f0a00b7.setOnClickListener(null);
        view7f0a00b7 = null;
    }
}
