/*
 * Exercises the app's Firebase messaging service directly under Robolectric after a real login,
 * and reads notifications back from Robolectric's shadow NotificationManager. Both tests first
 * wait in settingsLoadedThenService until the account settings object is cached, then build the
 * service and hand it messages. For the first account, each message becomes a notification whose
 * title and text come from the message data. For the second account, none is shown. The first test
 * also passes a token to onNewToken and compares what is stored with FirebaseInstanceId's token.
 * It checks that the first notification keeps its own message extra after a second arrives.
 * Finally it starts the first notification's tap intent and waits for the fake server to hold a
 * device record carrying the stored token.
 */
package app.com.boxit4me.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.pushnotification.MyFirebaseMessagingService;
import app.com.boxit4me.utils.sharedprefs.AppSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

/** H3: pushes show only when the account's PushNotification setting is on; the token reaches device registration. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void messageShowsWhenPushIsOnAndTapOpensHomeThatRegistersTheToken() {
        AppDriver.SERVER.reset();
        HomeDashboardTest.deviceId("robolectric-device-h3");
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        // FirebaseInstanceId.getInstance below needs a default FirebaseApp, which the login must
        // already have created.
        assertFalse(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty());
        MyFirebaseMessagingService service = settingsLoadedThenService();

        // The service keeps the token FirebaseInstanceId reports (none here: no Play services under Robolectric).
        service.onNewToken("fcm-token-sara-1");
        String iidToken = FirebaseInstanceId.getInstance().getToken();
        String stored = AppSharedPrefs.readRegToken();
        // The value passed to onNewToken is not what gets compared. When getToken returns null,
        // the stored token must be the empty string.
        assertEquals(iidToken == null ? "" : iidToken, stored);

        service.onMessageReceived(new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("title", "Package arrived").addData("message", "Your package reached the hub").build());
        List<Notification> shown = notifications().getAllNotifications();
        // Exactly one notification after one message, with the data fields as title and text.
        assertEquals(1, shown.size());
        assertEquals("Package arrived", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your package reached the hub", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // A second message leaves the first notification opening with its own message.
        service.onMessageReceived(new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("title", "Invoice needed").addData("message", "Upload the invoice").build());
        assertEquals(2, notifications().getAllNotifications().size());
        // The first notification's content intent is read again after the second message. If both
        // notifications shared one PendingIntent whose extras were replaced, this would read the
        // second message instead.
        assertEquals("Your package reached the hub", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("message"));

        // Tapping opens home, whose device registration sends the stored token.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(DrawerActivity.class.getName(), tap.getComponent().getClassName());
        // The driver starts the notification's saved intent as if the user had tapped it.
        app.start(tap);
        app.waitFor(DrawerActivity.class, 5000);
        // The match requires the device id set at the start and the exact stored token next to it.
        // An empty stored token therefore expects AuthToken to be the empty string.
        app.until("device registered with the stored token", 20000, () -> String.join("\n",
                AppDriver.SERVER.records("devices")).contains("\"DeviceId\":\"robolectric-device-h3\",\"AuthToken\":\"" + stored + "\""));
    }

    @Test
    public void messageIsNotShownWhenPushIsOff() {
        AppDriver.SERVER.reset();
        // Logs in the second account, for which the test expects no notification.
        app.loginAs("omar.khan@example.com", "Omar#2024");
        settingsLoadedThenService().onMessageReceived(new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("title", "Offer").addData("message", "New rates").build());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /**
     * Waits up to 20 seconds for the account settings object in shared preferences. Only then does
     * it create and start the service with Robolectric.setupService, so messages are handled after
     * the settings exist.
     */
    private MyFirebaseMessagingService settingsLoadedThenService() {
        app.until("account settings cached", 20000, () ->
                ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY) != null);
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Robolectric's shadow of the system NotificationManager records the posted notifications that
     * getAllNotifications returns.
     */
    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
