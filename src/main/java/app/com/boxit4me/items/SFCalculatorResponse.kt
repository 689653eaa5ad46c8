/*
 * Gson model of the calculator reply: a nullable list of rates with message, status flag and
 * status code.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class SFCalculatorResponse(
    @SerializedName("lstAllRates")
    val lstAllRates: List<LstAllRate>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("statusCode")
    val statusCode: String?
)
