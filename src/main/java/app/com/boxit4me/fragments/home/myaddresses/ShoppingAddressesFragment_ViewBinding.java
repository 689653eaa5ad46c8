/*
 * Connects the fragment's view fields to the views in an inflated layout, looking each one up by
 * resource id. unbind sets those fields back to null, and the binding can be cleared only once.
 */
package app.com.boxit4me.fragments.home.myaddresses;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShoppingAddressesFragment_ViewBinding implements Unbinder {
  private ShoppingAddressesFragment target;

  public ShoppingAddressesFragment_ViewBinding(ShoppingAddressesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout has to contain all five views.
    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewAddress = Utils.findRequiredViewAsType(source, R.id.addressRecyclerView, "field 'recyclerViewAddress'", RecyclerView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tvMainTitle, "field 'tvMainTitle'", AppCompatTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", AppCompatTextView.class);
    target.tvAddressesHeader = Utils.findRequiredViewAsType(source, R.id.tvAddressesHeader, "field 'tvAddressesHeader'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShoppingAddressesFragment target = this.target;
    // A second call finds target already null and throws, since the first call cleared it before
    // nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefreshLayout = null;
    target.recyclerViewAddress = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.tvAddressesHeader = null;
  }
}
