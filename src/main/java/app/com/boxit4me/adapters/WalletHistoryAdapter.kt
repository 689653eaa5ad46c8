/*
 * Renders wallet transactions as item_wallet_history rows. Each row shows a direction arrow, the
 * amount prefixed with USD, the transaction date and the description. The adapter takes no click
 * listener, so rows are display only. Every row shares view type 0 and uses its position as its
 * id.
 */
package app.com.boxit4me.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.items.WalletHistoryModel

class WalletHistoryAdapter(context: Context) :
        RecyclerViewListAdapter<WalletHistoryModel>(context) {

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    override fun createView(context: Context, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.item_wallet_history, parent, false)
    }

    override fun bindView(item: WalletHistoryModel?, viewHolder: RecyclerviewViewHolder?) {
        // If either the holder or the item is null, nothing is set, and a recycled row keeps its
        // previous contents.
        viewHolder?.let { holder ->
            item?.let {
                val transactionTypeImageView =
                        holder.getView(R.id.transactionTypeImageView) as ImageView
                val priceTextView = holder.getView(R.id.walletHistoryPriceTextView) as TextView
                val dateTextView = holder.getView(R.id.walletHistoryDateTextView) as TextView
                val descTextView = holder.getView(R.id.walletHistoryDescTextView) as TextView

                // Incoming transactions get the green up arrow, and every other transaction gets
                // the red down arrow.
                val shipmentIconImageResId =
                        if (it.isIncoming()) R.drawable.ic_arrow_up_green else R.drawable.ic_arrow_down_red

                transactionTypeImageView.setImageResource(shipmentIconImageResId)
                // The amount goes through its toString with no rounding, so 25.5 shows as "USD
                // 25.5".
                priceTextView.text = "USD ${it.amount}"
                dateTextView.text = it.getTransactionDate()
                descTextView.text = it.transactionDesc
            }
        }
    }

    override fun bindItemViewType(position: Int): Int {
        // There is only one row layout, so every position reports the same type.
        return 0
    }

    override fun bindItemId(position: Int): Int {
        return position
    }
}
