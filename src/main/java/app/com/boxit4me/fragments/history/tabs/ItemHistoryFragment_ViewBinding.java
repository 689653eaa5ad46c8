/*
 * Butter Knife binding for ItemHistoryFragment: the constructor finds four views in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ItemHistoryFragment_ViewBinding implements Unbinder {
  private ItemHistoryFragment target;

  public ItemHistoryFragment_ViewBinding(ItemHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the message names the field.
    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvTracking, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemHistoryFragment target = this.target;
    // A second unbind fails at once, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.layoutSearch = null;
    target.tvNoResult = null;
    target.recyclerView = null;
  }
}
