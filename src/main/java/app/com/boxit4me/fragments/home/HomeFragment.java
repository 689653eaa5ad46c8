/*
 * Builds the home dashboard: a set of tiles that each open another screen, a chat button whose
 * colour follows live agent availability, and a toolbar with a notification shortcut.
 * onViewCreated binds the views, dims the referrals tile, copies the saved profile's current
 * account and expiry date into currentAccount and subExp, and starts the availability check. Each
 * time the fragment becomes visible, refreshToolbar redraws the toolbar and uses the stored expiry
 * to either prompt a premium subscriber to renew or hide the membership entry in DrawerActivity.
 * isAgentAvailable is written by the asynchronous availability callback and read when the chat
 * button is tapped.
 */
package app.com.boxit4me.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;
import app.com.boxit4me.fragments.home.buy4me.Buy4meTabs;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.home.rewards.RewardsFragment;
import app.com.boxit4me.fragments.home.shipmentcalculator.CalculatorFragment;
import app.com.boxit4me.fragments.home.track.TrackFragment;
import app.com.boxit4me.fragments.home.wallet.WalletFragment;
import app.com.boxit4me.fragments.notification.NotificationFragment;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.Constants_API;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.HomeContainer;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.ChatCore;
import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends ToolbarFragment {
    private Context context;


    //Accessing Binding views here
    @BindView(R.id.byForMe)
    HomeContainer byForMe;
    @BindView(R.id.myReferrals)
    HomeContainer myReferrals;
    @BindView(R.id.myRewards)
    HomeContainer rewardsView;
    @BindView(R.id.fab_chat)
    FloatingActionButton fabChat;

    /**
     * Mirrors the last onHiddenChanged value; refreshToolbar does nothing while it is true.
     */
    public boolean isHidden = false;
    /**
     * Expiry date text in yyyy-MM-dd form; it stays empty when any link of the saved profile chain
     * is missing, and getRemainingDaysCount then returns 0.
     */
    String subExp = "";
    private String TAG = this.getClass().getSimpleName();
    /**
     * Written only from the availability callback and starts false, so a tap before the first
     * result arrives shows the no-agents alert.
     */
    private boolean isAgentAvailable = false;
    /**
     * Stays null until getUserDetails finds a current account; both branches of
     * showSubscriptionExpiredDialog check it before use.
     */
    private CurrentAccount currentAccount;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept for later callbacks such as the click handlers and the availability result, which
        // use this field.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "Home Fragment");
        ButterKnife.bind(this, view);
        Activities.lockDrawer(context, false);
        Activities.hideBottomNavigation(context, false);


        // Dims the referrals tile to match the Coming Soon alert its click shows.
        grayOutViews(myReferrals);

        /*Initialing the User details Here */
        getUserDetails();

        // Has to run after binding because the availability callback recolours fabChat.
        setupChatButton();
    }


    /**
     * Sets each direct child to half opacity; the container itself is untouched, so its click
     * still reaches onBoxClick.
     */
    private void grayOutViews(HomeContainer container) {
        for (int k = 0; k < container.getChildCount(); k++) {

            container.getChildAt(k).setAlpha(0.5f);
        }
    }


    private void setupChatButton() {

        try {

            ChatConfiguration chatconfig = new ChatConfiguration.Builder("YOUR_ORGANIZATION_ID",
                    "YOUR_BUTTON_ID",
                    "YOUR_DEPLOYMENT_ID", "d.la1-c1-frf.salesforceliveagent.com").build();

            // check() returns straight away and the answer arrives later through onResult, so
            // isAgentAvailable and the button tint lag behind this call.
            Async<AvailabilityState> async =
                    ChatCore.configureAgentAvailability(chatconfig).check();
            // Only AgentsAvailable enables chat with the accent colour; NoAgentsAvailable and
            // Unknown both leave it disabled and grey.
            async.onResult((Async<?> async1, AvailabilityState state) -> {
                switch (state.getStatus()) {
                    case AgentsAvailable:
                        isAgentAvailable = true;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
                        break;
                    case NoAgentsAvailable:
                        isAgentAvailable = false;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                        break;
                    case Unknown:
                        isAgentAvailable = false;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                        break;
                }
            });
        } catch (Exception e) {
            // A failure while configuring or starting the check is only logged, leaving
            // isAgentAvailable at its previous value.
            Log.e(getContext().getClass().getSimpleName(), e.getMessage());
        }
    }


    private void getUserDetails() {

        // Each level of the cached profile is null-checked, so a missing profile, response,
        // account or expiry leaves currentAccount null or subExp empty instead of throwing.
        ProfileDetailBO profileDetai = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);

        if (profileDetai != null) {
            if (profileDetai.getProfileResponse() != null) {
                if (profileDetai.getProfileResponse().getCurrentAccount() != null) {
                    currentAccount = profileDetai.getProfileResponse().getCurrentAccount();
                    if (currentAccount.getSubscriptionExpiryDate() != null) {
                        subExp = currentAccount.getSubscriptionExpiryDate();

                    }
                }
            }
        }
    }


    /**
     * One handler serves all ten tiles and dispatches on the view id; every navigation case builds
     * a new fragment instance.
     */
    @OnClick({R.id.myRewards, R.id.track, R.id.shipmentCalculator, R.id.myPackages,
            R.id.shoppingAddresses, R.id.shoppingAffiliates,
            R.id.byForMe, R.id.myWallet, R.id.myReferrals, R.id.settings})
    public void onBoxClick(View view) {
        switch (view.getId()) {

            case R.id.byForMe:
                Activities.gotoNextFragment(context, new Buy4meTabs());
                break;
            case R.id.track:
                Activities.gotoNextFragment(context, new TrackFragment());
                break;
            case R.id.shipmentCalculator:
                Activities.gotoNextFragment(context, new CalculatorFragment());
                break;
            case R.id.myWallet:
                Activities.gotoNextFragment(context, new WalletFragment());
                break;
            case R.id.myPackages:
                Activities.gotoNextFragment(context, new MyPackagesFragment());
                // The packages tile also requests account settings through CommonAPI, issued after
                // the navigation request.
                CommonAPI.getAccountSettings(context);
                break;
            case R.id.shoppingAddresses:
                Activities.gotoNextFragment(context, new ShoppingAddressesFragment());
                break;
            case R.id.shoppingAffiliates:
                openShoppingAffiliates();
                break;
            case R.id.settings:
                Activities.gotoNextFragment(context, new AccountSettingsFragment());
                break;
            case R.id.myRewards:
                Activities.gotoNextFragment(context, new RewardsFragment());
                break;
            case R.id.myReferrals:
                // The alert is shown only while the fragment is attached, and any exception it
                // raises is printed rather than escaping the click.
                try {
                    if (isAdded()) {
                        AlertOP.showAlert(context, "", "Coming Soon");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    public void openShoppingAffiliates() {

        try {
            // Hands the affiliates URL to whatever app handles ACTION_VIEW; if none exists, the
            // user gets a toast instead of a crash.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constants_API.ShoppingAffiliates));
            startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
            Toast.makeText(context, "You don't have any browser to open web page", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.fab_chat)
    public void onAboutChat() {
        // Uses the cached availability rather than checking again; when it is false, a fresh check
        // starts so a later tap can succeed, while the grey tint and alert are shown right away.
        if (isAgentAvailable) {
            fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
            Activities.startChat(context);
        } else {
            setupChatButton();
            fabChat.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.no_agents_available));
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }


    /**
     * Runs on each visible toolbar refresh, so an expired premium subscriber sees the renew prompt
     * every time home is shown again, and non-premium accounts reach neither branch. Example: with
     * subExp one day ahead, which parses to midnight, and the time now at noon,
     * getRemainingDaysCount returns 12, which is not below 1, so the membership entry is hidden
     * instead.
     */
    private void showSubscriptionExpiredDialog() {
        /*Showing Pop Up which notify use to Subscription is expired or not */
        if (currentAccount != null && currentAccount.isPremiumMembership() && getRemainingDaysCount() < 1) {
            AlertOP.showAlert(context, getString(R.string.sub_expired), getString(R.string.sub_expired_msg),
                    -1, -1, getString(R.string.renew), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog closes before navigation so the subscription screen does
                            // not open beneath the alert.
                            Activities.gotoNextFragment(context, new SubscriptionFragment());
                        }
                    });
        }
        // Active premium customers get the membership entry hidden
        else if (currentAccount != null && currentAccount.isPremiumMembership()) {
            // The membership entry is hidden only when the host is a DrawerActivity; any other
            // host skips this step.
            if (getLifecycleActivity() instanceof DrawerActivity)
                ((DrawerActivity) getLifecycleActivity()).hideMembership();
        }
    }


    /**
     * Parses subExp as midnight in the device time zone, subtracts the current time and converts
     * the gap with TimeUnit.HOURS. An empty or unparseable subExp returns 0, which
     * showSubscriptionExpiredDialog treats as below 1.
     */
    public int getRemainingDaysCount() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (StringValidations.isNonEmpty(subExp)) {
                return (int) getDateDiff(format.parse(subExp), new Date(System.currentTimeMillis()), TimeUnit.HOURS);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The result is positive when date1 is later than date2, and convert drops any remainder; for
     * example, a 90-minute gap in HOURS gives 1, and a gap under one hour gives 0.
     */
    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diff = date1.getTime() - date2.getTime();
        return timeUnit.convert(diff, TimeUnit.MILLISECONDS);
    }


    @Override
    public void refreshToolbar() {
        if (!isHidden) {


            // Restores the bottom navigation each time home becomes visible again.
            Activities.hideBottomNavigation(context, false);

            // The subscription check runs on every visible refresh, before the toolbar is redrawn.
            showSubscriptionExpiredDialog();

            // A new listener is built on each refresh, and each tap opens a fresh
            // NotificationFragment.
            MenuItemImgOrStr menuItemImgOrStr = new MenuItemImgOrStr(R.drawable.ic_notification, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activities.gotoNextFragment(context, new NotificationFragment());
                }
            });

            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.home), "",
                    ToolbarOp.Theme.Dark, 0, null,
                    new MenuItem[]{menuItemImgOrStr});
        }
    }


}
