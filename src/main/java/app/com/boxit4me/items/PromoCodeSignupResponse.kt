/*
 * Gson model of the promo-code signup reply: a coupon object plus message, status flag and status
 * code, all nullable.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class PromoCodeSignupResponse(
    @SerializedName("CouponObj")
    val couponObj: CouponObj?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("statusCode")
    val statusCode: String?
)
