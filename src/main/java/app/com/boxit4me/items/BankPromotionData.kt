/*
 * Gson model of a bank promotion: code, name, description and type as strings, with terms and
 * conditions left untyped as Any?.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class BankPromotionData(
	@SerializedName("PromoCode")
	val promoCode: String?,
	@SerializedName("PromotionDescription")
	val promotionDescription: String?,
	@SerializedName("PromotionName")
	val promotionName: String?,
	@SerializedName("PromotionTermsAndCond")
	val promotionTermsAndCond: Any?,
	@SerializedName("PromotionType")
	val promotionType: String?
)
