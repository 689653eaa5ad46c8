// Stand-in for the Kotlin Android Extensions synthetic view accessors (compiler plugin dropped after Kotlin 1.7):
// the ids of layout fragment_addressdetail that AddressDetailFragment uses, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_addressdetail

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.com.boxit4me.R

/**
 * Each access calls findViewById anew, where the plugin caches found views; with no fragment view,
 * requireView throws IllegalStateException where the plugin gives null.
 */
val Fragment.et_address_name: EditText get() = requireView().findViewById<EditText>(R.id.et_address_name)!!
val Fragment.et_country: EditText get() = requireView().findViewById<EditText>(R.id.et_country)!!
val Fragment.et_postal_code_to: EditText get() = requireView().findViewById<EditText>(R.id.et_postal_code_to)!!
val Fragment.et_city_to: EditText get() = requireView().findViewById<EditText>(R.id.et_city_to)!!
val Fragment.et_state: EditText get() = requireView().findViewById<EditText>(R.id.et_state)!!
val Fragment.et_phone: EditText get() = requireView().findViewById<EditText>(R.id.et_phone)!!
val Fragment.et_mobile: EditText get() = requireView().findViewById<EditText>(R.id.et_mobile)!!
val Fragment.et_email: EditText get() = requireView().findViewById<EditText>(R.id.et_email)!!
val Fragment.et_address_1: EditText get() = requireView().findViewById<EditText>(R.id.et_address_1)!!
val Fragment.et_address_2: EditText get() = requireView().findViewById<EditText>(R.id.et_address_2)!!
val Fragment.et_country_code_phone: EditText get() = requireView().findViewById<EditText>(R.id.et_country_code_phone)!!
val Fragment.et_country_code_mobile: EditText get() = requireView().findViewById<EditText>(R.id.et_country_code_mobile)!!
val Fragment.btn_submit: View get() = requireView().findViewById<View>(R.id.btn_submit)!!
