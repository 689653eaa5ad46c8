/*
 * Checks that the country guide and FAQ switch to Arabic after the language is changed from the
 * drawer, and that the sign-up phone-code picker lists countries with dial codes and writes the
 * chosen code into its field. chooseLanguage opens the language dialog, taps a language view and
 * waits until AppDriver follows a recreated activity. The Arabic test chooses English again in a
 * finally block, so that step runs even when an assertion fails.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.SignUpActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.fragments.LanguageDialog;
import app.com.boxit4me.fragments.country_guide.CountryGuideFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.AboutandHelpFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.faqs.FaqFragment;

/** F2/F3 in Arabic, and the phone-code picker fed by raw/country_list.json. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndCodesTest {

    private static void chooseLanguage(AppDriver app, int which) {
        // Kept to detect recreation: the wait ends only when followRecreated returns an activity
        // other than this one.
        android.app.Activity old = app.current();
        AboutAndHelpTest.drawer(app, R.id.nav_language);
        // The language dialog is found by the tag equal to LanguageDialog's simple class name.
        DialogFragment d = (DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag(LanguageDialog.class.getSimpleName());
        // which is the id of a view inside the dialog, such as R.id.tvArabic or R.id.tvEnglish.
        d.requireView().findViewById(which).performClick();
        AppDriver.idle();
        app.until("app recreated", 20000, () -> app.followRecreated() != old);
    }

    @Test
    public void guideAndFaqFollowTheAppLanguage() {
        AppDriver app = new AppDriver();
        app.loginAs("omar.khan@example.com", "Omar#2024");
        chooseLanguage(app, R.id.tvArabic);
        try {
            AboutAndHelpTest.drawer(app, R.id.nav_about_help);
            app.waitForFragment(AboutandHelpFragment.class, 5000);
            app.click(R.id.tv_country_guide);
            CountryGuideFragment guide = app.waitForFragment(CountryGuideFragment.class, 5000);
            TextView text = guide.requireView().findViewById(R.id.tv_descp);
            // The guide text can load after the fragment appears, so it is polled until it starts
            // with the expected Arabic words.
            app.until("Arabic guide", 10000, () -> text.getText().toString().startsWith("تطبق ضريبة القيمة المضافة"));
            app.current().onBackPressed();
            app.waitForFragment(AboutandHelpFragment.class, 5000);
            app.click(R.id.tv_faq);
            RecyclerView faqs = app.waitForFragment(FaqFragment.class, 5000).requireView().findViewById(R.id.recycler_view);
            // The list must hold the same 12 questions in Arabic as in English.
            assertEquals(12, faqs.getAdapter().getItemCount());
            assertTrue(app.describe(), app.shows("ما هي رسوم الاشتراك في خدمة parcelnest؟"));
        } finally {
            chooseLanguage(app, R.id.tvEnglish);
        }
    }

    @Test
    public void phoneCodePickerShowsAndReturnsDialCodes() {
        AppDriver app = new AppDriver();
        // Starts without logging in, so the first screen to wait for is the user-type choice that
        // leads to sign-up.
        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
        app.click(R.id.btn_signup);
        app.waitFor(SignUpActivity.class, 5000);
        app.click(R.id.et_country_code);
        // Both a country name and a dial code must be visible, so the rows pair each name with its
        // code.
        assertTrue(Dialogs.texts().toString(), Dialogs.shows("United Arab Emirates") && Dialogs.shows("+971"));
        Dialogs.pick("United Kingdom");
        // Picking a country writes its dial code, not its name, into the field.
        assertEquals("+44", ((TextView) app.current().findViewById(R.id.et_country_code)).getText().toString());
        app.click(R.id.et_country_code);
        // A second pick replaces the first code rather than adding to it.
        Dialogs.pick("Kuwait");
        assertEquals("+965", ((TextView) app.current().findViewById(R.id.et_country_code)).getText().toString());
    }
}
