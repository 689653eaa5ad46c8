/*
 * Holds one image reference for a split order line as a string, set when built and replaceable
 * through setImage.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

public class OrdersSplitlineItemImages {

    public String Image; // Uri Images

    public String getImage() {
        return Image;
    }

    public OrdersSplitlineItemImages(String image) {
        Image = image;
    }

    public void setImage(String image) {
        Image = image;
    }


}
