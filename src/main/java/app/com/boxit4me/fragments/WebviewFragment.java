/*
 * Opens a page in a WebView and, for a payment, turns the page's own navigation into a result.
 * newInstance packs the flags, the url and the payment log (as JSON) into the arguments, and
 * onCreate unpacks them, so they survive recreation. onViewCreated enables JavaScript and DOM
 * storage and loads the url through PaymentWebViewClient, which passes each navigation to
 * checkPaymentResult. That method runs onPaymentSuccess or onPaymentFailed at most once. A paid
 * subscription then goes through refreshProfileAndShowAddresses to showUpgradedAccount, which
 * starts a new task, and the toolbar is rebuilt on resume and each time the fragment is shown
 * again.
 */
package app.com.boxit4me.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.activities.signup.ShoppingAddressesActivity;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.FirebasePaymentLog;
import app.com.boxit4me.items.profileBO.CurrentAccount;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Locale;

import org.apache.http.Header;

/**
 * Loads a page in a WebView, mostly a payment page. For a payment the page's redirects are
 * watched: a path containing "success" ends the payment as paid, a path containing "fail",
 * "cancel" or "declin" as not paid. Only the path is looked at, so the query values the app puts
 * on the payment url (emails, promo codes) never decide the result.
 */
public class WebviewFragment extends ToolbarFragment {

    private static final String IS_SUBSCRIPTION = "IsSubscription";
    private static final String IS_PAYMENT = "IsPayment";
    private static final String URL_TO_LOAD = "UrlToLoad";
    private static final String PAYMENT_LOG = "PaymentLog";

    private String TAG = getClass().getSimpleName();
    /**
     * Taken from the inflater in onCreateView and used by the loader, toast, alert and navigation
     * calls; it is null until the view is created.
     */
    private Context context;
    private WebView webView;
    /**
     * Kept up to date by onHiddenChanged, so refreshToolbar leaves the toolbar alone while another
     * fragment covers this one.
     */
    private boolean isHidden = false;
    /**
     * A subscription payment ends with a fresh profile and the upgraded-account screen; any other
     * payment goes back to the screen that opened the page.
     */
    private boolean isSubscription;
    private boolean isPayment;
    private String url;
    /**
     * May be null: some callers open the page without a log.
     */
    private FirebasePaymentLog paymentLog;
    /**
     * Set once a result url was seen, so later redirects of the same page change nothing.
     */
    private boolean isResultHandled = false;

    public static WebviewFragment newInstance(boolean isSubscription, boolean isPayment, String url, FirebasePaymentLog paymentLog) {
        Bundle args = new Bundle();
        args.putBoolean(IS_SUBSCRIPTION, isSubscription);
        args.putBoolean(IS_PAYMENT, isPayment);
        args.putString(URL_TO_LOAD, url);
        // A null log adds no key, which onCreate reads as having no log. The log is stored as a
        // JSON string because the Bundle cannot hold the object itself.
        if (paymentLog != null)
            args.putString(PAYMENT_LOG, new Gson().toJson(paymentLog));
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isSubscription = args.getBoolean(IS_SUBSCRIPTION);
            isPayment = args.getBoolean(IS_PAYMENT);
            url = args.getString(URL_TO_LOAD);
            if (args.containsKey(PAYMENT_LOG))
                paymentLog = new Gson().fromJson(args.getString(PAYMENT_LOG), FirebasePaymentLog.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "Webview Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is shared with ChatFragment, whose start button has no use here.
        view.findViewById(R.id.btn_start_chat).setVisibility(View.GONE);
        webView = view.findViewById(R.id.webview);
        // The drawer is locked and the bottom navigation hidden while the page is up;
        // refreshToolbar hides the navigation again whenever the fragment returns.
        Activities.lockDrawer(context, false);
        Activities.hideBottomNavigation(context, true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient());
        // With no url in the arguments the WebView stays blank, and no result can ever arrive.
        if (url != null)
            webView.loadUrl(url);
    }

    /**
     * A result url is handled and kept out of the WebView; any other page shows the loader until
     * it finishes or its main frame fails.
     */
    class PaymentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A result url is not loaded; every other url stays in this WebView.
            return isPayment && checkPaymentResult(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The check runs here too because a load started by loadUrl, such as the first one,
            // does not pass through shouldOverrideUrlLoading. When both hooks see the same url,
            // isResultHandled keeps the result from running twice.
            if (isPayment && checkPaymentResult(url)) {
                view.stopLoading();
                return;
            }
            // The loader is shown for every page except a result page, and onPageFinished or a
            // main-frame error hides it.
            Activities.showLoader(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Activities.hideLoader(context);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed images, scripts or other subresources leave the page loading, so only a
            // failed main page takes the loader down.
            if (request.isForMainFrame())
                Activities.hideLoader(context);
        }
    }

    /**
     * True when the url is a result url; the result is then handled once.
     */
    private boolean checkPaymentResult(String pageUrl) {
        if (pageUrl == null)
            return false;
        // getPath leaves out the query and the fragment, so a url with path /pay/result followed
        // by ?status=success is not a result url.
        String path = Uri.parse(pageUrl).getPath();
        if (path == null)
            return false;
        path = path.toLowerCase(Locale.ENGLISH);
        // Success is tested first, so a path holding both words, such as /success/cancel, counts
        // as paid. The part declin matches both declined and decline.
        if (path.contains("success")) {
            if (!isResultHandled) {
                isResultHandled = true;
                onPaymentSuccess();
            }
            // True is returned for every result url, whether or not it was already handled, so
            // repeated redirects to it are still kept from loading.
            return true;
        } else if (path.contains("fail") || path.contains("cancel") || path.contains("declin")) {
            if (!isResultHandled) {
                isResultHandled = true;
                onPaymentFailed();
            }
            return true;
        }
        return false;
    }

    private void onPaymentSuccess() {
        Activities.hideLoader(context);
        if (paymentLog != null) {
            // Only a success marks the log as a purchase event; a failed payment logs with
            // whatever event the log already carried.
            paymentLog.setPaymentStatus("SUCCESS");
            paymentLog.setLogEvent(FirebaseAnalytics.Event.PURCHASE);
            logFirebaseEventForPayment(paymentLog);
        }
        Toast.makeText(context, getString(R.string.payment_successful), Toast.LENGTH_LONG).show();
        if (isSubscription) {
            refreshProfileAndShowAddresses();
        } else {
            Activities.goBackFragment(context, 1);
        }
    }

    private void onPaymentFailed() {
        Activities.hideLoader(context);
        if (paymentLog != null) {
            paymentLog.setPaymentStatus("FAILED");
            logFirebaseEventForPayment(paymentLog);
        }
        // The pop is requested before the alert is raised. The alert uses the context kept from
        // onCreateView, so it does not depend on this fragment's view.
        Activities.goBackFragment(context, 1);
        AlertOP.showAlert(context, getString(R.string.alert), "Your payment was not completed.");
    }

    /**
     * The paid plan changes the account, so the profile is fetched again before the
     * upgraded-account screen shows the box number. When the fetch fails the cached profile is
     * used.
     */
    private void refreshProfileAndShowAddresses() {
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        // The profile is fetched for the stored account number with a GET to KSKGetProfileData.
        params.put("AccountNumber", UserSharedPreference.readUserAccountNumber());
        RestClient.get("KSKGetProfileData", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The reply can arrive after the fragment has left; while it is detached, the
                // loader, token and navigation calls are all skipped.
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                // A 401 asks CommonAPI for a new token, but the request is not retried, and the
                // flow goes on with the cached profile.
                if (statusCode == 401)
                    CommonAPI.getToken(context);
                showUpgradedAccount();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;
                Activities.hideLoader(context);
                ResponseParser parser = new ResponseParser(responseString);
                // A parsed failure, an exception in parsing, or a profile without a current
                // account leaves the stored profile untouched, so showUpgradedAccount falls back
                // to the cached one.
                if (!parser.isFailed()) {
                    try {
                        ProfileDetailBO profileDetailBO = new Gson().fromJson(responseString, ProfileDetailBO.class);
                        if (profileDetailBO != null && profileDetailBO.getProfileResponse() != null
                                && profileDetailBO.getProfileResponse().getCurrentAccount() != null)
                            ObjectSharedPreference.saveObject(profileDetailBO, KeysSharedPrefs.USER_INFO_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showUpgradedAccount();
            }
        });
    }

    private void showUpgradedAccount() {
        // Reads whichever profile is stored: the fresh one saved on success, or the one cached at
        // log-in.
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (profileDetailBO == null || profileDetailBO.getProfileResponse() == null
                || profileDetailBO.getProfileResponse().getCurrentAccount() == null) {
            // Without a current account there is no box number or membership to pass on, so the
            // page is only popped.
            Activities.goBackFragment(context, 1);
            return;
        }
        CurrentAccount currentAccount = profileDetailBO.getProfileResponse().getCurrentAccount();
        // The logged-in flag is set before leaving for the addresses screen.
        UserSharedPreference.saveIsUserLoggedIn(true);
        Intent intent = new Intent(context, ShoppingAddressesActivity.class);
        // CLEAR_TASK with NEW_TASK ends every activity of the current task, this host included, so
        // back cannot return to the payment page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UserType", currentAccount.getAccountType());
        intent.putExtra("MembershipType", currentAccount.getMembershipTypeC());
        intent.putExtra("USER_BOX_NUMBER", currentAccount.getAccountNumberC());
        intent.putExtra(Constants.IS_MEMBERSHIP_UPGRADE, true);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the load and hiding the loader keep a page still loading from leaving the
        // loader up after the view is gone.
        if (webView != null)
            webView.stopLoading();
        Activities.hideLoader(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // While hidden, the toolbar belongs to the fragment on top. Only the visible fragment sets
        // it, with the checkout title for a payment and no title otherwise.
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(), isPayment ? getString(R.string.check_out) : "", null,
                    ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }
}
