/*
 * Shows the account-settings screen: links to sub-screens, a push-notification toggle, and English
 * and Arabic language switches. After the view is created, ButterKnife binds it and settings are
 * fetched through CommonAPI. The fetch callback reads the cached response from
 * ObjectSharedPreference to set the toggle and remember the settings number. A toggle click sends
 * a single "PushNotification" entry through AccountSettingService and updates mPushEnabled only
 * once the save reports success. Each toolbar refresh also recolors the language options from the
 * stored language.
 */
package app.com.boxit4me.fragments.home.accountsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.addressbook.AddressBookFragment;
import app.com.boxit4me.fragments.home.accountsettings.changepassword.ChangePasswordFragment;
import app.com.boxit4me.fragments.home.accountsettings.paymentsettings.PaymentSettingsFragment;
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPrefFragment;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.utils.ColorOp;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsFragment extends ToolbarFragment {

    @BindView(R.id.tb_pushnotification)
    ToggleButton tbPushNotification;
    @BindView(R.id.tv_eng)
    TextView tvEng;
    @BindView(R.id.tv_arabic)
    TextView tvArabic;
    private String TAG = this.getClass().getSimpleName();

    private Context context;
    /**
     * Changes only when settings load or a save succeeds, never when the toggle itself changes.
     */
    private boolean mPushEnabled;
    /**
     * Suffix of the PushNotification settings number. It stays null until settings load and is
     * then sent unchanged on every save.
     */
    private String mSettingNO;
    /**
     * Mirrors onHiddenChanged so that refreshToolbar does nothing while the fragment is hidden.
     */
    private boolean isHidden = false;

    public static AccountSettingsFragment newInstance() {
        Bundle args = new Bundle();
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AccountSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accountsettings, container, false);
        // This inflater context is reused by every click handler and by the save call.
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "AccountSettings Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initViews, because the settings callback writes to
        // tbPushNotification.
        ButterKnife.bind(this, view);
        initViews(view);
        Log.i(TAG, "onViewCreated: ");
    }

    private void initViews(View view) {
        loadAccountSettings();
    }

    private void loadAccountSettings() {
        if (getLifecycleActivity() == null || !isAdded())
            return;
        CommonAPI.getAccountSettings(getLifecycleActivity(), new WebListener() {
            @Override
            public void onSuccess(String response) {
                // Checked again here because the fragment can be detached by the time the response
                // arrives.
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                try {
                    // Reads the cached settings object rather than parsing the response argument.
                    AS_ResponseBO accountsettings = ObjectSharedPreference.getObject(AS_ResponseBO.class,
                            KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
                    if (accountsettings == null)
                        return;
                    //Push Notification
                    AccountSettingsListBO notificationsetting = getSpecificItem(accountsettings.getLstAccountSettings()
                            , "PushNotification");
                    if (notificationsetting != null) {
                        String id = notificationsetting.getSettingsNumberC();
                        mSettingNO = id.substring(id.lastIndexOf('_') + 1);
                        // getValueC has already mapped "enabled" to "1". Only 1 counts as enabled
                        // ("0" or "2" mean off), and a non-numeric value throws
                        // NumberFormatException, which is caught below and leaves the toggle
                        // unchanged.
                        int value = Integer.parseInt(notificationsetting.getValueC());
                        mPushEnabled = value == 1;
                        tbPushNotification.setChecked(mPushEnabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Exact, case-sensitive key match that returns the first hit, or null.
     */
    private AccountSettingsListBO getSpecificItem(List<AccountSettingsListBO> lstAccountSettings, String key) {
        for (AccountSettingsListBO item : lstAccountSettings) {
            if (item.getKeyC().equals(key)) {
                return item;
            }
        }
        return null;
    }


    @OnClick(R.id.tv_addressbook)
    public void onAddressBookClick() {
        Activities.gotoNextFragment(context, AddressBookFragment.newInstance(true));
    }

    @OnClick(R.id.tv_upgradeaccounttype)
    public void onUpgradeAccountTypeClick() {
        Activities.gotoNextFragment(context, new UpgradeAccountFragment());
    }

    @OnClick(R.id.tv_changepassword)
    public void onChangePasswordClick() {
        Activities.gotoNextFragment(context, new ChangePasswordFragment());
    }

    @OnClick(R.id.tv_paymentsettings)
    public void onPaymentSettingsClick() {
        Activities.gotoNextFragment(context, new PaymentSettingsFragment());
    }

    @OnClick(R.id.tv_shippingpreferences)
    public void onShippingPreferencesClick() {
        Activities.gotoNextFragment(context, ShippingPrefFragment.newInstance(null, true));
    }

    @OnClick(R.id.tb_pushnotification)
    public void onPushNotificationClick() {
        // Sends the opposite of the last loaded or saved state, not of the toggle's current checked state.
        changePushNotification(!mPushEnabled);
    }

    @OnClick(R.id.tv_eng)
    public void onClickEnglish() {
        changeLanguage("en");
    }

    @OnClick(R.id.tv_arabic)
    public void onClickArabic() {
        changeLanguage("ar");
    }

    /**
     * Stores the new locale, then starts DrawerActivity in a fresh task that clears the back
     * stack, so every screen is rebuilt in the chosen language.
     */
    void changeLanguage(String lang) {
        LocaleManager.setNewLocale(context, lang);
        Intent intent = new Intent(context, DrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * In Arabic mode both labels are recolored and the Arabic option is disabled. Otherwise only
     * the English option is disabled and the colors stay as the layout sets them.
     */
    private void changeColorsAccToLanguage() {
        String language = UserSharedPreference.readLanguage();
        if (language.equals("ar")) {
            tvArabic.setTextColor(ColorOp.getColor(context, R.color.green));
            tvEng.setTextColor(ColorOp.getColor(context, R.color.bluedark));
            tvArabic.setEnabled(false);
        } else {
            tvEng.setEnabled(false);
        }
    }

    /**
     * The value is sent as "1" or "0" with the settings number from the last load. With an empty
     * account number no entry is added, but the request is still sent.
     */
    public void changePushNotification(final boolean isEnabled) {
        List<SaveSettingsBO> lstSaveSettingsBO = new ArrayList<>();
        String accountNumber = UserSharedPreference.readUserAccountNumber();
        if (!accountNumber.isEmpty()) {
            lstSaveSettingsBO.add(new SaveSettingsBO(UserSharedPreference.readUserAccountID()
                    , accountNumber, mSettingNO, "" + (isEnabled ? 1 : 0)
                    , "PushNotification"));
        }

        AccountSettingService.callSaveSettingsService(context, lstSaveSettingsBO,new ArrayList<String>(), new AccountSettingService.SaveSettings() {
            @Override
            public void saved() {
                // The new state is adopted only after the server confirms it, so after a failed
                // save the next click sends the same value again.
                mPushEnabled = isEnabled;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    /**
     * Hides the bottom navigation, sets a dark toolbar with the screen title and a single null
     * menu entry, then reapplies the language colors.
     */
    @Override
    public void refreshToolbar() {
        if (isHidden)
            return;
        Activities.hideBottomNavigation(context, true);
        ToolbarOp.refresh(getView(), getLifecycleActivity(),
                getString(R.string.account_settings_title), null, ToolbarOp.Theme.Dark,
                0, null, new MenuItem[]{null});
        changeColorsAccToLanguage();
    }
}
