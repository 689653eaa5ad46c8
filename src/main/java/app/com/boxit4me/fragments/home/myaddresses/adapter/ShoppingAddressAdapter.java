/*
 * Drives a RecyclerView list of hub shipping addresses, each shown as an expandable card, with a
 * null list entry standing in for a trailing loading row. The constructor attaches a scroll
 * listener that calls the load-more callback when the user nears the end, then sets isLoading so
 * it cannot fire again until setLoaded is called. The caller is expected to add the loading row
 * with addLoadingItem, remove it with removeLoadingItem once data arrives, append results with
 * addItems and finally call setLoaded. Each card combines the hub's fields with the signed-in
 * profile's name and account number read from shared preferences. Unavailable hubs are greyed out
 * and cannot expand, and tapping any address field copies its text to the clipboard.
 */
package app.com.boxit4me.fragments.home.myaddresses.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.libraries.expandablelayout.ExpandableLayout;
import app.com.boxit4me.utils.LogUtils;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import com.haipq.android.flagkit.FlagImageView;

import java.util.List;

public class ShoppingAddressAdapter extends RecyclerView.Adapter{
    /**
     * Also used as the label of every ClipData created in copyToClipboard.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * getItemViewType returns this for every non-null entry and VIEW_TYPE_LOADING for a null
     * entry; onCreateViewHolder switches on these two values.
     */
    public final int VIEW_TYPE_ITEM = 0;
    ClickListeners clickListener;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener mOnLoadMoreListener;
    Context mContext;
    private boolean isLoading;
    /**
     * Number of rows from the end at which loading starts: with 20 items and the last visible
     * position at 18, 20 <= 18 + 2 holds and onLoadMore fires.
     */
    private int visibleThreshold = 2;
    private List<HubList> itemsList;
    private RecyclerView recyclerView;

    int total_types;
    public ShoppingAddressAdapter(Context context, List<HubList> itemslist,
                                  RecyclerView rv) {
        // The list is kept by reference, so addItems, clearItems and the loading-row methods
        // change the caller's list as well.
        this.itemsList = itemslist;
        this.mContext = context;
        recyclerView = rv;

        total_types = itemslist.size();

        // The RecyclerView must already have a LinearLayoutManager set: any other manager fails
        // this cast, and a missing one leaves a null that onScrolled would dereference.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // getItemCount includes a null loading entry, so once the placeholder is
                        // added it counts toward totalItemCount.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so scrolling stays quiet
                            // until setLoaded clears the flag.
                            isLoading = true;
                        }
                    }
                });

    }

    /**
     * Reopens the load-more trigger; until it is called, no further onLoadMore calls happen
     * however far the list scrolls.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row instead of only the appended range.
     */
    public void addItems(List<HubList> items) {
        itemsList.addAll(items);
        notifyDataSetChanged();
    }

    public List<HubList> getItems() {
        return itemsList;
    }

    /**
     * Assumes the last entry is the null placeholder and that the list is non-empty. After removal
     * the new size equals the removed index: with 11 entries and the placeholder at 10, the size
     * becomes 10 and notifyItemRemoved(10) is sent.
     */
    public void removeLoadingItem() {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    /**
     * A null entry is what getItemViewType maps to the loading row; its index is size - 1 after
     * the add.
     */
    public void addLoadingItem() {
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * No notify call is made here, so the RecyclerView is not told of the change until a later
     * notification.
     */
    public void clearItems() {
        itemsList.clear();
    }

    public HubList getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any view type other than the two constants falls through to a null holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myaddresses, parent, false);
                return new ItemTypeViewHolder(view);

            case VIEW_TYPE_LOADING:
                View viewloading = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(viewloading);

        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // For a loading row this is null; it is only dereferenced inside the ItemTypeViewHolder
        // branch.
        HubList bookListItem = itemsList.get(listPosition);

        if (holder instanceof ItemTypeViewHolder) {
            final ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) holder;

            // Every text field is set to an empty string when missing, because holders are
            // recycled and would otherwise keep the previous row's text.
            if (StringValidations.isNonEmpty(bookListItem.getName())) {
                itemHolder.tvHubCountry.setText(bookListItem.getName());
            } else {
                itemHolder.tvHubCountry.setText("");
            }

            // The profile is read from shared preferences on every bind, so name and account
            // number reflect whatever is stored at bind time.
            ProfileDetailBO user = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);

            if (user!=null){
                // Once a user object exists, profileResponse and its current account are
                // dereferenced without checks, so both must be present.
                if (StringValidations.isNonEmpty(user.profileResponse.getCurrentAccount().getName())) {
                    itemHolder.tvName.setText(user.profileResponse.getCurrentAccount().getName());
                } else {
                    itemHolder.tvName.setText("");
                }
            }else {
                itemHolder.tvName.setText("");
            }
            if (StringValidations.isNonEmpty(bookListItem.getCountryC()))
                itemHolder.tvCountry.setText(bookListItem.getCountryC());
            else
                itemHolder.tvCountry.setText("");

            if (StringValidations.isNonEmpty(bookListItem.getAddressLine1C()))
                itemHolder.tvAddress1.setText(bookListItem.getAddressLine1C());
            else
                itemHolder.tvAddress1.setText("");

            // The second address line shows the account number from the profile, not a field of
            // the hub.
            if (user!=null){
                if (StringValidations.isNonEmpty(user.profileResponse.getCurrentAccount().getAccountNumberC())) {
                    itemHolder.tvAddress2.setText(user.profileResponse.getCurrentAccount().getAccountNumberC());
                } else {
                    itemHolder.tvAddress2.setText("");
                }
            }else {
                itemHolder.tvAddress2.setText("");
            }
            if (StringValidations.isNonEmpty(bookListItem.getCityC()))
                itemHolder.tvCity.setText(bookListItem.getCityC());
            else
                itemHolder.tvCity.setText("");

            if (StringValidations.isNonEmpty(bookListItem.getStateC()))
                itemHolder.tvState.setText(bookListItem.getStateC());
            else
                itemHolder.tvState.setText("");

            if (StringValidations.isNonEmpty(bookListItem.getZipCodeC()))
                itemHolder.tvZipcode.setText(bookListItem.getZipCodeC());
            else
                itemHolder.tvZipcode.setText("");

            if (StringValidations.isNonEmpty(bookListItem.getPhoneC()))
                itemHolder.tvTel.setText(bookListItem.getPhoneC());
            else
                itemHolder.tvTel.setText("");

            // The flag image is chosen from the hub's locale value, not from the country name
            // shown in tvCountry.
            itemHolder.countryImage.setCountryCode(bookListItem.getCountryLocale());

            // Saturation 0 turns the flag greyscale; the hub title is greyed, the arrow hidden,
            // the coming-soon label shown and the expandable layout disabled. The else branch
            // undoes every one of these so a recycled holder does not keep the greyed look.
            if (!bookListItem.isAvailable) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                itemHolder.countryImage.setColorFilter(filter);
                itemHolder.tvHubCountry.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.darkgrey, null));
                itemHolder.arrow.setVisibility(View.GONE);
                itemHolder.tvComingSoon.setVisibility(View.VISIBLE);
                itemHolder.elAddress.setEnabled(false);
            } else {
                itemHolder.countryImage.clearColorFilter();
                // Restores the colours captured in the holder's constructor before any greying was
                // applied.
                itemHolder.tvHubCountry.setTextColor(itemHolder.defaultHubCountryColors);
                itemHolder.arrow.setVisibility(View.VISIBLE);
                itemHolder.tvComingSoon.setVisibility(View.GONE);
                itemHolder.elAddress.setEnabled(true);
            }

            // The listener is replaced on each bind and captures listPosition as it was at bind
            // time.
            itemHolder.elAddress.setOnExpandChangeListener(new ExpandableLayout.OnExpandChangeListener() {
                @Override
                public void elExpandChanged(boolean expand) {
                    try {
                        if (expand && recyclerView != null) {
                            // The no-argument Handler uses the current thread's looper; the scroll
                            // to the expanded row runs 200 ms after expansion.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollToPosition(listPosition);
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        LogUtils.e(this.getClass().getSimpleName(),e.getMessage());
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner runs without a progress value; this row carries no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Holds the card views and wires the clipboard copy on each field and the expand toggle on the
     * header.
     */
    class ItemTypeViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        LinearLayout addressHeader;
        ExpandableLayout elAddress;
        FlagImageView countryImage;
        ImageView arrow;
        CustomTextView tvHubCountry, tvCountry, tvName,tvComingSoon;
        CustomTextView tvAddress1,tvAddress2,tvCity,tvState,tvZipcode,tvTel;
        ColorStateList defaultHubCountryColors;

        public ItemTypeViewHolder(View v) {
            super(v);
            addressHeader = v.findViewById(R.id.ll_addressheader);
            elAddress = v.findViewById(R.id.el_address);
            countryImage = v.findViewById(R.id.iv_country);
            arrow = v.findViewById(R.id.iv_arrow);
            tvHubCountry = v.findViewById(R.id.tv_country);
            tvCountry = v.findViewById(R.id.tv_country_name);
            tvName = v.findViewById(R.id.tv_name);
            tvComingSoon = v.findViewById(R.id.tv_coming_soon);
            // Captured right after lookup, before onBindViewHolder can grey the text, so it can be
            // restored for available hubs.
            defaultHubCountryColors = tvHubCountry.getTextColors();

            tvAddress1 = v.findViewById(R.id.tv_address1);
            tvAddress2 = v.findViewById(R.id.tv_address2);
            tvCity = v.findViewById(R.id.tv_city);
            tvState = v.findViewById(R.id.tv_state);
            tvZipcode = v.findViewById(R.id.tv_zipcode);
            tvTel = v.findViewById(R.id.tv_tel);

            // Both views use this holder as listener, but onClick only acts when the clicked view
            // is the header.
            addressHeader.setOnClickListener(this);
            elAddress.setOnClickListener(this);

            // Each field copies its current displayed text, so an empty field copies an empty
            // string.
            tvCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvCountry.getText().toString());
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvName.getText().toString());
                }
            });

            tvAddress1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvAddress1.getText().toString());
                }
            });

            tvAddress2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvAddress2.getText().toString());
                }
            });

            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvCity.getText().toString());
                }
            });

            tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvState.getText().toString());
                }
            });

            tvZipcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvZipcode.getText().toString());
                }
            });

            tvTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(tvTel.getText().toString());
                }
            });

        }

        @Override
        public void onClick(View view) {
            // The arrow shows ic_up while open and ic_down while closed; the icon is set before
            // the layout is shown or hidden.
            if (view.getId() == R.id.ll_addressheader) {
                if (elAddress.isOpened()) {
                    arrow.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_down));
                    elAddress.hide();
                } else {
                    arrow.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_up));
                    elAddress.show();
                }
            }
        }

        /**
         * The toast is shown before the clip is set; if the clipboard service is null nothing is
         * copied or shown, and any exception is only printed.
         */
        private void copyToClipboard(String text) {
            try {
                android.content.ClipboardManager clipboard = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(TAG, text);
                if (clipboard != null) {
                    Toast.makeText(mContext, R.string.copied, Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setClickListener(final ClickListeners clickListeners) {
        this.clickListener = clickListeners;
    }

    /**
     * Callback that receives a row's adapter position.
     */
    public interface ClickListeners {
        void onRowClick(int position);
    }

    /**
     * Holder for the null placeholder row at the end of the list.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // progressBar1 is looked up in layout_loading_item, the layout inflated for
            // VIEW_TYPE_LOADING.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


}
