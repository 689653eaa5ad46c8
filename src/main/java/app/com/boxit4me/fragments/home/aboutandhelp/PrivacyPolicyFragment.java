/*
 * Shows the privacy policy as formatted text with tappable links. showContent reads an HTML raw
 * resource picked by the saved language and renders it into a single label: the Arabic file when
 * the code is ar in any letter case, the English file otherwise. Like the other help screens, it
 * redraws the dark toolbar with its own title each time it becomes visible.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

public class PrivacyPolicyFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private boolean isHidden=false;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    public static PrivacyPolicyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_privacypolicy, container, false);

        this.context = inflater.getContext();

        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "PrivacyPolicy Fragment");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Runs after binding, because showContent writes into tvTerms.
        showContent();
    }

    private void showContent() {
        // English is read first and replaced only for ar, so any other code, such as fr, falls
        // back to English.
        String terms = Utils.getRawText(getLifecycleActivity(), R.raw.privacy_english);
        if (UserSharedPreference.readLanguage().equalsIgnoreCase("ar")) {
            terms = Utils.getRawText(getLifecycleActivity(), R.raw.privacy_arabic);
        }

        // API 24 and later use the overload that takes flags; older releases only offer the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvTerms.setText(Html.fromHtml(terms, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvTerms.setText(Html.fromHtml(terms));
        }

        // Without LinkMovementMethod, the links parsed from the HTML would be shown but would not
        // respond to taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar so that hiding the fragment leaves the toolbar untouched.
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Only a visible fragment sets the privacy-policy title and hides the bottom navigation.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.privacy_policy), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }
}
