package app.com.boxit4me.account;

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
import app.com.boxit4me.activities.signup.UserPreferencesActivity;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;

/**
 * A11 user preferences and the app tour. Nothing in the app starts them, so each is started with
 * the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void userPreferencesShowTheAddressesForTheUserTypeThenLogin() {
        AppDriver app = new AppDriver();
        app.start(new Intent(RuntimeEnvironment.getApplication(), UserPreferencesActivity.class)
                .putExtra("UserType", "Personal").putExtra("MembershipType", "Free").putExtra("USER_BOX_NUMBER", "100102"));
        app.waitForFragment(ShoppingAddressesFragment.class, 20000);
        app.click(R.id.action_button);
        app.waitFor(LoginActivity.class, 10000);
    }

    @Test
    public void tourStepsThroughItsEightImagesAndCloses() {
        AppDriver app = new AppDriver();
        TourActivity tour = (TourActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), TourActivity.class));
        ImageView image = tour.findViewById(R.id.iv_tour);
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            shown.add(shadowOf(image.getDrawable()).getCreatedFromResId());
            assertTrue(!tour.isFinishing());
            app.click(R.id.iv_tour);
        }
        assertTrue(shown.size() == 8 && tour.isFinishing());
    }
}
