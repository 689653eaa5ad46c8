package app.com.boxit4me.utils.sharedprefs;

import com.google.gson.Gson;

/**
 * Stores whole objects as JSON strings through SharedPref, so only fields Gson can serialize
 * survive a save and read.
 */
public class ObjectSharedPreference {

    // Save Any object As a Json To Shared Pref
    public static void saveObject(Object object, String key) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        SharedPref.save(key, json);
    }

    // Retrieve Any object from Shared Pref as Json
    public static <GenericClass> GenericClass getObject(Class<GenericClass> className, String key) {
        Gson gson = new Gson();
        // A key that was never saved reads as an empty string, which Gson turns into null, so
        // callers get null in that case.
        String json = SharedPref.read(key, "");

        if (json != null) {
            return gson.fromJson(json, className);
        } else {
            return null;
        }
    }

}
