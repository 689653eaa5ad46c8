/*
 * Maps one shipping rate from JSON through Gson, holding the price and currency both after and
 * before any discount, in a main and a local currency. Boolean helpers derive display decisions
 * from these nullable fields.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class LstAllRate(
        @SerializedName("decAmount") val amount: Double?,
        @SerializedName("decAmountLocal") val amountLocal: Double?,
        @SerializedName("decAmountBeforeDiscount") val amountBeforeDiscount: Double?,
        @SerializedName("decAmountLocalBeforeDiscount") val amountLocalBeforeDiscount: Double?,
        @SerializedName("imageURL") val imageURL: String?,
        @SerializedName("strCurrency") val currency: String?,
        @SerializedName("strCurrencyLocal") val currencyLocal: String?,
        @SerializedName("strCurrencyBeforeDiscount") val currencyBeforeDiscount: String?,
        @SerializedName("strCurrencyLocalBeforeDiscount") val currencyLocalBeforeDiscount: String?,
        @SerializedName("strDeliveryTime") val deliveryTime: String?,
        @SerializedName("strServiceLevel") val serviceLevel: String?
) {

    fun isEconomy(): Boolean {
        // Exact, case-sensitive match, so a null or differently cased service level gives false.
        return serviceLevel == "Economy"
    }

    val showLocalAmount: Boolean get() = amountLocal != null && currencyLocal != null

    /**
     * True only when the pre-discount amount is positive and differs from amount; for example 20.0
     * against 15.0 gives true, 15.0 against 15.0 gives false. Amount must be non-null once the
     * pre-discount amount is positive, or this throws.
     */
    fun isDiscount():Boolean= !(amountBeforeDiscount == null || amountBeforeDiscount <= 0 || amountBeforeDiscount == amount!!)

    /**
     * Null, zero or negative local amounts give false.
     */
    fun isAmountLocal():Boolean= !(amountLocal==null|| amountLocal <=0)
}
