/*
 * Retrofit interface for posting a rate-request case. Every field, including the addresses and
 * weight, is sent as a URL query parameter. The returned Call yields a CreateCaseResp once it is
 * executed or enqueued.
 */
package app.com.boxit4me.network

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface WebService {
    @POST("/Home/SendRequestrateemailmobile")
    fun createCase(@Query("Name") name: String,
                   @Query("email") email: String,
                   @Query("phonenumber") phone: String,
                   @Query("Fromaddress") fromAddress: String,
                   @Query("Toaddress") toAddress: String,
                   @Query("Weight") weight: String,
                   @Query("Weighttype") weightType: String
                     ): Call<CreateCaseResp>

}
