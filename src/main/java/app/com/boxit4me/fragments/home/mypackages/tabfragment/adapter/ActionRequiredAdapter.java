/*
 * Shows a paged list of packages that need action, mixing hub header rows, package rows and a
 * trailing progress row in one RecyclerView. Rows come from the caller's list, which the adapter
 * keeps by reference. In that list a null entry marks the loading placeholder and isHeader() picks
 * out a header; getItemViewType maps each entry to a view type, which onCreateViewHolder inflates
 * and onBindViewHolder fills. A scroll listener asks OnLoadMoreListener for more rows near the end
 * and then blocks further requests until setLoaded is called. Clicks on headers and package rows
 * go to an optional ClickListeners set by the caller.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackageItemBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import java.util.List;

public class ActionRequiredAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private static final int TYPE_HEADER = 2;
    public final int VIEW_TYPE_ITEM = 0;
    /**
     * This is the caller's list itself, not a copy, so every add, remove or clear here also
     * changes the caller's list, and the reverse.
     */
    private List<PackagesListBO> itemsList;
    private boolean isLoading;
    /**
     * Rows left before the end that start a load: with 20 rows, loading starts once the last
     * visible position reaches 18, since 20 <= 18 + 2.
     */
    private int visibleThreshold = 2;
    Context mContext;
    int total_types;
    private OnLoadMoreListener mOnLoadMoreListener;
    ClickListeners clickListener;

    public ActionRequiredAdapter(List<PackagesListBO> objects, Context context, RecyclerView recyclerView) {
        itemsList = objects;
        this.mContext = context;
        total_types = itemsList.size();
        // The RecyclerView must already have a LinearLayoutManager, or a subclass of it, when the
        // adapter is built, because both this cast and the position lookups in onScrolled depend
        // on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();

                int currentTotalCount = linearLayoutManager.getItemCount();

                // onScrolled fires many times during one gesture, and the isLoading flag lets only
                // the first near-end callback ask for more until setLoaded clears it.
                if (!isLoading && currentTotalCount <= (lastItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // The flag is raised even when no listener is set, and only after onLoadMore
                    // returns, so setLoaded has to come later, once the new page is handled, or no
                    // further load is requested.
                    isLoading = true;
                }
            }
        });
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends to the shared list and redraws every row; a trailing loading placeholder should be
     * removed first or it ends up between the old and new rows.
     */
    public void addItems(List<PackagesListBO> newItems) {
        itemsList.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<PackagesListBO> getItems() {
        return itemsList;
    }

    /**
     * Drops whatever entry is last, so it must follow addLoadingItem with no appends in between;
     * on an empty list the remove throws.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * getItemViewType maps this null entry to the progress row.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Only empties the list and notifies no change, so the caller must refresh the view.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public PackagesListBO getItem(int pos) {
        return itemsList.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_required, parent, false);
                return new ItemTypeViewHolder(view);
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_packages, parent, false);
                return new HeaderViewHolder(view);
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // a null entry is the placeholder added by addLoadingItem()
        if (itemsList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        if (itemsList.get(position).isHeader()) {
            return TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        try {
            // The catch below covers the whole bind, so an exception in one row is printed and
            // that row is left partly filled instead of crashing the list.
            final PackagesListBO packagesListBO = itemsList.get(listPosition);
            if (holder instanceof HeaderViewHolder) {
                final HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
                holderHeader.tvHub.setText(packagesListBO.getHub());
                // Appending an empty string turns the count into text, so setText does not treat
                // the int as a string resource id; the quantity below uses the same step.
                holderHeader.tvCount.setText(packagesListBO.getHubItemsCount() + "");
                holderHeader.ivFlag.setImageResource(packagesListBO.getFlagIcon());

                // This listener replaces the one the holder set on the same view in its
                // constructor, and it passes the position captured at bind time rather than one
                // read when clicked.
                holderHeader.mParentFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so setClickListener may be called
                        // after rows are bound.
                        if (clickListener == null)
                            return;

                        clickListener.onClickHeader(listPosition, packagesListBO.getHub(), holderHeader.ivArrow);
                    }
                });

            } else if (holder instanceof ItemTypeViewHolder) {

                final PackageItemBO packageItemBO = packagesListBO.getPackageItem();

                final ItemTypeViewHolder holder1 = (ItemTypeViewHolder) holder;
                // Views are not cleared here, so a recycled holder keeps the previous row's text
                // when the item is null; the caller adds no such item. The order date is cleared
                // when the date is invalid.
                if (packageItemBO != null) {
                    holder1.tvItemName.setText(packageItemBO.getDescriptionC());
                    // Shows the currency code and the price joined by one space.
                    holder1.tvValue.setText(packageItemBO.getCurrencyIsoCode() + " " + packageItemBO.getPriceC());
                    holder1.tvQuantity.setText(packageItemBO.getQuantityC() + "");
                    holder1.tvWeight.setText(packageItemBO.getChargeableWeight() + " " + packageItemBO.getWeightUOMC());
                    // The hub id is resolved to a name from stored warehouse data on every bind.
                    holder1.tvWarehouse.setText(getWareHouseName(packageItemBO.getHubC()));
                    holder1.tvActionReq.setText(packageItemBO.getActionNeededC());
                    if (packageItemBO.shouldShowViewImagesButton()) {
                        holder1.btnViewImages.setVisibility(View.VISIBLE);
                    } else {
                        holder1.btnViewImages.setVisibility(View.GONE);
                    }
                    if (packageItemBO.isCreatedDateValid())
                        holder1.tvOrderDate.setText(packageItemBO.getCreatedDateFormat());
                    else
                        holder1.tvOrderDate.setText("");
                }
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored warehouse list and returns the name of the first hub whose id equals hubC.
     * It returns "-" when nothing is stored, when the list is empty or when no hub matches. hubC
     * must be non-null because equals is called on it; a null throws into the catch in
     * onBindViewHolder.
     */
    private String getWareHouseName(String hubC) {
        WareHouseBO wareHouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
        if (wareHouseBO == null || wareHouseBO.getHubList() == null || wareHouseBO.getHubList().isEmpty())
            return "-";

        for (final HubList hubList : wareHouseBO.getHubList()) {
            if (hubC.equals(hubList.getId()))
                return hubList.getName();
        }
        return "-";
    }


    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * An index at or past the end is ignored, and the removal sends no notification, so the caller
     * must update the view.
     */
    public void removeItem(int position) {
        if (itemsList.size() > position) {
            itemsList.remove(position);
        }
    }

    /**
     * Inserts at the given index, which must lie between 0 and the current size; no notification
     * is sent.
     */
    public void addHubItem(int position, PackagesListBO packagesListBO) {
        this.itemsList.add(position, packagesListBO);
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView tvItemName, tvTrackingNo, tvValue, tvWeight, tvQuantity, tvOrderDate, tvWarehouse, tvActionReq;
        Button btnUpdate, btnViewImages;
        LinearLayout rootLayout;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvTrackingNo = itemView.findViewById(R.id.tv_tracking_no);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvOrderDate = itemView.findViewById(R.id.tv_orderDate);
            tvWarehouse = itemView.findViewById(R.id.tv_warehouse);
            tvActionReq = itemView.findViewById(R.id.tv_action_required);
            btnUpdate = itemView.findViewById(R.id.btn_update);
            btnViewImages = itemView.findViewById(R.id.btn_view_images);
            rootLayout = itemView.findViewById(R.id.layout_root);

            rootLayout.setOnClickListener(this);
            btnUpdate.setOnClickListener(this);
            btnViewImages.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null)
                return;
            // While the list is changing, the position can be -1 (no position) or past the end,
            // and such clicks are dropped.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= itemsList.size() || adapterPosition < 0)
                return;

            // This is read before the switch, so every click on a package row needs a non-null
            // package item, not only a click on the image button.
            final String packageId = itemsList.get(adapterPosition).getPackageItem().getId();

            switch (view.getId()) {
                case R.id.btn_update:
                    clickListener.onClickUpdate(adapterPosition);
                    break;
                case R.id.layout_root:
                    clickListener.onViewClick(adapterPosition);
                    break;
                case R.id.btn_view_images:
                    if (getAdapterPosition() > -1)
                        clickListener.onClickViewImage(packageId);
                    break;
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvHub, tvCount;
        ImageView ivArrow, ivFlag;
        View mParentFrame;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mParentFrame = itemView.findViewById(R.id.layout_root);
            tvHub = itemView.findViewById(R.id.tv_hub);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            ivFlag = itemView.findViewById(R.id.iv_flag);
            // onBindViewHolder sets its own listener on this same view, which replaces this one;
            // that is why the onClick below does nothing.
            mParentFrame.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public LoadingViewHolder(View view) {
            super(view);
            // Looks up the spinner by its id in the loading layout; onBindViewHolder then makes it
            // indeterminate.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

    /**
     * Row click callbacks: the row body and the update button pass the adapter position, the image
     * button passes the package id, and a header passes its position, its hub and its arrow image.
     */
    public interface ClickListeners {
        public void onViewClick(int position);

        public void onClickUpdate(int position);

        public void onClickHeader(int position, String hub, ImageView arrowView);

        public void onClickViewImage(String packageId);
    }
}
