/*
 * Receives Firebase push messages and shows each one as a high-priority system notification that
 * opens DrawerActivity when tapped. onMessageReceived first checks the cached account settings. It
 * stops if none are stored, or if the PushNotification setting is present and not 1. It then sends
 * a notification payload through handleNotification, and a non-empty data payload, converted to a
 * JSONObject, through handleDataMessage. Both paths end in sendNotificationSimpleText, which
 * builds the notification, creates its channel on Android 8 and later, and posts it under a random
 * ID. onNewToken saves the current registration token in shared preferences.
 */
package app.com.boxit4me.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsListBO;
import app.com.boxit4me.utils.CalculationsUtil;
import app.com.boxit4me.utils.NotificationUtils;
import app.com.boxit4me.utils.sharedprefs.AppSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Replaced with a new NotificationUtils each time one of the two showNotificationMessage
     * helpers runs.
     */
    private NotificationUtils notificationUtils;

    @Override
    public void onNewToken(String refreshToken) {
        super.onNewToken(refreshToken);

        // The token passed in is replaced with the one FirebaseInstanceId reports now, and that
        // value is saved before being handed on.
        refreshToken = FirebaseInstanceId.getInstance().getToken();
        AppSharedPrefs.saveRegToken(refreshToken);
        sendRegistrationToServer(refreshToken);
    }

    /**
     * Only writes the token to the log, at error level.
     */
    private void sendRegistrationToServer(String refreshToken) {
        Log.e(TAG, "sendRegistrationToServer: "+refreshToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        try {
            // With no account settings cached, the message is dropped entirely and nothing is
            // shown.
            AS_ResponseBO settingsResponse = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);

            if (settingsResponse == null)
                return;

            String FLAG_KEY = "PushNotification";

            AccountSettingsListBO settingsListBO = getSpecificItem(settingsResponse.getLstAccountSettings(), FLAG_KEY);

            // A missing PushNotification entry lets the message through; only an entry whose value
            // parses to something other than 1 blocks it.
            if (settingsListBO != null) {
                int flag = Integer.parseInt(settingsListBO.getValueC());

                if (!(flag == 1))
                    return;
            }
        } catch (Exception e) {
            // Any failure in the settings check, such as a value that is not an integer or a null
            // list, is printed and the message is still shown.
            e.printStackTrace();
        }

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // A message carrying both a notification payload and a data payload produces two separate
        // notifications with different IDs.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG,"Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }

        if (remoteMessage.getData() != null) {
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

                try {
                    Map<String, String> map = remoteMessage.getData();
                    // Map values stay strings in the JSONObject; the getInt call in
                    // handleDataMessage converts a numeric string such as "12" to 12.
                    JSONObject json = new JSONObject(map);
                    handleDataMessage(json);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Linear scan that returns the first item whose key equals the given one, or null when none
     * match; a null list throws, and onMessageReceived's catch absorbs it.
     */
    private AccountSettingsListBO getSpecificItem(List<AccountSettingsListBO> items, String key) {
        for (AccountSettingsListBO bo : items) {
            if (bo.getKeyC().equals(key))
                return bo;
        }

        return null;
    }

    private void handleNotification(String message, String title) {
        Intent resultIntent = new Intent(getApplicationContext(), DrawerActivity.class);
        resultIntent.putExtra("message", message);
        resultIntent.putExtra("title", title);

        // Notification payloads always post with type "0" and delivery ID 0.
        sendNotificationSimpleText(message, "0", title, 0);
    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        // Defaults used for any key the payload lacks: delivery ID 0, empty message and title
        // Boxit4me.
        int deliveryID = 0;

        try {
            // A DeliveryMan_Id that is not numeric throws JSONException, which is logged, and then
            // no notification is shown.
            if (json.has("DeliveryMan_Id"))
                deliveryID = json.getInt("DeliveryMan_Id");

            String message = "";

            if (json.has("message"))
                message = json.getString("message");

            String title = "Boxit4me";

            if (json.has("title"))
                title = json.getString("title");

            Log.e(TAG, "message: " + message);

            Intent resultIntent = new Intent(getApplicationContext(), DrawerActivity.class);
            resultIntent.putExtra("message", message);
            resultIntent.putExtra("title", title);
            resultIntent.putExtra("deliveryID", deliveryID);

            sendNotificationSimpleText(message, "0", title, deliveryID);
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Posts the notification; tapping it starts DrawerActivity with type, message and deliveryID
     * extras.
     */
    private void sendNotificationSimpleText(String messageBody, String type, String title, int deliveryID) {
        Intent intent = new Intent(this, DrawerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("message", messageBody);
        intent.putExtra("deliveryID", deliveryID);

        // If DrawerActivity is already in the task, the activities above it are cleared and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification's ID is also its PendingIntent's request code, so tapping one delivers
        // its own message's extras.
        int notificationId = CalculationsUtil.getRandomNumberInt();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel ID must match the channel created below for Android 8 and later. Sound,
        // DEFAULT_ALL and maximum priority take effect on older versions; from 8 on, the channel's
        // high importance decides.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_2745")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setTicker(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel has to exist before notify on Android 8 and later. Recreating an existing
        // channel ID does not reset the importance or other settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            int notificationColor = ContextCompat.getColor(this, R.color.notification_light_color);
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_2745",
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(notificationColor);
            notificationChannel.enableVibration(true);
            // Alternating off and on durations in milliseconds, beginning with a wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // These flags start the target activity in a fresh task, clearing any existing one.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
