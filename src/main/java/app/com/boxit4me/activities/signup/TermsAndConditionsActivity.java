/*
 * Shows the terms and conditions from a raw text resource, English by default and Arabic when the
 * stored language is "ar", parsed as HTML into a TextView whose links respond to taps. The toolbar
 * title gets the asset font, and up navigation simply performs back.
 */
package app.com.boxit4me.activities.signup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.BaseActivity;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TermsAndConditionsActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_terms)
    TextView tvTerms;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        ButterKnife.bind(this);
        // Must be set before setToolbar, which reads assets through this field.
        context = this;
        setToolbar();
        showContent();
    }

    private void showContent() {
        String terms = Utils.getRawText(this, R.raw.terms_english);
        // equalsIgnoreCase lets "AR" match too; any other language keeps the English text loaded
        // above.
        if (UserSharedPreference.readLanguage().equalsIgnoreCase("ar")) {
            terms = Utils.getRawText(this, R.raw.terms_arabic);
        }
        // API 24 and later take the flags overload; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTerms.setText(Html.fromHtml(terms, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvTerms.setText(Html.fromHtml(terms));
        }
        // Without LinkMovementMethod the HTML anchors would render but ignore taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");
                // Only the TextView showing the toolbar title gets the font; the loop stops there.
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(titleFont);
                    break;
                }
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.backbtn);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back and closes this screen, returning to the previous one.
        onBackPressed();
        return true;
    }
}
