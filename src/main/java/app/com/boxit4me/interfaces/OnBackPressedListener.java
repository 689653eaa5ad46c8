/*
 * Contract for handling a back press and for saying whether the parent may also handle it.
 */
package app.com.boxit4me.interfaces;

public interface OnBackPressedListener {
    void onBackPressed();
    boolean isAllowParentBackPress();
}
