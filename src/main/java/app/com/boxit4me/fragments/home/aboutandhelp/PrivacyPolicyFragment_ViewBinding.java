/*
 * Connects a PrivacyPolicyFragment to its layout by finding tv_terms as a TextView, which throws
 * with the quoted description if the view is missing or of another type; unbind clears the field
 * and throws if called twice.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.view.View;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
    this.target = target;

    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTerms = null;
  }
}
