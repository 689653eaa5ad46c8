/*
 * Binds each LstBuy4MeRequest row of a list into the item_ready_to_pay layout and offers a per-row
 * popup for cancelling. The base adapter calls createView to inflate a row and bindView to fill
 * it. bindView writes each field as a label followed by its value, mirrors isSelected in the
 * checkbox, and wires the row's more icon. Tapping that icon opens a popup menu. Picking the
 * cancel-request entry passes the row position to the actionMore delegate.
 */
package app.com.boxit4me.fragments.home.buy4me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.interfaces.ButtonClickDelegate
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.items.LstBuy4MeRequest
import app.com.boxit4me.utils.UIUtils

/**
 * actionMore is the delegate that receives the position of a row whose cancel-request entry was
 * picked.
 */
class ReadyToPayAdapter(context: Context, listener: OnViewHolderClick, val actionMore : ButtonClickDelegate)
    : RecyclerViewListAdapter<LstBuy4MeRequest>(context, listener) {

    /**
     * Used both as the popup entry's title and as the text a picked entry is matched against, so
     * the two always agree.
     */
    private val CANCEL_REQUEST = "Cancel Request"
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun createView(context: Context?, viewGroup: ViewGroup?, viewType: Int): View {
        return inflater.inflate(R.layout.item_ready_to_pay, viewGroup, false)
    }

    /**
     * Every row uses the same layout, so one view type, 0, covers all items.
     */
    override fun bindItemViewType(position: Int): Int = 0

    override fun bindView(item: LstBuy4MeRequest?, viewHolder: RecyclerviewViewHolder?) {
        if (viewHolder == null) return
        // Read once at bind time; the popup later reports this value, not a position looked up
        // again on click.
        val adapterPosition = viewHolder.adapterPosition
        // If the item or its objBuy4MeRequest is null, nothing in the row is touched.
        item?.objBuy4MeRequest?.apply {
            val requestId = viewHolder.getView(R.id.requestId) as TextView
            val productName = viewHolder.getView(R.id.productName) as TextView
            val color = viewHolder.getView(R.id.color) as TextView
            val size = viewHolder.getView(R.id.size) as TextView
            val urlTextView = viewHolder.getView(R.id.url) as TextView
            val unitPrice = viewHolder.getView(R.id.unitPrice) as TextView
            val quantity = viewHolder.getView(R.id.quantity) as TextView
            val creditCardCharges = viewHolder.getView(R.id.creditCardCharges) as TextView
            val boxitCharges = viewHolder.getView(R.id.boxitCharges) as TextView
            val hubShipping = viewHolder.getView(R.id.hubShipping) as TextView
            val tax = viewHolder.getView(R.id.tax) as TextView
            val checkBox = viewHolder.getView(R.id.checkbox) as CheckBox
            // This local ImageView shadows the actionMore delegate property inside this block;
            // showPopupMenu still reaches the delegate.
            val actionMore = viewHolder.getView(R.id.actionMoreImage) as ImageView



            // Each call pairs a localized label plus ": " with the request's value, for example
            // "Request ID: " followed by pId().
            UIUtils.set2TextColors(requestId, context.getString(R.string.request_id) + ": ", pId())
            UIUtils.set2TextColors(productName, context.getString(R.string.product_name) + ": ", pName())
            UIUtils.set2TextColors(color, context.getString(R.string.color) + ": ", this.color())
            UIUtils.set2TextColors(size, context.getString(R.string.size) + ": ", pSize())
            UIUtils.set2TextColors(urlTextView, context.getString(R.string.url) + ": ", pURL())
            UIUtils.set2TextColors(unitPrice, context.getString(R.string.unit_price) + ": ", pValue())
            UIUtils.set2TextColors(quantity, context.getString(R.string.quantity) + ": ", pQuantity())
            UIUtils.set2TextColors(creditCardCharges, context.getString(R.string.credit_card_charges) + ": ", cardCharges())
            UIUtils.set2TextColors(boxitCharges, context.getString(R.string.boxit4me_charges) + ": ", serviceCharges())
            UIUtils.set2TextColors(hubShipping, context.getString(R.string.hub_shipping_charges) + ": ", hubShippingCharges())
            UIUtils.set2TextColors(tax, context.getString(R.string.tax) + ": ", taxes())
            checkBox.isChecked = isSelected


            // Rows are recycled, so each bind replaces the click listener left by the item bound
            // before.
            actionMore.setOnClickListener(null)
            actionMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showPopupMenu(actionMore, adapterPosition)
                }
            })
        }
    }

    private fun showPopupMenu(view: View, position : Int) {
        context?.let {
            PopupMenu(context, view).apply {
                // Two entries are added: the fixed cancel-request title and the localized cancel
                // string; only the first triggers an action.
                menu.add(CANCEL_REQUEST)
                menu.add(context.getString(R.string.cancel))
                show()
                setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem?): Boolean {
                        // Entries are matched by their title text, so renaming CANCEL_REQUEST
                        // changes both the entry and the match together.
                        if(item?.title.toString() == CANCEL_REQUEST){
                            actionMore.onButtonClick(position)
                        }
                        // Returning false reports the click as not consumed for both entries.
                        return false
                    }
                })
            }
        }
    }

    /**
     * The item id is the row position itself.
     */
    override fun bindItemId(position: Int): Int = position
}
