/*
 * Lists the membership plans that match the stored account type, lets the user pick one, apply a
 * coupon or a bank offer, optionally spend wallet balance, and then opens a web payment page whose
 * URL carries the final price and codes. After binding, the fragment reads the cached profile,
 * loads plans (first refreshing the profile when upgrading), and separately loads bank offers and
 * the wallet balance. itemsList, selectedIndex, subId, the coupon fields, the bank code and
 * walletAmount are shared state that the payment URL builders read at tap time. A coupon and a
 * bank offer exclude each other: choosing an offer drops the coupon, and an accepted coupon hides
 * the offers. When a coupon brings the selected plan to zero, the account is marked subscribed on
 * the server without payment and the profile is reloaded.
 */
package app.com.boxit4me.fragments.subscription;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.com.boxit4me.App;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.fragments.WebviewFragment;
import app.com.boxit4me.fragments.home.mypackages.items.DiscountBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.LstCurrencyType;
import app.com.boxit4me.items.BankPromotionData;
import app.com.boxit4me.items.BankPromotionsResponse;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.FirebasePaymentLog;
import app.com.boxit4me.items.WalletOfferResponse;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.Constants_API;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.CalculationsUtil;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.RecyclerItemClickListener;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment hosted either by the drawer screen or by the signup screen that chooses a subscription;
 * several steps branch on which host is present.
 */
public class SubscriptionFragment extends ToolbarFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_btm)
    LinearLayout layoutBottom;
    /**
     * Every edit here is copied into the selected plan's coupon code by a text watcher, so the
     * coupon is read from itemsList rather than from this field.
     */
    @BindView(R.id.et_coupon)
    CustomEditText etCoupon;
    @BindView(R.id.rv_swipe_refresh_layout)
    SwipeRefreshLayout rvSwipeRefreshLayout;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    /**
     * Plans for the current account type, in reverse server order; null until the plans request
     * succeeds, and indexed by selectedIndex everywhere.
     */
    private List<SubscriptionBO> itemsList;
    private SubscriptionAdapter mAdapter;
    /**
     * Set only from the "UpgradeMembership" argument; when true the profile is refreshed before
     * plans load.
     */
    private boolean isUpgradeMembership;
    private Context context;
    /**
     * Starts as the account's current subscription id from the cached profile;
     * checkSelectedMembership and row taps replace it with the selected plan's id, which goes into
     * the payment URL and the invoice number.
     */
    private String subId = "";
    /**
     * Expiry of the current subscription as a "yyyy-MM-dd" string from the cached profile; empty
     * yields a remaining count of 0.
     */
    private String subExp = "";
    /**
     * Passed to the adapter; replaced by the profile address country when present, or cleared by
     * setCountryTo for phones outside "+971".
     */
    String countryTo = "AE";
    private String TAG = getClass().getSimpleName();
    /**
     * Mirrors onHiddenChanged so refreshToolbar leaves the toolbar alone while another fragment is
     * on top.
     */
    private boolean isHidden = false;

    private int YearlyIndex = 0;
    /**
     * Position of the chosen plan in itemsList; stays 0 when the account's current plan is not in
     * the list.
     */
    private int selectedIndex = 0;
    /**
     * True when hosted by the signup subscription screen; skips toolbar changes and, after a
     * successful profile reload outside upgrade mode, opens the drawer screen instead of reloading
     * plans.
     */
    private boolean parentIsNotDrawer;
    /**
     * Days added to today for the expiry sent on a free subscription; ends up holding the selected
     * plan's duration.
     */
    private int remainingDays;
    private String userName;
    private String userEmail;
    private CurrentAccount currentAccount;
    private ProfileDetailBO mProfileDetailBO;
    /**
     * Whether the selected plan's name contains "month"; decides whether a coupon limited to
     * monthly or to yearly plans is accepted.
     */
    private boolean isPromoMonthly = true;
    /**
     * USD rate taken from the plans response and handed to the adapter; 1 until that response
     * arrives.
     */
    private Double usdConversionRate = 1d;

    /**
     * Stores the upgrade flag under the same key that initViews checks.
     */
    public static SubscriptionFragment newInstance(boolean isUpgradeMembership) {
        Bundle args = new Bundle();
        args.putBoolean("UpgradeMembership", isUpgradeMembership);
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btnPayPal)
    public void onPayPalClick() {
        // Both payment buttons go through paymentSelected, which forwards the method label to
        // startPayment.
        paymentSelected("PayPal");
    }

    @OnClick(R.id.btn_credit_card)
    public void onCreditCardClick() {
        paymentSelected("Card");
    }

    @OnClick(R.id.btnPay)
    public void onBtnPayClick() {
        // The single pay button is shown only when the price value is 0 (see
        // updatePaymentOptionButtons); it still passes "Card", so a non-free price would open the
        // card page.
        startPayment("Card");
    }

    /**
     * startPayment matches this label by lowercase substring, so "PayPal" and "Card" both work
     * regardless of case.
     */
    public void paymentSelected(String paymentMethod) {
        startPayment(paymentMethod);
    }

    @BindView(R.id.spBankPromotions)
    AppCompatSpinner spBankPromotions;

    @BindView(R.id.bankPromotionCardView)
    CardView bankPromotionCardView;

    /**
     * Shown whenever the single pay button is hidden and hidden whenever it is shown.
     */
    @BindView(R.id.paymentButtonsContainer)
    ConstraintLayout paymentButtonsContainer;

    /**
     * Cleared when the account's current premium plan still has time left; the bank offer handlers
     * check it so toggling an offer never re-enables the PayPal button in that case.
     */
    private boolean isPayPalActive = true;

    @BindView(R.id.btn_credit_card)
    Button btnCreditCard;

    @BindView(R.id.btnPayPal)
    Button btnPayPal;

    @BindView(R.id.btnPay)
    Button btnPay;

    /**
     * Empty while the spinner is on its placeholder; sent as the "Promocode" value of the card
     * payment URL only.
     */
    private String selectedBankPromotionCode = "";

    private List<BankPromotionData> bankPromotionsArray = new ArrayList<>();

    /**
     * Set only after the server accepts a coupon valid for the selected plan's duration; emptied
     * on plan change and when a bank offer is chosen.
     */
    private String successPromoCode = "";
    /**
     * Plan index the accepted coupon applies to; -1 means no coupon has been accepted yet.
     */
    private int successPromoCodeIndex = -1;

    @BindView(R.id.walletAmountCheckBox)
    AppCompatCheckBox walletAmountCheckBox;

    @BindView(R.id.walletAmountCardView)
    CardView walletAmountCardView;

    /**
     * Wallet balance in USD from the wallet request; 0 keeps the wallet card hidden and makes
     * getPrice never subtract anything.
     */
    private double walletAmount = 0;


    /**
     * Sets a zero-balance label until the wallet response arrives, then chooses between refreshing
     * the profile first (upgrade) or loading plans directly.
     */
    void initViews() {
        String useWalletAmountHeader = getString(R.string.use_wallet_amount) + " (USD 0.00)";
        walletAmountCheckBox.setText(useWalletAmountHeader);
        successPromoCode = "";
        if (getArguments() != null && getArguments().containsKey("UpgradeMembership")) {
            if (getArguments().getBoolean("UpgradeMembership"))
                isUpgradeMembership = true;
        }
        // Must run before getSubscriptions, because checkSelectedMembership matches plans against
        // subId and subExp filled here.
        updateUI();
        if (isUpgradeMembership)
            getProfileData(UserSharedPreference.readUserAccountNumber());
        else {
            // Runs after updateUI, so a phone outside "+971" clears countryTo even when the
            // address supplied a country.
            setCountryTo();
            getSubscriptions();
        }

        // Pulling to refresh only stops the spinner; it does not reload the plans.
        rvSwipeRefreshLayout.setOnRefreshListener(() -> rvSwipeRefreshLayout.setRefreshing(false));
    }

    /**
     * Clears countryTo when the cached account phone does not start with "+971"; for example
     * "+97150..." keeps the current value and "+44..." turns it into an empty string.
     */
    private void setCountryTo() {
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (profileDetailBO != null) {
            if (profileDetailBO.getProfileResponse() != null) {
                if (profileDetailBO.getProfileResponse().getCurrentAccount() != null) {
                    currentAccount = profileDetailBO.getProfileResponse().getCurrentAccount();
                    String phone = currentAccount.getPhone();
                    if (!phone.startsWith("+971")) {
                        countryTo = "";
                    }
                }
            }
        }
    }

    /**
     * Copies user name, email, current subscription id and expiry from the cached profile, and
     * takes the address country when one is set; nothing changes when no profile is cached.
     */
    private void updateUI() {
        mProfileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (mProfileDetailBO != null) {
            if (mProfileDetailBO != null) {
                currentAccount = mProfileDetailBO.getProfileResponse().getCurrentAccount();
                if (currentAccount != null) {
                    userName = currentAccount.getAccountUserNameC();
                    userEmail = currentAccount.getPersonEmail();
                    subId = currentAccount.getSubscriptionIdC();
                    subExp = currentAccount.getSubscriptionExpiryDate();
                }
            }
            if (mProfileDetailBO.getProfileResponse() != null) {
                if (mProfileDetailBO.getProfileResponse().getAddress() != null) {
                    if (mProfileDetailBO.getProfileResponse().getAddress().getCountryC() != null) {
                        countryTo = mProfileDetailBO.getProfileResponse().getAddress().getCountryC();
                    }
                }
            }
        }
        if (subId != null) {
            if (!subId.isEmpty()) {
            }
        }
        // The signup host is recognised by its activity class; the drawer host leaves the flag
        // false.
        if (getLifecycleActivity() instanceof ChooseSubscriptionActivity)
            parentIsNotDrawer = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscription, container, false);
        // This context is later cast to AppCompatActivity by showLoader and hideLoader, so it must
        // be the host activity's context.
        context = inflater.getContext();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views have to be bound before initViews and the requests below touch them.
        ButterKnife.bind(this, view);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "Subscription Fragment");
        Activities.lockDrawer(context, false);
        initViews();
        // Bank offers and wallet balance load in parallel with the plans; their handlers only
        // touch itemsList when the user acts on the spinner or wallet checkbox.
        getBankPromoCodes();
        getWalletData();
    }

    void startPayment(String payMethod) {
        // A selected plan whose discount brings the price to zero is marked as subscribed without payment
        boolean isOrderAvailable = false;
        // Only the selected plan with an applied discount is checked; for example price 10 with a
        // 100 percent coupon gives 10 - 10 = 0, and a flat 15 coupon on price 10 gives -5, both
        // counting as free.
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).isSelected() && itemsList.get(i).isDiscountAvailable()) {
                if (itemsList.get(i).isPercentage()) {
                    if (itemsList.get(i).getPrice() - (itemsList.get(i).getPrice() * itemsList.get(i).getDiscountAmount()) / 100 <= 0)
                        isOrderAvailable = true;
                } else {
                    if (itemsList.get(i).getPrice() - (itemsList.get(i).getDiscountAmount()) <= 0)
                        isOrderAvailable = true;
                }
            }
        }

        if (isOrderAvailable) {
            // The free path needs a non-empty user name and subscription id; when either is empty
            // the tap does nothing.
            if (!userName.isEmpty()) {
                if (!subId.isEmpty()) {
                    setSubscription(getExpDate(), userName, subId, "");
                }
            }
        } else {
            // Routes by lowercase substring: "PayPal" becomes "paypal", "Card" becomes "card"; any
            // other label falls through without starting a payment.
            if (payMethod.toLowerCase().contains("paypal")) {
                startPaymentPayPal();
            } else if (payMethod.toLowerCase().contains("card")) {
                startPaymentCCAvenue();
            }
        }
    }

    /**
     * Builds the card payment URL and opens it in a web view, attaching a Firebase payment log
     * that carries the same URL.
     */
    void startPaymentCCAvenue() {
        double price = getPrice();
        // Amounts use Locale.ENGLISH so the decimal separator stays a point on any device; the
        // invoice number is "INV", the subscription id and a random number, and the wallet flag is
        // printed as "true" or "false". This URL carries both the coupon (Pcode) and the bank
        // offer code (Promocode).
        String startUrl = String.format("https://www.parcelportal.example/Membership/TelrMobilePayment?Price=%s" +
                        "&SubscriptionId=%s" +
                        "&InvoiceNumber=INV%s%s" +
                        "&AccountId=%s" +
                        "&AccountNumber=%s" +
                        "&EmailAddress=%s" +
                        "&Pcode=%s" +
                        "&Promocode=%s" +
                        "&IsWalletAmountUsed=%s" +
                        "&UsedWalletAmount=%s" +
                        "&WalletAmount=%s",
                String.format(Locale.ENGLISH, "%.2f", price),
                subId,
                subId, CalculationsUtil.getRandomNumber(),
                UserSharedPreference.readUserAccountID(),
                UserSharedPreference.readUserAccountNumber(),
                Uri.encode(userEmail),
                Uri.encode(getPromoCode()),
                Uri.encode(selectedBankPromotionCode),
                walletAmountCheckBox.isChecked(),
                String.format(Locale.ENGLISH, "%.2f", getUsedWalletAmount()),
                String.format(Locale.ENGLISH, "%.2f", walletAmount));
        Log.e(TAG, "startPaymentPayPal: " + startUrl);
        // true marks this as a card payment unless the price is 0 or below, in which case the log
        // labels it as wallet.
        FirebasePaymentLog firebasePaymentLog = getFirebasePaymentLogObject(price, true);
        firebasePaymentLog.setUrl(startUrl);
        logFirebaseEventForPayment(firebasePaymentLog);
        Activities.gotoNextFragment(context, WebviewFragment.newInstance(true, true, startUrl, firebasePaymentLog));
    }

    /**
     * Same flow as the card payment but with a different endpoint and parameter order; this URL
     * carries the coupon but no bank offer code.
     */
    void startPaymentPayPal() {
        double price = getPrice();
        String startUrl = String.format("https://www.parcelportal.example/Membership/PaypalMobilePayment?Price=%s" +
                        "&InvoiceNumber=INV%s%s" +
                        "&SubscriptionId=%s" +
                        "&AccountId=%s" +
                        "&AccountNumber=%s" +
                        "&Pcode=%s" +
                        "&EmailAddress=%s" +
                        "&IsWalletAmountUsed=%s" +
                        "&UsedWalletAmount=%s" +
                        "&WalletAmount=%s",
                String.format(Locale.ENGLISH, "%.2f", price),
                subId,
                CalculationsUtil.getRandomNumber(),
                subId,
                UserSharedPreference.readUserAccountID(),
                UserSharedPreference.readUserAccountNumber(),
                Uri.encode(getPromoCode()),
                Uri.encode(userEmail),
                walletAmountCheckBox.isChecked(),
                String.format(Locale.ENGLISH, "%.2f", getUsedWalletAmount()),
                String.format(Locale.ENGLISH, "%.2f", walletAmount));
        Log.e(TAG, "startPaymentPayPal: " + startUrl);
        FirebasePaymentLog firebasePaymentLog = getFirebasePaymentLogObject(price, false);
        firebasePaymentLog.setUrl(startUrl);
        logFirebaseEventForPayment(firebasePaymentLog);
        Activities.gotoNextFragment(context, WebviewFragment.newInstance(true, true, startUrl, firebasePaymentLog));
    }

    /**
     * Returns the accepted coupon only while the selected plan is the one it was validated for;
     * for example a coupon accepted at index 1 yields an empty code when index 0 is selected.
     */
    private String getPromoCode() {
        return successPromoCodeIndex == selectedIndex ? successPromoCode : "";
    }

    /**
     * A price of 0 or below is logged as "WALLET" whatever button was used, for example when the
     * wallet balance covers the whole price.
     */
    private FirebasePaymentLog getFirebasePaymentLogObject(double price, Boolean isCard) {
        String paymentMethod = price <= 0 ? "WALLET" : isCard ? "CREDIT CARD" : "PAYPAL";
        return new FirebasePaymentLog(price, "Subscription", paymentMethod);
    }

    /**
     * With the wallet checked, the price is recomputed here from the plan: the accepted coupon is
     * applied first, then the balance is subtracted and the result floored at 0. Unchecked, the
     * plan's own price value is used as is.
     */
    private double getPrice() {
        if (walletAmountCheckBox.isChecked()) {
            SubscriptionBO item = itemsList.get(selectedIndex);
            double originalPrice = item.getPrice();
            double price = originalPrice;
            if (!successPromoCode.isEmpty()) {
                // Percentage discounts are rounded to cents: price 49.99 with 15 percent gives
                // 49.99 - 7.4985 = 42.4915, rounded to 42.49.
                if (item.isPercentage())
                    price = Math.round((item.getPrice() - ((item.getPrice() * item.getDiscountAmount()) / 100)) * 100) / 100D;
                else
                    price = item.getPrice() - item.getDiscountAmount();
            }
            // A balance of 50 against 42.49 makes the price 0; a balance of 20 leaves 22.49.
            if (walletAmount >= price)
                price = 0;
            else
                price = price - walletAmount;
            return price;
        } else
            return itemsList.get(selectedIndex).getPriceValue();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Only the drawer host gets the toolbar and bottom navigation changes, and only while this
        // fragment is visible.
        if (!parentIsNotDrawer)
            if (!isHidden) {
                Activities.hideBottomNavigation(context, true);
                ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.membership), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
            }
    }

    private void sendCapturePaymentRequest(String nonce) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).isSelected()) {
                if (itemsList.get(i).isDiscountAvailable()) {
                    if (itemsList.get(i).isPercentage()) {
                        double price = Math.round((itemsList.get(i).getPrice() - ((itemsList.get(i).getPrice() * itemsList.get(i).getDiscountAmount()) / 100)) * 100) / 100D;
                        params.put("amount", price);
                    } else {
                        double price = itemsList.get(i).getPrice() - itemsList.get(i).getDiscountAmount();
                        params.put("amount", price);
                    }
                } else {
                    params.put("amount", itemsList.get(i).getPrice());
                }
            }
        }
        params.put("currencyCode", "USD");
        params.put("payment_method_nonce", nonce);
        params.put("paymentMethod", 0);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(120000);
        client.post("https://www.parcelportal.example/SF/CapturePayment", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if (getLifecycleActivity() != null && isAdded()) {

                    hideLoader();
                    String msg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, msg);
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    ResponseParser parser = new ResponseParser(responseString);
                    if (parser.isFailed()) {
                        hideLoader();
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.has("Result")) {

                                String transactionId = jsonObject.getJSONObject("Result").getString("TransactionId");

                                if (!userName.isEmpty())
                                    if (!subId.isEmpty())
                                        setSubscription(getExpDate(), userName, subId, transactionId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Expiry for a free subscription: today plus remainingDays, formatted "yyyy-MM-dd"; with a
     * plan duration of 30 it is the date 30 days from now.
     */
    private String getExpDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, remainingDays);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(calendar.getTime());
    }

    /**
     * Marks the account as subscribed with the given expiry and transaction id; the loader shown
     * here is hidden by the profile reload that follows a successful response.
     */
    private void setSubscription(String expDate, String userName, String subscriptionId, String transactionId) {
        showLoader();

        Map<String, String> objectParams = new HashMap<>();
        objectParams.put("ExpiryDate", expDate);
        objectParams.put("UserName", userName);
        objectParams.put("SubscriptionId", subscriptionId);
        objectParams.put(Keys.TRANSACTION_ID, transactionId);
        objectParams.put("PaymentMethod", "Paypal");

        // The server expects the values wrapped as {"parameters": {...}} in a JSON body.
        JSONObject parameters = new JSONObject();
        StringEntity entity = null;
        try {
            parameters.put("parameters", new JSONObject(objectParams));
            entity = new StringEntity(parameters.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The failure handler and the success handler both check that the fragment is still
        // attached before touching views or showing alerts.
        RestClient.post(context, "KSKMarkAccountSubscription", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() != null && isAdded()) {
                    hideLoader();
                    String msg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, msg);
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    ResponseParser parser = new ResponseParser(responseString);
                    if (parser.isFailed()) {
                        hideLoader();
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    } else {
                        try {
                            String msg = parser.getStatusMessage();
                            // The confirmation toast uses a fixed message; the status message read
                            // above is not shown.
                            Toast.makeText(context, "Thank you, your payment was successful.", Toast.LENGTH_SHORT).show();

                            // Logs the signup payment event before reloading the profile, which
                            // may leave this screen.
                            sendEventSignupPaymentSuccess();
                            // Reloading the profile refreshes the cached subscription id and
                            // either reloads plans or moves on to the drawer screen.
                            getProfileData(UserSharedPreference.readUserAccountNumber());
                        } catch (Exception e) {
                            hideLoader();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Logs "signup_payment_success" with source "Android" through the App instance's analytics;
     * needs the fragment attached to an activity.
     */
    private void sendEventSignupPaymentSuccess() {
        Bundle params = new Bundle();
        params.putString("source", "Android");
        ((App) getLifecycleActivity().getApplication()).analytics.logEvent("signup_payment_success", params);
    }

    /**
     * Fetches the profile, caches it under USER_INFO_KEY only when it holds a current account,
     * updates countryTo, then continues to plans or, for a finished signup, to the drawer screen.
     */
    private void getProfileData(String accNumber) {
        try {
            showLoader();

            RequestParams params = new RequestParams();
            params.put("AccountNumber", accNumber);

            RestClient.get("KSKGetProfileData", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        hideLoader();
                        // A 401 only renews the token; no alert is shown for profile failures.
                        if (statusCode == 401) {
                            CommonAPI.renewToken();
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        try {
                            ResponseParser parser = new ResponseParser(responseString);
                            if (parser.isFailed()) {
                                hideLoader();
                            } else {
                                JSONObject jsonObject = new JSONObject(responseString);

                                ProfileDetailBO profileDetailBO = new Gson().fromJson(jsonObject.toString(), ProfileDetailBO.class);

                                hideLoader();

                                if (profileDetailBO != null) {
                                    // A response without a current account is neither cached nor
                                    // acted on, so the loader is hidden but nothing else follows.
                                    if (profileDetailBO.getProfileResponse().getCurrentAccount() != null) {

                                        ObjectSharedPreference.saveObject(profileDetailBO, KeysSharedPrefs.USER_INFO_KEY);

                                        if (profileDetailBO.getProfileResponse().getAddress() != null) {
                                            if (profileDetailBO.getProfileResponse().getAddress().getCountryC() != null) {
                                                countryTo = profileDetailBO.getProfileResponse().getAddress().getCountryC();
                                            }
                                        }

                                        // Upgrade mode always reloads plans, even when hosted by
                                        // the signup screen.
                                        if (isUpgradeMembership)
                                            getSubscriptions();
                                        else {
                                            if (parentIsNotDrawer) {
                                                // Signup hosts mark the user as logged in and open
                                                // the drawer screen with UserType 0 and PackageType
                                                // 2.
                                                UserSharedPreference.saveIsUserLoggedIn(true);
                                                Intent intent = new Intent(context, DrawerActivity.class);
                                                intent.putExtra("UserType", 0);
                                                intent.putExtra("PackageType", 2);
                                                startActivity(intent);
                                            } else {
                                                getSubscriptions();
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendConfirmationEmail() {
        ProfileDetailBO profileDetailBO =
                ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);

        if (profileDetailBO != null) {
            Map<String, String> hashMaps = new HashMap<>();
            hashMaps.put("User", profileDetailBO.getProfileResponse().getCurrentAccount().getName());
            hashMaps.put("UserName", profileDetailBO.getProfileResponse().getCurrentAccount().getAccountUserNameC());
            hashMaps.put("TemplateType", "3");
            hashMaps.put("To", profileDetailBO.getProfileResponse().getCurrentAccount().getPersonEmail());
            hashMaps.put("SiteType", "Boxit4me");
            CommonAPI.sendEmailByType(context, hashMaps);
        }
    }

    /**
     * Loads plans and currency rates, keeps plans whose type equals the stored account type,
     * selects the current plan and builds the list; an empty result shows the no-result message.
     */
    void getSubscriptions() {
        rvSwipeRefreshLayout.setRefreshing(true);
        RestClient.get("KSKGetSubscriptions", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() != null && isAdded()) {
                    rvSwipeRefreshLayout.setRefreshing(false);
                    showNoResult(true);
                    String msg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, msg);
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    ResponseParser parser = new ResponseParser(responseString);
                    rvSwipeRefreshLayout.setRefreshing(false);
                    if (parser.isFailed()) {
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray subscribeList = jsonObject.getJSONArray("SubscriptionList");

                            String accountType = UserSharedPreference.readAccountType();

                            Gson gson = new Gson();
                            itemsList = new ArrayList<>();

                            // Iterating from the last element reverses the server order; for
                            // example server plans A, B, C become C, B, A before filtering.
                            for (int i = subscribeList.length() - 1; i >= 0; i--) {
                                SubscriptionBO subscripeBO = gson.fromJson(subscribeList.getJSONObject(i).toString(), SubscriptionBO.class);
                                // Plans of any other type are dropped, so itemsList can be empty
                                // even when the server returned plans.
                                if (subscripeBO.getType().equals(accountType))
                                    itemsList.add(subscripeBO);
                            }

                            List<LstCurrencyType> currencyTypes = new ArrayList<>();
                            JSONArray currencyList = jsonObject.getJSONArray("lstCurrencyType");
                            for (int i = currencyList.length() - 1; i >= 0; i--) {
                                LstCurrencyType currencyType = gson.fromJson(currencyList.getJSONObject(i).toString(), LstCurrencyType.class);
                                currencyTypes.add(currencyType);
                            }

                            // If several entries have the ISO code USD, the last one in the
                            // reversed currency list sets the rate.
                            for (int i = 0; i < currencyTypes.size(); i++) {
                                if ("USD".equalsIgnoreCase(currencyTypes.get(i).getIsoCode())) {
                                    usdConversionRate = currencyTypes.get(i).getConversionRate();
                                }
                            }

                            if (itemsList.size() <= 0) {
                                showNoResult(true);
                            } else {
                                // Existing adapter rows are cleared because setUpRecycler only
                                // appends to an adapter that already exists.
                                if (null != mAdapter) {
                                    mAdapter.clearItems();
                                }
                                // Runs before setUpRecycler so the selected flag and selectedIndex
                                // are set when the adapter and coupon field are filled.
                                checkSelectedMembership();
                                showNoResult(false);
                                setUpRecycler(itemsList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the account's current plan in itemsList by subId, blocks payment while a running
     * monthly or yearly premium plan still has time left, then marks the selected plan and adopts
     * its id and duration.
     */
    private void checkSelectedMembership() {
        try {
            if (itemsList != null) {
                for (int i = 0; i < itemsList.size(); i++) {
                    // No match leaves selectedIndex at its previous value, 0 on first load, so the
                    // first listed plan becomes selected.
                    if (itemsList.get(i).getId().equals(subId)) {
                        selectedIndex = i;
                        remainingDays = getRemainingDaysCount();

                        String currentPlanName = itemsList.get(selectedIndex).getName();

                        if (currentAccount != null && currentAccount.isPremiumMembership()) {
                            // Example: a premium account on "Yearly Plan" with a positive
                            // remaining count gets all three payment buttons dimmed to half
                            // opacity and disabled; a plan name without "year" or "month" stays
                            // payable.
                            if (remainingDays > 0 && (currentPlanName.toLowerCase().contains("year") || currentPlanName.toLowerCase().contains("month"))) {
                                btnPay.setAlpha((float) 0.5);
                                btnPay.setEnabled(false);

                                btnPayPal.setAlpha((float) 0.5);
                                btnPayPal.setEnabled(false);

                                // Recorded so that selecting or clearing a bank offer later does
                                // not re-enable the PayPal button.
                                isPayPalActive = false;

                                btnCreditCard.setAlpha((float) 0.5);
                                btnCreditCard.setEnabled(false);
                            }
                        }
                    }
                }
                // Any exception from an empty list is caught below, but getSubscriptions only
                // calls this with at least one plan.
                itemsList.get(selectedIndex).setSelected(true);
                subId = itemsList.get(selectedIndex).getId();
                // Overwrites the remaining count computed above with the plan's duration, which
                // getExpDate adds to today.
                remainingDays = itemsList.get(selectedIndex).getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when subExp is empty or does not parse as "yyyy-MM-dd"; otherwise the difference
     * between the expiry and now, positive while the expiry lies ahead.
     */
    public int getRemainingDaysCount() {
        int diffInDays = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (StringValidations.isNonEmpty(subExp))
                diffInDays = (int) getDateDiff(simpleDateFormat.parse(subExp), new Date(System.currentTimeMillis()), TimeUnit.HOURS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffInDays;
    }

    /**
     * Subtracts date2 from date1 and converts with TimeUnit.convert, which truncates toward zero;
     * for example 90 minutes converted to HOURS gives 1, and a date1 before date2 gives a negative
     * result.
     */
    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillis = date1.getTime() - date2.getTime();
        return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    private void showNoResult(boolean showNoResult) {
        // Response handlers may arrive after the fragment is detached, when getString would fail.
        if (!isAdded())
            return;
        if (showNoResult) {
            recyclerView.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
            tvNoResult.setText(getString(R.string.no_results));
        } else {
            tvNoResult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list and its listeners on first call; later calls only append rows to the
     * existing adapter, so the tap listener and text watcher are registered once.
     */
    private void setUpRecycler(List<SubscriptionBO> list) {
        rvSwipeRefreshLayout.setRefreshing(false);
        if (null == mAdapter || recyclerView.getAdapter() == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Cache size equals the plan count, so every row keeps its view instead of being
            // recycled.
            recyclerView.setItemViewCacheSize(list.size());

            mAdapter = new SubscriptionAdapter(list, context, recyclerView, usdConversionRate, countryTo);
            recyclerView.setAdapter(mAdapter);

            // Prefills the coupon field with the selected plan's stored code before the text
            // watcher exists, so this fill is not written back.
            etCoupon.setText(itemsList.get(selectedIndex).getCouponCode());

            // Tapping a row moves the selection, takes that plan's id and duration, then resets
            // every discount, coupon, wallet and bank offer choice.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getLifecycleActivity(), (view, position) -> {
                selectedIndex = position;
                subId = itemsList.get(position).getId();
                remainingDays = itemsList.get(position).getDuration();
                resetAllViews();
            }));

            etCoupon.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes into the plan at selectedIndex at the moment of typing, so clearing
                    // the field in resetAllViews empties the newly selected plan's code.
                    itemsList.get(selectedIndex).setCouponCode(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            mAdapter.addItems(list);
            mAdapter.setLoaded();
        }
    }

    @OnClick(R.id.btn_apply)
    public void onApplyClick() {
        try {
            // Hides the keyboard from the focused view; a missing activity throws and is ignored
            // so the coupon check still runs.
            View view = getLifecycleActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (NullPointerException ignored) {
        }

        if (itemsList != null) {
            int i = selectedIndex;
            // An empty code for the selected plan shows the invalid coupon alert without
            // contacting the server.
            if (itemsList.get(i).getCouponCode().isEmpty()) {
                AlertOP.showAlert(getLifecycleActivity(), null, getLifecycleActivity().getString(R.string.error_invalid_coupon));
            } else {
                if (itemsList != null) {
                    if (itemsList.size() > 0) {
                        if (selectedIndex > -1) {
                            if (recyclerView != null && mAdapter != null) {
                                if (null != itemsList && itemsList.size() > 0) {
                                    if (itemsList.size() >= selectedIndex) {
                                        KeyboardOp.hide(context);
                                        // The plan name is read when Apply is tapped; it decides
                                        // which coupon durations the server response may have.
                                        isPromoMonthly = mAdapter.getItem(selectedIndex).getName().toLowerCase().contains("month");
                                        getDiscountDetails(selectedIndex);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Validates the selected plan's coupon with the server and, when its duration fits the plan,
     * stores it as a percentage or flat discount on that plan and locks coupon entry.
     */
    private void getDiscountDetails(int position) {
        showLoader();
        RequestParams params = new RequestParams();
        // The code is captured when the request starts, so edits made while it is in flight do not
        // change what is stored as accepted.
        final String coupon = itemsList.get(position).getCouponCode();
        params.put("actNumber", UserSharedPreference.readUserAccountNumber());
        params.put("AccountId", UserSharedPreference.readUserAccountID());
        params.put("CouponCode", coupon);
        params.put("DiscountPage", "Subscription");
        RestClient.get("KSKValidateCoupon", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() != null && isAdded()) {
                    hideLoader();
                    String msg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, null, msg);
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {

                    final ResponseParser parser = new ResponseParser(responseString);
                    hideLoader();
                    if (parser.isFailed()) {
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);

                            Gson gson = new Gson();
                            DiscountBO discountBO = gson.fromJson(jsonObject.toString(), DiscountBO.class);
                            if (discountBO != null) {
                                // A "monthly" coupon fits only plans whose name contains "month",
                                // a "yearly" coupon fits every other plan, and "all" fits any; for
                                // example a "monthly" coupon on "Yearly Premium" is rejected.
                                boolean isValidForSelectedMembership =
                                        (isPromoMonthly && discountBO.getCoupon().getPromoDurationC().equalsIgnoreCase("monthly")) ||
                                                (!isPromoMonthly && discountBO.getCoupon().getPromoDurationC().equalsIgnoreCase("yearly")) ||
                                                (discountBO.getCoupon().getPromoDurationC().equalsIgnoreCase("all"));
                                if (isValidForSelectedMembership) {
                                    // Any promo choice other than "Percentage" is stored as a flat
                                    // amount.
                                    if (discountBO.getCoupon().getPromoChoiceC().equalsIgnoreCase("Percentage")) {
                                        itemsList.get(position).setDiscountAvailable(true);
                                        itemsList.get(position).setPercentage(true);
                                        itemsList.get(position).setDiscountAmount(discountBO.getCoupon().getActualNumberC());
                                    } else {
                                        itemsList.get(position).setDiscountAvailable(true);
                                        itemsList.get(position).setPercentage(false);
                                        itemsList.get(position).setDiscountAmount(discountBO.getCoupon().getActualNumberC());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    Toast.makeText(context, R.string.promo_code_added_successfully, Toast.LENGTH_LONG).show();
                                    // Stored only after a valid response; getPromoCode and
                                    // getPrice read these values.
                                    successPromoCode = coupon;
                                    successPromoCodeIndex = position;
                                    // Locks coupon entry, hides bank offers and switches to the
                                    // single pay button if the discounted price value is 0.
                                    disableViewsOnSuccessCoupon();
                                } else {
                                    AlertOP.showAlert(context, null, getString(R.string.error_invalid_coupon));
                                }

                            } else {
                                AlertOP.showAlert(context, null, parser.getStatusMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the host activity's loader; any other host gets no loader.
     */
    void showLoader() {
        AppCompatActivity activity = (AppCompatActivity) context;

        if (activity instanceof DrawerActivity) {
            ((DrawerActivity) activity).showLoader();
        } else if (activity instanceof ChooseSubscriptionActivity) {
            ((ChooseSubscriptionActivity) activity).showLoader();
        }

    }

    void hideLoader() {
        AppCompatActivity activity = (AppCompatActivity) context;
        if (activity instanceof DrawerActivity) {
            ((DrawerActivity) activity).hideLoader();
        } else if (activity instanceof ChooseSubscriptionActivity) {
            ((ChooseSubscriptionActivity) activity).hideLoader();
        }
    }

    /**
     * Loads bank offers of type "subscription"; failures are only logged, with a token renewal on
     * 401, and the offer card stays as it is.
     */
    public void getBankPromoCodes() {
        try {
            RequestParams params = new RequestParams();
            params.put("PromotionType", "subscription");
            RestClient.get("KSKGetBankPromotionsInformation", params, new TextHttpResponseHandler() {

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
                        ResponseParser parser = new ResponseParser(responseString);
                        if (parser.isFailed()) {
                            Log.e(TAG, "onSuccess: " + responseString);
                        } else {
                            JSONObject jsonObject = new JSONObject(responseString);
                            BankPromotionsResponse bankPromotionsResponse = new Gson().fromJson(jsonObject.toString(), BankPromotionsResponse.class);
                            // A failed parse or a missing list is caught and logged, leaving the
                            // offers card unchanged.
                            setupBankPromotions(bankPromotionsResponse.getBankPromotions());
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
     * Fills the spinner with a placeholder followed by offer names and shows the offer card; a
     * null or empty list changes nothing.
     */
    private void setupBankPromotions(List<BankPromotionData> bankPromotions) {
        if (bankPromotions != null && bankPromotions.size() != 0) {
            bankPromotionsArray = bankPromotions;
            List<String> bankOffersList = new ArrayList<>();
            // Because of this placeholder, spinner position p maps to bankPromotionsArray index p
            // - 1; for example position 2 is the second offer.
            bankOffersList.add("Select Bank Offer");
            for (BankPromotionData item : bankPromotions) {
                bankOffersList.add(item.getPromotionName());
            }

            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<>(
                    context, android.R.layout.simple_spinner_dropdown_item, bankOffersList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spBankPromotions.setAdapter(dataAdapter);
            bankPromotionCardView.setVisibility(View.VISIBLE);

            // Starting on the placeholder means no offer code is sent until the user chooses one.
            spBankPromotions.setSelection(0);

            spBankPromotions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {

                    // Position 0 is the "Select Bank Offer" placeholder
                    if (position == 0) {
                        selectedBankPromotionCode = "";
                        enableViewsOnBankPromotionUnSelection();
                    } else {
                        // Choosing an offer clears any accepted coupon and locks coupon entry in
                        // disableViewsOnBankPromotionSelection.
                        selectedBankPromotionCode = bankPromotionsArray.get(position - 1).getPromoCode();

                        disableViewsOnBankPromotionSelection();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /**
     * Re-enables coupon entry and the redeem button; PayPal is enabled only when an active
     * membership did not disable it.
     */
    private void enableViewsOnBankPromotionUnSelection() {
        if (isPayPalActive) {
            btnPayPal.setAlpha(1);
            btnPayPal.setEnabled(true);
        }

        btnRedeem.setAlpha(1);
        btnRedeem.setEnabled(true);

        etCoupon.setEnabled(true);
    }

    @BindView(R.id.redeemPromoCodeButton)
    Button btnRedeem;

    /**
     * Clears the coupon field and any accepted coupon discount, then locks coupon entry and
     * PayPal, whose URL carries no bank offer code.
     */
    private void disableViewsOnBankPromotionSelection() {

        etCoupon.setText("");
        // Only the discount flag is cleared here; successPromoCodeIndex keeps its value.
        if (successPromoCodeIndex != -1) {
            successPromoCode = "";
            itemsList.get(successPromoCodeIndex).setDiscountAvailable(false);
            mAdapter.notifyDataSetChanged();
        }

        if (isPayPalActive) {
            btnPayPal.setAlpha((float) 0.5);
            btnPayPal.setEnabled(false);
        }
        btnRedeem.setAlpha((float) 0.5);
        btnRedeem.setEnabled(false);

        etCoupon.setEnabled(false);
    }

    /**
     * Locks coupon entry and hides bank offers after a coupon is accepted; a plan whose price
     * value becomes 0 gets the single pay button instead of PayPal and card.
     */
    private void disableViewsOnSuccessCoupon() {

        btnRedeem.setAlpha((float) 0.5);
        btnRedeem.setEnabled(false);

        etCoupon.setEnabled(false);

        bankPromotionCardView.setVisibility(View.GONE);

        updatePaymentOptionButtons(itemsList.get(successPromoCodeIndex).getPriceValue() == 0);
    }

    /**
     * Loads the wallet balance using the activity-level loader helpers rather than this fragment's
     * showLoader.
     */
    private void getWalletData() {
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        params.put("acctNumber", UserSharedPreference.readUserAccountNumber());
        RestClient.get(Constants_API.WALLET_OFFERS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The loader is hidden before the attachment check, so it is cleared even when the
                // fragment has already gone.
                Activities.hideLoader(context);
                if (getLifecycleActivity() != null && isAdded()) {
                    String msg = ResponseParser.getErrorMessage(statusCode);
                    AlertOP.showAlert(context, getString(R.string.alert), msg);
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Activities.hideLoader(context);
                if (getLifecycleActivity() != null && isAdded()) {
                    try {
                        ResponseParser parser = new ResponseParser(responseString);
                        if (parser.isFailed()) {
                            Log.e(TAG, "onSuccess: $responseString");
                        } else {
                            JSONObject jsonObject = new JSONObject(responseString);
                            WalletOfferResponse walletOfferResponse = new Gson().fromJson(jsonObject.toString(), WalletOfferResponse.class);
                            onSuccessWallet(walletOfferResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void onSuccessWallet(WalletOfferResponse walletOfferResponse) {

        walletAmount = walletOfferResponse.getCurrentWalletAmount();

        // An exact zero balance hides the wallet card, so the checkbox cannot be ticked.
        if (walletAmount == 0) {
            walletAmountCardView.setVisibility(View.GONE);
        } else {
            walletAmountCardView.setVisibility(View.VISIBLE);

            // Locale.US keeps a decimal point; a balance of 12.5 is shown as " (USD 12.50)".
            String usdAmount = String.format(Locale.US, " (USD %.2f)", walletAmount);

            String useWalletAmountHeader = getString(R.string.use_wallet_amount) + usdAmount;

            // The checkbox is reset before the listener is attached, so this reset does not call
            // onWalletSelected on the first response.
            walletAmountCheckBox.setChecked(false);
            walletAmountCheckBox.setText(useWalletAmountHeader);

            walletAmountCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWalletSelected(isChecked));
        }
    }

    /**
     * Applies or removes the wallet balance on the selected plan, then updates bank offer
     * visibility and the payment buttons from the plan's resulting price value.
     */
    private void onWalletSelected(boolean isSelected) {

        if (isSelected) {
            itemsList.get(selectedIndex).setDiscountAvailable(true);
            itemsList.get(selectedIndex).setWalletAmount(walletAmount);
        } else {
            // Unticking keeps the discount flag when a coupon amount is stored, so an applied
            // coupon survives removing the wallet.
            if (itemsList.get(selectedIndex).getDiscountAmount() == 0)
                itemsList.get(selectedIndex).setDiscountAvailable(false);
            itemsList.get(selectedIndex).setWalletAmount(0.0);
        }

        // A plan fully covered by the wallet hides bank offers; otherwise offers come back only
        // when no coupon amount is stored.
        if (itemsList.get(selectedIndex).getPriceValue() == 0)
            bankPromotionCardView.setVisibility(View.GONE);
        else {
            if (itemsList.get(selectedIndex).getDiscountAmount() == 0)
                bankPromotionCardView.setVisibility(View.VISIBLE);
        }

        updatePaymentOptionButtons(itemsList.get(selectedIndex).getPriceValue() == 0);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * true shows only the single pay button; false shows the PayPal and card container and hides
     * the pay button.
     */
    private void updatePaymentOptionButtons(boolean showPay) {
        btnPay.setVisibility(showPay ? View.VISIBLE : View.GONE);
        paymentButtonsContainer.setVisibility(showPay ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns 0 while the wallet checkbox is unticked; otherwise the amount the selected plan
     * reports as taken from the wallet, sent as UsedWalletAmount.
     */
    private double getUsedWalletAmount() {
        return walletAmountCheckBox.isChecked() ? itemsList.get(selectedIndex).getWalletAmountUsed() : 0;
    }

    /**
     * Resets all discount, wallet, coupon and bank offer choices after the selected plan changes,
     * leaving only the new plan marked selected.
     */
    private void resetAllViews() {
        for (int i = 0; i < itemsList.size(); i++) {
            itemsList.get(i).setDiscountAvailable(false);
            itemsList.get(i).setWalletAmount(0.0);
            if (i != selectedIndex)
                itemsList.get(i).setSelected(false);
            else
                itemsList.get(i).setSelected(true);
        }
        mAdapter.notifyDataSetChanged();
        btnRedeem.setAlpha(1);
        btnRedeem.setEnabled(true);
        // Clearing the field also empties the newly selected plan's stored coupon through the text
        // watcher.
        etCoupon.setText("");
        etCoupon.setEnabled(true);
        successPromoCode = "";

        // Unticking goes through the checkbox listener, so onWalletSelected(false) runs for the
        // new plan when the box was ticked.
        if (walletAmountCardView.getVisibility() == View.VISIBLE)
            walletAmountCheckBox.setChecked(false);

        // Offers are shown again and the spinner returns to its placeholder, which clears the
        // offer code and re-enables coupon entry through the spinner listener.
        if (bankPromotionsArray != null && bankPromotionsArray.size() > 0) {
            bankPromotionCardView.setVisibility(View.VISIBLE);
            selectedBankPromotionCode = "";
            spBankPromotions.setSelection(0);
        }

        // Both payment buttons become visible again and the single pay button hides, whatever the
        // previous price was; their enabled state is left unchanged.
        paymentButtonsContainer.setVisibility(View.VISIBLE);
        btnPayPal.setVisibility(View.VISIBLE);
        btnCreditCard.setVisibility(View.VISIBLE);
        btnPay.setVisibility(View.GONE);
    }
}
