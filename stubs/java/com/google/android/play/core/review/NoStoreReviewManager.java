// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.SuccessfulTask;
import com.google.android.play.core.tasks.Task;

/**
 * Review manager of a device without the store. As with the store, whether a review dialog is
 * shown is not reported: requesting the flow succeeds with a ticket and launching it completes.
 */
class NoStoreReviewManager implements ReviewManager {

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return new SuccessfulTask<>(new ReviewInfo());
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new SuccessfulTask<>(null);
    }
}
