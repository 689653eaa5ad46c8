package app.com.boxit4me.fragments.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One membership plan from "SubscriptionList", plus the choices the user makes on it: whether it
 * is selected, the coupon typed for it, the coupon discount (a percentage or an amount) and the
 * wallet amount put towards it.
 */
public class SubscriptionBO {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Account type the plan is offered to.
     */
    @SerializedName("Type__c")
    @Expose
    private String type;
    /**
     * Price in USD.
     */
    @SerializedName("Price__c")
    @Expose
    private double price;
    /**
     * Length of the membership in days.
     */
    @SerializedName("Duration__c")
    @Expose
    private int duration;

    private boolean selected;
    private String couponCode = "";
    /**
     * Set when a coupon or the wallet lowers the price; getPriceValue applies both only then.
     */
    private boolean discountAvailable;
    private boolean percentage;
    private double discountAmount;
    private double walletAmount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public boolean isDiscountAvailable() {
        return discountAvailable;
    }

    public void setDiscountAvailable(boolean discountAvailable) {
        this.discountAvailable = discountAvailable;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Price after the coupon discount, rounded to cents for a percentage, e.g. 47.0 at 75% gives
     * 11.75. Not below zero.
     */
    private double getDiscountedPrice() {
        double discounted = percentage
                ? Math.round((price - (price * discountAmount) / 100) * 100) / 100D
                : price - discountAmount;
        return Math.max(discounted, 0);
    }

    /**
     * The price left to pay: the plain price, or, while a discount is available, the discounted
     * price less the wallet amount, not below zero.
     */
    public double getPriceValue() {
        if (!discountAvailable)
            return price;
        return Math.max(getDiscountedPrice() - walletAmount, 0);
    }

    /**
     * The part of the wallet amount that goes into this plan: all of it, or the discounted price
     * when the wallet holds more.
     */
    public double getWalletAmountUsed() {
        return Math.min(walletAmount, getDiscountedPrice());
    }
}
