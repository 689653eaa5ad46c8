/*
 * Shows each payment string as one item_payment_list row, with the text put into paymentItemTv.
 * The inflater is fetched once at construction, and the click listener is handed on to the base
 * adapter.
 */
package app.com.boxit4me.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.interfaces.OnViewHolderClick

class PaymentListAdapter(context: Context, listener: OnViewHolderClick) :
    RecyclerViewListAdapter<String>(context, listener) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun createView(context: Context, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.item_payment_list, parent, false)
    }

    override fun bindView(item: String, viewHolder: RecyclerviewViewHolder?) {
        // A null holder means nothing is bound.
        viewHolder?.let { holder ->

            val itemTv = holder.getView(R.id.paymentItemTv) as TextView

            itemTv.text = item

        }
    }

    override fun bindItemViewType(position: Int): Int {
        // Each position gets its own type value, where the other adapters return a fixed 0.
        return position
    }

    override fun bindItemId(position: Int): Int {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position
    }
}
