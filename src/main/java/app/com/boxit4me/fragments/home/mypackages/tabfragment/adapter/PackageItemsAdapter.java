/*
 * Shows a paged list of package rows, each bound from the PackageItemBO inside a PackagesListBO,
 * and reports button taps through ClickListeners. The constructor attaches a scroll listener to
 * the given RecyclerView. That listener calls the OnLoadMoreListener once the last visible row is
 * within two rows of the end. It then sets isLoading, so the host must call setLoaded after each
 * page before another page is requested. Binding turns each hub id into a warehouse name from the
 * list cached in shared preferences. The tab index decides whether the action-required controls
 * show.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackageItemBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import java.util.List;

public class PackageItemsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: addItems, clearItems and the loading placeholder methods
     * change the caller's own list, and every row position indexes straight into it.
     */
    private List<PackagesListBO> itemsList;
    Context mContext;
    int total_types;
    ClickListeners clickListener;

    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Tab index from the constructor. onBindViewHolder compares it with the ordinal of
     * EnumUtils.OrderStatus.ActionRequired to decide whether the update button and action-required
     * text appear.
     */
    int mTab;

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment onLoadMore fires until the host calls setLoaded. While it is true,
     * scrolling requests nothing, so without a setLoaded call paging stops for good.
     */
    private boolean isLoading;
    private int visibleThreshold = 2;

    public PackageItemsAdapter(List<PackagesListBO> itemsList, Context context, int TabOrder, RecyclerView mRecyclerView) {
        this.itemsList = itemsList;
        this.mContext = context;
        total_types = itemsList.size();
        this.mTab = TabOrder;

        // The cast requires a LinearLayoutManager to be set on the RecyclerView before this
        // adapter is built. The manager is captured once here for every later scroll check.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Worked example: with 20 rows and row 18 the last visible, 20 <= 18 + 2 holds and
                // a load starts; with row 17 last visible, 20 <= 19 fails. isLoading is raised
                // even when no listener is set, so nothing fires again until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }


    /*Load more related implementation*/

    public void setLoaded() {
        // The host calls this after a page has been handled, so the scroll listener can request
        // the next one.
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends a page and redraws every row. Because the list is shared, the caller's reference
     * grows as well.
     */
    public void addItems(List<PackagesListBO> responseList) {
        itemsList.addAll(responseList);
        notifyDataSetChanged();
    }

    public List<PackagesListBO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Drops whatever entry is last, expected to be the null placeholder; on an empty list
        // remove(-1) throws. After removal, size() equals the index the entry had: 11 rows means
        // index 10 is removed, then notifyItemRemoved(10).
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        // A null entry stands for the loading row. If addItems runs before removeLoadingItem, the
        // null stays in the middle of the list.
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // Sends no notification, so the caller must refresh the RecyclerView before the next
        // layout pass, for example through addItems, which calls notifyDataSetChanged.
        itemsList.clear();
    }

    public PackagesListBO getItem(int index) {
        return itemsList.get(index);
    }
    /*Load more related implementation*/


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // Each layout is inflated against parent with attachToRoot false, which lets RecyclerView
        // attach it itself. An unknown viewType returns a null holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packages_content, parent, false);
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
        // The superclass result is discarded and every position is reported as VIEW_TYPE_ITEM, so
        // only ItemTypeViewHolder rows are created through this adapter.
        super.getItemViewType(position);
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, leaving the holder with whatever
        // it showed for its previous row. A null placeholder entry lands here, because
        // getPackageItem is called on it.
        try {

            PackagesListBO responseObj = itemsList.get(position);
            PackageItemBO itemObj = responseObj.getPackageItem();

            switch (holder.getItemViewType()) {
                case VIEW_TYPE_ITEM:
                    ItemTypeViewHolder viewHolder = (ItemTypeViewHolder) holder;
                    // When the row has no package item nothing is rebound, so a recycled holder
                    // keeps the previous row's text.
                    if (itemObj != null) {
                        viewHolder.tvItemName.setText(itemObj.getDescriptionC());
                        // Written as the ISO code, a space, then the price: code EUR and price
                        // 12.5 give "EUR 12.5". Weight below follows the same pattern with its
                        // unit.
                        viewHolder.tvValue.setText(itemObj.getCurrencyIsoCode() + " " + itemObj.getPriceC());
                        // Quantity is written only when it is non-empty; otherwise it is cleared.
                        if (itemObj.getQuantityC() != null && StringValidations.isNonEmpty(itemObj.getQuantityC().toString())) {
                            viewHolder.tvQuantity.setText(itemObj.getQuantityC().toString());
                        } else {
                            viewHolder.tvQuantity.setText("");
                        }
                        viewHolder.tvWeight.setText(itemObj.getChargeableWeight() + " " + itemObj.getWeightUOMC());
                        // Looks up the hub id in the cached warehouse list on every bind; an id
                        // with no match shows a dash.
                        viewHolder.tvWarehouse.setText(getWareHouseName(itemObj.getHubC()));

                        // The order date is written only when it is valid; otherwise it is cleared.
                        if (itemObj.isCreatedDateValid()) {
                            viewHolder.tvOrderDate.setText(itemObj.getCreatedDateFormat());
                        } else {
                            viewHolder.tvOrderDate.setText("");
                        }

                        viewHolder.shipperNameTextView.setText(itemObj.getShipperName());
                        viewHolder.supplierTrackingNumberTextView.setText(itemObj.getCourierTrackingNumberC());
                        viewHolder.supplierNameTextView.setText(itemObj.getShipmentServiceProvider());

                        // Both visibility states are set because holders are reused: a holder last
                        // shown with the button visible would otherwise keep it for this row.
                        if (itemObj.shouldShowViewImagesButton()) {
                            viewHolder.btnViewImages.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.btnViewImages.setVisibility(View.GONE);
                        }

                        // This relies on the tab order passed to the constructor matching the
                        // declaration order of EnumUtils.OrderStatus, since the comparison is
                        // against an ordinal.
                        if (mTab == EnumUtils.OrderStatus.ActionRequired.ordinal()) {
                            viewHolder.btnUpdate.setVisibility(View.VISIBLE);
                            viewHolder.tvActionRequired.setText(itemObj.getActionNeededC());
                            viewHolder.llActionRequired.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.btnUpdate.setVisibility(View.GONE);
                            viewHolder.llActionRequired.setVisibility(View.GONE);
                        }

                        // Only null hides the description section; an empty string still shows it
                        // with blank text. The nickname section below follows the same rule.
                        if (itemObj.getPackageDescription() != null) {
                            viewHolder.packageDescriptionTextView.setText(itemObj.getPackageDescription());
                            viewHolder.packageDescriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.packageDescriptionLayout.setVisibility(View.GONE);
                        }

                        if (itemObj.getCustomerNickName() != null) {
                            viewHolder.customerNickNameTextView.setText(itemObj.getCustomerNickName());
                            viewHolder.customerNickNameLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.customerNickNameLayout.setVisibility(View.GONE);
                        }

                    }
                    break;
                case VIEW_TYPE_LOADING:
                    LoadingViewHolder loadingVH = (LoadingViewHolder) holder;
                    loadingVH.progressBar.setIndeterminate(true);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored WareHouseBO on each call and scans its hub list for an id equal to key,
     * returning that hub's name. With no stored object, an empty list or no match, it returns a
     * dash. key.equals is called on key, so key must be non-null whenever the list has entries.
     */
    private String getWareHouseName(String key) {
        String wName = "-";
        WareHouseBO warehouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
        if (warehouseBO != null && warehouseBO.getHubList() != null && !warehouseBO.getHubList().isEmpty()) {
            for (HubList warehouse : warehouseBO.getHubList()) {
                if (key.equals(warehouse.getId())) {
                    return wName = warehouse.getName();
                }
            }
        }
        return wName;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    // --------------------------------------------------------
    //stores and recycles views as they are scrolled off screen
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView tvItemName;
        CustomTextView tvTrackingNo;
        CustomTextView tvValue;
        CustomTextView tvWeight;
        CustomTextView tvQuantity;
        CustomTextView tvWarehouse;
        CustomTextView tvOrderDate;
        CustomTextView tvActionRequired;
        CustomTextView supplierNameTextView;
        CustomTextView supplierTrackingNumberTextView;
        CustomTextView shipperNameTextView;
        Button btnViewImages;
        Button btnUpdate;
        LinearLayout customerNickNameLayout;
        CustomTextView customerNickNameTextView;
        LinearLayout packageDescriptionLayout;
        CustomTextView packageDescriptionTextView;
        LinearLayout rootLayout;
        LinearLayout llActionRequired;
        LinearLayout supplierLayout;
        LinearLayout supplierTrackingNumberLayout;
        LinearLayout shipperNameLayout;


        public ItemTypeViewHolder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tv_item_name);
            tvTrackingNo = view.findViewById(R.id.tv_tracking_no);
            tvValue = view.findViewById(R.id.tv_value);
            tvWeight = view.findViewById(R.id.tv_weight);
            tvQuantity = view.findViewById(R.id.tv_quantity);
            tvWarehouse = view.findViewById(R.id.tv_warehouse);
            tvOrderDate = view.findViewById(R.id.tv_orderDate);
            tvActionRequired = view.findViewById(R.id.action_required);
            supplierNameTextView = view.findViewById(R.id.supplierNameTextView);
            supplierTrackingNumberTextView = view.findViewById(R.id.supplierTrackingNumberTextView);
            shipperNameTextView = view.findViewById(R.id.shipperNameTextView);
            btnViewImages = view.findViewById(R.id.btn_view_images);
            btnUpdate = view.findViewById(R.id.update);
            customerNickNameLayout = view.findViewById(R.id.customerNickNameLayout);
            customerNickNameTextView = view.findViewById(R.id.customerNickNameTextView);
            packageDescriptionLayout = view.findViewById(R.id.packageDescriptionLayout);
            packageDescriptionTextView = view.findViewById(R.id.packageDescriptionTextView);
            rootLayout = view.findViewById(R.id.layout_root);
            llActionRequired = view.findViewById(R.id.ll_action_required);
            supplierLayout = view.findViewById(R.id.supplierLayout);
            supplierTrackingNumberLayout = view.findViewById(R.id.supplierTrackingNumberLayout);
            shipperNameLayout = view.findViewById(R.id.shipperNameLayout);

            // All three views share onClick, which picks the action from the tapped view's id.
            rootLayout.setOnClickListener(this);
            btnViewImages.setOnClickListener(this);
            btnUpdate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int layoutPosition = getAdapterPosition();
            int viewId = view.getId();

            // getAdapterPosition gives NO_POSITION (-1) while an update is pending, and can point
            // past the end right after removals. This range check drops such taps instead of
            // indexing out of bounds.
            if (layoutPosition >= itemsList.size() || layoutPosition < 0) {
                return;
            }

            PackagesListBO packagesBO = itemsList.get(layoutPosition);
            // The package item must be non-null for its id to be read. Both actions below need
            // clickListener to have been set through setClickListener first.
            final String packageId = packagesBO.getPackageItem().getId();

            switch (viewId) {
                case R.id.btn_view_images:
                    PackageItemsAdapter.this.clickListener.onClickViewImage(packageId);
                    break;

                case R.id.update:
                    PackageItemsAdapter.this.clickListener.onClickUpdate(packagesBO);
                    break;
            }
        }
    }

    // -------------------------------------------------------
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the spinner row; binding sets its progress bar to indeterminate.
         */
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
    // --------------------------------------------------------

    // allows clicks events to be caught
    public interface ClickListeners {
        /**
         * Receives the tapped row's whole PackagesListBO. Fired by the update button, which is
         * visible only on the action-required tab.
         */
        void onClickUpdate(PackagesListBO packagesBO);

        /**
         * Receives only the package item's id. Fired by the view-images button, which is visible
         * when shouldShowViewImagesButton is true.
         */
        void onClickViewImage(String packageId);
    }
}
