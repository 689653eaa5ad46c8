/*
 * Holds one shipping rate option read from JSON by Gson, with nullable amounts, currency labels
 * and a mutable selection flag. Helper methods turn missing values into zero or empty text for
 * display. The amount getters can scale a total by the PayPal ratio from payPalPercentage, which
 * uses only payableAmount and totalPayPalPayableAmount.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class LstAllRatesForPayment(

    @SerializedName("VAT")
    val vAT: Double?,

    @SerializedName("TotalAmountBeforeDiscount")
    val totalAmountBeforeDiscount: Double?,

    @SerializedName("TotalAmountBeforeDiscountLocal")
    val totalAmountBeforeDiscountLocal: Double?,

    @SerializedName("TotalAmount")
    val totalAmount: Double?,

    @SerializedName("TotalAmountLocal")
    val totalAmountLocal: Double?,

    @SerializedName("strServiceProvider")
    val strServiceProvider: String?,

    @SerializedName("strServiceLevelFromProvider")
    val strServiceLevelFromProvider: String?,

    @SerializedName("strServiceLevel")
    val strServiceLevel: String?,

    @SerializedName("strDeliveryTime")
    val strDeliveryTime: String?,

    @SerializedName("strCurrencyLocal")
    val strCurrencyLocal: String?,

    @SerializedName("strCurrency")
    val strCurrency: String?,

    @SerializedName("InsuranceAmount")
    val insuranceAmount: Double?,

    @SerializedName("imageURL")
    val imageURL: String?,

    @SerializedName("Handlingfees")
    val handlingfees: Double?,

    @SerializedName("decAmountLocal")
    val decAmountLocal: Double?,

    @SerializedName("decAmount")
    val decAmount: Double?,

    @SerializedName("decServiceCharges")
    val serviceCharges: Double?,

    @SerializedName("decExtraServiceCharges")
    val extraServiceCharges: Double?,

    @SerializedName("Customs")
    val customs: Double?,

    @SerializedName("PayableAmount")
    val payableAmount: Double?,

    @SerializedName("PayableAmountLocal")
    val payableAmountLocal: Double?,

    @SerializedName("UsedWalletAmount")
    val usedWalletAmount: Double?,

    @SerializedName("RemainingWalletAmount")
    val remainingWalletAmount: Double?,

    @SerializedName("TotalPayPalPayableAmount")
    val totalPayPalPayableAmount: Double?,

    @SerializedName("lstPackingOptions")
    val packingOptions: List<String>?,

    var isSelected: Boolean = false
){
    // Null and zero both count as absent here, in isVAT and in isServiceCharges; only a strictly
    // positive value returns true.
    fun isAmountLocal() = decAmountLocal != null && decAmountLocal > 0

    fun isVAT() = vAT != null && vAT > 0

    fun isServiceCharges() = serviceCharges != null && serviceCharges > 0

    // A null currency leaves a leading space, and a null charge prints 0, so both missing gives "
    // 0".
    fun getServiceChargesVal() = "${strCurrency ?: ""} ${serviceCharges ?: 0}"

    fun getPayPalPayableVal() = "${strCurrency ?: ""} ${totalPayPalPayableAmount ?: 0}"

    // Unlike the two strings above, this one has no currency prefix.
    fun getExtraServiceChargesVal() = "${extraServiceCharges ?: 0}"

    // Joins the ids with underscores, so ["3","7"] gives "3_7"; a null or empty list gives "".
    fun getPackingOptionIds(): String{
        return packingOptions?.joinToString("_") ?: ""
    }

    // Compares the nullable values by equality, so both null means no discount, while exactly one
    // null counts as a discount.
    fun isDiscount(): Boolean{
        return totalAmountBeforeDiscount != payableAmount
    }

    // Ratio of the PayPal payable amount to the payable amount, rounded to two decimals
    fun payPalPercentage(): Double{
        val total = payableAmount ?: 0.0
        val pp = totalPayPalPayableAmount ?: 0.0
        // Only a positive PayPal amount gives a ratio; a zero, negative or null amount returns
        // 0.0. For example, payable 100.0 and PayPal 4.0 give 0.04.
        if(pp > 0)
            return (pp / total).roundTo(2).toDouble()
        return 0.0
    }

    fun isPayPalChargesAvailable() = payPalPercentage() > 0

    // Adds the ratio's share on top of the base: with payable 100.0 and ratio 0.04, true gives
    // 104.0 and false gives 100.0. The three getters below apply the same rule to the local and
    // pre-discount totals.
    internal fun getPayableAmount(isPayPalApplicable: Boolean): Double{
        if(isPayPalApplicable)
            return ((payableAmount ?: 0.0) * payPalPercentage() + (payableAmount ?: 0.0)).roundTo(2).toDouble()
        return (payableAmount ?: 0.0).roundTo(2).toDouble()
    }

    internal fun getPayableAmountLocal(isPayPalApplicable: Boolean): Double{
        if(isPayPalApplicable)
            return ((payableAmountLocal ?: 0.0) * payPalPercentage() + (payableAmountLocal ?: 0.0)).roundTo(2).toDouble()
        return (payableAmountLocal ?: 0.0).roundTo(2).toDouble()
    }

    internal fun getTotalAmountBeforeDiscount(isPayPalApplicable: Boolean): Double{
        if(isPayPalApplicable)
            return ((totalAmountBeforeDiscount ?: 0.0) * payPalPercentage() + (totalAmountBeforeDiscount ?: 0.0)).roundTo(2).toDouble()
        return (totalAmountBeforeDiscount ?: 0.0).roundTo(2).toDouble()
    }

    internal fun getTotalAmountBeforeDiscountLocal(isPayPalApplicable: Boolean): Double{
        if(isPayPalApplicable)
            return ((totalAmountBeforeDiscountLocal ?: 0.0) * payPalPercentage() + (totalAmountBeforeDiscountLocal ?: 0.0)).roundTo(2).toDouble()
        return (totalAmountBeforeDiscountLocal ?: 0.0).roundTo(2).toDouble()
    }
}
