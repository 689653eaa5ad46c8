/*
 * Binds the single TextView of AboutAppFragment from its inflated view and clears that reference
 * again on unbind.
 */
package app.com.boxit4me.fragments.aboutapp;

import android.view.View;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutAppFragment_ViewBinding implements Unbinder {
  private AboutAppFragment target;

  public AboutAppFragment_ViewBinding(AboutAppFragment target, View source) {
    this.target = target;

    target.tvAboutApp = Utils.findRequiredViewAsType(source, R.id.tv_aboutapp, "field 'tvAboutApp'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppFragment target = this.target;
    // A second unbind throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutApp = null;
  }
}
