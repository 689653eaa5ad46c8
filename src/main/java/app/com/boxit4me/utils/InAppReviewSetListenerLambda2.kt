/*
 * Failure listener for a Play Core task that shows a short toast with the exception's localized
 * message, using the InAppReview's context.
 */
package app.com.boxit4me.utils

import android.widget.Toast
import com.google.android.play.core.tasks.OnFailureListener

internal class InAppReviewSetListenerLambda2(private val review: InAppReview) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Toast.makeText(
            review.context,
            "FAILURE: " + e.localizedMessage,
            Toast.LENGTH_SHORT
        ).show()
    }
}
