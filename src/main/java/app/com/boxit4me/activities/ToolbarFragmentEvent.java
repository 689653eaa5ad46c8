/*
 * Abstract fragment base that keeps a toolbar in sync: subclasses supply refreshToolbar, which
 * runs on every resume. It also runs whenever an ItemBO arrives on the default EventBus while the
 * fragment is started. Registration lasts from onStart to onStop, and onDestroy posts an empty
 * ItemBO so that other started subscribers refresh too. The class also reads the stored profile to
 * report premium status and the time left on the subscription, and it sends payment events to
 * Firebase Analytics.
 */
package app.com.boxit4me.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.com.boxit4me.items.FirebasePaymentLog;
import app.com.boxit4me.items.ItemBO;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ToolbarFragmentEvent extends Fragment {

    /**
     * Created in onCreate. logFirebaseEventForPayment creates it again if it is still null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getLifecycleActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshToolbar();
    }

    public abstract void refreshToolbar();

    @Override
    public void onPause() {
        super.onPause();
        KeyboardOp.hide(getLifecycleActivity());
    }

    /**
     * Delivered on the main thread, so refreshToolbar may touch views. The keyboard is hidden
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemBO itemBO) {
        KeyboardOp.hide(getLifecycleActivity());
        refreshToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. Registering the same subscriber twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after this fragment has already unregistered in onStop, so it reaches only other
        // subscribers and prompts them to refresh.
        EventBus.getDefault().post(new ItemBO("", ""));
    }

    private ProfileDetailBO getUserData() {
        return ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
    }

    /**
     * Each link of the chain is null-checked, so a missing stored profile or account counts as not
     * premium.
     */
    public boolean isPremiumMember() {
        ProfileDetailBO profileDetailBO = getUserData();
        if (profileDetailBO != null && profileDetailBO.getProfileResponse() != null && profileDetailBO.getProfileResponse().getCurrentAccount() != null) {
            return profileDetailBO.getProfileResponse().getCurrentAccount().isPremiumMembership();
        } else {
            return false;
        }
    }

    /**
     * Parses the stored expiry as yyyy-MM-dd, which is the start of that day in the default time
     * zone. It then subtracts the current time and converts the result with TimeUnit.HOURS. For
     * example, an expiry 36 hours away gives 36, and an expiry in the past gives a negative
     * number. A missing profile, a missing account, an empty date or an unparseable date all give
     * 0.
     */
    public int getRemainingDaysCount() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            ProfileDetailBO pro = getUserData();
            if (pro != null) {
                CurrentAccount currentAccount = pro.getProfileResponse().getCurrentAccount();
                if (currentAccount != null && StringValidations.isNonEmpty(currentAccount.getSubscriptionExpiryDate())) {
                    return (int) getDateDiff(simpleDateFormat.parse(currentAccount.getSubscriptionExpiryDate()), new Date(System.currentTimeMillis()), TimeUnit.HOURS);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;

    }


    /**
     * The result is positive when date1 is later. TimeUnit.convert truncates, so 90 minutes become
     * 1 hour.
     */
    private long getDateDiff(java.util.Date date1, java.util.Date date2, TimeUnit timeUnit) {
        long diffInMillies = date1.getTime() - date2.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    public void logFirebaseEventForPayment(FirebasePaymentLog firebasePaymentLog) {

        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getLifecycleActivity());

        Bundle bundle = new Bundle();
        // PRICE and VALUE carry the same amount, and the custom keys below hold the log object's
        // own text fields.
        bundle.putString(FirebaseAnalytics.Param.SOURCE, "Android");
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, firebasePaymentLog.getCurrency());
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, firebasePaymentLog.getPrice());
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, firebasePaymentLog.getPrice());

        bundle.putString("user_id", firebasePaymentLog.getUserId());

        //custom
        bundle.putString("payment_for", firebasePaymentLog.getScreenType());
        bundle.putString("payment_option", firebasePaymentLog.getPaymentType());
        bundle.putString("url", firebasePaymentLog.getUrl());
        bundle.putString("payment_status", firebasePaymentLog.getPaymentStatus());

        // The event name comes from the log object, so one method serves every payment event type.
        mFirebaseAnalytics.logEvent(firebasePaymentLog.getLogEvent(), bundle);
    }

}
