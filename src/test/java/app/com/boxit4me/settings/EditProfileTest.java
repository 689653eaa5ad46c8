/*
 * Runs the drawer's edit-profile screen end to end. An empty first name must get a field error and
 * send no edit-profile request. The test then fills the text fields, takes a profile photo from a
 * gallery pick through the crop activity, attaches a PDF as the passport and saves. After saving
 * it checks the server's account record and upload log, reopens the screen to see the saved values
 * and the passport row, and deletes the passport. Pickers are answered by hand through
 * Robolectric's activity shadow, so each tap that opens one is followed by the matching answer in
 * the same order.
 */
package app.com.boxit4me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.com.boxit4me.AppDriver;
import app.com.boxit4me.R;
import app.com.boxit4me.fragments.EditProfileFragment;
import app.com.boxit4me.fragments.home.HomeFragment;

/** S6: the drawer's edit profile shows the stored profile, saves names, phone, address, a passport PDF and a photo, and deletes a document. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void profileWithPhotoAndPassportSavedShownAgainAndDocumentDeleted() throws Exception {
        AppDriver.SERVER.reset();
        AppDriver app = new AppDriver();
        Activity drawer = app.loginAs("sara.haddad@example.com", "Sara#2024");
        // Both permissions are granted up front, so the photo and document taps run without having
        // to answer a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        open(app);
        assertEquals("Sara", text(app, R.id.et_firstName));

        // An empty first name is refused on the spot.
        app.type(R.id.et_firstName, "");
        app.click(R.id.b_next);
        assertNotNull(((EditText) app.current().findViewById(R.id.et_firstName)).getError());
        assertFalse(AppDriver.SERVER.requests().stream().anyMatch(r -> r.contains("KSKEditProfile")));

        app.type(R.id.et_firstName, "Sarah");
        app.type(R.id.et_last_name, "Nour");
        app.type(R.id.et_Phone, "501112233");
        app.type(R.id.et_nickname, "Villa");
        app.type(R.id.et_city, "Sharjah");

        // Profile photo: gallery, then the crop screen.
        app.click(R.id.iv_camera);
        dialogClick(drawer, R.id.tv_photo_gallery);
        answer(drawer, new Intent().setData(Uri.fromFile(png(drawer))));
        // Answering the gallery pick makes the screen start the crop activity for a result, and
        // its intent is taken here to build that activity directly.
        Intent crop = shadowOf(drawer).getNextStartedActivityForResult().intent;
        shadowOf(drawer).getNextStartedActivity(); // run here, not by the driver
        ActivityController<com.yalantis.ucrop.UCropActivity> cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup();
        // The cropper's result code and data go back to the edit screen as if the crop activity
        // had finished there.
        shadowOf(drawer).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        AppDriver.idle();

        // Passport as a PDF document.
        app.click(R.id.rb_passport);
        app.click(R.id.ib_passport);
        dialogClick(drawer, R.id.tv_doc);
        answer(drawer, new Intent().setData(Uri.fromFile(pdf(drawer))));

        app.click(R.id.b_next);
        // Both conditions are required, because the record alone could already hold the new name
        // while the screen is still open.
        app.until("saved", 20000, () -> AppDriver.SERVER.record("0013X00000SaraHdAA").contains("\"FirstName\":\"Sarah\"")
                && app.visibleFragment(EditProfileFragment.class) == null);
        // On failure the request log or the record is printed, showing what was actually sent or
        // stored.
        assertTrue(AppDriver.SERVER.requests().toString(), AppDriver.SERVER.requests().stream().anyMatch(r -> r.contains("/SF/UploadProfilePicture -> 200")));
        String account = AppDriver.SERVER.record("0013X00000SaraHdAA");
        assertTrue(account, account.contains("\"FirstName\":\"Sarah\"") && account.contains("\"LastName\":\"Nour\""));
        // The stored phone must end with "-" and the typed digits, and the image field must begin
        // with http.
        assertTrue(account, account.contains("-501112233\"") && account.contains("Passport.pdf") && account.contains("\"Image__c\":\"http"));

        open(app);
        assertEquals("Sarah", text(app, R.id.et_firstName));
        assertEquals("Sharjah", text(app, R.id.et_city));
        assertEquals("Villa", text(app, R.id.et_nickname));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.layout_passport).getVisibility());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.ib_delete_passport).getVisibility());

        // Once the passport is gone the delete button must stop being visible, and the record must
        // no longer name the file.
        app.click(R.id.ib_delete_passport);
        app.until("passport deleted", 10000, () -> app.current().findViewById(R.id.ib_delete_passport).getVisibility() != View.VISIBLE);
        assertFalse(AppDriver.SERVER.record("0013X00000SaraHdAA").contains("Passport.pdf"));
    }

    private static void open(AppDriver app) {
        // Waits for home before using the drawer menu, so the same call works both right after
        // login and after a save has navigated back.
        app.until("home", 10000, () -> app.visibleFragment(HomeFragment.class) != null);
        ((NavigationView) app.current().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_edit_profile, 0);
        app.waitForFragment(EditProfileFragment.class, 10000);
    }

    private static void dialogClick(Activity drawer, int id) {
        // Idles first so the sheet opened by the previous tap is attached before it is looked up
        // by its tag, then idles again after the tap inside its dialog.
        AppDriver.idle();
        DialogFragment sheet = (DialogFragment) ((androidx.fragment.app.FragmentActivity) drawer).getSupportFragmentManager().findFragmentByTag("User Bottom Sheet");
        sheet.getDialog().findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Answers the picker the screen started with the chosen file. */
    private static void answer(Activity drawer, Intent data) {
        // Takes the oldest pending start-for-result, checks by its action that it is the document
        // picker, and returns the chosen file to the screen with RESULT_OK.
        ShadowActivity.IntentForResult picker = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(drawer).receiveResult(picker.intent, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    private static File png(Activity a) throws Exception {
        // Writes a 40 by 40 single-color PNG into the cache directory as the gallery choice,
        // replacing any earlier file of that name.
        File f = new File(a.getCacheDir(), "me.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static File pdf(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "passport.pdf");
        // A minimal PDF is enough for the upload: a header, one empty object, a trailer and the
        // end marker.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes());
        }
        return f;
    }

    private static String text(AppDriver app, int id) {
        return ((EditText) app.current().findViewById(id)).getText().toString();
    }
}
