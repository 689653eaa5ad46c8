/*
 * Drives the app through the drawer into the about-and-help screen and checks each page it leads
 * to: the country guide's currency, text and flag after a country is picked, the version label,
 * the about text, the how-it-works web page, the terms and privacy texts, the FAQ list and the
 * contact links. Each test builds a fresh AppDriver and logs in before using the drawer. The
 * helpers open that screen, read a TextView's text and go back, and back waits for the
 * about-and-help fragment to return so the next click finds its entry views. drawer is
 * package-visible so LanguageAndCodesTest reuses it.
 */
package app.com.boxit4me.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.aboutapp.AboutAppFragment;
import app.com.boxit4me.fragments.country_guide.CountryGuideFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.AboutandHelpFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.ContactUsFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.HowItWorksFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.PrivacyPolicyFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.TermsAndConditionsFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.faqs.FaqFragment;

/** F2 country guide and F3 about and help, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {

    /**
     * Fires the menu item through the NavigationView of whichever activity is current, as a tap
     * would, then calls AppDriver.idle before returning so callers look for the result afterwards.
     */
    static void drawer(AppDriver app, int item) {
        NavigationView nav = app.current().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        AppDriver.idle();
    }

    /**
     * Login comes first, because the drawer is looked up on whatever activity is current once it
     * has finished.
     */
    private static AppDriver openAboutAndHelp() {
        AppDriver app = new AppDriver();
        app.loginAs("omar.khan@example.com", "Omar#2024");
        drawer(app, R.id.nav_about_help);
        app.waitForFragment(AboutandHelpFragment.class, 5000);
        return app;
    }

    /**
     * Casts without a check, so an id that is absent or not a TextView ends the test with an
     * exception rather than an assertion message.
     */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /**
     * Every page in eachEntryOpensItsPage is left this way, so the next click looks for its entry
     * among the about-and-help views again.
     */
    private static void back(AppDriver app) {
        app.current().onBackPressed();
        app.waitForFragment(AboutandHelpFragment.class, 5000);
    }

    @Test
    public void countryGuideShowsTheChosenCountrysFlagCurrencyAndGuide() {
        AppDriver app = openAboutAndHelp();
        app.click(R.id.tv_country_guide);
        app.waitForFragment(CountryGuideFragment.class, 5000);
        // The first guide shown has AED as its currency; waiting for it means the later USD check
        // reflects the picked country, not the first load.
        app.until("home country guide", 10000, () -> text(app, R.id.tv_currency).equals("AED"));
        app.click(R.id.et_selectcountry);
        // Waits for a row known to be in the list, so the dialog's rows exist before pick scans
        // them.
        app.until("country list", 10000, () -> Dialogs.shows("Turkey"));
        Dialogs.pick("United States");
        app.until("US guide", 10000, () -> text(app, R.id.tv_currency).equals("USD"));
        assertTrue(text(app, R.id.tv_descp).startsWith("Sales tax is added at checkout"));
        assertEquals("United States", text(app, R.id.et_selectcountry));
        ImageView flag = app.current().findViewById(R.id.iv_flag);
        // A BitmapDrawable holding a non-null bitmap shows the flag was set from bitmap data.
        assertTrue(flag.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) flag.getDrawable()).getBitmap());
    }

    @Test
    public void eachEntryOpensItsPage() {
        AppDriver app = openAboutAndHelp();
        assertEquals("2.9.55", text(app, R.id.tv_version));

        app.click(R.id.tv_about);
        app.waitForFragment(AboutAppFragment.class, 5000);
        assertTrue(text(app, R.id.tv_aboutapp).length() > 20);
        back(app);

        app.click(R.id.tv_howitworks);
        app.waitForFragment(HowItWorksFragment.class, 5000);
        WebView web = app.current().findViewById(R.id.webview);
        // Robolectric records the last URL given to the WebView, so the check reads that record
        // instead of a rendered page.
        assertEquals("https://www.parcel-service.example/SetCulture/en", shadowOf(web).getLastLoadedUrl());
        back(app);

        app.click(R.id.tv_termsandconditions);
        app.waitForFragment(TermsAndConditionsFragment.class, 5000);
        String terms = text(app, R.id.tv_terms);
        // The text must be more than 20 characters and hold no '<', so HTML markup must not appear
        // in it raw; the text is passed as the failure message.
        assertTrue(terms, terms.length() > 20 && !terms.contains("<"));
        back(app);

        app.click(R.id.tv_privacypolicy);
        app.waitForFragment(PrivacyPolicyFragment.class, 5000);
        // The privacy page reuses the tv_terms id, so comparing with terms proves it shows a
        // different text.
        String privacy = text(app, R.id.tv_terms);
        assertTrue(privacy, privacy.length() > 20 && !privacy.contains("<") && !privacy.equals(terms));
        back(app);

        app.click(R.id.tv_faq);
        RecyclerView faqs = app.waitForFragment(FaqFragment.class, 5000).requireView().findViewById(R.id.recycler_view);
        assertEquals(12, faqs.getAdapter().getItemCount());
        assertTrue(app.describe(), app.shows("What is the joining fee?"));
        back(app);

        app.click(R.id.tv_contactus);
        app.waitForFragment(ContactUsFragment.class, 5000);
        app.click(R.id.tv_website);
        // Under Robolectric started activities are recorded, not launched, so each tap's intent is
        // taken from the shadow in the order it was started.
        Intent web2 = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web2.getAction());
        assertEquals("https://www.parcel-service.example", web2.getDataString());
        app.click(R.id.tv_email);
        Intent mail = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The email tap starts a chooser; the real mailto intent is carried inside it as
        // EXTRA_INTENT.
        Intent sendTo = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@parcel-service.example", sendTo.getDataString());
        app.click(R.id.tv_phone);
        Intent dial = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100000", dial.getDataString());
    }
}
