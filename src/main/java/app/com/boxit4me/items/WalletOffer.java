/*
 * Gson data holder for one top-up offer, filled from the JSON keys named in its @SerializedName
 * annotations.
 */
package app.com.boxit4me.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet top-up offer: the amount paid and the text describing what it gives.
 */
public class WalletOffer {

    /**
     * Boxed Double, so it is null when "PayableAmount" is missing; unboxing it to a double then
     * throws NullPointerException.
     */
    @SerializedName("PayableAmount")
    @Expose
    private Double payableAmount;
    @SerializedName("WalletPromotion")
    @Expose
    private String walletPromotion;

    public Double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(Double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getWalletPromotion() {
        return walletPromotion;
    }

    public void setWalletPromotion(String walletPromotion) {
        this.walletPromotion = walletPromotion;
    }
}
