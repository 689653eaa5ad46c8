/*
 * Binds a list of OrdersList entries to item_shipment_history rows, each filled from the entry's
 * OrderMain. Optional fields go through setTextOrHide, so a missing value removes its view instead
 * of leaving a bare label. A row without order data is cleared entirely, because holders are
 * reused. Taps on a row's root layout report the adapter position through ClickListeners.
 */
package app.com.boxit4me.fragments.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderMain;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.utils.StringValidations;

import java.util.List;
import java.util.Locale;

/**
 * Shipped orders, one row each with order number, tracking code, merchant, date, status and
 * total. A tap on a row reports its position.
 */
public class ShipmentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so clearItems also empties the list the caller passed in.
     */
    private List<OrdersList> itemsList;
    Context mContext;
    ClickListeners clickListener;

    public ShipmentHistoryAdapter(List<OrdersList> itemsList, Context context, RecyclerView recyclerView) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    /**
     * Does not notify the RecyclerView; the caller refreshes it.
     */
    public void clearItems() {
        itemsList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipment_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrdersList item = itemsList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // A null entry and an entry with no OrderMain take the same cleared branch.
        OrderMain orderMain = item != null ? item.getOrderMain() : null;
        if (orderMain != null) {
            itemHolder.tvOrderId.setText(mContext.getString(R.string.order) + " #: " + orderMain.getOrderAutoNumberC());
            setTextOrHide(itemHolder.tvTrackingNo, mContext.getString(R.string.tracking) + " #: ", orderMain.getTrackingCodeC());
            setTextOrHide(itemHolder.tvMerchant, "", orderMain.getMerchantC());
            setTextOrHide(itemHolder.tvDate, "", orderMain.getEffectiveDate());
            setTextOrHide(itemHolder.tvStatus, mContext.getString(R.string.status) + ": ", orderMain.getOrderStatusC());
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language is.
            // For example, 12.5 is shown as "USD 12.50", and 3 as "USD 3.00".
            if (orderMain.getorderTotalC() != null) {
                itemHolder.tvTotal.setText(String.format(Locale.ENGLISH, "USD %.2f", orderMain.getorderTotalC()));
                itemHolder.tvTotal.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvTotal.setVisibility(View.GONE);
            }
        } else {
            // Every optional view is hidden, so a reused holder shows nothing from an earlier
            // order.
            itemHolder.tvOrderId.setText("");
            itemHolder.tvTrackingNo.setVisibility(View.GONE);
            itemHolder.tvMerchant.setVisibility(View.GONE);
            itemHolder.tvDate.setVisibility(View.GONE);
            itemHolder.tvStatus.setVisibility(View.GONE);
            itemHolder.tvTotal.setVisibility(View.GONE);
        }
}

    /**
     * When StringValidations.isNonEmpty rejects value, the view is removed with GONE. Otherwise
     * label and value are joined, and an empty label, as used for merchant and date, shows the
     * bare value.
     */
    private void setTextOrHide(TextView textView, String label, String value) {
        if (StringValidations.isNonEmpty(value)) {
            textView.setText(label + value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * May be set after rows are bound, since each tap reads the current listener.
     */
    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListeners {
        void onItemClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvOrderId, tvTrackingNo, tvMerchant, tvDate, tvStatus, tvTotal;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvTrackingNo = itemView.findViewById(R.id.tv_tracking_no);
            tvMerchant = itemView.findViewById(R.id.tv_merchant);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTotal = itemView.findViewById(R.id.tv_total_value);
            // Only the layout_root view inside the row takes taps, not the whole item view.
            itemView.findViewById(R.id.layout_root).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row has no current adapter position, for example while it is
            // being removed; such taps are dropped.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onItemClick(position);
        }
    }
}
