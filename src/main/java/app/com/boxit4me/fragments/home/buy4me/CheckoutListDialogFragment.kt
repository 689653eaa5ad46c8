package app.com.boxit4me.fragments.home.buy4me

/**
 * Bundle keys for the checkout dialog's selected ids, wallet data and amount arguments.
 */
private const val ARG_SELECTED_IDS = "selectedIdsArg"
private const val ARG_WALLET_DATA = "walletDataArg"
private const val ARG_AMOUNT_DATA = "amountDataArg"
