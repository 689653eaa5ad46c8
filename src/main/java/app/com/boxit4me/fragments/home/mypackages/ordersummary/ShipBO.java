package app.com.boxit4me.fragments.home.mypackages.ordersummary;

/**
 * One order row of the order summary.
 */
public class ShipBO {

    String orderID;

    public ShipBO(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }
}
