package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * One entry of the raw "countries" list shown by the phone code dialog. code is the dialling code
 * ("dial_code") written into the phone code field, e.g. "+971"; the phone is then stored as
 * "+971-number".
 */
data class CountryCodeBO(@SerializedName("name") val name: String?,
                         @SerializedName("dial_code") val code: String?)
