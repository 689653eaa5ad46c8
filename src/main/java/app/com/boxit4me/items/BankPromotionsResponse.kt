/*
 * Gson model for a bank promotions reply: a nullable promotion list with a message, a status flag
 * and a status code.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class BankPromotionsResponse (
    @SerializedName("BankPromotions"  ) val bankPromotions  : List<BankPromotionData>?,
    @SerializedName("message"         ) val message         : String?,
    @SerializedName("status"          ) val status          : Boolean?,
    @SerializedName("statusCode"      ) val statusCode      : String?

)
