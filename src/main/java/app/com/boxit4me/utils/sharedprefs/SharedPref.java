/*
 * Wraps the app's default SharedPreferences in static read and save overloads for String, int,
 * boolean, long and float values, plus a clear of every stored entry. Each call fetches the
 * preferences anew from App.context, so App.context must be set before any call. The Java type of
 * the default or value argument picks the overload at compile time, and that decides which typed
 * getter or putter runs.
 */
package app.com.boxit4me.utils.sharedprefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.com.boxit4me.App;

public class SharedPref {


    // Clear all stored preferences
    public static void clearCache() {
        // Removes every key in the default preferences file, including login state, token and
        // language kept by UserSharedPreference; apply() makes the change visible in memory at
        // once and writes it to disk in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
    // Retrieve String From Shared Preference
    public static String read(String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getString(key, defValue);
    }

    // Save String to Shared Preference
    public static void save(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = prefs.edit();
        // apply() reports no failure and returns before the disk write finishes, but later reads
        // in this process already see the new value.
        editor.putString(key, value);
        editor.apply();
    }

    // Retrieve Int From Shared Preference
    public static int read(String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        // Overload choice matters: save("n", 5) stores an int, but read("n", 5L) calls getLong on
        // it and throws ClassCastException, so reads must use the same literal type as the save.
        return prefs.getInt(key, defValue);
    }

    // Save Int to Shared Preference
    public static void save(String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Retrieve Boolean From Shared Preference
    public static boolean read(String key, boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getBoolean(key, defValue);
    }

    // Save Boolean to Shared Preference
    public static void save(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    // Retrieve Long From Shared Preference
    public static long read(String key, long defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getLong(key, defValue);
    }

    // Save Long to Shared Preference
    public static void save(String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    // Retrieve Float From Shared Preference
    public static float read(String key, float defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getFloat(key, defValue);
    }

    // Save Float to Shared Preference
    public static void save(String key, float value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

}
