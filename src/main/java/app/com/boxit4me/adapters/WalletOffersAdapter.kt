/*
 * Lists wallet top-up offers. Each row shows the payable amount rounded to two places, the
 * promotion text and a pay button. A tap on the button reports the row's adapter position to the
 * ButtonClickDelegate, and the caller uses that position to find the offer in its own list. The
 * row type is always 0, and ids are positions.
 */
package app.com.boxit4me.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.interfaces.ButtonClickDelegate
import app.com.boxit4me.items.WalletOffer
import app.com.boxit4me.items.roundTo

class WalletOffersAdapter(context: Context, private val listener:ButtonClickDelegate) : RecyclerViewListAdapter<WalletOffer>(context) {

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun createView(context: Context, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.item_wallet_offer, parent, false)
    }

    override fun bindView(item: WalletOffer?, viewHolder: RecyclerviewViewHolder?) {
        viewHolder?.let { holder ->
            item?.let {wallecOffer ->
                val priceTextView = holder.getView(R.id.walletOfferPrice) as TextView
                val priceDesccTextView = holder.getView(R.id.walletOfferPriceDesc) as TextView
                val payButton = holder.getView(R.id.walletOfferPayButton) as TextView

                // A null payableAmount makes this null, and the TextView then shows empty text.
                priceTextView.text = wallecOffer.payableAmount?.roundTo(2)
                priceDesccTextView.text = wallecOffer.walletPromotion

                // The listener is set again on every bind, replacing the one left from the row's
                // previous item. Reading adapterPosition at click time keeps the position right
                // after items move, but it is -1 (NO_POSITION) if the row was removed first.
                payButton.setOnClickListener{
                    listener.onButtonClick(holder.adapterPosition)
                }
            }
        }
    }

    override fun bindItemViewType(position: Int): Int {
        // All offers share one layout, so one view type is enough.
        return 0
    }

    override fun bindItemId(position: Int): Int {
        return position
    }
}
