/*
 * Converts kilograms to pounds and centimetres to inches, rounding results to two decimal places.
 * A value whose unit label does not begin with the metric unit is returned unchanged. The text
 * variants only turn the chosen number into a string. Label checks ignore case, and a null label
 * counts as non-metric.
 */
package app.com.boxit4me.utils

import java.math.BigDecimal
import java.math.RoundingMode

object WeightHelper {
    private var FactorLBS = 2.20462262

    private var FactorINCH = 0.393700787

    private fun format(value: Double): Double {
        // BigDecimal(value) keeps the double's exact binary value before HALF_EVEN rounding, so 10
        // kg gives 22.0462262, which rounds to 22.05.
        return BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN).toDouble()
    }

    fun kgToLb(kg: Double): Double {
        return format(kg * FactorLBS)
    }

    fun kgToLb(weightType: String?, weight: Double): Double {
        val resultDecimal = when {
            // Labels such as "KG" or "kgs" convert; "lb" or null returns weight as given, without
            // rounding.
            weightType?.toLowerCase()?.startsWith("kg") == true -> {
                kgToLb(weight)
            }
            else -> {
                weight
            }
        }
        return resultDecimal
    }

    fun kgToLbText(weightType: String?, weight: Double): String {
        return kgToLb(weightType, weight).toString()
    }

    private fun cmToInch(cm: Double): Double {
        return format(cm * FactorINCH)
    }

    private fun cmToInch(dimensionType: String?, dimension: Double): Double {
        val resultDecimal = when {
            dimensionType?.toLowerCase()?.startsWith("cm") == true -> {
                cmToInch(dimension)
            }
            else -> {
                dimension
            }
        }
        return resultDecimal
    }

    fun cmToInchText(dimensionType: String?, dimension: Double): String {
        return cmToInch(dimensionType, dimension).toString()
    }

    fun cmToInchText(dimensionType: String?, dimension: String?): String {
        return cmToInch(dimensionType, dimension!!.toDouble()).toString()
    }
}
