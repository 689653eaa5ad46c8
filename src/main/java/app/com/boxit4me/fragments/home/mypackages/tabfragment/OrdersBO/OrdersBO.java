/*
 * Gson target whose only content is the list of orders.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account's orders, as answered by the order history request.
 */
public class OrdersBO {

    /**
     * This list stays null, not empty, when the answer has no ordersList key, so readers must
     * check for null before they loop over it.
     */
    @SerializedName("ordersList")
    @Expose
    public List<OrdersList> ordersList = null;

    public List<OrdersList> getOrdersList() {
        return ordersList;
    }

    public void setOrdersList(List<OrdersList> ordersList) {
        this.ordersList = ordersList;
    }
}
