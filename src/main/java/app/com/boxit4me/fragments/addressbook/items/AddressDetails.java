/*
 * Gson model for the address book answer: the JSON array under lstAccountAddress becomes a list of
 * LstAccountAddress entries.
 */
package app.com.boxit4me.fragments.addressbook.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account's saved addresses, as answered by the address book request.
 */
public class AddressDetails {

    /**
     * Gson leaves this null when the key is absent, so callers check it before iterating.
     */
    @SerializedName("lstAccountAddress")
    @Expose
    private List<LstAccountAddress> lstAccountAddress;

    public List<LstAccountAddress> getLstAccountAddress() {
        return lstAccountAddress;
    }

    public void setLstAccountAddress(List<LstAccountAddress> lstAccountAddress) {
        this.lstAccountAddress = lstAccountAddress;
    }
}
