/*
 * Reads the cached ProfileDetailBO from ObjectSharedPreference without any request and shows the
 * account's membership type. A premium member with an expiry date also sees that date and a renew
 * label; other accounts see the upgrade label. The button opens ChooseSubscriptionActivity with
 * the UpgradeMembership extra set. When the fragment is shown again through onHiddenChanged,
 * refreshToolbar hides the bottom navigation and redraws a dark toolbar titled with the membership
 * string.
 */
package app.com.boxit4me.fragments.home.accountsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

/**
 * Shows the account's current membership from the cached profile and opens the subscription
 * plans in upgrade mode (ChooseSubscriptionActivity with "UpgradeMembership").
 */
public class UpgradeAccountFragment extends ToolbarFragment {

    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Holds the last onHiddenChanged value; refreshToolbar does nothing while it is true.
     */
    private boolean isHidden = false;

    public UpgradeAccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgradeaccount, container, false);
        // Kept for later use by gotoMembership and refreshToolbar, so both depend on onCreateView
        // having run.
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "UpgradeAccount Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMembership = view.findViewById(R.id.tv_membership);
        TextView tvExpiry = view.findViewById(R.id.tv_expiry);
        Button btnUpgrade = view.findViewById(R.id.btn_upgrade);

        // The screen shows whatever profile was last saved under USER_INFO_KEY. A missing profile
        // or profile response leaves currentAccount null and takes the bare-label branch.
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        CurrentAccount currentAccount = null;
        if (profileDetailBO != null && profileDetailBO.getProfileResponse() != null)
            currentAccount = profileDetailBO.getProfileResponse().getCurrentAccount();

        if (currentAccount != null) {
            String membershipType = currentAccount.getMembershipTypeC();
            // An empty or missing type is shown as "-", giving the membership label followed by ":
            // -".
            tvMembership.setText(getString(R.string.membership) + ": " + (StringValidations.isNonEmpty(membershipType) ? membershipType : "-"));
            // Both conditions are needed: a premium account without an expiry date is treated like
            // any other and gets the upgrade label.
            if (currentAccount.isPremiumMembership() && StringValidations.isNonEmpty(currentAccount.getSubscriptionExpiryDate())) {
                tvExpiry.setText(currentAccount.getSubscriptionExpiryDate());
                tvExpiry.setVisibility(View.VISIBLE);
                // A premium member can only renew the plan; anyone else upgrades to premium.
                btnUpgrade.setText(getString(R.string.renew));
            } else {
                tvExpiry.setVisibility(View.GONE);
                btnUpgrade.setText(getString(R.string.upgrade_premium));
            }
        } else {
            // Without account data, only the label is shown, and the button keeps whatever text
            // the layout gives it.
            tvMembership.setText(getString(R.string.membership));
            tvExpiry.setVisibility(View.GONE);
        }

        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMembership();
            }
        });
    }

    private void gotoMembership() {
        // The stored logged-in flag is set to true before the plans screen is started.
        UserSharedPreference.saveIsUserLoggedIn(true);
        Intent intent = new Intent(context, ChooseSubscriptionActivity.class);
        intent.putExtra("UpgradeMembership", true);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Updated before refreshToolbar runs, because refreshToolbar reads it.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.membership), null,
                    ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
        }
    }
}
