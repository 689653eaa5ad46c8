// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.review;

import android.content.Context;

/**
 * Makes the ReviewManager.
 */
public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new NoStoreReviewManager();
    }
}
