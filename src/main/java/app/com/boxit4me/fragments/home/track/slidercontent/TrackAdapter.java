/*
 * Lists tracked orders in a RecyclerView with endless scrolling, and each row expands to show its
 * items in a nested list. A scroll listener set up in the constructor asks an OnLoadMoreListener
 * for more data when the last visible row comes within visibleThreshold of the end, then stays
 * quiet until setLoaded is called. The caller marks a pending page with addLoadingItem, which
 * appends a null entry shown as a progress row, and later calls removeLoadingItem and addItems.
 * Header, tracking and nested image taps are forwarded to a single ClickListeners instance.
 */
package app.com.boxit4me.fragments.home.track.slidercontent;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.track.items.TrackBO;
import app.com.boxit4me.fragments.home.track.items.TrackItemBO;
import app.com.boxit4me.fragments.home.track.items.TrackMainBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.LogUtils;
import app.com.boxit4me.utils.StringValidations;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter {

    private List<TrackBO> itemsList;
    /**
     * View type 0 stands for a real TrackBO; getItemViewType chooses it for every non-null entry.
     */
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set when a load is requested and cleared only by setLoaded, so a burst of scroll events
     * triggers a single request.
     */
    private boolean isLoading;
    Context mContext;
    int total_types;
    private String TAG = getClass().getSimpleName();
    ClickListeners clickListener;
    private TrackItemsAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * The number of rows from the end at which a load starts.
     */
    private int visibleThreshold = 2;

    public TrackAdapter(Context context, List<TrackBO> orderList, RecyclerView recView) {
        this.itemsList = orderList;
        this.mContext = context;
        this.recyclerView = recView;
        // The RecyclerView must already have a LinearLayoutManager. It is read once here, and the
        // cast fails for any other manager.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView
                .getLayoutManager();
        this.recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // For example, with 20 rows and row 18 as the last visible one, 20 <= 18 +
                        // 2, so a load is requested; with row 17 last visible, no load is
                        // requested.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener exists, so loading stays blocked until
                            // setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListener orderListFragment) {
        this.mOnLoadMoreListener = orderListFragment;
    }

    public void addItems(List<TrackBO> items) {
        this.itemsList.addAll(items);
        // Full refresh; the list is the same reference the constructor received, so the caller's
        // list grows as well.
        notifyDataSetChanged();
    }

    public List<TrackBO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Expects the last entry to be the null loading row and throws on an empty list. With 11
        // entries and the loader at index 10, the removal leaves a size of 10, which is the index
        // notified.
        this.itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        this.itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // There is no notify call here, so the caller must refresh the view after clearing.
        this.itemsList.clear();
    }

    public TrackBO getItem(int pos) {
        return this.itemsList.get(pos);
    }
    // Create new views
    // (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_track, parent, false);
                return new ItemTypeViewHolder(view);
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);
        }
        // Not reached for types from getItemViewType, which returns only 0 or 1.
        return null;
    }

    /**
     * Here the logic to decide if it will be a normal row or an progress bar
     * row
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder added by addLoadingItem.
        return (itemsList.get(position) == null) ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    // Replace the contents of a view
    // (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int listPosition) {
        // Null for the loading row, in which case orderMain stays null.
        TrackBO item = itemsList.get(listPosition);
        TrackMainBO orderMain = null;
        if (item != null) {
            orderMain = item.getOrderMain();
        }
        if (holder instanceof ItemTypeViewHolder) {
            final ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) holder;
            if (orderMain != null) {
                itemHolder.tvOrderNo.setText(mContext.getString(R.string.order) + " #: " + orderMain.getOrderAutoNumberC());
                String url="";
                if (orderMain.getTrackingCodeC() != null && !orderMain.getTrackingCodeC().isEmpty()){
                    // The code is wrapped in green underlined HTML for Html.fromHtml below. With
                    // no code, only the label shows, and the button and status are hidden with
                    // INVISIBLE, which keeps their space in the row.
                    url = "<font color='#01AD40'><u>" + orderMain.getTrackingCodeC() + "</u></font>";
                    itemHolder.btnTrack.setVisibility(View.VISIBLE);
                    itemHolder.tvStatus.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.btnTrack.setVisibility(View.INVISIBLE);
                    itemHolder.tvStatus.setVisibility(View.INVISIBLE);
                }
                itemHolder.tvTrackNo.setText(Html.fromHtml(mContext.getString(R.string.tracking) + " #: " + url));

                // Cleared otherwise, so that a recycled holder does not keep the previous order's
                // date.
                if (orderMain.isEffectiveDateValid())
                    itemHolder.tvOrderDate.setText(String.format("%s: %s", mContext.getString(R.string.receiving_date), orderMain.getEffectiveDateFormated()));
                else
                    itemHolder.tvOrderDate.setText("");

                if (StringValidations.isNonEmpty(orderMain.getTrackingStatusC())) {
                    itemHolder.tvStatus.setText("( " + orderMain.getTrackingStatusC() + " )");
                } else {
                    // The fallback text whenever the status is empty.
                    itemHolder.tvStatus.setText("( In Transit )");
                }
            }
            if (itemHolder.recyclerView != null) {
                // A fresh TrackItemsAdapter is built on every bind; clearing the adapter otherwise
                // keeps a recycled row from showing another order's items.
                if (item != null && item.getOrderItems() != null && !item.getOrderItems().isEmpty())
                    setUpRecycler(item.getOrderItems(), itemHolder.recyclerView);
                else
                    itemHolder.recyclerView.setAdapter(null);
            }
            itemHolder.elTrack.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                @Override
                public void elExpandChanged(boolean isOpened) {
                    try {
                        // Scrolls the adapter's own list, not the nested one, to the position
                        // captured at bind time, 200 ms after the row opens. Handler() binds to
                        // the current thread's looper, which is the UI thread during binding.
                        if (isOpened && recyclerView != null)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollToPosition(listPosition);
                                }
                            }, 200);
                    } catch (Exception e) {
                        LogUtils.e(getClass().getSimpleName(), e.getMessage());
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvOrderNo, tvTrackNo, tvStatus, tvOrderDate;
        ExpandableLayout elTrack;
        RecyclerView recyclerView;
        FrameLayout rootLayout;
        ImageView ivArrow;
        Button btnTrack;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_id);
            tvTrackNo = itemView.findViewById(R.id.tv_tracking_no);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tv_orderDate);
            elTrack = itemView.findViewById(R.id.el_track);
            recyclerView = itemView.findViewById(R.id.rv_items);
            rootLayout = itemView.findViewById(R.id.layout_header);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            btnTrack = itemView.findViewById(R.id.btn_track);

            tvTrackNo.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
            btnTrack.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, every tap is ignored, including the header tap that expands and
            // collapses the row.
            if (clickListener == null) return;
            switch (v.getId()) {
                case R.id.tv_tracking_no:
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                    // removed or the data changed before the next layout.
                    clickListener.onViewDetails(getAdapterPosition());
                    break;
                case R.id.layout_header:
                    // Toggles the section and swaps the arrow to match its new state.
                    if (elTrack.isOpened()) {
                        ivArrow.setImageResource(R.drawable.ic_down);
                        elTrack.hide();
                    } else {
                        ivArrow.setImageResource(R.drawable.ic_up);
                        elTrack.show();
                    }
                    break;
                case R.id.btn_track:
                    clickListener.onClickTrack(getAdapterPosition());
                    break;
            }
        }
    }

    private void setUpRecycler(List<TrackItemBO> items, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // mAdapter holds only the most recently created nested adapter, so setListener must run
        // right after that adapter is built.
        mAdapter = new TrackItemsAdapter(items, mContext, recyclerView);
        recyclerView.setAdapter(mAdapter);
        setListener();
    }

    private void setListener() {
        // Forwards image taps from the nested items to the outer listener; the check happens at
        // tap time, so a listener set later still receives them.
        mAdapter.setClickListener((pos, images, url) -> {
            if (clickListener != null) {
                clickListener.onClickViewImage(pos, images, url);
            }
        });
    }

    /**
     * Applies to every row and every nested adapter, because each check reads this field when a
     * tap happens.
     */
    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Includes the null loading row when one is present.
        return itemsList.size();
    }

    public interface ClickListeners {
        void onRowClick(int position);

        void onViewDetails(int adapterPosition);

        void onClickTrack(int pos);

        void onClickViewImage(int position, List<PackageImageBO> orderImages, String url);
    }
}
