/*
 * Requests review information from the Play review service and keeps a successful result in
 * reviewInfo. A failed request shows a short toast with the error message.
 */
package app.com.boxit4me.utils

import android.content.Context
import android.widget.Toast
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object inAppReview {

    private lateinit var reviewManager: ReviewManager

    private var reviewInfo: ReviewInfo? = null

    fun showInAppReview(context: Context) {

        // Each call creates a new manager that replaces the previous one; both listeners run
        // later, when the request task ends.
        reviewManager = ReviewManagerFactory.create(context)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener {
            if (it.isSuccessful) {
                reviewInfo = it.result
            }
        }
        request.addOnFailureListener {
            Toast.makeText(context, "FAILURE: " + it.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
