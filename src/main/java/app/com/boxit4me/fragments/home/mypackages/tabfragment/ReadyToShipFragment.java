/*
 * Shows the account's ready-to-ship packages grouped by warehouse hub, lets the user pick a
 * delivery address and check packages, and prices the selection before handing it to
 * ReadyToShipDetailFragment. Loading starts in initViews, which fetches the address list and the
 * package list. Checking rows in the RTS_Adapter calls getPackagesPrice, which asks the backend
 * for payment rates and writes the preferred one into tvPrice. A second, longer chain starting at
 * getShipmentPrice prices the selection on the device: carrier panel, packing-option prices, one
 * combined parcel, a fixed-price lookup, Shippo rates, then margins and currency conversion in
 * prepareRates. Both paths share newOrderList, selectedAddress, amount and tvPrice, and
 * clearRatingList resets them whenever a step fails.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.addressbook.items.AddressDetails;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.charges.AdditionalCost;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressFrom;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressImporter;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressTo;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.CustomsDeclaration;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.GoShippoDetails;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.ParcelBO;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.ValidationResults;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.GoShippoResponseBO;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.RateBO;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.ServiceLevel;
import app.com.boxit4me.fragments.home.mypackages.items.PackageImageBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackageItemBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesHeaderBO;
import app.com.boxit4me.fragments.home.mypackages.items.PackagesListBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.CustomItemBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.RTS_Adapter;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.adapter.RTS_ItemsAdapter;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.ReadyToShipDetailFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.CarierPanelBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.CarriersPanelList;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.VolumeCalculationBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.VolumeRateListBO;
import app.com.boxit4me.fragments.home.track.slidercontent.ImagesViewPager;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.Attachment;
import app.com.boxit4me.items.KotlinHelperFunctions;
import app.com.boxit4me.items.LstAllRatesForPayment;
import app.com.boxit4me.items.MyPackagesResponse;
import app.com.boxit4me.items.PackagePriceBO;
import app.com.boxit4me.items.PaidPackingOption;
import app.com.boxit4me.items.ViewImagesResponse;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.network.CreateCaseResp;
import app.com.boxit4me.network.WebServicesFactory;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.NetworkOP;
import app.com.boxit4me.utils.ShipUtility;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.WeightHelper;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends ToolbarFragmentEvent, so refreshToolbar is overridden, here with an empty body. Most
 * network callbacks check getLifecycleActivity() and isAdded() before touching views or calling
 * getString, because a response can arrive after the fragment has been detached.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ReadyToShipFragment extends ToolbarFragmentEvent {

    /**
     * Two swipe layouts share the same refresh action. rvSwipeRefreshLayout wraps the package list
     * and tvSwipeRefreshLayout wraps the empty-state text, and showNoResult makes exactly one of
     * them visible.
     */
    @BindView(R.id.tvSwipeRefreshLayout)
    SwipeRefreshLayout tvSwipeRefreshLayout;
    @BindView(R.id.tvNoResult)
    TextView tvNoResult;
    @BindView(R.id.rvSwipeRefreshLayout)
    SwipeRefreshLayout rvSwipeRefreshLayout;

    /**
     * Packages from KSKGetPackagesV3 grouped into one header per hub. The adapter shows this same
     * list, and the check flag stored on each PackageItemBO is what getPackagesPrice and
     * getShipmentPrice read back to find the selection.
     */
    private List<PackagesHeaderBO> itemList;
    private RTS_Adapter mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cv_shipping_address)
    CardView cvShippingAddress;
    @BindView(R.id.ll_shipment)
    LinearLayout shipmentLayout;
    @BindView(R.id.et_shipping_addr)
    CustomEditText etShippingAddress;
    @BindView(R.id.tv_price)
    CustomTextView tvPrice;
    private static final String PREFER_CURRENCY_USD = "USD";
    /**
     * Packages currently checked. getPackagesPrice replaces the list with a fresh one, while
     * getShipmentPrice and clearRatingList clear it in place. Its first element fixes the hub and
     * weight unit that the click handlers require of every further selection.
     */
    List<PackagesListBO> newOrderList = new ArrayList<>();

    /**
     * goShippoResponseBO holds the rates being priced and is replaced by each rate request.
     * shippingPreferenceRates is created once and receives from prepareRates at most one express
     * and one economy rate.
     */
    GoShippoResponseBO goShippoResponseBO, shippingPreferenceRates = new GoShippoResponseBO();
    AddressDetails addressDetails;
    /**
     * Shipping amount for the chosen rate. calculateAmount builds it, setPaidPackingOptions adds
     * the packing extras and setPriceText displays it; clearRatingList sets it back to zero.
     */
    Double amount = 0.0;

    private List<PackageImageBO> mSlidingObjects;
    LstAccountAddress selectedAddress;

    private String TAG = getClass().getSimpleName();
    private boolean isHidden = false;

    private int totalRecords = 0;

    private HubList hubDetails;

    private Context context;

    /**
     * Currency sent in the Shippo shipment request and as the customs item's value currency. It
     * starts as USD and no code in this class assigns it again.
     */
    private String selectedCurrency = PREFER_CURRENCY_USD;

    /**
     * Carrier panel from KSKGetCarierPanel: carriers with service tokens, fixed costs and profit
     * margins, plus a list of currency conversion rates. While it is null, getShipmentPrice
     * fetches it first.
     */
    CarierPanelBO carierPanelBO;

    /**
     * Sums over the checked packages, reset at the start of getShipmentPrice: the declared price
     * and the volume, with inch dimensions converted to centimetres before multiplying.
     */
    private Double packageAmount = 0.0, packageVolume = 0.0;
    private Double extraPackingPrice = 0.0, giftWrappingPrice = 0.0;
    /**
     * Set from the PaidPackingOption account setting in setPaidPackingOptions. While a flag is
     * true, the matching price from KSKGetPackingOptionDetails is added to amount.
     */
    private boolean IS_EXTRA_PACKING = false, IS_GIFT_WRAPPING = false;

    /**
     * Per-shipping-type rates from KSKGetRatesForPayment for the current selection.
     * getPackagesPrice nulls it before each request, so showReadyToShipDetail refuses to continue
     * until a fresh response arrives.
     */
    private List<LstAllRatesForPayment> packagesPriceData;

    public ReadyToShipFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment
     *
     * @return A new instance of fragment ReadyToShipFragment.
     */
    public static ReadyToShipFragment newInstance() {
        Bundle args = new Bundle();
        ReadyToShipFragment fragment = new ReadyToShipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ready_to_ship, container, false);
        // The inflater's context is kept in a field because many callbacks pass it to Activities
        // and AlertOP long after the view is built.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews runs, because it immediately uses the swipe layouts
        // and the price text.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        // Addresses are fetched first so selectedAddress can be filled in while the package list
        // loads; row clicks are refused until it is set.
        getAddressList();

        // Reads the MeasurementUnit entry from the cached account settings; calculateNrate later
        // passes it to getVolumeWeight. If no settings are cached or the key is absent,
        // measurementUnit stays null.
        getLifecycleActivity().runOnUiThread(() -> {
            AS_ResponseBO responseBO = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
            if (responseBO != null) {
                for (int i = 0; i < responseBO.getLstAccountSettings().size(); i++) {
                    if (responseBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("MeasurementUnit")) {
                        measurementUnit = responseBO.getLstAccountSettings().get(i).getValueC();
                        break;
                    }
                }
            }
        });

        // Dropping the adapter reference makes setUpRecycler build a new RTS_Adapter instead of
        // appending to the old one, and the price is blanked until a new selection is priced.
        rvSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mAdapter != null) {
                mAdapter = null;
                tvPrice.setText("--");
            }

            callGetOrdersAPI(EnumUtils.OrderStatus.ReadyToShip);
        });

        tvSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mAdapter != null) {
                mAdapter = null;
                tvPrice.setText("--");
            }

            callGetOrdersAPI(EnumUtils.OrderStatus.ReadyToShip);
        });

        // The spinner appears at once, while the request itself is posted on the view's handler to
        // run 500 ms later.
        rvSwipeRefreshLayout.setRefreshing(true);
        rvSwipeRefreshLayout.postDelayed(() -> callGetOrdersAPI(EnumUtils.OrderStatus.ReadyToShip), 500);
    }

    @OnClick(R.id.btnReadyToShipNext)
    public void onDoneClick() {
        showReadyToShipDetail();
    }

    /**
     * Checks run in order and the first failure shows its alert: no address, an incomplete
     * address, no checked packages or no rates yet from getPackagesPrice, then a premium
     * membership with under one day left, whose dialog offers a jump to SubscriptionFragment.
     */
    private void showReadyToShipDetail() {
        if (selectedAddress == null || selectedAddress.isAddressEmpty()) {
            if (selectedAddress == null)
                AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_address));
            else if (selectedAddress.isAddressEmpty()) {
                AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.complete_address));
            }
        } else if (newOrderList.size() <= 0 || packagesPriceData == null || packagesPriceData.size() <= 0) {
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_orders_for_shipment));
        } else if (isPremiumMember() && getRemainingDaysCount() < 1) {
            AlertOP.showAlert(
                context,
                getString(R.string.sub_expired),
                getString(R.string.sub_expired_msg),
                -1,
                -1,
                getString(R.string.renew),
                getString(R.string.cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    Activities.gotoNextFragment(context, new SubscriptionFragment());
                });
        } else {
            // Everything the detail screen needs travels as arguments: the rates list as JSON, the
            // selected orders' total, the address id, comma-joined package ids, the hub id and the
            // two paid-packing flags, all derived from newOrderList by KotlinHelperFunctions.
            Bundle args = new Bundle();
            args.putString("packagesData", new Gson().toJson(packagesPriceData));
            args.putDouble("packagesTotalPrice", KotlinHelperFunctions.INSTANCE.getReadyToShipSelectedOrdersPrice(newOrderList));
            args.putString("addressId", selectedAddress.getId());
            args.putString("packageIds", KotlinHelperFunctions.INSTANCE.getReadyToShipPackageIds(newOrderList, ","));
            args.putString("hubAddressId", KotlinHelperFunctions.INSTANCE.getReadyToShipPackageHubId(newOrderList));
            args.putBoolean("extraPacking", KotlinHelperFunctions.INSTANCE.isPaidPackingOptionSelected(PaidPackingOption.EXTRA_PACKING));
            args.putBoolean("giftWrapping", KotlinHelperFunctions.INSTANCE.isPaidPackingOptionSelected(PaidPackingOption.GIFT_WRAPPING));

            ReadyToShipDetailFragment mFrag = new ReadyToShipDetailFragment();
            mFrag.setArguments(args);
            Activities.gotoNextFragment(context, mFrag);
        }
    }

    @OnClick(R.id.cv_shipping_address)
    public void onShippingAddressClick() {
        // With no addresses loaded yet, a tap retries the fetch instead of opening an empty
        // picker.
        if (addressDetails == null || addressDetails.getLstAccountAddress().size() <= 0) {
            getAddressList();
        } else {
            showAddressDialog();
        }
    }

    private void showAddressDialog() {
        AlertOP.showPickerDialog(
            context,
            getString(R.string.select_address),
            ConstantLists.getAddressListNames(addressDetails),
            new AlertOP.ItemSelectionListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    etShippingAddress.setText(item);

                    // The comparison is by reference to the list element, so picking the entry
                    // already selected keeps the checked packages. A different entry clears all
                    // checks and the price, because the rates depend on the destination.
                    if (selectedAddress == null || selectedAddress != addressDetails.getLstAccountAddress().get(position)) {
                        selectedAddress = addressDetails.getLstAccountAddress().get(position);

                        clearRatingList();
                    }
                }
            });
    }

    private void getAddressList() {
        try {
            Activities.showLoader(context);

            RequestParams requestParams = new RequestParams();
            // The account number comes from UserSharedPreference, and a successful response is
            // parsed into AddressDetails.
            requestParams.put("actNumber", UserSharedPreference.readUserAccountNumber());

            RestClient.get("KSKGetAccountAddressV1", requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Activities.hideLoader(context);
                    // The loader is hidden before this check so it is removed even when the
                    // fragment has gone; the early return keeps getString and views from being
                    // used on a detached fragment.
                    if (getLifecycleActivity() == null || !isAdded()) return;
                    String error = ResponseParser.getErrorMessage(statusCode);

                    if (context != null && isAdded()) {
                        AlertOP.showAlert(context, getString(R.string.alert), error);
                        // A 401 asks CommonAPI to fetch a new token; the failed request itself is
                        // not repeated here.
                        if (statusCode == 401)
                            CommonAPI.getToken(context);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Activities.hideLoader(context);
                    if (getLifecycleActivity() == null || !isAdded()) return;

                    ResponseParser parser = new ResponseParser(responseString);
                    if (parser.isFailed()) {
                        AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                    } else {
                        try {
                            JSONObject response = new JSONObject(responseString);
                            Gson gson = new Gson();
                            addressDetails = gson.fromJson(response.toString(), AddressDetails.class);

                            // A fresh address list clears earlier package checks and the price,
                            // since they were computed for the previous address.
                            if (addressDetails != null && addressDetails.getLstAccountAddress().size() > 0) {
                                // Clear Previous Data
                                clearRatingList();

                                // The first address typed Primary wins because of the break, and a
                                // single address is chosen whatever its type. With several
                                // addresses and none Primary, selectedAddress keeps its previous
                                // value.
                                for (int i = 0; i < addressDetails.getLstAccountAddress().size(); i++) {
                                    // Select the primary address, or the only one if there is just one
                                    if (addressDetails.getLstAccountAddress().get(i).getTypeC().equalsIgnoreCase("Primary")
                                        || addressDetails.getLstAccountAddress().size() == 1) {
                                        selectedAddress = addressDetails.getLstAccountAddress().get(i);
                                        // The field shows the address name, or "city, country"
                                        // when the name is empty, for example "Paris, France".
                                        if (StringValidations.isNonEmpty(addressDetails.getLstAccountAddress().get(i).getAddressName()))
                                            etShippingAddress.setText(addressDetails.getLstAccountAddress().get(i).getAddressName());
                                        else
                                            etShippingAddress.setText(addressDetails.getLstAccountAddress().get(i).getCityC() + ", " + addressDetails.getLstAccountAddress().get(i).getCountryC());

                                        break;
                                    }
                                }
                            } else {
                                AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.no_address_found));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Activities.hideLoader(context);
            ex.printStackTrace();
        }
    }

    private void getConversionRates() {
        // Loads the carrier panel and then re-enters getShipmentPrice, which now finds
        // carierPanelBO set and continues. Every failure path here hides the loader that
        // getShipmentPrice showed and clears the selection.
        RestClient.get("KSKGetCarierPanel", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;
                String error = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, getString(R.string.alert), error);
                clearRatingList();
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    Activities.hideLoader(context);
                    return;
                }

                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    Activities.hideLoader(context);
                    clearRatingList();
                    AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                } else {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        Gson gson = new Gson();
                        carierPanelBO = gson.fromJson(response.toString(), CarierPanelBO.class);
                        // A panel with no carriers counts as a failure: prepareRates,
                        // calculatePrice and calculateAmount read carrier index 0, so pricing
                        // cannot go on without one.
                        if (carierPanelBO != null && carierPanelBO.getCarriersPanelList() != null && carierPanelBO.getCarriersPanelList().size() > 0) {
                            getShipmentPrice();
                        } else {
                            Activities.hideLoader(context);
                            clearRatingList();
                            AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                        }
                    } catch (Exception e) {
                        Activities.hideLoader(context);
                        clearRatingList();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens a full-screen ImagesViewPager dialog at page 0 only while the fragment is attached and
     * visible; an exception from show() is logged rather than thrown.
     */
    public void showImageDialog(List<Attachment> data) {
        if (getFragmentManager() != null && isVisible()) {
            ImagesViewPager newFragment = ImagesViewPager.newInstance(0, mSlidingObjects, data);
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            try {
                newFragment.show(getFragmentManager(), "MyDialogFragment");
            } catch (Exception ex) {
                Log.e(TAG, "showImageDialog: " + ex.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is stored and refreshToolbar is called on every change; the override
        // below does nothing.
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
    }

    /**
     * Dimension unit from the account's MeasurementUnit setting, read in initViews and passed to
     * getVolumeWeight; null if the setting was never found.
     */
    private String measurementUnit;

    /**
     * Starts the on-device pricing chain. The loader shown here stays up through the network
     * steps, and each step's failure path hides it. With no carrier panel yet it returns through
     * getConversionRates; with no package list it only hides the loader.
     */
    private void getShipmentPrice() {
        try {
            Activities.showLoader(context);

            packageAmount = 0.0;
            packageVolume = 0.0;

            if (carierPanelBO == null) {
                getConversionRates();
            } else if (itemList == null) {
                Activities.hideLoader(context);
                return;
            } else {
                // newOrderList is rebuilt from the checkboxes so that the sums below match exactly
                // what is checked.
                newOrderList.clear(); // Clear Previously Data

                for (int i = 0; i < itemList.size(); i++) {
                    List<PackagesListBO> data = itemList.get(i).getPackagesList();

                    for (int j = 0, jSize = data.size(); j < jSize; j++) {
                        PackagesListBO mItem = data.get(j);
                        if (mItem.getPackageItem() != null && mItem.getPackageItem().isCbSelected()) {
                            newOrderList.add(mItem);

                            double volume = 0;
                            // Dimensions in inches are converted to centimetres before
                            // multiplying, so a 10 × 10 × 10 in box gives 25.4³ = 16387.064; any
                            // other unit is multiplied as stored.
                            if (StringValidations.isNonEmpty(mItem.getPackageItem().getDimensionsUOMC())
                                && ConstantLists.getDimensionUnitFromFull(mItem.getPackageItem().getDimensionsUOMC()).equalsIgnoreCase("in")) {
                                volume = (mItem.getPackageItem().getLengthC() * 2.54) * (mItem.getPackageItem().getWidthC() * 2.54) * (mItem.getPackageItem().getHeightC() * 2.54);
                            } else {
                                volume = mItem.getPackageItem().getLengthC() * mItem.getPackageItem().getWidthC() * mItem.getPackageItem().getHeightC();
                            }
                            // Overall Total
                            packageAmount = packageAmount + mItem.getPackageItem().getPriceC();
                            packageVolume = packageVolume + volume;
                        }
                    }
                }

                // Only a non-empty selection goes on to KSKGetPackingOptionDetails, because
                // calculateNrate reads newOrderList.get(0).
                if (!newOrderList.isEmpty()) {
                    calculateVolumePrice();
                } else {
                    Activities.hideLoader(context);
                    clearRatingList();
                }
            }
        } catch (Exception e) {
            // Any exception in the loop, for example a header whose package list is null, ends the
            // chain with a generic alert and a cleared selection.
            e.printStackTrace();
            Activities.hideLoader(context);
            if (context != null) {
                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                clearRatingList();
            }
        }
    }

    /**
     * Packing options priced for the total volume. Each entry is either the extra packing material
     * price or, for any other entry, the gift wrapping price.
     */
    private VolumeCalculationBO packingDetailsBO;

    /**
     * Sends packageVolume as text to KSKGetPackingOptionDetails and stores the returned extra
     * packing and gift wrapping prices before calculateNrate runs. If several entries map to the
     * same option, the last one wins.
     */
    private void calculateVolumePrice() {
        RequestParams params = new RequestParams();
        params.add("Volume", String.valueOf(packageVolume));

        RestClient.get("KSKGetPackingOptionDetails", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;
                String error = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, getString(R.string.alert), error);
                clearRatingList();
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    Activities.hideLoader(context);
                    return;
                }

                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    Activities.hideLoader(context);
                    clearRatingList();
                    AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                } else {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        Gson gson = new Gson();
                        packingDetailsBO = gson.fromJson(response.toString(), VolumeCalculationBO.class);
                        if (packingDetailsBO != null) {
                            for (VolumeRateListBO rateListBO : packingDetailsBO.getLst()) {
                                if (rateListBO.isExtraPackingMaterial())
                                    extraPackingPrice = rateListBO.getPriceC();
                                else
                                    giftWrappingPrice = rateListBO.getPriceC();
                            }
                        }

                        // calculateNrate runs even when the parse yields null; the packing prices
                        // then keep whatever values they held before.
                        calculateNrate();
                    } catch (Exception e) {
                        Activities.hideLoader(context);
                        clearRatingList();
                        AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fixed or percentage pricing returned by CommonAPI.calculateShippingPrice. Null makes
     * addAmountProfitMargin use the carrier's own profit margin. Reset at the start of each
     * calculateNrate.
     */
    private PackagePriceBO fixedPricePackage;

    /**
     * Chargeable weight: the larger of the actual and volumetric totals, raised by the weight
     * increase factor and passed through roundToMax.
     */
    private double totalFinalWeight = 0.0;

    /**
     * Short weight unit, overwritten for each package in calculateNrate so it ends as the last
     * package's unit; the click handlers keep all checked packages on one weight unit.
     */
    private String weightUnit = "";

    /**
     * Builds one combined parcel and a customs declaration for the checked packages, asks
     * CommonAPI.calculateShippingPrice for fixed prices, then continues to prepareRates or to
     * Shippo. It expects a non-empty newOrderList, a selectedAddress, a cached profile and a
     * cached warehouse list.
     */
    private void calculateNrate() {
        fixedPricePackage = null;
        double weight = 0, volume = 0;
        amount = 0.0;
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        GoShippoDetails details = new GoShippoDetails();
        AddressTo shippingAddress = new AddressTo();
        AddressFrom fromAddress = new AddressFrom();
        CustomsDeclaration customs_declaration = new CustomsDeclaration();
        hubDetails = new HubList();
        List<HubList> hubList = ObjectSharedPreference.getObject(WareHouseBO.class, KeysSharedPrefs.WARE_HOUSE_LIST).getHubList();

        List<ParcelBO> parcelBOS = new ArrayList<>();
        ParcelBO parcelBO;

        details.setCurrencyCode(selectedCurrency);
        details.setAsync(false);
        totalFinalWeight = 0.0;
        weightUnit = "";

        // Total actual weight and total volumetric weight
        for (int i = 0; i < newOrderList.size(); i++) {
            // For each package the actual weight is summed, and separately the volumetric weight
            // that ShipUtility derives from its dimensions, measurement unit and weight unit.
            weightUnit = ConstantLists.getWeightUnitFromFull(newOrderList.get(i).getPackageItem().getWeightUOMC());

            double lengthC = newOrderList.get(i).getPackageItem().getLengthC();
            double widthC = newOrderList.get(i).getPackageItem().getWidthC();
            double heightC = newOrderList.get(i).getPackageItem().getHeightC();
            double priceC = newOrderList.get(i).getPackageItem().getWeightC();

            Double volumeWeight = ShipUtility.INSTANCE.getVolumeWeight(lengthC, widthC, heightC, measurementUnit, weightUnit, priceC);

            volume = volume + volumeWeight;

            weight = weight + newOrderList.get(i).getPackageItem().getWeightC();
        }

        // The factor is stored as text and parsed here. Example: actual 5 and volumetric 7 give 7;
        // a factor of 0.1 raises it to 7.7 before roundToMax. weightTxt keeps the unraised actual
        // sum, 5.
        double weightIncreaseFactor = Double.parseDouble(UserSharedPreference.readWeightIncreaseFactor());
        totalFinalWeight = weight > volume ? weight : volume;
        String weightTxt = String.valueOf(weight);
        totalFinalWeight = totalFinalWeight + (totalFinalWeight * weightIncreaseFactor);
        totalFinalWeight = ShipUtility.INSTANCE.roundToMax(totalFinalWeight, weightUnit);
        parcelBO = new ParcelBO();
        // Length, width and height are fixed at 1 and the weight field carries totalFinalWeight,
        // so the package sizes reach the rate only through the volumetric weight. Units come from
        // the first package.
        parcelBO.setDistanceUnit(ConstantLists.getDimensionUnitFromFull(newOrderList.get(0).getPackageItem().getDimensionsUOMC()));
        parcelBO.setMassUnit(ConstantLists.getWeightUnitFromFull(newOrderList.get(0).getPackageItem().getWeightUOMC()));
        parcelBO.setHeight("1");
        parcelBO.setLength("1");
        parcelBO.setWidth("1");
        parcelBO.setWeight(String.valueOf(totalFinalWeight));
        parcelBOS.add(parcelBO);
        details.setParcelBOS(parcelBOS);

        // From Address
        for (int i = 0; i < hubList.size(); i++) {
            // The hub id is matched case-insensitively against the first package's hub. If several
            // match the last wins, and if none match, hubDetails stays the empty HubList created
            // above.
            if (hubList.get(i).getId().equalsIgnoreCase(newOrderList.get(0).getPackageItem().getHubC())) {
                hubDetails = hubList.get(i);
            }
        }
        String hubCountrycode = ConstantLists.getCountryCode(hubDetails.getCountryC());
        String selectedcountrycode = ConstantLists.getCountryCode(selectedAddress.getCountryC());

        fromAddress.setStreet1(hubDetails.getAddressLine1C());
        fromAddress.setState(hubDetails.getStateCodeC());
        fromAddress.setName(hubDetails.getName());
        fromAddress.setPhone(hubDetails.getPhoneC());
        fromAddress.setZip(hubDetails.getZipCodeC());
        fromAddress.setCity(hubDetails.getCityC());
        fromAddress.setEmail("support@shop.example");
        fromAddress.setCountry(hubCountrycode);
        details.setAddressFrom(fromAddress);

        // To Address
        shippingAddress.setStreet1(selectedAddress.getAddressC());
        shippingAddress.setState(selectedAddress.getStateC());
        shippingAddress.setName(profileDetailBO.getProfileResponse().getCurrentAccount().getName());
        shippingAddress.setPhone(selectedAddress.getPhoneC());
        // The zip is set only when a postal code is present; otherwise the field is left unset on
        // the destination address.
        if (StringValidations.isNonEmpty(selectedAddress.getPostalCodeC()) && selectedAddress.getPostalCodeC().length() > 0)
            shippingAddress.setZip(selectedAddress.getPostalCodeC());
        shippingAddress.setCity(selectedAddress.getCityC());
        shippingAddress.setEmail(selectedAddress.getEmailC());
        shippingAddress.setCountry(selectedcountrycode);
        details.setAddressTo(shippingAddress);

        // The customs declaration uses the hub's created and modified dates, the account email as
        // owner, and fixed literal values for the contents, signer, invoice and identifiers.
        customs_declaration.setObjectCreated(hubDetails.getCreatedDate());
        customs_declaration.setObjectUpdated(hubDetails.getLastModifiedDate());
        customs_declaration.setObjectOwner(profileDetailBO.getProfileResponse().getCurrentAccount().getPersonEmail());
        customs_declaration.setObjectState("VALID");
        customs_declaration.setContentsType("MERCHANDISE");
        customs_declaration.setContentsExplanation("This package contains item from example store");
        customs_declaration.setInvoice("#123123");
        customs_declaration.setEelPfc("NOEEI_30_37_a");
        customs_declaration.setNonDeliveryOption("RETURN");
        customs_declaration.setCertify(true);
        customs_declaration.setCertifySigner("Jane Doe");
        customs_declaration.setMetadata("a079E000005SBmFQAW");
        customs_declaration.setObjectId(newOrderList.get(0).getPackageItem().getId());
        customs_declaration.setObject("unknown");

        // One customs item stands for the whole shipment: it takes the first package's
        // description, id and quantity, but the total chargeable weight and the summed declared
        // value packageAmount.
        List<CustomItemBO> items = new ArrayList<>();
        CustomItemBO item = new CustomItemBO();
        item.setDescription(newOrderList.get(0).getPackageItem().getDescriptionC());
        item.setMass_unit(weightUnit);
        item.setNet_weight(totalFinalWeight);
        item.setMetadata(newOrderList.get(0).getPackageItem().getId());
        item.setOrigin_country(ConstantLists.getCountryCode(hubDetails.getCountryC()));
        item.setValue_currency(selectedCurrency);
        item.setValue_amount(packageAmount);
        item.setQuantity(newOrderList.get(0).getPackageItem().getQuantityC());
        items.add(item);
        customs_declaration.setItems(items);

        // The importer is the account holder at the selected address. Each missing address part is
        // sent as an empty string, and the country name is turned into its code.
        AddressImporter importar = new AddressImporter();
        importar.setTest(true);
        importar.setValidationResults(new ValidationResults());
        importar.setIsComplete(true);
        importar.setName(profileDetailBO.getProfileResponse().getCurrentAccount().getName());
        importar.setCompany(StringValidations.isNonEmpty(selectedAddress.getCompanyC()) ? selectedAddress.getCompanyC() : "");
        importar.setStreet1(StringValidations.isNonEmpty(selectedAddress.getAddressC()) ? selectedAddress.getAddressC() : "");
        importar.setCity(StringValidations.isNonEmpty(selectedAddress.getCityC()) ? selectedAddress.getCityC() : "");
        importar.setState(StringValidations.isNonEmpty(selectedAddress.getStateC()) ? selectedAddress.getStateC() : "");
        importar.setZip(StringValidations.isNonEmpty(selectedAddress.getPostalCodeC()) ? selectedAddress.getPostalCodeC() : "");
        importar.setCountry(StringValidations.isNonEmpty(selectedAddress.getCountryC()) ? ConstantLists.getCountryCode(selectedAddress.getCountryC()) : "");
        importar.setPhone(profileDetailBO.getProfileResponse().getCurrentAccount().getPhone());
        importar.setEmail(profileDetailBO.getProfileResponse().getCurrentAccount().getPersonEmail());
        importar.setObjectId("762119cb459c4d0ab851e3e65f12a5fa");
        importar.setObject("unknown");

        customs_declaration.setAddressImporter(importar);
        details.setCustomsDeclaration(customs_declaration);
        // The first argument is the chargeable weight after kgToLb with weightUnit; weightTxt, the
        // raw actual weight, is sent alongside the unit and both country codes.
        CommonAPI.calculateShippingPrice(getLifecycleActivity(), String.valueOf(WeightHelper.INSTANCE.kgToLb(weightUnit, totalFinalWeight)), hubCountrycode, selectedcountrycode, weightTxt, weightUnit, new WebListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject response = null;
                try {
                    response = new JSONObject(data);
                } catch (JSONException e) {
                    Activities.hideLoader(context);
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                fixedPricePackage = gson.fromJson(response.toString(), PackagePriceBO.class);

                // The fixed economy and express prices become synthetic USD rates under fixed
                // service tokens, so prepareRates can match them to the carrier panel when Shippo
                // is skipped.
                goShippoResponseBO = new GoShippoResponseBO();
                goShippoResponseBO.setRates(new ArrayList<>());
                RateBO rateBO = new RateBO();
                if (fixedPricePackage.getPriceValueEconomy() != null) {
                    rateBO.setAmount(Double.parseDouble(fixedPricePackage.getPriceValueEconomy()));
                    rateBO.setCurrency(PREFER_CURRENCY_USD);
                    ServiceLevel serviceLevel = new ServiceLevel();
                    serviceLevel.setToken("fedex_international_economy");
                    serviceLevel.setName("FedEX Economy");
                    rateBO.setServicelevel(serviceLevel);
                    goShippoResponseBO.getRates().add(rateBO);
                }
                if (fixedPricePackage.getPriceValueExpress() != null) {
                    rateBO = new RateBO();
                    rateBO.setAmount(Double.parseDouble(fixedPricePackage.getPriceValueExpress()));
                    rateBO.setCurrency(PREFER_CURRENCY_USD);
                    ServiceLevel serviceLevel = new ServiceLevel();
                    serviceLevel.setToken("dhl_express_worldwide_nondoc");
                    serviceLevel.setName("DHL Express Worldwide Nondoc");
                    rateBO.setServicelevel(serviceLevel);
                    goShippoResponseBO.getRates().add(rateBO);
                }

                // isGoShippoNotRequired sends the synthetic rates straight to prepareRates;
                // otherwise the full shipment goes to Shippo, whose response replaces
                // goShippoResponseBO.
                if (fixedPricePackage.isGoShippoNotRequired()) {
                    prepareRates(WeightHelper.INSTANCE.kgToLb(weightUnit, totalFinalWeight));
                } else {
                    try {
                        getGoShippoPrice(details, fromAddress);
                    } catch (UnsupportedEncodingException e) {
                        Activities.hideLoader(context);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                // When the fixed-price request fails the loader is hidden and Shippo is still
                // asked, with fixedPricePackage left null, so margins come from the carrier panel.
                Activities.hideLoader(context);
                try {
                    getGoShippoPrice(details, fromAddress);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the serialized GoShippoDetails to Shippo's shipments endpoint with a 120-second
     * timeout (40000 × 3 ms). The client uses ports 80 and 443 and sends the JSON content type
     * both as a header and on the entity.
     */
    private void getGoShippoPrice(GoShippoDetails details, AddressFrom fromAddress) throws UnsupportedEncodingException {
        String jsonString = new Gson().toJson(details);
        StringEntity entity = new StringEntity(jsonString, HTTP.UTF_8);
        entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(40000 * 3);
        client.addHeader("Content-Type", "application/json");
        client.addHeader("Authorization", "ShippoToken YOUR_SHIPPO_API_TOKEN");
        client.post(context, "https://api.goshippo.com/shipments", entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                FirebaseCrashlytics.getInstance().setCustomKey("Domain", "GOSHIPPO");
                FirebaseCrashlytics.getInstance().setCustomKey("Code", "4444");
                FirebaseCrashlytics.getInstance().setCustomKey("GOSHIPPO", "Failure API Android");
                FirebaseCrashlytics.getInstance().recordException(new Exception("" + responseString));

                Activities.hideLoader(context);
                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                clearRatingList();
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Domain", "GOSHIPPO");
                    FirebaseCrashlytics.getInstance().setCustomKey("Code", "4445");
                    FirebaseCrashlytics.getInstance().setCustomKey("GOSHIPPO", "isFailed API Android");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("" + responseString));
                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                    newOrderList.clear();
                    Activities.hideLoader(context);
                    clearRatingList();
                } else {
                    try {
                        Gson gson = new Gson();
                        goShippoResponseBO = gson.fromJson(responseString, GoShippoResponseBO.class);
                        List<RateBO> tempRates = goShippoResponseBO.getRates();
                        if (goShippoResponseBO == null || goShippoResponseBO.getRates().size() <= 0) {
                            Activities.hideLoader(context);
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            clearRatingList();
                        } else {
                            // For a US hub the rates in this response are used directly. If they
                            // are all economy, or all express, and a fixed price exists for the
                            // other type, a synthetic rate of that type is added. Other hubs fetch
                            // the shipment's USD rates by object id through getShipmentRates.
                            if (fromAddress.getCountry().equalsIgnoreCase("us")
                                || fromAddress.getCountry().toLowerCase().contains("united states")) {
                                Activities.hideLoader(context);
                                if (Stream.of(tempRates).filter(rateBO -> rateBO.getServicelevel().isEconomy()).count() == tempRates.size() && fixedPricePackage != null && fixedPricePackage.getPriceValueExpress() != null) {
                                    // Need to add only Express Object
                                    goShippoResponseBO.getRates().add(ShipUtility.INSTANCE.getExpressObject(Utils.getParsedDouble(fixedPricePackage.getPriceValueExpress())));
                                } else if (Stream.of(tempRates).filter(rateBO -> rateBO.getServicelevel().isExpress()).count() == tempRates.size() && fixedPricePackage != null && fixedPricePackage.getPriceValueEconomy() != null) {
                                    // Need to add only Economy Object
                                    goShippoResponseBO.getRates().add(ShipUtility.INSTANCE.getEconomyObject(Utils.getParsedDouble(fixedPricePackage.getPriceValueEconomy())));
                                }
                                prepareRates(WeightHelper.INSTANCE.kgToLb(weightUnit, totalFinalWeight));
                            } else {
                                getShipmentRates(goShippoResponseBO.getObjectId(), WeightHelper.INSTANCE.kgToLb(weightUnit, totalFinalWeight));
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().setCustomKey("Domain", "GOSHIPPO");
                        FirebaseCrashlytics.getInstance().setCustomKey("Code", "4446");
                        FirebaseCrashlytics.getInstance().setCustomKey("GOSHIPPO", "Exception Android");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        if (context != null) {
                            Activities.hideLoader(context);
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            clearRatingList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Weight passed to prepareRates, the kgToLb form of the chargeable weight; calculateAmount and
     * calculatePrice pass it to getFixedEconomyPrice.
     */
    private double weightInch = 0.0;

    /**
     * Conversion rate of the USD entry in the carrier panel's currency list, set in prepareRates.
     * It stays 1.0 when no USD entry exists, and setPriceText divides by it for the second
     * currency line.
     */
    private double usdConversionRate = 1.0;

    /**
     * Matches each rate's service token against the carrier panel, keeps the first express and
     * first economy match, picks the rate to charge from the PrefferedShippingMethod setting, then
     * fills amount and the per-rate prices and shows the total. Returns true when no rate survives
     * matching and false otherwise.
     */
    private boolean prepareRates(double weightInch) {
        Activities.hideLoader(context);
        this.weightInch = weightInch;

        // Sorting to find Least Price Rate
        Collections.sort(goShippoResponseBO.getRates(), new Comparator<RateBO>() {
            public int compare(RateBO a, RateBO b) {
                return a.getAmount().compareTo(b.getAmount());
            }
        });

        // Carriers are sorted by fixed cost, so every later fallback to carrier index 0 uses the
        // carrier with the lowest fixed cost.
        Collections.sort(carierPanelBO.getCarriersPanelList(), new Comparator<CarriersPanelList>() {
            public int compare(CarriersPanelList a, CarriersPanelList b) {
                return a.getFixedCostC().compareTo(b.getFixedCostC());
            }
        });

        Double dollarConvertedVal = 1.0;

        for (int i = 0; i < carierPanelBO.getLstCurrencyType().size(); i++)
            if ("USD".equalsIgnoreCase(carierPanelBO.getLstCurrencyType().get(i).getIsoCode())) {
                usdConversionRate = carierPanelBO.getLstCurrencyType().get(i).getConversionRate();
                break;
            }

        // Getting the user's preferred shipping method
        String prefShippingMethod = "economy";
        AS_ResponseBO accountSettings = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        if (accountSettings != null) {
            for (int i = 0; i < accountSettings.getLstAccountSettings().size(); i++) {
                if (accountSettings.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("PrefferedShippingMethod")) {
                    String settingNumberC = accountSettings.getLstAccountSettings().get(i).getSettingsNumberC();
                    prefShippingMethod = accountSettings.getLstAccountSettings().get(i).getValueC();
                    break;
                }
            }
        }
        boolean isEconomyPreference = prefShippingMethod.equalsIgnoreCase("Economy");

        List<RateBO> mNewRateBO = new ArrayList<>();
        CarriersPanelList mExpressObj = null, mEconomyObj = null;
        RateBO mUserRequestedRateObj = null;
        boolean isExpressServiceAvailable = false, isEconomyServiceAvailable = false;

        // A rate is kept only if its token is non-empty, its amount is above zero and it equals
        // some carrier's service token. An express match becomes the chosen rate when the
        // preference is Express or nothing is chosen yet; an economy match is chosen only under an
        // Economy preference, and then overrides an earlier express choice.
        for (int i = 0; i < goShippoResponseBO.getRates().size(); i++) {
            boolean isInclude = false;

            for (int j = 0; j < carierPanelBO.getCarriersPanelList().size(); j++) {
                if (StringValidations.isNonEmpty(goShippoResponseBO.getRates().get(i).getServicelevel().getToken())
                    && goShippoResponseBO.getRates().get(i).getAmount() > 0
                    && goShippoResponseBO.getRates().get(i).getServicelevel().getToken().equalsIgnoreCase(carierPanelBO.getCarriersPanelList().get(j).getServiceTokenC())) {

                    if (carierPanelBO.getCarriersPanelList().get(j).getServiceType().equalsIgnoreCase("Express")) {
                        // Express Object
                        if (!isExpressServiceAvailable) {
                            mExpressObj = carierPanelBO.getCarriersPanelList().get(j);

                            if (prefShippingMethod.equalsIgnoreCase("Express") || mUserRequestedRateObj == null) {
                                mUserRequestedRateObj = goShippoResponseBO.getRates().get(i);
                                goShippoResponseBO.getRates().get(i).setChecked(true);

                                isEconomyPreference = false;
                            }

                            goShippoResponseBO.getRates().get(i).setExpress(true);
                            mNewRateBO.add(goShippoResponseBO.getRates().get(i));

                            isExpressServiceAvailable = true;
                        }
                    } else {
                        // Economy Object
                        if (carierPanelBO.getCarriersPanelList().get(j).isEconomy() && !isEconomyServiceAvailable) {
                            mEconomyObj = carierPanelBO.getCarriersPanelList().get(j);

                            if (prefShippingMethod.equalsIgnoreCase("Economy")) {
                                mUserRequestedRateObj = goShippoResponseBO.getRates().get(i);
                                goShippoResponseBO.getRates().get(i).setChecked(true);

                                isEconomyPreference = true;
                            }

                            goShippoResponseBO.getRates().get(i).setExpress(false);
                            mNewRateBO.add(goShippoResponseBO.getRates().get(i));

                            isEconomyServiceAvailable = true;
                        }
                    }
                    isInclude = true;
                }
            }

            // Unmatched rates are removed; zero-amount ones are also reported to Crashlytics with
            // provider and service level. Stepping i back after the removal keeps the loop on the
            // element that shifted into this index.
            if (!isInclude) {
                if (goShippoResponseBO.getRates().get(i).getAmount() <= 0) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Domain", "Zero Rate");
                    FirebaseCrashlytics.getInstance().setCustomKey("Code", "007");
                    FirebaseCrashlytics.getInstance().setCustomKey("Shipping Package Rate", "Zero rate Android");

                    FirebaseCrashlytics.getInstance().setCustomKey("Shipping Provider", goShippoResponseBO.getRates().get(i).getProvider());
                    FirebaseCrashlytics.getInstance().setCustomKey("Service Level", goShippoResponseBO.getRates().get(i).getServicelevel().getName());

                    FirebaseCrashlytics.getInstance().recordException(new Exception("Zero Rate"));
                }

                goShippoResponseBO.getRates().remove(i);
                i--;
            }
        }

        // With no matched rate left, the chain ends with a generic alert and a cleared selection.
        if (goShippoResponseBO.getRates().size() == 0) {
            Activities.hideLoader(context);
            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
            clearRatingList();
            return true;
        }

        // When no rate matched the preference, the first entry of the one-per-type list is chosen,
        // which is whichever type matched first in the ascending order.
        shippingPreferenceRates.setRates(mNewRateBO);

        if (mUserRequestedRateObj == null && shippingPreferenceRates.getRates().size() > 0) {
            mUserRequestedRateObj = shippingPreferenceRates.getRates().get(0);
            shippingPreferenceRates.getRates().get(0).setChecked(true);
        }

        // dollarConvertedVal is usdConversionRate divided by the conversion rate of the chosen
        // rate's currency; every rate amount is multiplied by it. With a USD rate of 4 and a
        // currency rate of 2 it is 2.0, and a rate already in USD gives 1.0.
        for (int i = 0; i < carierPanelBO.getLstCurrencyType().size(); i++) {
            if (mUserRequestedRateObj.getCurrency().equalsIgnoreCase(carierPanelBO.getLstCurrencyType().get(i).getIsoCode())) {
                dollarConvertedVal = usdConversionRate / carierPanelBO.getLstCurrencyType().get(i).getConversionRate();
                break;
            }
        }

        // Order matters: calculateAmount sets amount, setPaidPackingOptions adds the packing
        // extras, and totalPackagesPrice must be summed before calculatePrice uses it for
        // insurance.
        calculateAmount(isEconomyPreference, mEconomyObj, mExpressObj, mUserRequestedRateObj, dollarConvertedVal);
        setPaidPackingOptions();

        totalPackagesPrice = 0.0;
        for (PackagesListBO packagesListBO : newOrderList) {
            totalPackagesPrice += packagesListBO.getPackageItem().getPriceC();
        }

        calculatePrice(mEconomyObj, mExpressObj, dollarConvertedVal);

        setPriceText();
        return false;
    }

    /**
     * Fills the profit, insurance and package-price fields on every remaining rate. Example with
     * fixedPricePackage null: amount 50, factor 1.0 and a fixed cost of 10 give 60; a 25% margin
     * gives 60 / 0.75 = 80; packages worth 200 with a 2% insurance value give 80 + 4 = 84.
     */
    private void calculatePrice(CarriersPanelList mEconomyObj, CarriersPanelList mExpressObj, Double dollarConvertedVal) {
        for (int i = 0; i < goShippoResponseBO.getRates().size(); i++) {
            double convertedPrice = goShippoResponseBO.getRates().get(i).getAmount() * dollarConvertedVal;
            Double finalVal;
            boolean isEconomy = goShippoResponseBO.getRates().get(i).getServicelevel().isEconomy();

            if (mEconomyObj != null && isEconomy) {
                // Is Economy
                double convertedValue = convertedPrice + mEconomyObj.getFixedCostC();
                // Economy rates also go through getFixedEconomyPrice with weightInch and the hub
                // and destination countries; express rates do not.
                Double econPrice = addAmountProfitMargin(mEconomyObj, convertedValue);
                finalVal = Double.valueOf(ShipUtility.INSTANCE.getFixedEconomyPrice(String.valueOf(weightInch), String.valueOf(econPrice), hubDetails.getCountryC(), selectedAddress.getCountryC()));
            } else if (mExpressObj != null && !isEconomy) {
                // Is Express
                double convertedValue = convertedPrice + mExpressObj.getFixedCostC();
                finalVal = addAmountProfitMargin(mExpressObj, convertedValue);
            } else {
                // Fall back to the first carrier
                Double lastVal = convertedPrice + carierPanelBO.getCarriersPanelList().get(0).getFixedCostC();
                finalVal = addAmountProfitMargin(carierPanelBO.getCarriersPanelList().get(0), lastVal);
            }

            // Amount Profit
            goShippoResponseBO.getRates().get(i).setAmountProfit(Math.round(finalVal * 100.0) / 100.0);
            // Amount Insurance
            Double insuranceVal = finalVal + (totalPackagesPrice * (UserSharedPreference.readInsuranceValue() / 100.0));
            goShippoResponseBO.getRates().get(i).setAmountInsurance(Math.round(insuranceVal * 100.0) / 100.0);
            // Packages Price
            goShippoResponseBO.getRates().get(i).setPackagePrice(totalPackagesPrice);
        }
    }

    /**
     * Computes amount for the chosen rate: converted amount plus the carrier's fixed cost, then
     * the margin from addAmountProfitMargin. The economy branch finally passes the result through
     * getFixedEconomyPrice with the weight and both countries.
     */
    private void calculateAmount(boolean isEconomyPreference, CarriersPanelList mEconomyObj, CarriersPanelList mExpressObj, RateBO mUserRequestedRateObj, Double dollarConvertedVal) {
        if (mUserRequestedRateObj != null && mEconomyObj != null && isEconomyPreference) {
            // Is Economy
            amount = mUserRequestedRateObj.getAmount() * dollarConvertedVal;
            amount = amount + mEconomyObj.getFixedCostC();
            amount = addAmountProfitMargin(mEconomyObj, amount);
            amount = Double.valueOf(ShipUtility.INSTANCE.getFixedEconomyPrice(String.valueOf(weightInch), String.valueOf(amount), hubDetails.getCountryC(), selectedAddress.getCountryC()));
        } else if (mUserRequestedRateObj != null && mExpressObj != null && !isEconomyPreference) {
            // Is Express
            amount = mUserRequestedRateObj.getAmount() * dollarConvertedVal;
            amount = amount + mExpressObj.getFixedCostC();
            amount = addAmountProfitMargin(mExpressObj, amount);
        } else {
            // Fall back to the cheapest rate and the first carrier
            goShippoResponseBO.getRates().get(0).setChecked(true);
            amount = goShippoResponseBO.getRates().get(0).getAmount() * dollarConvertedVal;

            amount = amount + carierPanelBO.getCarriersPanelList().get(0).getFixedCostC();
            amount = amount / (1 - (carierPanelBO.getCarriersPanelList().get(0).getProfitMarginC() / 100));
            amount = addAmountProfitMargin(carierPanelBO.getCarriersPanelList().get(0), amount);

            if (carierPanelBO.getCarriersPanelList().get(0).isEconomy()) {
                amount = Double.valueOf(ShipUtility.INSTANCE.getFixedEconomyPrice(String.valueOf(weightInch), String.valueOf(amount), hubDetails.getCountryC(), selectedAddress.getCountryC()));
            }
        }
    }

    private double totalPackagesPrice = 0.0;

    /**
     * Grosses up an amount so the margin is a share of the result, amount / (1 − margin / 100); 90
     * at 10% gives 100. Without fixedPricePackage the carrier's margin is used. Otherwise
     * priceType decides per carrier type: a fixed value replaces the amount outright, a percentage
     * replaces the margin, and a carrier that is neither economy nor express keeps the amount
     * unchanged.
     */
    private double addAmountProfitMargin(CarriersPanelList mObject, double amount) {
        double profitMargin;

        if (fixedPricePackage == null) profitMargin = mObject.getProfitMarginC();
        else {
            switch (fixedPricePackage.priceType()) {
                case BothValue:
                    // Both Values
                    return mObject.isEconomy() ? Double.valueOf(fixedPricePackage.getPriceValueEconomy()) : Double.valueOf(fixedPricePackage.getPriceValueExpress());

                case BothPercentage:
                    // Both Percent
                    if (mObject.isEconomy()) {
                        profitMargin = Double.parseDouble(fixedPricePackage.getPercentageValueEconomy());
                    } else if (mObject.isExpress()) {
                        profitMargin = Double.parseDouble(fixedPricePackage.getPercentageValueExpress());
                    } else {
                        return amount;
                    }
                    break;

                case EconomyPercentageExpressValue:
                    if (mObject.isEconomy()) {
                        profitMargin = Double.parseDouble(fixedPricePackage.getPercentageValueEconomy());
                    } else if (mObject.isExpress()) {
                        return Double.valueOf(fixedPricePackage.getPriceValueExpress());
                    } else {
                        return amount;
                    }
                    break;
                case EconomyValueExpressPercentage:
                    if (mObject.isEconomy()) {
                        return Double.valueOf(fixedPricePackage.getPriceValueEconomy());
                    } else if (mObject.isExpress()) {
                        profitMargin = Double.parseDouble(fixedPricePackage.getPercentageValueExpress());
                    } else {
                        return amount;
                    }
                    break;
                // Single applies whichever of value or percentage is set for the carrier's type
                // and falls back to the carrier margin when neither is; here any non-economy
                // carrier takes the express settings.
                case Single:
                    if (mObject.isEconomy()) {
                        if (fixedPricePackage.isEconomyValue()) {
                            return Double.valueOf(fixedPricePackage.getPriceValueEconomy());
                        } else {
                            profitMargin = fixedPricePackage.isEconomyPercentage() ? Double.parseDouble(fixedPricePackage.getPercentageValueEconomy()) : mObject.getProfitMarginC();
                        }
                    } else {
                        if (fixedPricePackage.isExpressValue()) {
                            return Double.valueOf(fixedPricePackage.getPriceValueExpress());
                        } else {
                            profitMargin = fixedPricePackage.isExpressPercentage() ? Double.parseDouble(fixedPricePackage.getPercentageValueExpress()) : mObject.getProfitMarginC();
                        }
                    }
                    break;
                case None:
                    profitMargin = mObject.getProfitMarginC();
                    break;
                default:
                    return amount;
            }
        }

        return amount / (1 - (profitMargin / 100));
    }

    /**
     * Reads the comma-separated PaidPackingOption setting, where 0 turns on extra packing and 1
     * turns on gift wrapping, so "0,1" turns on both. Each entry must parse as an integer, and
     * other numbers are ignored. The flags then add the packing prices to amount.
     */
    private void setPaidPackingOptions() {
        AS_ResponseBO accountSettings = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        if (accountSettings != null) {
            for (int i = 0; i < accountSettings.getLstAccountSettings().size(); i++) {
                if (accountSettings.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("PaidPackingOption")) {
                    // Now if Packing Reference is Available
                    String packingRef = accountSettings.getLstAccountSettings().get(i).getValueC();

                    if (StringValidations.isNonEmpty(packingRef)) {
                        List<String> arrPackingRef;

                        // A value without a comma becomes a one-element list, so "1" turns on gift
                        // wrapping only.
                        if (packingRef.contains(",")) arrPackingRef = Arrays.asList(packingRef.split(","));
                        else {
                            arrPackingRef = new ArrayList<>();
                            arrPackingRef.add(packingRef);
                        }

                        for (int j = 0; j < arrPackingRef.size(); j++) {
                            switch (Integer.parseInt(arrPackingRef.get(j))) {
                                case 0:
                                    IS_EXTRA_PACKING = true;
                                    break;
                                case 1:
                                    IS_GIFT_WRAPPING = true;
                                    break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        if (IS_EXTRA_PACKING) {
            amount = amount + extraPackingPrice;
        }

        if (IS_GIFT_WRAPPING) {
            amount = amount + giftWrappingPrice;
        }
    }

    /**
     * AdditionalCost combines the packages' total with the shipping amount. Its total is shown in
     * USD and, only for addresses ShipUtility treats as in the Emirates, a smaller second line in
     * AED equal to the total divided by usdConversionRate.
     */
    private void setPriceText() {
        AdditionalCost additionalCost = new AdditionalCost();
        additionalCost.setTotalPackagesPrice(totalPackagesPrice);
        additionalCost.setShippingPrice(amount);

        additionalCost.calculateAdditionalCost();

        int bigTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_smaller1);
        int smallTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_smaller2);

        additionalCost.printValues();

        double price = additionalCost.totalPrice();

        // The BigDecimal is built from the exact binary value of the double and rounded half-even
        // to two places; doubleValue drops trailing zeros, so 12.50 prints as 12.5.
        String text1 = "USD " + new BigDecimal(price).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        String text2 = "\n (AED " + new BigDecimal(price / usdConversionRate).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + ")";

        SpannableString span1 = new SpannableString(text1);
        span1.setSpan(new AbsoluteSizeSpan(bigTextSize), 0, text1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString span2 = new SpannableString(text2);
        span2.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, text2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalText = TextUtils.concat(span1);

        if (ShipUtility.INSTANCE.isToEmiratesAddress(ConstantLists.getCountryCode(selectedAddress.getCountryC())))
            finalText = TextUtils.concat(span1, span2);

        tvPrice.setText(finalText);
    }

    /**
     * Fetches the rates of an existing Shippo shipment in USD by its object id, with the same
     * client settings as getGoShippoPrice.
     */
    private void getShipmentRates(String objectId, double weightInch) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String url = "https://api.goshippo.com/shipments/" + objectId + "/rates/usd";

        client.setTimeout(40000 * 3);
        client.addHeader("Content-Type", "application/json");
        client.addHeader("Authorization", "ShippoToken YOUR_SHIPPO_API_TOKEN");

        client.get(context, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                FirebaseCrashlytics.getInstance().setCustomKey("Domain", "GOSHIPPO");
                FirebaseCrashlytics.getInstance().setCustomKey("Code", "4455");
                FirebaseCrashlytics.getInstance().setCustomKey("GOSHIPPO", "Failure API Android");
                FirebaseCrashlytics.getInstance().recordException(new Exception("" + responseString));

                Activities.hideLoader(context);
                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                clearRatingList();
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Domain", "GOSHIPPO");
                    FirebaseCrashlytics.getInstance().setCustomKey("Code", "4456");
                    FirebaseCrashlytics.getInstance().setCustomKey("GOSHIPPO", "isFailed API Android");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("" + responseString));
                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                    newOrderList.clear();
                    Activities.hideLoader(context);
                    clearRatingList();
                } else {
                    try {
                        Gson gson = new Gson();
                        goShippoResponseBO = gson.fromJson(responseString, GoShippoResponseBO.class);
                        // Rates are accepted only when getRatesInUSD is non-empty. fillRateUSD
                        // runs before getRates is read, then the same missing-type completion as
                        // for US hubs is applied before prepareRates.
                        if (goShippoResponseBO.getRatesInUSD() != null && goShippoResponseBO.getRatesInUSD().size() > 0) {
                            goShippoResponseBO.fillRateUSD();
                            List<RateBO> tempRates = goShippoResponseBO.getRates();
                            if (Stream.of(tempRates).filter(rateBO -> rateBO.getServicelevel().isEconomy()).count() == tempRates.size() && fixedPricePackage != null && fixedPricePackage.getPriceValueExpress() != null) {
                                // Need to add only Express Object
                                goShippoResponseBO.getRates().add(ShipUtility.INSTANCE.getExpressObject(Utils.getParsedDouble(fixedPricePackage.getPriceValueExpress())));
                            } else if (Stream.of(tempRates).filter(rateBO -> rateBO.getServicelevel().isExpress()).count() == tempRates.size() && fixedPricePackage != null && fixedPricePackage.getPriceValueEconomy() != null) {
                                // Need to add only Economy Object
                                goShippoResponseBO.getRates().add(ShipUtility.INSTANCE.getEconomyObject(Utils.getParsedDouble(fixedPricePackage.getPriceValueEconomy())));
                            }
                            prepareRates(weightInch);
                        } else {
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            clearRatingList();
                        }
                        // The loader is hidden after either branch; on success prepareRates has
                        // already hidden it.
                        Activities.hideLoader(context);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().setCustomKey("Domain", "GOSHIPPO");
                        FirebaseCrashlytics.getInstance().setCustomKey("Code", "4446");
                        FirebaseCrashlytics.getInstance().setCustomKey("GOSHIPPO", "Exception Android");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        if (context != null) {
                            Activities.hideLoader(context);
                            AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            clearRatingList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets the selection and price: empties newOrderList, shows "--", zeroes amount and unchecks
     * every package. The unchecking runs on the UI thread and tests itemList and mAdapter again
     * inside the Runnable before touching them.
     */
    private void clearRatingList() {
        newOrderList.clear();
        tvPrice.setText("--");
        amount = 0.0;

        if (itemList != null && mAdapter != null) {
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (itemList != null && mAdapter != null) {
                        for (int i = 0; i < itemList.size(); i++) {
                            for (int j = 0, jSize = itemList.get(i).getPackagesList().size(); j < jSize; j++) {
                                PackagesListBO mItem = itemList.get(i).getPackagesList().get(j);
                                if (mItem != null) mItem.getPackageItem().setCbSelected(false);
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Making an API call here according to parameters passed
     *
     * @param txtServerSearch order status of the packages to fetch
     */
    private void callGetOrdersAPI(EnumUtils.OrderStatus txtServerSearch) {
        // The status is sent as its enum ordinal, so the declaration order of
        // EnumUtils.OrderStatus must match the codes the server expects.
        if (NetworkOP.isNetworkAvailable(context)) {
            rvSwipeRefreshLayout.setRefreshing(true);

            RequestParams requestParams = new RequestParams();
            requestParams.put("acctNumber", UserSharedPreference.readUserAccountNumber());
            requestParams.put("OrderStatus", txtServerSearch.ordinal());

            RestClient.get("KSKGetPackagesV3", requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getLifecycleActivity() == null || !isAdded()) return;
                    showNoResult(true);
                    stopSwipeLoader();
                    String error = ResponseParser.getErrorMessage(statusCode);

                    // A 401 requests a new token; the empty state stays until the next refresh.
                    if (statusCode == 401)
                        CommonAPI.getToken(context);
                }

                @Override
                public void onSuccess(final int statusCode, Header[] headers, String responseString) {
                    if (getLifecycleActivity() == null || !isAdded()) return;

                    Log.e(TAG, "onSuccess: " + statusCode);

                    ResponseParser parser = new ResponseParser(responseString);
                    if (parser.isFailed()) {
                        stopSwipeLoader();

                        showNoResult(true);
                    } else {
                        try {
                            JSONObject response = new JSONObject(responseString);
                            JSONArray packages = response.getJSONArray("customPackageList");

                            // getSeparatePackagesByHub splits the JSON array into one header per
                            // hub and also counts all orders; that count goes to the parent's
                            // first tab.
                            KotlinHelperFunctions.pairOrdersData ordersData = KotlinHelperFunctions.INSTANCE.getSeparatePackagesByHub(packages);
                            itemList = ordersData.getSeparatedHubsDataArray();
                            setTabCount(ordersData.getAllHubOrdersCount());

                            if (itemList.size() <= 0) {
                                stopSwipeLoader();

                                showNoResult(true);
                            } else {

                                // The adapter reference is dropped so setUpRecycler creates a new
                                // one for the new list. newOrderList and any earlier rates are
                                // cleared because the package objects have been replaced.
                                if (mAdapter != null) {
                                    mAdapter = null;
                                }
                                showNoResult(false);
                                setUpRecycler(itemList);

                                newOrderList.clear();

                                if (goShippoResponseBO != null && goShippoResponseBO.getRates() != null) {
                                    goShippoResponseBO.getRates().clear();
                                }
                            }
                        } catch (Exception e) {
                            stopSwipeLoader();
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(context, getString(R.string.nointernet), Toast.LENGTH_LONG).show();

            showNoResult(true);
            stopSwipeLoader();
        }
    }

    /**
     * Only a parent of type MyPackagesFragment is updated, and the count goes to tab index 0.
     */
    private void setTabCount(int count) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MyPackagesFragment) {
            ((MyPackagesFragment) fragment).setTabCount(0, count);
        }
    }

    /**
     * Setting up the recycler here
     *
     * @param list List of shipments
     */
    private void setUpRecycler(List<PackagesHeaderBO> list) {
        // A new adapter is built when none exists or the RecyclerView has none attached, and the
        // click listeners are set only on this path. Otherwise the items are appended and the
        // adapter's loading flag is cleared.
        stopSwipeLoader();

        cvShippingAddress.setVisibility(View.VISIBLE);

        if (mAdapter == null || recyclerView.getAdapter() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            shipmentLayout.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            mAdapter = new RTS_Adapter(context, list, recyclerView);
            recyclerView.setAdapter(mAdapter);
            setListener();
        } else {
            mAdapter.addItems(list);
            mAdapter.setLoaded();
        }
    }

    private void setListener() {
        mAdapter.setClickListener(new RTS_Adapter.ClickListeners() {
            @Override
            public void onClickViewImage(String objectId) {
                // Attachments for the package are fetched and shown in the image dialog; a failed
                // call shows an invoice-not-found alert.
                Activities.showLoader(context);
                CommonAPI.getAttachmentsImage(objectId, new WebListener() {
                    @Override
                    public void onSuccess(String attachments) {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        ResponseParser parser = new ResponseParser(attachments);
                        if (parser.isFailed()) {
                            AlertOP.showAlert(getLifecycleActivity(), null, parser.getStatusMessage());
                        } else {
                            try {
                                ViewImagesResponse response = new Gson().fromJson(attachments, ViewImagesResponse.class);
                                showImageDialog(response.getAttachments());
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        Activities.hideLoader(context);
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.invoice_not_found));
                    }
                });
            }

            @Override
            public void onCheckChanged(PackagesListBO item, boolean isChecked) {
                // Only the package's flag changes here; no price request is made.
                item.getPackageItem().setCbSelected(isChecked);
            }

            // A check is refused until a complete address is selected. Once something is selected,
            // a new package must share the first selected package's hub and weight unit; the first
            // selection fixes both. Each accepted change requests the price again.
            @Override
            public void onRowClick(RTS_ItemsAdapter itemsAdapter, PackagesListBO itemList, boolean isChecked) {
                PackageItemBO item = itemList.getPackageItem();

                if (mAdapter != null && item != null) {
                    if (selectedAddress == null || selectedAddress.isAddressEmpty()) {
                        if (selectedAddress == null)
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_address));
                        else if (selectedAddress.isAddressEmpty()) {
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.complete_address));
                        }
                    } else {
                        if (newOrderList != null && newOrderList.size() > 0) {
                            // Now checking Hub
                            if (item.getHubC().equalsIgnoreCase(newOrderList.get(0).getPackageItem().getHubC())) {
                                if (item.getWeightUOMC().equalsIgnoreCase(newOrderList.get(0).getPackageItem().getWeightUOMC())) {
                                    item.setCbSelected(isChecked);
                                    mAdapter.notifyNestedAdapter(itemsAdapter);
                                    getPackagesPrice();
                                } else {
                                    AlertOP.showAlert(context, getString(R.string.alert),
                                        getString(R.string.requested_shipment_in_different_weight_types));
                                }
                            } else {
                                AlertOP.showAlert(context, getString(R.string.alert),
                                    getString(R.string.requested_shipment_from_different_warehouse));
                            }
                        } else {
                            item.setCbSelected(isChecked);
                            mAdapter.notifyNestedAdapter(itemsAdapter);
                            getPackagesPrice();
                        }
                    }
                }
            }

            // Applies the same rules to a whole hub group. With nothing selected yet, unchecking
            // is always allowed and checking needs each package to share the group's first weight
            // unit. The loop stops at the first mismatch with an alert, leaving earlier packages
            // changed, and the price is still requested.
            @Override
            public void onAllSelected(RTS_ItemsAdapter itemsAdapter, List<PackagesListBO> pkgLst, boolean isAllSelected) {
                if (mAdapter != null && pkgLst != null) {
                    if (selectedAddress == null || selectedAddress.isAddressEmpty()) {
                        if (selectedAddress == null)
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_address));
                        else if (selectedAddress.isAddressEmpty()) {
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.complete_address));
                        }
                    } else {
                        for (PackagesListBO mItem : pkgLst) {
                            PackageItemBO item = mItem.getPackageItem();
                            if (newOrderList != null && newOrderList.size() > 0) {
                                // Now checking Hub
                                if (item.getHubC().equalsIgnoreCase(newOrderList.get(0).getPackageItem().getHubC())) {
                                    if (item.getWeightUOMC().equalsIgnoreCase(newOrderList.get(0).getPackageItem().getWeightUOMC())) {
                                        item.setCbSelected(isAllSelected);
                                    } else {
                                        AlertOP.showAlert(context, getString(R.string.alert),
                                            getString(R.string.requested_shipment_in_different_weight_types));
                                        break;
                                    }
                                } else {
                                    AlertOP.showAlert(context, getString(R.string.alert),
                                        getString(R.string.requested_shipment_from_different_warehouse));
                                    break;
                                }
                            } else if (!isAllSelected || item.getWeightUOMC().equalsIgnoreCase(pkgLst.get(0).getPackageItem().getWeightUOMC())) {
                                item.setCbSelected(isAllSelected);
                            } else {
                                AlertOP.showAlert(context, getString(R.string.alert),
                                    getString(R.string.requested_shipment_in_different_weight_types));
                                break;
                            }
                        }

                        mAdapter.notifyNestedAdapter(itemsAdapter);
                        getPackagesPrice();
                    }
                }
            }
        });
    }

    /**
     * Shows either the list or the empty-state text; the text is set only while attached, because
     * getString needs the fragment to be attached.
     */
    private void showNoResult(boolean isVisible) {
        if (isVisible) {
            rvSwipeRefreshLayout.setVisibility(View.GONE);
            tvSwipeRefreshLayout.setVisibility(View.VISIBLE);
            if (isAdded()) tvNoResult.setText(getString(R.string.no_results));
        } else {
            tvSwipeRefreshLayout.setVisibility(View.GONE);
            rvSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the record total in totalRecords and logs it.
     */
    private void checkForNewStores(int recordsTotal) {
        Log.i("", "checkForNewStreams: " + recordsTotal);

        int oldRecords = totalRecords;
        totalRecords = recordsTotal;
    }

    /**
     * Both layouts are stopped because either one may have started the refresh.
     */
    private void stopSwipeLoader() {
        rvSwipeRefreshLayout.setRefreshing(false);
        tvSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Requests the payment rates for the selected packages
     */
    private void getPackagesPrice() {
        // Recomputes the selection from itemList and posts it to KSKGetRatesForPayment. The body
        // is {"parameters": {...}} with the account number, comma-joined package ids, the address
        // id, insurance off, the two paid-packing flags and an empty promo code. selectedAddress
        // must be set, which the click handlers check first.
        if (itemList == null) {
            return;
        }

        Activities.showLoader(context);

        newOrderList = KotlinHelperFunctions.INSTANCE.getReadyToShipSelectedOrders(itemList);
        // Clearing the old rates keeps showReadyToShipDetail from using the prices of an earlier
        // selection while this request is running.
        packagesPriceData = null;

        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", UserSharedPreference.readUserAccountNumber());
        params.put("strPackageIds", KotlinHelperFunctions.INSTANCE.getReadyToShipPackageIds(newOrderList, ","));
        params.put("strAddressId", selectedAddress.getId());
        params.put("blnInsurance", false);
        params.put("blnExtraPacking", KotlinHelperFunctions.INSTANCE.isPaidPackingOptionSelected(PaidPackingOption.EXTRA_PACKING));
        params.put("blnGiftWapping", KotlinHelperFunctions.INSTANCE.isPaidPackingOptionSelected(PaidPackingOption.GIFT_WRAPPING));
        params.put("strPromoCode", "");

        JSONObject jsonObject = new JSONObject();
        StringEntity entity = null;
        try {
            jsonObject.put("parameters", new JSONObject(params));
            entity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
        } catch (Exception e) {
            // If building the body fails, entity stays null and the request is still posted.
            e.printStackTrace();
        }

        RestClient.post(getLifecycleActivity(), "KSKGetRatesForPayment", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;
                String error = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, getString(R.string.alert), error);
                clearRatingList();
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser parser = new ResponseParser(responseString);

                if (parser.isFailed()) {
                    clearRatingList();

                    // Error Code
                    if (parser.getStatusCode() == 500) {
                        askCaseCreateDialog();
                    } else {
                        AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                    }
                } else {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        Gson gson = new Gson();

                        MyPackagesResponse packagesResponse = gson.fromJson(response.toString(), MyPackagesResponse.class);

                        // A response without a status code clears the selection; any code other
                        // than "200" leaves the screen as it is.
                        if (packagesResponse.getStatusCode() == null) {
                            clearRatingList();
                        } else if (packagesResponse.getStatusCode().equals("200")) {
                            onSuccessPackagesAPI(packagesResponse);
                        }
                    } catch (Exception e) {
                        clearRatingList();
                        AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                    }
                }
            }
        });
    }

    /**
     * Keeps the rates for the detail screen and shows the one at the preferred shipping type's
     * index. Locale.ENGLISH keeps the decimal separator a dot, as in "USD 12.50"; a second line in
     * the local currency is added when isAmountLocal is true. An empty list clears the selection
     * and offers a support case.
     */
    private void onSuccessPackagesAPI(MyPackagesResponse packagesResponse) {
        if (packagesResponse != null && !packagesResponse.getLstAllRatesForPayment().isEmpty()) {
            // Success
            packagesPriceData = packagesResponse.getLstAllRatesForPayment();

            int bigTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_smaller0);
            int smallTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_smaller3);

            // Getting payable price of the preferred shipping type
            int indexOfPreferredShippingType = KotlinHelperFunctions.INSTANCE.getPreferredShippingTypeIndexOf(packagesPriceData);
            LstAllRatesForPayment selectedPackagePrice = packagesResponse.getLstAllRatesForPayment().get(indexOfPreferredShippingType);

            String text1 = String.format(Locale.ENGLISH, "%s %.2f", selectedPackagePrice.getStrCurrency(), selectedPackagePrice.getPayableAmount());
            String text2 = String.format(Locale.ENGLISH, "\n(%s %.2f)", selectedPackagePrice.getStrCurrencyLocal(), selectedPackagePrice.getPayableAmountLocal());

            SpannableString span1 = new SpannableString(text1);
            span1.setSpan(new AbsoluteSizeSpan(bigTextSize), 0, text1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString span2 = new SpannableString(text2);
            span2.setSpan(new AbsoluteSizeSpan(smallTextSize), 0, text2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            CharSequence finalText = TextUtils.concat(span1);

            if (selectedPackagePrice.isAmountLocal())
                finalText = TextUtils.concat(span1, span2);

            tvPrice.setText(finalText);
        } else {
            clearRatingList();
            askCaseCreateDialog();
        }
    }

    private void askCaseCreateDialog() {
        // Does nothing once the fragment is being removed or is detached; otherwise the Yes button
        // calls caseCreateAPI.
        if (isRemoving() || isDetached()) return;
        int success = ContextCompat.getColor(getLifecycleActivity(), R.color.green);
        AlertOP.showAlert(getLifecycleActivity(), null,
            getString(R.string.ask_case_create), success, 0, "Yes", "No", (dialogInterface, i) -> caseCreateAPI());
    }

    /**
     * Creates a support case through the Retrofit service with the cached account's name, email
     * and phone plus fixed remaining fields; both callbacks hide the loader before doing anything
     * else.
     */
    private void caseCreateAPI() {
        Activities.showLoader(context);

        ProfileDetailBO profileDetail = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        CurrentAccount currentAccount = profileDetail.getProfileResponse().getCurrentAccount();
        WebServicesFactory.INSTANCE.getWebInstance().createCase(currentAccount.getName(), currentAccount.getPersonEmail(), currentAccount.getPhone(), "from", "", "", "").enqueue(new Callback<CreateCaseResp>() {
            @Override
            public void onResponse(Call<CreateCaseResp> call, Response<CreateCaseResp> createCaseRespResponse) {
                // Retrofit calls onResponse for every HTTP reply, including error statuses, so
                // the status decides which message is shown.
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;

                if (!createCaseRespResponse.isSuccessful()) {
                    AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
                    return;
                }

                AlertOP.showAlert(getLifecycleActivity(), null,
                    getString(R.string.case_create_success));
            }

            @Override
            public void onFailure(Call<CreateCaseResp> call, Throwable t) {
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;
                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
            }
        });

    }

}
