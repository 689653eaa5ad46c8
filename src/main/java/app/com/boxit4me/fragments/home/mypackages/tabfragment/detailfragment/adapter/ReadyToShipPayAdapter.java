/*
 * Shows a list of ShippingPreferenceBO shipping options as cards. Each card has an icon, a name,
 * the expected days, a computed price and a check box that mirrors the item's checked flag. A null
 * entry in the list is drawn as a spinner row instead of a card. Taps on a card go out through the
 * ClickListeners set by setClickListener. The three extra-charge flags, the destination country
 * and the conversion rate are fixed at construction and used for every row's price.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPreferenceBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.ShipUtility;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ReadyToShipPayAdapter extends RecyclerView.Adapter {


    private final int VIEW_TYPE_LOADING = 1;
    public final int VIEW_TYPE_ITEM = 0;
    ClickListeners clickListener;
    Context mContext;
    int total_types;
    DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
    DecimalFormat precision = new DecimalFormat("###0.00", decimalFormatSymbols);
    /**
     * Same list object the caller passed in, so addItems and clearItems change the caller's list
     * as well.
     */
    private List<ShippingPreferenceBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int visibleThreshold = 2;
    private boolean isInsurance;
    private boolean isExtraPackingMaterial;
    private boolean isGiftWrapping;
    private String selectedCurrency;
    private String countryTo;
    private Double usdConversionRate = 1.00d;

    public ReadyToShipPayAdapter(Context context, List<ShippingPreferenceBO> itemsList, String currency, boolean isInsurance, boolean isExtraPackingMaterial, boolean isGiftWrapping, String countryTo, Double usdConversionRate) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.isInsurance = isInsurance;
        this.isExtraPackingMaterial = isExtraPackingMaterial;
        this.isGiftWrapping = isGiftWrapping;
        this.selectedCurrency = currency;
        this.countryTo = countryTo;
        this.usdConversionRate = usdConversionRate;
        total_types = itemsList.size();

    }


    /**
     * Appends in place and redraws the whole list; entries may include null to add a loading row.
     */
    public void addItems(List<ShippingPreferenceBO> itemsB) {
        itemsList.addAll(itemsB);
        notifyDataSetChanged();
    }

    public List<ShippingPreferenceBO> getItems() {
        return itemsList;
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller must trigger a refresh
     * before the next layout pass.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public ShippingPreferenceBO getItem(int i) {
        return itemsList.get(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // Any viewType other than the two constants leaves viewHolder null; getItemViewType only
        // ever returns these two.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemTypeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ready_to_ship_listing, parent, false);
                viewHolder = new ItemTypeViewHolder(itemTypeView);
                break;
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The basic ViewType is: if item is null meaning its loading.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final ShippingPreferenceBO object = itemsList.get(position);
        if (viewHolder instanceof ItemTypeViewHolder) {
            Double ratesAdditional = 0.0d; // Sum of the selected extra charges, shown in tvPrice
            final ItemTypeViewHolder holder = (ItemTypeViewHolder) viewHolder;
            Glide.with(mContext).load(object.getRes()).into(holder.ivShippingMethod);
            holder.tvShippingMethod.setText(object.getName());
            holder.tvExpectedDays.setText(object.getExpectedDays());


            // The base charge is the insurance value when insurance is on, otherwise the
            // price-profit value; gift wrapping and extra packing are added on top either way. For
            // example, insurance on with "5.00", gift wrapping on with "2.50" and extra packing
            // off gives 7.5. Each value is a String, so null throws NullPointerException and
            // non-numeric text throws NumberFormatException during binding.
            if (isInsurance) {
                ratesAdditional = Double.parseDouble(object.getInsurance());
                if (isGiftWrapping) {
                    ratesAdditional += Double.parseDouble(object.getGiftWrapping());
                }
                if (isExtraPackingMaterial) {
                    ratesAdditional += Double.parseDouble(object.getExtraPackingMaterial());
                }
            } else {
                ratesAdditional = Double.parseDouble(object.getPriceProfit());
                if (isGiftWrapping) {
                    ratesAdditional += Double.parseDouble(object.getGiftWrapping());
                }
                if (isExtraPackingMaterial) {
                    ratesAdditional += Double.parseDouble(object.getExtraPackingMaterial());
                }
            }

            // ratesAdditional is passed as the amount together with the destination country and
            // the conversion rate fixed at construction; the returned text goes into the rate
            // view.
            holder.tvPrice.setText(ShipUtility.INSTANCE.getLocalPriceText(mContext, countryTo, usdConversionRate, ratesAdditional, false));

            // Both branches set the box because holders are recycled and would otherwise keep the
            // previous row's state. The change listener is null, so this setChecked reports
            // nothing back.
            if (object.isChecked()) {
                holder.cbShippingPreferences.setChecked(true);
            } else {
                holder.cbShippingPreferences.setChecked(false);
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // A spinner row stands for a null entry and carries no data, so only indeterminate
            // mode is set.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Card taps always call onViewClick with true; nothing in this adapter calls onCheckedChanged.
     */
    public interface ClickListeners {
        void onViewClick(int position, boolean view);

        void onCheckedChanged(int position, boolean isChecked);
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        ImageView ivShippingMethod;
        TextView tvShippingMethod;
        TextView tvExpectedDays;
        TextView tvPrice;
        CheckBox cbShippingPreferences;
        CardView rootLayout;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            ivShippingMethod = itemView.findViewById(R.id.iv_shipping_method);
            tvShippingMethod = itemView.findViewById(R.id.tv_shipping_method);
            tvExpectedDays = itemView.findViewById(R.id.tv_expected_days);
            tvPrice = itemView.findViewById(R.id.tv_rate);
            cbShippingPreferences = itemView.findViewById(R.id.cb_shippingpreferences);
            rootLayout = itemView.findViewById(R.id.layout_root);
            rootLayout.setOnClickListener(this);
            // Clears any check-box listener, so toggling the box by hand does not reach
            // clickListener; only the card tap does.
            cbShippingPreferences.setOnCheckedChangeListener(null);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_root:
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is detached or
                    // its position is pending, hence the guard below. clickListener is used
                    // without a null check, so setClickListener must run before the first tap.
                    int position = getAdapterPosition();
                    if (itemsList != null && itemsList.size() > 0) {
                        if (getAdapterPosition() > -1)
                            clickListener.onViewClick(position, true);
                    }
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

}
