/*
 * Hosts the user-preferences step of signup in one FrameLayout container, adding
 * ShoppingAddressesFragment from the intent extras on first creation and letting gotoNextFragment
 * replace it with later screens that paymentSelected reaches through getCurrentFragment. A
 * floating chat button mirrors live-agent availability: setupChatButton asks the chat SDK
 * asynchronously, stores the answer in isAgentAvailable and tints the button, and a tap either
 * starts chat through Activities.startChat or re-checks and shows an alert. startChat builds
 * visitor data from the cached profile and opens a chat session that finds or creates Case and
 * Contact records. Back, up and the action button all lead to LoginActivity and finish this
 * activity.
 */
package app.com.boxit4me.activities.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.BaseActivity;
import app.com.boxit4me.activities.LoginActivity;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.interfaces.MyChatListener;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.ChatCore;
import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.ChatUI;
import com.salesforce.android.chat.ui.ChatUIClient;
import com.salesforce.android.chat.ui.ChatUIConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

public class UserPreferencesActivity extends BaseActivity {

    @BindView(R.id.layout_main)
    public FrameLayout layoutMain;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;


    @BindView(R.id.fab_chat)
    FloatingActionButton fabChat;

    /**
     * Intent extra key; its presence alone decides whether the first fragment is added.
     */
    private static final String USER_TYPE = "UserType";
    private Context mContext;
    ProgressDialog progress;

    public static final String SUBSCRIPTION_TYPE = "subscription_type";

    /**
     * Stays false until an availability result reports AgentsAvailable; it holds only the latest
     * completed check and is read on each chat-button tap.
     */
    private boolean isAgentAvailable = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the locale from LocaleManager to the base context before any resource or layout
        // is loaded for this screen.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preferences);
        mContext = this;
        progress = new ProgressDialog(this);
        // Binding must precede setToolbar and setupChatButton, which dereference toolbar and
        // fabChat.
        ButterKnife.bind(this);
        setToolbar();
        // Only on a fresh start: after recreation the restored fragment is already in the
        // container, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            showShoppingAddressesFragment();
        }
        // Runs on every creation, including recreation, so availability is re-checked each time
        // the activity is rebuilt.
        setupChatButton();
    }

    void showShoppingAddressesFragment() {

        // Without the UserType extra the container stays empty; missing other extras reach
        // newInstance as null.
        if (getIntent() != null && getIntent().hasExtra(USER_TYPE)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_main,
                    ShoppingAddressesFragment.newInstance(getIntent().getStringExtra("MembershipType"), getIntent().getStringExtra(USER_TYPE), getIntent().getStringExtra("USER_BOX_NUMBER"), false));
            fragmentTransaction.commit();
        }

    }

    @OnClick(R.id.action_button)
    public void openQuickTour() {

        // The action button here leads to LoginActivity and finishes this screen, the same outcome
        // as back.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed so both paths end at LoginActivity.
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; LoginActivity is then always started and this
        // activity finished.
        super.onBackPressed();

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    private void setToolbar() {
        setSupportActionBar(toolbar);

        // Finds the toolbar child TextView whose text equals the title, centers it and applies the
        // asset font; the break stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setGravity(Gravity.CENTER);
                    tv.setTypeface(titleFont);
                    break;
                }
            }
        }
        // Up is enabled here, so the navigation icon leads through onSupportNavigateUp into
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.backbtn);

    }

    public void showLoader() {
        try {
            // Any exception from showing the dialog is printed and swallowed, so callers never see
            // a failure.
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoader() {
        try {
            progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void changeStatusBarColor(int color) {

        toolbar.setBackgroundColor(color);

        // The toolbar is recolored on every API level, the status bar only on API 21 and up, where
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public void paymentSelected(String paymentId) {
        Fragment fragment = getCurrentFragment();
        // Does nothing when the container holds any other fragment or none.
        if (fragment instanceof SubscriptionFragment)
            ((SubscriptionFragment) fragment).paymentSelected(paymentId);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.layout_main);
    }

    public void gotoNextFragment(Fragment fragment) {
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        // Enter, exit, pop-enter and pop-exit animations, so a popped entry slides the opposite
        // way.
        fragTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragTransaction.replace(R.id.layout_main, fragment);
        fragTransaction.addToBackStack("");
        // Commits even after state has been saved; the change can then be lost if the activity is
        // recreated.
        fragTransaction.commitAllowingStateLoss();
    }

    private void setupChatButton() {
        try {
            // Uses the same organization, deployment, button and host values as startChat, so the
            // availability check and the chat session target the same deployment.
            ChatConfiguration chatConfiguration = new ChatConfiguration
                    .Builder("YOUR_ORG_ID", "YOUR_DEPLOYMENT_ID", "YOUR_BUTTON_ID", "d.la1-c1-frf.salesforceliveagent.com")
                    .build();

            ChatCore.configureAgentAvailability(chatConfiguration)
                    .check().onResult((Async<?> async, AvailabilityState state) -> {
                // Only AgentsAvailable sets the flag and the accent tint; the other two statuses
                // clear the flag and grey the button.
                switch (state.getStatus()) {
                    case NoAgentsAvailable:
                        isAgentAvailable = false;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.grey));
                        break;
                    case AgentsAvailable:
                        isAgentAvailable = true;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
                        break;
                    case Unknown:
                        // Treat this case as if there were no agents available.
                        isAgentAvailable = false;
                        fabChat.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.grey));
                        break;
                }
            });
        } catch (Exception e) {
            // Configuration errors are logged and the button keeps its current flag and tint.
            Log.e(this.getClass().getSimpleName(), e.getMessage());
        }
    }

    @OnClick(R.id.fab_chat)
    public void onAboutChat() {
        // Decides on the result of the last completed check, not a fresh one.
        if (isAgentAvailable) {
            fabChat.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
            Activities.startChat(this);
        }else{
            // The new check is only started here; the alert below is shown at once from the old
            // value, and a changed answer affects only the next tap.
            setupChatButton();
            fabChat.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.grey));
            AlertOP.showAlert(UserPreferencesActivity.this, getString(R.string.alert)
                    , getString(R.string.no_agents_available));
        }
    }

    public void startChat() {
        // The cached profile may be absent or partly empty; the check below guards each level.
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);

        // The subject is sent as visitor data and is also the field used to find or create the
        // Case entity.
        final ChatUserData dataForm3 = new ChatUserData("Subject", "Live Agent Chat Session", true);
        String visitorName = "User";
        ChatUserData dataForm5;
        ChatUserData dataForm6;
        ChatUserData dataForm7;
        ChatUserData dataForm8;


        // If the profile, its response or the current account is missing, all four contact fields
        // fall back to the same fixed text and the visitor name stays "User".
        if (profileDetailBO != null && profileDetailBO.getProfileResponse() != null && profileDetailBO.getProfileResponse().getCurrentAccount() != null) {
            dataForm5 = new ChatUserData("FirstName", profileDetailBO.getProfileResponse().getCurrentAccount().getFirstName(), true);
            dataForm6 = new ChatUserData("LastName", profileDetailBO.getProfileResponse().getCurrentAccount().getLastName(), true);
            dataForm7 = new ChatUserData("Email", profileDetailBO.getProfileResponse().getCurrentAccount().getPersonEmail(), true);
            dataForm8 = new ChatUserData("Phone", profileDetailBO.getProfileResponse().getCurrentAccount().getPhone(), true);
            // The visitor name joins first and last name with one space, e.g. "Jane" and "Doe"
            // give "Jane Doe".
            visitorName = profileDetailBO.getProfileResponse().getCurrentAccount().getFirstName() + " " + profileDetailBO.getProfileResponse().getCurrentAccount().getLastName();
        } else {
            dataForm5 = new ChatUserData("FirstName", "Unkown", true);
            dataForm6 = new ChatUserData("LastName", "Unkown", true);
            dataForm7 = new ChatUserData("Email", "Unkown", true);
            dataForm8 = new ChatUserData("Phone", "Unkown", true);
        }


        // The Case is found by exact Subject match or created, shown on creation and linked to the
        // transcript's Case field.
        ChatEntity chatEntity = new ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Case")
                .addChatEntityField(new ChatEntityField.Builder()
                        .doFind(true)
                        .isExactMatch(true)
                        .doCreate(true)
                        .build("Subject", dataForm3))
                .build("Case");
        // The Contact is matched or created on exact first name, last name, email and phone,
        // linked to the transcript's Contact field and to the Case through ContactId, so
        // chatEntity must exist first.
        ChatEntity contactEntity = new ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Contact")
                .linkToAnotherSalesforceObject(chatEntity, "ContactId")
                .addChatEntityField(new ChatEntityField.Builder()
                        .doFind(true)
                        .isExactMatch(true)
                        .doCreate(true)
                        .build("FirstName", dataForm5))
                .addChatEntityField(new ChatEntityField.Builder()
                        .doFind(true)
                        .isExactMatch(true)
                        .doCreate(true)
                        .build("LastName", dataForm6))
                .addChatEntityField(new ChatEntityField.Builder()
                        .doFind(true)
                        .isExactMatch(true)
                        .doCreate(true)
                        .build("Email", dataForm7))
                .addChatEntityField(new ChatEntityField.Builder()
                        .doFind(true)
                        .isExactMatch(true)
                        .doCreate(true)
                        .build("Phone", dataForm8))
                .build("Contact");
        // Carries the visitor name, the five user-data items and both entities into one
        // configuration.
        final ChatConfiguration.Builder chatConfigurationBuilder = new ChatConfiguration.Builder(
                "YOUR_ORG_ID", "YOUR_DEPLOYMENT_ID", "YOUR_BUTTON_ID", "d.la1-c1-frf.salesforceliveagent.com")
                .visitorName(visitorName)
                .chatUserData(dataForm5, dataForm6, dataForm7, dataForm8, dataForm3)
                .chatEntities(chatEntity, contactEntity);
        final ChatConfiguration chatConfiguration = chatConfigurationBuilder.build();
        try {
            // Client creation is asynchronous; the session starts only once the client arrives in
            // the handler.
            ChatUI.configure(ChatUIConfiguration.create(chatConfiguration))
                    .createClient(this)
                    .onResult(new Async.ResultHandler<ChatUIClient>() {
                        @Override
                        public void handleResult(@NonNull Async<?> async, @NonNull ChatUIClient client) {
                            MyChatListener myChatListener = new MyChatListener(chatConfiguration, getApplicationContext());
                            // The listener is added before startChatSession so it is attached when
                            // the session begins.
                            client.addSessionStateListener(myChatListener);
                            client.startChatSession(UserPreferencesActivity.this);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while configuring are logged at debug level and no session is
            // started.
            Log.d("LaunchChatActivity", e.getLocalizedMessage());
        }

    }

}
