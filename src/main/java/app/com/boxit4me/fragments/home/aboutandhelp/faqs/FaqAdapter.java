/*
 * Feeds a RecyclerView with FAQ rows showing a question and an answer, plus a spinner row marked
 * by a null entry in the list. The constructor attaches a scroll listener that calls the load-more
 * listener once the last visible position comes within visibleThreshold of the end, then sets
 * isLoading so no further call happens until setLoaded. The list passed in is held rather than
 * copied, so addItems, addLoadingItem and clearItems change the caller's list too.
 * removeLoadingItem drops the last entry whatever it is, so it belongs after addLoadingItem.
 */
package app.com.boxit4me.fragments.home.aboutandhelp.faqs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.aboutandhelp.items.FAQ_BO;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.customviews.CustomTextView;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Size captured at construction; later additions or removals do not change it.
     */
    int total_types;
    ClickListeners clickListener;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean isLoading;
    /**
     * With 20 rows, loading starts once the last visible position reaches 18, since 20 <= 18 + 2.
     */
    private int visibleThreshold = 2;
    private List<FAQ_BO> itemsList;

    public FaqAdapter(List<FAQ_BO> itemLists, Context context, RecyclerView recyclerView) {
        itemsList = itemLists;
        mContext = context;
        total_types = itemsList.size();

        // The RecyclerView must already have a LinearLayoutManager (or subclass) set; another type
        // fails this cast, and none leaves a null that fails when onScrolled runs.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int totalItemCount = linearLayoutManager
                                .getItemCount();
                        int lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        // findLastVisibleItemPosition gives -1 when nothing is visible, so an
                        // empty list (0 <= -1 + 2) also triggers a load on scroll.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // The flag is set even with no listener, so scrolling never retries
                            // until setLoaded clears it.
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

    public void addItems(List<FAQ_BO> items) {
        this.itemsList.addAll(items);
        notifyDataSetChanged();
    }

    public List<FAQ_BO> getItems() {
        return itemsList;
    }

    public void removeLoadingItem() {
        // Throws IndexOutOfBoundsException on an empty list; after removal the new size equals the
        // old last index, which is the position reported as removed.
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem() {
        // The null entry is the spinner marker that getItemViewType maps to VIEW_TYPE_LOADING.
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    public void clearItems() {
        // No notify call here, so the RecyclerView keeps showing old rows until a later notify
        // such as the one in addItems.
        itemsList.clear();
    }

    public FAQ_BO getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        // Only the two types returned by getItemViewType reach here; any other value would return
        // a null holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_faqs, viewGroup, false);
                viewHolder = new ItemTypeViewHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
                viewHolder = new LoadingViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Null for the spinner row, which is why it is only dereferenced inside the item branch.
        final FAQ_BO itemEntity = itemsList.get(position);

        if (viewHolder instanceof ItemTypeViewHolder) {
            final ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) viewHolder;

            itemHolder.tvTitle.setText(itemEntity.getQuestion());
            itemHolder.tvDetails.setText(itemEntity.getAnswer());

        } else if (viewHolder instanceof LoadingViewHolder) {
            final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListeners {
        void onEditClick(int position);
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView tvDetails, tvTitle;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);

            tvDetails = itemView.findViewById(R.id.tv_faqdetail);
            tvTitle = itemView.findViewById(R.id.tv_faqtitle);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }


}
