/*
 * Two first-screen flows. One starts the user preferences activity directly with the three extras
 * it reads, and follows its addresses fragment on to login. The other marks the tour as unseen,
 * steps through every tour image, and checks that the flag the tour stores keeps it from showing
 * on the next launch.
 */
package app.com.boxit4me.account;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.LoginActivity;
import app.com.boxit4me.activities.TourActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.activities.signup.UserPreferencesActivity;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

/**
 * A11 user preferences and the app tour. Nothing in the app starts the user preferences, so they
 * are started with the extras they read; the tour shows on the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void userPreferencesShowTheAddressesForTheUserTypeThenLogin() {
        AppDriver app = new AppDriver();
        // These extras describe a personal, free account with box number 100102, and the activity
        // is expected to show ShoppingAddressesFragment for them.
        app.start(new Intent(RuntimeEnvironment.getApplication(), UserPreferencesActivity.class)
                .putExtra("UserType", "Personal").putExtra("MembershipType", "Free").putExtra("USER_BOX_NUMBER", "100102"));
        app.waitForFragment(ShoppingAddressesFragment.class, 20000);
        app.click(R.id.action_button);
        app.waitFor(LoginActivity.class, 10000);
    }

    @Test
    public void tourShowsOnceOnTheFirstStartStepsThroughItsEightImagesAndCloses() {
        AppDriver app = new AppDriver();
        UserSharedPreference.saveIsTourVisited(false); // a new install
        app.launch();
        TourActivity tour = app.waitFor(TourActivity.class, 30000);
        ImageView image = tour.findViewById(R.id.iv_tour);
        Set<Integer> shown = new HashSet<>();
        // Each of the eight taps first records the resource id the image was created from and
        // checks that the tour is still open. Eight distinct ids, with finishing only after the
        // eighth tap, show that each image appears once and that the last tap closes the tour.
        for (int i = 0; i < 8; i++) {
            shown.add(shadowOf(image.getDrawable()).getCreatedFromResId());
            assertTrue(!tour.isFinishing());
            app.click(R.id.iv_tour);
        }
        assertTrue(shown.size() == 8 && tour.isFinishing());
        assertTrue(UserSharedPreference.readIsTourVisited());

        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
        // An empty started-activity queue on the choose screen shows that the second launch opened
        // nothing after it, the tour included.
        assertNull(shadowOf(app.current()).peekNextStartedActivity());
    }
}
