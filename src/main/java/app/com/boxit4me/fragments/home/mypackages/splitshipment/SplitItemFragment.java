/*
 * Lets the user define one split of an order: a delivery address, an optional note and, for each
 * order item, how many units go into this split. The order arrives as JSON in the fragment
 * arguments together with a position. A position that indexes Constants.SPLIT_ITEMS_LIST edits
 * that saved split; otherwise a new one is built with every item at quantity zero.
 * SplitProductsAdapter changes quantities directly on the ProductBO objects this fragment passes
 * to it. Addresses come from the cached profile or from the account address service, and Next
 * validates the screen, writes the split into the shared list and goes back.
 */
package app.com.boxit4me.fragments.home.mypackages.splitshipment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.addressbook.AddressDetailFragment;
import app.com.boxit4me.fragments.addressbook.items.AddressDetails;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.items.profileBO.AddressBO;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SplitItemFragment extends ToolbarFragment {

    /**
     * Bundle key for the split's index in Constants.SPLIT_ITEMS_LIST.
     */
    private static String POSITION = "Position";
    @BindView(R.id.recycler_view_items)
    RecyclerView recyclerView;
    @BindView(R.id.tv_selectAddress)
    EditText tvSelectAddress;
    @BindView(R.id.et_additional_note)
    EditText etAdditionalNote;
    private String TAG = getClass().getSimpleName();
    private boolean isHidden = false;
    /**
     * -1 means no saved split is being edited; it stays -1 when the fragment has no arguments.
     */
    private int mItemPostion = -1;
    private Context context;
    /**
     * Picker labels, built in the same order as deliveryAddressList so a picked index maps
     * straight to an address entry.
     */
    private String[] deliveryAddressNames;
    /**
     * Cached result of the address service; null or empty makes the next tap on the address field
     * fetch again.
     */
    private List<LstAccountAddress> deliveryAddressList;
    /**
     * ID saved with the split. It comes from the profile's primary address, a saved split or the
     * picker, and stays empty if none of these sets it.
     */
    private String deliveryAddressID = "";
    /**
     * Rows for a new split, one per order item in order-item order; the adapter keeps this same
     * list, so stepper changes land here.
     */
    private List<ProductBO> productBOs;
    private SplitProductsAdapter itemsAdapter;
    /**
     * Split built by validateFields from the current screen; Next stores it.
     */
    private SplitBO mItemBO;
    /**
     * The saved split being edited, read from the shared list; the adapter edits its ProductBO
     * objects.
     */
    private SplitBO mItemBOUpdate;
    private static final String ORDER_LIST_MODEL = "ORDER_LIST_MODEL";
    OrdersList ordersListBO;
    /**
     * Stores the order in the arguments as a Gson JSON string so that onCreate can rebuild an
     * equal OrdersList.
     */
    public static SplitItemFragment newInstance(int position, OrdersList items) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(ORDER_LIST_MODEL, new Gson().toJson(items));
        SplitItemFragment fragment = new SplitItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mItemPostion = bundle.getInt(POSITION);
            // ordersListBO must be set here, because the new-split branch of setData reads its
            // order items.
            ordersListBO = new Gson().fromJson(bundle.getString(ORDER_LIST_MODEL), OrdersList.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        return inflater.inflate(R.layout.fragment_split_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Order matters: setData runs after getPrimaryAddress, so a split being edited keeps its
        // saved address text and ID over the stored primary address.
        getPrimaryAddress();
        setData();
    }

    /**
     * Prefills the address field and ID from the profile cached in shared preferences; with no
     * profile, no profile response or no address it leaves both unchanged.
     */
    private void getPrimaryAddress() {
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (profileDetailBO == null || profileDetailBO.getProfileResponse() == null)
            return;
        AddressBO addressBO = profileDetailBO.getProfileResponse().getAddress();
        if (addressBO != null) {
            deliveryAddressID = addressBO.getId();
            tvSelectAddress.setText(addressBO.getAddressC());
        }
    }

    @OnClick(R.id.tv_btn_add)
    public void onAddClick() {
        // Dropping the cache makes the next tap on the address field call the service again, so an
        // address added on the next screen appears in the picker.
        deliveryAddressList = null;
        Activities.gotoNextFragment(context, new AddressDetailFragment());
    }


    @OnClick(R.id.tv_selectAddress)
    public void onClickSelectAddress() {
        // Reuses fetched addresses when there are any; otherwise it loads them, and a successful
        // load opens the picker itself.
        if (deliveryAddressList != null && !deliveryAddressList.isEmpty()) {
            openDeliveryAddressLis();
        } else {
            getDeliveryAddresses();
        }
    }

    private void setData() {

        // Edit mode needs a position that indexes an existing split. For example, position 1 with
        // two saved splits edits the second, while -1 or a position past the end builds a fresh
        // split.
        if (mItemPostion != -1 && Constants.SPLIT_ITEMS_LIST.size() > mItemPostion) {
            mItemBOUpdate = null;
            SplitBO individualBO = Constants.SPLIT_ITEMS_LIST.get(mItemPostion);
            mItemBOUpdate = individualBO;
            if (individualBO != null) {
                tvSelectAddress.setText(individualBO.getDeliveryAddress());
                deliveryAddressID = individualBO.getDeliveryAddressID();
                etAdditionalNote.setText(mItemBOUpdate.getAdditionalNote());
                // Clearing the adapter reference makes setupRecycler create a new adapter instead
                // of appending this list to an old one.
                if (itemsAdapter != null) {
                    itemsAdapter = null;
                }
                setupRecycler(mItemBOUpdate.getProductBOs(), true);
            }
        } else {
            productBOs = new ArrayList<>();
            // Each order item becomes a row with quantity 0; row i matches order item i, and the
            // adapter's quantity cap relies on that.
            for (int i = 0; i < ordersListBO.getOrderItems().size(); i++) {
                OrderItem newItem = ordersListBO.getOrderItems().get(i);
                productBOs.add(new ProductBO(newItem.getId(), newItem.getItemNameC(), 0));
            }
            if (itemsAdapter != null) {
                itemsAdapter = null;
            }
            setupRecycler(productBOs,false);
        }
    }


    @OnClick(R.id.tv_fr_next)
    public void onnextClick() {
        if (validateFields()) {
            // A split is stored only when validation has built one and Constants.ORDER_ITEMS_LIST
            // is non-null.
            if (mItemBO != null && Constants.ORDER_ITEMS_LIST != null) {
                // Editing replaces the split in place, so the list order stays the same; a new
                // split is appended at the end.
                if (mItemPostion != -1) {
                    Constants.SPLIT_ITEMS_LIST.set(mItemPostion, mItemBO);
                } else {
                    Constants.SPLIT_ITEMS_LIST.add(mItemBO);
                }
            }

            // Reached only after validation passes; a failed validation keeps the user on this
            // screen with the alert shown.
            Activities.goBackFragment(context, 1);

        }
    }


    /**
     * Builds the list with a new adapter when none is attached; otherwise it appends the rows to
     * the existing adapter and clears its loading flag. isEdit and the position go to the adapter
     * so it can leave this split out of the cap.
     */
    private void setupRecycler(List<ProductBO> list, boolean isEdit) {

        if (itemsAdapter == null || recyclerView.getAdapter() == null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            itemsAdapter = new SplitProductsAdapter(list, context, recyclerView,isEdit,ordersListBO, mItemPostion);
            recyclerView.setAdapter(itemsAdapter);
            setListeners();
        } else {
            itemsAdapter.addItems(list);
            itemsAdapter.setLoaded();
        }
    }

    private void setListeners() {

        itemsAdapter.setClickListener(new SplitProductsAdapter.ClickListeners() {
            @Override
            public void onClickDec(int position) {

            }

            @Override
            public void onClickInc(int position) {

            }
        });
    }


    /**
     * Returns false with an alert when the address text is empty; otherwise it builds a new
     * SplitBO from the screen and returns true. Products are attached only when the source list is
     * non-empty: the edited split's list in edit mode, the freshly built rows otherwise.
     */
    private boolean validateFields() {
        String address = tvSelectAddress.getText().toString();
        String additionalNote = etAdditionalNote.getText().toString();
        if (address.isEmpty()) {
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.select_delivery_address));
            return false;
        } else {
            mItemBO = new SplitBO();
            mItemBO.setDeliveryAddress(address);
            mItemBO.setAdditionalNote(additionalNote);
            mItemBO.setDeliveryAddressID(deliveryAddressID);
            if (mItemPostion != -1) {
                if (mItemBOUpdate != null && mItemBOUpdate.getProductBOs() != null && mItemBOUpdate.getProductBOs().size() > 0) {
                    mItemBO.setProductBOs(mItemBOUpdate.getProductBOs());
                }
            } else {
                if (productBOs != null && !productBOs.isEmpty()) {
                    mItemBO.setProductBOs(productBOs);
                }
            }
            return true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag gates refreshToolbar, so a fragment hidden behind another does not
        // redraw the toolbar.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {

            Log.i("", "refreshToolbar: ");
            // Sets the split title in the dark theme with one null menu item.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.split),
                    null, ToolbarOp.Theme.Dark,
                    0, null, new MenuItem[]{null});
        }
    }


    /**
     * Fetches the account's addresses using the stored account number, then either opens the
     * picker or reports why it could not.
     */
    private void getDeliveryAddresses() {
        Activities.showLoader(context);


        RequestParams params = new RequestParams();
        params.put("actNumber", UserSharedPreference.readUserAccountNumber());
        RestClient.get("KSKGetAccountAddressV1", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Callbacks can arrive after the fragment has left its activity; returning early
                // avoids using a detached fragment.
                if (getLifecycleActivity() == null || !isAdded()) return;

                Activities.hideLoader(context);
                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, errorMessage);

                // A 401 also requests a new token through CommonAPI; the user still sees the error
                // and must tap again.
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);

                ResponseParser responseParser = new ResponseParser(responseString);
                // When the parser marks the response as failed, its status message is shown
                // instead of the picker.
                if (responseParser.isFailed()) {
                    AlertOP.showAlert(getLifecycleActivity(), null, responseParser.getStatusMessage());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        AddressDetails addressDetails = new Gson().fromJson(jsonObject.toString(), AddressDetails.class);
                        // An empty address list gives a toast instead of an empty picker; a
                        // missing list or a parse error throws and reaches the catch below, which
                        // shows the same toast.
                        if (addressDetails != null && !addressDetails.getLstAccountAddress().isEmpty()) {
                            deliveryAddressList = addressDetails.getLstAccountAddress();
                            deliveryAddressNames = new String[deliveryAddressList.size()];
                            for (int i = 0; i < deliveryAddressList.size(); i++) {
                                // Each label joins address, city, state and country, separated by
                                // a comma and a space.
                                deliveryAddressNames[i] = (deliveryAddressList.get(i).getAddressC() + ", " + deliveryAddressList.get(i).getCityC() + ", " + deliveryAddressList.get(i).getStateC() + ", " + deliveryAddressList.get(i).getCountryC());
                            }
                            openDeliveryAddressLis();
                        } else {
                            Toast.makeText(context, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    private void openDeliveryAddressLis() {
        // Picker index i maps to deliveryAddressList entry i because the names array was built
        // from that list in order; the picked text fills the field and that entry's ID becomes
        // deliveryAddressID.
        AlertOP.showPickerDialog(context, getString(R.string.select_delivery_address), deliveryAddressNames, new AlertOP.ItemSelectionListener() {
            @Override
            public void onItemSelected(int index, String option) {
                tvSelectAddress.setText(option);
                deliveryAddressID = deliveryAddressList.get(index).getId();

            }
        });
    }

}
