/*
 * Holds the reply to a fetch-by-ID request, parsed by Gson, with the request itself under the
 * objBuy4MeRequest key.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class GetBuy4MeRequestByID(@SerializedName("statusCode") val statusCode: String?,
                                @SerializedName("status") val status: Boolean?,
                                @SerializedName("message") val message: String?,
                                @SerializedName("objBuy4MeRequest") val objBuy4MeRequest: ObjBuy4MeRequest?)
