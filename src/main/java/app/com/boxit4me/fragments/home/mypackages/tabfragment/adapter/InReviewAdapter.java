/*
 * Shows the in-review packages as a paged RecyclerView list that mixes hub header rows, package
 * rows and a trailing progress row. The caller owns the list passed in and changes it through the
 * add, remove and clear methods. A null entry stands for the progress row, and getItemViewType
 * maps each entry to one of three view types, which onCreateViewHolder inflates and
 * onBindViewHolder fills. A scroll listener set up in the constructor asks the OnLoadMoreListener
 * for the next page near the end of the list, then stays quiet until setLoaded is called. Row,
 * image-button and header taps are passed on to the ClickListeners given to setClickListener.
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
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import java.util.List;

public class InReviewAdapter extends RecyclerView.Adapter {

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Guards the scroll listener: it is true from the moment a load-more request fires until the
     * caller calls setLoaded, so only one request is made while a page is pending.
     */
    private boolean isLoading;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * How close, in rows, the last visible row may come to the end of the list before the next
     * page is requested.
     */
    private int visibleThreshold = 2;
    private List<PackagesListBO> itemsList;
    int total_types;
    Context mContext;
    ClickListeners clickListener;



    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast here and read
     * on every scroll. The list is kept by reference, so the caller and this adapter see the same
     * entries.
     */
    public InReviewAdapter(List<PackagesListBO> list, Context context, RecyclerView recyclerView) {
        this.itemsList = list;
        this.mContext = context;
        total_types = list.size();
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 20 rows, a last visible index of 18 and a threshold of 2, 20 <= 20 fires a
                // request, while index 17 does not. isLoading is set even when no listener is
                // registered, so paging stays blocked until setLoaded.
                if (!isLoading && totalItemCount <= ((lastVisibleItem + visibleThreshold))) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Re-arms the scroll trigger; until this is called after a page arrives, no further onLoadMore
     * calls are made.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends a page and redraws every row; a progress row still in the list would end up between
     * the old and new entries.
     */
    public void addItems(List<PackagesListBO> newItems) {
        itemsList.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<PackagesListBO> getItems() {
        return itemsList;
    }

    /**
     * Expects the progress row from addLoadingItem to be the last entry and drops it; on an empty
     * list the index -1 throws. notifyItemRemoved gets the new size, which equals the old index of
     * that last row.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * Appends the null entry that getItemViewType turns into the progress row, then announces it
     * at its new last index.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Empties the shared list without notifying the RecyclerView, so the screen only changes after
     * the caller sends a notify call.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public PackagesListBO getItem(int position) {
        return itemsList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type matches no case and gets a null holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_review, parent, false);
                return new ItemTypeViewHolder(view);
            case VIEW_TYPE_LOADING:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view2);
            case TYPE_HEADER:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_packages, parent, false);
                return new HeaderViewHolder(view3);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // the loading placeholder is stored as a null entry
        if (itemsList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return itemsList.get(position).isHeader() ? TYPE_HEADER : VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        // Any exception while binding is printed and swallowed, leaving the rest of that row's
        // views as they were.
        try {
            // This is null for the progress row; only the header and item branches read it.
            final PackagesListBO packagesListBO = itemsList.get(listPosition);
            if (holder instanceof HeaderViewHolder) {
                final HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
                holderHeader.tvHub.setText(packagesListBO.getHub());
                holderHeader.tvCount.setText("" + packagesListBO.getHubItemsCount());
                holderHeader.ivFlag.setImageResource(packagesListBO.getFlagIcon());
                // This replaces the listener HeaderViewHolder set on the same view, so a header
                // tap reaches onClickHeader with the position captured at bind time, the hub and
                // the arrow view.
                holderHeader.mParentFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null)
                            clickListener.onClickHeader(listPosition, packagesListBO.getHub(), holderHeader.ivArrow);
                    }
                });
            } else if (holder instanceof ItemTypeViewHolder) {
                PackageItemBO bo = packagesListBO.getPackageItem();
                ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) holder;
                if (bo != null) {
                    itemHolder.tvItemName.setText(bo.getDescriptionC());
                    itemHolder.tvValue.setText(bo.getCurrencyIsoCode() + " " + bo.getPriceC());
                    // Views are recycled, so each optional field is cleared or hidden when it has
                    // no value, rather than keeping a previous row's text.
                    if (bo.getQuantityC() != null && StringValidations.isNonEmpty(bo.getQuantityC().toString())) {
                        itemHolder.tvQuantity.setText(bo.getQuantityC().toString());
                    } else {
                        itemHolder.tvQuantity.setText("");
                    }
                    itemHolder.tvWeight.setText(bo.getChargeableWeight() + " " + bo.getWeightUOMC());
                    // The hub id is matched against the stored warehouse list; "-" is shown when
                    // no name is found.
                    itemHolder.tvWarehouse.setText(getWareHouseName(bo.getHubC()));
                    itemHolder.shipperNameTextView.setText(bo.getShipperName());
                    itemHolder.supplierTrackingNumberTextView.setText(bo.getCourierTrackingNumberC());
                    itemHolder.supplierNameTextView.setText(bo.getShipmentServiceProvider());
                    if (bo.shouldShowViewImagesButton()) {
                        itemHolder.btnViewImages.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.btnViewImages.setVisibility(View.GONE);
                    }
                    if (bo.isCreatedDateValid()) {
                        itemHolder.tvOrderDate.setText(bo.getCreatedDateFormat());
                    } else {
                        itemHolder.tvOrderDate.setText("");
                    }
                    if (bo.getPackageDescription() != null) {
                        itemHolder.packageDescriptionTextView.setText(bo.getPackageDescription());
                        itemHolder.packageDescriptionLayout.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.packageDescriptionLayout.setVisibility(View.GONE);
                    }
                    if (bo.getCustomerNickName() != null) {
                        itemHolder.customerNickNameTextView.setText(bo.getCustomerNickName());
                        itemHolder.customerNickNameLayout.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.customerNickNameLayout.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the warehouse list saved in shared preferences under WARE_HOUSE_LIST on every call. It
     * returns the name of the first hub whose id equals hubId, or "-" when nothing is stored, the
     * list is empty or no id matches. equals is called on hubId, so it must not be null.
     */
    private String getWareHouseName(String hubId) {
        WareHouseBO mWareHouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
        if (mWareHouseBO != null && mWareHouseBO.getHubList() != null && !mWareHouseBO.getHubList().isEmpty()) {
            for (HubList bo : mWareHouseBO.getHubList()) {
                if (hubId.equals(bo.getId())) {
                    return bo.getName();
                }
            }
        }
        return "-";
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Holds the views of one package row; the whole row and the view-images button both use this
     * holder as their click handler.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rootLayout;
        LinearLayout supplierLayout;
        LinearLayout supplierTrackingNumberLayout;
        LinearLayout shipperNameLayout;
        LinearLayout packageDescriptionLayout;
        LinearLayout customerNickNameLayout;
        CustomTextView tvItemName;
        CustomTextView tvTrackingNo;
        CustomTextView tvValue;
        CustomTextView tvWeight;
        CustomTextView tvQuantity;
        CustomTextView tvOrderDate;
        CustomTextView tvWarehouse;
        CustomTextView supplierNameTextView;
        CustomTextView supplierTrackingNumberTextView;
        CustomTextView shipperNameTextView;
        CustomTextView packageDescriptionTextView;
        CustomTextView customerNickNameTextView;
        Button btnViewImages;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);
            this.tvItemName = (CustomTextView) itemView.findViewById(R.id.tv_item_name);
            this.tvTrackingNo = (CustomTextView) itemView.findViewById(R.id.tv_tracking_no);
            this.tvValue = (CustomTextView) itemView.findViewById(R.id.tv_value);
            this.tvWeight = (CustomTextView) itemView.findViewById(R.id.tv_weight);
            this.tvQuantity = (CustomTextView) itemView.findViewById(R.id.tv_quantity);
            this.tvOrderDate = (CustomTextView) itemView.findViewById(R.id.tv_orderDate);
            this.tvWarehouse = (CustomTextView) itemView.findViewById(R.id.tv_warehouse);
            this.supplierNameTextView = (CustomTextView) itemView.findViewById(R.id.supplierNameTextView);
            this.supplierTrackingNumberTextView = (CustomTextView) itemView.findViewById(R.id.supplierTrackingNumberTextView);
            this.shipperNameTextView = (CustomTextView) itemView.findViewById(R.id.shipperNameTextView);
            this.btnViewImages = (Button) itemView.findViewById(R.id.btn_view_images);
            this.customerNickNameLayout = (LinearLayout) itemView.findViewById(R.id.customerNickNameLayout);
            this.customerNickNameTextView = (CustomTextView) itemView.findViewById(R.id.customerNickNameTextView);
            this.packageDescriptionLayout = (LinearLayout) itemView.findViewById(R.id.packageDescriptionLayout);
            this.packageDescriptionTextView = (CustomTextView) itemView.findViewById(R.id.packageDescriptionTextView);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
            this.supplierLayout = (LinearLayout) itemView.findViewById(R.id.supplierLayout);
            this.supplierTrackingNumberLayout = (LinearLayout) itemView.findViewById(R.id.supplierTrackingNumberLayout);
            this.shipperNameLayout = (LinearLayout) itemView.findViewById(R.id.shipperNameLayout);
            rootLayout.setOnClickListener(this);
            btnViewImages.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 while the holder has no current position, and the list
            // may have shrunk since binding, so both bounds are checked before indexing.
            int position = getAdapterPosition();
            if (position >= itemsList.size() || position < 0) {
                return;
            }
            // The entry must carry a package item. The id is fetched for both branches, though
            // only the image button uses it.
            String packageId = itemsList.get(position).getPackageItem().getId();
            switch (v.getId()) {
                // A tap on the whole row reports the position, and a tap on the image button
                // reports the package id.
                case R.id.layout_root:
                    if (clickListener != null) {
                        clickListener.onViewClick(position);
                    }
                    break;
                case R.id.btn_view_images:
                    if (getAdapterPosition() > -1 && clickListener != null) {
                        clickListener.onClickViewImage(packageId);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the hub name, count, flag and arrow of a header row; the arrow view is handed to
     * onClickHeader so the host can change it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvHub;
        TextView tvCount;
        ImageView ivFlag;
        ImageView ivArrow;
        View mParentFrame;

        public HeaderViewHolder(final View itemView) {
            super(itemView);
            this.mParentFrame = itemView.findViewById(R.id.layout_root);
            this.tvHub = (TextView) itemView.findViewById(R.id.tv_hub);
            this.tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            this.ivArrow = itemView.findViewById(R.id.iv_arrow);
            this.ivFlag = itemView.findViewById(R.id.iv_flag);
            mParentFrame.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }

    /**
     * Holder for the progress row that stands in for a null entry.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Removes the entry at pos only when pos is below the size; a negative pos throws. The
     * RecyclerView is not notified here.
     */
    public void removeItem(int pos) {
        if (itemsList.size() > pos) {
            itemsList.remove(pos);
        }
    }

    /**
     * Inserts at position and shifts later entries down; a position above the size throws. Like
     * removeItem, it leaves notifying the RecyclerView to the caller.
     */
    public void addHubItem(int position, PackagesListBO bo) {
        itemsList.add(position, bo);
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Host callbacks: onViewClick gets a package row's adapter position, onClickViewImage gets the
     * package id, and onClickHeader gets the header position, hub name and arrow view.
     */
    public interface ClickListeners {
        void onViewClick(int position);

        void onClickViewImage(String packageID);

        void onClickHeader(final int position, String hub, ImageView mArrowIcon);
    }
}
