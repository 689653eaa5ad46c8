/*
 * Lists packages grouped by hub as collapsible header rows, each holding a nested RecyclerView
 * driven by an RTS_ItemsAdapter over that hub's sorted packages. A scroll listener on the outer
 * list pages in more headers through OnLoadMoreListener, with isLoading blocking repeats until
 * setLoaded. A null header entry renders as a spinner row. Check, row, select-all and image events
 * from each nested adapter are forwarded to this adapter's ClickListeners along with the nested
 * adapter itself, so the host can refresh it through notifyNestedAdapter.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesHeaderBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.items.KotlinHelperFunctions;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.LogUtils;

import com.haipq.android.flagkit.FlagImageView;

import java.util.List;

/**
 * this adapter is used for parent items of recycler view
 */

public class RTS_Adapter extends RecyclerView.Adapter {

    private final List<PackagesHeaderBO> itemsList;
    /**
     * The outer list this adapter serves. The scroll listener is added to it, and opened rows are
     * scrolled into view on it.
     */
    private final RecyclerView recyclerView;
    Context mContext;
    int total_types;
    ClickListeners clickListener;

    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final String TAG = getClass().getSimpleName();
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set when a page is requested and cleared only by setLoaded, so at most one request is
     * outstanding at a time.
     */
    private boolean isLoading;
    private final int visibleThreshold = 2;

    public RTS_Adapter(Context context, List<PackagesHeaderBO> itemsList, RecyclerView mRecyclerView) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.recyclerView = mRecyclerView;

        // Requires a LinearLayoutManager to be set on the list before construction; it is captured
        // once for the scroll checks.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 10 headers and header 8 the last visible, 10 <= 8 + 2 holds and a
                // page is requested. The flag is raised even when no listener is set.
                if (!isLoading) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            }
        });

    }

    /*Load more related implementation*/

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends a page of headers to the shared list and rebinds every visible row, which also
     * rebuilds their nested adapters.
     */
    public void addItems(List<PackagesHeaderBO> responseList) {
        itemsList.addAll(responseList);
        notifyDataSetChanged();
    }

    public List<PackagesHeaderBO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Removes the last entry, expected to be the null spinner header; on an empty list
        // remove(-1) throws. notifyItemRemoved gets the new size, which is the index the entry
        // had.
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        // The null makes getItemViewType report VIEW_TYPE_LOADING for this last position, so a
        // spinner row appears.
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // Sends no notification, so the caller must refresh the view itself.
        itemsList.clear();
    }

    public PackagesHeaderBO getItem(int index) {
        return itemsList.get(index);
    }
    /*Load more related implementation*/


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packages, parent, false);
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
        // Null entries become spinner rows; every other position is an expandable hub header.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {

        PackagesHeaderBO responseHeaderObj = itemsList.get(listPosition);
        // the loading row holds a null header
        List<PackagesListBO> responseObj = responseHeaderObj != null ? responseHeaderObj.getPackagesList() : null;

        switch (holder.getItemViewType()) {

            case VIEW_TYPE_ITEM:
                ItemTypeViewHolder viewHolder = (ItemTypeViewHolder) holder;
                // Holders are recycled, so each bind starts collapsed with the down arrow, even if
                // the holder was expanded for another header.
                if (viewHolder.elTrack.isOpened()) {
                    viewHolder.elTrack.hide();
                }
                viewHolder.ivArrow.setImageResource(R.drawable.ic_down);
                if (responseHeaderObj != null) {
                    viewHolder.tvHub.setText(responseHeaderObj.getHub());
                    // The count is the size of the header's package list, turned into text by
                    // concatenation, so getPackagesList must return a list here.
                    viewHolder.tvCount.setText(responseObj.size() + "");
                    viewHolder.ivFlag.setCountryCode(responseHeaderObj.getFlagIcon());
                    if (viewHolder.recyclerView != null) {
                        setUpRecycler(responseObj, viewHolder.recyclerView);
                    }
                }
                // Each bind replaces the listener from the holder's previous bind. listPosition is
                // captured now, so the delayed scroll goes to the position the row had at bind
                // time. Inside this listener, recyclerView is the outer list field, not the
                // holder's nested list.
                viewHolder.elTrack.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                    @Override
                    public void elExpandChanged(boolean isOpened) {
                        try {
                            if (isOpened && recyclerView != null) {
                                // Handler() uses the calling thread's looper, which is the main
                                // thread during binding. The scroll runs 200 ms after the row
                                // reports that it opened.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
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
                break;

            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingVH = (LoadingViewHolder) holder;
                loadingVH.progressBar.setIndeterminate(true);
                break;
        }
    }

    private void setUpRecycler(List<PackagesListBO> itemList, RecyclerView rv) {
        // A fresh layout manager and nested adapter over the sorted list are built on every bind.
        // Anything held only by the holder's previous nested adapter is dropped.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setItemAnimator(new DefaultItemAnimator());
        final RTS_ItemsAdapter mAdapter = new RTS_ItemsAdapter(KotlinHelperFunctions.INSTANCE.getSorted(itemList), mContext, rv);
        rv.setAdapter(mAdapter);

        setListener(mAdapter);
    }

    private void setListener(final RTS_ItemsAdapter mAdapter) {
        // If no ClickListeners is set when a row binds, its nested adapter gets no listener until
        // the row is bound again. For that reason, setClickListener has to be called before rows
        // bind.
        if (clickListener == null) {
            return;
        }

        mAdapter.setClickListener(new RTS_ItemsAdapter.ClickListeners() {
            @Override
            public void onCheckedChanged(PackagesListBO obj, boolean isChecked) {
                clickListener.onCheckChanged(obj, isChecked);
            }

            @Override
            public void onViewClick(PackagesListBO obj, boolean isSelected) {
                // The nested adapter travels with each event, so the handler can later pass it to
                // notifyNestedAdapter.
                clickListener.onRowClick(mAdapter, obj, isSelected);
            }

            @Override
            public void onClickViewImage(String packageId) {
                RTS_Adapter.this.clickListener.onClickViewImage(packageId);
            }

            @Override
            public void onSelectAll(List<PackagesListBO> arrItemList) {
                // Select-all is always reported with isChecked true, together with the list the
                // nested adapter passes in.
                clickListener.onAllSelected(mAdapter, arrItemList, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Redraws every row of the given nested adapter, such as one received through onRowClick or
     * onAllSelected.
     */
    public void notifyNestedAdapter(RTS_ItemsAdapter mNestedAdapter) {
        mNestedAdapter.notifyDataSetChanged();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    // --------------------------------------------------------
    //stores and recycles views as they are scrolled off screen
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHub;
        TextView tvSelectAll;
        TextView tvCount;
        ImageView ivArrow;
        FlagImageView ivFlag;
        ExpandableLayout elTrack;
        View mParentFrame;
        RecyclerView recyclerView;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            elTrack = itemView.findViewById(R.id.el_packages);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            mParentFrame = itemView.findViewById(R.id.layout_root);
            tvHub = itemView.findViewById(R.id.tv_hub);
            tvSelectAll = itemView.findViewById(R.id.tv_selectall);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            ivFlag = itemView.findViewById(R.id.iv_flag);

            // Tapping the header toggles the section open or closed. Tapping select-all selects
            // every nested row and opens the section.
            mParentFrame.setOnClickListener(this);
            tvSelectAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_root:
                    if (elTrack.isOpened()) {
                        ivArrow.setImageResource(R.drawable.ic_down);
                        elTrack.hide();
                    } else {
                        ivArrow.setImageResource(R.drawable.ic_up);
                        elTrack.show();
                    }
                    break;

                case R.id.tv_selectall:
                    // The cast relies on setUpRecycler having run for this holder, which happens
                    // only when its header was non-null at bind.
                    RTS_ItemsAdapter rtsItemsAdapter = (RTS_ItemsAdapter) recyclerView.getAdapter();
                    rtsItemsAdapter.selectAll();
                    // Select-all opens a collapsed section but never closes an open one.
                    if (!elTrack.isOpened()) {
                        ivArrow.setImageResource(R.drawable.ic_up);
                        elTrack.show();
                    }
                    break;
            }

        }
    }

    // -------------------------------------------------------
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the spinner row shown for a null header; binding sets its bar to
         * indeterminate.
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
         * @param obj       object of PackagesListBO
         * @param isChecked
         */
        void onCheckChanged(PackagesListBO obj, boolean isChecked);

        /**
         * @param arrItemList list of all PackagesListBO
         * @param isChecked
         */
        void onAllSelected(RTS_ItemsAdapter adapter, List<PackagesListBO> arrItemList, boolean isChecked);

        /**
         * Forwarded unchanged from the nested adapter's view-images action.
         */
        void onClickViewImage(String packageId);

        /**
         * isSelected comes through unchanged from the nested adapter's onViewClick, together with
         * that nested adapter.
         */
        void onRowClick(RTS_ItemsAdapter adapter, PackagesListBO item, boolean isSelected);
    }
}
