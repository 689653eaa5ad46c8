/*
 * Gson model of the view-images reply: a nullable attachment list plus message, status flag and
 * status code.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class ViewImagesResponse(
    @SerializedName("Attachments")
    val attachments: List<Attachment>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("statusCode")
    val statusCode: String?
)
