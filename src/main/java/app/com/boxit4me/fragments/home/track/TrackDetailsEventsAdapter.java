/*
 * Renders a list of tracking events in a RecyclerView, where each row shows an icon, a title and
 * date and description rows that are built when the row is bound, and any null entry shows as a
 * loading spinner. The constructor attaches a scroll listener to the given RecyclerView that calls
 * the load-more listener once the last visible row comes within two rows of the end. It then sets
 * isLoading, so it does not fire again until setLoaded is called. Callers page by calling
 * addLoadingItem, then removeLoadingItem, then addItems. These calls change the caller's list in
 * place, because the adapter keeps the list it was given rather than a copy. Row clicks go to
 * ClickListeners with the adapter position.
 */
package app.com.boxit4me.fragments.home.track;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.OnLoadMoreListener;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.customviews.CustomTextView;

import java.util.List;

public class TrackDetailsEventsAdapter extends RecyclerView.Adapter
{
    /**
     * The live list passed by the caller, where a null entry is the loading placeholder recognised
     * by getItemViewType.
     */
    private List<TrackEventsBO> itemsList;
    Context mContext;
    ClickListeners clickListener;
    boolean seeAllFlag, isSearchFragment;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Guards the scroll listener so one approach to the end triggers one load, and only setLoaded
     * clears it.
     */
    private boolean isLoading;
    /**
     * Number of rows from the end at which loading starts.
     */
    private int visibleThreshold = 2;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Holds the list size as it was at construction.
     */
    int total_types;

    /**
     * The RecyclerView must already have a LinearLayoutManager, because the cast fails with a
     * ClassCastException for any other layout manager.
     */
    public TrackDetailsEventsAdapter(List<TrackEventsBO> list, Context context,
                                     RecyclerView recyclerView)
    {
        itemsList = list;
        this.mContext = context;
        total_types = itemsList.size();

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // Example with 10 rows: lastVisibleItem 8 gives 10 <= 10, so loading
                        // starts, while lastVisibleItem 7 gives 10 <= 9, so nothing happens.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold))
                        {
                            if (mOnLoadMoreListener != null)
                            {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so setLoaded is still
                            // needed to re-arm the trigger.
                            isLoading = true;
                        }
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
    // getItemViewType yields only these two types, and any other value would leave viewHolder
    // null.
    switch (viewType)
    {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_details_events, parent, false);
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
    public int getItemViewType(int position)
    {
        return itemsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        TrackEventsBO item = itemsList.get(position);
        if (holder instanceof  ItemTypeViewHolder)
        {
            ItemTypeViewHolder itemHolder = (ItemTypeViewHolder) holder;


            itemHolder.ivIcon.setImageResource(item.getIcon());

            // Saturation 0 removes all colour, giving a grayscale icon for disabled events.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            if (item.isDisableEvent())
            {
                itemHolder.ivIcon.setColorFilter(cf);
            }
            else
            {
                // A recycled holder may carry the grayscale filter from an earlier bind, so
                // enabled rows get a transparent SRC_ATOP colour that leaves the icon unchanged.
                itemHolder.ivIcon.setColorFilter(0);
            }
            itemHolder.tvTitle.setText(item.getTitle());

            // Padding is reset first because holders are reused, and only the last row may keep
            // extra bottom space.
            itemHolder.side_show.setPadding(0, 0, 0, 0);
            if (position == itemsList.size() - 1)
            {
                if (!item.isConsolidated())
                {
                    // Converts 20dp to pixels, so at density 2.0 the padding is 40px.
                    int padding_end = (int)(20 * mContext.getResources().getDisplayMetrics().density);
                    itemHolder.side_show.setPadding(0, 0, 0, padding_end);
                }
                // The last row hides its connector line because no row follows it.
                itemHolder.viewLine.setVisibility(View.GONE);
            }
            else
            {
                itemHolder.viewLine.setVisibility(View.VISIBLE);
            }
            addDateDetails(itemHolder, item);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Appends, for each date group, a date row and then one row per description, all into
     * llDateDetails in list order.
     */
    private void addDateDetails(ItemTypeViewHolder holder, TrackEventsBO item)
    {
        // Rebound holders must not keep the rows of a previous bind
        holder.llDateDetails.removeAllViews();
        // Any exception, such as a null nested list, is printed, and the rows added before the
        // failure stay in place.
        try
        {
            for (int m = 0; m < item.getTrackDateDetails().size(); m++)
            {
                // Inflated without a parent, so the XML layout params are dropped and explicit
                // params are supplied when the view is added.
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_date, null);
                CustomTextView tvDate = view1.findViewById(R.id.tv_date_track);
                tvDate.setText(item.getTrackDateDetails().get(m).getDate());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin =  0;
                params.rightMargin = 0;
                // These margins are raw pixels, not dp.
                params.topMargin = 10;
                params.bottomMargin = 10;

                // An empty date string adds no date row, but its descriptions are still added
                // below the previous rows.
                if (!item.getTrackDateDetails().get(m).getDate().isEmpty())
                {
                    holder.llDateDetails.addView(view1, params);
                }
                for (int k = 0; k < item.getTrackDateDetails().get(m).getTrackDescDetails().size() ; k++)
                {
                    View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_des, null);
                    CustomTextView tvDescription = view2.findViewById(R.id.tv_description_track);
                    ImageView tickImage = view2.findViewById(R.id.tickImage);
                    TrackDescriptionBO bo = item.getTrackDateDetails().get(m).getTrackDescDetails().get(k);
                    String str = bo.getDescription();
                    String time = bo.getTime();
                    if (time != null && !time.isEmpty())
                    {
                        // Example: description "Arrived" with a time gives "Arrived - <b>formatted
                        // time</b> ", and the time text comes from Utils.getLocaleTime.
                        time = " - <b>"+ Utils.getLocaleTime(time)+"</b> ";
                    }
                    else
                    {
                        time = "";
                    }
                    String description = ""+str+""+time+"";
                    // The description text is also interpreted as HTML, so any markup inside it is
                    // rendered.
                    tvDescription.setText(Html.fromHtml(description));
                    // Disabled or empty descriptions are shown in grey with the tick icon hidden.
                    if (bo.isEventDisable() || bo.description.isEmpty())
                    {
                        tvDescription.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.grey, null));
                        tickImage.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.leftMargin =  0;
                    params2.rightMargin = 0;
                    params2.topMargin = 10;
                    params2.bottomMargin = 10;

                    holder.llDateDetails.addView(view2, params2);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A status of 0 shows in-transit in red, and any other value shows delivered in green.
     */
    private void setStatus(TextView tv, int status)
    {
        String statusText = mContext.getString(R.string.delivered);
        int color = ColorOp.getColor(mContext, R.color.green);
        if (status == 0)
        {
            statusText = mContext.getString(R.string.in_transit);
            color = ColorOp.getColor(mContext, R.color.red);
        }
        tv.setText(statusText);
        tv.setTextColor(color);
    }

    @Override
    public int getItemCount()
    {
        return itemsList.size();
    }

    /**
     * Holds the spinner shown for the null placeholder row.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view)
        {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Must be called after a load finishes, or the scroll listener never triggers again.
     */
    public void setLoaded()
    {
        isLoading = false;
    }



    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener)
    {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends to the shared list and refreshes the whole view.
     */
    public void addItems(List<TrackEventsBO> trips)
    {
        itemsList.addAll(trips);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it bypass change notifications.
     */
    public List<TrackEventsBO> getItems()
    {
        return itemsList;

    }

    /**
     * Assumes the last entry is the placeholder, and an empty list throws
     * IndexOutOfBoundsException. After the removal, the new size equals the removed index.
     */
    public void removeLoadingItem()
    {
        itemsList.remove(itemsList.size() - 1);
        notifyItemRemoved(itemsList.size());
    }

    public void addLoadingItem()
    {
        // The null entry is what makes getItemViewType return VIEW_TYPE_LOADING for this position.
        itemsList.add(null);
        notifyItemInserted(itemsList.size() - 1);
    }

    /**
     * Sends no change notification, so the caller must refresh the RecyclerView.
     */
    public void clearItems()
    {
        itemsList.clear();
    }

    public TrackEventsBO getItem(int position)
    {
        return itemsList.get(position);
    }

    class ItemTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        View mParentFrame;
        TextView tvTitle;
        LinearLayout llDateDetails;
        RelativeLayout side_show;
        ImageView ivIcon, viewLine;

        public ItemTypeViewHolder(View itemView)
        {
            super(itemView);
            mParentFrame = (View) itemView.findViewById(R.id.layout_root);
            viewLine = itemView.findViewById(R.id.view_line);
            llDateDetails = itemView.findViewById(R.id.ll_month_children);
            side_show = itemView.findViewById(R.id.side_show);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);

            mParentFrame.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Only clicks on layout_root are forwarded. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while a layout update is pending.
            switch (v.getId())
            {
                case R.id.layout_root:
                    if (clickListener != null)
                    {
                        clickListener.onRowClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public void setClickListener(ClickListeners clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Click listener for passing row clicks to the activities and fragments.
     */
    public interface ClickListeners
    {
        void onRowClick(int position);
    }
}
