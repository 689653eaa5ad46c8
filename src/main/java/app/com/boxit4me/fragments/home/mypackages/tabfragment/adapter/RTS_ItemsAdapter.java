/*
 * Shows the packages that are ready to ship as a paged, scrollable list of selectable rows. Each
 * row is filled from a PackagesListBO and its PackageItemBO. The warehouse name comes from a hub
 * list stored in shared preferences. A scroll listener added in the constructor calls onLoadMore
 * once the user nears the end of the list, and no further call is made until the owner calls
 * setLoaded. Row clicks, checkbox changes, image-button taps and selectAll are all passed to the
 * ClickListeners that the owner sets with setClickListener.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import java.util.List;

/**
 * Rows are backed directly by itemsList: position i shows itemsList.get(i), and getItemCount is
 * its size.
 */
public class RTS_ItemsAdapter extends RecyclerView.Adapter {
    /**
     * Type 0 is a package row and type 1 is a loading spinner row.
     */
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Set by the scroll listener when it asks for a page and cleared only by setLoaded; while it
     * is true, further scrolling requests nothing.
     */
    private boolean isLoading;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private int visibleThreshold = 2;
    /**
     * The caller's own list, kept by reference and changed in place; it may hold a null
     * placeholder added by addLoadingItem.
     */
    private List<PackagesListBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    Context mContext;
    int total_types;
    /**
     * Must be set through setClickListener before any row click, checkbox change or selectAll
     * call, because each of these calls it without a null check.
     */
    ClickListeners clickListener;

    public RTS_ItemsAdapter(List<PackagesListBO> itemsList, Context mContext, RecyclerView recyclerView) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        total_types = this.itemsList.size();
        // The RecyclerView must already use a LinearLayoutManager; any other manager type throws
        // ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example with threshold 2: 20 items with last visible position 18 gives 20 <= 20,
                // so a load starts; at position 17, 20 <= 19 fails and nothing happens.
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Ask for the next page once the end of the list is within the threshold
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so requests stay blocked until
                    // setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Re-arms the scroll trigger; call it once the requested page has been handled.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends to the shared list and refreshes every row, not just the new ones.
     */
    public void addItems(List<PackagesListBO> items) {
        this.itemsList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made through it reach the adapter without any change
     * notification.
     */
    public List<PackagesListBO> getItems() {
        return itemsList;
    }

    /**
     * Assumes the last element is the placeholder from addLoadingItem; an empty list throws.
     * Example: with size 11, index 10 is removed and notifyItemRemoved(10) is sent, since the new
     * size equals the removed index.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * A null entry stands for the spinner row and is inserted at the index it now occupies.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);

    }

    /**
     * Sends no change notification, so the shown rows stay until the next notify, such as the one
     * in addItems.
     */
    public void clearItems() {
        this.itemsList.clear();
    }

    public PackagesListBO getItem(int position) {
        return itemsList.get(position);
    }

    /**
     * Inflates a package row or a loading row by view type; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View commonItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ready_to_ship, parent, false);
                return new ItemTypeViewHolder(commonItem);

            case VIEW_TYPE_LOADING:
                View loadingItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(loadingItem);

            default:
                return null;
        }
    }

    /**
     * Reports VIEW_TYPE_ITEM for every position, whatever the entry holds, so onCreateViewHolder
     * always builds package rows.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return VIEW_TYPE_ITEM;
    }

    /**
     * The whole body is inside the try, so an exception stops binding at the failing step, and the
     * row's later views keep the values left from the item the holder showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {

            PackagesListBO packagesListBO = itemsList.get(position);
            PackageItemBO packageItemBO = packagesListBO.getPackageItem();

            if (holder instanceof ItemTypeViewHolder) {
                ItemTypeViewHolder viewHolder = (ItemTypeViewHolder) holder;
                // When the package item is null, the row keeps whatever the holder last displayed.
                if (packageItemBO != null) {
                    viewHolder.tvItemName.setText(packageItemBO.getDescriptionC());
                    // A non-empty tracking number is shown as the localized tracking label, then "
                    // #: ", then the number.
                    if (StringValidations.isNonEmpty(packageItemBO.getCourierTrackingNumberC()))
                        viewHolder.tvTrackingNo.setText(mContext.getString(R.string.tracking) + " #: " + packageItemBO.getCourierTrackingNumberC());
                    else
                        viewHolder.tvTrackingNo.setText("");
                    // Currency code and price are joined with a space.
                    viewHolder.tvValue.setText(packageItemBO.getCurrencyIsoCode() + " " + packageItemBO.getPriceC());
                    if (StringValidations.isNonEmpty(packageItemBO.getQuantityC().toString()))
                        viewHolder.tvQuantity.setText(packageItemBO.getQuantityC().toString());
                    viewHolder.tvWeight.setText(packageItemBO.getChargeableWeight() + " " + packageItemBO.getWeightUOMC());
                    viewHolder.tvWarehouse.setText(getWareHouseName(packageItemBO.getHubC()));

                    viewHolder.shipperNameTextView.setText(packageItemBO.getShipperName());
                    viewHolder.supplierTrackingNumberTextView.setText(packageItemBO.getCourierTrackingNumberC());
                    viewHolder.supplierNameTextView.setText(packageItemBO.getShipmentServiceProvider());

                    if (packageItemBO.shouldShowViewImagesButton()) {
                        viewHolder.btnViewImages.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btnViewImages.setVisibility(View.GONE);
                    }

                    // CheckBox.setChecked calls the listener from the constructor whenever the
                    // state changes, so binding can itself send onCheckedChanged to clickListener.
                    if (packageItemBO.isCbSelected()) {
                        viewHolder.cbJoinShipment.setChecked(true);
                    } else {
                        viewHolder.cbJoinShipment.setChecked(false);

                    }
                    if (packageItemBO.isCreatedDateValid()) {
                        viewHolder.tvOrderDate.setText(packageItemBO.getCreatedDateFormat());
                    } else {
                        viewHolder.tvOrderDate.setText("");
                    }

                    // Only null hides the section; an empty description still shows the layout
                    // with empty text.
                    if (packageItemBO.getPackageDescription() != null) {
                        viewHolder.packageDescriptionTextView.setText(packageItemBO.getPackageDescription());
                        viewHolder.packageDescriptionLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.packageDescriptionLayout.setVisibility(View.GONE);
                    }

                    if (packageItemBO.getCustomerNickName() != null) {
                        viewHolder.customerNickNameTextView.setText(packageItemBO.getCustomerNickName());
                        viewHolder.customerNickNameLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.customerNickNameLayout.setVisibility(View.GONE);
                    }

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
     * Reads the stored warehouse object on every call and scans its hubs in order for a matching
     * id. It returns "-" when nothing is stored, the hub list is null or empty, or no hub matches.
     * hubId must be non-null because it is the receiver of equals.
     */
    private String getWareHouseName(String hubId) {
        WareHouseBO wareHouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
        if (wareHouseBO == null || wareHouseBO.getHubList() == null || wareHouseBO.getHubList().isEmpty()) {
            return "-";
        }

        for (HubList hubBO : wareHouseBO.getHubList()) {
            if (hubId.equals(hubBO.getId())) {
                return hubBO.getName();
            }
        }
        return "-";
    }


    /**
     * Looks up its views once per holder. Root and image-button clicks go to onClick, and checkbox
     * changes go to their own listener. All of them resolve the item from the holder's current
     * adapter position.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView tvItemName, tvTrackingNo, tvOrderDate, tvValue, tvWeight, tvQuantity, tvWarehouse;
        Button btnViewImages;
        CheckBox cbJoinShipment;
        CustomTextView supplierNameTextView, supplierTrackingNumberTextView, shipperNameTextView;
        LinearLayout customerNickNameLayout;
        CustomTextView customerNickNameTextView;
        LinearLayout packageDescriptionLayout;
        CustomTextView packageDescriptionTextView;


        LinearLayout rootLayout;

        public ItemTypeViewHolder(View convertView) {
            super(convertView);

            tvItemName = (CustomTextView) convertView.findViewById(R.id.tv_item_name);
            tvTrackingNo = (CustomTextView) convertView.findViewById(R.id.tv_tracking_no);
            tvOrderDate = (CustomTextView) convertView.findViewById(R.id.tv_orderDate);
            tvValue = (CustomTextView) convertView.findViewById(R.id.tv_value);
            tvWeight = (CustomTextView) convertView.findViewById(R.id.tv_weight);
            tvQuantity = (CustomTextView) convertView.findViewById(R.id.tv_quantity);
            tvWarehouse = (CustomTextView) convertView.findViewById(R.id.tv_warehouse);
            btnViewImages = (Button) convertView.findViewById(R.id.btn_view_images);
            cbJoinShipment = (CheckBox) convertView.findViewById(R.id.cb_joinshipment);
            supplierNameTextView = (CustomTextView) convertView.findViewById(R.id.supplierNameTextView);
            supplierTrackingNumberTextView = (CustomTextView) convertView.findViewById(R.id.supplierTrackingNumberTextView);
            shipperNameTextView = (CustomTextView) convertView.findViewById(R.id.shipperNameTextView);
            customerNickNameLayout = (LinearLayout) convertView.findViewById(R.id.customerNickNameLayout);
            customerNickNameTextView = (CustomTextView) convertView.findViewById(R.id.customerNickNameTextView);
            packageDescriptionLayout = (LinearLayout) convertView.findViewById(R.id.packageDescriptionLayout);
            packageDescriptionTextView = (CustomTextView) convertView.findViewById(R.id.packageDescriptionTextView);


            rootLayout = (LinearLayout) convertView.findViewById(R.id.layout_root);
            rootLayout.setOnClickListener(this);
            btnViewImages.setOnClickListener(this);
            cbJoinShipment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current position, so the bounds check skips the callback in that case.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < itemsList.size())
                        clickListener.onCheckedChanged(itemsList.get(position), isChecked);
                }
            });
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position < itemsList.size() && position >= 0) {
                PackagesListBO packagesListBO = itemsList.get(position);

                String packageId;
                // Read before the switch, so both click cases need a non-null package item.
                packageId = packagesListBO.getPackageItem().getId();
                switch (view.getId()) {
                    case R.id.layout_root:
                        // Reports the opposite of the box's current state as the new join value
                        // but does not toggle the box; for example, an unchecked box yields
                        // onViewClick(item, true).
                        if (cbJoinShipment != null)
                            clickListener.onViewClick(packagesListBO, !cbJoinShipment.isChecked());

                        break;
                    case R.id.btn_view_images:
                        clickListener.onClickViewImage(packageId);
                        break;
                }
            }
        }
    }


    /**
     * Holds the spinner shown in a loading row.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Passes the live backing list itself, including any null placeholder, to the listener.
     */
    public void selectAll() {
        clickListener.onSelectAll(itemsList);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks the owning screen implements to act on row clicks, join-checkbox changes, image
     * requests and select-all.
     */
    public interface ClickListeners {

        /**
         * isjoined is the inverse of the checkbox state at click time.
         */
        void onViewClick(PackagesListBO packagesListBO, boolean isjoined);

        /**
         * isjoined is the checkbox's new state.
         */
        void onCheckedChanged(PackagesListBO packagesListBO, boolean isjoined);

        void onClickViewImage(String packageId);

        void onSelectAll(List<PackagesListBO> itemsList);
    }
}
