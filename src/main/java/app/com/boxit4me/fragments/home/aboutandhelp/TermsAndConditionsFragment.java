/*
 * Shows the terms text from a bundled raw resource as HTML in one TextView, choosing the Arabic
 * file when the stored language is "ar" and the English one otherwise. onCreateView inflates the
 * layout, keeps the inflater's context and reports a screen name to FirebaseHelperFun.
 * onViewCreated binds tvTerms with ButterKnife before calling showContent, because showContent
 * writes to that field. onHiddenChanged records the visibility flag, and refreshToolbar only hides
 * the bottom navigation and redraws the toolbar while that flag says the fragment is shown.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TermsAndConditionsFragment extends ToolbarFragment {


    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    /**
     * Starts false, so refreshToolbar acts until onHiddenChanged reports the fragment hidden.
     */
    private boolean isHidden = false;
    /**
     * Set in onCreateView and passed by refreshToolbar to hideBottomNavigation, so it is null if
     * the toolbar is refreshed before the view exists.
     */
    private Context context;


    public static TermsAndConditionsFragment newInstance() {

        Bundle args = new Bundle();
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_termsandconditions, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(),"TermsAndConditions Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        showContent();
    }

    private void showContent() {

        // English is loaded first as the default and only replaced when the language matches "ar"
        // ignoring case, so "AR" also selects Arabic and any other code falls back to English.
        String content = Utils.getRawText(getLifecycleActivity(), R.raw.terms_english);

        String language = UserSharedPreference.readLanguage();

        if (language.equalsIgnoreCase("ar")) {
            content = Utils.getRawText(getLifecycleActivity(), R.raw.terms_arabic);
        }

        // The two-argument fromHtml exists only from API 24 (N); older devices use the
        // single-argument form, and COMPACT mode separates block elements with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTerms.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvTerms.setText(Html.fromHtml(content));
        }

        // Without a LinkMovementMethod the link spans produced by fromHtml would show but not
        // respond to taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            // Title comes from the terms_conditions string with the dark theme; the other
            // arguments pass null, 0 and a one-element array holding null.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.terms_conditions), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{null});
        }
    }


}
