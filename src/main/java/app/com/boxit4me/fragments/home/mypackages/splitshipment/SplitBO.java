/*
 * Holds one part of a split shipment: the delivery address text and its id, the products sent
 * there, a note, and a showExtra flag. The three-argument constructor fills the address, products
 * and note, and the address id is set separately through its setter.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import java.util.List;

public class SplitBO {
    String deliveryAddress, deliveryAddressID;
    /**
     * True under both constructors until setShowExtra changes it.
     */
    boolean showExtra = true;
    String additionalNote;
    List<ProductBO> productBOs;

    public SplitBO() {
    }

    /**
     * deliveryAddressID is not set here and stays null until setDeliveryAddressID is called.
     */
    public SplitBO(String deliveryAddress, List<ProductBO> productBOs, String additionalNote) {
        this.deliveryAddress = deliveryAddress;
        this.productBOs = productBOs;
        this.additionalNote = additionalNote;
    }

    public String getDeliveryAddressID() {
        return deliveryAddressID;
    }

    public void setDeliveryAddressID(String deliveryAddressID) {
        this.deliveryAddressID = deliveryAddressID;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public List<ProductBO> getProductBOs() {
        return productBOs;
    }

    public void setProductBOs(List<ProductBO> productBOs) {
        this.productBOs = productBOs;
    }

    public boolean isShowExtra() {
        return showExtra;
    }

    public String getAdditionalNote() {
        return additionalNote;
    }

    public void setAdditionalNote(String additionalNote) {
        this.additionalNote = additionalNote;
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public boolean setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
        return showExtra;
    }
}
