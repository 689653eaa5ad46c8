/*
 * Holds the reply to a create request, which Gson fills by matching each JSON key to its
 * SerializedName field.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a missing key leaves that field null.
 */
data class CreateBuy4meResponse(@SerializedName("statusCode") val statusCode: String?,
                                 @SerializedName("status") val status: Boolean?,
                                 @SerializedName("message") val message: String?,
                                 @SerializedName("Buy4MeRequest") val buy4MeRequest: Buy4MeRequest?)
