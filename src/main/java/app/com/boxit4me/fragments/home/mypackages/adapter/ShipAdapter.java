/*
 * Shows a paged list of shipments whose rows expand to show their orders. Paging follows the same
 * scheme as the other list adapters here. A null entry is the loading row, and a scroll listener
 * calls onLoadMore near the end and blocks repeats until setLoaded is called. Tapping a row header
 * toggles its expandable section and arrow icon. When a section opens, the list scrolls to that
 * row after a short delay, using the RecyclerView kept from the constructor.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.ordersummary.ShipBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.LogUtils;
import app.com.boxit4me.utils.customviews.CustomTextView;

import java.util.List;

public class ShipAdapter extends RecyclerView.Adapter {

    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int total_types;
    Context mContext;
    ClickListeners clickListener;
    private List<ShipBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of rows from the end at which the next page is requested; with 10 rows, a last
     * visible index of 8 triggers the request.
     */
    private int visibleThreshold = 2;
    private RecyclerView recyclerView;

    public ShipAdapter(List<ShipBO> itemsList, Context mContext, RecyclerView recyclerView) {
        super();
        this.itemsList = itemsList;
        this.mContext = mContext;
        total_types = itemsList.size();

        // The RecyclerView must already have a LinearLayoutManager set, because the scroll
        // listener casts to it and reads it on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
        this.recyclerView = recyclerView;
    }

    /**
     * Re-enables the scroll trigger after a page load finishes.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void addItems(List<ShipBO> results) {
        itemsList.addAll(results);
        notifyDataSetChanged();
    }

    public List<ShipBO> getItems() {
        return itemsList;
    }

    /**
     * Removes the trailing null placeholder; reporting the new size as the removed position equals
     * the old last index.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * Appends null, which getItemViewType turns into the spinner row.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Sends no change notification, so the caller must refresh the view after clearing.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public ShipBO getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemTypeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ship, viewGroup, false);
                return new ItemTypeViewHolder(itemTypeView);
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
                return new LoadingViewHolder(loadingView);
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {
        ShipBO obj = itemsList.get(listPosition);

        if (holder instanceof ItemTypeViewHolder) {
            ItemTypeViewHolder genericViewHolder = (ItemTypeViewHolder) holder;

            genericViewHolder.tvOrderID.setText(obj.getOrderID());
            genericViewHolder.tvOrders.setText("XX65165419 \n XX65165419");
            // A new listener replaces the previous one on each bind, so a recycled holder scrolls
            // to the position it was last bound to.
            genericViewHolder.elOrderID.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                @Override
                public void elExpandChanged(boolean isExpanded) {
                    try {
                        if (isExpanded) {
                            if (recyclerView != null) {
                                // Schedules on the binding thread's looper and scrolls 200 ms
                                // after the expand signal. If that position has since been
                                // removed, the scroll may target a different row or an index past
                                // the end.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.smoothScrollToPosition(listPosition);
                                    }
                                }, 200);
                            }
                        }
                    } catch (Exception ex) {
                        // Only the exception message is logged; the expand itself is not undone.
                        LogUtils.e(getClass().getSimpleName(), ex.getMessage());
                    }
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public interface ClickListeners {
        void onEditClick(int position);
    }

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
     * The header tap toggles the expandable section; expanding it also sets off the scroll-to-row
     * listener attached in onBindViewHolder.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomTextView tvOrderID, tvOrders;

        ExpandableLayout elOrderID;
        LinearLayout elOrderHeader;
        ImageButton ibArrow;

        public ItemTypeViewHolder(View view) {
            super(view);

            tvOrderID = (CustomTextView) view.findViewById(R.id.tv_orderid);
            tvOrders = (CustomTextView) view.findViewById(R.id.tv_order_id);
            ibArrow = (ImageButton) view.findViewById(R.id.iv_arrow);
            elOrderHeader = (LinearLayout) view.findViewById(R.id.el_order_header);
            elOrderID = (ExpandableLayout) view.findViewById(R.id.el_orderid);

            elOrderHeader.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.el_order_header:
                    // The arrow points down when closed and up when open, matching the state after
                    // the toggle.
                    if (elOrderID.isOpened()) {
                        ibArrow.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_down));
                        elOrderID.hide();
                    } else {
                        ibArrow.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_up));
                        elOrderID.show();
                    }

                    break;
            }
        }
    }
}
