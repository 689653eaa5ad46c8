/*
 * Connects QuickTourFragment's view fields to views in the layout and routes skip-button clicks to
 * onClickSkipIntro. unbind clears the same fields and detaches the click listener, and it may run
 * only once.
 */
package app.com.boxit4me.fragments.quicktour;

import android.view.View;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class QuickTourFragment_ViewBinding implements Unbinder {
  private QuickTourFragment target;

  /**
   * Kept so that unbind can remove the click listener from the skip button after the target has
   * been cleared.
   */
  private View view7f0a00b3;

  public QuickTourFragment_ViewBinding(final QuickTourFragment target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.tvDescriptionVideo = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDescriptionVideo'");
    view = Utils.findRequiredView(source, R.id.btn_skip_intro, "field 'btnSkipIntro' and method 'onClickSkipIntro'");
    target.btnSkipIntro = view;
    view7f0a00b3 = view;
    // The debouncing listener ignores repeat clicks that arrive right after one is handled, so a
    // fast double tap does not open the drawer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkipIntro();
      }
    });
    target.cardVideo = Utils.findRequiredView(source, R.id.cardVideo, "field 'cardVideo'");
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    QuickTourFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvDescriptionVideo = null;
    target.btnSkipIntro = null;
    target.cardVideo = null;
    target.youTubePlayerView = null;

    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
  }
}
