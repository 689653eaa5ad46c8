/*
 * Lets the user divide one order's items among several shipments, each held as a SplitBO in the
 * shared static list Constants.SPLIT_ITEMS_LIST. The order arrives as JSON in the fragment
 * arguments and is rebuilt in onCreate. It is then passed to SplitItemFragment to add or edit a
 * split, and the recycler redraws the shared list whenever this fragment is shown again. On
 * submit, each order item's quantity must equal the sum of that item's quantities across all
 * splits. Only then is one OrdersSplit per split built and posted to KSKSplitOrder, and the shared
 * list is emptied when this fragment is destroyed.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersSplit;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersSplitLineItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersSplitlineItemImages;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class SplitShipmentFragment extends ToolbarFragment {


    /**
     * Argument key under which newInstance stores the order as a JSON string and onCreate reads it
     * back.
     */
    private static final String ORDER_LIST_MODEL = "ORDER_LIST_MODEL";
    @BindView(R.id.tv_add_split)
    TextView tvAddSplit;
    @BindView(R.id.recycler_view_splits)
    RecyclerView recyclerViewSplits;

    /**
     * Created by the first setUpItemsRecycler call that finds splits, and stays null while the
     * shared list is empty.
     */
    private SplitsAdapter itemsAdapter;

    private String TAG = getClass().getSimpleName();

    /**
     * Holds the last value given to onHiddenChanged, so refreshToolbar leaves the toolbar alone
     * while this fragment is hidden.
     */
    private boolean isHidden = false;
    /**
     * Taken from the inflater in onCreateView and used later for navigation, loaders and alerts,
     * so it is null until the view has been inflated.
     */
    private Context context;

    /**
     * Order being split, read by every completeness check and by the request builder.
     */
    OrdersList ordersListBO;


    public static SplitShipmentFragment newInstance(OrdersList ordersListBO) {
        Bundle args = new Bundle();
        // Stores the order as JSON text so it can travel in the argument Bundle, and onCreate
        // parses it back into an OrdersList with Gson.
        args.putString(ORDER_LIST_MODEL,new Gson().toJson(ordersListBO));
        SplitShipmentFragment fragment = new SplitShipmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            ordersListBO = new Gson().fromJson(getArguments().getString(ORDER_LIST_MODEL),OrdersList.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splitshipment,container,false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Shows any splits already in the shared list, for example when the view is recreated; an
        // empty list leaves the recycler without an adapter until onHiddenChanged runs.
        setUpItemsRecycler(Constants.SPLIT_ITEMS_LIST);
    }



    /**
     * Stops at the first order item that is not fully split and opens SplitItemFragment with
     * position -1, whereas editing passes a row position; only when every item checks out is the
     * toast shown instead.
     */
    @OnClick(R.id.tv_add_split)
    public void onAddItemClick() {
        boolean isAllSplit = true;
        for (int i = 0; i < ordersListBO.getOrderItems().size(); i++) {
            int quantityCount = ordersListBO.getOrderItems().get(i).getQuantityC();

            if (!isSplitComplete(ordersListBO.getOrderItems().get(i).getId(), quantityCount)) {
                isAllSplit = false;
                Activities.gotoNextFragment(context,SplitItemFragment.newInstance(-1, ordersListBO));
                break;
            }
        }
        if (isAllSplit)
            Toast.makeText(getLifecycleActivity(), R.string.all_items_are_split, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds up the quantity of every product entry whose ID matches orderItemId, across every
     * split, and returns true only on an exact match: for an item of quantity 3, splits holding 2
     * and 1 give 3 and true, but 2 and 2 give 4 and false, so over-allocation also counts as
     * incomplete. An item found in no split sums to 0 and passes only when its own quantity is 0.
     */
    boolean isSplitComplete(String orderItemId,int qty){
        int qtyS= 0;

        boolean isSpitComplete = false;
        for (int j = 0; j < Constants.SPLIT_ITEMS_LIST.size(); j++) {
            for (int k = 0; k < Constants.SPLIT_ITEMS_LIST.get(j).getProductBOs().size(); k++) {
                if (Constants.SPLIT_ITEMS_LIST.get(j).getProductBOs().get(k).getID().equals(orderItemId)) {
                    qtyS = qtyS + Constants.SPLIT_ITEMS_LIST.get(j).getProductBOs().get(k).getQty();
                }
            }
        }
        if(qty == qtyS)
            isSpitComplete = true;
        return isSpitComplete;
    }

    /**
     * Posts the splits only when every order item is fully split. Otherwise the alert is shown
     * and nothing is sent.
     */
    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        boolean isSplitCompleted = true;
        for (int i = 0; i < ordersListBO.getOrderItems().size(); i++) {
            int quantityCount = ordersListBO.getOrderItems().get(i).getQuantityC();
            // The first incomplete item decides the outcome, so the loop ends there.
            if (!isSplitComplete(ordersListBO.getOrderItems().get(i).getId(), quantityCount)) {
                isSplitCompleted = false;
                break;
            }
        }
        if (isSplitCompleted)
            attemptAddSplit();
        else
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.changes_not_found));
    }

    /**
     * Linear search of the order's items by id; returns null when none matches.
     */
    private OrderItem getOrderItem(String orderID){
        OrderItem orderItem = null;
        for (OrderItem item : ordersListBO.getOrderItems()){
            if (orderID.equals(item.getId())){
                orderItem = item;
                break;
            }
        }
        return orderItem;
    }




    /**
     * Builds one OrdersSplit per entry in the shared list and hands the JSON to splitOrder. Each
     * line item copies the size, weight type and name from the matching order item, but its
     * quantity comes from the split. Every split carries the same account, the order's warehouse
     * as receiver address, the original order's id, date and merchant, and fixed shipping, storage
     * and payment values. Any exception is printed and nothing is sent.
     */
    private void attemptAddSplit() {

        try{
            // One image list built from the whole order and attached, as the same instance, to
            // every split.
            List<OrdersSplitlineItemImages> orderImages = new ArrayList<OrdersSplitlineItemImages>();
            for (int x=0; x < ordersListBO.getOrderImages().size(); x++){
                OrdersSplitlineItemImages image = new OrdersSplitlineItemImages(ordersListBO.getOrderImages().get(x).getImageC());
                orderImages.add(image);
            }

            List<OrdersSplit> ordersSplits = new ArrayList<OrdersSplit>();
            for (int q = 0; q < Constants.SPLIT_ITEMS_LIST.size(); q++){

                List<OrdersSplitLineItem> ordersSplitLineItems = new ArrayList<>();
                for (int i = 0; i< Constants.SPLIT_ITEMS_LIST.get(q).getProductBOs().size(); i++) {
                    OrderItem orderItem = getOrderItem(Constants.SPLIT_ITEMS_LIST.get(q).getProductBOs().get(i).getID());
                    OrdersSplitLineItem lineItem = new OrdersSplitLineItem();
                    lineItem.setDimensionType(orderItem.getDimensionType());
                    lineItem.setHeight(orderItem.getHeightC());
                    lineItem.setKnowDimesions(orderItem.getKnowDimesionsC());
                    lineItem.setLength(orderItem.getLengthC());
                    lineItem.setName(orderItem.getItemNameC());
                    // Quantity is the amount placed in this split, not the order item's full
                    // quantity.
                    lineItem.setQuantity(Constants.SPLIT_ITEMS_LIST.get(q).getProductBOs().get(i).getQty());
                    lineItem.setWeightType(orderItem.getWeightType());
                    lineItem.setWidth(orderItem.getWidthC());
                    ordersSplitLineItems.add(lineItem);
                }
                OrdersSplit ordersSplit = new OrdersSplit();
                ordersSplit.setAccountNumber(UserSharedPreference.readUserAccountNumber());
                ordersSplit.setAccountId(UserSharedPreference.readUserAccountID());
                ordersSplit.setRecieverAddressId(ordersListBO.getOrderMain().getWarehouseIdC());
                ordersSplit.setDeliveryAddressId(Constants.SPLIT_ITEMS_LIST.get(q).getDeliveryAddressID());
                // Sender, tracking code and price are sent blank or zero on every split.
                ordersSplit.setSenderDetail("");
                ordersSplit.setTotalPrice(0.0);
                ordersSplit.setTrackingCode("");
                ordersSplit.setPreviousOrderId(ordersListBO.getOrderMain().getId());
                ordersSplit.setOrderDate(ordersListBO.getOrderMain().getEffectiveDate());
                ordersSplit.setMerchant(ordersListBO.getOrderMain().getMerchantC());
                ordersSplit.setAdditionalNote(Constants.SPLIT_ITEMS_LIST.get(q).getAdditionalNote());
                ordersSplit.setOrderShippingMethod("a0C9E000002GoMkUAK");
                ordersSplit.setOrderStorageMethod("Delay");
                ordersSplit.setOrderPaymentMethod("Credit Card");
                ordersSplit.setLineItemImages(orderImages);
                ordersSplit.setLineItems(ordersSplitLineItems);
                ordersSplits.add(ordersSplit);
            }
            // Wraps the array under a "parameters" key, so two splits give
            // {"parameters":[{...},{...}]}.
            String jsonString = "{\"parameters\":"+new Gson().toJson(ordersSplits)+"}";
            splitOrder(jsonString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Shows the loader and posts the JSON body to KSKSplitOrder through RestClient; the result
     * arrives later in one of the two callbacks, each of which hides the loader.
     */
    void splitOrder(String ordersJsonString) {
        Activities.showLoader(context);
        StringEntity entity = null;
        try {
            entity = new StringEntity(ordersJsonString.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestClient.post(context, "KSKSplitOrder", entity, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The response can arrive after the fragment has left its activity, so the UI
                // work, loader hiding included, runs only while it is still added.
                if(getLifecycleActivity() != null && isAdded()){
                    Activities.hideLoader(context);
                    ResponseParser parser = new ResponseParser(responseString);
                    // A successful HTTP response may still report failure in its body, which
                    // ResponseParser detects and shows as an alert.
                    if (parser.isFailed()) {
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    } else {
                        try{
                            // On success one fragment is popped, returning the user to the
                            // previous screen.
                            Activities.goBackFragment(context, 1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(getLifecycleActivity() != null && isAdded()){
                    Activities.hideLoader(context);
                    String errorMsg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, errorMsg);
                    // After the alert, a 401 status also asks CommonAPI for a new token; the split
                    // request itself is not resent here.
                    if (statusCode == 401) {

                        CommonAPI.getToken(context);
                    }
                }
            }
        });
    }





    /**
     * The first call that finds splits builds the adapter around the given list; later calls
     * append through addItems and reset the adapter's load-more flag.
     */
    private void setUpItemsRecycler(List<SplitBO> itemsList) {
        if (itemsList.isEmpty())
            return;

        // A new view can have a fresh recycler with no adapter while itemsAdapter still exists, so
        // the adapter is then rebuilt and rebound.
        if (itemsAdapter == null || recyclerViewSplits.getAdapter() == null) {
            // Once splits exist, the label switches to the add-new-split text.
            tvAddSplit.setText(getString(R.string.add_new_split));
            recyclerViewSplits.setVisibility(View.VISIBLE);
            recyclerViewSplits.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewSplits.setItemAnimator(new DefaultItemAnimator());
            itemsAdapter = new SplitsAdapter(itemsList, context, recyclerViewSplits);
            recyclerViewSplits.setAdapter(itemsAdapter);
            setItemsListeners();
        } else {
            itemsAdapter.addItems(itemsList);
            itemsAdapter.setLoaded();
        }
    }

    private void setItemsListeners() {
        itemsAdapter.setClickListener(new SplitsAdapter.ClickListeners() {
            @Override
            public void onEditClick(int position) {
                Activities.gotoNextFragment(context, SplitItemFragment.newInstance(position, ordersListBO));
            }

            @Override
            public void onDeleteClick(int position) {
                // The adapter wraps this same shared list, so removing here and refreshing all
                // rows is enough; the full refresh also updates each row's delete button, whose
                // visibility depends on the list size.
                Constants.SPLIT_ITEMS_LIST.remove(position);
                itemsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        refreshToolbar();
        // Back from SplitItemFragment, the shared list may hold a new or edited split.
        if (!hidden) {
            // An existing adapter already sees changes to the shared list and needs only a redraw;
            // otherwise the first split may just have been added and the recycler is set up now.
            if (itemsAdapter != null)
                itemsAdapter.notifyDataSetChanged();
            else
                setUpItemsRecycler(Constants.SPLIT_ITEMS_LIST);
        }
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.split), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static list so the next split session starts with no splits.
        Constants.SPLIT_ITEMS_LIST.clear();
    }
}
