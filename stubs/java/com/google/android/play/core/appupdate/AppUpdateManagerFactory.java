// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Makes the AppUpdateManager. No store is installed here, so it knows of no update.
 */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoStoreAppUpdateManager();
    }
}
