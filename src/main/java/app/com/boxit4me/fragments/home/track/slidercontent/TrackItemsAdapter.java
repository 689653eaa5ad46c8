/*
 * Feeds a RecyclerView with shipment item rows from a list it shares with the caller, and asks for
 * the next page when the user scrolls near the end. The scroll listener set up in the constructor
 * calls the registered OnLoadMoreListener. It then sends no further requests until setLoaded is
 * called, so the cycle is: the listener fires, the caller appends with addItems, then calls
 * setLoaded to re-arm it. Each bound row shows name, price, quantity, weight, the warehouse name
 * from the cached warehouse list, and the tracking number. When images exist, a button reports the
 * row to the ClickListeners set through setClickListener.
 */
package app.com.boxit4me.fragments.home.track.slidercontent;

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
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.track.items.TrackItemBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import java.util.List;

public class TrackItemsAdapter extends RecyclerView.Adapter{

    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    Context mContext;
    int total_types;
    /**
     * True from the moment onLoadMore is triggered until setLoaded is called; while true,
     * scrolling triggers nothing more.
     */
    private boolean isLoading;
    private List<TrackItemBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * How many rows before the end the last visible row may be when loading starts.
     */
    private int visibleThreshold =2;
    ClickListeners clickListener;
    private List<PackageImageBO> imagesList;

    /**
     * The list is stored by reference, so addItems, clearItems and the loading-row methods change
     * the caller's list too. The RecyclerView must already have a LinearLayoutManager; any other
     * manager type fails the cast below.
     */
    public TrackItemsAdapter(List<TrackItemBO> itemList, Context context, RecyclerView recyclerView) {
        this.itemsList = itemList;
        this.mContext = context;
        total_types = itemList.size();
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int        totalItemCount   = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
               // Example: with 10 rows and threshold 2, last visible index 8 gives 10 <= 10, so
               // loading starts; index 7 gives 10 <= 9, so it does not.
               if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set whether or not a listener is registered, so no further trigger happens
                    // until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    /**
     * notifyDataSetChanged redraws all rows, not only the appended ones.
     */
    public void addItems( List<TrackItemBO> items){
        itemsList.addAll(items);
        notifyDataSetChanged();
    }

    public List<TrackItemBO> getItems(){
        return itemsList;
    }

    /**
     * Removes whatever entry is last, which is the null placeholder when paired with
     * addLoadingItem; the list must not be empty. After removal, size() equals the removed index,
     * which is why it is passed to notifyItemRemoved.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * Appends a null entry as the placeholder row and notifies its index, the new size minus one.
     */
    public void addLoadingItem(){
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * No notify call is made here; the RecyclerView keeps showing the old rows until a later
     * notify, such as the one in addItems.
     */
    public void clearItems(){
        itemsList.clear();
    }

    public TrackItemBO getItem(int position) {

        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View viewItemType = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_track_content, parent, false);
                return new ItemTypeViewHolder(viewItemType);
            case VIEW_TYPE_LOADING:
                View loadingItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(loadingItemView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The super result is discarded and every position reports VIEW_TYPE_ITEM. So
        // onCreateViewHolder inflates item_track_content each time, and a null placeholder goes
        // through the item branch below, where the null check skips all setters.
        super.getItemViewType(position);
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so one bad row does not crash the
        // list.
        try {
            TrackItemBO item = itemsList.get(position);
            if (holder instanceof ItemTypeViewHolder) {
               ItemTypeViewHolder itemViewHolder = (ItemTypeViewHolder) holder;
               if(item != null){
                   itemViewHolder.tvItemName.setText(item.getItemNameC());
                   // Currency code and price are joined with one space; weight and its unit are
                   // joined the same way below.
                   itemViewHolder.tvValue.setText(item.getCurrencyIsoCode() + " " + item.getPriceC());
                   itemViewHolder.tvQuantity.setText(String.valueOf(item.getQuantityC()));
                   itemViewHolder.tvWeight.setText(item.getChargeableWeight() + " " + item.getWeightTypeC());
                   itemViewHolder.tvWarehouse.setText(getWareHouseName(item.getHubC()));
                   // When the number is empty the view is cleared.
                   if(StringValidations.isNonEmpty(item.getShipperTrackingNumberC())){
                       itemViewHolder.tvTrackingNoItem.setText(mContext.getString(R.string.tracking) + " #: "+item.getShipperTrackingNumberC());
                   }else{
                       itemViewHolder.tvTrackingNoItem.setText("");
                   }
                   // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
                   if(item.isImageAvailable()){
                       itemViewHolder.btnViewImages.setVisibility(View.VISIBLE);
                   }else{
                       itemViewHolder.btnViewImages.setVisibility(View.GONE);
                   }
               }
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Maps a hub id to its name from the cached warehouse list. Returns "-" when the cache is
     * missing or empty, or no id matches. A null hubC matches no id.
     */
    private String getWareHouseName(String hubC) {
        // Read from shared preferences on each call, so every bound row repeats the lookup.
        WareHouseBO warehouseBO = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST);
        if(warehouseBO != null && warehouseBO.getHubList() != null && !warehouseBO.getHubList().isEmpty()){
            for(HubList obj: warehouseBO.getHubList()){
                if(hubC != null && hubC.equals(obj.getId())){
                    return obj.getName();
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
     * Binds the item row's views and routes clicks; the root layout and the image button both
     * register this holder as their click listener.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView tvItemName,tvTrackingNo, tvValue, tvWeight, tvQuantity, tvWarehouse, tvTrackingNoItem;
        Button btnViewImages;
        LinearLayout rootLayout;
        public ItemTypeViewHolder(View itemView) {
            super(itemView);
            tvItemName = (CustomTextView) itemView.findViewById(R.id.tv_item_name);
            tvTrackingNo = (CustomTextView) itemView.findViewById(R.id.tv_tracking_no);
            tvTrackingNoItem = (CustomTextView) itemView.findViewById(R.id.tv_tracking_no_item);
            tvValue = (CustomTextView) itemView.findViewById(R.id.tv_value);
            tvWeight = (CustomTextView) itemView.findViewById(R.id.tv_weight);
            tvQuantity = (CustomTextView) itemView.findViewById(R.id.tv_quantity);
            tvWarehouse = (CustomTextView) itemView.findViewById(R.id.tv_warehouse);
            btnViewImages = (Button) itemView.findViewById(R.id.btn_view_images);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
            rootLayout.setOnClickListener(this);
            btnViewImages.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the image button id is handled, so clicks on the root layout reach this switch
            // and do nothing.
            switch (view.getId()){
                case R.id.btn_view_images:
                    int viewPos = getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder is being removed or the data
                    // changed before layout. A null placeholder row has no images to show.
                    if(viewPos > -1 && getItem(viewPos) != null) {
                        // clickListener must have been set through setClickListener before any
                        // click reaches here.
                        clickListener.onClickViewImage(viewPos, getItem(viewPos).getOrderImages(), getItem(viewPos).getId());
                    }
                    break;
            }
        }
    }

    /**
     * Holds the progress bar that onBindViewHolder sets to indeterminate.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the clicked row position, that order's images and the order id.
     */
    public interface ClickListeners {
        void onClickViewImage(int position, List<PackageImageBO> imagesList, String orderId);
    }
}
