/*
 * Describes one currency read from JSON by Gson, mapping snake-case keys to camel-case properties.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class CurrencyCodeBO(@SerializedName("code") val code: String?,
                          @SerializedName("decimal_digits") val decimalDigits: Float?,
                          @SerializedName("name") val name: String?,
                          @SerializedName("name_plural") val namePlural: String?,
                          @SerializedName("rounding") val rounding: Float?,
                          @SerializedName("symbol") val symbol: String?,
                          @SerializedName("symbol_native") val symbolNative: String?)
