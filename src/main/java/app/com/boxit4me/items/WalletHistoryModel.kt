/*
 * Gson model of one wallet transaction, with helpers to classify its direction and format its
 * date.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class WalletHistoryModel(
    @SerializedName("Id") val walletPromotion : String?,
    @SerializedName("New_Amount__c") val amount : Double?,
    @SerializedName("CreatedDate") val dateTime : String?,
    @SerializedName("Transaction_Type__c") val transactionType : String?,
    @SerializedName("Transaction_Description__c") val transactionDesc : String?,
) {
    /**
     * Exact, case-sensitive match; a null type is not incoming.
     */
    fun isIncoming() = transactionType == "Incoming"
    fun getTransactionDate() : String? {
        return try {
            // A null date gives null; any exception while converting gives "-".
            dateTime?.getStringDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM yyyy h:mm a")
        } catch (e : Exception){
            "-"
        }
    }
}
