/*
 * Shows a list of image Uris in a RecyclerView, where a null entry stands for a loading row drawn
 * as an indeterminate spinner. The constructor attaches a scroll listener that calls the load-more
 * callback once the last visible row comes within two rows of the end, then ignores scrolling
 * until setLoaded clears the flag. The host is expected to call addLoadingItem before fetching,
 * and removeLoadingItem, addItems and setLoaded once results arrive. Taps on a row or its delete
 * button go to the host's ClickListeners as adapter positions.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.OnLoadMoreListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter {
    public final int TYPE_ITEM = 1;
    Context mContext;
    int totalItems;
    ClickListeners clickListener;
    /**
     * The caller's list is kept by reference, so addItems, clearItems and the loading-row methods
     * also change the list the caller passed in.
     */
    private List<Uri> itemsList;
    /**
     * True from the moment load-more fires until the host calls setLoaded; while true, scroll
     * events trigger nothing.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final int VIEW_TYPE_LOADING = 2;
    /**
     * Rows from the end that trigger loading: with 10 entries and last visible position 8, 10 <= 8
     * + 2 fires, while at position 7, 10 <= 9 does not.
     */
    private int visibleThreshold = 2;
    private int signInType;

    public ImagesAdapter(List<Uri> itemsList, Context context, RecyclerView recyclerView) {
        this.itemsList = itemsList;
        mContext = context;
        totalItems = itemsList.size();
        this.signInType = signInType;

        // The RecyclerView must already have a LinearLayoutManager (or subclass) set, or this cast
        // fails.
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

                        // Both counts come from the layout manager, so a loading placeholder row
                        // is counted as an item too.
                        if (!isLoading && totalItemCount <= (lastVisibleItem +
                                visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // The flag is set even with no listener registered, so the trigger
                            // stays spent until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type comes from getItemViewType, and any other value throws.
        switch (viewType) {
            case TYPE_ITEM:
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_selected_images, viewGroup, false);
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
        // Null entries become loading rows; every non-null Uri is an image row.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder2,
                                 int position) {
        Uri obj = itemsList.get(position);

        // The loading branch never dereferences obj, which is null for that row.
        if (viewHolder2 instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) viewHolder2;
            // Matches on the end of the full Uri string, so ".../report.pdf" shows the bundled PDF
            // icon instead of being loaded as an image.
            if (obj.toString().endsWith("pdf")) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.drawable.ic_pdf)
                        .into(viewHolder.ivPic);
            } else {
                Glide.with(mContext)
                        .asBitmap()
                        .load(obj)
                        .into(viewHolder.ivPic);
            }
        } else if (viewHolder2 instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder2).progressBar.setIndeterminate(true);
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
     * Appends the batch and redraws every row.
     */
    public void addItems(List<Uri> objects) {
        itemsList.addAll(objects);
        notifyDataSetChanged();
    }

    public List<Uri> getItems() {
        return itemsList;
    }

    /**
     * Removes whatever entry is last, so it expects the placeholder added by addLoadingItem to
     * still be at the end, and it throws on an empty list. After removal the size equals the
     * removed index: with 5 entries and null at 4, the size becomes 4 and notifyItemRemoved(4) is
     * sent.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * The null goes at the end, index size - 1, where getItemViewType maps it to the spinner row.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Empties the list without any notify call, so the host has to trigger a refresh afterwards.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public Uri getItem(int position) {
        return itemsList.get(position);
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Host callbacks for a whole-row tap and a delete-button tap, each given the row's adapter
     * position.
     */
    public interface ClickListeners {
        void onDeleteClick(int position);

        void onRowClick(int position);

    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivPic;
        ImageButton ibDelete;
        View mParentFrame;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mParentFrame = itemView.findViewById(R.id.layout_root);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ibDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            // The row root and the delete button share this listener, and onClick tells them apart
            // by view id.
            mParentFrame.setOnClickListener(this);
            ibDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.layout_root:
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed, and that value is passed on unchanged.
                        clickListener.onRowClick(getAdapterPosition());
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
