/*
 * Posts one notification per call. The caller's intent becomes a PendingIntent, and a
 * NotificationCompat builder is filled with the text and time. If an image URL is given, the image
 * is downloaded on the calling thread and shown expanded. Otherwise the message is shown as long
 * text. The channel is registered just before the post. The only state the instance keeps is the
 * context it was constructed with.
 */
package app.com.boxit4me.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.com.boxit4me.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Posts push messages as system notifications on the same channel the messaging service uses.
 * Meant to run on the messaging service's worker thread: the big-image variant downloads the image
 * there.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "my_channel_2745";

    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Text notification; tapping it starts intent. timeStamp ("yyyy-MM-dd HH:mm:ss") becomes the
     * notification time when it parses.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * As above, with the picture at imageUrl shown expanded. If it can't be loaded the text
     * notification is posted instead.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // A null or empty message posts nothing, even when a title or image is given.
        if (TextUtils.isEmpty(message))
            return;

        // One number from CalculationsUtil.getRandomNumberInt serves as both the PendingIntent
        // request code and the notification id. Distinct request codes keep FLAG_UPDATE_CURRENT
        // from overwriting an earlier notification's intent extras. A repeated number would
        // replace the earlier notification.
        int notificationId = CalculationsUtil.getRandomNumberInt();
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setWhen(getTimeMilliSec(timeStamp));

        // The image is fetched synchronously before anything is posted, so a slow download delays
        // the whole notification.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(bitmap));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;
        // Notification channels exist only from Android 8.0. On older versions the builder's
        // channel id is ignored. Re-creating a channel with an existing id does not reset the
        // user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(notificationId, builder.build());
    }

    private Bitmap getBitmapFromURL(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream, and the finally block then releases the
            // connection.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The timestamp is read in the device's default time zone. For example, "2020-03-01 10:15:00"
     * becomes that local moment. A null timestamp makes parse throw NullPointerException, and that
     * case, like an unparsable one, falls back to the current time.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timeStamp).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }
}
