// Stand-in for the Kotlin Android Extensions synthetic view accessors (compiler plugin dropped after Kotlin 1.7):
// the ids of layout fragment_calculator that CalculatorFragment uses, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_calculator

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.com.boxit4me.R

/**
 * Every access here repeats findViewById, while the plugin caches views per fragment; before or
 * after the fragment has a view, requireView throws IllegalStateException, where the plugin
 * returns null.
 */
val Fragment.tv_countryfrom: EditText get() = requireView().findViewById<EditText>(R.id.tv_countryfrom)!!
val Fragment.tv_countryto: EditText get() = requireView().findViewById<EditText>(R.id.tv_countryto)!!
val Fragment.zipCodeLayout: View get() = requireView().findViewById<View>(R.id.zipCodeLayout)!!
val Fragment.spWeightUnit: Spinner get() = requireView().findViewById<Spinner>(R.id.spWeightUnit)!!
val Fragment.spDistanceUnit: Spinner get() = requireView().findViewById<Spinner>(R.id.spDistanceUnit)!!
val Fragment.btn_submit: Button get() = requireView().findViewById<Button>(R.id.btn_submit)!!
val Fragment.addDimensionsTv: TextView get() = requireView().findViewById<TextView>(R.id.addDimensionsTv)!!
val Fragment.removeDimensionsTv: TextView get() = requireView().findViewById<TextView>(R.id.removeDimensionsTv)!!
val Fragment.et_weightValue: EditText get() = requireView().findViewById<EditText>(R.id.et_weightValue)!!
val Fragment.tv_zipCode: EditText get() = requireView().findViewById<EditText>(R.id.tv_zipCode)!!
val Fragment.et_length: EditText get() = requireView().findViewById<EditText>(R.id.et_length)!!
val Fragment.et_height: EditText get() = requireView().findViewById<EditText>(R.id.et_height)!!
val Fragment.et_width: EditText get() = requireView().findViewById<EditText>(R.id.et_width)!!
val Fragment.dimensionsLayout: View get() = requireView().findViewById<View>(R.id.dimensionsLayout)!!
val Fragment.disclaimerTv: TextView get() = requireView().findViewById<TextView>(R.id.disclaimerTv)!!
