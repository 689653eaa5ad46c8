package app.com.boxit4me.utils.toolbar;

import android.view.View;

/**
 * A toolbar menu item shown either as an image (drawable resource) or as text. ToolbarOp shows the
 * text when a title is set, otherwise the image.
 */
public class MenuItemImgOrStr extends MenuItem {

    /**
     * -1 when the item is text only.
     */
    private final int resourceId;
    private final String title;
    private final View.OnClickListener onClickListener;

    public MenuItemImgOrStr(int resourceId, View.OnClickListener onClickListener) {
        this.resourceId = resourceId;
        this.title = null;
        this.onClickListener = onClickListener;
    }

    public MenuItemImgOrStr(String title, View.OnClickListener onClickListener) {
        this.resourceId = -1;
        this.title = title;
        this.onClickListener = onClickListener;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
