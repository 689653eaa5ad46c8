// Stand-in for the Kotlin Android Extensions synthetic view accessors (compiler plugin dropped after Kotlin 1.7):
// the ids of layout fragment_paymentsettings that PaymentSettingsFragment uses, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_paymentsettings

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.com.boxit4me.R

val Fragment.btn_creditcard: TextView get() = requireView().findViewById<TextView>(R.id.btn_creditcard)!!
val Fragment.btn_paypal: TextView get() = requireView().findViewById<TextView>(R.id.btn_paypal)!!
val Fragment.btn_update_card_info: View get() = requireView().findViewById<View>(R.id.btn_update_card_info)!!
val Fragment.btn_update: View get() = requireView().findViewById<View>(R.id.btn_update)!!
val Fragment.tv_update_card: TextView get() = requireView().findViewById<TextView>(R.id.tv_update_card)!!
