/*
 * Declares one method returning a float action width for implementers to supply.
 */
package app.com.boxit4me.libraries.itemtouchhelperextension;

public interface Extension {

    /**
     * OnSwipeAction 时移动ItemView的宽度
     */
    float getActionWidth();
}
