/*
 * Gson model of a reply listing bank transfer details and payment methods. getPaymentOptions picks
 * the method names allowed for an order total.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class BankDetailsResponse(
	@SerializedName("lstBankTransferDetail")
	val lstBankTransferDetail: List<BankDetails>?,
	@SerializedName("lstPaymentMethod")
	val lstPaymentMethod: List<PaymentMethod>?,
	@SerializedName("message")
	val message: String?,
	@SerializedName("status")
	val status: Boolean?,
	@SerializedName("statusCode")
	val statusCode: String?
){
	fun getPaymentOptions(totalPrice: Double): List<String> {
		val paymentOptions = mutableListOf<String>()
		// A null method list yields an empty result.
		lstPaymentMethod?.forEach { method ->
			val name = method.paymentMethodNameC
			// A missing minimum counts as 0.0, so the method passes for any non-negative total.
			val minAmount = method.minimumAmountC ?: 0.0
			// For a total of 50.0 and minimums of 20.0 and 100.0, only the first is kept; null or
			// blank names are skipped.
			if (!name.isNullOrBlank() && totalPrice >= minAmount) {
				paymentOptions.add(name)
			}
		}
		// Sorted in natural String order, with duplicate names kept.
		paymentOptions.sort()
		return paymentOptions
	}

}
