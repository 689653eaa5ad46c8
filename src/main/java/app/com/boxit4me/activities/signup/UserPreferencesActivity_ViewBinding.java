/*
 * Connects UserPreferencesActivity to its views: the constructor finds the toolbar, main container
 * and chat button under a root view, stores them in the activity's fields, and routes chat-button
 * clicks to onAboutChat and action-button clicks to openQuickTour. unbind undoes this once,
 * clearing the three fields and both click listeners so the views no longer reach the activity.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UserPreferencesActivity_ViewBinding implements Unbinder {
    private UserPreferencesActivity target;

    /**
     * Hold the chat button and the action button so unbind can detach their listeners.
     */
    private View view2131362247;
    private View view2131361954;

    @UiThread
    public UserPreferencesActivity_ViewBinding(UserPreferencesActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPreferencesActivity_ViewBinding(final UserPreferencesActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", FrameLayout.class);
        // One lookup serves both the fabChat field and its click handler; castView then fails with
        // an error naming the field if the view is not a FloatingActionButton.
        view = Utils.findRequiredView(source, R.id.fab_chat, "field 'fabChat' and method 'onAboutChat'");
        target.fabChat = Utils.castView(view, R.id.fab_chat, "field 'fabChat'", FloatingActionButton.class);
        view2131362247 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so one tap triggers one availability decision.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutChat();
            }
        });
        // The action button has only a click handler and no field in the activity.
        view = Utils.findRequiredView(source, R.id.action_button, "method 'openQuickTour'");
        view2131361954 = view;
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
        UserPreferencesActivity target = this.target;
        // A second unbind throws instead of failing on cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.layoutMain = null;
        target.fabChat = null;

        // Detaching the listeners stops later clicks from calling into the unbound activity.
        view2131362247.setOnClickListener(null);
        view2131362247 = null;
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
    }
}
