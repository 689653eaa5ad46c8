package app.com.boxit4me.utils.toolbar;

import android.text.TextWatcher;
import android.view.View;

/**
 * A search field for the toolbar (ToolbarOp.addMenuItemSearch): hint and initial text, an optional
 * left icon (-1 for none), a TextWatcher for typing or, without one, a click listener that makes the
 * field act as a button, and an optional image button beside it.
 */
public class MenuItemSearch extends MenuItem {

    private final String hint;
    private final String text;
    private final int resourceId;
    private final TextWatcher textWatcher;
    private final View.OnClickListener onETClickListener;
    private final View.OnClickListener onIBClickListener;

    public MenuItemSearch(String hint, String text, int resourceId, TextWatcher textWatcher,
                          View.OnClickListener onETClickListener, View.OnClickListener onIBClickListener) {
        this.hint = hint;
        this.text = text;
        this.resourceId = resourceId;
        this.textWatcher = textWatcher;
        this.onETClickListener = onETClickListener;
        this.onIBClickListener = onIBClickListener;
    }

    public String getHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public int getResourceId() {
        return resourceId;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public View.OnClickListener getOnETClickListener() {
        return onETClickListener;
    }

    public View.OnClickListener getOnIBClickListener() {
        return onIBClickListener;
    }
}
