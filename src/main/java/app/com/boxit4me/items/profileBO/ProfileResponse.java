/*
 * Groups the profile payload: two counts, the CurrentAccount, a single AddressBO and a list of
 * IDCardBO entries, each bound by Gson to its key. The object nests inside ProfileDetailBO and
 * only passes references through its getters and setters.
 */
package app.com.boxit4me.items.profileBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {

    /**
     * Primitive counts read as 0 when the response omits them.
     */
    @SerializedName("Shippingrequest")
    @Expose
    private int shippingrequest;
    @SerializedName("ShippingOrder")
    @Expose
    private int shippingOrder;
    @SerializedName("currentAccount")
    @Expose
    private CurrentAccount currentAccount;
    @SerializedName("Address")
    @Expose
    private AddressBO address;
    /**
     * Starts as null and stays null if the response has no IdCards key, so callers must handle
     * null separately from an empty list.
     */
    @SerializedName("IdCards")
    @Expose
    private List<IDCardBO> idCards = null;

    public int getShippingrequest() {
        return shippingrequest;
    }

    public void setShippingrequest(int shippingrequest) {
        this.shippingrequest = shippingrequest;
    }

    public int getShippingOrder() {
        return shippingOrder;
    }

    public void setShippingOrder(int shippingOrder) {
        this.shippingOrder = shippingOrder;
    }

    public CurrentAccount getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(CurrentAccount currentAccount) {
        this.currentAccount = currentAccount;
    }

    public AddressBO getAddress() {
        return address;
    }

    public void setAddress(AddressBO address) {
        this.address = address;
    }

    public List<IDCardBO> getIdCards() {
        return idCards;
    }

    public void setIdCards(List<IDCardBO> idCards) {
        this.idCards = idCards;
    }


}
