/*
 * Shows one row per ProductBO, with its name and a quantity stepper, and a progress row for any
 * null entry in the list. The up button raises a quantity only while it stays below the order
 * item's quantity minus what the other saved splits in Constants.SPLIT_ITEMS_LIST hold for that
 * product; the down button stops at zero. Stepper changes are written straight into the ProductBO
 * objects of the list given to the constructor, which the calling fragment keeps and later saves.
 * A scroll listener signals load-more near the end of the list, paced by isLoading and setLoaded.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.interfaces.OnLoadMoreListener;

import java.util.List;

public class SplitProductsAdapter extends RecyclerView.Adapter {
    /**
     * View types: product rows are TYPE_ITEM, and null entries become VIEW_TYPE_LOADING.
     */
    public final int TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    private int signInType;
    ClickListeners clickListener;
    Context mContext;
    private List<ProductBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of rows before the end at which load-more fires.
     */
    private int visibleThreshold = 2;
    private boolean isEdit = false;
    /**
     * Index of the split being edited in Constants.SPLIT_ITEMS_LIST, or -1 for a new one;
     * getMaxCount leaves this split's own quantities out of the cap.
     */
    private int position;
    private OrdersList ordersList;


    public SplitProductsAdapter(List<ProductBO> items, final Context context, RecyclerView recyclerView, boolean isEdit, OrdersList ordersList, int position) {
        // The list is kept by reference, so quantity changes and addItems reach the caller's list.
        this.itemsList = items;
        this.mContext = context;
        this.signInType = signInType;
        this.isEdit = isEdit;
        this.position = position;
        this.ordersList = ordersList;

        // The recycler must already have a LinearLayoutManager, which the fragment sets before
        // creating this adapter; the scroll listener depends on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Fires when the last visible row is within visibleThreshold of the end. For
                // example, 10 rows with row 8 visible gives 10 <= 8 + 2; isLoading then blocks
                // repeats until setLoaded.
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
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_ITEM:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_split_products, parent, false);
                vh = new ItemViewHolder(v);
                break;

            case VIEW_TYPE_LOADING:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                vh = new LoadingViewHolder(v1);
                break;

            default:
                // Only the two types from getItemViewType are expected; any other type throws.
                throw new RuntimeException("No match for " + viewType + ".");
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // A null entry marks the loading placeholder added by addLoadingItem.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int listPosition) {
        final ProductBO itemBO = itemsList.get(listPosition);

        try {
            if (viewHolder instanceof ItemViewHolder) {
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                holder.tvTitle.setText(itemBO.getName());
                // Quantity text is written on every bind, so a recycled row shows its own
                // product's count; outside edit mode that starts at 0.
                holder.tvQty.setText("" + itemBO.getQty());
                holder.ibUp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // The cap reads order item listPosition, so rows must follow the
                            // order-item order. For example, an order quantity of 5 with 2 and 1
                            // held by other splits gives a cap of 2: from 1 a press goes to 2, and
                            // the next press shows the limit toast. Errors such as a missing order
                            // item are caught, and the press does nothing.
                            if (itemBO.getQty() < getMaxCount(itemBO, ordersList.getOrderItems().get(listPosition).getQuantityC())) {
                                holder.tvQty.setText("" + updateStepper(itemBO,1));
                            } else {
                                Toast.makeText(mContext, R.string.cant_be_greater_then_limit, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.ibDown.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Zero is the floor; a press at 0 only shows a toast.
                        if (itemBO.getQty() > 0) {
                            holder.tvQty.setText("" + updateStepper(itemBO,-1));
                        } else {
                            Toast.makeText(mContext, R.string.cant_be_less_then_zero, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Quantity still available for this product after subtracting what the other splits already hold.
     int getMaxCount(ProductBO productBO, int maxCount) {
        // Sums this product's quantity over every other saved split, matching rows by product ID.
        int selectedCount = 0;
        for (int position = 0; position < Constants.SPLIT_ITEMS_LIST.size(); position++) {
            // Skipping this.position keeps the edited split's own earlier count out of the sum;
            // for a new split the position is -1, so every saved split counts.
            if (position != this.position) {
                for (int k = 0; k < Constants.SPLIT_ITEMS_LIST.get(position).getProductBOs().size(); k++) {
                    if (Constants.SPLIT_ITEMS_LIST.get(position).getProductBOs().get(k).getID().equals(productBO.getID())) {
                        selectedCount += Constants.SPLIT_ITEMS_LIST.get(position).getProductBOs().get(k).getQty();
                    }
                }

            }

        }
        // The result is negative when other splits already hold more than the order quantity; the
        // up check then never passes.
        return maxCount - selectedCount;
    }

     /**
      * Applies a step of +1 or -1 to the product and returns the new quantity for display; for
      * example, 3 with -1 stores and returns 2. The callers check the bounds before calling.
      */
     int updateStepper(ProductBO productBO, int addThis) {
        int totalCount = 0;
        totalCount = productBO.getQty() + addThis;
        productBO.setQty(totalCount);
        return totalCount;
    }





    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Clears the flag set by the scroll listener, so the next approach to the end can trigger
     * load-more again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Appends to the same list the caller passed in and redraws every row.
     */
    public void addItems(List<ProductBO> list) {
        itemsList.addAll(list);
        notifyDataSetChanged();
    }

    public List<ProductBO> getItems() {
        return itemsList;
    }

    /**
     * Expects the last entry to be the null loading row. The removed index equals the new size:
     * with 6 rows, index 5 is removed and 5 is notified.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * Appends the null placeholder that getItemViewType shows as a progress row.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Empties the shared list without notifying the recycler, so callers must refresh it
     * themselves.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public ProductBO getItem(int position) {
        return itemsList.get(position);
    }

    /**
     * Row holder for a product; its onClick forwards up and down clicks, chosen by view ID, to the
     * registered ClickListeners with the current adapter position.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvQty;
        ImageButton ibDown, ibUp;
        View mParentFrame;

        public ItemViewHolder(View view) {
            super(view);
            mParentFrame = view.findViewById(R.id.layout_root);
            tvTitle = view.findViewById(R.id.tv_name);
            tvQty = view.findViewById(R.id.tv_qty);
            ibUp = view.findViewById(R.id.ib_up);
            ibDown = view.findViewById(R.id.ib_down);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_up:
                    if (clickListener != null) {
                        clickListener.onClickInc(getAdapterPosition());
                    }
                    break;
                case R.id.ib_down:
                    if (clickListener != null) {
                        clickListener.onClickDec(getAdapterPosition());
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

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for per-row decrement and increment clicks, identified by adapter position.
     */
    public interface ClickListeners {
        void onClickDec(int position);

        void onClickInc(int position);
    }


}
