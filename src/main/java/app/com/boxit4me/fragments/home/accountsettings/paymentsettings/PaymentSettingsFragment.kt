/*
 * Shows a choice between credit card and PayPal for payment settings and saves the choice to the
 * account settings service. On view creation, initViews reads the stored AS_ResponseBO, finds the
 * "Paymentmethod" entry, keeps the part of its setting number after the last underscore and
 * applies its stored value through onPaymentMethodSelection. That method restyles both buttons,
 * toggles the card-info row and records the selection in mIndex. Listeners are attached only after
 * settings were found; the update button builds a SaveSettingsBO from mIndex and mSettingNO, and
 * the fragment goes back one step once the service reports the save.
 */
package app.com.boxit4me.fragments.home.accountsettings.paymentsettings

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragment
import app.com.boxit4me.fragments.WebviewFragment
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingService
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsListBO
import app.com.boxit4me.fragments.home.accountsettings.SaveSettingsBO
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.items.FirebasePaymentLog
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.utils.StringValidations
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp
import kotlinx.android.synthetic.main.fragment_paymentsettings.*

class PaymentSettingsFragment : ToolbarFragment() {
    private val TAG = PaymentSettingsFragment::class.java.simpleName
    // Holds the last built save request; it keeps its earlier value when the update tap cannot
    // rebuild it.
    internal var saveSettingsBO: SaveSettingsBO? = null
    // Selected payment value, either the stored text from the settings entry or "0"/"1" after a
    // button tap.
    internal var mIndex: String? = null
    internal var mSettingNO: String? = null
    private var mParams: ArrayMap<String, String>? = null
    // Kept in step with onHiddenChanged so refreshToolbar leaves the toolbar alone while hidden.
    private var isFragmentHidden: Boolean = false
    private var isUAECustomer: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_paymentsettings, container, false)

        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "PaymentSettings Fragment")

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because the synthetic view references need the
        // inflated view.
        initViews()
    }

    private fun initViews() {
        // With no stored settings, the buttons are neither styled nor wired, so taps do nothing.
        val accountSettingsResponseBO = ObjectSharedPreference.getObject(AS_ResponseBO::class.java, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY)
        if (accountSettingsResponseBO != null) {

            val profileBO = userData
            var response = profileBO?.profileResponse
            // Falls back to false when the profile, response or current account is missing.
            isUAECustomer = response?.currentAccount?.isUAECustomer
                    ?: false

            val lstiTEMS = accountSettingsResponseBO.lstAccountSettings
            // Takes the first entry whose keyC matches exactly; null when none does.
            val item = getSpecificItem(lstiTEMS, "Paymentmethod")

            if (item != null) {
                // The setting number is the part after the last underscore
                val settingNO = item.settingsNumberC
                // For "PM_12" lastIndexOf gives 2 and the substring is "12"; with no underscore it
                // gives -1, so the whole string is kept.
                val _index = settingNO.lastIndexOf('_')
                mSettingNO = settingNO.substring(_index + 1)

                val valueC = item.valueC
                // "CreditCard" or "0" selects the card styling; any other stored value selects
                // PayPal.
                onPaymentMethodSelection(valueC)
                mIndex = item.valueC
            }
            initEvents()
        }
    }

    private fun initEvents() {
        // Buttons pass numeric codes, so after a tap mIndex holds "0" or "1" rather than the
        // stored text.
        btn_creditcard.setOnClickListener { onPaymentMethodSelection("0") }

        btn_paypal.setOnClickListener { onPaymentMethodSelection("1") }

        btn_update_card_info.setOnClickListener {
            // The account number from preferences is appended as a query parameter.
            val updateCardURL = "https://www.shipping-portal.example/Membership/UpdateCreditCardInfoMobile?AccountNumber=${UserSharedPreference.readUserAccountNumber()}"
            val firebasePaymentLog = firebasePaymentLogObject
            // The same log object is logged here and handed to the web view.
            logFirebaseEventForPayment(firebasePaymentLog)
            Activities.addNewFragment(context, WebviewFragment.newInstance(false, true, updateCardURL, firebasePaymentLog))
        }

        btn_update.setOnClickListener {
            val mAccNumber = UserSharedPreference.readUserAccountNumber()
            if (mAccNumber.isNotEmpty() && mIndex != null)
                // The settings object is rebuilt only when an account number is stored and mIndex
                // has been set by initViews or a button tap.
                saveSettingsBO = SaveSettingsBO(UserSharedPreference.readUserAccountID(), mAccNumber, mSettingNO, mIndex!!+"", "Paymentmethod")

            // If no request was ever built, the list stays empty and the service is still called
            // with it.
            val alSaveSettingsBO = ArrayList<SaveSettingsBO>()

            if (saveSettingsBO != null)
                alSaveSettingsBO.add(saveSettingsBO!!)

            Activities.showLoader(context)

            AccountSettingService.callSaveSettingsService(context, alSaveSettingsBO, ArrayList(), object : AccountSettingService.SaveSettings {
                override fun saved() {
                    // The loader is hidden only here, together with going back one fragment.
                    Activities.hideLoader(context)
                    Activities.goBackFragment(context, 1)
                }
            })
        }
    }

    private val firebasePaymentLogObject: FirebasePaymentLog
        get() {
            // A new log object with fixed values is created on each read.
            return FirebasePaymentLog(0.0, "PAYMENT_UPDATE", "CREDIT CARD")
        }

    private fun getSpecificItem(lstAccountSettings: List<AccountSettingsListBO>, key: String): AccountSettingsListBO? {
        for (obj in lstAccountSettings) {
            if (obj.keyC == key)
                return obj
        }
        return null
    }

    private fun onPaymentMethodSelection(index: String) {
        when (index) {
            "CreditCard", "0" -> {
                btn_creditcard.setTextColor(AppCompatResources.getColorStateList(context!!, R.color.white))
                btn_paypal.setTextColor(AppCompatResources.getColorStateList(context!!, R.color.grey))
                btn_creditcard.background = AppCompatResources.getDrawable(context!!, R.drawable.btn_green)
                btn_paypal.background = AppCompatResources.getDrawable(context!!, R.drawable.btn_grey)
                showUpdateCardInfo(true)
            }
            else -> {
                btn_creditcard.setTextColor(AppCompatResources.getColorStateList(context!!, R.color.grey))
                btn_paypal.setTextColor(AppCompatResources.getColorStateList(context!!, R.color.white))
                btn_creditcard.background = AppCompatResources.getDrawable(context!!, R.drawable.btn_grey)
                btn_paypal.background = AppCompatResources.getDrawable(context!!, R.drawable.btn_green)
                showUpdateCardInfo(false)
            }
        }
        // Recorded after restyling, whichever branch ran.
        mIndex = index
    }

    private fun showUpdateCardInfo(show: Boolean) {
        // The label and the update button share visibility, shown only for the credit card choice.
        tv_update_card.visibility = if (show) View.VISIBLE else View.GONE
        btn_update_card_info.visibility = if (show) View.VISIBLE else View.GONE
        // The profile is read from preferences on each call, so it reflects whatever profile is
        // stored at that moment.
        val profileDetailBO: ProfileDetailBO? = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        if (show) {
            // A non-empty telrTokenC shows the verified label in green; otherwise the unverified
            // label in yellow.
            if (StringValidations.isNonEmpty(profileDetailBO?.profileResponse?.currentAccount?.telrTokenC)) {
                tv_update_card.text = getString(R.string.card_info_verified)
                tv_update_card.setTextColor(ResourcesCompat.getColor(resources, R.color.card_text_verified, null))
                tv_update_card.setBackgroundResource(R.drawable.card_green)
            } else {
                tv_update_card.text = getString(R.string.card_info_not_verified)
                tv_update_card.setTextColor(ResourcesCompat.getColor(resources, R.color.card_text_not_verified, null))
                tv_update_card.setBackgroundResource(R.drawable.card_yellow)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Set before refreshToolbar, which reads it to decide whether to act.
        isFragmentHidden = hidden
        refreshToolbar()

        Log.i(TAG, "onHiddenChanged: " + isHidden)
        // A profile request is made on every visibility change, on hide as well as on show.
        CommonAPI.getProfileData(UserSharedPreference.readUserAccountNumber())
    }

    override fun refreshToolbar() {
        if (!isFragmentHidden) {
            Log.i("", "refreshToolbar: ")
            Activities.hideBottomNavigation(context, true)
            // Sets the payment settings title with the dark theme.
            ToolbarOp.refresh(view, lifecycleActivity, getString(R.string.payment_settings), null, ToolbarOp.Theme.Dark, 0, null, null)
        }
    }

    companion object {

        fun newInstance(): PaymentSettingsFragment {
            val fragment = PaymentSettingsFragment()
            val args = Bundle()
            // An empty arguments bundle is attached; no values are passed in.
            fragment.arguments = args
            return fragment
        }
    }
}
