/*
 * Reports the current screen name to Firebase Analytics.
 */
package app.com.boxit4me.items

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseHelperFun {

    fun setScreenName(context: Context?, activity: Activity?, name: String) {
        // Skips the call when either the context or the activity is null, rather than failing.
        if(context != null && activity != null){
            FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, name, null)
        }
    }
}
