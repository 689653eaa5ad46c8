/*
 * Shows an account's saved addresses as swipeable, draggable rows and handles the delete and
 * make-primary actions on them by calling the backend. The adapter owns one list, addressBookList;
 * bind methods, click handlers and network callbacks all read or change it by position. Row taps
 * and the swipe buttons go to the ClickListeners callback, while doDelete and setPrimary check the
 * address type and then send the request, updating the list and notifying the RecyclerView only
 * after a successful response. setClickListener and setItemTouchHelperExtension must be called
 * before the user touches a row, because the row handlers call both objects directly.
 */
package app.com.boxit4me.fragments.addressbook.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.fragments.addressbook.AddressDetailFragment;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.libraries.itemtouchhelperextension.Extension;
import app.com.boxit4me.libraries.itemtouchhelperextension.ItemTouchHelperExtension;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing list for every row. It is filled by copying from the caller's list, so later changes
     * to the caller's list don't show until updateData is called again.
     */
    private List<LstAccountAddress> addressBookList = new ArrayList<>();

    /**
     * Used to start a drag as soon as a finger touches a row; it must be set through
     * setItemTouchHelperExtension before any touch.
     */
    private ItemTouchHelperExtension mItemTouchHelperExtension;

    private Context mContext;

    public static final int ITEM_TYPE_ACTION_WIDTH = 1001;

    /**
     * Receives row taps and the remove or primary buttons; it must be set through setClickListener
     * before the first click.
     */
    ClickListeners clickListener;

    /**
     * Each method gets the adapter position at click time, so it already accounts for earlier
     * moves or removals.
     */
    public interface ClickListeners {
        void onRemoveClick(int pos);
        void onItemClick(int itemPosition);
        void onPrimaryClick(int pos);
    }

    /**
     * updateData runs before mContext is assigned. That works because it only copies the list and
     * notifies observers and does not use the context.
     */
    public AddressAdapter(Context context, List<LstAccountAddress> lstAccountAddress) {
        updateData(lstAccountAddress);
        mContext=context;
    }

    /**
     * Replaces the contents without notifying observers; call updateData when the RecyclerView
     * must redraw.
     */
    public void setDatas(List<LstAccountAddress> lstAccountAddress) {
        addressBookList.clear();
        addressBookList.addAll(lstAccountAddress);
    }

    /**
     * Full refresh: copies the new list, then redraws every row, since this gives no finer change
     * information.
     */
    public void updateData(List<LstAccountAddress> lstAccountAddress) {
        setDatas(lstAccountAddress);
        notifyDataSetChanged();
    }

    public void setItemTouchHelperExtension(ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // getItemViewType always returns ITEM_TYPE_ACTION_WIDTH, so only the default branch runs
        // and every row is an ItemSwipeWithActionWidthViewHolder.
        switch (viewType) {
            default:
                v = getLayoutInflater().inflate(R.layout.item_addressbook_main, parent, false);
                return new ItemSwipeWithActionWidthViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemBaseViewHolder) holder).bind(addressBookList.get(position));
        ((ItemBaseViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when the tap happens, not the bound position, so a row moved
                // by dragging still reports its current index.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Every holder is the swipe subclass, so this cast holds; binddata sets the type-dependent
        // action buttons after bind has set the shared fields.
        switch (holder.getItemViewType()) {
            default:
                ((ItemSwipeWithActionWidthViewHolder) holder).binddata(addressBookList.get(position));
                break;
        }
    }

    /**
     * Deletes only addresses whose type is "Secondary", case-insensitive. A null type does
     * nothing, and any other type, such as "Primary", only shows an alert that the primary address
     * cannot be deleted.
     */
    public void doDelete(int position){
        if(addressBookList.get(position).getTypeC()==null){
            return;
        }
        if (addressBookList.get(position).getTypeC().equalsIgnoreCase("Secondary"))
            requestRemoveAddress(position);
        else {
            AlertOP.showAlert(mContext,mContext.getString(R.string.alert),mContext.getString(R.string.cannot_delete_primary_address));
        }
    }

    /**
     * Sends the request only for a "Secondary" address. A primary address or a null type is
     * ignored without any message.
     */
    public void setPrimary(int position){
        if(addressBookList.get(position).getTypeC()==null){
            return;
        }
        if (addressBookList.get(position).getTypeC().equalsIgnoreCase("Secondary"))
            requestSetPrimaryAddress(position);
    }

    /**
     * Posts a JSON body of the form {"parameters":{"Id":..., "actNumber":...}} to
     * KSKMarkAddressPrimary, using the row's id and the stored account number. The local list
     * changes only once the server confirms.
     */
    private void requestSetPrimaryAddress(final int adapterPosition) {
        Activities.showLoader(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id",addressBookList.get(adapterPosition).getId());
        map.put("actNumber", UserSharedPreference.readUserAccountNumber());
        JSONObject jsonObject=new JSONObject();
        StringEntity entity=null;
        try {
            jsonObject.put("parameters", new JSONObject(map));
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type",
                    "application/json"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // The loader shown above is hidden in both callbacks, so it stays up until the request
        // ends either way.
        RestClient.post(mContext,"KSKMarkAddressPrimary", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
                Activities.hideLoader(mContext);
                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(mContext, null, errorMessage);
                // A 401 response also asks CommonAPI for a new token. The failed request is not
                // retried here.
                if (statusCode == 401) {
                    CommonAPI.getToken(mContext);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] header, String responseString) {
                Activities.hideLoader(mContext);
                ResponseParser parser = new ResponseParser(responseString);

                if (parser.isFailed()) {
                    AlertOP.showAlert(mContext, null, parser.getStatusMessage());
                } else {
                    try {
                        // Keeps exactly one primary: the chosen row becomes "Primary" and every
                        // other row becomes "Secondary". For example, with three rows where index
                        // 0 was primary, choosing index 2 leaves types Secondary, Secondary,
                        // Primary.
                        LstAccountAddress lstAccountAddress=addressBookList.get(adapterPosition);
                        lstAccountAddress.setTypeC("Primary");
                        int length=addressBookList.size();
                        for (int i=0;i<length;i++){
                            if (i!=adapterPosition){
                                LstAccountAddress address=addressBookList.get(i);
                                address.setTypeC("Secondary");
                            }
                        }

                        addressBookList.set(adapterPosition, lstAccountAddress);
                        // Every row's type may have changed, so all rows are redrawn rather than
                        // only the chosen one.
                        notifyDataSetChanged();
                        // Global flag telling other screens that profile data has changed.
                        Constants.IS_PROFILE_UPDATE =true;

                        Toast.makeText(mContext, mContext.getString(R.string.updated), Toast.LENGTH_LONG).show();

                        // Reloads the profile so the stored copy matches the new primary address.
                        CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

   }



    /**
     * Fetches KSKGetProfileData for the account and, when the response is not failed and holds a
     * current account, stores the parsed profile and the account number and id in shared
     * preferences. Failures are dropped without any message except for the token refresh on 401.
     */
    private void getProfileData(String actNumber) {
        RequestParams params = new RequestParams();
        params.put("AccountNumber", actNumber);

        RestClient.get("KSKGetProfileData", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ResponseParser.getErrorMessage(statusCode);
                if (statusCode == 401) {
                    CommonAPI.getToken(mContext);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    ResponseParser parser = new ResponseParser(responseString);
                    if (!parser.isFailed()) {

                        // The whole response body is mapped onto ProfileDetailBO by Gson.
                        JSONObject data=new JSONObject(responseString);
                        ProfileDetailBO profileDetailBO = new Gson().fromJson(
                                data.toString(),
                                ProfileDetailBO.class);

                        if(profileDetailBO!=null && profileDetailBO.getProfileResponse().getCurrentAccount()!=null) {

                            ObjectSharedPreference.saveObject(profileDetailBO, KeysSharedPrefs.USER_INFO_KEY);
                            UserSharedPreference.saveUserAccountNumber(profileDetailBO.getProfileResponse().getCurrentAccount().getAccountNumberC());
                            UserSharedPreference.saveUserAccountID(profileDetailBO.getProfileResponse().getCurrentAccount().getId());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sends the row's id and the account number as query parameters to KSKDeleteAddress. The
     * position is captured when the request starts, and on success that same index is removed.
     */
    private void requestRemoveAddress(final int adapterPosition) {
        Activities.showLoader(mContext);
        RequestParams params = new RequestParams();
        params.put("Id",addressBookList.get(adapterPosition).getId());
        params.put("actNumber", UserSharedPreference.readUserAccountNumber());
        RestClient.get("KSKDeleteAddress", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
                Activities.hideLoader(mContext);
                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(mContext, null, errorMessage);
                if (statusCode == 401) {
                    CommonAPI.getToken(mContext);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] header, String responseString) {
                Activities.hideLoader(mContext);
                ResponseParser parser = new ResponseParser(responseString);

                if (parser.isFailed()) {
                    AlertOP.showAlert(mContext, null, parser.getStatusMessage());
                } else {
                    try {
                        Toast.makeText(mContext, R.string.address_deleted, Toast.LENGTH_LONG).show();
                        // Removes the row and animates only that removal; later rows shift down by
                        // one index.
                        addressBookList.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void move(int from, int to) {
        LstAccountAddress item = addressBookList.remove(from);
        // Removing "from" and inserting at "to" leaves the item at index "to", as notifyItemMoved
        // reports. For example, with [A,B,C,D], move(0,2) removes A to get [B,C,D] and
        // inserts it at 2, giving [B,C,A,D].
        addressBookList.add(to, item);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return addressBookList.size();
    }

    public void setClickListener(ClickListeners itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type for every position.
        return ITEM_TYPE_ACTION_WIDTH;
    }

    /**
     * Shared row holder: it finds the title, address and edit views and sets the drag-on-touch
     * behaviour.
     */
    public class ItemBaseViewHolder extends RecyclerView.ViewHolder {
        CustomTextView tvAddressTitle, tvAddress1;
        ImageButton ibEditAddress;

        public View rootLayout;
        View mActionContainer;

        public ItemBaseViewHolder(View itemView) {
            super(itemView);

            tvAddressTitle = (CustomTextView) itemView.findViewById(R.id.tv_addresstitle);
            tvAddress1 = (CustomTextView) itemView.findViewById(R.id.tv_address1);
            ibEditAddress = (ImageButton)itemView.findViewById(R.id.ib_edit);

            rootLayout = itemView.findViewById(R.id.layout_root);
            mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);

            // The edit button sends the row's address, serialized to JSON with Gson under the key
            // "Value", to a new AddressDetailFragment, using the position at click time.
            ibEditAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle=new Bundle();
                    bundle.putString("Value", new Gson().toJson(addressBookList.get(getAdapterPosition())));
                    Activities.gotoNextFragment(mContext, AddressDetailFragment.Companion.newInstance(bundle));
                }
            });

        }

        /**
         * A null item leaves the text fields as they were from the holder's last use, though the
         * touch listener is still set.
         */
        public void bind(LstAccountAddress item) {
            if (item!=null) {
                if (StringValidations.isNonEmpty(String.valueOf(item.getAddressName()))) {
                    // A name of "Default" is shown with a fixed Arabic title when the app is in
                    // Arabic; any other name is shown as stored.
                    if (item.getAddressName().equalsIgnoreCase("Default") && UserSharedPreference.isArabic())
                        tvAddressTitle.setText("العنوان الافتراضى");
                    else
                        tvAddressTitle.setText(item.getAddressName());
                } else {
                    // Falls back to the localized word for address plus a 1-based index, so the
                    // third row reads e.g. "Address 3".
                    tvAddressTitle.setText(String.format("%s %d", mContext.getString(R.string.address), getAdapterPosition() + 1));
                }

                // Shows "city, country" only when both are present; if either is missing the line
                // is cleared so a recycled view does not keep old text.
                if(item.getCountryC() != null && item.getCityC() != null) {
                    tvAddress1.setText(String.format("%s, %s", item.getCityC(), item.getCountryC()));
                } else {
                    tvAddress1.setText("");
                }
            }

            // Set again on every bind, replacing the listener from the holder's previous row.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Calls performClick on every touch event, not only on a finished tap.
                    view.performClick();
                    switch (MotionEventCompat.getActionMasked(motionEvent)) {
                        // Drag starts on the first finger-down, with no long-press delay.
                        case MotionEvent.ACTION_DOWN:
                            // start drag
                            mItemTouchHelperExtension.startDrag(ItemBaseViewHolder.this);
                            break;
                    }
                    // Returning true consumes every touch event on the row.
                    return true;
                }
            });
        }


    }

    /**
     * Row holder that adds the swipe action buttons (remove, make primary) and tells the swipe
     * helper how far the row may open.
     */
    public class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension, View.OnClickListener {

        CustomTextView tvRemove,tvPrimary,tvDefaultIndicator;
        LinearLayout setPrimaryLayout;
        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);

            tvRemove = (CustomTextView) itemView.findViewById(R.id.tv_remove);
            tvPrimary = (CustomTextView) itemView.findViewById(R.id.tv_primary);
            tvDefaultIndicator = (CustomTextView) itemView.findViewById(R.id.tv_default_indicator);
            setPrimaryLayout=(LinearLayout) itemView.findViewById(R.id.ll_primary);

            tvRemove.setOnClickListener(this);
            tvPrimary.setOnClickListener(this);
        }

        @Override
        public float getActionWidth() {
            // The swipe opens as far as the action container is wide, measured when asked, so the
            // row must already be laid out.
            return mActionContainer.getWidth();
        }

        @Override
        public void onClick(View v) {
            // Sends the current adapter position to the listener; clicks on any other view are
            // ignored.
            switch (v.getId()) {

                case R.id.tv_remove:
                    clickListener.onRemoveClick(getAdapterPosition());
                    break;
                case R.id.tv_primary:
                    clickListener.onPrimaryClick(getAdapterPosition());
                    break;
            }
        }

        /**
         * Sets the swipe buttons by address type. Every view is set in both branches, so a
         * recycled holder keeps no state from its previous row.
         */
        public void binddata(LstAccountAddress addressBO) {
            // A primary address hides remove, shows the default marker and a green action area;
            // any other type, including null, shows remove and a make-default action.
            if (addressBO.getTypeC()!=null && addressBO.getTypeC().equalsIgnoreCase("Primary") ) {
                tvRemove.setVisibility(View.GONE);
                tvPrimary.setText(mContext.getString(R.string.primary));
                tvDefaultIndicator.setVisibility(View.VISIBLE);

                tvPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, ContextCompat.getDrawable(mContext, R.drawable.unread),
                        null, null);
                setPrimaryLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.green));
            }
            else {
                tvRemove.setVisibility(View.VISIBLE);
                tvPrimary.setText(mContext.getString(R.string.make_default));
                tvDefaultIndicator.setVisibility(View.GONE);
                tvPrimary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, ContextCompat.getDrawable(mContext, R.drawable.read),
                        null, null);
                setPrimaryLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.markreadcolor));
            }
        }
    }



}
