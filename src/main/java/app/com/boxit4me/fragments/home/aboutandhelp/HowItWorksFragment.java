/*
 * Shows the site's how-it-works page in a WebView, with the site's navigation parts stripped out.
 * showContent first loads a culture URL that ends in the saved language code. Each time a page
 * finishes, the client injects a script that removes page elements, then either loads the
 * how-it-works page or, once that page's URL is reached, hides the covering view and the loader.
 * The loader is shown again at every page start, so it stays up across the move to the second
 * page. onStop halts any load still in progress.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HowItWorksFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private boolean isHidden=false;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.fg_view)
    View fgView;
    public static HowItWorksFragment newInstance() {
        Bundle args = new Bundle();
        HowItWorksFragment fragment = new HowItWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_how_it_works, container, false);

        this.context = inflater.getContext();

        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "HowItWorks Fragment");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        showContent();
    }

    private void showContent() {
        WebSettings webSettings=webView.getSettings();
        // JavaScript must be enabled, or the javascript: URL injected in onPageFinished would not
        // run and the header and other elements would stay on the page.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebvieClient());
        // For example, with a saved language of ar the URL ends in /SetCulture/ar.
        webView.loadUrl("https://www.parcel-service.example/SetCulture/"+UserSharedPreference.readLanguage());
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored first so that refreshToolbar skips the toolbar while the fragment is hidden.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }
    /**
     * Inner class, so its callbacks can reach context, webView and fgView of the enclosing
     * fragment.
     */
    class MyWebvieClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start, including the second load triggered from onPageFinished.
            Activities.showLoader(context);

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Strip the site's header, footer, banners and chat button from the page
            String js0 = "javascript:var header = document.getElementsByTagName(\"header\")[0]; header.parentNode.removeChild(header);";
            String js1 = "var footer = document.getElementsByTagName(\"footer\")[0]; footer.parentNode.removeChild(footer);";
            String js2 = "var topBlack = document.getElementsByClassName(\"top-black\")[0]; topBlack.parentNode.removeChild(topBlack);";
            String js3 = "var newsLetter = document.getElementsByClassName(\"newsletter\")[0]; newsLetter.parentNode.removeChild(newsLetter);";
            String js4 = "var copyRight = document.getElementsByClassName(\"copyright\")[0]; copyRight.parentNode.removeChild(copyRight);";
            String js5 = "var btnChat = document.getElementsByClassName(\"chat-btn\")[0]; btnChat.parentNode.removeChild(btnChat);";
            // The six statements are joined into one script and run through a single javascript:
            // URL; each one removes the first element that matches its tag or class.
            String js = js0+js1+js2+js3+js4+js5;
            webView.loadUrl(js);

            // After the culture page, move on to the how-it-works page
            if(url.toLowerCase().contains("howitworks")){
                // Reached for any URL containing howitworks in any letter case; the overlay is
                // removed and the loader hidden, so the stripped page becomes visible.
                fgView.setVisibility(View.GONE);
                Activities.hideLoader(context);
            }
            else {
                // Any other finished page, such as the culture page, ends up here; this new load
                // starts onPageStarted again, so the loader stays up until the how-it-works page
                // finishes.
                webView.loadUrl("https://www.parcel-service.example/HowitWorks");
            }


        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a load that may still be running when the fragment is no longer visible.
        webView.stopLoading();
    }

    @Override
    public void refreshToolbar() {
        // Skipped while hidden; otherwise it sets the how-it-works title with the dark theme and
        // hides the bottom navigation.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.how_it_works), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }
}
