package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * One entry of the bundled raw city list: a country code with a city and a postal code there,
 * used as the destination when the user gives no zip code.
 */
data class CityBO(@SerializedName("code") val code: String?,
                  @SerializedName("name") val name: String?,
                  @SerializedName("postalCode") val postalCode: String?)
