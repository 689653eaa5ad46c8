/*
 * RecyclerView adapter for the shipping-method list. Each non-null ShippingPreferenceBO becomes a
 * card showing its icon, name and expected days, with a checkbox and button styled by its checked
 * flag. A null entry becomes an indeterminate loading row. The adapter works directly on the list
 * it was given, so addItems and clearItems change that same list. Taps on a card reach the
 * ClickListeners set through setClickListener as onViewClick(position, true).
 */
package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShippingMethodAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    ClickListeners clickListener;
    Context mContext;
    /**
     * Size of the list at construction; addItems and clearItems do not update it.
     */
    int total_types;
    private List<ShippingPreferenceBO> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 2;

    /**
     * Keeps the caller's list reference rather than copying it. The list must be non-null because
     * its size is read here.
     */
    public ShippingMethodAdapter(Context context, List<ShippingPreferenceBO> itemsList) {
        this.itemsList = itemsList;
        mContext = context;
        total_types = itemsList.size();
    }

    /**
     * Appends in order and redraws the whole list; appending a null entry adds a loading row.
     */
    public void addItems(List<ShippingPreferenceBO> allRequestData) {
        this.itemsList.addAll(allRequestData);
        notifyDataSetChanged();
    }

    public List<ShippingPreferenceBO> getItems() {
        return itemsList;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh before the list is
     * laid out again.
     */
    public void clearItems() {
        itemsList.clear();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list, and returns null for a
     * loading row.
     */
    public ShippingPreferenceBO getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType is neither code, though getItemViewType only produces these two.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_preferences, parent, false);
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
        // A null entry marks a loading placeholder. For [A, B, null], positions 0 and 1 are cards
        // and position 2 is a spinner row.
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for a loading row; it is only dereferenced in the item branch.
        ShippingPreferenceBO shippingPreferenceBO = itemsList.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                ItemTypeViewHolder itemTypeViewHolder = (ItemTypeViewHolder) holder;
                // Glide loads the image from getRes into the icon view.
                Glide.with(mContext).load(shippingPreferenceBO.getRes()).into(itemTypeViewHolder.ivShippingMethod);
                itemTypeViewHolder.tvShippingMethod.setText(shippingPreferenceBO.getName());
                itemTypeViewHolder.btnMethod.setText(shippingPreferenceBO.getName());
                itemTypeViewHolder.tvExpectedDays.setText(shippingPreferenceBO.getExpectedDays());
                // The checkbox, text colour and background are set in both branches because
                // holders are recycled. Skipping one would leave the previous row's style behind.
                if (shippingPreferenceBO.isChecked()) {
                    itemTypeViewHolder.cbShippingPreferences.setChecked(true);
                    itemTypeViewHolder.btnMethod.setTextColor(AppCompatResources.getColorStateList(mContext,R.color.white));
                    itemTypeViewHolder.btnMethod.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.btn_green));
                } else {
                    itemTypeViewHolder.cbShippingPreferences.setChecked(false);
                    itemTypeViewHolder.btnMethod.setTextColor(AppCompatResources.getColorStateList(mContext,R.color.grey));
                    itemTypeViewHolder.btnMethod.setBackground(AppCompatResources.getDrawable(mContext,R.drawable.btn_grey));
                }
                break;
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Must be set before any card is tapped, because onClick calls the listener without a null
     * check.
     */
    public void setClickListener(ClickListeners itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ClickListeners {
        void onCheckedChanged(int position, boolean isChecked);

        void onViewClick(int position, boolean gotoUpdate);
    }

    /**
     * Holds one card's views; only the root card has a click listener.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        ImageView ivShippingMethod;
        CustomTextView tvShippingMethod, tvExpectedDays;
        CustomButton btnMethod;
        CheckBox cbShippingPreferences;
        CardView rootLayout;

        public ItemTypeViewHolder(View itemView) {
            super(itemView);
            ivShippingMethod = (ImageView) itemView.findViewById(R.id.iv_shipping_method);
            tvShippingMethod = (CustomTextView) itemView.findViewById(R.id.tv_shipping_method);
            btnMethod = (CustomButton) itemView.findViewById(R.id.btn_method);
            tvExpectedDays = (CustomTextView) itemView.findViewById(R.id.tv_expected_days);
            cbShippingPreferences = (CheckBox) itemView.findViewById(R.id.cb_shippingpreferences);
            rootLayout=itemView.findViewById(R.id.layout_root);
            rootLayout.setOnClickListener(this);
            // With no listener, setChecked during binding and user toggles call nothing in this
            // adapter. The holder's own onCheckedChanged is never registered.
            cbShippingPreferences.setOnCheckedChangeListener(null);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_root:
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is being
                    // removed or rebound, so such taps are dropped.
                    int pos = getAdapterPosition();
                    if (itemsList != null && itemsList.size() > 0) {
                        if (pos > -1) {
                            clickListener.onViewClick(pos, true);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }


    }

    /**
     * Row shown for null entries; binding only makes its progress bar indeterminate.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
