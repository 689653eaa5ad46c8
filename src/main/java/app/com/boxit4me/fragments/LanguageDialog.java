/*
 * Shows a centred, titleless dialog that lets the user pick English or Arabic, or close without
 * choosing. Picking the other language saves it in user preferences, applies it as the app locale
 * and recreates the hosting activity; picking the current one only closes the dialog. Any choice
 * that changes the language, and the close button, also record that the first-run prompt has been
 * handled.
 */
package app.com.boxit4me.fragments;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.com.boxit4me.R;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

public class LanguageDialog extends DialogFragment {

    public LanguageDialog() {
    }

    /**
     * Returns a dialog set to STYLE_NO_TITLE, so no title bar is drawn above the layout.
     */
    public static LanguageDialog newInstance(String title) {
        Bundle args = new Bundle();
        LanguageDialog frag = new LanguageDialog();
        args.putString("title", title);
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return frag;
    }

    @Override
    public void onResume() {
        // Size the dialog window relative to the screen
        Window window = getDialog().getWindow();

        Point size = new Point();

        // The display size is in pixels and sets the window size below.
        window.getWindowManager().getDefaultDisplay().getSize(size);

        int width = size.x;
        int height = size.y;

        // On a 1080 by 2340 screen this gives a window of 1026 by 1170 pixels; the int casts drop
        // any fraction.
        window.setLayout((int) (width * 0.95), (int) (height * 0.5));
        window.setGravity(Gravity.CENTER);
        // Call super onResume after sizing
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clearing the window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_language, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Close Button
        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            // Closing without a choice still marks the first-run prompt as done, so the language
            // setting stays as it was.
            UserSharedPreference.saveIsFirstTime(false);
            dismiss();
        });
        view.findViewById(R.id.tvEnglish).setOnClickListener(v -> {
            // Only acts when the current language is Arabic; if English is already active the
            // dialog just closes.
            if (UserSharedPreference.isArabic()) {
                UserSharedPreference.saveLanguage("en");
                // The language is read back from preferences right after saving, so the locale
                // applied matches what was stored.
                LocaleManager.setNewLocale(getActivity(), UserSharedPreference.readLanguage());
                UserSharedPreference.saveIsFirstTime(false);
                // Recreating the activity reloads its resources under the new locale.
                getActivity().recreate();
            }
            dismiss();
        });
        view.findViewById(R.id.tvArabic).setOnClickListener(v -> {
            // Mirrors the English branch: switches only when the current language is not Arabic.
            if (!UserSharedPreference.isArabic()) {
                UserSharedPreference.saveLanguage("ar");
                LocaleManager.setNewLocale(getActivity(), UserSharedPreference.readLanguage());
                UserSharedPreference.saveIsFirstTime(false);
                getActivity().recreate();
            }
            dismiss();
        });
    }


}
