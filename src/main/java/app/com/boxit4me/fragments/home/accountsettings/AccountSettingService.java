/*
 * Builds and posts an account-settings save request, after appending a device-platform entry and a
 * push-token entry to the caller's list. callSaveSettingsService nests the settings list and the
 * deletion list under a "parameters" JSON object and posts it with RestClient. The async handler
 * hides the loader and shows an alert on failure. On a "saved" status it reloads the settings,
 * calls CommonAPI.sendNotification and then the listener. Both Add helpers read the cached
 * settings response from ObjectSharedPreference and use getSpecificItem to reuse an existing
 * settings number, or fall back to a fixed one.
 */
package app.com.boxit4me.fragments.home.accountsettings;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.Keys;
import app.com.boxit4me.utils.sharedprefs.AppSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class AccountSettingService {
    private static final String TAG = "AccountSettingService";

    /**
     * The caller's list is changed in place: up to two extra entries are appended to it before it
     * is serialized.
     */
    public static void callSaveSettingsService(final Context context, List<SaveSettingsBO> list
            , List<String> deleteList, final SaveSettings settingsListener) {
        Gson gson = new Gson();
        HashMap<String, Object> parent = new HashMap<>();
        StringEntity entity = null;
        try {
            // Each helper adds nothing when no settings are cached or the stored account number is
            // empty, so the request can go out with only the caller's own entries.
            AddLatDevicePlatform(list);
            AddNotificationToken(list);
            parent.put(Keys.ACCOUNT_SETTINGS_LIST, list);
            parent.put(Keys.DELETE_SETTINGS, deleteList);
            // Resulting body shape: {"parameters":{<ACCOUNT_SETTINGS_LIST
            // key>:[...],<DELETE_SETTINGS key>:[...]}}, where the inner key names come from Keys.
            String string = "{\"parameters\":" + gson.toJson(parent) + "}";
            entity = new StringEntity(string, HTTP.UTF_8);
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
            Activities.hideLoader(context);
            AlertOP.showAlert(context, null, context.getString(R.string.somethingwentwrong));
            return;
        }
        RestClient.post(context, "KSKCreateAccountSettingsV2", entity, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                Activities.hideLoader(context);
                String msg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, msg);
                // A 401 triggers a token fetch through CommonAPI.getToken; the save itself is not
                // retried here.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                Log.e(TAG, "onSuccess: " + res);
                ResponseParser responseParser = new ResponseParser(res);
                // A successful HTTP status can still carry a failure flag in the body, which
                // ResponseParser reports.
                if (responseParser.isFailed()) {
                    Activities.hideLoader(context);
                    AlertOP.showAlert(context, null, responseParser.getStatusMessage());
                } else {
                    try {
                        String statusMessage = responseParser.getStatusMessage();
                        // Success depends on the message text: a case-insensitive "saved"
                        // substring such as "Settings Saved" passes, while a null or any other
                        // message is shown as an alert.
                        if (statusMessage != null && statusMessage.toLowerCase().contains("saved")) {
                            CommonAPI.getAccountSettings(context);
                            CommonAPI.sendNotification(context, "Settings Updated", "Your account Settings have been updated");
                            if (settingsListener != null) {
                                settingsListener.saved();
                            }
                        } else {
                            AlertOP.showAlert(context, context.getString(R.string.alert), statusMessage);
                            Activities.hideLoader(context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Appends a "LastDevicePlatform" entry whose value is a fixed app tag followed by the OS
     * release and device model; for example, release "13" and model "M1" end the value with
     * "DeviceV13M1".
     */
    private static void AddLatDevicePlatform(List<SaveSettingsBO> list) {
        AS_ResponseBO accountsettings = ObjectSharedPreference.getObject(AS_ResponseBO.class,
                KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        String accountNumber = UserSharedPreference.readUserAccountNumber();
        if (accountsettings != null && !accountNumber.isEmpty()) {
            String SettingsNumber;
            AccountSettingsListBO notificationsetting = getSpecificItem(accountsettings.getLstAccountSettings()
                    , "LastDevicePlatform");
            if (notificationsetting != null) {
                String id = notificationsetting.getSettingsNumberC();
                // Takes the text after the last underscore: "SN_0042" gives "0042". With no
                // underscore, lastIndexOf returns -1, so the whole id is kept.
                SettingsNumber = id.substring(id.lastIndexOf('_') + 1);
            } else
                SettingsNumber = "9999";

            String deviceVersion = "Android_V2.9.55_B104_DeviceV" + Build.VERSION.RELEASE + Build.MODEL;
            list.add(new SaveSettingsBO(UserSharedPreference.readUserAccountID()
                    , accountNumber, SettingsNumber, deviceVersion, "LastDevicePlatform"));
        }
    }

    /**
     * Same steps as AddLatDevicePlatform, but for the "NotificationTokenAndroid" key, with the
     * stored registration token as the value.
     */
    private static void AddNotificationToken(List<SaveSettingsBO> list) {
        AS_ResponseBO accountsettings = ObjectSharedPreference.getObject(AS_ResponseBO.class,
                KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        String accountNumber = UserSharedPreference.readUserAccountNumber();
        if (accountsettings != null && !accountNumber.isEmpty()) {
            //Token
            String SettingsNumber;
            AccountSettingsListBO notificationsetting = getSpecificItem(accountsettings.getLstAccountSettings()
                    , "NotificationTokenAndroid");
            if (notificationsetting != null) {
                String id = notificationsetting.getSettingsNumberC();
                SettingsNumber = id.substring(id.lastIndexOf('_') + 1);
            } else
                SettingsNumber = "8888";

            String deviceToken = AppSharedPrefs.readRegToken();
            list.add(new SaveSettingsBO(UserSharedPreference.readUserAccountID()
                    , accountNumber, SettingsNumber, deviceToken, "NotificationTokenAndroid"));
        }
    }

    /**
     * Linear scan that returns the first item whose key equals the given one exactly
     * (case-sensitive), or null. Each item's key must be non-null because equals is called on it.
     */
    private static AccountSettingsListBO getSpecificItem(List<AccountSettingsListBO> lstAccountSettings, String key) {
        for (AccountSettingsListBO item : lstAccountSettings) {
            if (item.getKeyC().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Passing the explicit generic type lets Gson turn each SaveSettingsBO into a JSON object
     * keyed by its field names, such as AccountId and Key.
     */
    static JsonArray convertListToJSON(List<SaveSettingsBO> list) {
        Gson gson = new Gson();
        return (JsonArray) gson.toJsonTree(list, new TypeToken<List<SaveSettingsBO>>() {
        }.getType());
    }

    /**
     * Called only after the server's status message contains "saved".
     */
    public interface SaveSettings {
        void saved();
    }
}
