package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * Wallet transactions of the account. A missing list reads as empty.
 */
data class WalletHistoryResponse(
    @SerializedName("lstWalletHistory") val walletHistory: List<WalletHistoryModel>?
) {
    fun getTransactionList(): List<WalletHistoryModel> = walletHistory ?: emptyList()
}
