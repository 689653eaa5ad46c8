/*
 * Connects a HowItWorksFragment to its layout by looking up the WebView and the covering view,
 * throwing with the quoted description if either id is missing or the first is not a WebView;
 * unbind clears both fields and may run only once.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.view.View;
import android.webkit.WebView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HowItWorksFragment_ViewBinding implements Unbinder {
  private HowItWorksFragment target;

  public HowItWorksFragment_ViewBinding(HowItWorksFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.fgView = Utils.findRequiredView(source, R.id.fg_view, "field 'fgView'");
  }

  @Override
  public void unbind() {
    HowItWorksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.fgView = null;
  }
}
