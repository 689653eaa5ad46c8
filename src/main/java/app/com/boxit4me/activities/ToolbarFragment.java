package app.com.boxit4me.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.com.boxit4me.items.FirebasePaymentLog;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base for fragments that rebuild the activity toolbar whenever they come back on screen: on
 * resume here, and in each subclass's onHiddenChanged when a fragment above it is popped.
 */
public abstract class ToolbarFragment extends Fragment {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The activity hosting this fragment, or null while detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * The signed-in account's profile as stored at log-in, or null.
     */
    public ProfileDetailBO getUserData() {
        return ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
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

    public void logFirebaseEventForPayment(FirebasePaymentLog firebasePaymentLog) {

        // onCreate may not have run yet, so the instance is fetched here as well.
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getLifecycleActivity());

        Bundle bundle = new Bundle();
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

        mFirebaseAnalytics.logEvent(firebasePaymentLog.getLogEvent(), bundle);
    }
}
