/*
 * Runs the launch screen: it applies the saved language, checks Google Play for an app update, and
 * then decides which screen the user lands on. If an update is available, Play's immediate update
 * flow starts. Otherwise a token request runs, then a profile fetch, then a routing step in
 * proceed that waits two seconds. Routing reads the stored login flag and the cached profile, then
 * fetches the current account's URL. It compares the returned username with the cached one before
 * opening the drawer, the subscription chooser or the user-selection screen. Each network callback
 * returns early once the activity is finishing, so a late response cannot launch a second screen.
 */
package app.com.boxit4me.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.com.boxit4me.R
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity
import app.com.boxit4me.interfaces.WebListener
import app.com.boxit4me.items.UserBO.UserDetails
import app.com.boxit4me.items.profileBO.CurrentAccount
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.activities.signup.SelectUserActivity
import app.com.boxit4me.utils.LocaleManager
import app.com.boxit4me.utils.StringValidations
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.loopj.android.http.TextHttpResponseHandler

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.apache.http.Header

class NewSplashScreen : AppCompatActivity() {

    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult to recognise the
     * update flow's result.
     */
    private val REQUEST_CODE = 10101

    /**
     * Created in checkAppVersion from onCreate and reused by onResume; it is null before that,
     * hence the ?. calls.
     */
    private var appUpdateManager: AppUpdateManager? = null

    private var context: Context? = null

    /**
     * Wrapping the base context here applies the saved locale before any resources load, so the
     * layout inflated in onCreate already uses that language.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(
            LocaleManager.setLocale(base)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        context = this
        LocaleManager.setNewLocale(this, UserSharedPreference.readLanguage());

        val versionTv = findViewById<TextView>(R.id.tv_version);
        versionTv.text="2.9.55";
        checkAppVersion()
    }


    private fun checkAppVersion() {
        // The same manager instance is kept in the field so onResume can query the update state
        // again.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // The token request starts when no update is available or the update check fails.
        // Starting an immediate update skips it here.
        appUpdateManager?.getAppUpdateInfo()?.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // An immediate update takes over the screen, and its outcome comes back through
                // onActivityResult under REQUEST_CODE.
                appUpdateManager?.startUpdateFlowForResult(info, IMMEDIATE, this, REQUEST_CODE)
            } else {
                getTokenAPI();
            }
        }?.addOnFailureListener {
            getTokenAPI()
        }
    }

    override fun onResume() {
        super.onResume()
        // If an immediate update was already running when the user left, returning to the activity
        // reopens the flow; every other availability state is ignored here.
        appUpdateManager?.getAppUpdateInfo()
            ?.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager?.startUpdateFlowForResult(
                        info,
                        IMMEDIATE,
                        this,
                        REQUEST_CODE
                    )
                }
            }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> {
                // Both outcomes are only printed; routing does not continue from this callback.
                if (resultCode != RESULT_OK) {
                    print("Update flow failed! Result code: $resultCode")
                } else {
                    print("Update flow success! Result code: $resultCode")
                }
            }
        }
    }

    /**
     * The chain runs the token request, then fetches profile data for the stored account number,
     * then calls proceed. A failure at either network step opens SelectUserActivity and closes the
     * splash.
     */
    private fun getTokenAPI() {
        CommonAPI.getToken(applicationContext, object : WebListener {
            override fun onSuccess(response: String) {
                // Skips all work if the activity is already closing, for example after the user
                // backed out while the request was pending.
                if (isFinishing)
                    return
                CommonAPI.getProfileData(
                    UserSharedPreference.readUserAccountNumber(),
                    object : WebListener {
                        override fun onFailure() {
                            if (isFinishing)
                                return
                            startActivity(
                                Intent(
                                    this@NewSplashScreen,
                                    SelectUserActivity::class.java
                                )
                            )
                            finish()
                        }

                        override fun onSuccess(response: String) {
                            if (isFinishing)
                                return
                            proceed()
                        }
                    })
            }

            override fun onFailure() {
                if (isFinishing)
                    return
                startActivity(
                    Intent(
                        this@NewSplashScreen,
                        SelectUserActivity::class.java
                    )
                )
                finish()
            }
        })
    }

    /**
     * Waits 2000 ms on a Handler bound to the calling thread's looper, then routes the user.
     */
    fun proceed() {
        Handler().postDelayed({
            // Not being logged in, having no cached profile, or having no current account each
            // lead to SelectUserActivity.
            if (UserSharedPreference.readIsUserLoggedIn()) {
                var profileDetailBO =
                    ObjectSharedPreference.getObject(
                        ProfileDetailBO::class.java,
                        KeysSharedPrefs.USER_INFO_KEY
                    );
                if (profileDetailBO != null) {
                    if (profileDetailBO.getProfileResponse()
                            .getCurrentAccount() != null
                    ) {
                        val currentAccount: CurrentAccount? =
                            profileDetailBO.getProfileResponse()
                                .getCurrentAccount()
                        // Requests the current account's URL; a successful body is parsed into
                        // UserDetails, and any HTTP failure falls back to user selection.
                        RestClient.get(
                            currentAccount!!.getAttributes()
                                .getUrl(), null, object : TextHttpResponseHandler() {
                                override fun onFailure(
                                    statusCode: Int,
                                    headers: Array<Header?>?,
                                    responseString: String?,
                                    throwable: Throwable
                                ) {
                                    if (isFinishing)
                                        return
                                    startActivity(
                                        Intent(
                                            this@NewSplashScreen,
                                            SelectUserActivity::class.java
                                        )
                                    )
                                    finish()
                                }

                                override fun onSuccess(
                                    statusCode: Int,
                                    headers: Array<Header?>?,
                                    responseString: String?
                                ) {

                                    if (isFinishing)
                                        return
                                    val userDetails: UserDetails =
                                        Gson().fromJson(responseString, UserDetails::class.java)

                                    // Lowercasing both names makes the match case-insensitive. A
                                    // mismatch opens SelectUserActivity instead of the drawer.
                                    if (userDetails.accountUserNameC
                                            .toLowerCase() == currentAccount!!.getAccountUserNameC()
                                            .toLowerCase()
                                    ) {
                                        // Only premium accounts are checked for expiry. A missing
                                        // expiry date, or a remaining value below 1, opens
                                        // ChooseSubscriptionActivity, and the return skips the
                                        // drawer launch.
                                        if (currentAccount!!.isPremiumMembership()) {
                                            if (currentAccount!!.getSubscriptionExpiryDate() == null) {
                                                gotoSubscription()
                                                return
                                            } else {
                                                // The value is in hours. An expiry that is 30 hours
                                                // ahead gives 30 and lets the user through. Under
                                                // one hour left, a past date, or an unparseable date
                                                // gives 0 or less, which opens the subscription
                                                // screen.
                                                val daysCount =
                                                    getRemainingDaysCount(
                                                        currentAccount!!.getSubscriptionExpiryDate()
                                                    )
                                                if (daysCount < 1) {
                                                    gotoSubscription()
                                                    return
                                                }
                                            }
                                        }
                                        // Tags later crash reports with the account id before the
                                        // user enters the main screen.
                                        val crashlytics = FirebaseCrashlytics.getInstance()
                                        crashlytics.setUserId(currentAccount!!.getId())
                                        startActivity(
                                            Intent(
                                                this@NewSplashScreen,
                                                DrawerActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@NewSplashScreen,
                                                SelectUserActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            }, true
                        )
                    } else {
                        startActivity(Intent(this, SelectUserActivity::class.java))
                        finish()
                    }
                } else {
                    startActivity(Intent(this, SelectUserActivity::class.java))
                    finish()
                }
            } else{
                startActivity(Intent(this, SelectUserActivity::class.java))
                finish();
            }
        }, 2000)
    }

    /**
     * Finishing the splash removes it from the back stack, so pressing back from the subscription
     * screen does not return here.
     */
    fun gotoSubscription() {
        startActivity(
            Intent(
                this,
                ChooseSubscriptionActivity::class.java
            )
        )
        finish()
    }

    // Time left until the expiry date, measured in hours
    fun getRemainingDaysCount(subscriptionExpiryDate: String?): Int {
        // Stays 0 for null, empty or unparseable input, which the caller treats the same as an
        // expired subscription.
        var days = 0
        // The pattern holds only a date, so the parsed value is midnight at the start of that day
        // in the device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            if (StringValidations.isNonEmpty(subscriptionExpiryDate)) {
                val date1 = sdf.parse(subscriptionExpiryDate)
                val date = Date(System.currentTimeMillis())
                // The expiry comes first and now second, so future dates give positive values and
                // past dates give negative ones.
                val different =
                    getDateDiff(date1, date, TimeUnit.HOURS)
                days = different.toInt()
            }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return days
    }

    /**
     * Subtracts date2 from date1 in milliseconds. TimeUnit.convert truncates toward zero, so 90
     * minutes becomes 1 hour, -90 minutes becomes -1, and 59 minutes becomes 0.
     */
    private fun getDateDiff(
        date1: Date,
        date2: Date,
        timeUnit: TimeUnit
    ): Long {
        val diffInMillies = date1.time - date2.time
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS)
    }
}
