/*
 * Holds the reply listing past requests, parsed by Gson from JSON.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class GetBuy4meHistoryResponse(@SerializedName("statusCode") val statusCode: String?,
                                     @SerializedName("status") val status: Boolean?,
                                     @SerializedName("message") val message: String?,
                                     @SerializedName("lstbuy4mehistory") val listBuy4MeHistory: List<Lstbuy4mehistory>?)
