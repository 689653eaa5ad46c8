/*
 * Hides or shows the soft keyboard through InputMethodManager. Failures are caught so the caller
 * never sees an exception. The first hide method works on whichever view has focus in an Activity.
 * The other two act on a given EditText, moving focus before changing the keyboard.
 */
package app.com.boxit4me.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardOp {
    public static void hide(Context ctx) {
        try {
            if (ctx != null) {
                InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This casts the Context to Activity. For any other Context type the cast throws,
                // and the catch below prints it. Nothing happens when no view has focus.
                if (((Activity)ctx).getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(((Activity)ctx).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hide(Context ctx, EditText et) {
        try {
            // Focus is cleared before hiding, so the field does not keep the cursor once the
            // keyboard closes. Any exception is swallowed silently.
            et.clearFocus();
            InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    public static void show(Context ctx, EditText et) {
        try {
            et.requestFocus();
            InputMethodManager imgr = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput returns false when it did not show the keyboard. In that case
            // SHOW_FORCED toggling is used as a fallback. Errors are swallowed without logging.
            if (!imgr.showSoftInput(et, 0)) {
                imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
        }

    }

}
