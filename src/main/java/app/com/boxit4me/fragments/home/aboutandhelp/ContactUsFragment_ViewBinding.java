/*
 * Connects a ContactUsFragment to its layout. Each of the three contact labels is looked up once,
 * stored in the matching fragment field and given a debouncing listener that calls the matching
 * click handler. unbind clears the fields and removes the listeners, and it may run only once.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.view.View;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View view7f0a04d0;

  private View view7f0a0471;

  private View view7f0a0496;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler; castView throws with the quoted
    // description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_website, "field 'tvWebsite' and method 'onClickWebsite'");
    target.tvWebsite = Utils.castView(view, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    view7f0a04d0 = view;
    // The debounce means a quick double tap opens the browser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebsite();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onClickEmail'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view7f0a0471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClickPhone'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view7f0a0496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWebsite = null;
    target.tvEmail = null;
    target.tvPhone = null;

    // Detaching the listeners drops their references to the fragment once its view is gone.
    view7f0a04d0.setOnClickListener(null);
    view7f0a04d0 = null;
    view7f0a0471.setOnClickListener(null);
    view7f0a0471 = null;
    view7f0a0496.setOnClickListener(null);
    view7f0a0496 = null;
  }
}
