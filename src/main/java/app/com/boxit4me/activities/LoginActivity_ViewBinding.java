/*
 * Binds LoginActivity's email and password fields, loader overlay and indicator to their layout
 * views, and sends clicks on the login button, the sign-up text and the forgot-password text to
 * the activity's handler methods. The constructor does every lookup at once and throws if a
 * required view is absent, so it must run after the content view is set. unbind then clears the
 * fields and listeners and may be called only once.
 */
package app.com.boxit4me.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the login button's listener; view3 and view4 do the same for
   * the sign-up and forgot-password views.
   */
  private View view2;

  private View view3;

  private View view4;

  /**
   * Searches from the window's decor view, which covers the whole activity layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.layoutLoader = Utils.findRequiredViewAsType(source, R.id.layout_loader, "field 'layoutLoader'", FrameLayout.class);
    target.avLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avLoader'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    view2 = view;
    // The debouncing listener ignores further clicks until the main thread runs the reset it
    // posts, so a quick double tap starts one login, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signup, "method 'onSignUpClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPasswordClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails fast, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.layoutLoader = null;
    target.avLoader = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
