/*
 * Shows SubscriptionBO items in a RecyclerView row layout, item_subscription, with a single view
 * type and the row position as id. The overrides give the base RecyclerViewListAdapter the layout,
 * view type, id and title for each row. When the app language starts with "ar", plan names
 * containing "month" or "year" are replaced by fixed Arabic titles. All other names are shown as
 * they are.
 */
package app.com.boxit4me.fragments.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.adapters.abstracts.RecyclerViewListAdapter
import app.com.boxit4me.interfaces.OnViewHolderClick
import app.com.boxit4me.utils.LocaleManager

class SubscriptionTypeAdapter(context: Context, listener: OnViewHolderClick) :
    RecyclerViewListAdapter<SubscriptionBO>(
        context, listener
    ) {
    /**
     * Fetched once from the adapter's context and reused for every inflated row.
     */
    private val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Every row reports view type 0, so all rows share one layout.
     */
    override fun bindItemViewType(position: Int): Int {
        return 0
    }

    override fun createView(
        context: Context,
        viewGroup: ViewGroup,
        viewType: Int
    ): View {
        // Passing false keeps the row detached; the parent only supplies layout params, and the
        // RecyclerView adds the view itself.
        return inflater.inflate(R.layout.item_subscription, viewGroup, false)
    }

    override fun bindItemId(position: Int): Int {
        // Ids follow position, not the item, so moved items take new ids.
        return position
    }

    override fun bindView(item: SubscriptionBO?, viewHolder: RecyclerviewViewHolder?) {
        // A missing holder or item leaves the row as it was.
        if (viewHolder == null || item == null) return

        val ivCheck = viewHolder.getView(R.id.iv_check) as ImageView
        val tvTitle = viewHolder.getView(R.id.tv_title) as TextView
        val tvPrice = viewHolder.getView(R.id.tv_price) as TextView
        val tvStriked = viewHolder.getView(R.id.tv_price_striked) as TextView


        // Arabic titles for monthly and yearly plans
        if (LocaleManager.getLanguage(context).toLowerCase().startsWith("ar")) {
            // The month check runs first, so a name such as "Monthly or Yearly" gets the monthly
            // title.
            when {
                item.name.toLowerCase().contains("month") -> tvTitle.text = "عضوية شهرية"
                item.name.toLowerCase().contains("year") -> tvTitle.text = "عضوية سنوية"
                else -> tvTitle.text = item.name
            }
        } else {
            tvTitle.text = item.name
        }

    }
}
