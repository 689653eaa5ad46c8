/*
 * Renders each LstAllRatesForPayment shipping rate as one row: selection checkbox, carrier image
 * loaded by Glide, service level, delivery time and a formatted price. The base
 * RecyclerViewListAdapter hooks are overridden. createView inflates the row layout with an
 * inflater obtained once in init. bindView fills that row from the item. bindItemId and
 * bindItemViewType return constants, so there is a single row type.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.items.LstAllRatesForPayment
import app.com.boxit4me.utils.ShipUtility

import com.bumptech.glide.Glide

class ReadyToShipAdapter(context: Context, listener: OnViewHolderClick) :
    RecyclerViewListAdapter<LstAllRatesForPayment>(context, listener) {
    private val inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun createView(context: Context, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.item_ready_to_ship_listing, parent, false)
    }

    override fun bindView(item: LstAllRatesForPayment, viewHolder: RecyclerviewViewHolder) {
        // Views are looked up by id on every bind; each cast throws if the row layout has a
        // different view type under that id.
        val checkbox = viewHolder.getView(R.id.cb_shippingpreferences) as CheckBox
        val imageView = viewHolder.getView(R.id.iv_shipping_method) as ImageView
        val tv_shiping_method = viewHolder.getView(R.id.tv_shipping_method) as TextView
        val tv_expected_days = viewHolder.getView(R.id.tv_expected_days) as TextView
        val mTvCost = viewHolder.getView(R.id.tv_Cost) as TextView
        val bottomLine = viewHolder.getView(R.id.bottomLine) as View

        checkbox.isChecked = item.isSelected
        Glide.with(context).load(item.imageURL).into(imageView)
        tv_shiping_method.text = item.strServiceLevel
        tv_expected_days.text = item.strDeliveryTime
        // Both the base and the local amount are passed along with the local currency and the
        // item's isAmountLocal flag; ShipUtility decides which figure and symbol appear.
        mTvCost.text = ShipUtility.getLocalPriceText(
            context,
            item.decAmount,
            item.decAmountLocal,
            item.strCurrencyLocal,
            true,
            item.isAmountLocal()
        )
        // The divider is hidden under the last row only
        bottomLine.visibility = if (itemCount - 1 == viewHolder.adapterPosition) View.GONE else View.VISIBLE
    }

    override fun bindItemId(position: Int): Int {
        return 0
    }

    /**
     * Every position reports view type 0, so all rows share the single layout from createView.
     */
    override fun bindItemViewType(position: Int): Int {
        return 0
    }
}
