/*
 * Shows contact details (a website, an email address and a phone number) as fixed text in three
 * labels and turns each label into an action. Tapping the website fires a browser view intent,
 * tapping the email opens an app chooser for a prefilled message, and tapping the phone opens the
 * dialer. The email and phone actions read the address and number back from the labels, so
 * changing the text in showContent also changes where those actions go. As on the other help
 * screens, the hidden flag controls whether the toolbar is refreshed.
 */
package app.com.boxit4me.fragments.home.aboutandhelp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ContactUsFragment extends ToolbarFragment {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private boolean isHidden=false;
    @BindView(R.id.tv_website)
    TextView tvWebsite;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    public static ContactUsFragment newInstance() {
        Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contactus, container, false);

        this.context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "ContactUs Fragment");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Runs after binding, because showContent writes into the bound labels.
        showContent();
    }

    private void showContent() {
        tvWebsite.setText("www.parcel-service.example");
        tvEmail.setText("help@parcel-service.example");
        tvPhone.setText("+15550100000");
    }
    @OnClick(R.id.tv_website)
    void onClickWebsite() {
        try {
            // The target page is its own literal and is not read from tvWebsite, so the shown text
            // and the opened page have to be kept in step by hand.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.parcel-service.example"));
            startActivity(intent);
        } catch (ActivityNotFoundException error) {
            error.printStackTrace();
            Toast.makeText(context, "You don't have any browser to open web page", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.tv_email)
    void onClickEmail() {
        // ACTION_SENDTO with a mailto: URI restricts the handlers to email apps; the address after
        // the scheme is the current text of tvEmail.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + tvEmail.getText().toString()));
        // The subject and body extras prefill the message, so the user only adds their own
        // feedback.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Send feedback from Android");
        intent.putExtra(Intent.EXTRA_TEXT, "Android ParcelService version: 2.9.55 Build 104");
        // The chooser asks the user which mail app to use on every tap.
        startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    @OnClick(R.id.tv_phone)
    void onClickPhone() {
        // The label text follows the tel: scheme as is; ACTION_DIAL only opens the dialer with the
        // number, and the user still places the call.
        String tel = "tel:" + tvPhone.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException ex){
            Toast.makeText(getLifecycleActivity(), "Could not find an app to place the call." ,Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar so that a hide leaves the toolbar alone and a show redraws
        // it.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Only a visible fragment changes the toolbar title and hides the bottom navigation.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.contactus), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }
}
