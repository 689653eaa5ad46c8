/*
 * Runs the payment step for a set of selected packages. Bundle arguments seed a shared
 * AdditionalCost object (costhandler) and a list of shipping rate rows that the user picks from in
 * a RecyclerView. The insurance row, the extra packing and gift wrapping checkboxes, a coupon code
 * and a bank offer spinner each change that same cost object, and then setPriceText recalculates
 * it and rewrites the price views. Pressing update either posts the order as paid straight away
 * when amount is zero or below, or opens a web page whose query string is built from the
 * costhandler totals. Server calls go through RestClient with TextHttpResponseHandler callbacks,
 * and most of them check that the fragment is still attached before they touch views.
 */
package app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.addressbook.AddressDetailFragment;
import app.com.boxit4me.fragments.addressbook.items.AddressDetails;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPreferenceBO;
import app.com.boxit4me.fragments.home.mypackages.charges.AdditionalCost;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.CheckoutWebViewFragment;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.GoShippoResponseBO;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.RateBO;
import app.com.boxit4me.fragments.home.mypackages.items.DiscountBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.adapter.ReadyToShipPayAdapter;
import app.com.boxit4me.items.BankPromotionData;
import app.com.boxit4me.items.BankPromotionsResponse;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.CalculationsUtil;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.PaymentBottomSheet;
import app.com.boxit4me.utils.ShipUtility;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomCheckBox;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Created through newInstance with a Bundle. Most fields either mirror Bundle entries or record
 * the user's current choices. The price and payment builders read those fields later, so they have
 * to be filled before setUpData and the payment methods run.
 */
public class ReadyToShipPayFragment extends ToolbarFragmentEvent {
    /**
     * Set from the inflater in onCreateView. Loaders, alerts, toasts and navigation all use it, so
     * none of them should run before the view has been created.
     */
    private Context context;
    @BindView(R.id.cb_insurance)
    CheckBox cbInsurance;
    @BindView(R.id.tv_price)
    CustomTextView tvPrice;
    @BindView(R.id.rv_shipping)
    RecyclerView recyclerView;
    @BindView(R.id.et_delivery_address)
    EditText etDeliveryAddress;
    @BindView(R.id.insurance_layout)
    LinearLayout insuranceLayout;
    @BindView(R.id.btn_apply)
    CustomButton btnApply;
    @BindView(R.id.et_coupon)
    CustomEditText etCoupon;
    @BindView(R.id.tv_discount)
    CustomTextView tvDiscount;
    @BindView(R.id.card_additional_charges)
    View cardAdditionalCharges;
    @BindView(R.id.tv_vat)
    CustomTextView tvVAT;
    @BindView(R.id.tv_customs)
    CustomTextView tvCustoms;
    @BindView(R.id.cb_extra_packing)
    CustomCheckBox cbExtraPacking;
    @BindView(R.id.cb_gift_wrapping)
    CustomCheckBox cbGiftWrapping;
    @BindView(R.id.tv_handling_fees)
    CustomTextView tvHandlingFees;

    @BindView(R.id.sp_bank_promotions)
    AppCompatSpinner spBankPromotions;
    @BindView(R.id.bank_promotion_cardview)
    CardView bankPromotionCardView;

    /**
     * English symbols make the decimal separator a dot on every device locale, which lets the
     * output of precision be parsed back with Double.valueOf.
     */
    DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
    /**
     * Formats with exactly two decimals and no grouping separator, so 1234.5 becomes "1234.50" and
     * 7 becomes "7.00".
     */
    DecimalFormat precision = new DecimalFormat("###0.00",decimalFormatSymbols);
    private static String SELECTED_PACKAGES = "SelectedPackages";
    private static String SELECTED_IDs = "SelectedIDs";
    private static String RATES_LIST = "RatesList";
    private static String AMOUNT_VALUE = "AmountValue";
    private static String SELECTED_CURRENCY = "SelectedCurrency";
    private List<LstAccountAddress> deliveryAddressList;
    private String[] deliveryAddressNames;
    /**
     * Stops setUpData from running twice for one instance. shippingPreferenceList is a field that
     * survives a recreated view, and a second run would append every rate again.
     */
    boolean isFirstTime = true;
    private ReadyToShipPayAdapter mAdapter;
    /**
     * The checked rate row. setUpData sets it from the first checked entry and each row click
     * replaces it. updateCost parses its profit price, so a null value here makes every price
     * refresh throw.
     */
    private ShippingPreferenceBO selectedRate;
    /**
     * Starts from the AMOUNT argument and is replaced on each row click by that row's insurance
     * price or profit price. onUpdateClick uses it to choose the free path, and
     * sendOrderUpdateToServer derives its Price field from it.
     */
    private Double amount = 0.0;
    private GoShippoResponseBO goShippoResponseBO;
    String selectedCurrency;
    private Double totalPackagesPrice = 0.0;
    private String TAG = getClass().getSimpleName();
    /**
     * Last value passed to onHiddenChanged. refreshToolbar redraws the toolbar only while this is
     * false.
     */
    private boolean isHidden = false;
    private String deliveryAddressID = "";
    String selectedPackages;
    String selectedHUB;
    /**
     * Insurance flag, flipped only by onInsuranceClick. It is passed to the adapter and sent as
     * ShippingInsurance with both the payment URL and the paid-order request.
     */
    private boolean checkStatus = false;
    DiscountBO discountBO;
    private static final int BRAINTREE_REQUEST_CODE = 4949;
    String selectedADDRESS;
    String[] selectedPackagesIDs;
    /**
     * One row per rate from goShippoResponseBO, sorted by display name. Row clicks keep at most
     * one row checked.
     */
    private List<ShippingPreferenceBO> shippingPreferenceList = new ArrayList<>();
    private boolean insuranceView = true;
    ProfileDetailBO profileDetailBO;
    /**
     * True after a coupon validates successfully. It is cleared when a coupon fails or when a bank
     * offer is chosen, and while it is true the payment URLs carry promoCode.
     */
    private boolean isPromoAvailable = false;
    private boolean isPercentage = false;
    private boolean isExtraPacking = false;
    private boolean isGiftWrapping = false;
    /**
     * Coupon value for credit-type coupons, filled in by the percentage or fixed coupon branches.
     * After the paid-order call succeeds, a positive value is posted through updateCreditAmount.
     */
    private double updatedPriceCredit = 0.0;
    /**
     * Stays 0 unless the cached profile reports a positive balance. Every balance branch below
     * tests userBalance > 0, so a zero or negative stored balance counts as no balance.
     */
    private double userBalance = 0.0;
    /**
     * Balance to write back after a successful paid-order request, in the branch with no coupon.
     * It is reset to null at the start of each sendOrderUpdateToServer, so a value left from an
     * earlier attempt is never applied.
     */
    private String pendingAccountBalance = null;
    private double giftWrappingPrice = 0;
    private double extraPackingPrice = 0;
    private String giftWrappingOption = "";
    private String extraPackingOption = "";
    /**
     * isExtraAdded and isGiftAdded mirror the two packing checkboxes. initPaidOptions reads them
     * to decide whether the Bundle prices or 0.0 go into costhandler.
     */
    private boolean isExtraAdded = false;
    private boolean isGiftAdded = false;
    private String promoCode = "";
    private AdditionalCost additionalCost = new AdditionalCost();
    /**
     * The cost model for the whole screen. Shipping, insurance, packing, discount and balance all
     * go into it. updateCost must run calculateAdditionalCost before totalPrice, the VAT, the
     * customs or the handling fee are read.
     */
    private AdditionalCost costhandler = new AdditionalCost();
    /**
     * The default of 1 applies when the Bundle has no USD_CONVERSION_RATE. It is handed to
     * ShipUtility and to the adapter for local price text.
     */
    private double usdConversionRate = 1;
    private String countryTo = "";
    private boolean isPayPalActive=true;
    /**
     * Attaches the caller's Bundle as arguments, and onCreate reads those arguments back into
     * fields.
     */
    public static ReadyToShipPayFragment newInstance(Bundle bundle) {
        ReadyToShipPayFragment fragment = new ReadyToShipPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Bank Promotion Codes
    private String selectedBankPromotionCode = "";
    /**
     * Replaced by setupBankPromotions. Spinner position p (p > 0) maps to index p - 1 because the
     * spinner puts a placeholder entry at position 0.
     */
    private List<BankPromotionData> bankPromotionsArray = new ArrayList<>();


    /**
     * Copies optional Bundle entries into fields. A missing key leaves the field's default in
     * place: amount 0.0, conversion rate 1, insurance row shown, empty option strings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("RATE_LIST")) {
                // A key that is present but holds null leaves goShippoResponseBO null.
                // refreshToolbar then pops the screen.
                if (bundle.getParcelable("RATE_LIST") != null)
                    goShippoResponseBO = bundle.getParcelable("RATE_LIST");
            }
            if (bundle.containsKey("TOTAl_PACKAGES_PRICE")) {
                totalPackagesPrice = bundle.getDouble("TOTAl_PACKAGES_PRICE");
                costhandler.setTotalPackagesPrice(totalPackagesPrice);
            }
            if (bundle.containsKey("AMOUNT")) {
                amount = bundle.getDouble("AMOUNT");
                costhandler.setShippingPrice(amount);
            }
            if (bundle.containsKey("EXTRA_PACKING_AMOUNT")) {
                extraPackingPrice = bundle.getDouble("EXTRA_PACKING_AMOUNT");
            }
            if (bundle.containsKey("GIFT_WRAPPING_AMOUNT")) {
                giftWrappingPrice = bundle.getDouble("GIFT_WRAPPING_AMOUNT");
            }
            if (bundle.containsKey("SELECTED_CURRENCY")) {
                selectedCurrency = bundle.getString("SELECTED_CURRENCY");
            }
            if (bundle.containsKey("SELECTED_HUB_ADDRESS")) {
                selectedHUB = bundle.getString("SELECTED_HUB_ADDRESS");
            }
            if (bundle.containsKey("SELECTED_DELIVERY_ADDRESS")) {
                selectedADDRESS = bundle.getString("SELECTED_DELIVERY_ADDRESS");
            }
            if (bundle.containsKey("SELECTED_PACKAGES")) {
                selectedPackages = bundle.getString("SELECTED_PACKAGES");
            }
            if (bundle.containsKey("EXTRA_PACKING")) {
                extraPackingOption = bundle.getString("EXTRA_PACKING");
            }
            if (bundle.containsKey("GIFT_WRAPPINH")) {
                giftWrappingOption = bundle.getString("GIFT_WRAPPINH");
            }
            if (bundle.containsKey("SELECTED_IDs")) {
                selectedPackagesIDs = bundle.getStringArray("SELECTED_IDs");
            }
            if (bundle.containsKey("INSURANCE")) {
                insuranceView = bundle.getBoolean("INSURANCE");
            }
            if (bundle.containsKey("USD_CONVERSION_RATE")) {
                usdConversionRate = bundle.getDouble("USD_CONVERSION_RATE");
            }
            if (bundle.containsKey("COUNTRY_TO")) {
                countryTo = bundle.getString("COUNTRY_TO");
            }
            // The packing price keys are read earlier in this method, so the IS_ flags load
            // costhandler with the Bundle's prices and not with the initial 0. initPaidOptions
            // later overwrites them from isExtraAdded and isGiftAdded.
            if (bundle.containsKey("IS_EXTRA_PACKING")) {
                isExtraPacking = bundle.getBoolean("IS_EXTRA_PACKING");
                costhandler.setExtraPackingMaterial(extraPackingPrice);
            }
            if (bundle.containsKey("IS_GIFT_WRAPPINH")) {
                isGiftWrapping = bundle.getBoolean("IS_GIFT_WRAPPINH");
                costhandler.setGiftWrapping(giftWrappingPrice);
            }
        }
    }

    /**
     * Captures the inflater's context for later calls and records the screen name for analytics
     * before returning the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ready_to_ship_pay, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ReadyToShipPay Fragment");
        return rootView;
    }

    /**
     * Binds views first, because everything after this point reads them. It then loads the cached
     * profile, builds the rate list once and fetches bank offers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (profileDetailBO != null) {
            // The chain assumes the profile has a response and a current account. A missing part
            // throws here, before setUpData runs.
            if (profileDetailBO.getProfileResponse().getCurrentAccount().getBalanceC() > 0) {
                userBalance = profileDetailBO.getProfileResponse().getCurrentAccount().getBalanceC();
                costhandler.setAccountBalance(userBalance);
            }
            // The additional charges card (VAT, customs and handling fee) is hidden unless the
            // account's isConsolidationToDubai flag is set.
            if (!profileDetailBO.getProfileResponse().getCurrentAccount().isConsolidationToDubai()) {
                cardAdditionalCharges.setVisibility(View.GONE);
            }
        }
        if (isFirstTime) {
            isFirstTime = false;
            setUpData();
        }
        // Sits outside the isFirstTime guard, so the bank offers are fetched again each time the
        // view is created.
        getBankPromoCodes();
    }

    /**
     * The main point where prices are refreshed. updateCost runs first so costhandler is current.
     * Customs, VAT, handling fee and total are then written in local currency.
     */
    private void setPriceText() {
        updateCost();
        tvCustoms.setText(ShipUtility.INSTANCE.getLocalPriceText(getLifecycleActivity(), countryTo, usdConversionRate, costhandler.getCustoms(),false));
        tvVAT.setText(ShipUtility.INSTANCE.getLocalPriceText(getLifecycleActivity(), countryTo, usdConversionRate, costhandler.getVAT(),false));
        tvHandlingFees.setText(ShipUtility.INSTANCE.getLocalPriceText(getLifecycleActivity(), countryTo, usdConversionRate, costhandler.getHandlingFee(),false));
        boolean showPriceOptions = true;
        // Either a positive balance or an applied coupon makes showPriceOptions false. The total
        // is then written with that flag off and tvDiscount shows the pre-discount total. With no
        // balance and no coupon, tvDiscount is hidden instead.
        if (userBalance > 0) {
            showPriceOptions = false;
        } else if (isPromoAvailable) {
            showPriceOptions = false;
        }
        tvPrice.setText(ShipUtility.INSTANCE.getLocalPriceText(getLifecycleActivity(), countryTo, usdConversionRate, costhandler.totalPrice(),showPriceOptions));
        if(!showPriceOptions){
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText(ShipUtility.INSTANCE.getLocalPriceText(getLifecycleActivity(), countryTo, usdConversionRate, costhandler.totalPriceBeforeDiscount(),false));
        }else{
            tvDiscount.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters here. Packing extras are pushed first, then the shipping price, and only then
     * is calculateAdditionalCost run. The shipping price is always the row's profit price, and
     * insurance reaches costhandler only through setInsuranceAdded. A null selectedRate or a
     * non-numeric price throws.
     */
    private void updateCost() {
        initPaidOptions();
        costhandler.setShippingPrice(Double.parseDouble(selectedRate.getPriceProfit()));
        costhandler.calculateAdditionalCost();
    }

    /**
     * Turns each rate into a row labelled express or economy with that rate's prices and service
     * token. It then sorts the rows, builds the list, picks the selected row, applies the Bundle
     * options and prices the screen. Any exception, for example when no rate is checked and
     * updateCost meets a null selectedRate, is printed and the remaining steps are skipped.
     */
    private void setUpData() {
        try {
            if (goShippoResponseBO != null && goShippoResponseBO.getRates().size() > 0) {
                for (int i = 0; i < goShippoResponseBO.getRates().size(); i++) {
                    if (goShippoResponseBO.getRates().get(i).isExpress()) {
                        ShippingPreferenceBO shippingPreferenceBO = new ShippingPreferenceBO();
                        shippingPreferenceBO.setName(getString(R.string.express));
                        shippingPreferenceBO.setExpectedDays(getString(R.string.expected_days_express));
                        shippingPreferenceBO.setChecked(goShippoResponseBO.getRates().get(i).isChecked());
                        shippingPreferenceBO.setRes(R.drawable.express);
                        shippingPreferenceBO.setPrice(goShippoResponseBO.getRates().get(i).getAmount().toString());
                        shippingPreferenceBO.setPriceProfit(goShippoResponseBO.getRates().get(i).getAmountProfit().toString());
                        shippingPreferenceBO.setInsurance(goShippoResponseBO.getRates().get(i).getAmountInsurance().toString());
                        shippingPreferenceBO.setServiceToken(goShippoResponseBO.getRates().get(i).getServicelevel().getToken());
                        shippingPreferenceList.add(shippingPreferenceBO);
                    } else {
                        ShippingPreferenceBO shippingPreferenceBO = new ShippingPreferenceBO();
                        shippingPreferenceBO.setName(getString(R.string.economy));
                        shippingPreferenceBO.setExpectedDays(getString(R.string.expected_days_economy));
                        shippingPreferenceBO.setChecked(goShippoResponseBO.getRates().get(i).isChecked());
                        shippingPreferenceBO.setRes(R.drawable.economy);
                        shippingPreferenceBO.setPrice(goShippoResponseBO.getRates().get(i).getAmount().toString());
                        shippingPreferenceBO.setPriceProfit(goShippoResponseBO.getRates().get(i).getAmountProfit().toString());
                        shippingPreferenceBO.setInsurance(goShippoResponseBO.getRates().get(i).getAmountInsurance().toString());
                        shippingPreferenceBO.setServiceToken(goShippoResponseBO.getRates().get(i).getServicelevel().getToken());
                        shippingPreferenceList.add(shippingPreferenceBO);
                    }
                }
            }
            // Sorts by the localized label with case-sensitive String.compareTo, so the row order
            // depends on the string resources and not on price.
            Collections.sort(shippingPreferenceList, new Comparator<ShippingPreferenceBO>() {
                @Override
                public int compare(ShippingPreferenceBO shippingPreferenceBO, ShippingPreferenceBO t1) {
                    return shippingPreferenceBO.getName().compareTo(t1.getName());
                }
            });
            setUpRecycler(shippingPreferenceList, false);
            // The first checked row wins. If no rate arrived checked, selectedRate stays null.
            for (int i = 0; i < shippingPreferenceList.size(); i++) {
                if (shippingPreferenceList.get(i).isChecked()) {
                    selectedRate = shippingPreferenceList.get(i);
                    break;
                }
            }
            if(insuranceView){
                insuranceLayout.setVisibility(View.VISIBLE);
            }else{
                insuranceLayout.setVisibility(View.GONE);
            }
            // setChecked(true) fires the bound onExtraPacking and onGiftWrapping handlers whenever
            // the state changes. Those handlers set isExtraAdded and isGiftAdded and rebuild the
            // list, and both need selectedRate to be set already.
            if (isExtraPacking) {
                cbExtraPacking.setChecked(true);
            }
            if (isGiftWrapping) {
                cbGiftWrapping.setChecked(true);
            }
            setPriceText();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches addresses only while the cached list is null or empty, and after a successful fetch
     * it reuses the list.
     */
    @OnClick(R.id.et_delivery_address)
    public void onClickDeliveryAddress() {
        if (deliveryAddressList == null || deliveryAddressList.isEmpty()) {
            getDeliveryAddresses();
        } else {
            openDeliveryAddressLis();
        }
    }

    @OnClick(R.id.btn_add_address)
    public void onAddAddressClick() {
        // Open AddressDetailFragment
        Activities.gotoNextFragment(context, new AddressDetailFragment());
    }

    /**
     * Hides the keyboard before validating. An empty code shows a field error and sends no
     * request.
     */
    @OnClick(R.id.btn_apply)
    public void onApplyClick() {
        KeyboardOp.hide(context);
        if (StringValidations.isEmpty(etCoupon.getText().toString())) {
            etCoupon.setError(getString(R.string.error_invalid_coupon));
        } else {
            makeCouponRequest();
        }
    }

    /**
     * Stores promoCode before the request so the payment URLs can carry it. Every failure path
     * clears promoCode and resets the costhandler discount to 0.0.
     */
    private void makeCouponRequest() {
        Activities.showLoader(context);
        RequestParams requestParams = new RequestParams();
        this.promoCode = etCoupon.getText().toString();
        requestParams.put("actNumber", UserSharedPreference.readUserAccountNumber());
        requestParams.put("AccountId", UserSharedPreference.readUserAccountID());
        requestParams.put("CouponCode", etCoupon.getText().toString());
        requestParams.put("DiscountPage", "Shipment");
        RestClient.get("KSKValidateCoupon", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Resets the cost model before the attachment check, so a failed coupon never
                // leaves a discount behind even if the screen is gone.
                promoCode = "";
                costhandler.setDiscountAmount(0.0);
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                String message = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, message);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    promoCode = "";
                    costhandler.setDiscountAmount(0.0);
                    return;
                }
                ResponseParser responseParser = new ResponseParser(responseString);
                Activities.hideLoader(context);
                // On a server-side rejection, the coupon flag is also cleared and the prices are
                // redrawn without the discount.
                if (responseParser.isFailed()) {
                    promoCode = "";
                    costhandler.setDiscountAmount(0.0);
                    isPromoAvailable = false;
                    setPriceText();
                    AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    Gson gson = new Gson();
                    discountBO = gson.fromJson(jsonObject.toString(), DiscountBO.class);
                    if (discountBO != null) {
                        tvDiscount.setVisibility(View.VISIBLE);
                        // Only the promo choice "Percentage" (ignoring case) marks the discount as
                        // a percentage, and any other value is treated as a fixed amount.
                        // ActualNumberC is stored either way, so 10 means 10 percent in the first
                        // case and a flat 10 in the second. costhandler decides how each is
                        // applied.
                        if (discountBO.getCoupon().getPromoChoiceC().equalsIgnoreCase("Percentage")) {
                            isPromoAvailable = true;
                            isPercentage = true;
                            costhandler.setPercentageDiscount(true);
                        } else {
                            isPromoAvailable = true;
                            isPercentage = false;
                            costhandler.setPercentageDiscount(false);
                        }
                        costhandler.setDiscountAmount(discountBO.getCoupon().getActualNumberC());
                        setUpdatedPrice(checkStatus);
                        Toast.makeText(context, getString(R.string.promo_code_added_successfully), Toast.LENGTH_LONG).show();
                    } else {
                        costhandler.setDiscountAmount(0.0);
                        promoCode="";
                        AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                    }
                } catch (Exception e) {
                    costhandler.setDiscountAmount(0.0);
                    promoCode="";
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh adapter each time with the current currency, insurance flag, packing flags
     * and conversion rate. initPaidOptions runs first so every row already carries the current
     * packing prices when the adapter reads it.
     */
    private void setUpRecycler(List<ShippingPreferenceBO> shippingPreferenceList, boolean checkedStatus) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        initPaidOptions();
        mAdapter = new ReadyToShipPayAdapter(context, shippingPreferenceList, selectedCurrency,checkedStatus,isExtraAdded,isGiftAdded,countryTo, usdConversionRate);
        recyclerView.setAdapter(mAdapter);
        // The click listener has to be set again on each call, because the adapter has just been
        // replaced.
        setListener();
    }

    /**
     * On a row click, all rows are unchecked and the clicked row is checked. amount is set from
     * that row's insurance price if the insurance box is ticked, otherwise from its profit price.
     * The row becomes selectedRate and the list and prices are refreshed.
     */
    private void setListener() {
        mAdapter.setClickListener(new ReadyToShipPayAdapter.ClickListeners() {
            @Override
            public void onViewClick(int pos, boolean checkedStatus) {
                if (recyclerView == null || mAdapter == null) return;
                try {
                    uncheckall();
                    if (cbInsurance.isChecked()) {
                        // A non-numeric price throws before the clicked row is checked. The catch
                        // below then leaves every row unchecked and selectedRate unchanged.
                        amount = Double.parseDouble(shippingPreferenceList.get(pos).getInsurance());
                    } else {
                        amount = Double.parseDouble(shippingPreferenceList.get(pos).getPriceProfit());
                    }
                    shippingPreferenceList.get(pos).setChecked(checkedStatus);
                    selectedRate = shippingPreferenceList.get(pos);
                    mAdapter.notifyDataSetChanged();
                    setPriceText();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCheckedChanged(int pos, boolean checkedStatus) {

            }
        });
    }

    /**
     * Clears every row so the clicked row ends up the only checked one.
     */
    private void uncheckall() {
        for (int i = 0; i < shippingPreferenceList.size(); i++) {
            shippingPreferenceList.get(i).setChecked(false);
        }
    }

    /**
     * When amount is zero or below, the order is marked paid directly with an empty transaction
     * id. Otherwise a chosen bank offer goes straight to payment method 1 (startPaymentCCAvenue),
     * and without one the user picks a method in PaymentBottomSheet. The cast requires the host to
     * be an AppCompatActivity.
     */
    @OnClick(R.id.btn_update)
    public void onUpdateClick() {
        if(amount <= 0){
            sendOrderUpdateToServer("");
        }else {
            if(selectedBankPromotionCode.isEmpty()){
                PaymentBottomSheet bottomSheet = new PaymentBottomSheet();
                bottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "PaymentBottomSheet");
            } else {
                startPayment(1);
            }
        }
    }

    /**
     * Removes only one trailing underscore. "11_12_" becomes "11_12", "11" is unchanged, and null
     * or empty input is returned as it is.
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        if (s.endsWith("_"))
            return s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Builds the payment page URL for card payment and opens it in a WebviewFragment. The package
     * ids are joined with underscores, so ["11","12"] gives "11_12_", which is trimmed to "11_12".
     * The invoice number is the first id followed by a random number, so selectedPackagesIDs must
     * be non-null and non-empty.
     */
    void startPaymentCCAvenue() {
        StringBuilder ids = new StringBuilder();
        for (String id :
                selectedPackagesIDs) {
            ids.append(id);
            ids.append("_");
        }
        // Each price goes through new BigDecimal(double), which keeps the exact binary value
        // before rounding half-even to two places. 2.675 is stored just below 2.675, so it is sent
        // as 2.67. The bank offer code and the joined packing options are appended at the end and
        // may be empty.
        String estimatedUrl = "https://www.parcel-forwarder.example" + "/Payment/TelrMobilePayment?Price=" + new BigDecimal(costhandler.totalPrice()).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + "&InvoiceNumber=" + selectedPackagesIDs[0] + CalculationsUtil.getRandomNumber() + "&PackageIds=" + removeLastChar(ids.toString()) + "&ActualPrice=" + new BigDecimal(selectedRate.getPrice().doubleValue()).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + "&PriceBeforeDiscount=" + new BigDecimal(costhandler.totalPriceBeforeDiscount()).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + "&ShippingPreferenceId=" + selectedRate.getServiceToken() + "&DeliveryAddressId=" + selectedADDRESS + "&HubAddressId=" + selectedHUB + "&AccountId=" + UserSharedPreference.readUserAccountID() + "&AccountNumber=" + UserSharedPreference.readUserAccountNumber() + "&ShippingInsurance=" + checkStatus + "&PromoCode=" + ((isPromoAvailable) ? promoCode : "") + "&Version=" + "2.9.55" + "&Platform=Android&VAT=" + costhandler.getVAT() + "&Customs=" +  costhandler.getCustoms()+ "&HandlingFees=" +   costhandler.getHandlingFee()+ "&InsuranceAmount=" +costhandler.getInsuranceAmount() + "&Log=" + "&BankPromocode=" + selectedBankPromotionCode + (StringValidations.isNonEmpty(getSelectedOptions()) ? "&PaidPackingOptions=" + getSelectedOptions() : "&PaidPackingOptions=");
        Activities.addNewFragment(context, WebviewFragment.newInstance(false, true, estimatedUrl, null));
    }

    /**
     * Same query string as the card route on a different payment path, with no BankPromocode
     * parameter. "&Log=" is followed directly by the PaidPackingOptions parameter.
     */
    void startPaymentPayPal() {
        StringBuilder ids = new StringBuilder();
        for (String id :
                selectedPackagesIDs) {
            ids.append(id);
            ids.append("_");
        }
        String estimatedUrl = "https://www.parcel-forwarder.example" + "/Payment/PaypalMobilePayment?Price=" + new BigDecimal(costhandler.totalPrice()).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + "&InvoiceNumber=" + selectedPackagesIDs[0] + CalculationsUtil.getRandomNumber() + "&PackageIds=" + removeLastChar(ids.toString()) + "&ActualPrice=" + new BigDecimal(selectedRate.getPrice().doubleValue()).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + "&PriceBeforeDiscount=" + new BigDecimal(costhandler.totalPriceBeforeDiscount()).setScale(2, RoundingMode.HALF_EVEN).doubleValue() + "&ShippingPreferenceId=" + selectedRate.getServiceToken() + "&DeliveryAddressId=" + selectedADDRESS + "&HubAddressId=" + selectedHUB + "&AccountId=" + UserSharedPreference.readUserAccountID() + "&AccountNumber=" + UserSharedPreference.readUserAccountNumber() + "&ShippingInsurance=" + checkStatus + "&PromoCode=" + ((isPromoAvailable) ? promoCode : "") + "&Version=" + "2.9.55" + "&Platform=Android&VAT=" + costhandler.getVAT() + "&Customs=" + costhandler.getCustoms()+ "&HandlingFees=" +  costhandler.getHandlingFee()+ "&InsuranceAmount=" + costhandler.getInsuranceAmount()+ "&Log=" + (StringValidations.isNonEmpty(getSelectedOptions()) ? "&PaidPackingOptions=" + getSelectedOptions() : "&PaidPackingOptions=");
        Activities.addNewFragment(context, WebviewFragment.newInstance(false, true, estimatedUrl, null));
    }

    /**
     * Slot 0 holds the extra packing option and slot 1 the gift wrapping option when their boxes
     * are ticked. Empty slots are skipped, and the rest are joined with underscores. With options
     * "A" and "B" both ticked the result is "A_B", with only gift ticked it is "B", and with
     * nothing ticked it is "".
     */
    private String getSelectedOptions() {
        boolean isPacked = false;
        String[] packingArray = new String[2];
        String packedString = "";
        if (cbExtraPacking.isChecked()) {
            packingArray[0] = extraPackingOption;
            isPacked = true;
        }
        if (cbGiftWrapping.isChecked()) {
            packingArray[1] = giftWrappingOption;
            isPacked = true;
        }

        if (isPacked) {
            for (int i = 0; i < 2; i++) {
                if (StringValidations.isNonEmpty(packingArray[i])) {
                    packedString = packedString + packingArray[i] + "_";
                }
            }
            packedString = removeLastChar(packedString);
        }
        return packedString;
    }

    /**
     * Works out the net charge from amount after a coupon and any balance, rounded to two
     * decimals. Credit coupons leave the full amount and record the coupon value in
     * updatedPriceCredit. Normal coupons subtract it: amount 80 with 25 percent gives 60, and with
     * a fixed 25 gives 55. Every balance branch also posts the new balance straight away through
     * setCreditAmountToUserDetails.
     */
    private Double getPrice() {
        Double price = 0.0;
        if (isPromoAvailable) {
            if (isPercentage) {
                double remainig = 0;
                if (discountBO.getCoupon().getTypeC().equalsIgnoreCase("Credit")) {
                    updatedPriceCredit = amount * discountBO.getCoupon().getActualNumberC() / 100;
                    remainig = amount;
                } else {
                    remainig = amount - ((amount * discountBO.getCoupon().getActualNumberC()) / 100);
                }
                if (userBalance > 0) {
                    // Partial balance use: remaining 60 with balance 20 gives 40 to pay and a
                    // posted balance of "0". Remaining 15 with balance 20 gives 0 to pay and a
                    // posted balance of "5.0".
                    if (remainig > userBalance) {
                        remainig = remainig - userBalance;
                        setCreditAmountToUserDetails("0");

                    } else {
                        remainig = userBalance - remainig;
                        setCreditAmountToUserDetails(String.valueOf(remainig));
                        remainig = 0;
                    }
                    price = Double.valueOf(precision.format(remainig));

                } else {
                    // A coupon larger than the charge gives a negative remainder. amount is then
                    // reset to 0 and the price is 0, never negative.
                    if (remainig < 0) {
                        amount = 0.0;
                        price = 0.00;
                    } else {
                        price = Double.valueOf(precision.format(remainig));
                    }
                }

            } else {
                double remainig = 0.0;
                if (discountBO.getCoupon().getTypeC().equalsIgnoreCase("Credit")) {
                    remainig = amount;
                    updatedPriceCredit = discountBO.getCoupon().getActualNumberC();
                } else {
                    remainig = amount - discountBO.getCoupon().getActualNumberC();
                }
                if (userBalance > 0) {
                    if (remainig > userBalance) {
                        remainig = remainig - userBalance;
                        setCreditAmountToUserDetails("0");

                    } else {
                        remainig = userBalance - remainig;
                        setCreditAmountToUserDetails(String.valueOf(remainig));
                        remainig = 0;
                    }
                    price = Double.valueOf(precision.format(remainig));
                } else {
                    if (remainig < 0) {
                        amount = 0.0;
                        price = 0.00;
                    } else {
                        price = Double.valueOf(precision.format(remainig));
                    }
                }
            }
        } else {
            // With no coupon: amount 50 and balance 20 gives 30.00 with balance "0", and amount 15
            // and balance 20 gives 0 with balance "5.0".
            if (userBalance > 0) {
                if (amount > userBalance) {
                    price = Double.valueOf(precision.format(amount - userBalance));
                    setCreditAmountToUserDetails("0");
                } else {
                    price = Double.valueOf("0");
                    setCreditAmountToUserDetails(String.valueOf(userBalance - amount));
                }
            } else {
                price = Double.valueOf(precision.format(amount));
            }
        }
        return price;
    }

    /**
     * Method 0 opens startPaymentPayPal and method 1 opens startPaymentCCAvenue, and any other
     * value does nothing. Any exception while building the URL is printed and no page opens.
     */
    void startPayment(int paymentMethod) {
        try {

            if (isPromoAvailable) {
                if (isPercentage) {
                    double remaining = 0;
                    if (discountBO.getCoupon().getTypeC().equalsIgnoreCase("Normal"))
                        remaining = amount - discountBO.getCoupon().getActualNumberC();
                } else {
                    double remaining = 0;
                    if (discountBO.getCoupon().getTypeC().equalsIgnoreCase("Normal")) {
                        remaining = amount - discountBO.getCoupon().getActualNumberC();
                    }
                }
            }
            // The check uses the costhandler total, not amount, so a zero or negative total shows
            // the contact-us alert instead of opening a payment page.
            if ((costhandler.totalPrice())<=0) {
                AlertOP.showAlert(context, getString(R.string.somethingwentwrong), getString(R.string.feel_free_contact_us_msg));
            } else {
                if (paymentMethod == 0) {
                    startPaymentPayPal();
                } else if (paymentMethod == 1) {
                        startPaymentCCAvenue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the packages paid by posting {"parameters": {...}} to KSKMarkPackagePaid. Price is
     * derived like getPrice but stored as a formatted string or 0. In the coupon branches the new
     * balance is posted at once. Without a coupon it waits in pendingAccountBalance until the call
     * succeeds. Coming from onUpdateClick, amount 0 with balance 20 sends Price 0 and later writes
     * "20.0".
     */
    private void sendOrderUpdateToServer(String data) {
        Activities.showLoader(context);
        pendingAccountBalance = null;
        HashMap<String, Object> activeKey = new HashMap<>();
        // When the map is wrapped by JSONObject below, the String array is turned into a JSON
        // array of package ids.
        activeKey.put("PackageId", selectedPackagesIDs);

        if (isPromoAvailable) {
            if (isPercentage) {
                double remainig = 0;
                if (discountBO.getCoupon().getTypeC().equalsIgnoreCase("Credit")) {
                    remainig = amount;
                    updatedPriceCredit = amount * discountBO.getCoupon().getActualNumberC() / 100;
                } else {
                    remainig = amount - ((amount * discountBO.getCoupon().getActualNumberC()) / 100);
                }
                if (userBalance > 0) {
                    if (remainig > userBalance) {
                        // The Price value is a formatted two-decimal string here and the integer 0
                        // in the zero branches, so the JSON type of Price varies.
                        activeKey.put("Price", precision.format(remainig - userBalance));
                        setCreditAmountToUserDetails("0");
                    } else {
                        activeKey.put("Price", 0);
                        remainig = userBalance - remainig;
                        setCreditAmountToUserDetails(String.valueOf(remainig));
                    }

                } else {
                    if (remainig < 0) {
                        activeKey.put("Price", 0);
                    } else {
                        activeKey.put("Price", precision.format(remainig));
                    }
                }

            } else {
                double remainig = 0.0;
                if (discountBO.getCoupon().getTypeC().equalsIgnoreCase("Credit")) {
                    remainig = amount;
                    updatedPriceCredit = discountBO.getCoupon().getActualNumberC();
                } else {
                    remainig = amount - discountBO.getCoupon().getActualNumberC();
                }
                if (userBalance > 0) {

                    if (remainig > userBalance) {
                        activeKey.put("Price", precision.format(remainig - userBalance));
                        setCreditAmountToUserDetails("0");
                    } else {
                        activeKey.put("Price", 0);
                        remainig = userBalance - remainig;
                        setCreditAmountToUserDetails(String.valueOf(remainig));
                    }
                } else {
                    if (remainig < 0) {
                        activeKey.put("Price", 0);
                    } else {
                        activeKey.put("Price", precision.format(remainig));
                    }
                }
            }
        } else {
            if (userBalance > 0) {
                if (amount > userBalance) {
                    activeKey.put("Price", precision.format(amount - userBalance));
                    pendingAccountBalance = "0";
                } else {
                    double remainingBalance = userBalance - amount;
                    activeKey.put("Price", 0);
                    pendingAccountBalance = String.valueOf(remainingBalance);
                }
            } else {
                activeKey.put("Price", precision.format(amount));
            }
        }
        // Reads selectedRate directly, so a rate must be selected before this request is built.
        activeKey.put("ActualPrice", selectedRate.getPrice());
        activeKey.put("ShippiongPreferenceId", selectedRate.getServiceToken());
        activeKey.put("DeliveryAddressId", selectedADDRESS);
        activeKey.put("HubAddressId", selectedHUB);
        activeKey.put("CurrentCurrency", selectedCurrency);
        activeKey.put("AccountId", UserSharedPreference.readUserAccountID());
        // data becomes PaypalTransactionId, and the onUpdateClick path passes an empty string.
        // PaymentMethod is the fixed literal "Paypal" whichever route led here.
        activeKey.put("PaypalTransactionId", data);
        activeKey.put("PaymentMethod", "Paypal");
        activeKey.put("ShippingInsurance", checkStatus);

        // Unlike getSelectedOptions, the options are sent as positions in a two-slot array. Slot 0
        // is extra packing and slot 1 is gift wrapping, and unticked slots stay null.
        String[] packingArray = new String[2];
        if (cbExtraPacking.isChecked()) {
            packingArray[0] = extraPackingOption;
        }
        if (cbGiftWrapping.isChecked()) {
            packingArray[1] = giftWrappingOption;
        }
        activeKey.put(Keys.PAID_PACKING_OPTIONS, packingArray);

        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        // If building the entity fails, the exception is printed and stringEntity stays null for
        // the post below.
        try {
            jsonObject.put("parameters", new JSONObject(activeKey));
            stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestClient.post(context, "KSKMarkPackagePaid", stringEntity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                String message = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, message);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            // On success it toasts, then applies the deferred balance, then posts any coupon
            // credit, then leaves the screen. Both follow-up calls run after the paid-order
            // request has been accepted.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                ResponseParser responseParser = new ResponseParser(responseString);
                if (responseParser.isFailed()) {
                    AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                } else {
                    try {
                        responseParser.getStatusMessage();
                        Toast.makeText(context, R.string.payment_successful, Toast.LENGTH_SHORT).show();
                        if (pendingAccountBalance != null) {
                            setCreditAmountToUserDetails(pendingAccountBalance);
                        }
                        if (updatedPriceCredit > 0) {
                            updateCreditAmount(updatedPriceCredit);
                        }
                        Activities.goBackFragment(context, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts the credit amount to KSKUpdateAccountBalance without showing a loader. If the call
     * succeeds, it refreshes the cached profile. A 401 renews the token through renewToken rather
     * than getToken.
     */
    private void updateCreditAmount(double updatedPriceCredit) {
        HashMap<String, Object> activeKey = new HashMap<>();
        activeKey.put("AccountId", UserSharedPreference.readUserAccountID());
        activeKey.put("Amount", updatedPriceCredit);
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        try {
            jsonObject.put("parameters", new JSONObject(activeKey));
            stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestClient.post(context, "KSKUpdateAccountBalance", stringEntity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                if (statusCode == 401) {
                    CommonAPI.renewToken();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser responseParser = new ResponseParser(responseString);
                if (!responseParser.isFailed()) {
                    try {
                        CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts the account balance as a string Amount to RestServiceToSetAccountBalance and shows a
     * loader while the call runs. It can run after the screen has closed, because
     * sendOrderUpdateToServer calls it just before going back.
     */
    private void setCreditAmountToUserDetails(String remainig) {
        Activities.showLoader(context);
        HashMap<String, Object> activeKey = new HashMap<>();
        activeKey.put("AccountId", UserSharedPreference.readUserAccountID());
        activeKey.put("Amount", remainig);
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        try {
            jsonObject.put("parameters", new JSONObject(activeKey));
            stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestClient.post(context, "RestServiceToSetAccountBalance", stringEntity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The loader is hidden before the attachment check, so it never stays on screen
                // after this call fails.
                Activities.hideLoader(context);
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser.getErrorMessage(statusCode);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Activities.hideLoader(context);
                ResponseParser responseParser = new ResponseParser(responseString);
                // The balance is set after the screen has closed, so the profile is refreshed
                // whether or not it is still attached.
                if (!responseParser.isFailed())
                    CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber());
                if (getLifecycleActivity() == null || !isAdded()) return;

                if (responseParser.isFailed()) {
                    AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                } else {
                    try {
                        responseParser.getStatusMessage();
                        Toast.makeText(context, "Thank you, your payment was successful.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests an express checkout for the package names in selectedCurrency from its own client
     * with a 120 second timeout. A successful response with a Result object opens
     * CheckoutWebViewFragment at Result.RedirectURL along with the selected ids, addresses and
     * insurance flag.
     */
    private void paywithPayPal() {
        RequestParams requestParams = new RequestParams();
        Activities.showLoader(context);
        requestParams.put(Keys.PACKAGE_NAMES, selectedPackages);
        requestParams.put(Keys.CURRENCY_CODE, selectedCurrency);
        // In the loopj constructor, false turns off the no-HTTP-response workaround, and 80 and
        // 443 are the HTTP and HTTPS ports.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);
        asyncHttpClient.setTimeout(120000);
        asyncHttpClient.get("https://www.parcel-forwarder.example/SF/SetExpressCheckOut", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                String message = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, message);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                ResponseParser responseParser = new ResponseParser(responseString);
                if (responseParser.isFailed()) {
                    Activities.hideLoader(context);
                    AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.has("Result")) {
                            String redirectUrl = jsonObject.getJSONObject("Result").getString("RedirectURL");
                            Activities.hideLoader(context);
                            Activities.gotoNextFragment(context, CheckoutWebViewFragment.newInstance(true, redirectUrl, selectedCurrency, (RateBO) null, selectedPackagesIDs, selectedADDRESS, selectedHUB, checkStatus));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads costhandler with the Bundle packing prices for ticked options and 0.0 for the rest. It
     * then writes both values as strings into every row for the adapter. With extra packing ticked
     * at 5.0 and gift wrapping unticked, every row gets extra "5.0" and gift "0.0".
     */
    void initPaidOptions() {
        if (isExtraAdded) {
            costhandler.setExtraPackingMaterial(extraPackingPrice);
        } else {
            costhandler.setExtraPackingMaterial(0.0);
        }
        if (isGiftAdded) {
            costhandler.setGiftWrapping(giftWrappingPrice);
        } else {
            costhandler.setGiftWrapping(0.0);
        }
        for (int i = 0; i < shippingPreferenceList.size(); i++) {
            shippingPreferenceList.get(i).setGiftWrapping(costhandler.getGiftWrapping() + "");
            shippingPreferenceList.get(i).setExtraPackingMaterial(costhandler.getExtraPackingMaterial() + "");
        }
    }

    /**
     * Bound to the extra packing checkbox and fired by both user taps and setChecked calls.
     * isExtraAdded changes only on a real state change. The method then recomputes costs, rebuilds
     * the list with the new row prices and redraws the totals, and it needs selectedRate to be
     * set.
     */
    @OnCheckedChanged(R.id.cb_extra_packing)
    public void onExtraPacking(boolean extraPacking) {
        if (extraPacking) {
            if (!isExtraAdded) {
                isExtraAdded = true;
                for (int i = 0; i < shippingPreferenceList.size(); i++) {
                    if (shippingPreferenceList.get(i).isChecked()) {
                        cbInsurance.isChecked();
                        break;
                    }
                }
            }
        } else {
            if (isExtraAdded) {
                isExtraAdded = false;
                for (int i = 0; i < shippingPreferenceList.size(); i++) {
                    if (shippingPreferenceList.get(i).isChecked()) {
                        cbInsurance.isChecked();
                        break;
                    }
                }
            }
        }
        updateCost();
        setUpRecycler(shippingPreferenceList, checkStatus);
        setUpdatedPrice(checkStatus);
    }

    /**
     * Same flow as onExtraPacking for gift wrapping, driven by isGiftAdded. The recompute, list
     * rebuild and price redraw need a selected rate.
     */
    @OnCheckedChanged(R.id.cb_gift_wrapping)
    public void onGiftWrapping(boolean giftWrapping) {
        if (giftWrapping) {
            if (!isGiftAdded) {
                isGiftAdded = true;
                for (int i = 0; i < shippingPreferenceList.size(); i++) {
                    if (shippingPreferenceList.get(i).isChecked()) {
                        cbInsurance.isChecked();
                        break;
                    }
                }
            }
        } else {
            if (isGiftAdded) {
                isGiftAdded = false;
                for (int i = 0; i < shippingPreferenceList.size(); i++) {
                    if (shippingPreferenceList.get(i).isChecked()) {
                        cbInsurance.isChecked();
                        break;
                    }
                }
            }
        }
        updateCost();
        setUpRecycler(shippingPreferenceList, checkStatus);
        setUpdatedPrice(checkStatus);
    }

    /**
     * A tap anywhere on the insurance row toggles it. The checkbox is set to the opposite of
     * checkStatus before the field flips, so the two stay in step as long as only this handler
     * changes them. It then passes the flag to costhandler, rebuilds the list and redraws prices.
     * amount is left alone until the next row click.
     */
    @OnClick(R.id.insurance_layout)
    public void onInsuranceClick() {
        try {
            cbInsurance.setChecked(!checkStatus);
            checkStatus = !checkStatus;
            costhandler.setInsuranceAdded(checkStatus);
            updateCost();
            setUpRecycler(shippingPreferenceList, checkStatus);
            setUpdatedPrice(checkStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every price view through setPriceText.
     */
    private void setUpdatedPrice(boolean checkStatus) {
        setPriceText();
    }

    /**
     * Fetches the account's addresses and builds a display name for each one. The stored address
     * name is used when present, otherwise "city, country", so a nameless address in Lyon, France
     * shows as "Lyon, France". It then opens the picker. An empty result shows a toast and leaves
     * the list null, so the next tap fetches again.
     */
    private void getDeliveryAddresses() {
        Activities.showLoader(context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("actNumber", UserSharedPreference.readUserAccountNumber());

        RestClient.get("KSKGetAccountAddressV1", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                String message = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, message);
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                ResponseParser responseParser = new ResponseParser(responseString);
                if (responseParser.isFailed()) {
                    AlertOP.showAlert(getLifecycleActivity(), null, responseParser.getStatusMessage());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        Gson gson = new Gson();
                        AddressDetails addressDetails = gson.fromJson(jsonObject.toString(), AddressDetails.class);
                        if (addressDetails != null && !addressDetails.getLstAccountAddress().isEmpty()) {
                            deliveryAddressList = addressDetails.getLstAccountAddress();
                            // The names array is filled in the same order as deliveryAddressList,
                            // so a picker position indexes both of them.
                            deliveryAddressNames = new String[deliveryAddressList.size()];
                            for (int i = 0; i < deliveryAddressList.size(); i++) {
                                if (StringValidations.isNonEmpty(deliveryAddressList.get(i).getAddressName())) {
                                    deliveryAddressNames[i] = deliveryAddressList.get(i).getAddressName();
                                } else {
                                    deliveryAddressNames[i] = deliveryAddressList.get(i).getCityC() + ", " + deliveryAddressList.get(i).getCountryC();
                                }
                            }
                            openDeliveryAddressLis();
                        } else {
                            Toast.makeText(context, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the cached names. The picked position selects the matching address id, which goes into
     * both deliveryAddressID and selectedADDRESS, and selectedADDRESS is what the payment requests
     * send.
     */
    private void openDeliveryAddressLis() {
        AlertOP.showPickerDialog(context, getString(R.string.select_delivery_address), deliveryAddressNames, new AlertOP.ItemSelectionListener() {
            @Override
            public void onItemSelected(int position, String item) {
                etDeliveryAddress.setText(item);
                deliveryAddressID = deliveryAddressList.get(position).getId();
                selectedADDRESS = deliveryAddressList.get(position).getId();
            }
        });
    }

    public void paymentSelected(String paymentMethod) {
    }

    /**
     * Keeps isHidden current so refreshToolbar skips the redraw while another fragment covers this
     * one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    /**
     * Goes back one fragment when there is no rate data. When the screen is visible, it sets a
     * dark toolbar titled ship with an empty menu.
     */
    @Override
    public void refreshToolbar() {
        if (goShippoResponseBO == null) {
            Activities.goBackFragment(context, 1);
        }
        if (!isHidden) {
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.ship), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
        }
    }

    /**
     * Loads the shipment bank offers without a loader. Failures are only logged, and a 401 renews
     * the token. A successful response is parsed into BankPromotionsResponse and its list is
     * passed to setupBankPromotions.
     */
    public void getBankPromoCodes() {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("PromotionType", "Shipment");
            RestClient.get("KSKGetBankPromotionsInformation", requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (statusCode == 401) {
                        CommonAPI.renewToken();
                    }
                    Log.e(TAG, "onFailure: " + throwable.getLocalizedMessage());
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ResponseParser responseParser = new ResponseParser(responseString);
                        if (responseParser.isFailed()) {
                            Log.e(TAG, "onSuccess: " + responseString);
                        } else {
                            JSONObject jsonObject = new JSONObject(responseString);
                            Gson gson = new Gson();
                            BankPromotionsResponse response = gson.fromJson(jsonObject.toString(), BankPromotionsResponse.class);
                            setupBankPromotions(response.getBankPromotions());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on a null or empty list, leaving the card and spinner untouched. Otherwise it
     * fills the spinner with a placeholder followed by one name per offer and shows the card. With
     * two offers, positions 1 and 2 map to list indexes 0 and 1.
     */
    private void setupBankPromotions(List<BankPromotionData> bankPromotionsArray) {
        if (bankPromotionsArray == null) return;
        if (bankPromotionsArray.size() == 0) return;
        this.bankPromotionsArray = bankPromotionsArray;
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Select Bank Offer");
        for (BankPromotionData bankPromotionData : bankPromotionsArray) {
            spinnerArray.add(bankPromotionData.getPromotionName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBankPromotions.setAdapter(adapter);
        bankPromotionCardView.setVisibility(View.VISIBLE);
        spBankPromotions.setSelection(0);
        spBankPromotions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 (the placeholder) clears the code and enables coupon entry again. Any
                // other position stores that offer's code and turns coupon entry off, which keeps
                // coupon and bank offer mutually exclusive.
                if (position == 0) {
                    selectedBankPromotionCode = "";
                    enableViewsOnBankPromotionUnSelection();
                } else {
                    selectedBankPromotionCode = bankPromotionsArray.get(position - 1).getPromoCode();
                    disableViewsOnBankPromotionSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Restores full opacity and enables both the apply button and the coupon field.
     */
    private void enableViewsOnBankPromotionUnSelection() {
        btnApply.setAlpha(1.0f);
        btnApply.setEnabled(true);
        etCoupon.setEnabled(true);
    }

    /**
     * Clears the coupon field. If a coupon had been applied, it also drops its code, flag and
     * discount and shows the pre-discount total directly, bypassing setPriceText. Finally the
     * apply button is dimmed to half opacity and coupon entry is disabled.
     */
    private void disableViewsOnBankPromotionSelection() {
        etCoupon.setText("");
        if (!promoCode.isEmpty()) {
            promoCode = "";
            isPromoAvailable = false;
            costhandler.setDiscountAmount(0.0);
            tvPrice.setText(ShipUtility.INSTANCE.getLocalPriceText(getLifecycleActivity(), countryTo, usdConversionRate, costhandler.totalPriceBeforeDiscount(),true));
            tvDiscount.setVisibility(View.GONE);
        }
        btnApply.setAlpha(0.5f);
        btnApply.setEnabled(false);
        etCoupon.setEnabled(false);
    }
}
