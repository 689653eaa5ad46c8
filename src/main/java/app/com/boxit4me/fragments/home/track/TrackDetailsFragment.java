/*
 * Builds the tracking screen for one shipment. onCreate reads the address, tracking code, carrier
 * and an optional consolidated status list from the arguments, and onViewCreated then picks one of
 * three sources for the events. A consolidated list goes through setConsolidatedShipmentEvents.
 * Otherwise a ResultBO placed in trackingDetails, or one fetched from the tracking service by
 * getTrackDetails, colours the three-step header through setShippingStatus and is grouped into
 * rows by setShipmentEvents. Both event paths fill the shared itemsList and end in setUpRecycler,
 * which builds the adapter on its first run. Network callbacks check that the fragment is still
 * added before touching views, and an empty history ends in an alert that hands off navigation.
 */
package app.com.boxit4me.fragments.home.track;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.CarierPanelBO;
import app.com.boxit4me.fragments.home.track.items.ResultBO;
import app.com.boxit4me.fragments.home.track.items.TrackingHistoryBO;
import app.com.boxit4me.fragments.home.track.items.TrackingStatusConsolidateBO;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.DateTimeOp;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Shows one shipment's tracking as a three-step status header and a RecyclerView of event groups.
 * The data comes from a consolidated status list passed in the arguments, from a tracking answer
 * the caller puts in trackingDetails, or from a tracking request made once the view exists.
 */
public class TrackDetailsFragment extends ToolbarFragmentEvent {

    /**
     * Wraps the shipped, in-transit and delivered icons, their ticks and the connecting lines that
     * setShippingStatus colours.
     */
    @BindView(R.id.eventHeaderLayout)
    View eventHeaderLayout;

    @BindView(R.id.iv_delivered)
    ImageView ivDelivered;

    @BindView(R.id.iv_intransit)
    ImageView ivInTransit;

    @BindView(R.id.iv_tick_delivered)
    ImageView ivTickDelivered;

    @BindView(R.id.iv_tick_transit)
    ImageView ivTickTransit;

    /**
     * The shipped step is greyed by setShippingStatus with a zero-saturation colour filter instead
     * of a swapped drawable, unlike the other two steps.
     */
    @BindView(R.id.iv_shipped)
    ImageView iv_shipped;

    @BindView(R.id.iv_tick_shipped)
    ImageView iv_tick_shipped;

    /**
     * A line turns green when the step it leads to has been reached, and light grey otherwise.
     */
    @BindView(R.id.line_delivered)
    View lineDelivered;

    @BindView(R.id.line_transit)
    View lineTransit;

    /**
     * Receives a single TrackDetailsEventsAdapter, which is created on the first setUpRecycler
     * call.
     */
    @BindView(R.id.rv_track_details)
    RecyclerView recyclerView;

    @BindView(R.id.tv_destination)
    CustomTextView tvDestination;

    @BindView(R.id.tv_tracking_no)
    CustomTextView tvTrackingNo;
    private String address;
    private String carrierName;
    private Context context;
    /**
     * Sub-status from the arguments, passed to each consolidated entry's getEvents; it is an empty
     * string when the first factory was used.
     */
    private String currrentSubStatus;
    /**
     * Selects the consolidated path in onViewCreated only together with a non-null
     * trackingStatusList; it also decides whether setUpRecycler reverses the rows.
     */
    private boolean isConsolidated;
    /**
     * Rows for the adapter, one per status group. onCreate creates it only when a non-empty
     * consolidated list arrives, and setConsolidatedShipmentEvents depends on that;
     * setShipmentEvents replaces it with a fresh list on each call.
     */
    private List<TrackEventsBO> itemsList;
    /**
     * Set once in setUpRecycler. While it is set, later setUpRecycler calls skip rebuilding the
     * list.
     */
    private TrackDetailsEventsAdapter mAdapter;
    private String trackingCode;
    /**
     * Mirrors onHiddenChanged so that refreshToolbar leaves the toolbar alone while this fragment
     * is hidden.
     */
    public boolean isHidden = false;
    /**
     * Overall shipment status. A value of returned or failure makes setConsolidatedShipmentEvents
     * replace every row with a single summary row.
     */
    private String currentStatus;
    /**
     * Non-null only when the arguments carried a non-empty consolidated list.
     */
    private ArrayList<TrackingStatusConsolidateBO> trackingStatusList;

    /**
     * Bundle keys shared by the two factories and onCreate. The factories write different subsets
     * of them, and onCreate fills each missing string with an empty string.
     */
    private static final String ADDRESS = "ADDRESS";
    private static final String TRACKING_CODE = "TRACKING_CODE";
    private static final String CARRIER_NAME = "CARRIER_NAME";
    private static final String IS_CONSOLIDATED = "IS_CONSOLIDATED";
    private static final String TRACKING_STATUS_LIST = "TRACKING_STATUS_LIST";
    private static final String CURRENT_TRACKING_STATUS = "CURRENT_TRACKING_STATUS";
    private static final String CURRENT_TRACKING_SUB_STATUS = "CURRENT_TRACKING_SUB_STATUS";
    /**
     * Status words in lower case, compared against lower-cased statuses from the tracking answer;
     * several switch statements below use the same words as literals.
     */
    private static final String EVENT_PRE_TRANSIT = "pre_transit";
    private static final String EVENT_INITIALIZED = "initialized";
    private static final String EVENT_DELIVERED = "delivered";
    private static final String EVENT_TRANSIT = "transit";
    private static final String EVENT_RETURNED = "returned";
    private static final String EVENT_UNKNOWN = "unknown";
    private static final String EVENT_FAILURE = "failure";

    private String TAG = getClass().getSimpleName();
    /**
     * Optional tracking answer that a caller can set on the instance before the view is created.
     * onViewCreated uses it only when its history is non-empty; otherwise a request is made.
     */
    ResultBO trackingDetails = null;


    /**
     * Factory for a single-carrier shipment: no status list is stored and isConsolidated stays
     * false, so onViewCreated takes the trackingDetails or network path, and carrierName feeds the
     * request's carrier field.
     */
    public static TrackDetailsFragment newInstance(String address, String trackingCode, String carrierName) {
        Bundle args = new Bundle();
        args.putString(ADDRESS, address);
        args.putString(TRACKING_CODE, trackingCode);
        args.putString(CARRIER_NAME, carrierName);
        TrackDetailsFragment fragment = new TrackDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for consolidated shipments; carrierName is not stored here, so onCreate reads it as
     * empty. If the list is null or empty, onCreate leaves trackingStatusList null and
     * onViewCreated falls through to the other two sources even though isConsolidated is true.
     */
    public static TrackDetailsFragment newInstance(String address, String trackingCode, String currentStatus, String currentSubStatus, ArrayList<TrackingStatusConsolidateBO> trackingStatusList, boolean isConsolidated) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(TRACKING_STATUS_LIST, trackingStatusList);
        args.putString(ADDRESS, address);
        args.putString(TRACKING_CODE, trackingCode);
        args.putString(CURRENT_TRACKING_STATUS, currentStatus);
        args.putString(CURRENT_TRACKING_SUB_STATUS, currentSubStatus);
        args.putBoolean(IS_CONSOLIDATED, isConsolidated);
        TrackDetailsFragment fragment = new TrackDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields with empty-string defaults, so the later isEmpty and
     * equalsIgnoreCase calls get non-null values for missing string keys.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.address = getArguments().getString(ADDRESS, "");
            this.trackingCode = getArguments().getString(TRACKING_CODE, "");
            this.carrierName = getArguments().getString(CARRIER_NAME, "");
            this.currentStatus = getArguments().getString(CURRENT_TRACKING_STATUS, "");
            this.currrentSubStatus = getArguments().getString(CURRENT_TRACKING_SUB_STATUS, "");
            this.isConsolidated = getArguments().getBoolean(IS_CONSOLIDATED, false);
            ArrayList<TrackingStatusConsolidateBO> statusList = getArguments().getParcelableArrayList(TRACKING_STATUS_LIST);
            // itemsList is created here only for the consolidated path, because
            // setConsolidatedShipmentEvents appends to it without creating it. An empty list is
            // handled the same way as an absent one.
            if (statusList != null && !getArguments().getParcelableArrayList(TRACKING_STATUS_LIST).isEmpty()) {
                this.itemsList = new ArrayList<>();
                this.trackingStatusList = getArguments().getParcelableArrayList(TRACKING_STATUS_LIST);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_details, container, false);
        // Kept from the inflater. The loader, alert, request and adapter calls below all use this
        // context, including those inside network callbacks.
        this.context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView and the event builders, because all of them write to
        // bound views.
        ButterKnife.bind(this, view);
        // Reports the screen name through FirebaseHelperFun before any data is loaded.
        FirebaseHelperFun.INSTANCE.setScreenName(this.context, getLifecycleActivity(), "TrackDetails Fragment");
        initView();
        // Sources in order of preference: the consolidated list, then a handed-over answer that
        // has history, then a fresh request.
        if (this.isConsolidated && this.trackingStatusList != null) {
            setConsolidatedShipmentEvents(this.trackingStatusList);
        } else if (this.trackingDetails != null && this.trackingDetails.getTrackingHistory() != null
                && !this.trackingDetails.getTrackingHistory().isEmpty()) {
            // A tracking answer handed over by the caller shows without asking the carrier again.
            setShippingStatus(this.trackingDetails.getTrackingStatus() == null ? "" : this.trackingDetails.getTrackingStatus().getStatus());
            setShipmentEvents(this.trackingDetails.getTrackingHistory());
        } else {
            getTrackDetails();
        }
    }


    /**
     * An empty address or tracking code leaves the layout's own text in place.
     */
    private void initView() {
        if (!this.address.isEmpty()) {
            this.tvDestination.setText(this.address);
        }
        if (!this.trackingCode.isEmpty()) {
            this.tvTrackingNo.setText(this.trackingCode);
        }
    }


    /**
     * Requests the carrier panel list through RestClient and stores it in the static
     * ConstantLists.carriersPanelList, then runs checkProvideName against it. Each failure path
     * hides the loader and shows an alert, and a 401 also calls CommonAPI.getToken.
     */
    private void getCarrierPanelList() {
        RestClient.get("KSKGetCarierPanel", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A callback can arrive after the fragment is detached. The activity and isAdded
                // checks stop getString and the alert from running in that case.
                if (getLifecycleActivity() != null && isAdded()) {
                    String errorMessage = ResponseParser.getErrorMessage(statusCode);
                    Activities.hideLoader(context);
                    AlertOP.showAlert(context, getString(R.string.alert), errorMessage);
                    if (statusCode == 401) {
                        CommonAPI.getToken(context);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() != null && isAdded()) {
                    ResponseParser responseParser = new ResponseParser(responseString);
                    if (responseParser.isFailed()) {
                        Activities.hideLoader(context);
                        AlertOP.showAlert(context, getString(R.string.alert), responseParser.getStatusMessage());
                        return;
                    }
                    try {
                        JSONObject rootObj = new JSONObject(responseString);
                        CarierPanelBO carierPanelBO = new Gson().fromJson(rootObj.toString(), CarierPanelBO.class);
                        // A missing or empty panel list is handled as a failure and shows the
                        // parser's status message.
                        if (carierPanelBO == null || carierPanelBO.getCarriersPanelList() == null || carierPanelBO.getCarriersPanelList().size() <= 0) {
                            Activities.hideLoader(context);
                            AlertOP.showAlert(context, getString(R.string.alert), responseParser.getStatusMessage());
                            return;
                        }
                        ConstantLists.carriersPanelList = carierPanelBO.getCarriersPanelList();
                        checkProvideName();
                    } catch (Exception e) {
                        Activities.hideLoader(context);
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Looks for the first panel entry whose display name equals carrierName ignoring case and
     * whose service token is non-empty, then stops. The token is split on underscores and its
     * first two parts are joined again, so a_b_c gives a_b; a token with no underscore yields one
     * part and nothing is joined.
     */
    private void checkProvideName() {
        if (ConstantLists.carriersPanelList == null || ConstantLists.carriersPanelList.size() <= 0) {
            return;
        }
        for (int i = 0; i < ConstantLists.carriersPanelList.size(); i++) {
            if (this.carrierName.equalsIgnoreCase(ConstantLists.carriersPanelList.get(i).getDisplayNameC())
                    && StringValidations.isNonEmpty(ConstantLists.carriersPanelList.get(i).getServiceTokenC())) {
                String[] carierInfo = ConstantLists.carriersPanelList.get(i).getServiceTokenC().split("_");
                if (carierInfo.length > 1) {
                    String result = carierInfo[0] + "_" + carierInfo[1];
                }
                return;
            }
        }
    }


    /**
     * Posts the carrier and tracking number as a JSON body and passes the answer to
     * setShippingStatus and setShipmentEvents. The loader is shown first, and each callback branch
     * hides it again.
     */
    void getTrackDetails() {
        try {
            Activities.showLoader(context);
            Map<String, String> params = new HashMap<>();
            // A carrier name containing DHL (case-sensitive) maps to dhl_express; any other name
            // is only lower-cased, so UPS is sent as ups and an empty name as an empty value.
            if (carrierName.contains("DHL")) {
                params.put("carrier", "dhl_express");
            } else {
                params.put("carrier", carrierName.toLowerCase());
            }
            params.put("tracking_number", trackingCode);
            // The map becomes a flat JSON object with carrier and tracking_number string fields,
            // encoded as UTF-8.
            StringEntity strEntity = new StringEntity(new JSONObject(params).toString(), "UTF-8");
            // A new client is built for each request on ports 80 and 443; the timeout of 120000 ms
            // allows two minutes.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.setTimeout(120000);
            client.addHeader("Content-Type", "application/json");
            client.addHeader("Authorization", "ShippoToken YOUR_SHIPPO_API_TOKEN");
            client.post(context, "https://api.goshippo.com/tracks/", strEntity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        Activities.hideLoader(context);
                        showNoTrackInfoDialog();
                        if (statusCode == 401) {
                            CommonAPI.getToken(context);
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (getLifecycleActivity() != null && isAdded()) {
                        try {
                            // ResponseParser checks the raw body before Gson sees it. A body it
                            // marks as failed goes to the dialog without touching the header.
                            if (new ResponseParser(responseString).isFailed()) {
                                showNoTrackInfoDialog();
                                Activities.hideLoader(context);
                            } else {
                                ResultBO detailsBO = new Gson().fromJson(responseString, ResultBO.class);
                                // A missing answer or tracking status still resets the header,
                                // through the empty-status default branch that greys every step,
                                // the shipped icon included.
                                if (detailsBO == null || detailsBO.getTrackingStatus() == null) {
                                    setShippingStatus("");
                                } else {
                                    setShippingStatus(detailsBO.getTrackingStatus().getStatus());
                                }
                                // The header is already updated when the history turns out to be
                                // empty, so the dialog appears over the new header state.
                                if (detailsBO == null || detailsBO.getTrackingHistory() == null || detailsBO.getTrackingHistory().isEmpty()) {
                                    showNoTrackInfoDialog();
                                } else {
                                    TrackDetailsFragment.this.setShipmentEvents(detailsBO.getTrackingHistory());
                                }
                                Activities.hideLoader(context);
                            }
                        } catch (Exception e) {
                            Activities.hideLoader(context);
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The alert's button passes a count of 1 to Activities.goBackFragment. This dialog is shown
     * whenever there is no tracking history to list.
     */
    private void showNoTrackInfoDialog() {
        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.no_trakc_details), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Activities.goBackFragment(context, 1);
            }
        });
    }

    /**
     * Maps a status to 0, 1 or 2 with substring checks in order: a status containing unknown gives
     * 0, then transit gives 1, then deliver gives 2, and anything else gives 0. Because these are
     * substring checks, pre_transit gives 1, delivered gives 2, and a status containing both
     * transit and deliver gives 1.
     */
    int getStatusCode(String status) {
        return status.toLowerCase().contains(EVENT_UNKNOWN) ? 0
                : status.toLowerCase().contains(EVENT_TRANSIT) ? 1
                : status.toLowerCase().contains("deliver") ? 2
                : 0;
    }


    /**
     * Colours the three-step header from one status. Delivered lights the delivered and transit
     * steps, and transit lights only the transit step. Every other value, including pre_transit,
     * failure and the empty string, greys both steps. In that last group, every value except
     * initialized also greys the shipped step.
     */
    private void setShippingStatus(String status) {

        ColorMatrix matrix;
        ColorMatrixColorFilter filter;

        // Matching is done in lower case, so Delivered and DELIVERED both reach the first case.
        // Callers substitute an empty string when the answer has no status.
        switch (status.toLowerCase()) {
            case EVENT_DELIVERED:
                //box
                ivDelivered.setImageResource(R.drawable.box_open);
                lineDelivered.setBackgroundColor(getResources().getColor(R.color.green));
                ivTickDelivered.setImageResource(R.drawable.checked_circle);

                //plane
                ivInTransit.setImageResource(R.drawable.plane);
                lineTransit.setBackgroundColor(getResources().getColor(R.color.green));
                ivTickTransit.setImageResource(R.drawable.checked_circle);
                break;
            case EVENT_TRANSIT:
                //box
                ivDelivered.setImageResource(R.drawable.box_open_grey);
                lineDelivered.setBackgroundColor(getResources().getColor(R.color.grey_lightest));
                ivTickDelivered.setImageResource(R.drawable.unchecked_circle);

                //plane
                ivInTransit.setImageResource(R.drawable.plane);
                lineTransit.setBackgroundColor(getResources().getColor(R.color.green));
                ivTickTransit.setImageResource(R.drawable.checked_circle);
                break;
            default:
                if (!status.equalsIgnoreCase(EVENT_INITIALIZED)) {
                    //ship icon
                    matrix = new ColorMatrix();
                    matrix.setSaturation(0.0f);
                    filter = new ColorMatrixColorFilter(matrix);
                    iv_shipped.setColorFilter(filter);
                    iv_tick_shipped.setImageResource(R.drawable.unchecked_circle);
                }

                //box
                ivDelivered.setImageResource(R.drawable.box_open_grey);
                lineDelivered.setBackgroundColor(getResources().getColor(R.color.grey_lightest));
                ivTickDelivered.setImageResource(R.drawable.unchecked_circle);

                //plane
                ivInTransit.setImageResource(R.drawable.plane_grey);
                lineTransit.setBackgroundColor(getResources().getColor(R.color.grey_lightest));
                ivTickTransit.setImageResource(R.drawable.unchecked_circle);
                break;
        }
    }


    /**
     * Appends one row to itemsList for each of the five statuses it knows, choosing the icon by
     * status. pre_transit, unknown and any other value add nothing. itemsList must already exist
     * when this is called.
     */
    private void addItem(String status, List<TrackDateBO> trackDatesList) {
        switch (status.toLowerCase()) {
            case EVENT_DELIVERED:
                itemsList.add(new TrackEventsBO(status, R.drawable.tickcircle_big, trackDatesList));
                break;
            case "transit":
                itemsList.add(new TrackEventsBO(status, R.drawable.in_transit, trackDatesList));
                break;
            case "initialized":
                itemsList.add(new TrackEventsBO(status, R.drawable.initialized, trackDatesList));
                break;
            case "failure":
                itemsList.add(new TrackEventsBO(status, R.drawable.truck_failure, trackDatesList));
                break;
            case "returned":
                itemsList.add(new TrackEventsBO(status, R.drawable.truck_return, trackDatesList));
                break;
        }
    }

    /**
     * Groups a flat tracking history into rows. Events are put into buckets by status, each bucket
     * is sorted newest first and split into day groups, and each non-empty bucket becomes one
     * TrackEventsBO. Buckets are appended in the order pre-transit, unknown, initialized, transit,
     * returned, failure, delivered. Each bucket has its own try, so an exception in one bucket
     * does not drop the others.
     */
    private void setShipmentEvents(List<TrackingHistoryBO> trackingHistory) {
        this.itemsList = new ArrayList();
        List<TrackingHistoryBO> preTransitList = new ArrayList<>();
        List<TrackingHistoryBO> initializedList = new ArrayList<>();
        List<TrackingHistoryBO> deliveredList = new ArrayList<>();
        List<TrackingHistoryBO> failureList = new ArrayList<>();
        List<TrackingHistoryBO> returnedList = new ArrayList<>();
        List<TrackingHistoryBO> transitList = new ArrayList<>();
        List<TrackingHistoryBO> unknownList = new ArrayList<>();
        TrackDateBO trackDateBO = new TrackDateBO();
        List<TrackDescriptionBO> trackDescriptionList = new ArrayList<>();
        // Statuses are matched in lower case, and a status outside the seven known values does not
        // appear in any row.
        for (int i = 0; i < trackingHistory.size(); i++) {
            switch (trackingHistory.get(i).getStatus().toLowerCase()) {
                case "initialized":
                    initializedList.add(trackingHistory.get(i));
                    break;
                case "pre_transit":
                    preTransitList.add(trackingHistory.get(i));
                    break;
                case "returned":
                    returnedList.add(trackingHistory.get(i));
                    break;
                case "transit":
                    transitList.add(trackingHistory.get(i));
                    break;
                case "failure":
                    failureList.add(trackingHistory.get(i));
                    break;
                case "delivered":
                    deliveredList.add(trackingHistory.get(i));
                    break;
                case "unknown":
                    unknownList.add(trackingHistory.get(i));
                    break;
            }
        }
        if (preTransitList.size() > 0) {
            try {
                // Sorts newest first, because the comparator compares date2 with date1. The
                // pattern quotes Z, so the trailing Z is matched as a plain character. If either
                // date fails to parse, the pair compares as equal.
                Collections.sort(preTransitList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f.parse(o1.getStatusDate());
                            date2 = f.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                // Consecutive events whose formatted day equals prevEventDate join the group
                // already open; a new day opens a new TrackDateBO. Sorting keeps each day's events
                // adjacent, so events at 10:00 and 08:00 on one day plus 15:00 on the day before
                // give two groups: the first with two entries, the second with one.
                List<TrackDateBO> trackDates = new ArrayList<>();
                String prevEventDate = "";
                int i2 = 0;
                while (true) {
                    if (i2 >= preTransitList.size()) {
                        break;
                    }
                    TrackDateBO trackDateBO2 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO2 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList2 = new ArrayList<>();
                    String date = DateTimeOp.oneFormatToAnother(preTransitList.get(i2).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    // Same day: the description and time are appended to every group carrying that
                    // date, which in sorted input is the most recent group.
                    if (prevEventDate.equalsIgnoreCase(date)) {
                        trackDescriptionBO2.setDescription(preTransitList.get(i2).getStatusDetails());
                        trackDescriptionBO2.setTime(DateTimeOp.oneFormatToAnother(preTransitList.get(i2).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        for (int j = 0; j < trackDates.size(); j++) {
                            if (trackDates.get(j).getDate().equalsIgnoreCase(date)) {
                                trackDates.get(j).getTrackDescDetails().add(trackDescriptionBO2);
                            }
                        }
                        trackDescriptionBO2.setDescription(preTransitList.get(i2).getStatusDetails());
                        trackDescList2.add(trackDescriptionBO2);
                        trackDateBO2.setTrackDescDetails(trackDescList2);
                        prevEventDate = date;
                        i2++;
                    } else {
                        trackDateBO2.setDate(date);
                        trackDescriptionBO2.setDescription(preTransitList.get(i2).getStatusDetails());
                        trackDescriptionBO2.setTime(DateTimeOp.oneFormatToAnother(preTransitList.get(i2).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList2.add(trackDescriptionBO2);
                        trackDateBO2.setTrackDescDetails(trackDescList2);
                        trackDates.add(trackDateBO2);
                        prevEventDate = date;
                        i2++;
                    }
                }
                // The row title swaps the underscore for a hyphen, so pre_transit is shown as
                // pre-transit. The first element supplies the title, because every element in the
                // bucket has this status apart from letter case.
                this.itemsList.add(new TrackEventsBO(preTransitList.get(0).getStatus().replace("_", "-"), R.drawable.initialized, trackDates));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        if (unknownList.size() > 0) {
            try {
                Collections.sort(unknownList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f.parse(o1.getStatusDate());
                            date2 = f.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                List<TrackDateBO> trackDates2 = new ArrayList<>();
                String prevEventDate2 = "";
                int i3 = 0;
                while (true) {
                    if (i3 >= unknownList.size()) {
                        break;
                    }
                    TrackDateBO trackDateBO3 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO3 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList3 = new ArrayList<>();
                    String date2 = DateTimeOp.oneFormatToAnother(unknownList.get(i3).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    if (prevEventDate2.equalsIgnoreCase(date2)) {
                        trackDescriptionBO3.setDescription(unknownList.get(i3).getStatusDetails());
                        trackDescriptionBO3.setTime(DateTimeOp.oneFormatToAnother(unknownList.get(i3).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        int j3 = 0;
                        while (true) {
                            if (j3 >= trackDates2.size()) {
                                break;
                            }
                            if (trackDates2.get(j3).getDate().equalsIgnoreCase(date2)) {
                                trackDates2.get(j3).getTrackDescDetails().add(trackDescriptionBO3);
                            }
                            j3++;
                        }
                        trackDescriptionBO3.setDescription(unknownList.get(i3).getStatusDetails());
                        trackDescList3.add(trackDescriptionBO3);
                        trackDateBO3.setTrackDescDetails(trackDescList3);
                        prevEventDate2 = date2;
                        i3++;
                    } else {
                        trackDateBO3.setDate(date2);
                        trackDescriptionBO3.setDescription(unknownList.get(i3).getStatusDetails());
                        trackDescriptionBO3.setTime(DateTimeOp.oneFormatToAnother(unknownList.get(i3).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList3.add(trackDescriptionBO3);
                        trackDateBO3.setTrackDescDetails(trackDescList3);
                        trackDates2.add(trackDateBO3);
                        prevEventDate2 = date2;
                        i3++;
                    }
                }
                // Unknown events are grouped the same way and use the initialized icon, with their
                // status text shown unchanged.
                this.itemsList.add(new TrackEventsBO(unknownList.get(0).getStatus(), R.drawable.initialized, trackDates2));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        if (initializedList.size() > 0) {
            try {
                Collections.sort(initializedList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f.parse(o1.getStatusDate());
                            date2 = f.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                List<TrackDateBO> trackDates3 = new ArrayList<>();
                String prevEventDate3 = "";
                // Same day grouping as the pre-transit bucket: a matching day appends to the open
                // group; otherwise a new group starts and prevEventDate3 moves to the new day.
                for (int i4 = 0; i4 < initializedList.size(); i4++) {
                    TrackDateBO trackDateBO4 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO4 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList4 = new ArrayList<>();
                    String date3 = DateTimeOp.oneFormatToAnother(initializedList.get(i4).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    if (prevEventDate3.equalsIgnoreCase(date3)) {
                        trackDescriptionBO4.setDescription(initializedList.get(i4).getStatusDetails());
                        trackDescriptionBO4.setTime(DateTimeOp.oneFormatToAnother(initializedList.get(i4).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        for (int j4 = 0; j4 < trackDates3.size(); j4++) {
                            if (trackDates3.get(j4).getDate().equalsIgnoreCase(date3)) {
                                trackDates3.get(j4).getTrackDescDetails().add(trackDescriptionBO4);
                            }
                        }
                    } else {
                        trackDateBO4.setDate(date3);
                        trackDescriptionBO4.setDescription(initializedList.get(i4).getStatusDetails());
                        trackDescriptionBO4.setTime(DateTimeOp.oneFormatToAnother(initializedList.get(i4).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList4.add(trackDescriptionBO4);
                        trackDateBO4.setTrackDescDetails(trackDescList4);
                        trackDates3.add(trackDateBO4);
                        prevEventDate3 = date3;
                    }
                }
                // This initialized row uses the in-transit icon, while the pre-transit and unknown
                // rows use the initialized icon.
                this.itemsList.add(new TrackEventsBO(initializedList.get(0).getStatus(), R.drawable.in_transit, trackDates3));
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        if (transitList.size() > 0) {
            try {
                Collections.sort(transitList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f2.parse(o1.getStatusDate());
                            date2 = f2.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                List<TrackDateBO> trackDates4 = new ArrayList<>();
                String prevEventDate4 = "";
                for (int i5 = 0; i5 < transitList.size(); i5++) {
                    TrackDateBO trackDateBO5 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO5 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList5 = new ArrayList<>();
                    String date4 = DateTimeOp.oneFormatToAnother(transitList.get(i5).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    if (prevEventDate4.equalsIgnoreCase(date4)) {
                        trackDescriptionBO5.setDescription(transitList.get(i5).getStatusDetails());
                        trackDescriptionBO5.setTime(DateTimeOp.oneFormatToAnother(transitList.get(i5).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        for (int j5 = 0; j5 < trackDates4.size(); j5++) {
                            if (trackDates4.get(j5).getDate().equalsIgnoreCase(date4)) {
                                trackDates4.get(j5).getTrackDescDetails().add(trackDescriptionBO5);
                            }
                        }
                    } else {
                        trackDateBO5.setDate(date4);
                        trackDescriptionBO5.setDescription(transitList.get(i5).getStatusDetails());
                        trackDescriptionBO5.setTime(DateTimeOp.oneFormatToAnother(transitList.get(i5).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList5.add(trackDescriptionBO5);
                        trackDateBO5.setTrackDescDetails(trackDescList5);
                        trackDates4.add(trackDateBO5);
                        prevEventDate4 = date4;
                    }
                }
                // Transit rows use the same in-transit icon as the initialized row; the status
                // text comes from the newest transit event.
                this.itemsList.add(new TrackEventsBO(transitList.get(0).getStatus(), R.drawable.in_transit, trackDates4));
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
        if (returnedList.size() > 0) {
            try {
                Collections.sort(returnedList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f2.parse(o1.getStatusDate());
                            date2 = f2.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                List<TrackDateBO> trackDates5 = new ArrayList<>();
                String prevEventDate5 = "";
                // entries merged into earlier dates so far, plus one; i6 - k is the last date group
                int k = 1;
                for (int i6 = 0; i6 < returnedList.size(); i6++) {
                    TrackDateBO trackDateBO6 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO6 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList6 = new ArrayList<>();
                    String date5 = DateTimeOp.oneFormatToAnother(returnedList.get(i6).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    // A day that differs from the previous one opens a new group at the end of
                    // trackDates5 and becomes the new prevEventDate5.
                    if (prevEventDate5 == null || !prevEventDate5.equalsIgnoreCase(date5)) {
                        trackDateBO6.setDate(date5);
                        trackDescriptionBO6.setDescription(returnedList.get(i6).getStatusDetails());
                        trackDescriptionBO6.setTime(DateTimeOp.oneFormatToAnother(returnedList.get(i6).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList6.add(trackDescriptionBO6);
                        trackDateBO6.setTrackDescDetails(trackDescList6);
                        trackDates5.add(trackDateBO6);
                        prevEventDate5 = date5;
                    } else {
                        trackDescriptionBO6.setDescription(returnedList.get(i6).getStatusDetails());
                        if (returnedList.get(i6).getStatusDate() != null) {
                            trackDescriptionBO6.setTime(DateTimeOp.oneFormatToAnother(returnedList.get(i6).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        }
                        // Worked example with days A, A, B, B: i6=0 opens group 0; i6=1 adds to
                        // index 1-1=0 and k becomes 2; i6=2 opens group 1; i6=3 adds to index
                        // 3-2=1, the most recent group.
                        trackDates5.get(i6 - k).getTrackDescDetails().add(trackDescriptionBO6);
                        prevEventDate5 = date5;
                        k++;
                    }
                }
                this.itemsList.add(new TrackEventsBO(returnedList.get(0).getStatus(), R.drawable.truck_return, trackDates5));
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        }
        if (failureList.size() > 0) {
            try {
                Collections.sort(failureList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f2.parse(o1.getStatusDate());
                            date2 = f2.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                List<TrackDateBO> trackDates6 = new ArrayList<>();
                String prevEventDate6 = "";
                // Counts merged entries plus one, as k does for returned events, so i7 - k2
                // indexes the most recent day group.
                int k2 = 1;
                for (int i7 = 0; i7 < failureList.size(); i7++) {
                    TrackDateBO trackDateBO7 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO7 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList7 = new ArrayList<>();
                    String date6 = DateTimeOp.oneFormatToAnother(failureList.get(i7).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    if (prevEventDate6 == null || !prevEventDate6.equalsIgnoreCase(date6)) {
                        trackDateBO7.setDate(date6);
                        trackDescriptionBO7.setDescription(failureList.get(i7).getStatusDetails());
                        trackDescriptionBO7.setTime(DateTimeOp.oneFormatToAnother(failureList.get(i7).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList7.add(trackDescriptionBO7);
                        trackDateBO7.setTrackDescDetails(trackDescList7);
                        trackDates6.add(trackDateBO7);
                        prevEventDate6 = date6;
                    } else {
                        trackDescriptionBO7.setDescription(failureList.get(i7).getStatusDetails());
                        trackDescriptionBO7.setTime(DateTimeOp.oneFormatToAnother(failureList.get(i7).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDates6.get(i7 - k2).getTrackDescDetails().add(trackDescriptionBO7);
                        prevEventDate6 = date6;
                        k2++;
                    }
                }
                // Failure rows use the truck_failure icon, matching the failure case in addItem.
                this.itemsList.add(new TrackEventsBO(failureList.get(0).getStatus(), R.drawable.truck_failure, trackDates6));
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        }
        if (deliveredList.size() > 0) {
            try {
                Collections.sort(deliveredList, new Comparator<TrackingHistoryBO>() {
                    public int compare(TrackingHistoryBO o1, TrackingHistoryBO o2) {
                        DateFormat f2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = f2.parse(o1.getStatusDate());
                            date2 = f2.parse(o2.getStatusDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null || date2 == null) {
                            return 0;
                        }
                        return date2.compareTo(date1);
                    }
                });
                List<TrackDateBO> trackDates7 = new ArrayList<>();
                String prevEventDate7 = "";
                int i8 = 0;
                // k3 plays the same part as k: i8 - k3 points at the most recent day group as long
                // as each day's events are adjacent.
                int k3 = 1;
                while (i8 < deliveredList.size()) {
                    TrackDateBO trackDateBO8 = new TrackDateBO();
                    TrackDescriptionBO trackDescriptionBO8 = new TrackDescriptionBO();
                    ArrayList<TrackDescriptionBO> trackDescList8 = new ArrayList<>();
                    String date7 = DateTimeOp.oneFormatToAnother(deliveredList.get(i8).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE, MMM dd, yyyy");
                    if (prevEventDate7.equalsIgnoreCase(date7)) {
                        trackDescriptionBO8.setDescription(deliveredList.get(i8).getStatusDetails());
                        trackDescriptionBO8.setTime(DateTimeOp.oneFormatToAnother(deliveredList.get(i8).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDates7.get(i8 - k3).getTrackDescDetails().add(trackDescriptionBO8);
                        prevEventDate7 = date7;
                        k3++;
                    } else {
                        trackDateBO8.setDate(date7);
                        trackDescriptionBO8.setDescription(deliveredList.get(i8).getStatusDetails());
                        trackDescriptionBO8.setTime(DateTimeOp.oneFormatToAnother(deliveredList.get(i8).getStatusDate(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                        trackDescList8.add(trackDescriptionBO8);
                        trackDateBO8.setTrackDescDetails(trackDescList8);
                        trackDates7.add(trackDateBO8);
                        prevEventDate7 = date7;
                    }
                    i8++;
                }
                // The delivered row is appended last, with the same tickcircle_big icon that
                // addItem uses for delivered.
                this.itemsList.add(new TrackEventsBO(deliveredList.get(0).getStatus(), R.drawable.tickcircle_big, trackDates7));
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
        // This reverse puts delivered first and pre-transit last. On its first run, setUpRecycler
        // reverses again for non-consolidated screens, so the adapter then receives the append
        // order from pre-transit to delivered.
        Collections.reverse(this.itemsList);

        setUpRecycler(this.itemsList);
    }


    /**
     * Builds one row per consolidated status in the order given, using each entry's own getEvents
     * for the day groups. The disable flag starts false and, after each row is added, takes the
     * validateStatus value of that entry, so the first row is never disabled. Rows are appended to
     * the itemsList created in onCreate.
     */
    private void setConsolidatedShipmentEvents(ArrayList<TrackingStatusConsolidateBO> trackingStatusConsolidateList) {
        // The three-step header is hidden for consolidated shipments.
        this.eventHeaderLayout.setVisibility(View.GONE);
        boolean disableEvent = false;
        for (int i = 0; i < trackingStatusConsolidateList.size(); i++) {
            TrackingStatusConsolidateBO currentConsolidateBO = trackingStatusConsolidateList.get(i);
            String currentTrackingStatus = currentConsolidateBO.getTrackingStatus();
            TrackEventsBO eventsBO = new TrackEventsBO();
            // 65535 means no match and leads to the default branch; the other numbers only select
            // a case. The returned case and unmatched statuses both use the initialized icon, and
            // code 1 is never assigned.
            char c = 65535;
            switch (currentTrackingStatus.toLowerCase()) {
                case "delivered":
                    c = 3;
                    break;
                case "failure":
                    c = 4;
                    break;
                case "initialized":
                    c = 0;
                    break;
                case "returned":
                    c = 5;
                    break;
                case "transit":
                    c = 2;
                    break;
            }
            switch (c) {
                case 0:
                    TrackEventsBO eventsBO2 = new TrackEventsBO(currentTrackingStatus, R.drawable.initialized, currentConsolidateBO.getEvents(disableEvent, this.currrentSubStatus));
                    eventsBO2.setDisableEvent(disableEvent);
                    this.itemsList.add(eventsBO2);
                    break;
                case 2:
                    TrackEventsBO eventsBO3 = new TrackEventsBO(currentTrackingStatus, R.drawable.in_transit, currentConsolidateBO.getEvents(disableEvent, this.currrentSubStatus));
                    eventsBO3.setDisableEvent(disableEvent);
                    this.itemsList.add(eventsBO3);
                    break;
                case 3:
                    TrackEventsBO eventsBO4 = new TrackEventsBO(currentTrackingStatus, R.drawable.tickcircle_big, currentConsolidateBO.getEvents(disableEvent, this.currrentSubStatus));
                    eventsBO4.setDisableEvent(disableEvent);
                    this.itemsList.add(eventsBO4);
                    break;
                case 4:
                    TrackEventsBO eventsBO5 = new TrackEventsBO(currentTrackingStatus, R.drawable.truck_failure, currentConsolidateBO.getEvents(disableEvent, this.currrentSubStatus));
                    eventsBO5.setDisableEvent(disableEvent);
                    this.itemsList.add(eventsBO5);
                    break;
                case 5:
                    TrackEventsBO eventsBO6 = new TrackEventsBO(currentTrackingStatus, R.drawable.initialized, currentConsolidateBO.getEvents(disableEvent, this.currrentSubStatus));
                    eventsBO6.setDisableEvent(disableEvent);
                    this.itemsList.add(eventsBO6);
                    break;
                default:
                    TrackEventsBO eventsBO7 = new TrackEventsBO(currentTrackingStatus, R.drawable.initialized, currentConsolidateBO.getEvents(disableEvent, this.currrentSubStatus));
                    eventsBO7.setDisableEvent(disableEvent);
                    this.itemsList.add(eventsBO7);
                    break;
            }
            // Set after the row is added, so the validateStatus result of entry i decides whether
            // entry i+1 is shown disabled.
            disableEvent = currentConsolidateBO.validateStatus();
        }
        // When the overall status is returned or failure, every per-status row is dropped and one
        // row is left: a single date group with one empty description, the initialized icon for
        // returned or truck_failure for failure, and the disable flag left by the last entry's
        // validateStatus.
        if (this.currentStatus.equalsIgnoreCase(EVENT_RETURNED) || this.currentStatus.equalsIgnoreCase(EVENT_FAILURE)) {
            this.itemsList.clear();
            List<TrackDateBO> trackDateList = new ArrayList<>();
            List<TrackDescriptionBO> trackDescriptionList = new ArrayList<>();
            TrackDescriptionBO trackDescriptionBO = new TrackDescriptionBO();
            trackDescriptionBO.setDescription("", false);
            trackDescriptionList.add(trackDescriptionBO);
            TrackDateBO trackDateBO = new TrackDateBO();
            trackDateBO.setTrackDescDetails(trackDescriptionList);
            trackDateList.add(trackDateBO);
            TrackEventsBO trackEventsBO = new TrackEventsBO(this.currentStatus, this.currentStatus.equalsIgnoreCase(EVENT_RETURNED) ? R.drawable.initialized : R.drawable.truck_failure, trackDateList);
            trackEventsBO.setDisableEvent(disableEvent);
            this.itemsList.add(trackEventsBO);
        }
        setUpRecycler(this.itemsList);
    }


    /**
     * On its first call it configures the list and creates the adapter. Once an adapter is
     * attached, later calls only call setLoaded on it and return, without passing it the list
     * given here.
     */
    private void setUpRecycler(List<TrackEventsBO> trackEventList) {
        if (this.mAdapter != null && this.recyclerView.getAdapter() != null) {
            this.mAdapter.setLoaded();
            return;
        }
        this.recyclerView.setNestedScrollingEnabled(false);
        // Non-consolidated rows arrive already reversed by setShipmentEvents, and reversing the
        // same list again restores the append order. Consolidated rows keep the order of the
        // status list.
        if (!this.isConsolidated) {
            Collections.reverse(trackEventList);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the recycler view along with the rows and the context.
        TrackDetailsEventsAdapter trackDetailsEventsAdapter = new TrackDetailsEventsAdapter(trackEventList, this.context, this.recyclerView);
        this.mAdapter = trackDetailsEventsAdapter;
        this.recyclerView.setAdapter(trackDetailsEventsAdapter);
    }


    private void loadRecyclerViewData() {
    }

    /**
     * Fragment show and hide transactions report here. Storing the flag first lets refreshToolbar
     * see the new state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        refreshToolbar();
    }

    /**
     * Draws the dark toolbar titled with the track string, an empty second text, the arguments 0
     * and null, and a one-element menu array holding null. Nothing is drawn while the fragment is
     * hidden.
     */
    @Override
    public void refreshToolbar() {
        if (!this.isHidden) {
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.track), "", ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{(MenuItem) null});
        }
    }
}
