/*
 * Gson model of a payment method whose getters replace missing JSON values with defaults.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("Minimum_Amount__c")
    val minimumAmountC: Double?,
    @SerializedName("Payment_Method_Name__c")
    val paymentMethodNameC: String?
) {
    val paymentMethodName: String
        get() = paymentMethodNameC ?: ""
    /**
     * A null minimum reads as 0.0.
     */
    val minimumAmount: Double
        get() = minimumAmountC ?: 0.0
}
