// Stand-in for the Kotlin Android Extensions synthetic view accessors (compiler plugin dropped after Kotlin 1.7):
// the ids of layout fragment_wallet that WalletFragment uses, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_wallet

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.com.boxit4me.R
import app.com.boxit4me.utils.customviews.widgets.CurrencyEditText

val Fragment.walletOffersRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.walletOffersRecyclerView)!!
val Fragment.addWalletPayButton: View get() = requireView().findViewById<View>(R.id.addWalletPayButton)!!
val Fragment.otherAmountEditText: CurrencyEditText get() = requireView().findViewById<CurrencyEditText>(R.id.otherAmountEditText)!!
val Fragment.noWalletOffersTextView: TextView get() = requireView().findViewById<TextView>(R.id.noWalletOffersTextView)!!
val Fragment.spBankPromotions: Spinner get() = requireView().findViewById<Spinner>(R.id.spBankPromotions)!!
val Fragment.bankPromotionCardView: View get() = requireView().findViewById<View>(R.id.bankPromotionCardView)!!
val Fragment.currentWalletBalanceTv: TextView get() = requireView().findViewById<TextView>(R.id.currentWalletBalanceTv)!!
