package app.com.boxit4me.utils

import android.content.Context

/**
 * The in-app review request's owner: the review listeners show their toasts in its context.
 */
internal class InAppReview(val context: Context)
