/*
 * Fills the toolbar and terms TextView fields of TermsAndConditionsActivity from a root view, by
 * default the window's decor view, and clears them on unbind. No click handlers are attached.
 */
package app.com.boxit4me.activities.signup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
    private TermsAndConditionsActivity target;

    @UiThread
    public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the view is absent or of another
        // type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsAndConditionsActivity target = this.target;
        // unbind works once; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTerms = null;
    }
}
