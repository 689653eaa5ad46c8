/*
 * Shows a checkout page in a WebView and watches its navigation for a URL containing
 * "PaymentSuccessfully". When that URL appears, the fragment takes the token query parameter and
 * asks a payment-status endpoint for the transaction. It retries after failed requests, then posts
 * the transaction id with the packages, the chosen rate, the addresses and the currency to
 * "KSKMarkPackagePaid". On success it shows a toast and navigates back. newInstance must be used
 * to create the fragment: it fills the arguments Bundle that onCreate unpacks into fields, and
 * RateBO makes the trip as a Gson JSON string. A loader is shown before each network step and
 * hidden when that step ends.
 */
package app.com.boxit4me.fragments.home.mypackages.goshippoitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.RateBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class CheckoutWebViewFragment extends ToolbarFragmentEvent {

    /**
     * Both this and webView are bound to R.id.webview in the same inflated layout, so they refer
     * to the same WebView. Setup goes through mWebView, while non-success navigation is reloaded
     * through webView.
     */
    public WebView mWebView;
    /**
     * Keys for the arguments Bundle, shared by newInstance and onCreate.
     */
    private static String IS_FROM_PACKAGES = "IsFromPackages";
    private static String CHECKOUT_URL = "CheckoutURL";
    private static String SELECTED_CURRENCY = "SelectedCurrency";
    private static String SELECTED_RATE = "SelectedRate";
    private static String PACKAGE_IDs = "PackageIDs";
    private static String DELIVERY_ADDRESS = "DeliveryAddress";
    private static String HUB_ADDRESS = "HUBAddress";
    private static String IS_INSURANCE = "IsInsurance";

    @BindView(R.id.webview)
    WebView webView;

    private Context context;
    private boolean isFromPackages;
    private String selectedCurrency;
    private RateBO selectedRate;
    private String[] packageIds;
    private String deliveryAddress;
    private String hubAddress;
    private boolean isInsurance;
    String checkoutURL;
    private String TAG = getClass().getSimpleName();
    /**
     * Set in onHiddenChanged. refreshToolbar does nothing while it is true.
     */
    private boolean isHidden = false;

    public static CheckoutWebViewFragment newInstance(boolean isFromPackages, String checkoutURL, String selectedCurrency,
                                                      RateBO selectedRate, String[] packageIds, String deliveryAddress,
                                                      String hubAddress, boolean isInsurance) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FROM_PACKAGES, isFromPackages);
        bundle.putString(CHECKOUT_URL, checkoutURL);
        bundle.putString(SELECTED_CURRENCY, selectedCurrency);
        // A Bundle cannot hold a RateBO directly, so the rate is stored as JSON and parsed back
        // with Gson in onCreate.
        bundle.putString(SELECTED_RATE, new Gson().toJson(selectedRate));
        bundle.putStringArray(PACKAGE_IDs, packageIds);
        bundle.putString(DELIVERY_ADDRESS, deliveryAddress);
        bundle.putString(HUB_ADDRESS, hubAddress);
        bundle.putBoolean(IS_INSURANCE, isInsurance);
        CheckoutWebViewFragment checkoutWebViewFragment = new CheckoutWebViewFragment();
        checkoutWebViewFragment.setArguments(bundle);
        return checkoutWebViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is read only if present. A missing key leaves its field at the default, false
        // for the flags and null otherwise.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(IS_FROM_PACKAGES))
                isFromPackages = args.getBoolean(IS_FROM_PACKAGES);

            if (args.containsKey(CHECKOUT_URL))
                checkoutURL = args.getString(CHECKOUT_URL);

            if (args.containsKey(SELECTED_CURRENCY))
                selectedCurrency = args.getString(SELECTED_CURRENCY);

            if (args.containsKey(SELECTED_RATE)) {
                Gson gson = new Gson();
                selectedRate = gson.fromJson(args.getString(SELECTED_RATE), RateBO.class);
            }

            if (args.containsKey(PACKAGE_IDs))
                packageIds = args.getStringArray(PACKAGE_IDs);

            if (args.containsKey(DELIVERY_ADDRESS))
                deliveryAddress = args.getString(DELIVERY_ADDRESS);

            if (args.containsKey(HUB_ADDRESS))
                hubAddress = args.getString(HUB_ADDRESS);

            if (args.containsKey(IS_INSURANCE))
                isInsurance = args.getBoolean(IS_INSURANCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_webview, container, false);
        // This context is used for every loader, alert, toast and request made later by this
        // fragment.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        mWebView = view.findViewById(R.id.webview);
        // Hidden again in onPageFinished, which runs after every page load, including later
        // redirects.
        Activities.showLoader(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For "...PaymentSuccessfully?token=abc&x=1", dataStr is "token=abc&x=1" and the
                // loop finds "abc". If no token parameter is present, the navigation is swallowed
                // and nothing else happens.
                if (url.contains("PaymentSuccessfully")) {
                    String dataStr = url.split("\\?")[1];
                    String[] alldata = dataStr.split("&");
                    for (String data : alldata) {
                        if (data.split("=")[0].equalsIgnoreCase("token")) {
                            String paymentToken = data.split("=")[1];
                            // The try counter restarts here, so each success URL gets its own full
                            // set of status attempts.
                            paymentStatusTries = 0;
                            getPaymentStatus(paymentToken);
                            return true;
                        }
                    }
                    return true;
                } else {
                    // Returning true tells the WebView not to load the URL itself, so any URL
                    // other than the success URL is loaded explicitly here.
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Activities.hideLoader(context);
            }
        });
        mWebView.loadUrl(checkoutURL);
    }

    /**
     * Counts failed status requests for the current token. It is reset before the first request
     * and raised in onFailure.
     */
    private int paymentStatusTries;

    private void getPaymentStatus(final String paymentToken) {
        Activities.showLoader(context);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The timeout is in milliseconds: 120000 gives each status request up to two minutes.
        client.setTimeout(120000);
        client.get(context, "https://www.shipbox.example/SF/PaymentStatus?token=" + paymentToken,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The callback can arrive after the fragment has left its activity.
                        // Returning early keeps detached callbacks from touching the context or
                        // views.
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        // A 401 starts a token refresh but still counts as one failed try. The
                        // next retry does not wait for the refresh to finish.
                        if (statusCode == 401)
                            CommonAPI.getToken(context);
                        // The payment is already taken, so the status is asked up to three times.
                        if (++paymentStatusTries < 3) {
                            // Trace: the first failure raises the counter to 1 and the second to
                            // 2, so both retry after 2000 ms. The third raises it to 3 and shows
                            // the alert. Posting on the WebView runs the retry on the UI thread.
                            mWebView.postDelayed(() -> getPaymentStatus(paymentToken), 2000);
                            return;
                        }
                        Activities.hideLoader(context);
                        AlertOP.showAlert(context, null, ResponseParser.getErrorMessage(statusCode));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (getLifecycleActivity() == null || !isAdded()) return;
                        ResponseParser parser = new ResponseParser(responseString);
                        // A response the parser marks as failed is not retried. Only transport
                        // failures reach the retry path in onFailure.
                        if (parser.isFailed()) {
                            Activities.hideLoader(context);
                            AlertOP.showAlert(context, null, parser.getStatusMessage());
                        } else {
                            try {
                                JSONObject response = new JSONObject(responseString);
                                if (response.has("Result")) {
                                    JSONObject result = response.getJSONObject("Result");
                                    String transactionId = result.getString(Keys.TRANSACTION_ID);
                                    // The loader stays visible here. sendOrderUpdateToServer shows
                                    // it again and hides it when its own request finishes.
                                    sendOrderUpdateToServer(transactionId);
                                } else {
                                    Activities.hideLoader(context);
                                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.somethingwentwrong));
                                }
                            } catch (Exception e) {
                                // A malformed body, for example a Result without the transaction
                                // key, only hides the loader. No alert is shown.
                                Activities.hideLoader(context);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void sendOrderUpdateToServer(String transactionId) {

        Activities.showLoader(context);

        HashMap<String, Object> params = new HashMap<>();
        params.put("PackageId", packageIds);
        // Price is the rate's insurance amount when insurance was chosen, and its profit amount
        // otherwise. ActualPrice below always carries the plain amount.
        if (isInsurance) {
            params.put("Price", selectedRate.getAmountInsurance());
        } else {
            params.put("Price", selectedRate.getAmountProfit());
        }
        params.put("ActualPrice", selectedRate.getAmount());
        params.put("ShippiongPreferenceId", selectedRate.getServicelevel().getToken());
        params.put("DeliveryAddressId", deliveryAddress);
        params.put("HubAddressId", hubAddress);
        params.put("CurrentCurrency", selectedCurrency);
        params.put("AccountId", UserSharedPreference.readUserAccountID());
        params.put("PaypalTransactionId", transactionId);
        params.put("PaymentMethod", "PayPal");
        params.put("ShippingInsurance", isInsurance);

        JSONObject jo = new JSONObject();

        StringEntity stringEntity = null;
        try {
            // The server receives the fields wrapped as {"parameters": {...}}.
            jo.put("parameters", new JSONObject(params));
            stringEntity = new StringEntity(jo.toString(), "UTF-8");
            stringEntity.setContentType(new BasicHeader("Content-Type",
                    "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent through RestClient with an endpoint name rather than a full URL,
        // unlike the status request above.
        RestClient.post(context, "KSKMarkPackagePaid", stringEntity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                String errorMes = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, errorMes);
                // The token refresh runs after the alert is shown. This request is not retried,
                // unlike the status polling.
                if (statusCode == 401)
                    CommonAPI.getToken(context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed())
                    AlertOP.showAlert(context, null, parser.getStatusMessage());
                else {
                    try {
                        parser.getStatusMessage();
                        Toast.makeText(context, "Thank you, your payment was successful.", Toast.LENGTH_SHORT).show();
                        // Runs only on a successful response, after the toast. It calls
                        // Activities.goBackFragment with 2.
                        Activities.goBackFragment(context, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The new state is stored before refreshToolbar so the refresh sees it.
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    @Override
    public void refreshToolbar() {
        // The toolbar is redrawn with the checkout title and the dark theme only while this
        // fragment is visible.
        if (!isHidden) {
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.check_out), null,
                    ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }
}
