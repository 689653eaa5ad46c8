/*
 * Shows a country guide screen with a flag image, a currency code and a guide text for one
 * country, loaded from the server by country name. Once the view is created and bound, the screen
 * requests the guide for United Arab Emirates. Tapping the country field opens a picker, and each
 * pick triggers a new guide request. Country names are fetched on the first tap and kept in
 * countriesNamesList, so later taps open the picker straight away. Every network callback checks
 * that the fragment is still attached before updating its views, and a 401 reply asks CommonAPI
 * for a new token.
 */
package app.com.boxit4me.fragments.country_guide;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.customviews.CustomEditText;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CountryGuideFragment extends ToolbarFragment {

    private static final String PACKAGE = "packages";
    @BindView(R.id.iv_flag)
    RoundedImageView ivFlag;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.et_selectcountry)
    CustomEditText etCountry;
    @BindView(R.id.tv_descp)
    CustomTextView tvDescp;
    private String TAG = getClass().getSimpleName();
    private int mCurrentIndex;
    private ProgressDialog pDialog;
    private Context context;
    private boolean isHidden = false;
    private List<String> countriesNamesList = new ArrayList<>();


    public static CountryGuideFragment newInstance() {

        Bundle args = new Bundle();
        CountryGuideFragment fragment = new CountryGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Keeps the inflater's context in a field because the loader, alerts, dialogs and request
     * callbacks all use this stored context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_countryguide, container, false);
        context = inflater.getContext();
        return view;

    }

    /**
     * Views must be bound before setupData, because the first guide request writes into etCountry
     * at once and its reply fills the other bound views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "CountryGuide Fragment");
        setupData();
    }

    private void setupData() {

        etCountry.setText("United Arab Emirates");
        getCountryGuide("United Arab Emirates");
    }

    /**
     * Records the latest hidden state first so that refreshToolbar can skip its work while the
     * fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    /**
     * Hides the bottom navigation and sets a dark toolbar titled with the country guide string and
     * no menu item.
     */
    @Override
    public void refreshToolbar() {

        if (!isHidden) {

            Log.i("", "refreshToolbar: ");
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.country_guide), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }

    /**
     * An empty list means the names were never loaded or the last load returned none, so they are
     * requested again and the picker then opens from that request's success path.
     */
    @OnClick(R.id.et_selectcountry)
    public void onCountryClick() {

        if (countriesNamesList.isEmpty()) {
            getCountryNames();
        } else {
            showCountriesList();
        }
    }

    private void showCountriesList() {

        AlertOP.showCountryDialog(context, countriesNamesList, true, new AlertOP.CountrySelectionListener() {
            @Override
            public void onCountrySelected(int id, String name) {

                // A selection that reports id 99999 changes nothing; any other pick fills the
                // field and loads the guide by the picked name, not by its id.
                if (id != 99999) {

                    etCountry.setText(name);
                    getCountryGuide(name);
                }

            }
        });
    }

    /**
     * Requests the country names and appends each Country_Name__c value to countriesNamesList,
     * then opens the picker. Names are appended rather than replaced, and this method is called
     * only while the list is empty.
     */
    private void getCountryNames() {

        Activities.showLoader(context);
        RestClient.get("KSKGetCountryNames", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // Drops the reply once the fragment has left its activity, since getString and the
                // bound views need it attached.
                if (getLifecycleActivity() == null || !isAdded())
                    return;

                try {

                    ResponseParser responseParser = new ResponseParser(responseString);

                    Activities.hideLoader(context);

                    // A failed status leaves the country list untouched and shows the centred
                    // no-results text plus the server's status message.
                    if (responseParser.isFailed()) {

                        tvDescp.setGravity(Gravity.CENTER);
                        tvDescp.setText(getString(R.string.no_results));

                        AlertOP.showAlert(context, null, responseParser.getStatusMessage());

                    } else {

                        JSONObject jsonObject = new JSONObject(responseString);
                        // The names sit in the CountryGuide array and are read by index, one
                        // object per country.
                        JSONArray jsonArrayTime = jsonObject.getJSONArray("CountryGuide");

                        for (int i = 0; i < jsonArrayTime.length(); i++) {

                            JSONObject obj = jsonArrayTime.getJSONObject(i);
                            countriesNamesList.add(obj.getString("Country_Name__c"));
                        }

                        showCountriesList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if (getLifecycleActivity() == null || !isAdded())
                    return;

                Activities.hideLoader(context);
                String msg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, msg);

                // Only requests a new token; this request is not repeated, so the user must tap
                // again to retry.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }
        });
    }

    /**
     * Sends the name as the CountryName request parameter and fills the flag, currency and guide
     * text from the reply.
     */
    private void getCountryGuide(String value) {

        Activities.showLoader(context);

        RequestParams param = new RequestParams();
        param.put("CountryName", value);

        RestClient.get("KSKGetCountryGuideByCountryName", param, new TextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {

                    // The loader is hidden before the attachment check, so it is dismissed even
                    // when the fragment has already gone.
                    Activities.hideLoader(context);

                    if (getLifecycleActivity() == null || !isAdded())
                        return;

                    ResponseParser responseParser = new ResponseParser(responseString);

                    if (responseParser.isFailed()) {

                        tvDescp.setGravity(Gravity.CENTER);
                        tvDescp.setText(getString(R.string.no_results));

                        AlertOP.showAlert(context, null, responseParser.getStatusMessage());

                    } else {

                        // The reply nests two objects named CountryGuide: the outer one carries
                        // the Base64 flag image, the inner one the currency code and both guide
                        // texts.
                        JSONObject jsonObject = new JSONObject(responseString);
                        jsonObject = jsonObject.getJSONObject("CountryGuide");
                        String strFlag = jsonObject.getString("CountryImage");
                        jsonObject = jsonObject.getJSONObject("CountryGuide");
                        String strCurrency = jsonObject.getString("CurrencyIsoCode__c");
                        // Arabic text is shown when the stored language equals ar ignoring case,
                        // and English text for any other value.
                        String strDescp = UserSharedPreference.readLanguage().equalsIgnoreCase("ar") ? jsonObject.getString("Guide_Text_Arabic__c") : jsonObject.getString("Guide_Text_English__c");

                        showFlag(strFlag);
                        tvCurrency.setText(strCurrency);
                        // The guide text is parsed as HTML twice: once to unescape it, then to render it
                        String withNoTags = Html.fromHtml(strDescp).toString();
                        tvDescp.setText(Html.fromHtml(withNoTags));
                        tvDescp.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                } catch (Exception e) {
                    // JSON and decoding errors end up here and are only printed; views not yet
                    // updated keep their earlier content.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Activities.hideLoader(context);

                if (getLifecycleActivity() == null || !isAdded())
                    return;

                String msg = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, msg);

                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }

                // Unlike a failed parse, a network failure replaces the guide text with the
                // centred no-results message, while the last flag and currency stay on screen.
                tvDescp.setGravity(Gravity.CENTER);
                tvDescp.setText(getString(R.string.no_results));
            }
        });
    }

    /**
     * Decodes the Base64 string into image bytes and shows them. A string that is not valid Base64
     * throws, and the caller's try block catches it; bytes that are not an image make
     * decodeByteArray return null, which clears the image.
     */
    private void showFlag(String flag) {

        byte[] decodedString = Base64.decode(flag, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        ivFlag.setImageBitmap(decodedByte);
    }
}
