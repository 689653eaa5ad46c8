/*
 * Binds a list of rate entries to RecyclerView rows, one row per entry, all inflated from a single
 * layout. For each row it picks a carrier image or a fallback drawable and shows the service level
 * and delivery time. It builds the price text either from sized spannables with an optional
 * local-currency line or, for discounted entries, from ShipUtility with the old price struck
 * through. The list given to the constructor is read directly on each bind and count, so changes
 * to it need the usual adapter notifications.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.items.LstAllRate;
import app.com.boxit4me.utils.ShipUtility;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class ShipmentCostAdapter extends RecyclerView.Adapter {
    private List<LstAllRate> itemsList;
    Context mContext;

    ShipmentCostAdapter(List<LstAllRate> itemsList, Context context) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvTitle, tvPriceBeforeDiscount, tvDuration;
        ImageView ivItemImage;
        View view;

        ItemTypeViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            ivItemImage = itemView.findViewById(R.id.iv_itemimg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceBeforeDiscount = itemView.findViewById(R.id.tv_price_discount);
            tvDuration = itemView.findViewById(R.id.tv_duration);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipmentcost, parent, false);

        return new ItemTypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder creates only this holder type; the check guards the cast that
        // follows.
        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder shipment=((ItemTypeViewHolder) holder);
            LstAllRate data = itemsList.get(position);

            if (data.getImageURL() != null && !data.getImageURL().isEmpty()) {
                Glide.with(mContext).load(data.getImageURL()).into(shipment.ivItemImage);
            } else {
                // Clearing cancels any Glide load still pending from an earlier binding of this
                // recycled row, so a late image cannot replace the fallback drawable.
                Glide.with(mContext).clear(shipment.ivItemImage);
                if (data.isEconomy()) {
                    shipment.ivItemImage.setImageResource(R.drawable.economy);
                } else {
                    shipment.ivItemImage.setImageResource(R.drawable.express);
                }
            }

            shipment.tvTitle.setText(data.getServiceLevel());
            shipment.tvDuration.setText(data.getDeliveryTime());
            int biggerTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_smaller1);
            int smallerTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_smaller2);
            // Locale.ENGLISH fixes the decimal separator as a dot. For example, currency "USD" and
            // amount 12.5 give "USD 12.50".
            String firstPrice = String.format(Locale.ENGLISH, "%s %.2f", data.getCurrency(), data.getAmount());
            SpannableString s1 = new SpannableString(firstPrice);
            s1.setSpan(new AbsoluteSizeSpan(biggerTextSize), 0, firstPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Starts as the main price alone. The local price is appended on a new line in the
            // smaller size only when the entry asks for it, for example "USD 12.50" followed by "
            // (EUR 11.40)".
            CharSequence charSequence = TextUtils.concat(s1);
            if (data.getShowLocalAmount()) {
                String secondPrice = String.format(Locale.ENGLISH, "\n (%s %.2f)", data.getCurrencyLocal(), data.getAmountLocal());
                SpannableString s2 = new SpannableString(secondPrice);
                s2.setSpan(new AbsoluteSizeSpan(smallerTextSize), 0, secondPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                charSequence = TextUtils.concat(s1, s2);
            }


            // Discounted entries ignore charSequence and take both price texts from ShipUtility.
            // The strike-through flag is ORed into the existing paint flags so the other flags are
            // kept.
            if (data.isDiscount()) {
                shipment.tvPriceBeforeDiscount.setVisibility(View.VISIBLE);
                shipment.tvPriceBeforeDiscount.setText(ShipUtility.INSTANCE.getLocalPriceText(mContext, data.getAmountBeforeDiscount(), data.getAmountLocalBeforeDiscount(), data.getCurrencyLocal(), false, data.isAmountLocal(), true));
                shipment.tvPriceBeforeDiscount.setPaintFlags(shipment.tvPriceBeforeDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                shipment.tvPrice.setText(ShipUtility.INSTANCE.getLocalPriceText(mContext, data.getAmount(), data.getAmountLocal(), data.getCurrencyLocal(), false, data.isAmountLocal(), true));
            } else {
                shipment.tvPriceBeforeDiscount.setVisibility(View.GONE);
                shipment.tvPrice.setText(charSequence);
            }

            // The divider is hidden only under the final row. The else branch is needed because a
            // recycled row may still carry the hidden state from an earlier position.
            if (position == itemsList.size() - 1) {
                shipment.view.setVisibility(View.GONE);
            } else {
                shipment.view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

}
