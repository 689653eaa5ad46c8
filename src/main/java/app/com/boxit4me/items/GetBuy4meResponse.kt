/*
 * Gson maps the Buy4Me listing response into this class: status fields, a count for each request
 * stage, and the list of requests. Every property is nullable because Gson leaves absent keys
 * null.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class GetBuy4meResponse(

    @field:SerializedName("statusCode")
    val statusCode: String?,

    @field:SerializedName("status")
    val status: Boolean?,

    @field:SerializedName("ReviewModeCount")
    val reviewModeCount: Int?,

    @field:SerializedName("ReleaseModeCount")
    val releaseModeCount: Int?,

    @field:SerializedName("ReadyToPayCount")
    val readyToPayCount: Int?,

    @field:SerializedName("message")
    val message: String?,

    @field:SerializedName("lstBuy4MeRequest")
    val lstBuy4MeRequest: List<LstBuy4MeRequest>?,

    @field:SerializedName("InReveiwCount")
    val inReviewCount: Int?,

    @field:SerializedName("ActionRequiredCount")
    val actionRequiredCount: Int?
)
