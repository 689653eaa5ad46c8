/*
 * Lists tracked items for the history tabs in a RecyclerView with endless scrolling. A scroll
 * listener set up in the constructor calls OnLoadMoreListener when the user nears the end, then
 * blocks further calls until setLoaded. Callers mark the pending page with addLoadingItem, which
 * appends a null that getItemViewType turns into a spinner row, and later call removeLoadingItem
 * and addItems. Item rows show a summary, and tapping the header expands the details and scrolls
 * the list to them. Row taps go to ClickListeners.
 */
package app.com.boxit4me.fragments.history.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.track.items.TrackItemBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.DateTimeOp;
import app.com.boxit4me.utils.LogUtils;
import app.com.boxit4me.utils.StringValidations;

import java.util.List;

public class ItemHistoryAdapter extends RecyclerView.Adapter {
    /**
     * A null entry in itemsList selects VIEW_TYPE_LOADING, and any other entry selects this type.
     */
    public final int VIEW_TYPE_ITEM = 0;
    private String TAG = this.getClass().getSimpleName();
    private final int VIEW_TYPE_LOADING = 1;
    private List<TrackItemBO> itemsList;
    ClickListeners clickListener;
    int total_types;
    Context mContext;
    /**
     * True from the moment onLoadMore fires until setLoaded is called, so each trigger makes one
     * page request.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Number of positions before the end at which the next page is requested.
     */
    private int visibleThreshold = 2;
    private RecyclerView recyclerView;

    public ItemHistoryAdapter(Context context, List<TrackItemBO> list, RecyclerView recyclerView) {
        this.itemsList = list;
        this.mContext = context;
        this.recyclerView = recyclerView;
        // The list must already have a LinearLayoutManager when the adapter is built, because the
        // cast happens here once and the result is reused in every scroll callback.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Example: with 10 items and position 8 as the last visible one, 10 <= 8 + 2
                // triggers a load; with position 7 it does not.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is attached, so loading stays blocked until
                    // setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public void addItems(List<TrackItemBO> list){
        // Items are appended after the current last entry, so a loading placeholder still present
        // stays in front of them.
        itemsList.addAll(list);
        notifyDataSetChanged();
    }

    public List<TrackItemBO> getItems(){
        return itemsList;
    }

    public void removeLoadingItem(){
        // Drops the last entry whatever it is, expecting the null from addLoadingItem. On an empty
        // list the index is -1 and remove throws. After the removal, size equals the old last
        // index, which is the position reported as removed.
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem(){
        itemsList.add(null);
        // The null is the placeholder, and it is reported at its new last index.
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems(){
        // Only empties the list; the RecyclerView learns of it on a later notify call, such as the
        // one in addItems.
        itemsList.clear();
    }

    public TrackItemBO getItem(int pos){
        return itemsList.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_details, parent, false);
                return new ItemTypeViewHolder(view);
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);
        }
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {

        TrackItemBO bo = itemsList.get(listPosition);

        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) holder;
            if (bo != null) {
                // With a shipper name the label reads the from text, two spaces, then the name;
                // otherwise it shows only the from text.
                if (StringValidations.isNonEmpty(bo.getShipperNameC()))
                    itemHolder.tvOrderNo.setText(mContext.getString(R.string.from) + "  " + bo.getShipperNameC());
                else
                    itemHolder.tvOrderNo.setText(mContext.getString(R.string.from));
                itemHolder.tvType.setText(bo.getShipperTrackingNumberC());
                itemHolder.tvCharges.setText(bo.getCurrencyIsoCode() + " " + bo.getPriceC());
                // Converts the created timestamp from a pattern with milliseconds to a plain
                // year-month-day date.
                itemHolder.tvDate.setText(DateTimeOp.oneFormatToAnother(bo.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd"));
                itemHolder.tvDesc.setText(bo.getWeightC() + " " + bo.getWeightTypeC());
                // Concatenating with an empty string passes a String, so setText never treats the
                // quantity as a resource id.
                itemHolder.tvQuantity.setText("" + bo.getQuantityC());
                itemHolder.tvPkgDetails.setText(bo.getItemNameC());
                itemHolder.tvTotalValue.setText(bo.getCurrencyIsoCode() + " " + bo.getPriceC());
                itemHolder.tvValuePerUnit.setText(bo.getCurrencyIsoCode() + " " + bo.getPriceC());
            }

            // Each bind sets a new listener that replaces the old one, so it scrolls to the
            // position this row was last bound to.
            itemHolder.elTrack.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                @Override
                public void elExpandChanged(boolean isExpanded) {
                    try {
                        // recyclerView here is the adapter's list, not the row's nested
                        // recycler_view.
                        if (isExpanded && recyclerView != null) {
                            // The no-argument Handler uses the binding thread's looper, and the
                            // scroll runs 200 ms later instead of inside the expand callback.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollToPosition(listPosition);
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        LogUtils.e(getClass().getSimpleName(), e.getMessage());
                    }
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Placeholder rows only spin, and no data is bound to them.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Callbacks for row events; this adapter only ever calls onRowClick.
     */
    public interface ClickListeners {
        public void onRowClick(int position);

        public void onClickViewImage(int position, List<PackageImageBO> list);

    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvOrderNo, tvType, tvCharges, tvDate, tvDesc, tvPkgDetails, tvQuantity, tvValuePerUnit, tvTotalValue, tvStatus;
        ImageView ivArrow;
        LinearLayout layoutRoot;
        FrameLayout layoutHeader;
        RecyclerView recyclerView;
        ExpandableLayout elTrack;

        public ItemTypeViewHolder(View rowView) {
            super(rowView);

            tvOrderNo = rowView.findViewById(R.id.tv_order_id);
            tvStatus = rowView.findViewById(R.id.tv_status);
            tvType = rowView.findViewById(R.id.tv_type);
            tvCharges = rowView.findViewById(R.id.tv_charges);
            tvDate = rowView.findViewById(R.id.tv_date);
            tvDesc = rowView.findViewById(R.id.tv_description);
            tvQuantity = rowView.findViewById(R.id.tv_quantity);
            tvTotalValue = rowView.findViewById(R.id.tv_total_value);
            tvValuePerUnit = rowView.findViewById(R.id.tv_value_per_unit);
            tvPkgDetails = rowView.findViewById(R.id.tv_pkg_details);
            elTrack = rowView.findViewById(R.id.el_track);
            recyclerView = rowView.findViewById(R.id.recycler_view);
            layoutHeader = rowView.findViewById(R.id.layout_header);
            layoutRoot = rowView.findViewById(R.id.layout_root_content);
            ivArrow = rowView.findViewById(R.id.iv_arrow);


            // The header and the root row both route to onClick, which tells them apart by view
            // id.
            layoutHeader.setOnClickListener(this);
            layoutRoot.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // Without a listener both clicks are ignored, including the header's expand and
            // collapse.
            if (clickListener == null)
                return;
            switch (v.getId()) {
                case R.id.layout_root_content:
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or rebound.
                    clickListener.onRowClick(this.getAdapterPosition());
                    break;
                case R.id.layout_header:

                    // The arrow points down when collapsed and up when open, and expanding
                    // triggers the scroll set up in onBindViewHolder.
                    if (elTrack.isOpened()) {
                        ivArrow.setImageResource(R.drawable.ic_down);
                        elTrack.hide();
                    } else {
                        ivArrow.setImageResource(R.drawable.ic_up);
                        elTrack.show();
                    }

                    break;
            }
        }


    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
