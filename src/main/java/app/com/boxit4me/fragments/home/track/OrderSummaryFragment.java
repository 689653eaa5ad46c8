/*
 * Shows the details of one order passed in as JSON, fills its text fields and image pager, and
 * lets the user ask for the order's tracking history. onCreate turns the "OrderStatus" argument
 * into the OrdersList held in orderDetails. onViewCreated binds the views and then calls setData
 * and setUpPager, which both read that object. The Track button sends the order's carrier and
 * tracking number to a remote service and, when the answer is usable, adds a TrackDetailsFragment.
 * The toolbar title is set only while the fragment is not hidden.
 */
package app.com.boxit4me.fragments.home.track;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.home.mypackages.adapter.PackageImageViewPager;
import app.com.boxit4me.fragments.home.mypackages.adapter.PagerPackageImagesAdapter;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderItem;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrderMain;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.OrdersList;
import app.com.boxit4me.fragments.home.track.items.TrackingDetailsBO;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.augustopicciani.drawablepageindicator.widget.DrawablePagerIndicator;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrderSummaryFragment extends ToolbarFragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_order_id)
    CustomTextView tvOrderID;
    @BindView(R.id.tv_tracking_id)
    CustomTextView tvTrackingID;
    @BindView(R.id.tv_date)
    CustomTextView tvDate;
    @BindView(R.id.tv_status)
    CustomTextView tvStatus;
    @BindView(R.id.tv_weight)
    CustomTextView tvWeight;
    @BindView(R.id.tv_total_value)
    CustomTextView tvTotalValue;
    @BindView(R.id.tv_name)
    CustomTextView tvName;
    @BindView(R.id.tv_address)
    CustomTextView tvAddress;
    @BindView(R.id.tv_contact)
    CustomTextView tvContact;
    @BindView(R.id.tv_shipping_package)
    CustomTextView tvShippinhPackage;
    @BindView(R.id.tv_quantity)
    CustomTextView tvQuantity;
    @BindView(R.id.view_indicator)
    DrawablePagerIndicator viewIndicator;

    /**
     * Taken from the inflater in onCreateView and used for the loader, alerts, the pager adapter
     * and the tracking callbacks.
     */
    private Context context;

    private String TAG = getClass().getSimpleName();
    /**
     * Kept in step by onHiddenChanged; refreshToolbar does nothing while it is true.
     */
    private boolean isHidden = false;
    /**
     * Null when no "OrderStatus" argument is supplied; setData, setUpPager, showImageDialog and
     * getTrackingDetails each check it for null first.
     */
    OrdersList orderDetails = null;


    /**
     * The bundle becomes the fragment's arguments as it is; onCreate reads the order JSON from it
     * under "OrderStatus".
     */
    public static OrderSummaryFragment newInstance(Bundle extra) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson maps the JSON string onto OrdersList. Without the key, orderDetails stays null and
        // setData writes nothing.
        if (getArguments() != null && getArguments().containsKey("OrderStatus")) {
            String strJson = getArguments().getString("OrderStatus");
            orderDetails = new Gson().fromJson(strJson, OrdersList.class);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_summary, container, false);
        context = inflater.getContext();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "OrderSummary Fragment");

        // Binding must come before initViews, because setData and setUpPager write to the bound
        // fields, which are null until then.
        ButterKnife.bind(this, view);
        initViews(view);
        Log.i(TAG, "onViewCreated: ");
    }

    private void initViews(View view) {
        setData();
        setUpPager();
    }


    private void setData() {
        // The saved profile supplies the name and phone shown with the order; when it is null,
        // those two fields are left unset.
        ProfileDetailBO detailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);

        if (orderDetails != null && orderDetails.getOrderMain() != null) {
            OrderMain orderMain = orderDetails.getOrderMain();
            tvOrderID.setText(orderMain.getOrderNumber());
            tvTrackingID.setText(orderMain.getTrackingCodeC());
            // Adds each item's weight once, without multiplying by its quantity. Example: items
            // weighing 1.5 (quantity 2) and 0.5 (quantity 1) give 2.0.
            Double totalWeight = 0.0;
            if (orderDetails.getOrderItems() != null) {
                OrderItem item;
                String productTypeLabel;
                for (int i = 0; i < orderDetails.getOrderItems().size(); i++) {
                    item = orderDetails.getOrderItems().get(i);
                    productTypeLabel = item.getQuantityC() + " " + item.getItemNameC();

                    // Each pass appends one item's label on its own line, e.g. "2 Shoes" plus a
                    // newline, so every item of the order is listed.
                    tvShippinhPackage.append(String.format("%s\n", productTypeLabel));
                    totalWeight = totalWeight + item.getWeightC();
                }

            }
            tvDate.setText(orderDetails.getOrderMain().getEffectiveDate());
            tvStatus.setText(orderDetails.getOrderMain().getOrderStatusC());
            tvWeight.setText(String.valueOf(totalWeight));
            tvTotalValue.setText(String.valueOf(orderDetails.getOrderMain().getorderTotalC()));

            if (detailBO != null) {
                tvName.setText(detailBO.getProfileResponse().getCurrentAccount().getName());
                tvContact.setText(detailBO.getProfileResponse().getCurrentAccount().getPhone());
            }
            tvAddress.setText(orderDetails.getOrderMain().getDeliveryAddressC());
            // The quantity shown is the number of order items, not the sum of their quantities:
            // the two items above show 2, and a null item list shows 0.
            tvQuantity.setText(String.valueOf(orderDetails.getOrderItems() != null ? orderDetails.getOrderItems().size() : 0));
        }
    }
    private void setUpData() {

    }

    /**
     * The pager is set up only when the order has at least one image; with none, viewPager gets no
     * adapter and the indicator is not linked.
     */
    private void setUpPager() {
        if(orderDetails!=null && orderDetails.getOrderImages()!=null && orderDetails.getOrderImages().size()>0) {

            PagerPackageImagesAdapter pagerAdapter = new PagerPackageImagesAdapter(context, orderDetails.getOrderImages());
            viewPager.setAdapter(pagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Tapping an image opens the full-screen viewer at the tapped position.
            pagerAdapter.addListener(new PagerPackageImagesAdapter.ImageClickListener() {
                @Override
                public void onClickImage(int position) {
                    showImageDialog(position);
                }
            });
            // The page indicator is attached only when there are two or more images; with a single
            // image it is never linked to the pager.
            if (orderDetails.getOrderImages().size() > 1) {
            viewIndicator.setViewPager(viewPager);

            }
        }
    }

    /**
     * Opens a full-screen dialog pager over the order's images, starting at pos.
     */
    public void showImageDialog(int pos){
        if(orderDetails!=null && orderDetails.getOrderImages()!=null) {
            PackageImageViewPager dialogFragment = PackageImageViewPager.newInstance(pos, orderDetails.getOrderImages());
            dialogFragment.setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // Any exception thrown by show is logged and not rethrown, so a failed show leaves the
            // screen as it was.
            try {
                dialogFragment.show(getFragmentManager(), "MyDialogFragment");
            } catch (Exception e) {
                Log.e(TAG, "showImageDialog: " + e.getLocalizedMessage());

            }
        }
    }

    @OnClick(R.id.btn_track)
    public void onTrackClicked() {
        getTrackingDetails();
    }

    /**
     * Sends this order's carrier and tracking number, and shows the answer in TrackDetailsFragment.
     * The loader shown here is hidden in both callbacks, but only while the fragment is still
     * attached.
     */
    private void getTrackingDetails() {
        // Without an order header there is no carrier or tracking number to send, so no loader is
        // shown and no request is made.
        if (orderDetails == null || orderDetails.getOrderMain() == null) {
            return;
        }
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        params.put("Carrier", orderDetails.getOrderMain().getServiceProvider());
        params.put("TrackingNumber", orderDetails.getOrderMain().getTrackingCodeC());
        RestClient.getWithAbsoluteUrl("https://www.parcel-forwarder.example/SF/GetTracking", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                Activities.hideLoader(context);
                // The alert text depends only on the HTTP status code, not on the response body.
                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, getString(R.string.alert), errorMessage);
                // A 401 status also calls CommonAPI.getToken, after the alert is shown.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) {
                    return;
                }
                Log.e(TAG, "onSuccess: " + statusCode);
                Activities.hideLoader(context);
                ResponseParser response = new ResponseParser(responseString);
                // An answer without a result shows a toast. Parse errors are printed and otherwise
                // ignored.
                if (response.isFailed()) {
                    AlertOP.showAlert(context, null, "No Tracking record found");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The response is parsed twice: the JSONObject step throws on malformed
                        // text before Gson runs, and the catch below takes that exception.
                        TrackingDetailsBO detailsBO=new Gson().fromJson(jsonObject.toString(),TrackingDetailsBO.class);
                        if(detailsBO==null || detailsBO.getResult()==null){
                            Toast.makeText(context,"No Tracking record found",Toast.LENGTH_LONG).show();
                        } else {
                            // The address shown on screen, the tracking number and the carrier go
                            // to the new fragment, and the tracking result is assigned to its
                            // field before it is added.
                            TrackDetailsFragment trackDetails = TrackDetailsFragment.newInstance(tvAddress.getText().toString(),
                                    orderDetails.getOrderMain().getTrackingCodeC(), orderDetails.getOrderMain().getServiceProvider());
                            trackDetails.trackingDetails = detailsBO.getResult();
                            Activities.addNewFragment(context, trackDetails);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The state is stored before refreshToolbar runs, because refreshToolbar reads isHidden to
        // decide whether to redraw.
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
        // The toolbar gets an array with one null entry as its menu items.
        MenuItem[] menuItems = new MenuItem[]{null};
        // Skipped while hidden, so a hidden instance leaves the toolbar untouched.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.order_summary1), null, ToolbarOp.Theme.Dark, 0, null, menuItems);
        }
    }
}
