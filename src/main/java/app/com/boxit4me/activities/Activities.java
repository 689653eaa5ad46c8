package app.com.boxit4me.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.com.boxit4me.R;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsFragment;
import app.com.boxit4me.fragments.home.mypackages.MyPackagesFragment;
import app.com.boxit4me.fragments.subscription.SubscriptionFragment;
import app.com.boxit4me.interfaces.MyChatListener;
import app.com.boxit4me.items.ItemBO;
import app.com.boxit4me.utils.EnumUtils;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.ui.ChatUI;
import com.salesforce.android.chat.ui.ChatUIClient;
import com.salesforce.android.chat.ui.ChatUIConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment moves and shared views for whichever host activity the context belongs to. Every host
 * keeps its fragments in R.id.layout_main; the loader (R.id.layout_loader), the bottom navigation
 * (R.id.bottom_navigation) and the drawer (R.id.drawer_layout) are used when the host has them.
 * Each fragment on the back stack is named after its class, so a module can be found again.
 */
public class Activities {

    private static final String ORG_ID = "YOUR_ORG_ID";
    private static final String BUTTON_ID = "YOUR_BUTTON_ID";
    private static final String DEPLOYMENT_ID = "YOUR_DEPLOYMENT_ID";
    private static final String LIVE_AGENT_POD = "d.la1-c1-frf.salesforceliveagent.com";

    /**
     * Hides the fragment on screen and puts the new one over it. Popping shows the old one again,
     * which then refreshes its toolbar in onHiddenChanged.
     */
    public static void gotoNextFragment(Context context, Fragment fragment) {
        showFragment(context, fragment, true);
    }

    /**
     * Puts the new fragment over the one on screen without hiding it, so the fragment underneath
     * (and any tabs inside it) stays started and hears the events posted when the new one goes.
     * When the new one is popped, DrawerActivity calls onHiddenChanged(false) on the one underneath.
     */
    public static void addNewFragment(Context context, Fragment fragment) {
        showFragment(context, fragment, false);
    }

    /**
     * Leaves the fragment on screen off the back stack: back from the new fragment returns to the
     * one before it. A fragment of the new one's class right under it goes too, so the new one
     * takes its place instead of stacking over it.
     */
    public static void gotoSkipFragment(Context context, Fragment fragment) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int last = fragmentManager.getBackStackEntryCount() - 1;
        if (last > 0 && fragment.getClass().getSimpleName().equals(fragmentManager.getBackStackEntryAt(last - 1).getName()))
            last--;
        if (last >= 0)
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(last).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        gotoNextFragment(activity, fragment);
    }

    /**
     * Pops the given number of fragments, or all of them when fewer are on the back stack.
     */
    public static void goBackFragment(Context context, int count) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int entries = fragmentManager.getBackStackEntryCount();
        if (count < 1 || entries == 0)
            return;
        int index = Math.max(entries - count, 0);
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(index).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * As goBackFragment; with refresh the pop happens at once and an ItemBO is posted afterwards,
     * so the event-driven fragments left on screen rebuild.
     */
    public static void goBackFragment(Context context, int count, boolean refresh) {
        goBackFragment(context, count);
        if (refresh) {
            FragmentActivity activity = getActivity(context);
            if (activity != null)
                activity.getSupportFragmentManager().executePendingTransactions();
            EventBus.getDefault().post(new ItemBO("", ""));
        }
    }

    /**
     * Returns to a top-level screen: to its entry when it is on the back stack, otherwise to the
     * home root and then on to a new instance of the module.
     */
    public static void goToModule(Context context, EnumUtils.Modules module) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (module.name().equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                fragmentManager.popBackStackImmediate(module.name(), 0);
                return;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switch (module) {
            case MyPackagesFragment:
                gotoNextFragment(activity, new MyPackagesFragment());
                break;
            case SubscriptionFragment:
                gotoNextFragment(activity, new SubscriptionFragment());
                break;
            case AccountSettingsFragment:
                gotoNextFragment(activity, new AccountSettingsFragment());
                break;
            default:
                // HomeFragment is the root, left on screen by the pops above.
                break;
        }
    }

    public static void showLoader(Context context) {
        setLoaderVisible(context, true);
    }

    public static void hideLoader(Context context) {
        setLoaderVisible(context, false);
    }

    public static void hideBottomNavigation(Context context, boolean hide) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        View bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null)
            bottomNavigation.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * A locked drawer is closed and cannot be swiped open.
     */
    public static void lockDrawer(Context context, boolean lock) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        View view = activity.findViewById(R.id.drawer_layout);
        if (view instanceof DrawerLayout) {
            ((DrawerLayout) view).setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    : DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        }
    }

    /**
     * Opens a live-agent chat session; the listener tells the user when no agent takes it.
     */
    public static void startChat(Context context) {
        final FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        final ChatConfiguration chatConfiguration = new ChatConfiguration.Builder(
                ORG_ID, BUTTON_ID, DEPLOYMENT_ID, LIVE_AGENT_POD)
                .build();
        try {
            ChatUI.configure(ChatUIConfiguration.create(chatConfiguration))
                    .createClient(activity)
                    .onResult(new Async.ResultHandler<ChatUIClient>() {
                        @Override
                        public void handleResult(@NonNull Async<?> operation, @NonNull ChatUIClient chatClient) {
                            chatClient.addSessionStateListener(new MyChatListener(chatConfiguration, activity));
                            chatClient.startChatSession(activity);
                        }
                    });
        } catch (Exception e) {
            Log.d("Activities", "startChat: " + e.getLocalizedMessage());
        }
    }

    private static void showFragment(Context context, Fragment fragment, boolean hideCurrent) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String name = fragment.getClass().getSimpleName();
        Fragment current = fragmentManager.findFragmentById(R.id.layout_main);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            if (hideCurrent)
                transaction.hide(current);
            transaction.addToBackStack(name);
        }
        transaction.add(R.id.layout_main, fragment, name);
        transaction.commitAllowingStateLoss();
    }

    private static void setLoaderVisible(Context context, boolean visible) {
        FragmentActivity activity = getActivity(context);
        if (activity == null)
            return;
        View loader = activity.findViewById(R.id.layout_loader);
        if (loader != null)
            loader.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (activity instanceof DrawerActivity)
            DrawerActivity.isLoading = visible;
    }

    /**
     * The activity behind a context, unwrapping themed or localised wrappers.
     */
    private static FragmentActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity)
                return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
