/*
 * Holds one order row for a join-shipment list: its order id, a package details string, and
 * whether its checkbox is ticked. The constructor sets the tick and setCbSelected changes it.
 */
package app.com.boxit4me.fragments.home.mypackages.joinshipment;

public class JoinShipmentBO {
    boolean cbSelected=false;
    /**
     * cbSelecte gives the starting tick state and overwrites the field's false initializer.
     */
    public JoinShipmentBO(String orderID, String packageDetails, boolean cbSelecte){
        cbSelected=cbSelecte;
        this.orderID=orderID;
        this.packageDetails=packageDetails;
    }
    public boolean isCbSelected() {
        return cbSelected;
    }

    public void setCbSelected(boolean cbSelected) {
        this.cbSelected = cbSelected;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(String packageDetails) {
        this.packageDetails = packageDetails;
    }

    String orderID,packageDetails;
}
