// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Asks the store for updates of this app and starts an update flow.
 */
public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode);
}
