/*
 * Shows past buy-for-me requests without any edit or delete handling, since no listener is held.
 * Each Lstbuy4mehistory item fills one item_buy4me row with labelled request, charge and status
 * fields. Values come straight from the item rather than from a nested request object.
 * bindItemViewType returns 0, so every row shares the one layout.
 */
package app.com.boxit4me.fragments.home.buy4me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.items.Lstbuy4mehistory
import app.com.boxit4me.utils.UIUtils

class HistoryBuy4meAdapter(
    context: Context
) : RecyclerViewListAdapter<Lstbuy4mehistory>(
    context
) {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The id equals the position, so it is not stable across inserts or removals.
     */
    override fun bindItemId(position: Int): Int {
        return position
    }

    override fun createView(context: Context?, viewGroup: ViewGroup?, viewType: Int): View {
        val inflater = inflater
        return inflater.inflate(R.layout.item_buy4me, viewGroup, false)
    }

    override fun bindView(item: Lstbuy4mehistory?, viewHolder: RecyclerviewViewHolder?) {
        // Returns before any lookup when the item or holder is null, leaving the views untouched.
        if (viewHolder == null || item == null) return
        val requestIdTv = viewHolder.getView(R.id.requestId) as TextView
        val productNameTv = viewHolder.getView(R.id.productNameTv) as TextView
        val colorTv = viewHolder.getView(R.id.colorTv) as TextView
        val sizeTv = viewHolder.getView(R.id.sizeTv) as TextView
        val urlTv = viewHolder.getView(R.id.urlTv) as TextView
        val unitPriceTv = viewHolder.getView(R.id.unitPriceTv) as TextView
        val quantityTv = viewHolder.getView(R.id.quantityTv) as TextView
        val creditCardChargesTv = viewHolder.getView(R.id.creditCardChargesTv) as TextView
        val boxit4meChargesTv = viewHolder.getView(R.id.boxit4meChargesTv) as TextView
        // The history row also binds hub shipping, tax and status, so each of these ids is looked
        // up on every bind.
        val hubShippingChargesTv = viewHolder.getView(R.id.hubShippingChargesTv) as TextView
        val taxTv = viewHolder.getView(R.id.taxTv) as TextView
        val statusTv = viewHolder.getView(R.id.statusTv) as TextView
        UIUtils.set2TextColors(requestIdTv, context.getString(R.string.request_id) + ": ", item.pId())
        UIUtils.set2TextColors(
            productNameTv,
            context.getString(R.string.product_name) + ": ",
            item.pName()
        )
        UIUtils.set2TextColors(colorTv, context.getString(R.string.color) + ": ", item.color())
        UIUtils.set2TextColors(sizeTv, context.getString(R.string.size) + ": ", item.pSize())
        UIUtils.set2TextColors(urlTv, context.getString(R.string.url) + ": ", item.pURL())
        UIUtils.set2TextColors(
            unitPriceTv,
            context.getString(R.string.unit_price) + ": ",
            item.pValue()
        )
        UIUtils.set2TextColors(
            quantityTv,
            context.getString(R.string.quantity) + ": ",
            item.pQuantity()
        )
        UIUtils.set2TextColors(
            creditCardChargesTv,
            context.getString(R.string.credit_card_charges) + ": ",
            item.cardCharges()
        )
        UIUtils.set2TextColors(
            boxit4meChargesTv,
            context.getString(R.string.boxit4me_charges) + ": ",
            item.serviceCharges()
        )
        UIUtils.set2TextColors(
            hubShippingChargesTv,
            context.getString(R.string.hub_shipping_charges) + ": ",
            item.hubShippingCharges()
        )
        UIUtils.set2TextColors(taxTv, context.getString(R.string.tax) + ": ", item.taxes())
        // The status text comes from status(), but its visibility comes from statusC.
        UIUtils.set2TextColors(statusTv, context.getString(R.string.status) + ": ", item.status())
        // A null, empty or whitespace-only statusC hides the status line even when status() has
        // text; any other statusC shows it.
        if (item.statusC.isNullOrBlank()) {
            statusTv.visibility = View.GONE
        } else {
            // VISIBLE is set explicitly because a recycled row may have been hidden for a previous
            // item.
            statusTv.visibility = View.VISIBLE
        }
    }

    override fun bindItemViewType(position: Int): Int {
        return 0
    }

}
