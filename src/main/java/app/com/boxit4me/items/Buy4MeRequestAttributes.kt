/*
 * Gson model for the type and url pair nested under attributes.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class Buy4MeRequestAttributes (
    @SerializedName("type" ) val type : String?,
    @SerializedName("url"  ) val url  : String?

)
