/*
 * Gson model of the reply to adding reward points: status fields, a message and an untyped
 * newAccount value.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class AddRewardPointsResponse(
	@SerializedName("statusCode")
	val statusCode: String?,
	@SerializedName("status")
	val status: Boolean?,
	@SerializedName("newAccount")
	val newAccount: Any?,
	@SerializedName("message")
	val message: String?
)
