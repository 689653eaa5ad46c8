/*
 * Lists only incomplete buy-for-me requests. Every row is inflated from item_buy4me_in_complete,
 * and bindItemViewType returns 0 for all positions, so there is one row form. bindView fills the
 * labelled request fields and wires the edit and delete icons to Buy4meItemListener with the row's
 * adapter position. Unlike Buy4meAdapter, it passes no OnViewHolderClick to the base class and
 * binds no hub shipping, tax or action-required fields.
 */
package app.com.boxit4me.fragments.home.buy4me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.interfaces.Buy4meItemListener
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.utils.UIUtils

class Buy4meInCompleteAdapter(context: Context, private val listener: Buy4meItemListener?) :
    RecyclerViewListAdapter<LstBuy4MeRequest>(context) {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Ids are positions, so an item's id shifts when rows before it are inserted or removed.
     */
    override fun bindItemId(position: Int): Int {
        return position
    }

    override fun createView(context: Context?, viewGroup: ViewGroup?, viewType: Int): View {
        val inflater = inflater
        val view: View
        // viewType is ignored; since bindItemViewType is constant, this single layout serves every
        // row.
        view = inflater.inflate(R.layout.item_buy4me_in_complete, viewGroup, false)
        return view
    }

    override fun bindView(item: LstBuy4MeRequest?, viewHolder: RecyclerviewViewHolder?) {
        if (viewHolder == null || item == null) return
        val objBuy4MeRequest = item.objBuy4MeRequest
        // A null objBuy4MeRequest leaves the row's views exactly as the previous bind left them.
        objBuy4MeRequest?.let {
            val requestIdTv = viewHolder.getView(R.id.requestId) as TextView
            val productNameTv = viewHolder.getView(R.id.productNameTv) as TextView
            val colorTv = viewHolder.getView(R.id.colorTv) as TextView
            val sizeTv = viewHolder.getView(R.id.sizeTv) as TextView
            val urlTv = viewHolder.getView(R.id.urlTv) as TextView
            val unitPriceTv = viewHolder.getView(R.id.unitPriceTv) as TextView
            val quantityTv = viewHolder.getView(R.id.quantityTv) as TextView
            val creditCardChargesTv = viewHolder.getView(R.id.creditCardChargesTv) as TextView
            val boxit4meChargesTv = viewHolder.getView(R.id.boxit4meChargesTv) as TextView
            val editView = viewHolder.getView(R.id.editImage) as ImageView
            val deleteView = viewHolder.getView(R.id.deleteImage) as ImageView
            // Each label is the localized string plus ": ", followed by the matching value from
            // the request.
            UIUtils.set2TextColors(
                requestIdTv,
                context.getString(R.string.request_id) + ": ",
                objBuy4MeRequest.pId()
            )
            UIUtils.set2TextColors(
                productNameTv,
                context.getString(R.string.product_name) + ": ",
                objBuy4MeRequest.pName()
            )
            UIUtils.set2TextColors(colorTv, context.getString(R.string.color) + ": ", objBuy4MeRequest.color())
            UIUtils.set2TextColors(sizeTv, context.getString(R.string.size) + ": ", objBuy4MeRequest.pSize())
            UIUtils.set2TextColors(urlTv, context.getString(R.string.url) + ": ", objBuy4MeRequest.pURL())
            UIUtils.set2TextColors(
                unitPriceTv,
                context.getString(R.string.unit_price) + ": ",
                objBuy4MeRequest.pValue()
            )
            UIUtils.set2TextColors(
                quantityTv,
                context.getString(R.string.quantity) + ": ",
                objBuy4MeRequest.pQuantity()
            )
            UIUtils.set2TextColors(
                creditCardChargesTv,
                context.getString(R.string.credit_card_charges) + ": ",
                objBuy4MeRequest.cardCharges()
            )
            UIUtils.set2TextColors(
                boxit4meChargesTv,
                context.getString(R.string.boxit4me_charges) + ": ",
                objBuy4MeRequest.serviceCharges()
            )
            // The click lambdas capture the holder rather than a fixed index, so a recycled row
            // reports the position it holds at tap time, not the one it had when bound.
            editView.setOnClickListener(null)
            deleteView.setOnClickListener(null)
            // Edit and delete read the holder's position at click time; a row being rebound has
            // none.
            editView.setOnClickListener {
                val position = viewHolder.adapterPosition
                // -1 is RecyclerView.NO_POSITION; any other value indexes this adapter's list.
                if (position >= 0) listener?.onEditClick(position)
            }
            deleteView.setOnClickListener {
                val position = viewHolder.adapterPosition
                if (position >= 0) listener?.onDeleteClick(position)
            }
        }
    }

    /**
     * A constant type lets RecyclerView reuse any recycled row for any position.
     */
    override fun bindItemViewType(position: Int): Int {
        return 0
    }
}
