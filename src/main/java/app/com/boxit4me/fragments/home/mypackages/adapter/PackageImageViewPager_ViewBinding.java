/*
 * Connects a PackageImageViewPager to its layout. It looks up the bottom bar, the pager and the
 * page number text, and sends taps on the close and share buttons to the target's handlers. unbind
 * clears all of these references and listeners.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PackageImageViewPager_ViewBinding implements Unbinder {
  private PackageImageViewPager target;

  private View viewIbClose;

  private View viewIbShare;

  public PackageImageViewPager_ViewBinding(final PackageImageViewPager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.layoutBtm = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBtm'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPageNo = Utils.findRequiredViewAsType(source, R.id.tv_page_no, "field 'tvPageNo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickClose'");
    viewIbClose = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClickShare'");
    viewIbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    PackageImageViewPager target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBtm = null;
    target.viewPager = null;
    target.tvPageNo = null;

    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
    viewIbShare.setOnClickListener(null);
    viewIbShare = null;
  }
}
