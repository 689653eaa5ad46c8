/*
 * Binds a list of buy-for-me requests to rows of three kinds, chosen per item by bindItemViewType.
 * Incomplete requests get their own layout with edit and delete icons, and action-required and
 * plain requests share item_buy4me. createView inflates the layout for the type code. bindView
 * fills the shared labelled fields, then the type-specific ones, branching on
 * viewHolder.itemViewType so the ids it looks up match the layout createView chose. itemListener
 * goes straight to the base class, while edit and delete taps go to Buy4meItemListener with the
 * row's adapter position.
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
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.utils.UIUtils

class Buy4meAdapter(
    context: Context,
    itemListener: OnViewHolderClick?,
    private val listener: Buy4meItemListener?
) : RecyclerViewListAdapter<LstBuy4MeRequest>(
    context,
    itemListener
) {
    /**
     * View-type codes returned by bindItemViewType, with 0 as the plain row; only itemInComplete
     * changes which layout is inflated.
     */
    private val itemInComplete = 101
    private val itemActionRequired = 102
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The check order decides the case: a request flagged both incomplete and action-required gets
     * 101, so it uses the incomplete layout and its action-required text is never shown.
     */
    override fun bindItemViewType(position: Int): Int {
        return when {
            getItem(position).isInCompleteRequest -> itemInComplete
            getItem(position).isActionRequired -> itemActionRequired
            else -> 0
        }
    }

    /**
     * The id is the row's position, so an item's id changes when rows before it are inserted or
     * removed.
     */
    override fun bindItemId(position: Int): Int {
        return position
    }

    override fun createView(context: Context?, viewGroup: ViewGroup?, viewType: Int): View {
        val inflater = inflater
        val view: View
        // Only 101 gets the incomplete layout; 102 and 0 both inflate item_buy4me, the layout
        // where bindView looks up the hub shipping, tax and action-required views.
        if (viewType == itemInComplete) {
            view = inflater.inflate(R.layout.item_buy4me_in_complete, viewGroup, false)
        } else {
            view = inflater.inflate(R.layout.item_buy4me, viewGroup, false)
        }
        return view
    }

    override fun bindView(item: LstBuy4MeRequest?, viewHolder: RecyclerviewViewHolder?) {
        if (viewHolder == null || item == null) return
        val objBuy4MeRequest = item.objBuy4MeRequest
        // With no objBuy4MeRequest, bindView returns without touching the row's views.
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
            // Each field gets its localized label with ": " appended plus the request's value, for
            // example the request_id string, then ": ", then pId().
            UIUtils.set2TextColors(requestIdTv, context.getString(R.string.request_id) + ": ", objBuy4MeRequest.pId())
            UIUtils.set2TextColors(productNameTv, context.getString(R.string.product_name) + ": ", objBuy4MeRequest.pName())
            UIUtils.set2TextColors(colorTv, context.getString(R.string.color) + ": ", objBuy4MeRequest.color())
            UIUtils.set2TextColors(sizeTv, context.getString(R.string.size) + ": ", objBuy4MeRequest.pSize())
            UIUtils.set2TextColors(urlTv, context.getString(R.string.url) + ": ", objBuy4MeRequest.pURL())
            UIUtils.set2TextColors(unitPriceTv, context.getString(R.string.unit_price) + ": ", objBuy4MeRequest.pValue())
            UIUtils.set2TextColors(quantityTv, context.getString(R.string.quantity) + ": ", objBuy4MeRequest.pQuantity())
            UIUtils.set2TextColors(creditCardChargesTv, context.getString(R.string.credit_card_charges) + ": ", objBuy4MeRequest.cardCharges())
            UIUtils.set2TextColors(boxit4meChargesTv, context.getString(R.string.boxit4me_charges) + ": ", objBuy4MeRequest.serviceCharges())

            // Hub shipping and tax views are looked up only for rows not of type 101, matching the
            // layouts chosen in createView.
            if (viewHolder.itemViewType != itemInComplete) {
                val hubShippingChargesTv = viewHolder.getView(R.id.hubShippingChargesTv) as TextView
                val taxTv = viewHolder.getView(R.id.taxTv) as TextView
                UIUtils.set2TextColors(hubShippingChargesTv, context.getString(R.string.hub_shipping_charges) + ": ", objBuy4MeRequest.hubShippingCharges())
                UIUtils.set2TextColors(taxTv, context.getString(R.string.tax) + ": ", objBuy4MeRequest.taxes())
            }
            if (viewHolder.itemViewType == itemInComplete) {
                val editView = viewHolder.getView(R.id.editImage) as ImageView
                val deleteView = viewHolder.getView(R.id.deleteImage) as ImageView
                editView.setOnClickListener(null)
                deleteView.setOnClickListener(null)
                // Edit and delete read the holder's position at click time; a row being
                // rebound has none.
                editView.setOnClickListener {
                    // adapterPosition is -1 (RecyclerView.NO_POSITION) while unknown, and
                    // otherwise an index into this adapter's list.
                    val position = viewHolder.adapterPosition
                    if (position >= 0) listener?.onEditClick(position)
                }
                deleteView.setOnClickListener {
                    val position = viewHolder.adapterPosition
                    if (position >= 0) listener?.onDeleteClick(position)
                }
            } else if (viewHolder.itemViewType == itemActionRequired) {
                val actionRequiredTv = viewHolder.getView(R.id.actionRequiredTv) as TextView
                // Only type 102 rows set this view visible in this method.
                actionRequiredTv.visibility = View.VISIBLE
                UIUtils.set2TextColors(actionRequiredTv, context.getString(R.string.action_required) + ": ", objBuy4MeRequest.actionRequired())
            }
        }
    }

}
