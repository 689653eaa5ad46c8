/*
 * Connects InReviewFragment's two refresh layouts, list and no-results text to views in an
 * inflated layout by resource id, and clears them again on unbind.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InReviewFragment_ViewBinding implements Unbinder {
  private InReviewFragment target;

  @UiThread
  public InReviewFragment_ViewBinding(InReviewFragment target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field's type, and the quoted field name identifies a
    // missing or mistyped view.
    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeTextRefreshLayout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvAnalytics, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InReviewFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views once the bindings are undone.
    target.rvSwipeRefreshLayout = null;
    target.tvSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvNoResult = null;
  }
}
