/*
 * Binds three views of an ImagesViewPager into its fields and routes taps on the close and share
 * buttons to its onClickClose and onClickShare methods. The constructor does every lookup, and
 * unbind undoes them; unbind may be called only once.
 */
package app.com.boxit4me.fragments.home.track.slidercontent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImagesViewPager_ViewBinding implements Unbinder {
  private ImagesViewPager target;

  /**
   * Kept so that unbind can detach the close button's listener; the next field does the same for
   * the share button.
   */
  private View view7f0a01ec;

  private View view7f0a01f7;

  @UiThread
  public ImagesViewPager_ViewBinding(final ImagesViewPager target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given type, and names the
    // field in the message.
    target.layoutBtm = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBtm'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPageNo = Utils.findRequiredViewAsType(source, R.id.tv_page_no, "field 'tvPageNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickClose'");
    view7f0a01ec = view;
    // The debouncing listener drops taps that follow too quickly on an earlier one, so a double
    // tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClickShare'");
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesViewPager target = this.target;
    // A second call throws instead of clearing nothing, and target is nulled before the fields so
    // that the guard holds for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBtm = null;
    target.viewPager = null;
    target.tvPageNo = null;

    view7f0a01ec.setOnClickListener(null);
    view7f0a01ec = null;
    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
  }
}
