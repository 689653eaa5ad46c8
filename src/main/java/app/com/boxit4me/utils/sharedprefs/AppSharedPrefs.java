package app.com.boxit4me.utils.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.com.boxit4me.App;

/**
 * Values that belong to the installation rather than to the signed-in user. They live in their own
 * file, so SharedPref.clearCache at log-out leaves them in place. Like SharedPref, it needs
 * App.context to be set.
 */
public class AppSharedPrefs {

    private static final String PREFS_NAME = "AppSharedPrefs";
    private static final String KEY_REG_TOKEN = "RegToken";

    private static SharedPreferences prefs() {
        return App.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // FCM registration token
    public static void saveRegToken(String token) {
        prefs().edit().putString(KEY_REG_TOKEN, token).apply();
    }

    public static String readRegToken() {
        return prefs().getString(KEY_REG_TOKEN, "");
    }
}
