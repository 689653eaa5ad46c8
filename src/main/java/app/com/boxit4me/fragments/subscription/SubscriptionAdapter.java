/*
 * Fills a RecyclerView with subscription plans and a paging footer. A null entry in itemsList
 * stands for the loading row: getItemViewType maps it to VIEW_TYPE_LOADING, and addLoadingItem and
 * removeLoadingItem add it to and take it from the end of the list. A scroll listener set up in
 * the constructor asks mOnLoadMoreListener for more once the last visible row is within
 * visibleThreshold of the end. It then sets isLoading, which stays set until the caller invokes
 * setLoaded. Each plan row shows a localised price from ShipUtility, an optional second price and
 * selected or unselected styling.
 */
package app.com.boxit4me.fragments.subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.ShipUtility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SubscriptionAdapter extends RecyclerView.Adapter {

    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Guards the scroll listener. It is set after a load request and cleared only by setLoaded, so
     * repeated scroll events make no new requests in between.
     */
    private boolean isLoading;
    /**
     * Sets how close to the end a load starts. With 10 rows and row 8 the last visible, 10 <= 8 +
     * 2 holds, so a load fires.
     */
    private int visibleThreshold = 2;

    Context mContext;
    private List<SubscriptionBO> itemsList;

    DecimalFormat precision;
    DecimalFormatSymbols decimalFormatSymbols;

    /**
     * Records the size of itemsList at construction; later additions or removals do not change it.
     */
    int total_types;
    private OnLoadMoreListener mOnLoadMoreListener;

    private String countryTo;
    /**
     * The constructor replaces this 1.0 default with its argument, which is then passed to
     * ShipUtility for every price.
     */
    private Double usdConversionRate = 1.0;


    public SubscriptionAdapter(List<SubscriptionBO> itemsList, Context mContext, RecyclerView recyclerView, Double usdConversionRate, String countryTo) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        this.total_types = itemsList.size();
        // English symbols make the "###0.00" pattern use '.' as the decimal separator whatever the
        // device locale, so 5 becomes 5.00.
        this.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        this.precision = new DecimalFormat("###0.00", decimalFormatSymbols);
        this.countryTo = countryTo;
        this.usdConversionRate = usdConversionRate;

        // The RecyclerView must already have a LinearLayoutManager, or the cast fails. The manager
        // is read once here and reused by the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        // Checked on every scroll callback, upward scrolls included. isLoading is
                        // set even when no listener is registered, which blocks later triggers
                        // until setLoaded.
                        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            isLoading = true;
                        }
                    }
                });
    }

    /**
     * Call this once a load has been handled, so that the next scroll past the threshold can
     * request again.
     */
    public void setLoaded() {

        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends the new items and redraws the whole list. A loading placeholder still at the end
     * would end up in front of the new items.
     */
    public void addItems(List<SubscriptionBO> items) {
        itemsList.addAll(items);
        notifyDataSetChanged();
    }

    public List<SubscriptionBO> getItems() {
        return itemsList;
    }

    /**
     * Removes whatever is last, expecting it to be the null placeholder. After removal the new
     * size equals the placeholder's old position, which is the index reported.
     */
    public void removeLoadingItem() {
        this.itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        itemsList.add(null);
        // Reports the new last index, where the null placeholder was just appended.
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a redraw itself.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public SubscriptionBO getItem(int position) {

        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);
                viewHolder = new ItemTypeViewHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading rows; anything else is a subscription row.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SubscriptionBO model = itemsList.get(position);

        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                ItemTypeViewHolder itemTypeViewHolder = (ItemTypeViewHolder) holder;

                itemTypeViewHolder.tvTitle.setText(model.getName());

                // The main price comes from getPriceValue. The fourth flag is the inverse of
                // isDiscountAvailable, and both ShipUtility calls use the same country and rate.
                itemTypeViewHolder.tvPrice.setText(ShipUtility.INSTANCE.getLocalPriceText(mContext, countryTo, usdConversionRate, model.getPriceValue(), !model.isDiscountAvailable(), true));

                //Translation
                if (LocaleManager.getLanguage(mContext).toLowerCase().startsWith("ar")) {
                    // For Arabic locales, a name containing "month" or "year" in any case gets a
                    // fixed Arabic title in place of the one set above. Other names keep their
                    // original text.
                    if (model.getName().toLowerCase().contains("month")) {
                        itemTypeViewHolder.tvTitle.setText("عضوية شهرية");
                    } else if (model.getName().toLowerCase().contains("year"))
                        itemTypeViewHolder.tvTitle.setText("عضوية سنوية");
                }

                // With a discount, tvDiscount (the tv_price_striked view) shows getPrice next to
                // getPriceValue in tvPrice. Otherwise GONE removes it from the layout.
                if (model.isDiscountAvailable()) {
                    itemTypeViewHolder.tvDiscount.setVisibility(View.VISIBLE);
                    itemTypeViewHolder.tvDiscount.setText(ShipUtility.INSTANCE.getLocalPriceText(mContext, countryTo, usdConversionRate, model.getPrice(), false));
                } else
                    itemTypeViewHolder.tvDiscount.setVisibility(View.GONE);

                // Styling is applied again on every bind because holders are reused between rows.
                chooseSubscription(model.isSelected(), itemTypeViewHolder.tvTitle, itemTypeViewHolder.tvPrice, itemTypeViewHolder.ivCheck);
                break;
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }
    }

    /**
     * Selected rows get a bluedark title, a green price and a visible check mark. Other rows get
     * grey text and an INVISIBLE check, which still takes up space, so the row layout does not
     * shift.
     */
    private void chooseSubscription(boolean isMember, TextView tvTitle, TextView tvPrice, ImageView ivCheck) {
        if (isMember) {
            tvTitle.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.bluedark));
            tvPrice.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.green));
            ivCheck.setVisibility(View.VISIBLE);

        } else {
            tvTitle.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.grey));
            tvPrice.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.grey));
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The loading placeholder, when present, counts as a row.
        return itemsList.size();
    }


    class ItemTypeViewHolder extends RecyclerView.ViewHolder {
        public View rootLayout;
        ImageView ivCheck;
        TextView tvTitle, tvPrice, tvDiscount;

        ItemTypeViewHolder(View v) {
            super(v);

            rootLayout = v.findViewById(R.id.layout_root);
            ivCheck = v.findViewById(R.id.iv_check);
            tvTitle = v.findViewById(R.id.tv_title);
            tvPrice = v.findViewById(R.id.tv_price);
            tvDiscount = v.findViewById(R.id.tv_price_striked);

        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        LoadingViewHolder(View v) {
            super(v);

            progressBar = v.findViewById(R.id.progressBar1);


        }
    }
}
