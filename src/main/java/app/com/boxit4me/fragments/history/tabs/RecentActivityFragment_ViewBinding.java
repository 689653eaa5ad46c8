/*
 * Assigns RecentActivityFragment's two count views from its layout and clears them on unbind. Each
 * lookup throws if the id is missing or the view is not a CustomTextView.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.view.View;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecentActivityFragment_ViewBinding implements Unbinder {
  private RecentActivityFragment target;

  public RecentActivityFragment_ViewBinding(RecentActivityFragment target, View source) {
    this.target = target;

    target.tvWeeklyShip = Utils.findRequiredViewAsType(source, R.id.tv_weekly_ship, "field 'tvWeeklyShip'", CustomTextView.class);
    target.tvMonthlyShip = Utils.findRequiredViewAsType(source, R.id.tv_monthly_ship, "field 'tvMonthlyShip'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    RecentActivityFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeeklyShip = null;
    target.tvMonthlyShip = null;
  }
}
