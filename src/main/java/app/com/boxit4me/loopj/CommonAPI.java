/*
 * Wraps the app's backend calls as static methods that return at once and act only inside their
 * response callbacks. Most build query parameters or a JSON body, send it without blocking, and
 * check the reply with ResponseParser.isFailed before parsing it with JSONObject or Gson. Results
 * are either cached in shared preferences for later screens or handed to a WebListener; only the
 * methods that take a listener report their outcome to the caller. The bearer token lives in the
 * shared static Constants.SF_TOKEN, which renewToken and getToken overwrite, and many handlers
 * answer a 401 by starting one of those refreshes without retrying the call itself.
 */
package app.com.boxit4me.loopj;

import android.content.Context;
import android.util.Log;

import app.com.boxit4me.Constants;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.charges.FixedConstants;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.AccountSettingBO;
import app.com.boxit4me.items.LoginBO.LoginInfo;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.EnumUtils;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.VersionChecker;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; the only shared state is the lazily built token queue below, plus the
 * static token and the shared-preference stores that the callbacks write.
 */
public class CommonAPI {

    private static final String TAG = "CommonAPI";
    private static final String ON_SUCCESS = "onSuccess: ";

    /**
     * Created on first use by getTokenQueue and kept for the life of the process.
     */
    private static RequestQueue tokenQueue;

    /**
     * Synchronized so that two first callers on different threads cannot each build a queue. The
     * application context is used so the long-lived queue never keeps a passed-in Activity alive.
     */
    private static synchronized RequestQueue getTokenQueue(Context context) {
        if (tokenQueue == null) {
            tokenQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return tokenQueue;
    }

    /**
     * Refreshes the token without telling anyone when it is done: the method returns at once, and
     * a later successful reply replaces Constants.SF_TOKEN in the background. A failed request is
     * only logged and a reply without a string "Result" throws inside the handler and is printed,
     * so in both cases the old token stays in place. Unlike getToken, it does not start the
     * version check afterwards.
     */
    public static void renewToken() {
        try {
            // A new client per call, with plain HTTP on port 80 and HTTPS on port 443; the false
            // leaves the library's no-HTTP-response workaround off.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            // 120000 ms, so a silent server can leave the token stale for up to two minutes before
            // the failure handler runs.
            client.setTimeout(120000);
            client.get("https://api.parcel-forwarder.example/SF/GenerateToken", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.i("Token: ", "Failed!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // The stored value already carries the "Bearer " prefix, so whatever reads
                        // SF_TOKEN can use it as a full header value; for a Result of abc the
                        // token becomes "Bearer abc".
                        Constants.SF_TOKEN = "Bearer " + response.getString("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For callers that only want the token refreshed and do not care when or whether it succeeds.
     */
    public static void getToken(final Context context) {
        getToken(context, new WebListener() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Fetches the token through the shared Volley queue and reports the result to webListener, so
     * a caller can wait for a new token before continuing. Volley delivers both lambdas on the
     * main thread.
     */
    public static void getToken(final Context context, final WebListener webListener) {
        try {
            StringRequest request = new StringRequest(EnumUtils.RequestMethod.GET.ordinal(), "https://api.parcel-forwarder.example/SF/GenerateToken", response -> {
                Log.i("Token: ", "Success");
                try {
                    JSONObject tokenResponse = new JSONObject(response);
                    // A missing Result, bad JSON or a network error tells the listener onFailure.
                    if (tokenResponse.has("Result")) {
                        Constants.SF_TOKEN = "Bearer " + tokenResponse.getString("Result");
                        // The version check is started before the listener hears of success, so it
                        // runs whether or not the caller's next request succeeds; it is skipped on
                        // every failure path.
                        getAppVersion();
                        webListener.onSuccess("");
                    } else {
                        webListener.onFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    webListener.onFailure();
                }
            }, error -> {
                Log.i("TOKEN: ", "~~~FAILED~~~");
                webListener.onFailure();
            }) {

            };
            // A 120-second timeout and no retries: DefaultRetryPolicy retries only while its
            // attempt count is at or below the maximum, and the first count of 0 is already above
            // -1.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, -1, 1f));
            // Lets Volley keep the reply in its cache subject to the response's cache headers.
            request.setShouldCache(true);
            // All calls share one request queue, created once from the application context.
            getTokenQueue(context).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the newest published version, fetched in the background by VersionChecker, against
     * the built-in version string and records two flags in user preferences. Nothing is returned;
     * screens read the saved flags later.
     */
    public static void getAppVersion() {
        new VersionChecker() {
            @Override
            protected void onPostExecute(String latestVersion) {
                super.onPostExecute(latestVersion);
                // A null or empty result, for example when the lookup fails, counts as no update,
                // so a stale true flag is cleared.
                if (!StringValidations.isEmpty(latestVersion)) {
                    // An update is flagged only when the latest version differs from "2.9.55",
                    // ignoring case, and the first value of getVersionDiff is true. For a latest
                    // version of "2.9.55" the flag is set to false without getVersionDiff being
                    // called. The second value of the same pair becomes the mandatory flag; the
                    // pair is computed twice from the same input.
                    if (!latestVersion.equalsIgnoreCase("2.9.55") && Utils.getVersionDiff(latestVersion).first) {
                        UserSharedPreference.saveIsUpdateAvailable(true);
                        UserSharedPreference.saveIsMandatoryUpdate(Utils.getVersionDiff(latestVersion).second);
                    } else {
                        // The mandatory flag is left as it was on this path; only the availability
                        // flag is reset.
                        UserSharedPreference.saveIsUpdateAvailable(false);
                    }
                } else {
                    UserSharedPreference.saveIsUpdateAvailable(false);
                }
            }
        }.execute("");
    }

    /**
     * Caches the carrier panel reply in user preferences. Any failure, HTTP or parse, is ignored,
     * so the previously saved panel stays in use.
     */
    public static void getCarrierPanel() {
        RestClient.get("KSKGetCarierPanel", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // The reply is parsed into a JSONObject and written back out before saving, so a
                // body that is not a JSON object throws, is printed, and nothing is stored.
                if (!new ResponseParser(responseString).isFailed()) {
                    try {
                        //Save Carrier Panel
                        UserSharedPreference.saveCarrierPanel(new JSONObject(responseString).toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Loads the account settings for the account number saved in user preferences and caches them
     * under ACCOUNT_SETTINGS_KEY. Both callbacks end in webListener.onSuccess(""), so the caller
     * resumes the same way whether or not the settings were refreshed.
     */
    public static void getAccountSettings(final Context context, final WebListener webListener) {
        try {
            RequestParams params = new RequestParams();
            params.put("actNumber", UserSharedPreference.readUserAccountNumber());


            RestClient.get("KSKGetAccountSettings", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ResponseParser.getErrorMessage(statusCode);
                    // A 401 starts a Volley token fetch with a no-op listener; this call is not
                    // repeated afterwards.
                    if (statusCode == 401)
                        getToken(context);
                    webListener.onSuccess("");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    Log.e(TAG, ON_SUCCESS + responseString);

                    ResponseParser parser = new ResponseParser(responseString);

                    // A reply that ResponseParser marks as failed shows its status message in an
                    // alert on the given context and leaves the cached settings as they were.
                    if (parser.isFailed()) {
                        AlertOP.showAlert(context, null, parser.getStatusMessage());

                    } else {

                        try {
                            // The whole reply is mapped to AS_ResponseBO and stored under the same
                            // key that parseResponse writes, so whichever of the two ran last
                            // decides what type that key holds.
                            AS_ResponseBO as_responseBO = new Gson().fromJson(responseString, AS_ResponseBO.class);
                            ObjectSharedPreference.saveObject(as_responseBO, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    webListener.onSuccess("");
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void getAccountSettings(Context context) {
        getAccountSettings(context, new WebListener() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Flattens an array of setting records into one AccountSettingBO and saves it under
     * ACCOUNT_SETTINGS_KEY. Each value is suffixed with the part of its SettingsNumber__c after
     * the last underscore. Keys other than the five handled are ignored, and a repeated key
     * overwrites the earlier one. An empty array still saves an empty object. A record missing any
     * of the three fields throws JSONException, which stops the loop before the save, so nothing
     * is stored.
     */
    static void parseResponse(JSONArray jsonArrayData) {
        try {
            AccountSettingBO accountSettingBO = new AccountSettingBO();
            for (int i = 0; i < jsonArrayData.length(); i++) {
                JSONObject obj = jsonArrayData.getJSONObject(i);
                String actNumber = obj.getString("SettingsNumber__c");
                // For SettingsNumber__c "AS_0042" lastIndexOf gives 2 and the suffix is "0042";
                // with no underscore lastIndexOf is -1, so substring(0) keeps the whole string.
                String number = actNumber.substring(actNumber.lastIndexOf('_') + 1);
                String key = obj.getString("Key__c");

                // The match is exact and case-sensitive, so "paymentmethod" would fall through and
                // be dropped.
                switch (key) {
                    case "Paymentmethod":
                        // With Value__c "Cash" and suffix "0042" this stores "Cash-0042".
                        accountSettingBO.setPaymentmethod(obj.getString("Value__c") + "-" + number);
                        break;
                    case "PrefferedShippingMethod":
                        accountSettingBO.setPrefferedShippingMethod(obj.getString("Value__c") + "-" + number);
                        break;
                    case "ShippingSchedual":
                        accountSettingBO.setShippingSchedual(obj.getString("Value__c") + "-" + number);
                        break;
                    case "packingoption":
                        accountSettingBO.setPackingOption(obj.getString("Value__c") + "-" + number);
                        break;
                    case "PushNotification":
                        accountSettingBO.setPushNotification(obj.getString("Value__c") + "-" + number);
                        break;
                }
            }
            // Runs only after every record was read without error.
            ObjectSharedPreference.saveObject(accountSettingBO, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the cached profile when the caller does not need to know the outcome.
     */
    public static void getProfileData(final String accountNumber) {
        getProfileData(accountNumber, new WebListener() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Fetches the profile for accountNumber and caches it under USER_INFO_KEY, reporting to
     * webListener. On a 401 the refresh is started in the background and onFailure is sent at
     * once, so the caller must try again later to use the new token.
     */
    public static void getProfileData(final String accountNumber, final WebListener webListener) {
        try {
            RequestParams params = new RequestParams();
            params.put("AccountNumber", accountNumber);
            RestClient.get("KSKGetProfileData", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (statusCode == 401)
                        renewToken();
                    webListener.onFailure();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (new ResponseParser(responseString).isFailed()) {
                            webListener.onFailure();
                            return;
                        }

                        //Save Information locally
                        JSONObject response = new JSONObject(responseString);
                        // Parsing into a JSONObject first makes a non-object body throw into the
                        // catch below, which reports onFailure.
                        ProfileDetailBO profileDetailBO = new Gson().fromJson(response.toString(), ProfileDetailBO.class);
                        // Saves only when a current account is present; a null
                        // getProfileResponse() throws here and is reported as onFailure. When the
                        // account is missing, nothing is saved but onSuccess is still sent.
                        if (profileDetailBO != null && profileDetailBO.getProfileResponse().getCurrentAccount() != null) {
                            ObjectSharedPreference.saveObject(profileDetailBO, KeysSharedPrefs.USER_INFO_KEY);
                        }
                        webListener.onSuccess("");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        webListener.onFailure();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            webListener.onFailure();
        }
    }

    /**
     * Posts the user name and one-time code as {"parameters":{"UserName":…,"OTP":…}}. Success
     * means the reply maps to a LoginInfo whose new account has a non-empty account number.
     */
    public static void markAccountVerified(final Context context, String userName, String oTP,
                                           final WebListener webListener) {
        try {

            StringEntity entity = null;

            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("UserName", userName);
            hashMap.put("OTP", oTP);
            JSONObject obj = new JSONObject();
            try {
                obj.put("parameters", new JSONObject(hashMap));
                entity = new StringEntity(obj.toString(), "UTF-8");
                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A 401 starts renewToken and reports failure at once; the verification is not sent
            // again.
            RestClient.post(context, "KSKMarkAccountVerified", entity, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (statusCode == 401)
                        renewToken();
                    webListener.onFailure();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (new ResponseParser(responseString).isFailed()) {
                            webListener.onFailure();
                            return;
                        }
                        JSONObject response = new JSONObject(responseString);
                        LoginInfo loginInfo = new Gson().fromJson(response.toString(), LoginInfo.class);
                        // A null getNewAccount() throws inside this check and ends in the catch as
                        // onFailure rather than crashing.
                        if (loginInfo != null && StringValidations.isNonEmpty(loginInfo.getNewAccount()
                                .getAccountNumberC())) {
                            webListener.onSuccess("");
                        } else {
                            webListener.onFailure();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        webListener.onFailure();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            webListener.onFailure();
        }
    }

    /**
     * Asks the server to price a shipment and hands the raw reply string to webListener.onSuccess,
     * leaving parsing to the caller. The account fields come from the profile cached by
     * getProfileData.
     */
    public static void calculateShippingPrice(final Context context, String totalWeight, String fromCountry,
                                              String toCountry, String totalWeight2, String weightCalculationType, final WebListener webListener) {
        try {
            StringEntity entity = null;
            ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("TotalWeight", totalWeight);
            // Without a cached profile the body carries only TotalWeight, because the countries,
            // ActualTotalWeight and WeightType are also added inside this check. For example, with
            // no saved profile the body is {"parameters":{"TotalWeight":"2"}}.
            if (profileDetailBO != null && profileDetailBO.getProfileResponse() != null &&
                    profileDetailBO.getProfileResponse().getCurrentAccount() != null) {
                CurrentAccount account = profileDetailBO.getProfileResponse().getCurrentAccount();
                hashMap.put("AccountNumber", account.getAccountNumberC());
                hashMap.put("AccountType", account.getAccountType());
                hashMap.put("PricePackage", account.getPricePackage());
                // Added as a boolean, so it is sent as a JSON true or false rather than a string.
                hashMap.put("UsePricePercentage", account.isUsePricePercentage());
                hashMap.put("FromCountry", fromCountry);
                hashMap.put("ToCountry", toCountry);
                hashMap.put("ActualTotalWeight", totalWeight2);
                hashMap.put("WeightType", weightCalculationType);
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("parameters", new JSONObject(hashMap));
                entity = new StringEntity(obj.toString(), "UTF-8");
                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            RestClient.post(context, "KSKCalculateShippingPrice", entity, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (statusCode == 401)
                        renewToken();
                    webListener.onFailure();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        if (new ResponseParser(responseString).isFailed()) {
                            webListener.onFailure();
                            return;
                        }
                        webListener.onSuccess(responseString);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        webListener.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            webListener.onFailure();
        }
    }

    /**
     * Registers this device for the saved account, sending the device id, the push registration
     * id, a fixed Android platform flag, the environment and the caller's Status as given. Nothing
     * is reported back; only a 401 is acted on, by renewing the token.
     */
    public static void registerDevice(Context context, String Status) {
        try {

            StringEntity entity = null;

            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("AccountId", UserSharedPreference.readUserAccountID());
            hashMap.put("DeviceId", Utils.getDeviceID(context));
            hashMap.put("AuthToken", Utils.getFCMRegID());
            hashMap.put("IsAndroidPlatform", true);
            // The environment is sent as the text returned by toString() on
            // Constants.environmentType.
            hashMap.put("EnvironmentType", Constants.environmentType.toString());
            hashMap.put("Status", Status);
            JSONObject obj = new JSONObject();
            try {
                obj.put("parameters", new JSONObject(hashMap));
                entity = new StringEntity(obj.toString(), "UTF-8");
                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            RestClient.post(context, "KSKRegisterUserDevice", entity, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ResponseParser.getErrorMessage(statusCode);
                    if (statusCode == 401)
                        renewToken();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // A reply marked failed by ResponseParser ends the handler silently.
                        if (new ResponseParser(responseString).isFailed()) {
                            return;
                        }
                        new JSONObject(responseString);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param notificationTitle   title of notification
     * @param notificationMessage message of notification
     */
    public static void sendNotification(final Context context, String notificationTitle, String notificationMessage) {
        // Posts a notification of type "User" for the saved account id. Success and non-401
        // failures are ignored, so a caller cannot tell whether the notification was stored.
        try {

            StringEntity entity = null;
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("AccountId", UserSharedPreference.readUserAccountID());
            hashMap.put("NotificationType", "User");
            hashMap.put("NotificationTitle", notificationTitle);
            hashMap.put("NotificationMessage", notificationMessage);
            JSONObject obj = new JSONObject();
            try {
                obj.put("parameters", new JSONObject(hashMap));
                entity = new StringEntity(obj.toString(), "UTF-8");
                entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            RestClient.post(context, "KSKAddNotification", entity, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (statusCode == 401)
                        renewToken();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends params as a flat JSON object, not wrapped in "parameters" like the RestClient posts,
     * to the full email URL through a new AsyncHttpClient. The content type is passed to post
     * instead of being set on the entity. The outcome is only logged.
     */
    public static void sendEmailByType(Context context, Map<String, String> params) {
        try {
            StringEntity entity = null;
            try {
                Gson gson = new Gson();
                // Gson writes each map entry as a string field, for example {"Type":"Welcome"} for
                // a one-entry map.
                String json = gson.toJson(params);
                entity = new StringEntity(json, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.post(context, "https://api.parcel-forwarder.example/SF/SendEmailByType", entity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e(TAG, "onFailure: " + statusCode);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.e(TAG, ON_SUCCESS + statusCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the hub details under WARE_HOUSE_LIST for the address screens. On a 401 it refreshes
     * the token through the Volley path; the lookup itself is not repeated.
     */
    public static void getWareHouseAddress(Context context) {
        try {

            RestClient.get("KSKGetHubDetails", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ResponseParser.getErrorMessage(statusCode);
                    if (statusCode == 401)
                        getToken(context);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    Log.e(TAG, ON_SUCCESS + statusCode);

                    ResponseParser parser = new ResponseParser(responseString);

                    // A reply marked failed, or one that does not map to WareHouseBO, leaves the
                    // earlier cached list unchanged.
                    if (!parser.isFailed()) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            WareHouseBO wareHouseBO = new Gson().fromJson(object.toString(), WareHouseBO.class);
                            ObjectSharedPreference.saveObject(wareHouseBO, KeysSharedPrefs.WARE_HOUSE_LIST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the fixed charge values (insurance, customs, VAT, handling fees and the one- and
     * two-kilogram rates) and saves each one in user preferences. It sends no query parameters and
     * reports nothing back.
     */
    public static void getAdditionalCharges() {
        try {
            RequestParams params = new RequestParams();

            RestClient.get("KSKGetInsuranceThresholdV1", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (statusCode == 401)
                        renewToken();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ResponseParser parser = new ResponseParser(responseString);
                    if (!parser.isFailed()) {
                        try {
                            Gson gson = new Gson();
                            // fromJson returns null for an empty body, and the first getter then
                            // throws into the catch. A throw partway through the saves keeps the
                            // values already written, so the stored set can mix new and old
                            // values.
                            FixedConstants fixedConstants = gson.fromJson(responseString, FixedConstants.class);
                            UserSharedPreference.saveInsuranceThreshold(fixedConstants.getInsuranceThreshold());
                            UserSharedPreference.saveInsuranceValue(fixedConstants.getInsurancePercentage());
                            UserSharedPreference.saveWeightIncreaseFactor(fixedConstants.getWeightIncreaseFactor());
                            UserSharedPreference.saveCustomsValue(fixedConstants.getCustoms());
                            UserSharedPreference.saveCustomsThreshold(fixedConstants.getCustomsThreshold());
                            UserSharedPreference.saveVAT_Value(fixedConstants.getVAT());
                            UserSharedPreference.saveHandlingFeesValue(fixedConstants.getHandlingFees1());
                            UserSharedPreference.saveHandlingFees2Value(fixedConstants.getHandlingFees2());
                            UserSharedPreference.saveOneKGRate(fixedConstants.getOneKGRate());
                            UserSharedPreference.saveTwoKGRate(fixedConstants.getTwoKGRate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the attachment reply for parentId to webListener unparsed. parentId is appended to
     * the path as the ParentId query value exactly as given.
     */
    public static void getAttachmentsImage(String parentId, final WebListener webListener) {
        RestClient.get("KSKGetAttachments?ParentId=" + parentId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A 401 starts renewToken and reports failure at once, so the caller retries once
                // the token is replaced.
                if (statusCode == 401)
                    renewToken();
                webListener.onFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only replies that ResponseParser does not mark as failed reach onSuccess; all
                // others become onFailure with no message.
                if (!new ResponseParser(responseString).isFailed()) {
                    webListener.onSuccess(responseString);
                } else {
                    webListener.onFailure();
                }
            }
        });
    }


}
