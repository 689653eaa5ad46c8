/*
 * Binds a growing list of TrackBO orders to rows and asks for more pages as the user nears the
 * end. The constructor adds a scroll listener that calls OnLoadMoreListener once and then sets
 * isLoading. The caller can append a null loading row with addLoadingItem, adds the next page with
 * addItems, and calls setLoaded to re-arm the listener. onBindViewHolder fills each header from
 * the order's TrackMainBO and builds a nested TrackItemsAdapter for the order's items, passing
 * image clicks on through ClickListeners with only the item id.
 */
package app.com.boxit4me.fragments.history.adapter;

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
import app.com.boxit4me.fragments.home.track.slidercontent.TrackItemsAdapter;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.LogUtils;
import app.com.boxit4me.utils.StringValidations;

import java.util.List;

/**
 * Paged list of the account's orders, one item_track row each. Tapping the row header opens the
 * order; the arrow expands the order's items, whose images button asks for the item's
 * attachments. A null entry in itemsList is the loading row.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder compares only
     * against VIEW_TYPE_LOADING, so any other value gets an order row.
     */
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private String TAG = getClass().getSimpleName();
    private List<TrackBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set by the scroll listener right after a request and cleared only by setLoaded; while it is
     * true, no further onLoadMore calls are made.
     */
    private boolean isLoading;
    /**
     * How close the last visible row may get to the end before the next page is requested. With 20
     * rows, the request fires once index 18 is visible, since 20 <= 18 + 2.
     */
    private int visibleThreshold = 2;
    Context mContext;
    ClickListeners clickListener;
    /**
     * The outer list this adapter drives; it is used by the scroll listener and to scroll an
     * expanded row into view.
     */
    private RecyclerView recyclerView;

    /**
     * The RecyclerView must already have a LinearLayoutManager.
     */
    public OrderHistoryAdapter(Context context, List<TrackBO> orderList, RecyclerView recView) {
        this.itemsList = orderList;
        this.mContext = context;
        this.recyclerView = recView;
        // Captured once, so the listener keeps reading this manager even if a different one is set
        // on the list later.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The count includes a null loading row if one is present, so an appended loading
                // row moves the threshold one row further.
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Stays blocked after one request until setLoaded is called.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so setLoaded is still needed before
                    // a later listener can be called.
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
     * Appends to the same list the caller passed in, then rebinds every row instead of notifying
     * just the inserted range.
     */
    public void addItems(List<TrackBO> items) {
        this.itemsList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any null loading row; changes made through it are not
     * reported to the RecyclerView.
     */
    public List<TrackBO> getItems() {
        return itemsList;
    }

    /**
     * The null entry makes getItemViewType report VIEW_TYPE_LOADING for the new last position;
     * only this one insert is notified.
     */
    public void addLoadingItem() {
        this.itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Does not notify the RecyclerView; the caller refreshes it.
     */
    public void clearItems() {
        this.itemsList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new ItemTypeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        // A null item reaches only a loading holder, given getItemViewType, but the order branch
        // still guards against a null item or a null order main.
        TrackBO item = itemsList.get(listPosition);
        if (holder instanceof ItemTypeViewHolder) {
            final ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) holder;
            TrackMainBO orderMain = item != null ? item.getOrderMain() : null;
            if (orderMain != null) {
                itemHolder.tvOrderNo.setText(mContext.getString(R.string.order) + " #: " + orderMain.getOrderAutoNumberC());
                // The tracking code is wrapped in a font color tag and parsed by Html.fromHtml. An
                // empty code leaves just the label and " #: ".
                String trackingCode = StringValidations.isNonEmpty(orderMain.getTrackingCodeC())
                        ? "<font color='#01AD40'>" + orderMain.getTrackingCodeC() + "</font>" : "";
                itemHolder.tvTrackNo.setText(Html.fromHtml(mContext.getString(R.string.tracking) + " #: " + trackingCode));
                // The date line is removed with GONE unless the order reports a valid effective
                // date.
                if (orderMain.isEffectiveDateValid()) {
                    itemHolder.tvOrderDate.setText(String.format("%s: %s", mContext.getString(R.string.receiving_date), orderMain.getEffectiveDateFormated()));
                    itemHolder.tvOrderDate.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.tvOrderDate.setVisibility(View.GONE);
                }
                if (StringValidations.isNonEmpty(orderMain.getOrderStatusC())) {
                    itemHolder.tvStatus.setText("( " + orderMain.getOrderStatusC() + " )");
                    itemHolder.tvStatus.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the status view's space in the header, while the date line
                    // below is removed with GONE.
                    itemHolder.tvStatus.setVisibility(View.INVISIBLE);
                }
            } else {
                // Holders are reused, so without this the previous order's texts would stay on the
                // row.
                itemHolder.tvOrderNo.setText("");
                itemHolder.tvTrackNo.setText("");
                itemHolder.tvOrderDate.setVisibility(View.GONE);
                itemHolder.tvStatus.setVisibility(View.INVISIBLE);
            }
            // History has no live tracking, so the row's track button stays hidden.
            itemHolder.btnTrack.setVisibility(View.GONE);

            // hasItems decides both whether the arrow shows and whether the expandable part gets
            // an adapter. Without items, a panel left open by a reused holder is closed and the
            // arrow is reset to point down.
            boolean hasItems = item != null && item.getOrderItems() != null && !item.getOrderItems().isEmpty();
            itemHolder.ivArrow.setVisibility(hasItems ? View.VISIBLE : View.INVISIBLE);
            // A new TrackItemsAdapter is built on every bind, so scrolling back to a row rebuilds
            // its nested list.
            if (hasItems)
                setUpRecycler(item.getOrderItems(), itemHolder.recyclerView);
            else {
                itemHolder.recyclerView.setAdapter(null);
                if (itemHolder.elTrack.isOpened()) {
                    itemHolder.ivArrow.setImageResource(R.drawable.ic_down);
                    itemHolder.elTrack.hide();
                }
            }

            // The listener is replaced on each bind, so listPosition is the position this holder
            // was last bound at.
            itemHolder.elTrack.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                @Override
                public void elExpandChanged(boolean isOpened) {
                    try {
                        // recyclerView here is the adapter's outer list, not the holder's nested
                        // one. Once the panel opens, the scroll waits 200 ms on a Handler of the
                        // binding thread's looper, and only exceptions thrown while scheduling are
                        // caught and logged.
                        if (isOpened && recyclerView != null)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollToPosition(listPosition);
                                }
                            }, 200);
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The order's items in the expandable part; their images button reports the item id.
     */
    private void setUpRecycler(List<TrackItemBO> items, RecyclerView itemsRecyclerView) {
        // Each call installs a fresh layout manager and item animator on the nested list.
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        TrackItemsAdapter itemsAdapter = new TrackItemsAdapter(items, mContext, itemsRecyclerView);
        itemsRecyclerView.setAdapter(itemsAdapter);
        // Only orderItemId is passed on; the position and image list that TrackItemsAdapter
        // reports are dropped.
        itemsAdapter.setClickListener(new TrackItemsAdapter.ClickListeners() {
            @Override
            public void onClickViewImage(int position, List<PackageImageBO> imagesList, String orderItemId) {
                if (clickListener != null)
                    clickListener.onClickViewImage(orderItemId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onRowClick gets the adapter position of the tapped header; onClickViewImage gets the id of
     * the order item whose images button was pressed.
     */
    public interface ClickListeners {
        void onRowClick(int position);

        void onClickViewImage(String OrderItemId);
    }

    /**
     * The header and the arrow share one click handler, which branches on the view id; the nested
     * list and the track button are only held for binding.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvOrderNo, tvTrackNo, tvStatus, tvOrderDate;
        ExpandableLayout elTrack;
        RecyclerView recyclerView;
        FrameLayout layoutHeader;
        ImageView ivArrow;
        Button btnTrack;

        ItemTypeViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tv_order_id);
            tvTrackNo = itemView.findViewById(R.id.tv_tracking_no);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvOrderDate = itemView.findViewById(R.id.tv_orderDate);
            elTrack = itemView.findViewById(R.id.el_track);
            recyclerView = itemView.findViewById(R.id.rv_items);
            layoutHeader = itemView.findViewById(R.id.layout_header);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            btnTrack = itemView.findViewById(R.id.btn_track);

            layoutHeader.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_arrow) {
                // The arrow points up while the items are shown.
                if (elTrack.isOpened()) {
                    ivArrow.setImageResource(R.drawable.ic_down);
                    elTrack.hide();
                } else {
                    ivArrow.setImageResource(R.drawable.ic_up);
                    elTrack.show();
                }
            } else if (v.getId() == R.id.layout_header) {
                // getAdapterPosition returns NO_POSITION when the row has no current adapter
                // position, for example while it is being removed; such taps are ignored.
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION)
                    clickListener.onRowClick(position);
            }
        }
    }

    /**
     * Holder for the null loading row; onBindViewHolder only makes its progress bar indeterminate.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
