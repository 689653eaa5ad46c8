/*
 * Shows each SplitBO as a row with its delivery address and edit and delete buttons, and forwards
 * taps by adapter position to a ClickListeners callback. A null entry in the list is drawn as a
 * loading row with an indeterminate progress bar; addLoadingItem and removeLoadingItem add and
 * remove that entry at the end. A scroll listener asks the load-more listener for data when the
 * last visible row is near the end, then holds off until setLoaded is called. The adapter keeps
 * the caller's list object, so outside changes to it appear after any notify.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.OnLoadMoreListener;

import java.util.List;

public class SplitsAdapter extends RecyclerView.Adapter {


    /**
     * View type for a split row, returned by getItemViewType for non-null entries.
     */
    public final int TYPE_ITEM = 1;

    /**
     * View type for the loading row, returned for null entries.
     */
    private final int VIEW_TYPE_LOADING = 2;

    Context mContext;

    /**
     * Same list object the caller passed in, so edits made by the caller and by this adapter
     * affect each other.
     */
    private List<SplitBO> itemsList; //data source of list

    /**
     * Set after each load-more trigger and cleared only by setLoaded.
     */
    private boolean isLoading;

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * How many rows from the end the last visible row may be before load-more fires.
     */
    private int visibleThreshold = 2;

    /**
     * List size taken at construction and not updated afterward.
     */
    int totalItems;
    private int signInType;

    ClickListeners clickListener;

    public interface ClickListeners {
        void onEditClick(int position);

        void onDeleteClick(int position);
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }


    public SplitsAdapter(List<SplitBO> itemsList, Context mContext, RecyclerView recyclerView) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        totalItems = itemsList.size();
        this.signInType = signInType;
        // The recycler must already have a LinearLayoutManager set, which the fragment does before
        // building this adapter.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 5 rows, a last visible position of 3 gives 5 <= 5 and triggers, while 2
                // gives 5 <= 4 and does not. isLoading is set even with no listener, so later
                // scrolls do nothing until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ITEM:
                View v1 = inflater.inflate(R.layout.item_add_order_item, parent, false);
                viewHolder = new ItemViewHolder(v1);
                break;
            case VIEW_TYPE_LOADING:
                View v2 = inflater.inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
            default:
                // Only the two known view types can be created; any other throws.
                throw new RuntimeException("No match for " + viewType + ".");
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // A null entry marks the loading placeholder.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SplitBO item = itemsList.get(position);
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.tvTitle.setText(item.getDeliveryAddress());
            // The delete button is hidden when only one split is left, so the last split cannot be
            // removed; this relies on the rows being rebound after each size change.
            if (itemsList.size() == 1) {
                holder.ibDelete.setVisibility(View.GONE);
            } else {
                holder.ibDelete.setVisibility(View.VISIBLE);
            }

        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder holder = (LoadingViewHolder) viewHolder;
            holder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends to the shared list and redraws every row.
     */
    public void addItems(List<SplitBO> list) {
        itemsList.addAll(list);
        notifyDataSetChanged();
    }

    public List<SplitBO> getItems() {
        return itemsList;
    }


    /**
     * Assumes the last entry is the loading placeholder. With 6 entries it removes index 5, and
     * the new size, 5, is that row's former position.
     */
    public void removeLoadingItem() {
        this.itemsList.remove(this.itemsList.size() - 1);
        notifyItemRemoved(this.itemsList.size());
    }

    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Empties the list without notifying, so the screen stays stale until the next notify.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public SplitBO getItem(int pos) {
        return itemsList.get(pos);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageButton ibDelete;
        ImageButton ibEdit;
        View mParentFrame;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mParentFrame = (View) itemView.findViewById(R.id.layout_root);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ibDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            ibEdit = (ImageButton) itemView.findViewById(R.id.ib_edit);

            ibDelete.setOnClickListener(this);
            ibEdit.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_delete:
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout
                        // is changing, and that value is passed on unchanged.
                        clickListener.onDeleteClick(getAdapterPosition());
                    }
                    break;
                case R.id.ib_edit:
                    if (clickListener != null) {
                        clickListener.onEditClick(getAdapterPosition());
                    }
                    break;
            }
        }

    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // Looks up the progress bar that onBindViewHolder sets to indeterminate.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
