/*
 * Assigns FaqFragment's sibling-style field tvTerms in TermsAndConditionsFragment from the view
 * with id tv_terms, throwing if that view is missing or not a TextView. unbind clears the field so
 * the fragment stops holding the view.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.view.View;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
    private TermsAndConditionsFragment target;

    public TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target, View source) {
        this.target = target;

        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    }

    @Override
    public void unbind() {
        TermsAndConditionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so a second unbind hits the check above and
        // throws.
        this.target = null;

        target.tvTerms = null;
    }
}
