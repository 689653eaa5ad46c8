package app.com.boxit4me.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.com.boxit4me.utils.sharedprefs.AppSharedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * General helpers: raw resources, device ids, number parsing, version comparison.
 */
public class Utils {

    /**
     * The version this build reports everywhere else (payment pages, about screen).
     */
    private static final String APP_VERSION = "2.9.55";

    /**
     * Reads a raw resource as UTF-8 text, e.g. R.raw.terms_english. Returns "" if it can't be read.
     */
    public static String getRawText(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The FCM registration token saved by the messaging service, or "" before one arrives.
     */
    public static String getFCMRegID() {
        return AppSharedPrefs.readRegToken();
    }

    /**
     * Enables or disables the view and, for a ViewGroup, every view inside it.
     */
    public static void disableEnableControls(boolean enable, View view) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableEnableControls(enable, group.getChildAt(i));
            }
        }
    }

    /**
     * "12.5" gives 12.5; null or text that is not a number gives 0.
     */
    public static double getParsedDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "3" gives 3; null or text that is not a whole number gives 0.
     */
    public static int getParsedInteger(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rewrites an English "hh:mm a" time (as DateTimeOp produces) in the device language, e.g.
     * "10:15 PM" stays as is in English and gets the local AM/PM marker in Arabic. Other text is
     * returned unchanged.
     */
    public static String getLocaleTime(String time) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault())
                    .format(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * Compares the latest published version with this build's. first: the latest is newer.
     * second: the update is mandatory, which is the case when the major or minor number went up
     * (2.9.55 -> 3.0.0 or 2.10.0); a newer patch number alone (2.9.56) is optional.
     */
    public static Pair<Boolean, Boolean> getVersionDiff(String latestVersion) {
        int[] latest = parseVersion(latestVersion);
        int[] current = parseVersion(APP_VERSION);
        for (int i = 0; i < latest.length; i++) {
            if (latest[i] != current[i]) {
                boolean newer = latest[i] > current[i];
                return new Pair<>(newer, newer && i < 2);
            }
        }
        return new Pair<>(false, false);
    }

    /**
     * "2.9.55" gives {2, 9, 55}; missing or non-numeric parts count as 0.
     */
    private static int[] parseVersion(String version) {
        int[] parts = new int[3];
        if (version == null)
            return parts;
        String[] split = version.trim().split("\\.");
        for (int i = 0; i < parts.length && i < split.length; i++) {
            parts[i] = getParsedInteger(split[i].replaceAll("[^0-9]", ""));
        }
        return parts;
    }
}
