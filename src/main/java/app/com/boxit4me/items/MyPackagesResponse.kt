package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * Rates answer for the packages picked for shipping, one entry per shipping type.
 */
data class MyPackagesResponse(

    @SerializedName("statusCode")
    val statusCode: String?,

    @SerializedName("lstAllRatesForPayment")
    val lstAllRatesForPayment: List<LstAllRatesForPayment>
)
