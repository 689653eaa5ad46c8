/*
 * Shows the account's weekly and monthly order counts. Once the view is bound, a single GET to
 * KSKGetRecentActivity fetches them, and the loader stays up until a callback runs. Both callbacks
 * return early once the fragment is detached, so no view or string lookup touches a dead host. On
 * a 401 failure, CommonAPI is also asked for a new token; the request itself is not retried here.
 */
package app.com.boxit4me.fragments.history.tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class RecentActivityFragment extends ToolbarFragment {

    /**
     * Captured from the inflater in onCreateView and used by the loader, alerts and token refresh
     * in the callbacks.
     */
    private Context context;
    @BindView(R.id.tv_weekly_ship)
    CustomTextView tvWeeklyShip;
    @BindView(R.id.tv_monthly_ship)
    CustomTextView tvMonthlyShip;
    private String TAG = this.getClass().getSimpleName();
    private boolean isHidden = false;


    public RecentActivityFragment() {
    }

    /**
     * Factory with an empty argument bundle; the fragment reads no arguments.
     */
    public static RecentActivityFragment newInstance() {
        Bundle bundle = new Bundle();
        RecentActivityFragment fragment = new RecentActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recentactivity, container, false);
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "RecentActivity Fragment");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the request because onSuccess writes to tvWeeklyShip and
        // tvMonthlyShip.
        ButterKnife.bind(this, view);
        getRecentHistory();
        Log.i(TAG, "onViewCreated: ");
    }

    private void getRecentHistory() {
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        params.put("AccountId", UserSharedPreference.readUserAccountNumber());
        RestClient.get("KSKGetRecentActivity", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Callbacks can arrive after the user has left; returning here skips view and
                // resource access, and the loader is left as it is.
                if (getLifecycleActivity() == null || !isAdded())
                    return;
                Activities.hideLoader(context);

                // The alert text is chosen from the HTTP status code alone; the response body is
                // not read.
                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, getString(R.string.alert), errorMessage);

                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (getLifecycleActivity() == null || !isAdded())
                    return;

                // The loader is hidden before parsing, so it also goes away when parsing fails
                // below.
                Activities.hideLoader(context);
                Log.e(TAG, "onSuccess: " + statusCode);

                ResponseParser responseParser = new ResponseParser(responseString);
                if (responseParser.isFailed()) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.error_invalid_email_or_pass));
                } else {
                    JSONObject jsonObject = null;
                    try {
                        // getString throws when either key is missing; the catch below only logs
                        // that, and the counts keep their earlier text.
                        jsonObject = new JSONObject(responseString);

                        // Both counts are written only if both are non-empty; for example,
                        // WeeklyOrders "3" with MonthlyOrders "" changes neither view.
                        if (!jsonObject.getString("WeeklyOrders").isEmpty() && !jsonObject.getString("MonthlyOrders").isEmpty()) {
                            tvWeeklyShip.setText(jsonObject.getString("WeeklyOrders"));
                            tvMonthlyShip.setText(jsonObject.getString("MonthlyOrders"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks show/hide transactions so the toolbar can be redrawn through refreshToolbar.
        this.isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + this.isHidden);
        refreshToolbar();
    }

    private void initViews(View view) {


    }

    @Override
    public void refreshToolbar() {

    }


    private void stopSwipeLoader() {
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume: ");
    }

}
