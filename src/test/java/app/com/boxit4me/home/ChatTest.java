package app.com.boxit4me.home;


import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.LaunchChatActivity;
import app.com.boxit4me.activities.signup.UserPreferencesActivity;
import app.com.boxit4me.fragments.home.ChatFragment;

/** H2: every way into chat reaches the chat service, which has no agent online, and says so. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void chatAnswersNoAgentsAvailableFromEveryEntry() {
        AppDriver.SERVER.reset();
        DrawerActivity home = (DrawerActivity) app.loginAs("sara.haddad@example.com", "Sara#2024");
        String noAgents = home.getString(R.string.no_agents_available);

        // Home's chat button: the availability check says no agent, so the app answers itself.
        app.click(R.id.fab_chat);
        expectNoAgentsDialog(noAgents);

        // The chat screen starts a session; it ends with no agent and the listener tells the user.
        app.click(R.id.nav_bottom_chat);
        app.until("chat screen", 10000, () -> home.getCurrentFragment() instanceof ChatFragment);
        ShadowDialog.reset();
        app.click(R.id.btn_start_chat);
        expectNoAgentsDialog(noAgents);

        // LaunchChatActivity: the session started there is heard by the listener it added.
        ShadowDialog.reset();
        app.start(new Intent(RuntimeEnvironment.getApplication(), LaunchChatActivity.class));
        expectNoAgentsDialog(noAgents);

        // UserPreferencesActivity's chat button.
        ShadowDialog.reset();
        app.start(new Intent(RuntimeEnvironment.getApplication(), UserPreferencesActivity.class));
        app.click(R.id.fab_chat);
        expectNoAgentsDialog(noAgents);
    }

    private void expectNoAgentsDialog(String noAgents) {
        app.until("no agents dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && HomeDashboardTest.dialogTexts().contains(noAgents));
        ShadowDialog.getLatestDialog().dismiss();
    }
}
