/*
 * Maps one image entry of an order from JSON: the public fields are bound to the Id, Image__c and
 * OrderId__c keys, and the accessors only read or replace them.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderImage {
    @Expose
    @SerializedName("Id")
    public String id;
    @SerializedName("Image__c")
    @Expose
    public String imageC;
    /**
     * orderIdC is a plain String taken from the OrderId__c key; nothing in this class links it to
     * an OrderMain object.
     */
    @SerializedName("OrderId__c")
    @Expose
    public String orderIdC;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageC() {
        return imageC;
    }

    public void setImageC(String imageC) {
        this.imageC = imageC;
    }

    public String getOrderIdC() {
        return orderIdC;
    }

    public void setOrderIdC(String orderIdC) {
        this.orderIdC = orderIdC;
    }
}
