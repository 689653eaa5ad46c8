/*
 * Logs in with an account whose phone is not yet verified and reads each PIN from the SMS log the
 * server keeps. It submits a wrong PIN, changes the number and verifies the new one, then checks
 * that the server record shows the phone verified under the new number. lastCodeTo relies on each
 * SMS entry starting with the number followed by a colon.
 */
package app.com.boxit4me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.ChangeNumberActivity;
import app.com.boxit4me.activities.LoginActivity;
import app.com.boxit4me.activities.PinEntryActivity;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.activities.signup.SelectUserActivity;

/** A8 verify the phone with a PIN after logging in with an unverified phone, change the number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyTest {

    /**
     * Scans the SMS log from the newest entry backwards and returns the run of digits ending the
     * first message sent to the given number, or null if none was sent.
     */
    private static String lastCodeTo(String to) {
        List<String> sms = AppDriver.SERVER.sentSms();
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).startsWith(to + ":")) {
                // The first replace drops any non-digits at the end, and the second drops
                // everything up to the last remaining non-digit. For example, "96560054321:Code
                // 4821." becomes "96560054321:Code 4821" and then "4821".
                return sms.get(i).replaceAll("\\D+$", "").replaceAll(".*\\D", "");
            }
        }
        return null;
    }

    @Test
    public void unverifiedPhoneGetsThePinScreenOnLoginItsSmsPinVerifiesAWrongOneIsRefusedAndANewNumberGetsANewCode() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        app.launch();
        app.waitFor(SelectUserActivity.class, 30000);
        app.click(R.id.btn_login);
        app.waitFor(LoginActivity.class, 10000);
        app.type(R.id.et_email, "yousef.amin@example.com");
        app.type(R.id.et_password, "Yousef#2024");
        app.click(R.id.btn_login);
        PinEntryActivity first = app.waitFor(PinEntryActivity.class, 30000);
        app.until("sms sent", 20000, () -> lastCodeTo("96560054321") != null);
        String code = lastCodeTo("96560054321");

        // Typing 4321 when the real code is 1234, and 1234 otherwise, guarantees the submitted PIN
        // is wrong.
        app.type(R.id.et_code_input, code.equals("1234") ? "4321" : "1234");
        app.click(R.id.btn_submit);
        assertEquals(first.getString(R.string.code_not_matched), Screens.alert());
        Screens.dismissAlert();

        app.click(R.id.et_change_number);
        app.waitFor(ChangeNumberActivity.class, 10000);
        // The local number typed here is expected in the SMS log as 96560099887 and in the record
        // as +965-60099887, so the 965 prefix is added for it.
        app.type(R.id.et_phone, "60099887");
        app.click(R.id.btn_submit);
        PinEntryActivity second = app.waitFor(PinEntryActivity.class, 10000);
        app.until("sms to the new number", 20000, () -> lastCodeTo("96560099887") != null);
        String newCode = lastCodeTo("96560099887");

        app.type(R.id.et_code_input, newCode);
        assertTrue(((Button) second.findViewById(R.id.btn_submit)).isEnabled());
        app.click(R.id.btn_submit);
        app.waitFor(ChooseSubscriptionActivity.class, 20000);
        JsonObject yousef = JsonParser.parseString(AppDriver.SERVER.record("0013X00000YusfAmAA")).getAsJsonObject();
        assertTrue(yousef.get("Is_Phone_Verified__c").getAsBoolean());
        assertEquals("+965-60099887", yousef.get("Phone").getAsString());
    }
}
