package app.com.boxit4me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.ChangeNumberActivity;
import app.com.boxit4me.activities.PinEntryActivity;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;

/**
 * A8 verify the phone with a PIN, change the number. Nothing in the app starts PinEntryActivity,
 * so it is started with the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyTest {

    private static String lastCodeTo(String to) {
        List<String> sms = AppDriver.SERVER.sentSms();
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).startsWith(to + ":")) {
                return sms.get(i).replaceAll("\\D+$", "").replaceAll(".*\\D", "");
            }
        }
        return null;
    }

    @Test
    public void pinFromTheSmsVerifiesThePhoneAWrongOneIsRefusedAndANewNumberGetsANewCode() {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        Intent pin = new Intent(RuntimeEnvironment.getApplication(), PinEntryActivity.class)
                .putExtra("Phone", "+965-60012345").putExtra("userName", "lina.saleh@example.com").putExtra("from", "SignUp");
        PinEntryActivity first = (PinEntryActivity) app.start(pin);
        app.until("sms sent", 20000, () -> lastCodeTo("96560012345") != null);
        String code = lastCodeTo("96560012345");

        app.type(R.id.et_code_input, code.equals("1234") ? "4321" : "1234");
        app.click(R.id.btn_submit);
        assertEquals(first.getString(R.string.code_not_matched), Screens.alert());
        Screens.dismissAlert();

        app.click(R.id.et_change_number);
        app.waitFor(ChangeNumberActivity.class, 10000);
        app.type(R.id.et_phone, "60099887");
        app.click(R.id.btn_submit);
        PinEntryActivity second = app.waitFor(PinEntryActivity.class, 10000);
        app.until("sms to the new number", 20000, () -> lastCodeTo("96560099887") != null);
        String newCode = lastCodeTo("96560099887");

        app.type(R.id.et_code_input, newCode);
        assertTrue(((Button) second.findViewById(R.id.btn_submit)).isEnabled());
        app.click(R.id.btn_submit);
        app.waitFor(ChooseSubscriptionActivity.class, 20000);
        JsonObject lina = JsonParser.parseString(AppDriver.SERVER.record("0013X00000LinaSlAA")).getAsJsonObject();
        assertTrue(lina.get("Is_Phone_Verified__c").getAsBoolean());
        assertEquals("+965-60099887", lina.get("Phone").getAsString());
    }
}
