package app.com.boxit4me.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.com.boxit4me.items.FirebasePaymentLog;
import app.com.boxit4me.items.KotlinHelperFunctionsKt;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;


/**
 * Base for fragments that rebuild the activity toolbar whenever they come back on screen: on
 * resume here, and in each subclass's onHiddenChanged when a fragment above it is popped.
 */
public abstract class ToolbarFragment extends Fragment {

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
     * Logs the payment event through the app's shared helper in KotlinHelperFunctionsKt.
     */
    public void logFirebaseEventForPayment(FirebasePaymentLog firebasePaymentLog) {
        KotlinHelperFunctionsKt.logFirebaseEventForPayment(getLifecycleActivity(), firebasePaymentLog);
    }
}
