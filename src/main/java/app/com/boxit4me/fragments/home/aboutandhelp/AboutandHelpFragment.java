/*
 * Shows the about-and-help menu screen: it inflates its layout, records a screen name for
 * analytics, and binds views through ButterKnife once the view exists. It then writes a fixed
 * version string into the version label. Each of seven menu labels opens a new fragment through
 * Activities.gotoNextFragment, using the context captured during inflation. The toolbar is redrawn
 * whenever the fragment is shown again, and the hidden flag makes refreshToolbar do nothing while
 * the fragment is hidden.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.aboutapp.AboutAppFragment;
import app.com.boxit4me.fragments.country_guide.CountryGuideFragment;
import app.com.boxit4me.fragments.home.aboutandhelp.faqs.FaqFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutandHelpFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
    /**
     * Null until onCreateView runs; the click handlers and refreshToolbar pass it on to
     * Activities.
     */
    private Context context;
    /**
     * Holds the last value from onHiddenChanged and starts as false, so a freshly added fragment
     * counts as visible.
     */
    private boolean isHidden=false;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    public static AboutandHelpFragment newInstance() {
        Bundle args = new Bundle();
        AboutandHelpFragment fragment = new AboutandHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_aboutandhelp, container, false);

        this.context = inflater.getContext();

        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "AboutandHelp Fragment");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must follow view creation because tvVersion and the click targets live inside
        // this view; tvVersion stays null until this call.
        ButterKnife.bind(this, view);

        tvVersion.setText("2.9.55");
    }

    /**
     * Each handler creates a fresh fragment instance on every click and leaves the navigation
     * itself to Activities.gotoNextFragment.
     */
    @OnClick(R.id.tv_about)
    public void onAboutClick() {
        Activities.gotoNextFragment(context, new AboutAppFragment());
    }

    @OnClick(R.id.tv_howitworks)
    public void onhowitworksClick() {
        Activities.gotoNextFragment(context, new HowItWorksFragment());
    }

    @OnClick(R.id.tv_termsandconditions)
    public void onTermsClick() {
        Activities.gotoNextFragment(context, new TermsAndConditionsFragment());
    }

    @OnClick(R.id.tv_privacypolicy)
    public void onPolicyClick() {
        Activities.gotoNextFragment(context, new PrivacyPolicyFragment());
    }

    @OnClick(R.id.tv_faq)
    public void onFaqClick() {
        Activities.gotoNextFragment(context, new FaqFragment());
    }
    @OnClick(R.id.tv_country_guide)
    public void onCountryGuideClick() {
        Activities.gotoNextFragment(context, new CountryGuideFragment());
    }

    @OnClick(R.id.tv_contactus)
    public void onContactUsClick() {
        Activities.gotoNextFragment(context, new ContactUsFragment());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before refreshToolbar runs: hiding (true) makes the refresh a no-op,
        // while showing again (false) redraws the title and theme.
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {
        // Only a visible fragment changes the toolbar and bottom navigation.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);
            // Sets the title from R.string.aboutandhelp with the dark theme and passes null, 0 and
            // a null MenuItem for the remaining options, so no menu item is supplied.
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.aboutandhelp), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }
}
