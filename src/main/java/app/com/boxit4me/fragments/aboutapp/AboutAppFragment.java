/*
 * Shows a static text page that is either the about-app text or the buy-for-me service text,
 * chosen by a boolean argument from newInstance. onViewCreated reads that argument and then calls
 * showContent, which loads an English or Arabic raw HTML resource and renders it into the bound
 * TextView. refreshToolbar sets the title to match the same choice, and it does nothing while the
 * fragment is hidden.
 */
package app.com.boxit4me.fragments.aboutapp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

public class AboutAppFragment extends ToolbarFragment {

    @BindView(R.id.tv_aboutapp)
    TextView tvAboutApp;
    private Context context;
    private boolean isHidden = false;
    /**
     * Defaults to true, so the about-app text is shown when no arguments were supplied.
     */
    private boolean isAboutApp = true;

    /**
     * Stores the flag under "ABOUT", the same key that onViewCreated reads back.
     */
    public static AboutAppFragment newInstance(boolean isAboutAoo) {
        Bundle ab = new Bundle();
        ab.putBoolean("ABOUT",isAboutAoo);
        AboutAppFragment fragment = new AboutAppFragment();
        fragment.setArguments(ab);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutapp, container, false);
        // This context is kept for refreshToolbar, so refreshToolbar relies on onCreateView having
        // run first.
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "AboutApp Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With no arguments, or no "ABOUT" entry, isAboutApp stays true. This read must come
        // before showContent, which branches on the flag.
        if (getArguments()!=null)
        isAboutApp = getArguments().getBoolean("ABOUT",true);
        showContent();
    }

    private void showContent() {
        // English is loaded first and replaced only when the stored language equals "ar", ignoring
        // case. Any other language, such as "fr", keeps the English text.
        String content = Utils.getRawText(getLifecycleActivity(), isAboutApp?R.raw.about_app_english:R.raw.buy_for_me_service_en);
        if (UserSharedPreference.readLanguage().equalsIgnoreCase("ar"))
            content = Utils.getRawText(getLifecycleActivity(), isAboutApp?R.raw.about_app_arabic:R.raw.buy_for_me_service_ar);

        // On API 24 and above the two-argument fromHtml with compact mode is used. Older devices
        // fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvAboutApp.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvAboutApp.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // onHiddenChanged updates isHidden before calling this method, so a hidden fragment never
        // changes the shared toolbar or the bottom navigation.
        if (!isHidden) {
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(isAboutApp?R.string.about:R.string.buy_for_me),
                    null,
                    ToolbarOp.Theme.Dark,
                    0, null, (MenuItem) null);
        }
    }
}
