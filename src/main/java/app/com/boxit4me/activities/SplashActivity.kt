/*
 * Decides which screen follows the splash screen at launch. onCreate shows a version label, asks
 * for the app version and a token, then sends the user either to the update screen or to a profile
 * load. After a profile load succeeds, proceed waits two seconds, checks the stored login flag and
 * profile, and fetches the current account's URL to confirm it is the same user. A confirmed
 * account opens the drawer screen, or subscription choice when a premium subscription has no date
 * or under one hour left. Every other path ends at user selection, and each callback first checks
 * isFinishing.
 */
package app.com.boxit4me.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import app.com.boxit4me.R
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity
import app.com.boxit4me.activities.signup.SelectUserActivity
import app.com.boxit4me.interfaces.WebListener
import app.com.boxit4me.items.UserBO.UserDetails
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.LocaleManager
import app.com.boxit4me.utils.StringValidations
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.loopj.android.http.TextHttpResponseHandler

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.apache.http.Header

class SplashActivity : BaseActivity() {

    /**
     * Wraps the base context with the stored locale before any resources load, so the layout
     * inflated in onCreate already uses that language.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // Applies the saved language to this activity as well as to the wrapped base context.
        LocaleManager.setNewLocale(this, UserSharedPreference.readLanguage())

        val textView = findViewById<TextView>(R.id.tv_version_splash)


        textView.text = "2.9.55"

        // Called without a listener, so nothing in this class waits for its result.
        CommonAPI.getAppVersion()

        CommonAPI.getToken(applicationContext, object : WebListener{
            override fun onSuccess(response: String) {
                // A network callback can arrive after the activity is closing; returning here
                // keeps a closed splash from starting another screen.
                if (isFinishing){
                    return
                }

                // When the stored update flag is set, the update screen replaces the profile load
                // entirely.
                if (UserSharedPreference.readIsUpdateAvailable()) {
                    showUpdateOption()
                } else {
                    // The profile is requested for the stored account number; a failure goes
                    // straight to account selection with no retry.
                    CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber(),object : WebListener{
                        override fun onSuccess(response: String) {

                            if (isFinishing){
                                return
                            }

                            proceed()
                        }
                        override fun onFailure() {
                            if (isFinishing){
                                return
                            }
                            startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                            finish()
                        }
                    })
                }
            }

            override fun onFailure() {
                if (isFinishing){
                    return
                }
                startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                finish()
            }

        })
    }

    fun proceed() {
        // The handler is created on the thread running proceed, here a callback from onCreate's
        // requests, so the delayed routing runs on that thread's looper.
        val handler = Handler()
        // The 2000 ms delay keeps the splash on screen for two seconds after the profile loads
        // before any routing starts.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (UserSharedPreference.readIsUserLoggedIn()) {
                    val profileDetailBO=ObjectSharedPreference.getObject(ProfileDetailBO::class.java,KeysSharedPrefs.USER_INFO_KEY)
                    // Without a stored profile with a current account, the user picks an account
                    // again.
                    if (profileDetailBO!=null){
                        if (profileDetailBO.profileResponse.currentAccount!=null){
                            val currentAccount = profileDetailBO.profileResponse.currentAccount
                            // Fetching the stored account's URL confirms the saved session still
                            // belongs to the same user before the main screen opens.
                            RestClient.get(currentAccount.attributes.url, null, object : TextHttpResponseHandler() {
                                override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                                    if (isFinishing){
                                        return
                                    }

                                    startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                                    finish()
                                }

                                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?) {
                                    if (isFinishing){
                                        return
                                    }

                                    val selectedUser = Gson().fromJson(responseString, UserDetails::class.java)
                                    // Names are compared in lower case, so "Ann" and "ann" count
                                    // as the same account; a mismatch sends the user to pick an
                                    // account again.
                                    if (selectedUser.accountUserNameC.toLowerCase() == currentAccount.accountUserNameC.toLowerCase()) {
                                        if (currentAccount.isPremiumMembership) {
                                            // A premium account without an expiry date is treated
                                            // as needing a subscription.
                                            if (currentAccount.subscriptionExpiryDate == null) {
                                                gotoSubscription()
                                                return}

                                            // The count is in hours, so below 1 means under an
                                            // hour remains. An expiry 30 hours ahead gives 30 and
                                            // continues; a past date, an empty string or an
                                            // unparseable one gives 0 or less and goes to
                                            // subscription.
                                            if (getRemainingDaysCount(currentAccount.subscriptionExpiryDate) < 1) {
                                                gotoSubscription()
                                                return }
                                        }
                                        // Crash reports are tagged with the account id only once
                                        // the account has been confirmed.
                                        FirebaseCrashlytics.getInstance().setUserId(currentAccount.id)
                                        startActivity(Intent(this@SplashActivity, DrawerActivity::class.java))
                                        finish()
                                    } else {
                                        startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                                        finish()
                                    }
                                }
                            },true)
                        } else {
                            startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                            finish()
                        }
                    } else {
                        startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                        finish()
                    }

                } else {
                    startActivity(Intent(this@SplashActivity, SelectUserActivity::class.java))
                    finish()
                }
            }
        }, 2000)
    }

    fun gotoSubscription() {
        // Finishing the splash means the back button cannot return to it.
        startActivity(Intent(this, ChooseSubscriptionActivity::class.java))
        finish()
    }
    // Time left until the expiry date, measured in hours
    fun getRemainingDaysCount(subscriptionExpiryDate:String):Int{
        // The pattern holds no time, so the parsed expiry is midnight at the start of that day in
        // the device's default time zone.
        val df = SimpleDateFormat("yyyy-MM-dd")
        try {
            // An empty string skips parsing and returns 0, the same result as a parse failure.
            if (StringValidations.isNonEmpty(subscriptionExpiryDate)) {
                val startDateC: Date = df.parse(subscriptionExpiryDate)
                val endDateC = Date(System.currentTimeMillis())
                // The expiry is passed first and now second, so a future expiry gives a positive
                // count.
                return getDateDiff(startDateC, endDateC, TimeUnit.HOURS).toInt()
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }
    private fun getDateDiff(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        // The difference is positive when date1 is later. convert truncates toward zero, so 90
        // minutes gives 1 hour and minus 30 minutes gives 0.
        val diffInMillies = date1.time - date2.time
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS)
    }
    internal fun showUpdateOption() {
        // Finishing here leaves the update screen as the only activity opened from the splash.
        startActivity(Intent(this@SplashActivity, UpdateActivity::class.java))
        finish()
    }

    companion object {
        private val TAG = "SplashActivity"
    }


}
