package app.com.boxit4me.adapters.abstracts;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.interfaces.OnViewHolderClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for list adapters: keeps the items and leaves the row layout (createView), binding
 * (bindView), view types and ids to subclasses. A row tap goes to the OnViewHolderClick, if one is
 * given, with the row's position.
 * <p>
 * addAll shows the given list itself (not a copy) when it is an ArrayList, so removeItem and
 * removeAll change that list; any other list (such as Kotlin's read-only results) is copied so
 * that its rows can be removed.
 */
public abstract class RecyclerViewListAdapter<T> extends RecyclerView.Adapter<RecyclerViewListAdapter.RecyclerviewViewHolder> {

    protected Context context;
    private final OnViewHolderClick listener;
    private List<T> list = new ArrayList<>();

    public RecyclerViewListAdapter(Context context) {
        this(context, null);
    }

    public RecyclerViewListAdapter(Context context, OnViewHolderClick listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract View createView(Context context, ViewGroup viewGroup, int viewType);

    protected abstract void bindView(T item, RecyclerviewViewHolder viewHolder);

    protected abstract int bindItemViewType(int position);

    protected abstract int bindItemId(int position);

    @NonNull
    @Override
    public RecyclerviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerviewViewHolder(createView(context, parent, viewType), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewViewHolder holder, int position) {
        bindView(getItem(position), holder);
    }

    @Override
    public int getItemViewType(int position) {
        return bindItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return bindItemId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Shows items in place of the current rows.
     */
    public void addAll(List<T> items) {
        list = items == null ? new ArrayList<>() : items instanceof ArrayList ? items : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Holder that finds each child view once and reports taps on the row.
     */
    public static class RecyclerviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SparseArray<View> views = new SparseArray<>();
        private final OnViewHolderClick listener;

        public RecyclerviewViewHolder(View itemView, OnViewHolderClick listener) {
            super(itemView);
            this.listener = listener;
            if (listener != null)
                itemView.setOnClickListener(this);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                listener.onItemClick(view, position);
        }
    }
}
