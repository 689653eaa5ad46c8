/*
 * Connects an AboutandHelpFragment to its inflated layout. The constructor looks up the version
 * label and seven clickable views by id and stores the label in the fragment. It gives each
 * clickable view a debouncing listener that forwards to the matching fragment handler, and keeps
 * its own reference to each of those views so that unbind can detach the listeners later. unbind
 * clears the fragment's field and every listener, and a second call throws IllegalStateException,
 * so it must run at most once per binding.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.view.View;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutandHelpFragment_ViewBinding implements Unbinder {
  private AboutandHelpFragment target;

  private View view7f0a0442;

  private View view7f0a047b;

  private View view7f0a04b9;

  private View view7f0a04a0;

  private View view7f0a0475;

  private View view7f0a045b;

  private View view7f0a0457;

  /**
   * Each lookup throws with the quoted description when the id is missing from the layout, so
   * renaming a view id or a handler means changing the layout and these strings together.
   */
  public AboutandHelpFragment_ViewBinding(final AboutandHelpFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onAboutClick'");
    view7f0a0442 = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap opens
    // the about screen once instead of stacking two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_howitworks, "method 'onhowitworksClick'");
    view7f0a047b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onhowitworksClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_termsandconditions, "method 'onTermsClick'");
    view7f0a04b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacypolicy, "method 'onPolicyClick'");
    view7f0a04a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'onFaqClick'");
    view7f0a0475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_guide, "method 'onCountryGuideClick'");
    view7f0a045b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryGuideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contactus, "method 'onContactUsClick'");
    view7f0a0457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is nulled, so the cleanup below still reaches
    // the fragment.
    AboutandHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // Removing each listener drops the anonymous class's reference to the fragment; nulling the
    // field afterwards leaves this binding holding no views.
    view7f0a0442.setOnClickListener(null);
    view7f0a0442 = null;
    view7f0a047b.setOnClickListener(null);
    view7f0a047b = null;
    view7f0a04b9.setOnClickListener(null);
    view7f0a04b9 = null;
    view7f0a04a0.setOnClickListener(null);
    view7f0a04a0 = null;
    view7f0a0475.setOnClickListener(null);
    view7f0a0475 = null;
    view7f0a045b.setOnClickListener(null);
    view7f0a045b = null;
    view7f0a0457.setOnClickListener(null);
    view7f0a0457 = null;
  }
}
