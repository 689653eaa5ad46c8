/*
 * Edits a user's shipping preferences and either saves them as account settings or uses them to
 * create an order for an incoming shipment passed in at creation. onViewCreated binds the views,
 * orders the on/off switch labels for the language, reads the cached profile and then calls
 * loadAccountSettings; when that request succeeds, the controls are wired and setUpData maps each
 * stored setting onto flags and button colours. The flags, the mSettingNo* numbers and the mIndex*
 * strings are shared state: the select* and on* handlers write them and attemptUpdateSettings or
 * attemptAddPackage reads them back. Work done after a network call first checks that the fragment
 * is still attached.
 */
package app.com.boxit4me.fragments.home.accountsettings.shippingpreferences;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.activities.signup.ChooseSubscriptionActivity;
import app.com.boxit4me.fragments.addressbook.AddressBookFragment;
import app.com.boxit4me.fragments.addressbook.AddressDetailFragment;
import app.com.boxit4me.fragments.addressbook.items.AddressDetails;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingService;
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsListBO;
import app.com.boxit4me.fragments.home.accountsettings.SaveSettingsBO;
import app.com.boxit4me.fragments.home.accountsettings.ShippingPrefBO;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.IncomingShipingFragment;
import app.com.boxit4me.fragments.home.mypackages.items.IncomingShipmentBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.CarierPanelBO;
import app.com.boxit4me.interfaces.WebListener;
import app.com.boxit4me.items.LoginBO.Details.UserInfo;
import app.com.boxit4me.items.profileBO.CurrentAccount;
import app.com.boxit4me.items.profileBO.ProfileDetailBO;
import app.com.boxit4me.loopj.CommonAPI;
import app.com.boxit4me.loopj.ResponseParser;
import app.com.boxit4me.loopj.RestClient;
import app.com.boxit4me.utils.AlertOP;
import app.com.boxit4me.utils.CalculationsUtil;
import app.com.boxit4me.utils.ConstantLists;
import app.com.boxit4me.utils.KeyboardOp;
import app.com.boxit4me.utils.RecyclerItemClickListener;
import app.com.boxit4me.utils.SpaceItemDecoration;
import app.com.boxit4me.utils.StringValidations;
import app.com.boxit4me.utils.Utils;
import app.com.boxit4me.utils.customviews.CustomTextView;
import app.com.boxit4me.utils.customviews.widgets.CustomButton;
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs;
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference;
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Implements OnDateSetListener because the date picker dialogs opened in selectToDate and
 * selectFromDate pass this fragment as their callback, so every chosen date arrives in onDateSet.
 */
public class ShippingPrefFragment extends
        ToolbarFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument bundle keys; newInstance writes HIDE_BOTTOM_BAR and INCOMING_SHIPMENT_BO and
     * onViewCreated reads them back with the same strings.
     */
    private static String HIDE_BOTTOM_BAR = "hideBottomBar";
    private static String INCOMING_SHIPMENT_BO = "INCOMING_SHIPMENT_BO";
    private static String EASY_SHIP = "EASY_SHIP";
    private static String PREMIUM_ACCOUNT = "PREMIUM_ACCOUNT";


    /**
     * Server tokens for the preferred shipping method, indexed in step with shippingPrefList:
     * setShippingPrefOptions adds Economy at 0 and Express at 1, so a tap at position p saves
     * shippingMethods[p], and a loaded token is matched back to the same index.
     */
    private final String[] shippingMethods = {"Economy", "Express"};
    @BindView(R.id.rvShippingMethod)
    RecyclerView rvShippingMethod;
    /**
     * Selection flags for the option buttons; the click handlers toggle them, the select* methods
     * keep discard shoe box and original box mutually exclusive, and attemptUpdateSettings
     * rebuilds the saved comma lists from them.
     */
    boolean isDiscardShoe = false, isFragileSticker = false, isOriginalBox = false,
            isExtraPackingMaterial = false, isGiftWrapping = false, IS_ONCE_MONTH = false;
    /**
     * Built once by setShippingPrefOptions with two entries; each entry's checked flag is what the
     * recycler adapter draws as the selected shipping method.
     */
    List<ShippingPreferenceBO> shippingPrefList = new ArrayList<>();
    @BindView(R.id.cv_default_shipping_address)
    CardView cvDefaultShippingAddress;
    @BindView(R.id.cv_delivery_address_selection)
    CardView cvDeliveryAddressSelection;
    @BindView(R.id.et_delivery_address)
    EditText etDeliveryAddress;
    @BindView(R.id.segmentedConsolidation)
    SegmentedControl segmentedConsolidation;
    @BindView(R.id.layout_once_monthly_content)
    LinearLayout layoutOnceMonthly;
    @BindView(R.id.layoutPaidPacking)
    View layoutPaidPacking;
    @BindView(R.id.btn_shiprightaway)
    CustomButton btnShipRightAway;
    @BindView(R.id.btn_hold)
    CustomButton btnHold;
    @BindView(R.id.btn_once_monthly)
    CustomButton btnMonthly;
    @BindView(R.id.btn_discard_shoe_box)
    CustomButton btnDiscardShoeBox;
    @BindView(R.id.btn_fragilesticker)
    CustomButton btnFragileSticker;
    @BindView(R.id.shipin_originalbox)
    CustomButton btnOriginalBox;
    @BindView(R.id.btn_extra_packing)
    CustomButton btnExtraPacking;
    @BindView(R.id.btn_gift_wrapping)
    CustomButton btnGiftWrapping;
    @BindView(R.id.btn_metri_unit)
    CustomButton btnMetricUnit;
    @BindView(R.id.btn_english_unit)
    CustomButton btnEnglishUnit;
    @BindView(R.id.et_end_date)
    EditText etEndDate;
    @BindView(R.id.layout_weekly_occ)
    LinearLayout layoutWeeklyOcc;
    @BindView(R.id.layout_monthly_occ)
    LinearLayout layoutMonthlyOcc;
    @BindView(R.id.rg_recurrance_pattern)
    RadioGroup rgRecPattern;
    @BindView(R.id.rb_weekly)
    RadioButton rbWeekly;
    @BindView(R.id.rb_monthly)
    RadioButton rbMonthly;
    @BindView(R.id.cb_sunday)
    CheckBox cbSunday;
    @BindView(R.id.cb_monday)
    CheckBox cbMonday;
    @BindView(R.id.cb_tuesday)
    CheckBox cbTuesday;
    @BindView(R.id.cb_wednesday)
    CheckBox cbWednesday;
    @BindView(R.id.cb_thursday)
    CheckBox cbThursday;
    @BindView(R.id.cb_friday)
    CheckBox cbFriday;
    @BindView(R.id.cb_saturday)
    CheckBox cbSaturday;

    @BindView(R.id.rg_range_of_occ)
    RadioGroup rgRangeOfOccurance;
    @BindView(R.id.rb_no_end_date)
    RadioButton rbNoEnd;
    @BindView(R.id.rb_end_by)
    RadioButton rbEndBy;

    @BindView(R.id.rg_monthly_occurance)
    RadioGroup rgMonthlyOccurance;
    @BindView(R.id.rb_first_month)
    RadioButton rbFirstDayMonth;
    @BindView(R.id.rb_16_of_month)
    RadioButton rb16DayMonth;

    @BindView(R.id.spConsolidateDays)
    AppCompatSpinner spConsolidateDays;

    @BindView(R.id.segmented_ship_tab)
    SegmentedControl segmentedShipTab;

    @BindView(R.id.segmented_ship_switch)
    SegmentedControl segmentedShipSwitch;
    private ShipSegmentAdapter segmentedShipSwitchAdapter;

    @BindView(R.id.layoutShipButtons)
    View layoutShipButtons;

    @BindView(R.id.cardPreference)
    CardView cardPreference;

    @BindView(R.id.btn_update)
    CustomButton btnUpdate;

    @BindView(R.id.layoutContainer)
    LinearLayout layoutContainer;

    @BindView(R.id.tvConsolidation)
    AppCompatTextView tvConsolidation;

    @BindView(R.id.layoutConsolidation)
    View layoutConsolidation;

    @BindView(R.id.layoutConsolidationDesc)
    View layoutConsolidationDesc;

    @BindView(R.id.tvShippingSchedule)
    CustomTextView tvShippingSchedule;

    @BindView(R.id.tvEasyShip)
    AppCompatTextView tvEasyShip;


    @BindView(R.id.tvAdvancedShip)
    AppCompatTextView tvAdvancedShip;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.layoutItemPictures)
    View layoutItemPictures;

    @BindView(R.id.segmentedItemPictures)
    SegmentedControl segmentedItemPictures;

    @BindView(R.id.layoutMinimizePackaging)
    View layoutMinimizePackaging;

    @BindView(R.id.segmentedMinimizePackaging)
    SegmentedControl segmentedMinimizePackaging;

    @BindView(R.id.tv_upgrade_description)
    CustomTextView tvUpgradeDescription;


    /**
     * Spinner values 0..30 on the easy tab or 0..60 on the advanced tab, so a spinner position
     * always equals the number of consolidation days.
     */
    private List<Integer> consolidationDaysList;

    private ShippingMethodAdapter shippingMethodAdapter;
    private ConsolidateDaysAdapter consolidateDaysAdapter;
    private CurrentAccount currentAccount;
    private Calendar now;
    /**
     * True while the end date picker is open, so onDateSet writes the end date field and toCal
     * instead of fromCal; cancelling the dialog or finishing a selection clears it.
     */
    private boolean dateTo;
    IncomingShipmentBO mShipmentBO;
    private DatePickerDialog dpd;
    private Calendar toCal;
    private Calendar fromCal;
    /**
     * TAG is the runtime class name, used only by the log call in onHiddenChanged.
     */
    private String TAG = getClass().getSimpleName(), mIdSPM;
    /**
     * Set in onCreateView from the inflater; every colour, drawable, loader and alert call below
     * uses it, so none of them can run before the view is created.
     */
    private Context context;
    private boolean isHidden = false;
    /**
     * Starts true; selectDefaultShippingPreference only ever sets it to false (stored value "1"),
     * and attemptUpdateSettings sets it from the tab that was saved.
     */
    private boolean isEasyShip = true;
    /**
     * Taken from the cached profile in onViewCreated; false when no profile or current account is
     * stored, which keeps the advanced tab read-only.
     */
    private boolean isPremiumAccount = false;
    /**
     * Both flags are set to true by the selectDefault* methods when the stored value is "1", and
     * the segment listeners keep them in sync with the switches.
     */
    private boolean isItemPicture = false;
    private boolean isMinimizePackaging = false;
    /**
     * isConsolidation follows the consolidation switch; isAdvancedTab is true while tab 1 of
     * segmentedShipTab is selected and changes the day range, the storage-method layout and what a
     * non-premium user may edit.
     */
    boolean isConsolidation = false;
    boolean isAdvancedTab = false;
    private boolean hideBottomBar;
    private int mIndexPSM;
    String selectedTokenPSM;
    /**
     * Week and weekday of a monthly pattern, filled by setSSDetails from the third and fourth
     * fields of a stored monthly schedule; both default to "1".
     */
    private String selectedWeek = "1";
    private String selectedWeekday = "1";
    private UserInfo mUserBO;


    /**
     * Values to be saved: packing options as a comma list of indexes, the measurement unit as
     * "Metric" or "English", and the schedule code written by onStorageMethodSelection ("0", "1"
     * or "2"), which attemptUpdateSettings extends. mIndexShippingSchedule has no initial value,
     * so it is null until a schedule is selected.
     */
    private String mIndexPackingOptions = "", mIndexPaidPackingOption = "", mIndexMeasurementUnit = "", mIndexShippingSchedule;
    /**
     * The part after the last '_' of each stored setting's settings number, captured while
     * loading; any that are still empty get a random number from generateRandomSettingNo just
     * before saving.
     */
    private String mSettingNoShippingPreference = "", mSettingNoMinimizePackaging = "", mSettingNoItemPicture = "",
            mSettingNoPrefferedShippingMethod = "", mSettingNoShippingSchedualWeb = "", mSettingNoPackingOption = "",
            mSettingNoPaidPackingOption = "", mSettingNoMeasurementUnit = "";
    /**
     * Id of the delivery address picked in the dialog; empty means none picked, and onUpdateClick
     * refuses to continue while the picker card is visible and this is empty.
     */
    private String deliveryAddressID = "";
    private AS_ResponseBO mAccountSettingBO;
    /**
     * Parallel to deliveryAddressNames: the picker shows names[i] and openDeliveryAddressLis reads
     * the id from list entry i, so both must be rebuilt together.
     */
    private List<LstAccountAddress> deliveryAddressList;
    private String[] deliveryAddressNames;

    /**
     * Segment indexes for the on and off choices; onViewCreated swaps them to 1 and 0 for Arabic
     * because the label array is reversed there, and every setSelectedSegment call and position
     * comparison on the switches goes through them.
     */
    private int ON = 0;
    private int OFF = 1;
    private List<ShippingPrefBO> shippingMethodList;
    /**
     * Last spinner position chosen; because the list starts at 0, position 5 means five days.
     */
    private int consolidationDays = 0;

    /**
     * Arguments must go through a Bundle, so the shipment is stored as a Gson JSON string and
     * decoded again in onViewCreated. The key is written only for a non-null shipment, so its
     * presence later decides whether Update creates an order or saves account settings.
     */
    public static ShippingPrefFragment newInstance(IncomingShipmentBO mShipmentBO, boolean hideBottomBar) {
        Bundle args = new Bundle();
        args.putBoolean(HIDE_BOTTOM_BAR, hideBottomBar);
        if (mShipmentBO != null) {
            Gson gson = new Gson();
            args.putString(INCOMING_SHIPMENT_BO, gson.toJson(mShipmentBO));
        }

        ShippingPrefFragment fragment = new ShippingPrefFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One ButterKnife handler for six radio buttons; it reacts only when the clicked button ends
     * up checked, and the two day-of-month buttons need no layout change.
     */
    @OnClick({R.id.rb_monthly, R.id.rb_weekly, R.id.rb_end_by, R.id.rb_no_end_date, R.id.rb_16_of_month, R.id.rb_first_month})
    public void onRadioButtonClicked(RadioButton radioButton) {
        // Is the button now checked?
        boolean checked = radioButton.isChecked();
        // Check which radio button was clicked
        switch (radioButton.getId()) {
            case R.id.rb_weekly:
                if (checked) {
                    changeRecurrencePattern(2);
                }
                break;
            case R.id.rb_monthly:
                if (checked) {
                    changeRecurrencePattern(3);
                }
                break;
            case R.id.rb_no_end_date:
                if (checked) {
                    // The end date field is visible only while "end by" is chosen; the stored
                    // recurrence is rebuilt from these radio buttons when saving.
                    etEndDate.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_end_by:
                if (checked) {
                    etEndDate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_16_of_month:
            case R.id.rb_first_month:
                break;
        }
    }

    /**
     * Tapping either label routes through setEasyShipSwitch, which for non-premium users has
     * already made these labels unclickable.
     */
    @OnClick(R.id.tvEasyShip)
    public void onEasyShip(View view) {
        setEasyShipSwitch(true);
    }

    @OnClick(R.id.tvAdvancedShip)
    public void onAdvancedShip(View view) {
        setEasyShipSwitch(false);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shippingpreferences, container, false);
        // Kept for the resource and dialog calls used throughout the fragment.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view is touched; every @BindView field is null until this
        // call.
        ButterKnife.bind(this, view);
        Bundle mBundle = getArguments();
        // Labels for the three on/off switches; for Arabic the array is reversed in place by
        // swapping element i with element length-1-i over the first half, so with two labels [on,
        // off] becomes [off, on] and on moves to index 1, which is why ON and OFF are swapped as
        // well.
        String[] switchArray = getLifecycleActivity().getResources().getStringArray(R.array.switch_array);
        if (UserSharedPreference.isArabic()) {
            ON = 1;
            OFF = 0;
            for (int i = 0; i < switchArray.length / 2; i++) {
                String temp = switchArray[i];
                switchArray[i] = switchArray[switchArray.length - i - 1];
                switchArray[switchArray.length - i - 1] = temp;
            }
        }

        // Each switch is emptied before adding the labels so it holds exactly the ordered labels
        // chosen above.
        segmentedItemPictures.removeAllSegments();
        segmentedItemPictures.addSegments(switchArray);

        segmentedMinimizePackaging.removeAllSegments();
        segmentedMinimizePackaging.addSegments(switchArray);

        segmentedConsolidation.removeAllSegments();
        segmentedConsolidation.addSegments(switchArray);


        // A missing profile or account leaves currentAccount null and isPremiumAccount false.
        ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
        if (profileDetailBO != null && profileDetailBO.getProfileResponse().getCurrentAccount() != null) {
            currentAccount = profileDetailBO.getProfileResponse().getCurrentAccount();
            isPremiumAccount = currentAccount.isPremiumMembership();
        }
        if (mBundle != null) {
            hideBottomBar = mBundle.getBoolean(HIDE_BOTTOM_BAR);
            if (mBundle.containsKey(INCOMING_SHIPMENT_BO)) {
                // The shipment is present only when newInstance was given one; a non-null
                // mShipmentBO makes onUpdateClick call attemptAddPackage.
                mShipmentBO = new Gson().fromJson(mBundle.getString(INCOMING_SHIPMENT_BO), IncomingShipmentBO.class);
            }
        }
        // The settings request is asynchronous, so controls are configured later in its callback;
        // the address line is filled at once from the cached profile.
        loadAccountSettings();
        updatePrimaryAddres();

        Activities.lockDrawer(context, false);
        Activities.hideBottomNavigation(context, false);
    }


    /**
     * Records the choice, selects its segment on the switch and deselects the other through ON and
     * OFF, then points the ship tab at index 0 for easy or 1 for advanced and colours the active
     * label green. For non-premium accounts the switch and both labels are also disabled.
     * Exceptions from the segment lookup are printed and ignored so the tab and colours are still
     * updated.
     */
    private void setEasyShipSwitch(boolean isEasyShip) {
        this.isEasyShip = isEasyShip;
        if (!currentAccount.isPremiumMembership()) {
            try {
                segmentedShipSwitch.findSegmentByAbsolutePosition(this.isEasyShip ? ON : OFF).setSelected(true);
                segmentedShipSwitch.findSegmentByAbsolutePosition(this.isEasyShip ? OFF : ON).setSelected(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.disableEnableControls(false, segmentedShipSwitch);
            tvEasyShip.setClickable(false);
            tvEasyShip.setFocusable(false);
            tvAdvancedShip.setClickable(false);
            tvAdvancedShip.setFocusable(false);
        } else {
            try {
                segmentedShipSwitch.findSegmentByAbsolutePosition(this.isEasyShip ? ON : OFF).setSelected(true);
                segmentedShipSwitch.findSegmentByAbsolutePosition(this.isEasyShip ? OFF : ON).setSelected(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tab uses fixed indexes 0 and 1 rather than ON and OFF, because its labels are not
        // reversed; toggleShipConsolidate also treats 0 as the easy tab.
        segmentedShipTab.setSelectedSegment(this.isEasyShip ? 0 : 1);
        tvEasyShip.setTextColor(ResourcesCompat.getColor(getResources(), this.isEasyShip ? R.color.green : R.color.markreadcolor, null));
        tvAdvancedShip.setTextColor(ResourcesCompat.getColor(getResources(), this.isEasyShip ? R.color.markreadcolor : R.color.green, null));
    }

    /**
     * Requests the account settings and, on success, wires every listener and applies the stored
     * values; the first check returns early when the fragment has no activity or is not added.
     */
    private void loadAccountSettings() {
        if (getLifecycleActivity() == null || !isAdded()) return;
        CommonAPI.getAccountSettings(getLifecycleActivity(), new WebListener() {
            @Override
            public void onSuccess(String jsonString) {
                // Rechecked because the response can arrive after the fragment has been detached,
                // when views and resources are no longer usable.
                if (getLifecycleActivity() == null || !isAdded()) return;
                setTextWatchers();
                setShippingPrefOptions();
                // A switch position equal to ON means easy ship; ON is 1 for Arabic, so comparing
                // with a literal 0 would invert the choice there.
                segmentedShipSwitch.addOnSegmentSelectListener((holder, selected, wasSelected) -> {
                    setEasyShipSwitch(holder.getAbsolutePosition() == ON);
                });

                // Switching tabs refreshes visibility, rebuilds the day list for the new range (31
                // or 61 entries) and reapplies the stored settings through setUpData.
                segmentedShipTab.addOnSegmentSelectListener((holder, selected, wasSelected) -> {
                    isAdvancedTab = holder.getAbsolutePosition() == 1;
                    toggleShipConsolidate();
                    fillConsolidationDays();
                    setUpData();

                    // For non-premium users the advanced tab is view-only: the upgrade text shows,
                    // Update becomes an upgrade button, controls inside layoutContainer are
                    // disabled and the switches are drawn in grey.
                    if (!isPremiumAccount) {
                        if (isAdvancedTab) {
                            tvUpgradeDescription.setVisibility(View.VISIBLE);
                            btnUpdate.setText(R.string.upgrade_premium);
                        } else {
                            tvUpgradeDescription.setVisibility(View.GONE);
                            btnUpdate.setText(R.string.update_save);
                        }
                        Utils.disableEnableControls(!isAdvancedTab, layoutContainer);

                        toggleSegmentColor(segmentedItemPictures, !isAdvancedTab);
                        toggleSegmentColor(segmentedMinimizePackaging, !isAdvancedTab);
                        toggleSegmentColor(segmentedConsolidation, !isAdvancedTab);

                        if (isAdvancedTab) {
                            // Only the colours are reset here; the flags behind these buttons keep
                            // their values, and the shipping method checks are cleared and the
                            // list redrawn.
                            unselectOptionButtonColor(btnShipRightAway, btnHold, btnMonthly, btnExtraPacking, btnGiftWrapping, btnMetricUnit, btnEnglishUnit);
                            uncheckall();
                            shippingMethodAdapter.notifyDataSetChanged();
                        }
                    }

                });

                // The adapter is set before the segments are rebuilt; Collections.reverse on
                // Arrays.asList writes through to the array, so for Arabic the labels are reversed
                // in the same way as in onViewCreated.
                segmentedShipSwitchAdapter = new ShipSegmentAdapter();
                segmentedShipSwitch.setAdapter(segmentedShipSwitchAdapter);
                segmentedShipSwitch.removeAllSegments();
                String[] shipSwitchArray = getResources().getStringArray(R.array.switch_array);
                if (UserSharedPreference.isArabic()) {
                    Collections.reverse(Arrays.asList(shipSwitchArray));
                }
                segmentedShipSwitch.addSegments(shipSwitchArray);

                // setUpData runs first so isEasyShip and the other flags hold the stored values
                // before the switch, visibility and day list are set from them.
                setUpData();

                setEasyShipSwitch(isEasyShip);
                toggleShipConsolidate();
                fillConsolidationDays();
                segmentedShipTab.setSelectedSegment(isEasyShip ? 0 : 1);

                // Only position ON counts as on, so the description shows only while consolidation
                // is switched on.
                segmentedConsolidation.addOnSegmentSelectListener((holder, selected, wasSelected) -> {
                    isConsolidation = holder.getAbsolutePosition() == ON;
                    layoutConsolidationDesc.setVisibility(isConsolidation ? View.VISIBLE : View.GONE);
                });

                spConsolidateDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        // The spinner position is stored as the day count; attemptUpdateSettings
                        // reads the spinner position again when building "0$<days>".
                        consolidationDays = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Tapping the row flips the flag and moves the switch; tapping the switch itself
                // updates the flag through the listener below.
                segmentedItemPictures.setSelectedSegment(isItemPicture ? ON : OFF);
                layoutItemPictures.setOnClickListener(view -> {
                    isItemPicture = !isItemPicture;
                    segmentedItemPictures.setSelectedSegment(isItemPicture ? ON : OFF);
                });
                segmentedItemPictures.addOnSegmentSelectListener((holder, selected, wasSelected) -> {
                    isItemPicture = holder.getAbsolutePosition() == ON;
                });
                segmentedMinimizePackaging.setSelectedSegment(isMinimizePackaging ? ON : OFF);
                // Unlike the item-pictures row, this row only moves the switch to the opposite of
                // the current flag; the flag itself changes in the listener below.
                layoutMinimizePackaging.setOnClickListener(view -> {
                    segmentedMinimizePackaging.setSelectedSegment(isMinimizePackaging ? OFF : ON);
                });
                segmentedMinimizePackaging.addOnSegmentSelectListener((holder, selected, wasSelected) -> {
                    isMinimizePackaging = holder.getAbsolutePosition() == ON;
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Draws each given button in the unselected style: grey text on the btn_grey background.
     */
    private void unselectOptionButtonColor(CustomButton... customButtons) {
        for (CustomButton customButton : customButtons) {
            customButton.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
            customButton.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
        }
    }

    /**
     * Enabled switches show the selection in green with white text; disabled ones use
     * grey_lightest for both states with markreadcolor text, so the selected side is no longer
     * highlighted. notifyConfigIsChanged makes the control apply the new colours.
     */
    private void toggleSegmentColor(SegmentedControl segment, boolean isEnable) {
        if (isEnable) {
            segment.setSelectedBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
            segment.setSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            segment.setUnSelectedBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.grey_lightest, null));
            segment.setUnSelectedStrokeColor(ResourcesCompat.getColor(getResources(), R.color.grey_lightest, null));
            segment.setSelectedStrokeColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
            segment.setUnSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.markreadcolor, null));
        } else {
            segment.setSelectedBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.grey_lightest, null));
            segment.setSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.markreadcolor, null));
            segment.setSelectedStrokeColor(ResourcesCompat.getColor(getResources(), R.color.grey_lightest, null));
            segment.setUnSelectedBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.grey_lightest, null));
            segment.setUnSelectedStrokeColor(ResourcesCompat.getColor(getResources(), R.color.grey_lightest, null));
            segment.setUnSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.markreadcolor, null));
        }
        segment.notifyConfigIsChanged();
    }

    /**
     * Rebuilds the day list and spinner adapter; the easy tab offers 0..30 and the advanced tab
     * 0..60. The spinner is drawn and enabled normally on the easy tab or for premium users; a
     * non-premium user on the advanced tab gets bg_spinner_unselect and a disabled adapter.
     */
    private void fillConsolidationDays() {
        consolidationDaysList = new ArrayList<>();
        for (int i = 0; i < (isAdvancedTab ? 61 : 31); i++) {
            consolidationDaysList.add(i);
        }
        consolidateDaysAdapter = new ConsolidateDaysAdapter(getLifecycleActivity(), R.layout.spinner_text, consolidationDaysList.toArray());
        spConsolidateDays.setBackgroundDrawable(getResources().getDrawable(!isAdvancedTab || isPremiumAccount ? R.drawable.bg_spinner : R.drawable.bg_spinner_unselect));
        consolidateDaysAdapter.setEnable(!isAdvancedTab || isPremiumAccount);
        spConsolidateDays.setAdapter(consolidateDaysAdapter);
    }

    /**
     * The size check keeps the two entries from being added again on every settings reload, so
     * Economy stays at index 0 and Express at index 1 to match shippingMethods.
     */
    private void setShippingPrefOptions() {
        if (shippingPrefList.size() < 1) {
            ShippingPreferenceBO economyPreferenceBO = new ShippingPreferenceBO();
            economyPreferenceBO.setName(getString(R.string.economy));
            economyPreferenceBO.setExpectedDays(getString(R.string.expected_days_economy));
            economyPreferenceBO.setRes(R.drawable.economy);
            shippingPrefList.add(economyPreferenceBO);
            ShippingPreferenceBO expressPreferenceBO = new ShippingPreferenceBO();
            expressPreferenceBO.setName(getString(R.string.express));
            expressPreferenceBO.setExpectedDays(getString(R.string.expected_days_express));
            expressPreferenceBO.setRes(R.drawable.express);
            shippingPrefList.add(expressPreferenceBO);
        }
        setUpRecycler(shippingPrefList);
    }

    /**
     * isShipTab is true when the tab control is missing or its last selected position is 0.
     * Example: with position 1 it is false, so item pictures, the schedule title, the schedule
     * buttons and paid packing show while the consolidation switch and its title hide.
     */
    private void toggleShipConsolidate() {
        boolean isShipTab = !(segmentedShipTab != null && segmentedShipTab.getLastSelectedAbsolutePosition() != 0);
        layoutItemPictures.setVisibility(isShipTab ? View.GONE : View.VISIBLE);
        tvShippingSchedule.setVisibility(isShipTab ? View.GONE : View.VISIBLE);
        layoutShipButtons.setVisibility(isShipTab ? View.GONE : View.VISIBLE);
        layoutPaidPacking.setVisibility(isShipTab ? View.GONE : View.VISIBLE);
        tvConsolidation.setVisibility(isShipTab ? View.VISIBLE : View.GONE);
        segmentedConsolidation.setVisibility(isShipTab ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows "city, state, country" when all three are non-empty, "city, country" when only the
     * state is missing, an empty line otherwise, and the no-address text when the profile has no
     * address. A missing profile throws inside the try, is printed, and leaves the text unchanged.
     */
    private void updatePrimaryAddres() {
        try {
            ProfileDetailBO profileDetailBO = ObjectSharedPreference.getObject(ProfileDetailBO.class, KeysSharedPrefs.USER_INFO_KEY);
            if (profileDetailBO.getProfileResponse().getAddress() != null) {
                if (StringValidations.isNonEmpty(profileDetailBO.getProfileResponse().getAddress().getCityC())
                        && StringValidations.isNonEmpty(profileDetailBO.getProfileResponse().getAddress().getStateC())
                        && StringValidations.isNonEmpty(profileDetailBO.getProfileResponse().getAddress().getCountryC())) {
                    tvAddress.setText(String.format("%s, %s, %s", profileDetailBO.getProfileResponse().getAddress().getCityC(),
                            profileDetailBO.getProfileResponse().getAddress().getStateC(), profileDetailBO.getProfileResponse().getAddress().getCountryC()));
                } else if (StringValidations.isNonEmpty(profileDetailBO.getProfileResponse().getAddress().getCityC())
                        && StringValidations.isNonEmpty(profileDetailBO.getProfileResponse().getAddress().getCountryC())) {
                    tvAddress.setText(String.format("%s, %s", profileDetailBO.getProfileResponse().getAddress().getCityC(),
                            profileDetailBO.getProfileResponse().getAddress().getCountryC()));
                } else {
                    tvAddress.setText("");
                }
            } else {
                tvAddress.setText(getString(R.string.no_address_found));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the cached account settings to the controls, in order. The incoming-shipment flag is
     * cleared here, so the default-address card is hidden, and the delivery-address picker shown
     * in its place, only on the first pass after arriving from there. Any exception stops the
     * remaining steps.
     */
    private void setUpData() {
        try {
            // Read on every call, so a tab switch or reload applies the latest stored copy.
            mAccountSettingBO = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
            if (IncomingShipingFragment.Companion.isFromIncomingShipment()) {
                IncomingShipingFragment.Companion.setFromIncomingShipment(false);
                cvDefaultShippingAddress.setVisibility(View.GONE);
                cvDeliveryAddressSelection.setVisibility(View.VISIBLE);
            }

            // These steps only turn options on, never off, so values set by an earlier pass or by
            // the user stay in place when the data is reapplied.
            if (mAccountSettingBO != null) {
                selectDefaultShippingPreference();
                selectDefaultItemPictures();
                selectDefaultMinimizePackage();
                selectDefaultShippingSchedule();
                selectDefaultPackingOption();
                selectDefaultPaidPackingOption();
                selectDefaultMeasurementUnit();
                setSelectedShippingMethod();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first setting whose key matches case-insensitively, remembers its value as
     * selectedTokenPSM and its settings number suffix, then checks the list entry whose token
     * matches. Example: value "express" matches shippingMethods[1], so the Express entry is
     * checked; other entries are not unchecked here.
     */
    private void setSelectedShippingMethod() {
        if (mAccountSettingBO != null) {
            for (int i = 0; i < mAccountSettingBO.getLstAccountSettings().size(); i++) {
                if (mAccountSettingBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("PrefferedShippingMethod")) {
                    selectedTokenPSM = mAccountSettingBO.getLstAccountSettings().get(i).getValueC();
                    mSettingNoPrefferedShippingMethod = mAccountSettingBO.getLstAccountSettings().get(i).getSettingsNumberC();
                    // Keeps the text after the last underscore: "AB_12" becomes "12"; with no
                    // underscore lastIndexOf returns -1 and the whole string is kept.
                    mSettingNoPrefferedShippingMethod = mSettingNoPrefferedShippingMethod.substring(mSettingNoPrefferedShippingMethod.lastIndexOf('_') + 1);
                    break;
                }
            }

            if (StringValidations.isNonEmpty(selectedTokenPSM)) {
                if (shippingPrefList.size() > 0) {
                    for (int i = 0; i < shippingPrefList.size(); i++) {
                        // Guards the token array, which has exactly two entries, against a longer
                        // preference list.
                        if (i < shippingMethods.length) {
                            if (selectedTokenPSM.equalsIgnoreCase(shippingMethods[i])) {
                                shippingPrefList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Fetches the carrier panel with a loader shown; on a non-empty result it stores the list in
     * ConstantLists.carriersPanelList and reapplies the preferred method. Every outcome except an
     * unparsed exception shows an alert, and every path hides the loader.
     */
    private void getShippingMethods() {
        Activities.showLoader(context);
        RestClient.get("KSKGetCarierPanel", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                String errorMessage = ResponseParser.getErrorMessage(statusCode);
                Activities.hideLoader(context);
                AlertOP.showAlert(context, getString(R.string.alert), errorMessage);
                // A 401 asks CommonAPI for a new token after the alert; the request itself is not
                // repeated here.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    Activities.hideLoader(context);
                    AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                } else {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        Gson gson = new Gson();
                        CarierPanelBO carierPanelBO = gson.fromJson(object.toString(), CarierPanelBO.class);
                        if (carierPanelBO != null && carierPanelBO.getCarriersPanelList() != null && carierPanelBO.getCarriersPanelList().size() > 0) {
                            ConstantLists.carriersPanelList = carierPanelBO.getCarriersPanelList();
                            setSelectedShippingMethod();
                            Activities.hideLoader(context);
                        } else {
                            Activities.hideLoader(context);
                            AlertOP.showAlert(context, getString(R.string.alert), parser.getStatusMessage());
                        }

                    } catch (Exception e) {
                        Activities.hideLoader(context);
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * The stored value is a comma list of indexes: 0 discard shoe box, 1 fragile sticker, 2
     * original box. The first and last exclude each other, so "0,2" ends with only original box
     * selected. The fragile handler toggles, so it is called only when the sticker is still off. A
     * non-numeric token stops the loop; other exceptions reach setUpData's catch and skip its
     * remaining steps.
     */
    private void selectDefaultPackingOption() {
        try {
            //            Set Packing options
            AccountSettingsListBO packingOptionBO = null;
            // getSpecificItem matches keys case-sensitively, unlike the loops in the other
            // selectDefault methods.
            packingOptionBO = getSpecificItem(mAccountSettingBO.getLstAccountSettings(), "PackingOption");
            if (packingOptionBO != null) {

                mSettingNoPackingOption = packingOptionBO.getSettingsNumberC();
                mSettingNoPackingOption = mSettingNoPackingOption.substring(mSettingNoPackingOption.lastIndexOf('_') + 1);

                String mSelectedPackingOptionTokens = packingOptionBO.getValueC();
                if (StringValidations.isNonEmpty(mSelectedPackingOptionTokens)) {
                    List<String> tokenList = null;

                    if (mSelectedPackingOptionTokens.contains(",")) {
                        String[] split = mSelectedPackingOptionTokens.split(",");
                        tokenList = Arrays.asList(split);
                    } else {
                        tokenList = new ArrayList<>();
                        tokenList.add(mSelectedPackingOptionTokens);
                    }

                    for (int i = 0; i < tokenList.size(); i++) {
                        switch (Integer.parseInt(tokenList.get(i))) {
                            case 0:
                                selectDiscardShoeBox(true);
                                break;
                            case 1:
                                if (!isFragileSticker) {
                                    onFragileStickerClick();
                                }
                                break;
                            case 2:
                                selectOriginalBox(true);
                                break;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same comma list format for paid options: 0 extra packing material and 1 gift wrapping, which
     * are independent, so "0,1" selects both.
     */
    private void selectDefaultPaidPackingOption() {
        try {
            //            Set Paid Packing options
            AccountSettingsListBO paidPackingOptionBO = null;
            paidPackingOptionBO = getSpecificItem(mAccountSettingBO.getLstAccountSettings(), "PaidPackingOption");
            if (paidPackingOptionBO != null) {

                mSettingNoPaidPackingOption = paidPackingOptionBO.getSettingsNumberC();
                mSettingNoPaidPackingOption = mSettingNoPaidPackingOption.substring(mSettingNoPaidPackingOption.lastIndexOf('_') + 1);

                String mSelectedPaidPackingOptionTokens = paidPackingOptionBO.getValueC();
                if (StringValidations.isNonEmpty(mSelectedPaidPackingOptionTokens)) {
                    List<String> tokenList = null;

                    if (mSelectedPaidPackingOptionTokens.contains(",")) {
                        String[] split = mSelectedPaidPackingOptionTokens.split(",");
                        tokenList = Arrays.asList(split);
                    } else {
                        tokenList = new ArrayList<>();
                        tokenList.add(mSelectedPaidPackingOptionTokens);
                    }

                    for (int i = 0; i < tokenList.size(); i++) {
                        switch (Integer.parseInt(tokenList.get(i))) {
                            case 0:
                                selectExtraPackingMaterial(true);
                                break;
                            case 1:
                                selectGiftWrapping(true);
                                break;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored text is passed on unchanged; only "Metric" and "English" change the button
     * colours, but any value becomes mIndexMeasurementUnit and is saved back as it was.
     */
    private void selectDefaultMeasurementUnit() {
        try {
            //            Set Measurement Unit
            AccountSettingsListBO measurementUnitBO = null;
            for (int i = 0; i < mAccountSettingBO.getLstAccountSettings().size(); i++) {
                if (mAccountSettingBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("MeasurementUnit")) {
                    measurementUnitBO = mAccountSettingBO.getLstAccountSettings().get(i);
                    break;
                }
            }

            if (measurementUnitBO != null) {
                mSettingNoMeasurementUnit = measurementUnitBO.getSettingsNumberC();
                mSettingNoMeasurementUnit = mSettingNoMeasurementUnit.substring(mSettingNoMeasurementUnit.lastIndexOf('_') + 1);
                String mSelectedUnitToken = measurementUnitBO.getValueC();
                if (StringValidations.isNonEmpty(mSelectedUnitToken)) {
                    onMeasurementUnit(mSelectedUnitToken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a stored "1" changes the state, moving to advanced ship; any other value leaves
     * isEasyShip as it was.
     */
    private void selectDefaultShippingPreference() {
        // Preference Shipping Preference 0 = Easy Ship (Default), 1 = Advance Ship
        //            set Easy/Advance Ship
        try {
            AccountSettingsListBO shippingPreferenceBO = null;
            for (int i = 0; i < mAccountSettingBO.getLstAccountSettings().size(); i++) {
                if (mAccountSettingBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("ShippingPreference")) {
                    shippingPreferenceBO = mAccountSettingBO.getLstAccountSettings().get(i);
                    break;
                }
            }
            if (shippingPreferenceBO != null && shippingPreferenceBO.getValueC() != null) {
                mSettingNoShippingPreference = shippingPreferenceBO.getSettingsNumberC();
                mSettingNoShippingPreference = mSettingNoShippingPreference.substring(mSettingNoShippingPreference.lastIndexOf('_') + 1);
                if (shippingPreferenceBO.getValueC().equalsIgnoreCase("1")) {
                    isEasyShip = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored "1" turns item pictures on; any other value leaves the flag unchanged.
     */
    private void selectDefaultItemPictures() {
        try {
            AccountSettingsListBO itemPicturesBO = null;
            for (int i = 0; i < mAccountSettingBO.getLstAccountSettings().size(); i++) {
                if (mAccountSettingBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("ItemPictures")) {
                    itemPicturesBO = mAccountSettingBO.getLstAccountSettings().get(i);
                    break;
                }
            }
            if (itemPicturesBO != null && itemPicturesBO.getValueC() != null) {
                mSettingNoItemPicture = itemPicturesBO.getSettingsNumberC();
                mSettingNoItemPicture = mSettingNoItemPicture.substring(mSettingNoItemPicture.lastIndexOf('_') + 1);
                if (itemPicturesBO.getValueC().equalsIgnoreCase("1")) {
                    isItemPicture = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectDefaultMinimizePackage() {
        // Minimize Package (0 - No, 1 - Yes)
        try {
            AccountSettingsListBO minimizePackageBO = null;
            for (int i = 0; i < mAccountSettingBO.getLstAccountSettings().size(); i++) {
                if (mAccountSettingBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("MinimizePackage")) {
                    minimizePackageBO = mAccountSettingBO.getLstAccountSettings().get(i);
                    break;
                }
            }
            if (minimizePackageBO != null && minimizePackageBO.getValueC() != null) {
                mSettingNoMinimizePackaging = minimizePackageBO.getSettingsNumberC();
                mSettingNoMinimizePackaging = mSettingNoMinimizePackaging.substring(mSettingNoMinimizePackaging.lastIndexOf('_') + 1);
                if (minimizePackageBO.getValueC().equalsIgnoreCase("1")) {
                    isMinimizePackaging = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the schedule setting: "0" ship right away with consolidation off, "0$N" with N
     * consolidation days, "1" hold, and a pattern starting with "2" once monthly. Example
     * "2%1|1|3%D|1", where D is the start date: there is no '$', so the default branch splits on
     * '%' into ["2", "1|1|3", "D|1"], checks weekly with Monday and Wednesday, and sets no end
     * date. A missing setting falls back to ship right away.
     */
    private void selectDefaultShippingSchedule() {
        // Shipping Schedule Web, $ separated value (0 - Ship Right Away, 1 - On Hold/Consolidate, 2 - Once a Month)
        try {
            AccountSettingsListBO shippingScheduleBO = null;
            for (int i = 0; i < mAccountSettingBO.getLstAccountSettings().size(); i++) {
                if (mAccountSettingBO.getLstAccountSettings().get(i).getKeyC().equalsIgnoreCase("ShippingSchedualWeb")) {
                    shippingScheduleBO = mAccountSettingBO.getLstAccountSettings().get(i);
                    break;
                }
            }
            if (shippingScheduleBO != null) {
                mSettingNoShippingSchedualWeb = shippingScheduleBO.getSettingsNumberC();
                mSettingNoShippingSchedualWeb = mSettingNoShippingSchedualWeb.substring(mSettingNoShippingSchedualWeb.lastIndexOf('_') + 1);

                String settingString = shippingScheduleBO.getValueC();

                // split takes a regular expression, and '$' there means end of input, so it is
                // escaped to split on the literal character.
                String[] patternSettings = settingString.split("\\$");
                switch (patternSettings[0]) {
                    case "0":
                        onStorageMethodSelection(0);
                        if (patternSettings.length > 1 && patternSettings[1] != null) {
                            setShipRightAway(patternSettings[1]);
                        } else {
                            // onStorageMethodSelection(0) turns consolidation on, so a bare "0"
                            // has to switch it off again afterwards.
                            segmentedConsolidation.setSelectedSegment(OFF);
                        }
                        break;
                    case "1":
                        onStorageMethodSelection(1);
                        break;
                    case "2":
                        // Here the pattern follows the '$': "2$x%P%R" gives items ["x", "P", "R"],
                        // so the pattern is at index 1 and the range at index 2; fewer fields
                        // throw and end in the catch below.
                        String[] items = patternSettings[1].split("%");
                        onStorageMethodSelection(2);
                        setSSDetails(items[1]);
                        setRecurrenceDetails(items[2]);
                        break;
                    default:
                        if (patternSettings[0].startsWith("2")) {
                            String[] scheduleItems = patternSettings[0].split("%");
                            onStorageMethodSelection(2);
                            setSSDetails(scheduleItems[1]);
                            setRecurrenceDetails(scheduleItems[2]);
                        } else {
                            onStorageMethodSelection(0);
                        }
                        break;
                }

            } else {
                onStorageMethodSelection(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first field picks the pattern: "1" weekly, with each later field a day code; "2"
     * monthly, where a second field "1" means the first of the month and anything else selects the
     * 16th and reads the week and weekday from fields three and four. Any other value hides both
     * option groups. Too few fields throw into the outer catch after the radio button is already
     * checked.
     */
    private void setSSDetails(String setting) {
        try {
            // '|' is regex alternation, so it is escaped; unescaped, the string would be split
            // between every character.
            String[] scheduleetails = setting.split("\\|");

            switch (scheduleetails[0]) {
                case "1":
                    changeRecurrencePattern(2);
                    rbWeekly.setChecked(true);
                    for (int i = 1; i < scheduleetails.length; i++) {
                        setWeekDaysSelection(scheduleetails[i]);
                    }
                    break;
                case "2":
                    changeRecurrencePattern(3);
                    rbMonthly.setChecked(true);
                    if (scheduleetails[1].equalsIgnoreCase("1")) {
                        rbFirstDayMonth.setChecked(true);
                    } else {
                        rb16DayMonth.setChecked(true);
                        try {
                            selectedWeek = scheduleetails[2];
                            selectedWeekday = scheduleetails[3];
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    changeRecurrencePattern(1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 1 hides both option groups, 2 shows the weekday checkboxes, 3 shows the monthly choices; any
     * other number behaves like 1.
     */
    private void changeRecurrencePattern(int selectedPattern) {
        switch (selectedPattern) {
            case 1:
//                None
                layoutWeeklyOcc.setVisibility(View.GONE);
                layoutMonthlyOcc.setVisibility(View.GONE);
                break;
            case 2:
//                Weekly
                layoutWeeklyOcc.setVisibility(View.VISIBLE);
                layoutMonthlyOcc.setVisibility(View.GONE);
                break;
            case 3:
//                Monthly
                layoutWeeklyOcc.setVisibility(View.GONE);
                layoutMonthlyOcc.setVisibility(View.VISIBLE);
                break;
            default:
                layoutWeeklyOcc.setVisibility(View.GONE);
                layoutMonthlyOcc.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Day codes run 1 Monday to 7 Sunday, the same order getFinalPatternSettings writes; boxes are
     * only checked here, never cleared, and unknown codes are ignored.
     */
    private void setWeekDaysSelection(String day) {
        switch (day) {
            case "1":
                cbMonday.setChecked(true);
                break;
            case "2":
                cbTuesday.setChecked(true);
                break;
            case "3":
                cbWednesday.setChecked(true);
                break;
            case "4":
                cbThursday.setChecked(true);
                break;
            case "5":
                cbFriday.setChecked(true);
                break;
            case "6":
                cbSaturday.setChecked(true);
                break;
            case "7":
                cbSunday.setChecked(true);
                break;
            default:
                break;
        }

    }

    /**
     * Field 0 is the start date and field 1 the range type: "1" no end date, "2" or "3" end by the
     * date in field 2. Example "D|2|E" checks end-by and shows E in the end date field. Other
     * types check no-end-date without hiding the field.
     */
    private void setRecurrenceDetails(String setting) {
        try {
            String[] recurrenceDetails = setting.split("\\|");
            switch (recurrenceDetails[1]) {
                case "1":
//                   No End Date
                    rbNoEnd.setChecked(true);
                    etEndDate.setVisibility(View.GONE);
                    break;
                case "2":
                case "3":
//                   End By Date
                    rbEndBy.setChecked(true);
                    etEndDate.setVisibility(View.VISIBLE);
                    etEndDate.setText(recurrenceDetails[2]);
                    break;
                default:
                    rbNoEnd.setChecked(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks every entry of the account's shipping preference list whose id equals the stored
     * value, skipping the loop when the value is exactly one character long; a missing settings
     * object returns before anything changes.
     */
    private void selectDefaultPSM() {
        if (mAccountSettingBO == null) return;
        shippingMethodList = mAccountSettingBO.getShippingPreferenceList();

        AccountSettingsListBO propertiesBO = getSpecificItem(mAccountSettingBO.getLstAccountSettings(), "PrefferedShippingMethod");
        if (propertiesBO != null) {
            mSettingNoPrefferedShippingMethod = propertiesBO.getSettingsNumberC();
            mSettingNoPrefferedShippingMethod = mSettingNoPrefferedShippingMethod.substring(mSettingNoPrefferedShippingMethod.lastIndexOf('_') + 1);
            String valueC = propertiesBO.getValueC();
            if (valueC.length() != 1) {
                for (int i = 0; i < shippingMethodList.size(); i++) {
                    if (valueC.equals(shippingMethodList.get(i).getId())) {
                        shippingMethodList.get(i).setCbSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Returns the first setting whose key equals the given key exactly, or null when none does.
     */
    private AccountSettingsListBO getSpecificItem(List<AccountSettingsListBO> mList, String key) {
        for (AccountSettingsListBO object : mList) {
            if (object.getKeyC().equals(key)) {
                return object;
            }
        }
        return null;
    }

    private void setTextWatchers() {

    }


    /**
     * The address list is fetched from the server only on the first tap, or again if the last
     * fetch gave nothing; later taps reuse the cached names.
     */
    @OnClick(R.id.et_delivery_address)
    public void onClickDeliveryAddress() {
        if (deliveryAddressList == null || deliveryAddressList.isEmpty()) {
            getDeliveryAddresses();
        } else {
            openDeliveryAddressLis();
        }
    }

    @OnClick(R.id.tv_address_edit)
    public void onAddAddressClick() {
        Activities.gotoNextFragment(context, new AddressDetailFragment());
    }

    @OnClick(R.id.et_end_date)
    public void onEndDateClick() {
        selectToDate();
    }

    //    Set Shipping Preference
    private void setUpRecycler(List<ShippingPreferenceBO> inventoryItems) {
        // A new layout manager, animator and adapter are set on every call. The spacing decoration
        // and touch listener are added only when the list has no decoration yet, so repeated calls
        // after reloads don't stack extra spacing or a second listener.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        SpaceItemDecoration decoration = new SpaceItemDecoration(0);
        decoration.setSpace(10);
        boolean isFirstSetUp = rvShippingMethod.getItemDecorationCount() == 0;
        if (isFirstSetUp) rvShippingMethod.addItemDecoration(decoration);
        rvShippingMethod.setLayoutManager(mLayoutManager);
        rvShippingMethod.setItemAnimator(new DefaultItemAnimator());
        shippingMethodAdapter = new ShippingMethodAdapter(context, inventoryItems);
        rvShippingMethod.setAdapter(shippingMethodAdapter);
        if (isFirstSetUp) setListener();
    }

    /**
     * Taps are ignored for non-premium users on the advanced tab. Otherwise every entry is
     * unchecked, the tapped one checked, and the token at the same index becomes the value
     * attemptUpdateSettings saves.
     */
    private void setListener() {
        rvShippingMethod.addOnItemTouchListener(new RecyclerItemClickListener(context, (v, position) -> {
            if (!isPremiumAccount && isAdvancedTab) {
                return;
            }
            if (rvShippingMethod == null || shippingMethodAdapter == null) {
                return;
            }
            uncheckall();
            shippingPrefList.get(position).setChecked(true);
            selectedTokenPSM = shippingMethods[position];
            shippingMethodAdapter.notifyDataSetChanged();
        }));
    }

    /**
     * Clears the checked flag on every shipping method entry; the caller redraws the adapter.
     */
    private void uncheckall() {
        int count = shippingPrefList.size();
        for (int i = 0; i < count; i++) {
            shippingPrefList.get(i).setChecked(false);
        }
    }

    /**
     * The three schedule buttons pass indexes 0 (ship right away), 1 (hold) and 2 (once monthly),
     * the codes that are saved.
     */
    @OnClick(R.id.btn_shiprightaway)
    public void onShipNowClick() {
        onStorageMethodSelection(0);
    }

    @OnClick(R.id.btn_hold)
    public void onHoldClick() {
        onStorageMethodSelection(1);
    }

    @OnClick(R.id.btn_once_monthly)
    public void onMonthlyClick() {
        onStorageMethodSelection(2);
    }

    /**
     * Opens the address book with a true argument; this screen's address line is refreshed from
     * the profile only in onViewCreated.
     */
    @OnClick(R.id.tv_address_change)
    public void onAddressEditClick() {
        Activities.gotoNextFragment(context, AddressBookFragment.newInstance(true));
    }

    @OnClick(R.id.btn_discard_shoe_box)
    public void onDiscardShoeBoxClick() {
        // Passes the negated flag, so each tap toggles the option.
        selectDiscardShoeBox(!isDiscardShoe);
    }

    /**
     * Toggles the sticker flag and its colours directly; unlike the other packing options it has
     * no exclusion rule.
     */
    @OnClick(R.id.btn_fragilesticker)
    public void onFragileStickerClick() {
        if (isFragileSticker) {// true, unselect
            isFragileSticker = false;
            btnFragileSticker.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
            btnFragileSticker.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
        } else {// false, select
            isFragileSticker = true;
            btnFragileSticker.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
            btnFragileSticker.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
        }
    }

    @OnClick(R.id.shipin_originalbox)
    public void onOriginalBoxClick() {
        selectOriginalBox(!isOriginalBox);
    }

    @OnClick(R.id.btn_extra_packing)
    public void onExtraPackingClick() {
        selectExtraPackingMaterial(!isExtraPackingMaterial);
    }

    @OnClick(R.id.btn_gift_wrapping)
    public void onGiftWrappingClick() {
        selectGiftWrapping(!isGiftWrapping);
    }

    @OnClick(R.id.btn_metri_unit)
    public void onMetricUnitClick() {
        onMeasurementUnit("Metric");
    }

    @OnClick(R.id.btn_english_unit)
    public void onEnglishUnitClick() {
        onMeasurementUnit("English");
    }

    /**
     * Selecting discard shoe box deselects original box and the reverse; the recursion stops
     * because deselecting never calls the other method.
     */
    void selectDiscardShoeBox(boolean isSelect) {
        if (!isSelect) {//false, unselect
            btnDiscardShoeBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
            btnDiscardShoeBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
            isDiscardShoe = false;
        } else {// true, select
            btnDiscardShoeBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
            btnDiscardShoeBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
            isDiscardShoe = true;
            selectOriginalBox(false);
        }
    }

    /**
     * Extra packing material and gift wrapping are independent paid options with no exclusion
     * between them.
     */
    void selectExtraPackingMaterial(boolean isSelect) {
        if (!isSelect) {//false, unselect
            btnExtraPacking.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
            btnExtraPacking.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
            isExtraPackingMaterial = false;
        } else {// true, select
            btnExtraPacking.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
            btnExtraPacking.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
            isExtraPackingMaterial = true;
        }
    }

    void selectGiftWrapping(boolean isSelect) {
        if (!isSelect) {//false, unselect
            btnGiftWrapping.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
            btnGiftWrapping.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
            isGiftWrapping = false;
        } else {// true, select
            btnGiftWrapping.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
            btnGiftWrapping.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
            isGiftWrapping = true;
        }
    }

    void selectOriginalBox(boolean isSelect) {
        if (!isSelect) {//false, unselect
            btnOriginalBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
            btnOriginalBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
            isOriginalBox = false;
        } else {// true, select
            btnOriginalBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
            btnOriginalBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
            isOriginalBox = true;
            selectDiscardShoeBox(false);
        }
    }


    /**
     * Highlights exactly one of the three packing buttons and records its index; the flags are not
     * changed, and attemptUpdateSettings rebuilds mIndexPackingOptions from the flags anyway.
     */
    private void onPackingSelection(int optionIndex) {
        switch (optionIndex) {
            case 0:
                btnDiscardShoeBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnDiscardShoeBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));

                btnFragileSticker.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnOriginalBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnFragileSticker.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnOriginalBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case 1:
                btnDiscardShoeBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnOriginalBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnDiscardShoeBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnFragileSticker.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnFragileSticker.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));

                btnOriginalBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case 2:
                btnDiscardShoeBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnFragileSticker.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnDiscardShoeBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnFragileSticker.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnOriginalBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnOriginalBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                break;
        }
        mIndexPackingOptions = optionIndex + "";

    }

    /**
     * Rebuilds the day list first so the spinner holds enough entries for the stored day count.
     * The easy tab offers only 0..30, so there a value above 30 is reset: "45" becomes 0 on the
     * easy tab but stays 45 on the advanced tab. A non-numeric value throws to the caller's catch.
     */
    private void setShipRightAway(String days) {
        fillConsolidationDays();
        consolidationDays = Integer.parseInt(days);
        if (consolidationDays > 30 && !isAdvancedTab) {
            consolidationDays = 0;
        }
        segmentedConsolidation.setSelectedSegment(ON);
        spConsolidateDays.setSelection(consolidationDays);
    }

    private void onStorageMethodSelection(int optionIndex) {
        if (!isAdvancedTab) {
            // On the easy tab the consolidation switch follows the choice: on for ship right away,
            // off for the other two.
            segmentedConsolidation.setSelectedSegment(optionIndex == 0 ? ON : OFF);
        }
        switch (optionIndex) {
            case 0:
                IS_ONCE_MONTH = false;
                btnShipRightAway.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));

                btnHold.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnMonthly.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnShipRightAway.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));

                btnHold.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnMonthly.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                // Restores the last chosen day count to the spinner, since switching back to ship
                // right away does not reset it.
                spConsolidateDays.setSelection(consolidationDays);
                layoutConsolidationDesc.setVisibility(View.VISIBLE);
                layoutConsolidation.setVisibility(View.VISIBLE);
                layoutOnceMonthly.setVisibility(View.GONE);
                segmentedConsolidation.setSelectedSegment(ON);
                break;
            case 1:
                IS_ONCE_MONTH = false;
                btnShipRightAway.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnHold.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnMonthly.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnShipRightAway.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnHold.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnMonthly.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                // Hold hides the consolidation options on the advanced tab; on the easy tab it
                // shows them with the switch off and the description hidden.
                if (isAdvancedTab) {
                    layoutConsolidation.setVisibility(View.GONE);
                } else {
                    layoutConsolidation.setVisibility(View.VISIBLE);
                    layoutConsolidationDesc.setVisibility(View.GONE);
                    segmentedConsolidation.setSelectedSegment(OFF);
                }
                layoutOnceMonthly.setVisibility(View.GONE);
                break;
            case 2:
                IS_ONCE_MONTH = true;

                btnShipRightAway.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnHold.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnMonthly.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));

                btnShipRightAway.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnHold.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnMonthly.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                // Shows the weekday options by default; on the easy tab the layout visibility is
                // otherwise left as it was.
                changeRecurrencePattern(2);

                if (isAdvancedTab) {
                    layoutConsolidation.setVisibility(View.GONE);
                    layoutOnceMonthly.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Only the bare code is stored here; attemptUpdateSettings adds "$days" or the pattern
        // before saving.
        mIndexShippingSchedule = String.valueOf(optionIndex);

    }

    /**
     * Highlights the matching unit button; any other text leaves both colours unchanged but is
     * still stored.
     */
    private void onMeasurementUnit(String unit) {
        switch (unit) {
            case "Metric":
                btnMetricUnit.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));
                btnEnglishUnit.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));

                btnMetricUnit.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                btnEnglishUnit.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                break;
            case "English":
                btnMetricUnit.setTextColor(AppCompatResources.getColorStateList(context, R.color.grey));
                btnEnglishUnit.setTextColor(AppCompatResources.getColorStateList(context, R.color.white));

                btnMetricUnit.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_grey));
                btnEnglishUnit.setBackground(AppCompatResources.getDrawable(context, R.drawable.btn_green));
                break;
        }
        mIndexMeasurementUnit = unit;
    }

    private void gotoMembership() {
        // Marks the user as logged in before opening the subscription screen with the upgrade flag
        // set.
        UserSharedPreference.saveIsUserLoggedIn(true);
        Intent intent = new Intent(getContext(), ChooseSubscriptionActivity.class);
        intent.putExtra("UpgradeMembership", true);
        startActivity(intent);
    }


    /**
     * Non-premium users on the advanced tab are sent to the upgrade screen. Otherwise a visible
     * delivery address picker requires a picked address, and the presence of a shipment chooses
     * between creating an order and saving settings. Exceptions are printed and nothing is sent.
     */
    @OnClick(R.id.btn_update)
    public void onUpdateClick() {
        if (!isPremiumAccount && isAdvancedTab) {
            gotoMembership();
        } else {
            try {
                // The picker card is shown only when setUpData found the incoming-shipment flag,
                // so the address check applies only to that path.
                if (cvDeliveryAddressSelection.getVisibility() == View.VISIBLE && deliveryAddressID.isEmpty()) {
                    AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.delivery_address_required));
                } else {
                    if (mShipmentBO == null) {
                        attemptUpdateSettings();
                    } else {
                        attemptAddPackage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the account's addresses with a loader shown. Each name is the address name when
     * present, otherwise "city, country", stored at the same index as its address so the picker
     * can map a choice back to its id. An empty list shows a toast and opens no picker.
     */
    private void getDeliveryAddresses() {
        Activities.showLoader(context);
        RequestParams params = new RequestParams();
        params.put("actNumber", UserSharedPreference.readUserAccountNumber());

        RestClient.get("KSKGetAccountAddressV1", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                Activities.hideLoader(context);
                String errMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, errMessage);
                // On 401 a new token is requested after the alert; the address request is not
                // repeated.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                Activities.hideLoader(context);
                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    AlertOP.showAlert(getLifecycleActivity(), null, parser.getStatusMessage());
                } else {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        Gson gson = new Gson();
                        AddressDetails addressDetails = gson.fromJson(object.toString(), AddressDetails.class);
                        if (addressDetails != null && !addressDetails.getLstAccountAddress().isEmpty()) {
                            deliveryAddressList = addressDetails.getLstAccountAddress();
                            deliveryAddressNames = new String[deliveryAddressList.size()];
                            for (int i = 0; i < deliveryAddressList.size(); i++) {
                                if (StringValidations.isNonEmpty(deliveryAddressList.get(i).getAddressName())) {
                                    deliveryAddressNames[i] = deliveryAddressList.get(i).getAddressName();
                                } else {
                                    deliveryAddressNames[i] = deliveryAddressList.get(i).getCityC() + ", "
                                            + deliveryAddressList.get(i).getCountryC();
                                }
                            }
                            openDeliveryAddressLis();
                        } else {
                            Toast.makeText(context, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void openDeliveryAddressLis() {
        // The picker's position indexes both arrays, so the shown name goes into the field and the
        // id at that position is kept for saving.
        AlertOP.showPickerDialog(context, getString(R.string.select_delivery_address), deliveryAddressNames, new AlertOP.ItemSelectionListener() {
            @Override
            public void onItemSelected(int position, String value) {
                etDeliveryAddress.setText(value);
                deliveryAddressID = deliveryAddressList.get(position).getId();
            }
        });
    }

    /**
     * Adds the storage method, and the delivery address picked here, to the shipment and posts it
     * wrapped as {"parameters":[<shipment JSON>]}.
     */
    private void attemptAddPackage() {
        // Turns the schedule code into its display label, "" for any other code; a null code
        // throws and is caught in onUpdateClick, so nothing is posted.
        String storageMethod = mIndexShippingSchedule.equals("0") ? getString(R.string.ship_right_away)
                : mIndexShippingSchedule.equals("1") ? getString(R.string.hold_consolidate)
                : mIndexShippingSchedule.equals("2") ? getString(R.string.once_a_month_daily) : "";

        mShipmentBO.setOrderStorageMethod(storageMethod);
        mShipmentBO.setOrderPaymentMethod(getDefaultPaymentMethod());
        // The shipment keeps its own delivery address unless one was picked here.
        if (!deliveryAddressID.isEmpty()) mShipmentBO.setDeliveryAddressId(deliveryAddressID);
        String postBody = "{\"parameters\":[" + new Gson().toJson(mShipmentBO) +
                "]}";
        addPackage(postBody);
    }

    /**
     * Reads the stored "Paymentmethod" setting: 0 maps to the credit card label, 1 to the
     * R.string.paypal label, any other number to "", and a missing settings object or key to null.
     * A non-numeric value throws to the caller.
     */
    private String getDefaultPaymentMethod() {
        AS_ResponseBO accountSettings = ObjectSharedPreference.getObject(AS_ResponseBO.class, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY);
        if (accountSettings == null) return null;

        AccountSettingsListBO paymentMethodBO = null;
        paymentMethodBO = getSpecificItem(accountSettings.getLstAccountSettings(), "Paymentmethod");
        if (paymentMethodBO != null) {
            int paymentMethod = Integer.parseInt(paymentMethodBO.getValueC());
            return paymentMethod == 0 ? getString(R.string.credit_card)
                    : paymentMethod == 1 ? getString(R.string.paypal)
                    : "";
        }
        return null;
    }


    /**
     * Builds one SaveSettingsBO per preference key, eight in all, plus a list of packing keys left
     * empty, and sends them with a loader shown. An empty account number sends both lists empty. A
     * failed weekly or end-date check shows an alert and returns before the loader and the
     * request.
     */
    private void attemptUpdateSettings() {
        String accountNumber = UserSharedPreference.readUserAccountNumber();
        String accountID = UserSharedPreference.readUserAccountID();
        List<SaveSettingsBO> accountSettings = new ArrayList<>();
        List<String> defaultAccountSetting = new ArrayList<>();

        if (!accountNumber.isEmpty()) {

            // Settings keep the number suffix captured while loading; any not loaded get a random
            // number.
            mSettingNoShippingPreference = generateRandomSettingNo(mSettingNoShippingPreference);
            mSettingNoMinimizePackaging = generateRandomSettingNo(mSettingNoMinimizePackaging);
            mSettingNoItemPicture = generateRandomSettingNo(mSettingNoItemPicture);
            mSettingNoPrefferedShippingMethod = generateRandomSettingNo(mSettingNoPrefferedShippingMethod);
            mSettingNoShippingSchedualWeb = generateRandomSettingNo(mSettingNoShippingSchedualWeb);
            mSettingNoPackingOption = generateRandomSettingNo(mSettingNoPackingOption);
            mSettingNoPaidPackingOption = generateRandomSettingNo(mSettingNoPaidPackingOption);
            mSettingNoMeasurementUnit = generateRandomSettingNo(mSettingNoMeasurementUnit);


            // The saved preference is 1 for the advanced tab and 0 for easy, and isEasyShip is
            // updated to match because the reload after saving can only set it to false.
            int intIsAdvancedTab = isAdvancedTab ? 1 : 0;
            isEasyShip = intIsAdvancedTab == 0;

            // Item pictures are saved as 1 only when the option is on and the account is premium;
            // every other combination saves 0.
            int intIsItemPicture = !isItemPicture || !isPremiumAccount ? 0 : 1;
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoShippingPreference, intIsAdvancedTab + "", "ShippingPreference"));
            int mIsMinimizePackaging = isMinimizePackaging ? 1 : 0;
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoMinimizePackaging, mIsMinimizePackaging + "", "MinimizePackage"));
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoItemPicture, intIsItemPicture + "", "ItemPictures"));
            // String concatenation turns a null token into the text "null", which is what is saved
            // when no method was chosen.
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoPrefferedShippingMethod, selectedTokenPSM + "", "PrefferedShippingMethod"));
            // Ship right away with consolidation on becomes "0$" plus the spinner position, e.g.
            // "0$5"; with consolidation off it stays "0", and hold stays "1".
            if (mIndexShippingSchedule.startsWith("0")) {
                if (segmentedConsolidation.getLastSelectedAbsolutePosition() == ON) {
                    mIndexShippingSchedule = "0$" + spConsolidateDays.getSelectedItemPosition();
                }
            } else {
                if (mIndexShippingSchedule.startsWith("2")) {
                    if (rbWeekly.isChecked()) {
                        if (!cbMonday.isChecked() &&
                                !cbTuesday.isChecked() &&
                                !cbWednesday.isChecked() &&
                                !cbThursday.isChecked() &&
                                !cbFriday.isChecked() &&
                                !cbSaturday.isChecked() &&
                                !cbSunday.isChecked()
                        ) {
                            AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_atleast_one_weekday));
                            return;
                        }
                    }
                    // Once monthly needs at least one weekday when weekly is chosen, and an end
                    // date when "end by" is chosen; both checks return before anything is sent.
                    if (rbEndBy.isChecked() && StringValidations.isEmpty(etEndDate.getText().toString())) {
                        AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.please_select_end_date));
                        return;
                    }
                    mIndexShippingSchedule = getFinalPatternSettings(mIndexShippingSchedule);
                }
            }
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoShippingSchedualWeb, String.valueOf(mIndexShippingSchedule), "ShippingSchedualWeb"));

            // The packing list is rebuilt from the flags, not from the last button pressed:
            // discard shoe box and fragile sticker give ",0,1", and dropping the leading comma
            // leaves "0,1". No options give an empty string.
            mIndexPackingOptions = "";
            if (isDiscardShoe) {
                mIndexPackingOptions = mIndexPackingOptions + ",0";
            }
            if (isFragileSticker) {
                mIndexPackingOptions = mIndexPackingOptions + ",1";
            }
            if (isOriginalBox) {
                mIndexPackingOptions = mIndexPackingOptions + ",2";
            }
            mIndexPackingOptions = mIndexPackingOptions.startsWith(",") ? mIndexPackingOptions.substring(1) : mIndexPackingOptions;
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoPackingOption, mIndexPackingOptions + "", "PackingOption"));

            mIndexPaidPackingOption = "";
            if (isExtraPackingMaterial) {
                mIndexPaidPackingOption = mIndexPaidPackingOption + ",0";
            }
            if (isGiftWrapping) {
                mIndexPaidPackingOption = mIndexPaidPackingOption + ",1";
            }
            mIndexPaidPackingOption = mIndexPaidPackingOption.startsWith(",") ? mIndexPaidPackingOption.substring(1) : mIndexPaidPackingOption;
            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoPaidPackingOption, mIndexPaidPackingOption + "", "PaidPackingOption"));

            accountSettings.add(new SaveSettingsBO(accountID, accountNumber, mSettingNoMeasurementUnit, mIndexMeasurementUnit, "MeasurementUnit"));

            // Empty packing lists are also reported by key name in a separate list for the save
            // service.
            if (StringValidations.isEmpty(mIndexPackingOptions))
                defaultAccountSetting.add("PackingOption");
            if (StringValidations.isEmpty(mIndexPaidPackingOption))
                defaultAccountSetting.add("PaidPackingOption");
        }
        Activities.showLoader(context);
        // After the save the settings are reloaded and reapplied; a screen opened with
        // hideBottomBar goes back one fragment, others stay and show a toast.
        AccountSettingService.callSaveSettingsService(context, accountSettings, defaultAccountSetting, () -> {
            loadAccountSettings();
            Activities.hideLoader(context);
            if (hideBottomBar) {
                Activities.goBackFragment(context, 1);
            } else {
                Toast.makeText(context, getString(R.string.account_settings_updated), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Keeps an existing settings number and supplies a random one only when it is empty.
     */
    private String generateRandomSettingNo(String value) {
        return TextUtils.isEmpty(value) ? CalculationsUtil.getRandomNumber() : value;
    }

    /**
     * Builds "2%<pattern>%<start>|<range>". Weekly writes "1|" and then each checked day code
     * followed by '|'; monthly writes "2|1" or "2|2". The start is today in MM/dd/yyyy with US
     * digits, followed by "|1" for no end or "|2|" and the end date text. Example: Monday and
     * Wednesday with no end give "2%1|1|3|%D|1", and removing "|%" leaves "2%1|1|3%D|1", which
     * selectDefaultShippingSchedule reads back.
     */
    private String getFinalPatternSettings(String mIndexShippingSchedule) {
        mIndexShippingSchedule = mIndexShippingSchedule.startsWith("2") ? "2" : mIndexShippingSchedule;
        mIndexShippingSchedule += "%";
        if (rbWeekly.isChecked()) {
            mIndexShippingSchedule += "1" + "|";
            if (cbMonday.isChecked()) {
                mIndexShippingSchedule += "1" + "|";
            }
            if (cbTuesday.isChecked()) {
                mIndexShippingSchedule += "2" + "|";
            }
            if (cbWednesday.isChecked()) {
                mIndexShippingSchedule += "3" + "|";
            }
            if (cbThursday.isChecked()) {
                mIndexShippingSchedule += "4" + "|";
            }
            if (cbFriday.isChecked()) {
                mIndexShippingSchedule += "5" + "|";
            }
            if (cbSaturday.isChecked()) {
                mIndexShippingSchedule += "6" + "|";
            }
            if (cbSunday.isChecked()) {
                mIndexShippingSchedule += "7" + "|";
            }
        } else if (rbMonthly.isChecked()) {
            mIndexShippingSchedule += "2" + "|";
            if (rbFirstDayMonth.isChecked()) {
                mIndexShippingSchedule += "1";
            } else {
                // The 16th-of-month choice is written as "2|2" alone, so selectedWeek and
                // selectedWeekday are not included in this string.
                mIndexShippingSchedule += "2";
            }
        }
        mIndexShippingSchedule += "%";
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String format1 = format.format(new Date());
        if (rbEndBy.isChecked()) {
            mIndexShippingSchedule += format1 + "|2|" + etEndDate.getText().toString();
        } else {
            mIndexShippingSchedule += format1 + "|1";
        }
        return mIndexShippingSchedule.replace("|%", "%");
    }

    /**
     * Same encoding as getFinalPatternSettings, except that the 16th-of-month choice also appends
     * selectedWeek and selectedWeekday; with both at "1" and no end date the result is
     * "2%2|2|1|1%D|1".
     */
    private String setUIPatternSettings(String mIndexShippingSchedule) {
        mIndexShippingSchedule = mIndexShippingSchedule.startsWith("2") ? "2" : mIndexShippingSchedule;
        mIndexShippingSchedule += "%";
        if (rbWeekly.isChecked()) {
            mIndexShippingSchedule += "1" + "|";
            if (cbMonday.isChecked()) {
                mIndexShippingSchedule += "1" + "|";
            }
            if (cbTuesday.isChecked()) {
                mIndexShippingSchedule += "2" + "|";
            }
            if (cbWednesday.isChecked()) {
                mIndexShippingSchedule += "3" + "|";
            }
            if (cbThursday.isChecked()) {
                mIndexShippingSchedule += "4" + "|";
            }
            if (cbFriday.isChecked()) {
                mIndexShippingSchedule += "5" + "|";
            }
            if (cbSaturday.isChecked()) {
                mIndexShippingSchedule += "6" + "|";
            }
            if (cbSunday.isChecked()) {
                mIndexShippingSchedule += "7" + "|";
            }
        } else if (rbMonthly.isChecked()) {
            mIndexShippingSchedule += "2" + "|";
            if (rbFirstDayMonth.isChecked()) {
                mIndexShippingSchedule += "1";
            } else {
                mIndexShippingSchedule += "2" + "|" + selectedWeek + "|" + selectedWeekday;
            }
        }
        mIndexShippingSchedule += "%";
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String format1 = format.format(new Date());
        if (rbEndBy.isChecked()) {
            mIndexShippingSchedule += format1 + "|2|" + etEndDate.getText().toString();
        } else {
            mIndexShippingSchedule += format1 + "|1";
        }
        return mIndexShippingSchedule.replace("|%", "%");
    }

    /**
     * Posts the order JSON as a UTF-8 application/json body to KSKCreateOrders with a loader
     * shown. A failed status containing "already" shows the R.string.error_email_exist text
     * instead of the server message. On success the app goes back two fragments.
     */
    void addPackage(String jsonObject) {

        Activities.showLoader(context);

        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(jsonObject, "UTF-8");
            stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestClient.post(context, "KSKCreateOrders", stringEntity, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                Activities.hideLoader(context);
                String errMessage = ResponseParser.getErrorMessage(statusCode);
                AlertOP.showAlert(context, null, errMessage);
                // On 401 a new token is requested; the order is not posted again here.
                if (statusCode == 401) {
                    CommonAPI.getToken(context);
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (getLifecycleActivity() == null || !isAdded()) return;

                Activities.hideLoader(context);
                ResponseParser parser = new ResponseParser(responseString);
                if (parser.isFailed()) {
                    if (parser.getStatusMessage().toLowerCase().contains("already")) {
                        AlertOP.showAlert(context, null, getString(R.string.error_email_exist));
                    } else {
                        AlertOP.showAlert(context, null, parser.getStatusMessage());
                    }
                } else {

                    try {
                        Activities.goBackFragment(context, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Opens the end date picker starting at the last chosen end date or today. Without a start
     * date the minimum is that starting point and the maximum one year from now; with a start date
     * the minimum is the start date and there is no maximum. Cancelling clears dateTo so a later
     * start date choice is not mistaken for an end date.
     */
    private void selectToDate() {
        KeyboardOp.hide(context);
        dateTo = true;
        if (toCal != null) {
            now = toCal;
        } else {
            now = Calendar.getInstance();
        }

        dpd = new DatePickerDialog(context, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = dpd.getDatePicker();
        if (fromCal != null) {
            datePicker.setMinDate(fromCal.getTimeInMillis());
        } else {
            datePicker.setMinDate(now.getTimeInMillis());
            Calendar oneYearLater = Calendar.getInstance();
            oneYearLater.add(Calendar.YEAR, 1);

            datePicker.setMaxDate(oneYearLater.getTimeInMillis());
        }
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                            dateTo = false;
                        }
                    }
                });
        dpd.show();
    }

    /**
     * Opens the start date picker at the last chosen start date or today, with today as the
     * minimum and the chosen end date, if any, as the maximum; dateTo stays false so onDateSet
     * fills fromCal.
     */
    private void selectFromDate() {
        KeyboardOp.hide(context);
        if (fromCal != null) {
            now = fromCal;
        } else {
            now = Calendar.getInstance();
        }

        dpd = new DatePickerDialog(context, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = dpd.getDatePicker();
        datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
        if (toCal != null) {
            datePicker.setMaxDate(toCal.getTimeInMillis());
        }
        dpd.show();
    }


    /**
     * Hiding and showing the fragment refreshes the toolbar, which refreshToolbar skips while it
     * is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    /**
     * Only a visible fragment sets the bottom navigation from hideBottomBar and the dark toolbar
     * with the shipping preferences title and no menu item.
     */
    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Activities.hideBottomNavigation(context, hideBottomBar);
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.shipping_preferences), null, ToolbarOp.Theme.Dark, 0, null,
                    (MenuItem) null);
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        // The picker's month is 0-based, so 1 is added; day and month are not zero-padded, giving
        // "3/7/<year>" for month index 2 and day 7, unlike the MM/dd/yyyy start date.
        final String selectedDate = (monthOfYear + 1)
                + "/"
                + dayOfMonth
                + "/"
                + year;
        if (dateTo) {
            etEndDate.setText(selectedDate);
            // The chosen date is set on a calendar for the current moment, so the time of day is
            // kept from when it was picked; that calendar becomes the picker start and the minimum
            // next time.
            toCal = Calendar.getInstance();
            toCal.set(Calendar.MONTH, monthOfYear);
            toCal.set(Calendar.DATE, dayOfMonth);
            toCal.set(Calendar.YEAR, year);
            dateTo = false;
        } else {
            fromCal = Calendar.getInstance();
            fromCal.set(Calendar.MONTH, monthOfYear);
            fromCal.set(Calendar.DATE, dayOfMonth);
            fromCal.set(Calendar.YEAR, year);

        }

    }
}
