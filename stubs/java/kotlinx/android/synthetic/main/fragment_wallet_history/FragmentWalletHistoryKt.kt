// Stand-in for the Kotlin Android Extensions synthetic view accessors (compiler plugin dropped after Kotlin 1.7):
// the ids of layout fragment_wallet_history that WalletHistory uses, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_wallet_history

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.com.boxit4me.R

val Fragment.walletHistoryRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.walletHistoryRecyclerView)!!
val Fragment.noDataFoundTextView: TextView get() = requireView().findViewById<TextView>(R.id.noDataFoundTextView)!!
