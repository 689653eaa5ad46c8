/*
 * Launches the app as a fresh install starts it, checks that the first activity is the splash
 * screen showing the version string in its tv_version view, then waits up to 20000 for the screen
 * that offers login or sign-up.
 */
package app.com.boxit4me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.activities.NewSplashScreen;
import app.com.boxit4me.activities.signup.SelectUserActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void freshInstallShowsSplashThenChooseLoginOrSignUp() {
        AppDriver app = new AppDriver();
        Activity splash = app.launch();
        assertEquals(NewSplashScreen.class, splash.getClass());
        assertEquals("2.9.55", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        app.waitFor(SelectUserActivity.class, 20000);
    }
}
