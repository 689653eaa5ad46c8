package app.com.boxit4me;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.com.boxit4me.utils.LocaleManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Application class. It keeps the application context for the shared-preference helpers, applies
 * the saved language and starts Firebase from the settings in the string resources.
 */
public class App extends Application {

    /**
     * Read by SharedPref; set before any activity is created.
     */
    public static Context context;

    public FirebaseAnalytics analytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Reads google_app_id, google_api_key, gcm_defaultSenderId, project_id etc. from the
        // string resources; returns the existing instance if Firebase is already running.
        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.setLocale(this);
    }
}
