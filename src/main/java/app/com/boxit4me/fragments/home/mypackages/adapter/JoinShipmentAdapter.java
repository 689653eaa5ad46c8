/*
 * Shows a paged list of orders, each with a checkbox for joining orders into one shipment. A null
 * entry in the list stands for the "loading" row at the bottom. A scroll listener calls onLoadMore
 * when the user nears the end, then blocks further calls until setLoaded is called. The caller's
 * list is held by reference, so add, remove and clear calls change that same list. Taps, checkbox
 * changes and button presses are passed to ClickListeners by adapter position, so setClickListener
 * must be called before the user touches a row.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import java.util.List;

public class JoinShipmentAdapter extends RecyclerView.Adapter {

    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    int total_types;
    Context mContext;
    ClickListeners clickListener;
    private List<OrdersList> itemsList;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 2;
    private final boolean mShowViewDetails;

    /**
     * The RecyclerView must already have a LinearLayoutManager set, because the scroll listener
     * casts to it and reads it on every scroll.
     */
    public JoinShipmentAdapter(List<OrdersList> itemsList, Context mContext, RecyclerView recyclerView, boolean isViewDetails) {
        super();
        this.itemsList = itemsList;
        this.mContext = mContext;
        total_types = itemsList.size();
        mShowViewDetails = isViewDetails;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows, a last visible row at index 8 gives 8 + 2 = 10, which is
                // at least 10, so the next page is requested; index 7 gives 9 and does nothing.
                // isLoading stays true until setLoaded, so repeated scroll events in between do
                // not ask for the page again.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Call after a page has arrived, or after a load fails, so the next scroll near the end can
     * request another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Repaints every row rather than only the appended range.
     */
    public void addItems(List<OrdersList> results) {
        this.itemsList.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<OrdersList> getItems() {
        return itemsList;
    }

    /**
     * Expects the last entry to be the null placeholder added by addLoadingItem. The notify index
     * is the size after removal, which is the old last index: 11 entries become 10, and position
     * 10 is reported removed.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * getItemViewType maps null to the loading row, so this appends a spinner without a data
     * object.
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

    public OrdersList getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemTypeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_joinshipment, viewGroup, false);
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

        OrdersList obj = (OrdersList) itemsList.get(listPosition);

        try {
            if (holder instanceof ItemTypeViewHolder) {
                ItemTypeViewHolder genericViewHolder = (ItemTypeViewHolder) holder;
                if (obj != null) {
                    genericViewHolder.tvOrderId.setText(obj.getOrderMain().getOrderAutoNumberC());
                    genericViewHolder.tvStatus.setText(obj.getOrderMain().getOrderStatusC());
                    genericViewHolder.tvMerchant.setText(obj.getOrderMain().getMerchantC());
                    genericViewHolder.tvIncomingDate.setText(obj.getOrderMain().getEffectiveDate());

                    // Business accounts may split an order; for Personal accounts the split button
                    // is hidden.
                    if (UserSharedPreference.readAccountType().equals(EnumUtils.AccountType.Personal.toString())) {
                        genericViewHolder.btnSplit.setVisibility(View.GONE);
                    } else {
                        genericViewHolder.btnSplit.setVisibility(View.VISIBLE);
                    }

                    StringBuilder orderStringBuilder = new StringBuilder();
                    // Joins item names with the platform line separator and adds none after the
                    // last one. Three items A, B and C give "A", "B" and "C" on separate lines. An
                    // item that throws is logged and left out, and the rest are still shown.
                    for (int i = 0; i < obj.getOrderItems().size(); i++) {
                        try {
                            orderStringBuilder.append(((OrderItem) obj.getOrderItems().get(i)).getItemNameC());
                            if (i != obj.getOrderItems().size() - 1)
                                orderStringBuilder.append(System.getProperty("line.separator"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    genericViewHolder.tvPackageDetails.setText(orderStringBuilder);
                    // Holders are recycled, so the checkbox state is set again from the model on
                    // each bind. Because the holder's change listener is already attached, a state
                    // change here is also reported through onCheckedChanged.
                    if (obj.isCbSelected()) {
                        genericViewHolder.cbJoinShipment.setChecked(true);
                    } else {
                        genericViewHolder.cbJoinShipment.setChecked(false);
                    }
                }
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public CustomTextView tvOrderId, tvStatus, tvIncomingDate, tvPackageDetails, tvMerchant;
        CheckBox cbJoinShipment;
        LinearLayout rootLayout;
        CustomButton btnViewDetails;
        CustomButton btnSplit;
        CustomTextView tvViewDetails;

        public ItemTypeViewHolder(View view) {
            super(view);

            tvOrderId = (CustomTextView) view.findViewById(R.id.tv_orderid);
            tvStatus = (CustomTextView) view.findViewById(R.id.tv_status);
            tvIncomingDate = (CustomTextView) view.findViewById(R.id.tv_incoming_date);
            tvMerchant = (CustomTextView) view.findViewById(R.id.tv_merchant);
            tvPackageDetails = (CustomTextView) view.findViewById(R.id.tv_packagedetails);
            cbJoinShipment = (CheckBox) view.findViewById(R.id.cb_joinshipment);
            rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
            btnViewDetails = (CustomButton) view.findViewById(R.id.btn_view_images);
            btnSplit = (CustomButton) view.findViewById(R.id.btn_split);

            rootLayout.setOnClickListener(this);
            btnViewDetails.setOnClickListener(this);
            btnSplit.setOnClickListener(this);
            cbJoinShipment.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.layout_root:
                    // -1 is RecyclerView's "no position", returned while a row is being removed or
                    // laid out. The state passed on is the opposite of the checkbox's current
                    // state, i.e. what a toggle would produce; the checkbox itself is not changed
                    // here.
                    if (cbJoinShipment != null && getAdapterPosition() > -1 && !itemsList.isEmpty()) {
                        clickListener.onViewClick(getAdapterPosition(), !cbJoinShipment.isChecked());
                    }
                    break;
                case R.id.btn_view_images:
                    if (getAdapterPosition() > -1)
                        clickListener.onClickViewDetails(getAdapterPosition());
                    break;
                case R.id.btn_split:
                    if (getAdapterPosition() > -1) {
                        // Empties the shared split quantities before the split screen for this
                        // order is opened.
                        Constants.ITEMS_QUANTITY.clear();
                        clickListener.onClickSplit(getAdapterPosition());
                    }
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (getAdapterPosition() > -1)
                clickListener.onCheckedChanged(getAdapterPosition(), b);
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

    public interface ClickListeners {
        void onViewClick(int position, boolean isChecked);

        void onCheckedChanged(int position, boolean isChecked);

        void onClickViewDetails(int position);

        void onClickSplit(int position);
    }
}
