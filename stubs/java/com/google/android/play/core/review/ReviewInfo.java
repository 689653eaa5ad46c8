// Stand-in for Google Play Core (the Play Store is absent here; the real library is not used): only the members this app calls.
package com.google.android.play.core.review;

/**
 * Ticket for one in-app review flow, got from ReviewManager.requestReviewFlow.
 */
public final class ReviewInfo {

    ReviewInfo() {
    }
}
