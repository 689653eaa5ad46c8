// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.appupdate;

/**
 * The store's answer about updates of this app.
 */
public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
