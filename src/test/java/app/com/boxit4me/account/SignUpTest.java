/*
 * Drives the sign-up form from the choose screen. openSignUp reaches the form, and fill enters a
 * complete valid set of fields, picking the dialling code and country from the app's list dialogs
 * and ticking the terms box. The first test redeems a promo code, creates the account, and checks
 * the server record against the extras passed to email verification. It then verifies the email
 * after one wrong code and a resend, and walks through the addresses and quick tour to home. The
 * second test checks each refusal the form makes and counts create-account requests to show which
 * attempts reach the server.
 */
package app.com.boxit4me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.SignUpActivity;
import app.com.boxit4me.activities.signup.EmailVerifyActivity;
import app.com.boxit4me.activities.signup.QuickTourActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;
import app.com.boxit4me.activities.signup.ShoppingAddressesActivity;
import app.com.boxit4me.activities.signup.TermsAndConditionsActivity;
import app.com.boxit4me.fragments.home.myaddresses.ShoppingAddressesFragment;
import app.com.boxit4me.fragments.quicktour.QuickTourFragment;

/** A3 choose sign up, A6 sign up, A7 verify email, A10 shopping addresses and quick tour, A11 terms. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static final String EMAIL = "nour.fares@example.com";

    private static SignUpActivity openSignUp(AppDriver app) {
        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
        app.click(R.id.btn_signup);
        return app.waitFor(SignUpActivity.class, 10000);
    }

    /**
     * Leaves the form valid apart from the promo code. The final click ticks the terms box, and
     * because the box toggles, the second test can untick it with one more click.
     */
    private static void fill(AppDriver app, String email) {
        app.type(R.id.et_firstName, "Nour");
        app.type(R.id.et_last_name, "Fares");
        app.type(R.id.et_email, email);
        app.type(R.id.et_password, "Nour#2024");
        app.type(R.id.et_confirm_password, "Nour#2024");
        app.click(R.id.et_country_code);
        // The phone typed after this pick, 501112233 with +971, is stored on the server as
        // "+971-501112233", which the first test checks.
        Screens.pickInDialogList("+971");
        app.type(R.id.et_Phone, "501112233");
        app.type(R.id.et_nickname, "Home");
        app.click(R.id.et_country);
        Screens.pickInDialogList("United Arab Emirates");
        app.type(R.id.et_city, "Dubai");
        app.type(R.id.et_address1, "Al Wasl Road 12");
        app.click(R.id.termsNConditionsCheckbox);
    }

    @Test
    public void newAccountSignsUpVerifiesItsEmailSeesItsAddressesAndTheTourThenHome() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        SignUpActivity signUp = openSignUp(app);
        fill(app, EMAIL);
        app.type(R.id.et_PromoCode, "WELCOME10");
        app.click(R.id.btnRedeem);
        // A disabled redeem button is taken as the sign that the promo code was accepted, and only
        // then is the success toast checked.
        app.until("promo accepted", 20000, () -> !signUp.findViewById(R.id.btnRedeem).isEnabled());
        assertEquals(signUp.getString(R.string.promo_code_added_successfully), ShadowToast.getTextOfLatestToast());

        app.click(R.id.btn_next);
        EmailVerifyActivity verify = app.waitFor(EmailVerifyActivity.class, 30000);
        Intent extras = verify.getIntent();
        assertEquals(EMAIL, extras.getStringExtra("EmailAddress"));
        // The server record is looked up by the AccountId extra, which ties the extras the app
        // passed on to what it sent when creating the account.
        JsonObject account = JsonParser.parseString(AppDriver.SERVER.record(extras.getStringExtra("AccountId"))).getAsJsonObject();
        assertEquals(account.get("Account_Number__c").getAsString(), extras.getStringExtra("accountNumber"));
        assertEquals("+971-501112233", account.get("Phone").getAsString());
        assertEquals("WELCOME10", account.get("_signupCoupon").getAsString());
        String code = AppDriver.SERVER.lastVerificationCode(EMAIL);
        assertNotNull(code);

        // A wrong code is refused; resend issues a new one.
        app.type(R.id.etOTP, "0000".equals(code) ? "1111" : "0000");
        // The wrong code is chosen so it can never match: 1111 if the real code is 0000, and 0000
        // otherwise.
        app.click(R.id.btnSubmit);
        app.until("wrong code alert", 20000, () -> verify.getString(R.string.invalid_verficiation_code).equals(Screens.alert()));
        Screens.dismissAlert();
        app.click(R.id.resendCodeTv);
        // Waiting for both a changed code and a showing alert makes sure the resend answer has
        // arrived before the newest mail is read.
        app.until("new code", 20000, () -> !code.equals(AppDriver.SERVER.lastVerificationCode(EMAIL)) && Screens.alert() != null);
        String newCode = AppDriver.SERVER.lastVerificationCode(EMAIL);
        List<String> mails = AppDriver.SERVER.sentMails();
        assertTrue(mails.get(mails.size() - 1).contains(newCode));
        Screens.dismissAlert();

        app.type(R.id.etOTP, newCode);
        app.click(R.id.btnSubmit);
        app.waitFor(ShoppingAddressesActivity.class, 20000);
        app.waitForFragment(ShoppingAddressesFragment.class, 20000);
        assertTrue(JsonParser.parseString(AppDriver.SERVER.record(extras.getStringExtra("AccountId")))
                .getAsJsonObject().get("Is_Email_Verified__c").getAsBoolean());

        app.click(R.id.action_button);
        app.waitFor(QuickTourActivity.class, 10000);
        app.waitForFragment(QuickTourFragment.class, 10000);
        app.click(R.id.btn_skip_intro);
        app.waitFor(DrawerActivity.class, 20000);
    }

    @Test
    public void signUpShowsTheAppsMessagesForBadInputATakenEmailAndABadPromoCodeAndLinksTheTerms() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        SignUpActivity signUp = openSignUp(app);
        // This is the baseline for create-account requests. The client-side refusals below must
        // not add to it, and the taken email must add exactly one.
        long creates = Screens.requestsTo("KSKCreateAccountv1");

        // This address already belongs to a seeded account, so the create request is made, and the
        // server refuses it with the email-exists alert.
        fill(app, "sara.haddad@example.com");
        app.type(R.id.et_PromoCode, "NOPE");
        app.click(R.id.btnRedeem);
        app.until("bad promo alert", 20000, () -> signUp.getString(R.string.error_invalid_coupon).equals(Screens.alert()));
        Screens.dismissAlert();

        // A mismatched confirmation is refused with the mismatch error on the confirm field, which
        // is read from the current activity.
        app.type(R.id.et_confirm_password, "Nour#2025");
        app.click(R.id.btn_next);
        EditText confirm = app.current().findViewById(R.id.et_confirm_password);
        assertEquals(signUp.getString(R.string.error_password_mismatch), String.valueOf(confirm.getError()));
        app.type(R.id.et_confirm_password, "Nour#2024");

        // This click unticks the box that fill ticked, so the next submit is refused with the
        // accept-terms alert.
        app.click(R.id.termsNConditionsCheckbox);
        app.click(R.id.btn_next);
        assertEquals(signUp.getString(R.string.error_accept_terms), Screens.alert());
        Screens.dismissAlert();
        // The pause and idle let a create request reach the server, if one was queued, before the
        // count is compared.
        AppDriver.sleep(300);
        AppDriver.idle();
        assertEquals(creates, Screens.requestsTo("KSKCreateAccountv1"));

        app.click(R.id.termsNConditionsCheckbox);
        app.click(R.id.btn_next);
        app.until("taken email alert", 20000, () -> signUp.getString(R.string.error_email_exist).equals(Screens.alert()));
        assertFalse(app.current() instanceof EmailVerifyActivity);
        assertEquals(creates + 1, Screens.requestsTo("KSKCreateAccountv1"));
        Screens.dismissAlert();

        // The terms link shows the bundled terms, rendered from HTML.
        app.click(R.id.termsNConditionsTv);
        TermsAndConditionsActivity terms = app.waitFor(TermsAndConditionsActivity.class, 10000);
        String shown = ((TextView) terms.findViewById(R.id.tv_terms)).getText().toString();
        // The text must start with and contain known headings and hold no '<', which shows the
        // HTML was rendered rather than shown raw.
        assertTrue(shown, shown.startsWith("Terms and conditions") && shown.contains("Prohibited items") && !shown.contains("<"));
    }
}
