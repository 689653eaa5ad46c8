/*
 * Runs the email verification step of signup: the user types the code that was emailed to them,
 * and the screen sends it to the server along with the address passed in by the previous screen. A
 * correct code leads to the shopping addresses screen or the subscription screen, chosen from the
 * account saved in shared preferences. A link on the screen asks the server to send a new code. A
 * single non-cancelable progress dialog, shared by both requests, blocks input until each callback
 * dismisses it, and the system back action returns to login.
 */
package app.com.boxit4me.activities.signup

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.com.boxit4me.R
import app.com.boxit4me.activities.DrawerActivity
import app.com.boxit4me.activities.LoginActivity
import app.com.boxit4me.interfaces.WebListener
import app.com.boxit4me.items.profileBO.CurrentAccount
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.LocaleManager
import app.com.boxit4me.utils.customviews.CustomEditText
import app.com.boxit4me.utils.customviews.widgets.CustomButton
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import butterknife.ButterKnife
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.loopj.android.http.TextHttpResponseHandler
import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.apache.http.protocol.HTTP
import org.json.JSONObject

class EmailVerifyActivity : AppCompatActivity() {
    var mContext: Context? = null
    /**
     * Created in onCreate before any listener can fire, so showLoader and hideLoader may use it at
     * any later point.
     */
    private lateinit var progress: ProgressDialog
    /**
     * These three values stay empty when the launching intent lacks the matching extra, and are
     * then sent as empty strings.
     */
    var emailAddress: String = ""
    var accountId: String = ""
    var accountNumber: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verify)
        mContext = this@EmailVerifyActivity
        ButterKnife.bind(this)
        setToolbar()
        progress = ProgressDialog(mContext)
        progress.setMessage(getString(R.string.loading))
        // Being non-cancelable keeps the user from dismissing the dialog and tapping again while a
        // request is still running.
        progress.setCancelable(false)
        if (intent != null) {
            if (intent.hasExtra("EmailAddress")) {
                // The extra keys are case-sensitive and must match exactly, including the
                // lowercase "accountNumber". The `!!` throws if a key is present but holds a null
                // value.
                emailAddress=intent.getStringExtra("EmailAddress")!!
            }
            if(intent.hasExtra("AccountId")){
                accountId=intent.getStringExtra("AccountId")!!
            }
            if(intent.hasExtra("accountNumber")){
                accountNumber=intent.getStringExtra("accountNumber")!!
            }
        }
        CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber())
        val btnSubmit = findViewById<CustomButton>(R.id.btnSubmit)
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoader()
                // The code is read from the field at tap time, so each tap sends whatever is typed
                // at that moment.
                CommonAPI.markAccountVerified(mContext,emailAddress,(findViewById<CustomEditText>(R.id.etOTP)).text.toString(),object :
                    WebListener {
                    override fun onSuccess(response: String) {
                        hideLoader()
                        // The next screen is chosen from the profile stored under USER_INFO_KEY,
                        // not from this response. If that profile or its currentAccount is null,
                        // the loader just closes and the user stays here.
                        ObjectSharedPreference.getObject(
                            ProfileDetailBO::class.java,
                            KeysSharedPrefs.USER_INFO_KEY
                        )?.let { profileDetailBO->
                            profileDetailBO.profileResponse?.currentAccount?.let { currentAccount->
                                UserSharedPreference.saveIsFirstTimeShippingPref(false)
                                continueSignup(currentAccount)
                            }

                        }
                    }

                    override fun onFailure() {
                        hideLoader()
                        // Every failure from markAccountVerified is shown as an invalid code,
                        // whatever its actual cause.
                        AlertOP.showAlert(this@EmailVerifyActivity,null,getString(R.string.invalid_verficiation_code))
                    }
                })
            }
        })
        resendCodeSetup()

    }

    private fun resendCodeSetup() {
        val resendCodeTv=findViewById<TextView>(R.id.resendCodeTv)
        // setPaintFlags replaces all paint flags with the underline flag alone, so the resend text
        // reads as a link.
        resendCodeTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        resendCodeTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                resendCodeAPI()
            }
        })
    }

    fun continueSignup(currentAccount: CurrentAccount) {
        // Because && binds tighter than ||, this reads (Personal and not premium) or (premium and
        // paid). For example, a premium account with isSubscriptionPaid false fails both clauses
        // and goes to membership, as does a non-Personal account without premium.
        if (currentAccount.accountType == "Personal" && !currentAccount.isPremiumMembership || currentAccount.isPremiumMembership && currentAccount.isSubscriptionPaid) {
            // user can be taken to shopping addresses screen in both of the cases
            gotoShoppingAddresses(currentAccount)
        } else {
            // otherwise the user still has to choose a subscription
            gotoMembership()
        }
    }
    private fun gotoShoppingAddresses(currentAccount: CurrentAccount) {
        // The login flag is saved before navigating, so the user counts as logged in on either
        // route out of this screen.
        UserSharedPreference.saveIsUserLoggedIn(true)
        val intent =
            Intent(this@EmailVerifyActivity, ShoppingAddressesActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes the target the root of a new task, so back cannot return
        // to signup or login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // UserType is always sent as "Personal", even when this route was reached through the
        // premium-and-paid branch.
        intent.putExtra("UserType","Personal")
        intent.putExtra("MembershipType",
            currentAccount.membershipTypeC)
        intent.putExtra("USER_BOX_NUMBER",
            currentAccount.accountNumberC)

        startActivity(intent)
        finish()
    }
    private fun gotoMembership() {
        UserSharedPreference.saveIsUserLoggedIn(true)
        val intent =
            Intent(this@EmailVerifyActivity, ChooseSubscriptionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
    private fun gotoSubscription() {
        val intent =
            Intent(this@EmailVerifyActivity, ChooseSubscriptionActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun gotoHome(currentAccount: CurrentAccount) {
        UserSharedPreference.saveIsUserLoggedIn(true)
        // Tags later crash reports with this account's id.
        FirebaseCrashlytics.getInstance().setUserId(currentAccount.id)
        val intent =
            Intent(this@EmailVerifyActivity, DrawerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * super.onBackPressed finishes this activity, and LoginActivity is then started on top of the
     * existing back stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val `in` = Intent(this@EmailVerifyActivity, LoginActivity::class.java)
        startActivity(`in`)
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the app's chosen locale, so the strings loaded here use that
        // language.
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        var tv: View
        var i = 0
        val cnt = findViewById<Toolbar>(R.id.toolbar).childCount
        // Looks through the toolbar's child views for the TextView that shows the current title,
        // then centers it and applies the Raleway font. The loop stops at the first match.
        while (i < cnt) {
            tv = findViewById<Toolbar>(R.id.toolbar).getChildAt(i)
            if (tv is TextView) { //if TextView is obtained change it's properties as you want
                // The font is loaded from assets for each TextView child checked, until a match
                // ends the loop.
                val tf = Typeface.createFromAsset(assets, "fonts/Raleway-Regular.ttf")
                val textView = tv
                if (textView.text == findViewById<Toolbar>(R.id.toolbar).title) {
                    textView.gravity = Gravity.CENTER
                    textView.typeface = tf
                    break
                }
            }
            i++
        }
        val actionBar = supportActionBar
        // The `!!` holds because setSupportActionBar was called above.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.title = getString(R.string.email_verification)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.backbtn)
    }

     fun showLoader() {
        // Showing or dismissing can throw once the activity's window is gone, for example when a
        // callback arrives after leaving the screen. The exception is printed and swallowed so the
        // screen does not crash.
        try {
            progress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun hideLoader() {
        try {
            progress.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun changeStatusBarColor(color: Int) {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            // statusBarColor only takes effect when the window draws the system bar backgrounds,
            // so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color

        }
    }

    private fun resendCodeAPI() {
        showLoader()
        try {
            val params = HashMap<String, String>()
            params.put("accountId",accountId)
            params.put("accountNumber",accountNumber)

            val jsonObject = JSONObject()
            var entity: StringEntity? = null
            try {
                // The request body has the form
                // {"parameters":{"accountId":...,"accountNumber":...}}.
                jsonObject.put("parameters", JSONObject(params as Map<*, *>))
                entity = StringEntity(jsonObject.toString(), HTTP.UTF_8)
                entity!!.setContentType(BasicHeader("Content-Type", "application/json"))
            } catch (e: Exception) {
                hideLoader()
                e.printStackTrace()
            }

            RestClient.post(this, "KSKResendVerificationCode", entity, object : TextHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                    hideLoader()
                    try {
                        val responseObj = ResponseParser(responseString)
                        // The server's status message is shown whether or not the resend succeeded
                        // on the server side.
                        AlertOP.showAlert(this@EmailVerifyActivity, "", responseObj.statusMessage)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                    hideLoader()
                    // On a 401 the token is renewed, but the resend is not repeated here, so the
                    // user must tap again. Other failures only close the loader, with no message.
                    if (statusCode == 401) {
                        CommonAPI.renewToken()

                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
            hideLoader()
        }
    }
}
