/*
 * Gson model for the create-case reply, mapping the "Data" and "Result" fields.
 */
package app.com.boxit4me.network

import com.google.gson.annotations.SerializedName

data class CreateCaseResp(

	@field:SerializedName("Data")
	val data: String,

	@field:SerializedName("Result")
	val result: String
)
