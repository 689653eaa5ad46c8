/*
 * Shows a list of ShipmentItemBO entries by name in a RecyclerView, where a null entry stands for
 * a loading row drawn as an indeterminate spinner. The constructor adds a scroll listener that
 * calls the load-more callback when the last visible row is within two rows of the end, then waits
 * for setLoaded before it can fire again. The host adds a placeholder with addLoadingItem, then
 * removes it, appends results with addItems and calls setLoaded. Each row offers edit and delete
 * buttons, and the delete button is hidden when the list holds a single entry.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment.adapters;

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
import app.com.boxit4me.fragments.home.mypackages.items.ShipmentItemBO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;

import java.util.List;

public class OrderItemsAdapter extends RecyclerView.Adapter {
    public final int TYPE_ITEM = 1;
    Context mContext;
    int totalItems;
    ClickListeners clickListener;
    /**
     * The caller's list is kept by reference, so every mutating method here also changes the list
     * that was passed in.
     */
    private List<ShipmentItemBO> itemsList;
    /**
     * Set when load-more fires and cleared only by setLoaded; it stops repeated triggers while a
     * fetch is pending.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final int VIEW_TYPE_LOADING = 2;
    /**
     * Example: 6 entries and last visible position 4 gives 6 <= 4 + 2, which fires; at position 3,
     * 6 <= 5 does not.
     */
    private int visibleThreshold = 2;
    private int signInType;

    public OrderItemsAdapter(List<ShipmentItemBO> itemsList, Context context, RecyclerView recyclerView) {
        this.itemsList = itemsList;
        mContext = context;
        totalItems = itemsList.size();
        this.signInType = signInType;

        // The cast needs a LinearLayoutManager already set on the RecyclerView.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int
                            dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int totalItemCount = linearLayoutManager
                                .getItemCount();
                        int lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        if (!isLoading && totalItemCount <= (lastVisibleItem +
                                visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set whether or not a listener exists, so without one the trigger is
                            // spent until setLoaded.
                            isLoading = true;
                        }
                    }
                });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_ITEM:
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_add_order_item, viewGroup, false);
                viewHolder = new ItemViewHolder(v);
                break;
            case VIEW_TYPE_LOADING:
                View v2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_loading_item, viewGroup, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
            default:
                throw new RuntimeException(
                        "No match for " + viewType + ".");
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // A null entry is a loading row, and anything else is an item row.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder2,
                                 int position) {
        // obj is null for a loading row, but that branch does not read it.
        ShipmentItemBO obj = itemsList.get(position);

        if (viewHolder2 instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) viewHolder2;
            viewHolder.tvTitle.setText(obj.getName());

            // The count includes any loading placeholder, so one item plus the spinner row still
            // shows the delete button. Rows already bound keep their old visibility until they are
            // rebound.
            if (itemsList.size() == 1) {
                viewHolder.ibDelete.setVisibility(View.GONE);
            } else {
                viewHolder.ibDelete.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder2 instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder2).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Re-enables the scroll trigger once the host has finished a fetch.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends the batch and redraws all rows, which also refreshes delete-button visibility.
     */
    public void addItems(List<ShipmentItemBO> objects) {
        itemsList.addAll(objects);
        notifyDataSetChanged();
    }

    public List<ShipmentItemBO> getItems() {
        return itemsList;
    }

    /**
     * Drops the last entry, expecting the placeholder at the end, and throws when the list is
     * empty. The new size equals the removed index, so that index is what gets notified.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * No notify call is made, so the host must refresh the view itself.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public ShipmentItemBO getItem(int position) {
        return itemsList.get(position);
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Host callbacks for the delete and edit buttons, each given the row's adapter position.
     */
    public interface ClickListeners {
        void onDeleteClick(int position);

        void onEditClick(int position);

    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageButton ibDelete, ibEdit;
        View mParentFrame;
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The root view is looked up but gets no click listener, so only the two buttons
            // respond to taps.
            mParentFrame = itemView.findViewById(R.id.layout_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ibDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            ibEdit = (ImageButton) itemView.findViewById(R.id.ib_edit);
            ibDelete.setOnClickListener(this);
            ibEdit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.ib_edit:
                    if (clickListener != null) {
                        // getAdapterPosition returns NO_POSITION (-1) for a row that is
                        // mid-removal, and that value is passed through as is.
                        clickListener.onEditClick(getAdapterPosition());
                    }
                    break;
                case R.id.ib_delete:
                    if (clickListener != null) {
                        clickListener.onDeleteClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
