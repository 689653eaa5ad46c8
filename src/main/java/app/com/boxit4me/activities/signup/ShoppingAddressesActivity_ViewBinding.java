/*
 * Connects ShoppingAddressesActivity to its views: the constructor finds the toolbar and main
 * container under a root view and stores them in the activity's fields, and routes clicks on the
 * action button to openQuickTour. unbind undoes this once, clearing the fields and the click
 * listener.
 */
package app.com.boxit4me.activities.signup;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShoppingAddressesActivity_ViewBinding implements Unbinder {
    private ShoppingAddressesActivity target;

    /**
     * Holds the action button so unbind can detach its listener.
     */
    private View view2131361954;

    @UiThread
    public ShoppingAddressesActivity_ViewBinding(ShoppingAddressesActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingAddressesActivity_ViewBinding(final ShoppingAddressesActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the view is missing or of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.action_button, "method 'openQuickTour'");
        view2131361954 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openQuickTour();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingAddressesActivity target = this.target;
        // A second unbind throws instead of failing on cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.layoutMain = null;

        view2131361954.setOnClickListener(null);
        view2131361954 = null;
    }
}
