/*
 * Shows packages grouped by hub. Each outer row is a collapsible section whose header gives the
 * hub, its package count and a flag, and whose body is a nested RecyclerView driven by a
 * PackageItemsAdapter. Paging works as in the in-review list: a null progress entry is appended,
 * and the OnLoadMoreListener is called once scrolling nears the end, until setLoaded re-arms it.
 * Binding builds a nested adapter for the section and passes its image and update taps on to this
 * adapter's ClickListeners. A header tap toggles its section, and when a section expands the outer
 * list scrolls to it after a short delay.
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
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.LogUtils;

import com.haipq.android.flagkit.FlagImageView;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter {
    private String TAG = getClass().getSimpleName();

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * The outer list, kept so that an expanded section can scroll it.
     */
    private RecyclerView recyclerView;
    int mTab;
    /**
     * Nested adapter most recently created by setUpRecycler. This one field is shared by all
     * sections, so it always refers to the last section bound.
     */
    private PackageItemsAdapter mAdapter;

    private List<PackagesHeaderBO> itemsList;
    private boolean isLoading;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int visibleThreshold = 2;
    int total_types;
    Context mContext;
    ClickListeners clickListener;

    /**
     * Needs a RecyclerView that already has a LinearLayoutManager; mTab is passed on to every
     * nested adapter.
     */
    public PackageAdapter(Context context, int mTab, List<PackagesHeaderBO> list, RecyclerView recyclerView) {
        this.itemsList = list;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.mTab = mTab;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // A request fires once the last visible row is within visibleThreshold of the end.
                // With 10 sections and row 8 visible, 10 <= 10 fires.
                if (!isLoading && totalItemCount <= ((lastVisibleItem + visibleThreshold))) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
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

    public void addItems(List<PackagesHeaderBO> newItems) {
        itemsList.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<PackagesHeaderBO> getItems() {
        return itemsList;
    }

    /**
     * Expects the progress row to be the last entry; on an empty list the index -1 throws.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        itemsList.clear();
    }

    public PackagesHeaderBO getItem(int position) {
        return itemsList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packages, parent, false);
                return new ItemTypeViewHolder(view);
            case VIEW_TYPE_LOADING:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view2);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        // This is null for the progress row, so dataList is null too and only the loading branch
        // does work.
        PackagesHeaderBO packagesHeaderBO = itemsList.get(listPosition);
        final List<PackagesListBO> dataList = packagesHeaderBO != null ? packagesHeaderBO.getPackagesList() : null;
        if (holder instanceof ItemTypeViewHolder) {
            final ItemTypeViewHolder holder1 = (ItemTypeViewHolder) holder;
            // Holders are recycled, so a section left open for another hub is closed and its arrow
            // reset before rebinding.
            if (holder1.elTrack.isOpened()) {
                holder1.elTrack.hide();
            }
            holder1.ivArrow.setImageResource(R.drawable.ic_down);
            if (packagesHeaderBO != null) {
                holder1.tvHub.setText(packagesHeaderBO.getHub());
                // The count is the size of the section's package list, so three packages show "3".
                holder1.tvCount.setText("" + dataList.size());
                holder1.ivFlag.setCountryCode(packagesHeaderBO.getFlagIcon());
                if (holder1.recyclerView != null) {
                    setUpRecycler(dataList, holder1.recyclerView);
                }
            }
            // A new listener is set on each bind so that it captures this row's listPosition.
            holder1.elTrack.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                @Override
                public void elExpandChanged(boolean expanded) {
                    try {
                        if (expanded && recyclerView != null) {
                            Handler handler = new Handler();
                            // Scrolls the outer list, not the nested one, to this section 200 ms
                            // after it expands; any exception is only logged.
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
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    private void setUpRecycler(List<PackagesListBO> dataList, RecyclerView recyclerView) {
        // Once this RecyclerView already has an adapter, its layout manager is kept and a new
        // nested adapter is given this section's dataList.
        if (mAdapter != null && recyclerView.getAdapter() != null) {
            mAdapter = new PackageItemsAdapter(dataList, mContext, mTab, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListener();
        } else {
            // This branch runs on the first use, when no nested adapter exists yet or this
            // RecyclerView has none. It gives the RecyclerView a vertical LinearLayoutManager and
            // default animations before the adapter is attached.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new PackageItemsAdapter(dataList, mContext, mTab, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListener();
        }

    }

    /**
     * Passes the nested adapter's image and update taps on to this adapter's listener. The null
     * check runs at tap time, so a listener set after binding still receives them.
     */
    private void setListener() {
        mAdapter.setClickListener(new PackageItemsAdapter.ClickListeners() {
            @Override
            public void onClickViewImage(String packageId) {
                if (clickListener != null) {
                    clickListener.onClickViewImage(packageId);
                }
            }

            @Override
            public void onClickUpdate(PackagesListBO mStatusBO) {
                if (clickListener != null) {
                    clickListener.onClickUpdate(mStatusBO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }


    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ExpandableLayout elTrack;
        RecyclerView recyclerView;
        View mParentFrame;
        TextView tvHub;
        TextView tvCount;
        TextView tvSelectAll;
        ImageView ivArrow;
        FlagImageView ivFlag;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);
            this.elTrack = (ExpandableLayout) itemView.findViewById(R.id.el_packages);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_packages);
            this.mParentFrame = itemView.findViewById(R.id.layout_root);
            this.tvHub = (TextView) itemView.findViewById(R.id.tv_hub);
            this.tvSelectAll=itemView.findViewById(R.id.tv_selectall);
            this.tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            this.ivArrow = itemView.findViewById(R.id.iv_arrow);
            this.ivFlag = itemView.findViewById(R.id.iv_flag);
            // The select-all control in the shared layout is always hidden in this list.
            tvSelectAll.setVisibility(View.GONE);
            mParentFrame.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A header tap toggles the section and swaps the arrow between down and up.
                case R.id.layout_root:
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

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Host callbacks for the grouped list: image and update taps arrive from the nested adapters
     * through setListener.
     */
    public interface ClickListeners {
        void onRowClick(int position);

        void onClickViewImage(String packageId);

        void onClickUpdate(PackagesListBO mPackagesBO);
    }
}
