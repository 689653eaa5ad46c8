/*
 * Finds the five views that AddressBookFragment uses in its inflated layout and assigns them to
 * the fragment's fields, then nulls all five again on unbind.
 */
package app.com.boxit4me.fragments.addressbook;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  /**
   * findRequiredView and findRequiredViewAsType fail at once when an id is missing from the layout
   * or has the wrong type.
   */
  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    target.rvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rvSwipeRefreshLayout, "field 'rvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tvSwipeRefreshLayout, "field 'tvSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The guide text is bound as a plain View without a type check, because the fragment only
    // changes its visibility.
    target.tvGuideText = Utils.findRequiredView(source, R.id.tvGuideText, "field 'tvGuideText'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefreshLayout = null;
    target.tvSwipeRefreshLayout = null;
    target.tvGuideText = null;
    target.recyclerView = null;
    target.tvNoResult = null;
  }
}
