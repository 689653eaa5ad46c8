// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.SuccessfulTask;
import com.google.android.play.core.tasks.Task;

/**
 * Update manager of a device without the store: no update is ever available, so no update flow
 * can start.
 */
class NoStoreAppUpdateManager implements AppUpdateManager {

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new SuccessfulTask<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        // There is no store to run the flow: nothing is started.
        return false;
    }
}
