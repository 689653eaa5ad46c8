/*
 * Six constants naming order price types, with no values or behavior attached.
 */
package app.com.boxit4me.items

enum class GetOrderPriceType {
    DEFAULT, INSURANCE, EXTRA_PACKING, GIFT_WRAPPING, COUPON_REDEEM, WALLET
}
