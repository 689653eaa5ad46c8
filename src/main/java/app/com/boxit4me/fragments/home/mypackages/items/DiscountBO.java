package app.com.boxit4me.fragments.home.mypackages.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a promo code check: the coupon record the code stands for.
 */
public class DiscountBO {

    @Expose
    @SerializedName("coupon")
    private CouponBO coupon;

    public CouponBO getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBO coupon) {
        this.coupon = coupon;
    }
}
