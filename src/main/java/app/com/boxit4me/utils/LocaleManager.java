/*
 * Reads, stores and applies the app's display language. getLanguage takes the "selectedLanguage"
 * entry from the default SharedPreferences, falling back to Arabic or English based on the device
 * locale, and setLocale applies that result. setNewLocale first records the new choice through
 * UserSharedPreference and Constants.CULTURE, then applies it. setDefaultLocale does the work:
 * when the language differs from the current resources, it replaces the default Locale and both
 * the context's and the application's resource configurations, then recreates an Activity.
 */
package app.com.boxit4me.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import app.com.boxit4me.Constants;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import java.util.Locale;

public class LocaleManager {

    private static final String LANGUAGE_KEY = "selectedLanguage";
    private static final String LANGUAGE_ENGLISH = "en";

    public static Context setLocale(Context c) {
        return setDefaultLocale(c, getLanguage(c));
    }

    public static Context setNewLocale(Context c, String language) {
        persistLanguage(c, language);
        return setDefaultLocale(c, language);
    }

    public static String getLanguage(Context c) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
        // A device language of "ar" gives "ar"; "fr" or any other non-Arabic language gives "en".
        String defaultLanguage = Locale.getDefault().getLanguage().toLowerCase().startsWith("ar") ? "ar" : "en";
        String selectedLanguage = pref.getString(LANGUAGE_KEY, defaultLanguage);

        // Only the Arabic case assigns CULTURE here; for any other result the field keeps its
        // earlier value.
        if (selectedLanguage.equals("ar")) {
            Constants.CULTURE = EnumUtils.Language.Arabic;
        }
        return selectedLanguage;

    }

    public static boolean isArabic(Context c) {
        return getLanguage(c).toLowerCase().startsWith("ar");
    }

    private static void persistLanguage(Context c, String language) {
        // language must not be null, since equals is called on it; any value other than "ar" maps
        // to English.
        if (language.equals("ar"))
        {

            Constants.CULTURE= EnumUtils.Language.Arabic;
        }
        else {
            Constants.CULTURE=EnumUtils.Language.English;
        }
        UserSharedPreference.saveLanguage(language);



    }

    public static Context setDefaultLocale(Context context, String language) {

        // Note that the Application and the Activity can have their own resource objects.
        Resources res1 = context.getResources();
        Resources res2 = null;
        if (context.getApplicationContext() != null) {
            res2 = context.getApplicationContext().getResources();
        }

        String langCode = res1.getConfiguration().locale.getLanguage();
        // Skips all work when the current code is contained in the requested one: current "en"
        // with a request of "en" or "en-US" changes nothing, while current "en" with "ar" applies
        // the change.
        if (!language.toLowerCase().contains(langCode.toLowerCase())) {
            Log.d("", language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            res1.updateConfiguration(config, res1.getDisplayMetrics());
            // The application resources are updated with res1's display metrics as well.
            if (res2 != null)
                res2.updateConfiguration(config, res1.getDisplayMetrics());

            Configuration conf = res1.getConfiguration();
            conf.setLocale(locale);

            if (context.getApplicationContext() != null)
                context.getApplicationContext().createConfigurationContext(conf);
            context.createConfigurationContext(conf);

            // recreate rebuilds the Activity so its layout reloads with the new resources; on API
            // 26 and up, the decor view's direction is also set from the new default language,
            // right-to-left for "ar".
            if (context instanceof Activity) {
                ((Activity) context).recreate();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String language1 = Locale.getDefault().getLanguage();
                    if (language1.equalsIgnoreCase("ar"))
                        ((Activity) context).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    else
                        ((Activity) context).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }

        }
        return context;
    }


    @SuppressWarnings("deprecation")
    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // On API 24 and up, the first locale of the configuration's list is used; older versions
        // read the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}
