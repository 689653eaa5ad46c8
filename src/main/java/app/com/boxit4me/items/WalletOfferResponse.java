/*
 * Gson data holder for the wallet answer: the current balance and the WalletOffer entries the user
 * can pick from.
 */
package app.com.boxit4me.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wallet balance of the account and the top-up offers it can buy.
 */
public class WalletOfferResponse {

    @SerializedName("CurrentWalletAmount")
    @Expose
    private Double currentWalletAmount;
    /**
     * MyPackagesResponse uses the same "lstAllRatesForPayment" key for shipping rates, but here
     * its elements map to WalletOffer; null when the key is absent.
     */
    @SerializedName("lstAllRatesForPayment")
    @Expose
    private List<WalletOffer> lstAllRatesForPayment;

    public Double getCurrentWalletAmount() {
        return currentWalletAmount;
    }

    public void setCurrentWalletAmount(Double currentWalletAmount) {
        this.currentWalletAmount = currentWalletAmount;
    }

    public List<WalletOffer> getLstAllRatesForPayment() {
        return lstAllRatesForPayment;
    }

    public void setLstAllRatesForPayment(List<WalletOffer> lstAllRatesForPayment) {
        this.lstAllRatesForPayment = lstAllRatesForPayment;
    }
}
