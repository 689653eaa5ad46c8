/*
 * Lists the three payment types: PayPal, card and bank.
 */
package app.com.boxit4me.items

enum class PaymentType {
    PAYPAL,
    CARD,
    BANK
}
