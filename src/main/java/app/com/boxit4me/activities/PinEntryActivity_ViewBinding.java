/*
 * Binds PinEntryActivity's views and wires three click handlers: submit checks the code, the
 * resend view sends a new one, and the change-number view opens the number editor. Views that are
 * both fields and click targets are found once, cast to the field type and then given a listener;
 * the rest are looked up by type. Every lookup happens in the constructor and fails if a view is
 * missing, and unbind reverses them once.
 */
package app.com.boxit4me.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.glomadrian.codeinputlib.CodeInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public class PinEntryActivity_ViewBinding implements Unbinder {
  private PinEntryActivity target;

  /**
   * Together with view3 and view4, holds a clickable view so unbind can remove its listener after
   * the target's fields are cleared.
   */
  private View view2;

  private View view3;

  private View view4;

  public PinEntryActivity_ViewBinding(PinEntryActivity target) {
    // Searches from the decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public PinEntryActivity_ViewBinding(final PinEntryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    // castView fails with this description if the view at btn_submit is not a Button; the same
    // check applies to the two EditText views below.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2 = view;
    // Debouncing ignores further clicks until the main thread runs the reset it posts, so a double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_resend, "field 'etResend' and method 'onClickResend'");
    target.etResend = Utils.castView(view, R.id.et_resend, "field 'etResend'", EditText.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_change_number, "field 'etChangeNumber' and method 'onClickChangeNumber'");
    target.etChangeNumber = Utils.castView(view, R.id.et_change_number, "field 'etChangeNumber'", EditText.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeNumber();
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
    target.layoutLoader = Utils.findRequiredViewAsType(source, R.id.layout_loader, "field 'layoutLoader'", FrameLayout.class);
    target.avLoader = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avLoader'", AVLoadingIndicatorView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.et_code_input, "field 'codeInput'", CodeInputEditText.class);
  }

  @Override
  public void unbind() {
    PinEntryActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.etResend = null;
    target.etChangeNumber = null;
    target.etNumber = null;
    target.layoutLoader = null;
    target.avLoader = null;
    target.codeInput = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
