/*
 * Completion listener for a Play Core review task. It shows a short toast reporting whether the
 * task succeeded, using the InAppReview's context.
 */
package app.com.boxit4me.utils

import android.widget.Toast
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

internal class InAppReviewSetListenerLambda1<ResultT>(private val review: InAppReview) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        Toast.makeText(
            review.context,
            "IsSuccessful " + task.isSuccessful,
            Toast.LENGTH_SHORT
        ).show()
    }
}
