/*
 * Enumerates two chargeable packing extras: extra packing and gift wrapping.
 */
package app.com.boxit4me.items

enum class PaidPackingOption {
    EXTRA_PACKING,
    GIFT_WRAPPING
}
