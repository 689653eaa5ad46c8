/*
 * Binds PackagesFragment's four view fields to views found by id in its layout, failing at once if
 * a required view is missing or has the wrong type, and clears those fields again on unbind.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PackagesFragment_ViewBinding implements Unbinder {
  private PackagesFragment target;

  public PackagesFragment_ViewBinding(PackagesFragment target, View source) {
    this.target = target;

    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tvSwipeRefreshLayout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    PackagesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefreshLayout = null;
    target.tvSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvNoResult = null;
  }
}
