/*
 * Gson fills this nullable response holding the order payment totals, the PayPal fee percentage
 * and the status fields. The display helpers turn each total into roundTo(2) output, or "-" when
 * the server left it out. The PayPal fee is computed from the percentage rather than read from the
 * serialized PayPal total. A missing percentage counts as 0.0, which turns the fee off.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class GetBuy4mePayAmountResponse(

    @field:SerializedName("TotalServiceCharges")
    val totalServiceCharges: Double?,

    @field:SerializedName("TotalPayableAmount")
    val totalPayableAmount: Double?,

    @field:SerializedName("TotalInvoiceAmount")
    val totalInvoiceAmount: Double?,

    @field:SerializedName("TotalCreditCardCharges")
    val totalCreditCardCharges: Double?,

    @field:SerializedName("TotalTaxes")
    val totalTaxes: Double?,

    @field:SerializedName("TotalDomesticshippingcharges")
    val totalDomesticShippingCharges: Double?,

    @field:SerializedName("TotalPayPalPayableAmount")
    private val totalPayPalPayableAmount: Double?,

    @field:SerializedName("PaypalCharge")
    val payPalChargePercentage: Double?,

    @field:SerializedName("statusCode")
    val statusCode: String?,

    @field:SerializedName("status")
    val status: Boolean?,

    @field:SerializedName("message")
    val message: String?
) {

    /**
     * The "-" fallback means a missing total shows as a dash, not as zero.
     */
    internal fun invoiceAmount() = totalInvoiceAmount?.run { this.roundTo(2) } ?: "-"

    internal fun serviceCharges() = totalServiceCharges?.run { this.roundTo(2) } ?: "-"

    internal fun creditCardCharges() = totalCreditCardCharges?.run { this.roundTo(2) } ?: "-"

    internal fun totalDomesticShippingCharges() =
        totalDomesticShippingCharges?.run { this.roundTo(2) } ?: "-"

    // PayPal fee on the given amount, rounded to two decimals
    internal fun totalPayPalPayableAmount(finalAmount: Double? = totalPayableAmount) =
        (finalAmount ?: 0.0).run { (getPayPalChargesPercentage() / 100 * this).roundTo(2) }.toDouble()

    internal fun totalTaxes() = totalTaxes?.run { this.roundTo(2) } ?: "-"

    /**
     * The check is false for a null, zero or negative percentage, so callers can hide the PayPal
     * fee row.
     */
    internal fun isPayPalChargesAvailable() = (payPalChargePercentage ?: 0.0) > 0.0

    internal fun getPayPalChargesPercentage(): Double = payPalChargePercentage ?: 0.0

}
