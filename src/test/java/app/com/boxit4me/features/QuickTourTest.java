/*
 * Drives the tour screen from two entries and checks that both cue the same video. The drawer's
 * tour entry opens QuickTourFragment with the skip button gone. The shopping addresses screen's
 * action button opens QuickTourActivity, where skip leads to DrawerActivity showing HomeFragment.
 * cued searches the player's view tree for the label that names the video.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.signup.QuickTourActivity;
import app.com.boxit4me.activities.signup.ShoppingAddressesActivity;
import app.com.boxit4me.fragments.home.HomeFragment;
import app.com.boxit4me.fragments.quicktour.QuickTourFragment;

/** F4: the tour video, from the drawer and after sign-up (QuickTourActivity). */
@RunWith(RobolectricTestRunner.class)
public class QuickTourTest {

    /** The video the player stand-in holds, as its menu reads ("Video <id>"). */
    private static String cued(View player) {
        // Depth-first search: a TextView whose text starts with "Video " ends it, otherwise each
        // child of a ViewGroup is searched in order and the first hit wins; null means no such
        // label anywhere below the view.
        if (player instanceof TextView && ((TextView) player).getText().toString().startsWith("Video ")) {
            return ((TextView) player).getText().toString();
        }
        if (player instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) player).getChildCount(); i++) {
                String s = cued(((ViewGroup) player).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void theTourCuesTheVideoAndSkipGoesHome() {
        AppDriver app = new AppDriver();
        app.loginAs("sara.haddad@example.com", "Sara#2024");
        AboutAndHelpTest.drawer(app, R.id.nav_quick_tour);
        QuickTourFragment fromMenu = app.waitForFragment(QuickTourFragment.class, 5000);
        // The player view is looked up once here and the wait polls its tree, so this holds only
        // while the fragment keeps the same view.
        View player = fromMenu.requireView().findViewById(R.id.video_view);
        app.until("video cued", 5000, () -> "Video YfHvmDdokcE".equals(cued(player)));
        // Opened from the menu, the skip button must be GONE; the tour started below is where skip
        // is clicked.
        assertEquals(View.GONE, fromMenu.requireView().findViewById(R.id.btn_skip_intro).getVisibility());

        // after a membership payment the app shows the shopping addresses, whose button starts the tour
        app.start(new Intent(app.current(), ShoppingAddressesActivity.class));
        app.click(R.id.action_button);
        app.waitFor(QuickTourActivity.class, 5000);
        QuickTourFragment tour = app.waitForFragment(QuickTourFragment.class, 5000);
        // Unlike the first check, the player is looked up again on each poll, inside the new
        // fragment's view.
        app.until("video cued", 5000, () -> "Video YfHvmDdokcE".equals(cued(tour.requireView().findViewById(R.id.video_view))));
        app.click(R.id.btn_skip_intro);
        // Skip must end on DrawerActivity with HomeFragment loaded, not merely close the tour.
        app.waitFor(DrawerActivity.class, 5000);
        assertNotNull(app.waitForFragment(HomeFragment.class, 5000));
    }
}
