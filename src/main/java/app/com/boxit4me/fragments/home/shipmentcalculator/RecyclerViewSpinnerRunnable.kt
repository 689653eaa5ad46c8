/*
 * Restores the saved weight and distance unit choices onto the spinners of the first dimensions
 * row, once that row's view holder exists. It reads the positions stored on the fragment, where -1
 * means there is nothing to restore.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator

import androidx.recyclerview.widget.RecyclerView

import app.com.boxit4me.R
import app.com.boxit4me.fragments.home.shipmentcalculator.dimensions_item.DimensionsAdapter

internal class RecyclerViewSpinnerRunnable(private val fragment: ShipmentCalculatorFragment) :
    Runnable {
    override fun run() {
        // Does nothing until the list has a bound holder for adapter position 0.
        if (fragment.view!!.findViewById<RecyclerView>(R.id.recycler_view) != null && fragment.view!!.findViewById<RecyclerView>(
                R.id.recycler_view
            )
                .findViewHolderForAdapterPosition(0) != null
        ) {
            val firstHolder =
                fragment.view!!.findViewById<RecyclerView>(R.id.recycler_view)
                    .findViewHolderForAdapterPosition(0) as DimensionsAdapter.ItemViewHolder?
            if (fragment.currentWeightPosition != -1 && firstHolder != null && firstHolder.spWeightUnit != null) firstHolder.spWeightUnit
                .setSelection(fragment.currentWeightPosition)

            // Unlike the weight spinner, which is set at once, the distance selection is queued
            // with post on the spinner itself.
            if (fragment.currentDistancePosition != -1 && firstHolder != null && firstHolder.spDistanceUnit != null) firstHolder.spDistanceUnit.post {
                if (firstHolder.spDistanceUnit != null) firstHolder.spDistanceUnit.setSelection(
                    fragment.currentDistancePosition
                )
            }
        }
    }
}
