/*
 * Runs a shipment cost calculator screen. The user picks an origin hub country from a cached or
 * fetched warehouse list, a destination country, an optional zip code and parcel rows in a
 * RecyclerView. On submit, validateListFields turns the rows into dimensList and getShipmentPrice
 * builds a GoShippoDetails request from the first row and asks the backend for a local price. The
 * result either opens ShipmentCostFragment at once or goes to the remote shipments endpoint
 * through getGoShippoPrice, and non-US origins then load USD rates through getShipmentRates.
 * Fields such as countryFrom, countryTo, weightInch and insuranceTotal carry state across these
 * asynchronous callbacks, and initViews must run before any submit because it creates the adapter
 * and the origin hub.
 */
package app.com.boxit4me.fragments.home.shipmentcalculator

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragmentEvent
import app.com.boxit4me.fragments.home.accountsettings.AS_ResponseBO
import app.com.boxit4me.fragments.home.accountsettings.AccountSettingsListBO
import app.com.boxit4me.fragments.home.myaddresses.items.HubList
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressFrom
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressImporter
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.AddressTo
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.CustomsDeclaration
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.GoShippoDetails
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.ParcelBO
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.ValidationResults
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.GoShippoResponseBO
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.RateBO
import app.com.boxit4me.fragments.home.mypackages.tabfragment.OrdersBO.CustomItemBO
import app.com.boxit4me.fragments.home.shipmentcalculator.dimensions_item.DimensionsAdapter
import app.com.boxit4me.interfaces.WebListener
import app.com.boxit4me.items.CityBO
import app.com.boxit4me.items.PackagePriceBO
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.ConstantLists
import app.com.boxit4me.utils.KeyboardOp
import app.com.boxit4me.utils.ShipUtility
import app.com.boxit4me.utils.StringValidations
import app.com.boxit4me.utils.Utils
import app.com.boxit4me.utils.WeightHelper
import app.com.boxit4me.utils.customviews.CustomEditText
import app.com.boxit4me.utils.customviews.widgets.CustomButton
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.ToolbarOp
import com.google.gson.Gson
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import org.apache.http.Header
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Screen fragment with a toolbar. Every network callback below checks lifecycleActivity and
 * isAdded before touching the UI or navigating.
 */
class ShipmentCalculatorFragment : ToolbarFragmentEvent() {

    private var goShippoDetails: GoShippoResponseBO? = null


    private var mDistanceType: Int = 0
    /**
     * Origin hub the user chose. initViews sets it to the first available hub, or the origin
     * dialog sets it. getShipmentPrice reads its zip code and city with !!, so it must be set
     * before submit.
     */
    internal var selectedHub: HubList? = null
    /**
     * Warehouse data from shared preferences or the hub request. Its hubList is replaced by the
     * filtered, sorted list, so the indices returned by the origin dialog refer to that filtered
     * order.
     */
    internal var wareHouseBO: WareHouseBO? = null
    /**
     * Sent as the request's currency code and as the customs item's value currency.
     */
    var selectedCurrency = "USD"
    /**
     * Rows shown by the adapter. The list survives view recreation, so initViews can rebuild the
     * form from it, and each submit overwrites row i with the raw field text.
     */
    var dimensionBOList: MutableList<DimensionBO> = ArrayList()
    /**
     * Each submitted row adds its value, which validateListFields fixes at "0", so the running
     * total stays at 0.0. It is handed to ShipmentCostFragment on every navigation.
     */
    private var insuranceTotal: Double = 0.0
    val TAG: String = javaClass.simpleName
    var mAdapter: DimensionsAdapter? = null
    /**
     * Passed to both country dialogs. It becomes false once a hub list has been applied or a
     * country has been picked.
     */
    var firstTime = true
    /**
     * Holds the origin hub's country name as shown in the field. The string "empty" (or an empty
     * string) means nothing is chosen and blocks submit, and getShipmentPrice matches hubs by this
     * name.
     */
    var countrySelectedFrom = "empty"
    private var countrySelectedTo = "empty"
    private var mWeightType = ConstantLists.weight[0]
    /**
     * -1 means unset. initViews turns it into 1.
     */
    private var mShipmentType = -1
    /**
     * Rebuilt on every submit. It is cleared at the start and on each validation failure, so a
     * failed submit never leaves partial rows behind. Only index 0 feeds the price request.
     */
    private val dimensList = ArrayList<DimensionBO>()
    /**
     * Set to false only when the stored insurance threshold is negative. Nothing in this file sets
     * it back to true.
     */
    private var hideInsurance = true
    /**
     * Derived from the account's MeasurementUnit setting and passed to the adapter. It defaults to
     * metric when the setting is absent.
     */
    private var isMetricUnit = true
    /**
     * Spinner positions of the last row processed by validateListFields, since each row overwrites
     * them.
     */
    internal var currentWeightPosition = -1
    internal var currentDistancePosition = -1
    /**
     * Country codes computed in getShipmentPrice. The price callbacks read them later when they
     * open ShipmentCostFragment.
     */
    private var countryFrom = ""
    private var countryTo = ""
    /**
     * Weight text from WeightHelper.kgToLbText. It is sent to the local price call and passed to
     * the cost screen.
     */
    private var weightInch = ""


    fun getGoShippoDetails(): GoShippoResponseBO? {
        return goShippoDetails
    }

    fun setGoShippoDetails(goShippoDetails: GoShippoResponseBO?) {
        this.goShippoDetails = goShippoDetails
    }


    /**
     * Mirrors the hidden flag from onHiddenChanged, so refreshToolbar does nothing while this
     * fragment is hidden behind another.
     */
    private var isFragmentHidden: Boolean = false


    /**
     * Called when a hide/show transaction changes visibility. The toolbar is redrawn once the
     * fragment is visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        refreshToolbar()
        Log.i(TAG, "onHiddenChanged: $isFragmentHidden")
    }

    companion object {
        /**
         * Takes no parameters. The fragment starts with an empty arguments bundle and all of its
         * state comes from shared preferences and user input.
         */
        fun newInstance(): ShipmentCalculatorFragment {
            val bundle = Bundle()

            val fragment = ShipmentCalculatorFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Despite its name, it does no JSON conversion: it wraps the single DimensionBO in a new
         * one-element list.
         */
        internal fun convertListToJSON(dimensionBO: DimensionBO): List<DimensionBO> {
            // Create new List
            val newList = ArrayList<DimensionBO>()
            newList.add(dimensionBO)

            return newList
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shipmentcalculator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Sets up in this order: unit preference, origin hub, destination default, parcel rows, then
     * click listeners. Submit depends on the adapter and hub prepared here.
     */
    private fun initViews(view: View) {


        // Scans the cached account settings for the MeasurementUnit key, ignoring case. If several
        // entries match, the last one wins. The value "English" selects non-metric units and any
        // other value selects metric.
        val obj =
            ObjectSharedPreference.getObject(AS_ResponseBO::class.java, KeysSharedPrefs.ACCOUNT_SETTINGS_KEY)

        obj?.lstAccountSettings?.let {
            for (i in it.indices) {


                if ((it[i] as AccountSettingsListBO).keyC.equals(
                        "MeasurementUnit",
                        ignoreCase = true
                    )
                ) {
                    isMetricUnit = !(it[i] as AccountSettingsListBO).valueC.equals(
                        "English",
                        ignoreCase = true
                    )
                }
            }
        }
        if (mShipmentType == -1) {
            mShipmentType = 1
        }




        // The local variable shadows the field. The field is assigned right after so that later
        // handlers see the same cached object.
        val wareHouseBO = ObjectSharedPreference.getObject(
            WareHouseBO::class.java,
            KeysSharedPrefs.WARE_HOUSE_LIST
        )
        this.wareHouseBO = wareHouseBO

        // Origin hubs come from the cached warehouse list, filtered to available hubs and sorted.
        // If no hub is available, no origin is set. A hub whose countryC is null makes the !!
        // throw.
        if (wareHouseBO != null) {
            this.wareHouseBO?.hubList?.let {
                // Only available hubs can be picked as origin
                this.wareHouseBO!!.hubList =
                    this.wareHouseBO!!.hubList.filter { item -> item.isAvailable }.sortedWith(
                        InitViewsHubComparator()
                    )
                // A hub list was applied, so the dialog no longer counts as the first time.
                firstTime = false

                // A hub chosen before the view was recreated is kept. Otherwise the first
                // available hub in the sorted order becomes the default.
                if (selectedHub == null) {
                    selectedHub = this.wareHouseBO!!.hubList.firstOrNull() ?: return@let
                    countrySelectedFrom = selectedHub!!.countryC!!
                } else {
                    countrySelectedFrom = selectedHub!!.countryC!!
                }

                requireView().findViewById<CustomEditText>(R.id.tv_countryfrom).setText(countrySelectedFrom)
            }
        }

        // Defaults the destination to the first entry of the country list whenever none has been
        // chosen.
        if (countrySelectedTo.isEmpty() || countrySelectedTo == "empty") {
            countrySelectedTo = ConstantLists.getCountryList()[0]
        }
        requireView().findViewById<CustomEditText>(R.id.tv_countryto).setText(countrySelectedTo)

        // Guarantees at least one parcel row. Both branches build a fresh adapter; the else branch
        // keeps the rows already in dimensionBOList.
        if (dimensionBOList.size < 1) {
            dimensionBOList.add(
                DimensionBO()
            )
            setUprecyclerView(dimensionBOList)
        } else {
            mAdapter = null
            setUprecyclerView(dimensionBOList)
        }
        // Click handlers are re-bound on every initViews, since the views are new after each
        // onViewCreated.
        requireView().findViewById<CustomEditText>(R.id.tv_countryfrom)
            .setOnClickListener { onCountryFromClick() }

        requireView().findViewById<CustomEditText>(R.id.tv_countryto)
            .setOnClickListener { onCountryToClick() }

        requireView().findViewById<CustomButton>(R.id.btn_submit)
            .setOnClickListener { onSubmitClick() }
    }

    /**
     * Binds a new layout manager, animator and DimensionsAdapter to the RecyclerView. The
     * adapter's remove callback edits dimensionBOList, which is the list passed in from initViews.
     */
    private fun setUprecyclerView(dimensions: List<DimensionBO>) {
        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .itemAnimator = DefaultItemAnimator()
        mAdapter =
            DimensionsAdapter(context, dimensions, isMetricUnit)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .adapter = mAdapter
        mAdapter!!.setClickListener(object : DimensionsAdapter.ClickListeners {


            // The bounds check ignores positions beyond the current list size, for example a
            // repeated click after the row is already gone.
            override fun onRemoveClick(position: Int) {
                if (position < dimensionBOList.size) {
                    dimensionBOList.removeAt(position)
                    mAdapter!!.notifyItemRemoved(position)
                }
            }
        })
        mAdapter!!.notifyDataSetChanged()
        // Posted 200 ms later on the current thread's looper, after the adapter has been attached
        // and notified.
        Handler().postDelayed(RecyclerViewSpinnerRunnable(this), 200)
    }


    /**
     * Redraws the toolbar title with the dark theme. It returns early while the fragment is
     * hidden.
     */
    override fun refreshToolbar() {
        if (isFragmentHidden)
            return
        Log.i("", "refreshToolbar: ")
        ToolbarOp.refresh(
            view,
            context,
            getString(R.string.shipment_calculator),
            null,
            ToolbarOp.Theme.Dark,
            0,
            null,
            null
        )
    }


    /**
     * Opens the destination country dialog. A result id of 99999 resets the choice to "empty"
     * without changing the field's text. Any other result stores the returned code and shows it.
     */
    fun onCountryToClick() {
        AlertOP.showCountryDialog(
            context, ConstantLists.getCountryList(), firstTime
        ) { resId, code ->
            if (resId == 99999) {
                countrySelectedTo = "empty"
            } else {
                firstTime = false
                countrySelectedTo = code
                requireView().findViewById<CustomEditText>(R.id.tv_countryto)
                    .setText(countrySelectedTo)
            }
        }
    }


    /**
     * With no warehouse data yet, this click only starts the hub request and shows no dialog.
     * Otherwise the available hubs are re-filtered and sorted before the dialog lists them.
     */
    fun onCountryFromClick() {


        if (wareHouseBO == null) {
            getWareHouseAddress()
        } else
            wareHouseBO?.hubList?.let { list ->
                this.wareHouseBO!!.hubList =
                    wareHouseBO?.hubList!!.filter { item -> item.isAvailable }
                        .sortedWith(OnCountryFromClickHubComparator())
                AlertOP.showCountryDialog(
                    context,
                    ConstantLists.getWarehouseList(this.wareHouseBO!!), firstTime
                ) { resId, code ->

                    if (resId == 99999) {
                        countrySelectedFrom = "empty"
                    } else {

                        // resId indexes the filtered, sorted hubList. This works because the
                        // dialog list was built from that same list just above. The hub's countryC
                        // must be non-null for the !! below.
                        selectedHub = this.wareHouseBO?.hubList?.get(resId)
                        firstTime = false
                        countrySelectedFrom = selectedHub!!.countryC!!
                        requireView().findViewById<CustomEditText>(R.id.tv_countryfrom)
                            .setText(countrySelectedFrom)
                    }
                }

            }


    }

    /**
     * Sends a GET with empty parameters to the KSKGetHubDetails endpoint. WareHouseAddressHandler
     * receives the result.
     */
    private fun getWareHouseAddress() {
        val params = RequestParams()
        RestClient.get(
            "KSKGetHubDetails",
            params,
            WareHouseAddressHandler(this)
        )
    }


    /**
     * Hides the keyboard before validation, so the field errors set during validation are visible.
     */
    fun onSubmitClick() {
        KeyboardOp.hide(context)

        validateListFields()
    }

    /**
     * Does nothing unless both the RecyclerView and the adapter exist. It checks origin then
     * destination, then each row in order, and the first row with an empty weight stops the whole
     * submit.
     */
    private fun validateListFields() {
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.recycler_view)
        if (recyclerView != null && mAdapter != null) {
            dimensList.clear()



            if (countrySelectedFrom.isEmpty() || countrySelectedFrom == "empty") {
                AlertOP.showAlert(
                    context, getString(R.string.alert),
                    getString(R.string.select_country_from)
                );
                dimensList.clear()
                return
            }

            if (countrySelectedTo.isEmpty() || countrySelectedTo == "empty") {
                AlertOP.showAlert(
                    context,
                    getString(R.string.alert),
                    getString(R.string.select_country_to)
                )
                dimensList.clear()
                return
            }
            // Reads values straight from each row's bound view holder. The cast expects a holder
            // for every adapter position, so all rows must be laid out when submit is pressed.
            for (i in 0 until mAdapter!!.itemCount) {
                val dimensionBO = DimensionBO()

                val itemViewHolder =
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .findViewHolderForAdapterPosition(i) as DimensionsAdapter.ItemViewHolder

                itemViewHolder.etWeight.clearFocus()
                itemViewHolder.etWeight.error = null
                // Spinner position 0 means kg or cm; any other position means lb or in.
                val weightunit =
                    if (itemViewHolder.spWeightUnit.selectedItemPosition == 0) "kg" else "lb"
                val distunit =
                    if (itemViewHolder.spDistanceUnit.selectedItemPosition == 0) "cm" else "in"

                currentWeightPosition =
                    itemViewHolder.spWeightUnit.selectedItemPosition
                currentDistancePosition =
                    itemViewHolder.spDistanceUnit.selectedItemPosition

                val weightStr = itemViewHolder.etWeight.text.toString()
                if (weightStr.isEmpty()) {
                    // Moves focus to the empty weight field unless it already has focus or the row
                    // sits at adapter position 1. The error is shown in either case.
                    if (!itemViewHolder.etWeight.hasFocus() && itemViewHolder.adapterPosition != 1) {
                        itemViewHolder.etWeight.requestFocus()
                    }
                    itemViewHolder.etWeight.error =
                        getString(R.string.error_field_required)
                    dimensList.clear()
                    return
                }

                // Every submitted row is marked as having known dimensions, even when all three
                // fields were blank and defaulted.
                dimensionBO.dimenKnown = true
                itemViewHolder.etLength.error = null
                itemViewHolder.etWidth.error = null
                itemViewHolder.etHeight.error = null
                itemViewHolder.etLength.clearFocus()
                itemViewHolder.etWidth.clearFocus()
                itemViewHolder.etLength.clearFocus()

                // Missing dimensions default to 2
                dimensionBO.length =
                    if (StringValidations.isEmpty(
                            itemViewHolder.etLength.text.toString()
                        )
                    ) "2" else itemViewHolder.etLength.text.toString()
                dimensionBO.width =
                    if (StringValidations.isEmpty(
                            itemViewHolder.etWidth.text.toString()
                        )
                    ) "2" else itemViewHolder.etWidth.text.toString()
                dimensionBO.height =
                    if (StringValidations.isEmpty(
                            itemViewHolder.etHeight.text.toString()
                        )
                    ) "2" else itemViewHolder.etHeight.text.toString()
                // Weight and distance units are stored in the form ConstantLists maps them to.
                // Later code lowercases them before sending.
                dimensionBO.weightType = ConstantLists.getWeightUnit(weightunit)

                // Quantity and declared value are fixed here, so every row counts as one item with
                // value "0".
                val qty = "1"

                val value = "0"
                val weightAmount = if ((value.isEmpty())) "0" else value
                insuranceTotal += weightAmount.toDouble()



                dimensionBO.weight = weightStr
                dimensionBO.quantity = qty


                dimensionBO.distanceUnit = ConstantLists.getDimensionUnit(distunit)
                // The row's currency field receives the origin country name, not selectedCurrency.
                dimensionBO.currency = countrySelectedFrom
                dimensionBO.value = weightAmount
                dimensList.add(dimensionBO)





                // Row i in dimensionBOList gets the raw field text, so blank dimensions stay blank
                // there while dimensList holds "2". Units are not copied, so the new object keeps
                // DimensionBO's defaults.
                val bo = DimensionBO()
                bo.weight = itemViewHolder.etWeight.text.toString()
                bo.length = itemViewHolder.etLength.text.toString()
                bo.width = itemViewHolder.etWidth.text.toString()
                bo.height = itemViewHolder.etHeight.text.toString()

                dimensionBOList[i] = bo

            }
            // Reached only when every row passed validation.
            getShipmentPrice()
        }
    }

    /**
     * Builds the full request from the first parsed row, the hubs, the destination city data and
     * the cached profile. Only UnsupportedEncodingException is caught, so other exceptions thrown
     * here propagate to the click handler.
     */
    private fun getShipmentPrice() {
        val entity: StringEntity? = null
        try {
            val details = GoShippoDetails()
            val addressTo = AddressTo()
            val fromObject = AddressFrom()
            val customsDeclarationObject = CustomsDeclaration()

            // Takes the last hub whose countryC equals the origin name, ignoring case. If none
            // matches, it stays the blank HubList created here.
            var selectHub: HubList? = HubList()
            val parcelList = ArrayList<ParcelBO>()
            for (i in 0 until (wareHouseBO!!).hubList.size) {
                if (countrySelectedFrom.equals(
                        (wareHouseBO!!).hubList[i].countryC,
                        ignoreCase = true
                    )
                ) {
                    selectHub = (wareHouseBO!!).hubList[i]
                }
            }
            // Loads the bundled city JSON. first throws if no city code matches the destination
            // country code.
            val jsonFileString = Utils.getRawText(
                context,
                R.raw.city
            )

            val gson = Gson()


            val countryList =
                gson.fromJson(jsonFileString, Array<CityBO>::class.java).asList()
            val city = countryList.first { it.code.equals(
                ConstantLists.getCountryCode(countrySelectedTo), ignoreCase = true) }
            countryTo = ConstantLists.getCountryCode(countrySelectedTo)
            addressTo.name = ""
            addressTo.street1 = ""
            addressTo.city = city.name
            addressTo.state = ""
            // The typed zip code wins. An empty field falls back to the city's postal code from
            // the bundled data.
            val zipcode = requireView().findViewById<CustomEditText>(R.id.tv_zipCode).text.toString()
            addressTo.zip = zipcode.ifEmpty { city.postalCode }
            addressTo.country = (countryTo)
            addressTo.phone = ""
            addressTo.email = "support@goshippo.com"

            details.addressTo = (addressTo)

            // The origin country code comes from selectHub, matched by name, while zip code, city
            // and company come from selectedHub. Both refer to the same hub when the chosen hub's
            // country name is unique in the list.
            countryFrom = ConstantLists.getCountryCode(selectHub?.countryC)
            fromObject.street1 = ("")
            fromObject.state = ("")
            fromObject.name = ("")
            fromObject.phone = ("")
            fromObject.email = ("support@goshippo.com")
            fromObject.zip = (selectedHub!!.zipCodeC!!)
            fromObject.city = (selectedHub!!.cityC!!)
            fromObject.company = (selectedHub?.ownerId)

            fromObject.country = (countryFrom)



            details.addressFrom = (fromObject)
            // A cached user profile is required, because profileDetailBO is dereferenced with !!
            // below.
            val profileDetailBO = ObjectSharedPreference.getObject(
                ProfileDetailBO::class.java,
                KeysSharedPrefs.USER_INFO_KEY
            )

            // The customs declaration takes its timestamps from the matched hub and its owner from
            // the profile email. The remaining fields are constants that do not depend on any
            // input.
            customsDeclarationObject.objectCreated = selectHub!!.createdDate
            customsDeclarationObject.objectUpdated = selectHub!!.lastModifiedDate

            customsDeclarationObject.objectOwner =
                profileDetailBO!!.profileResponse.currentAccount.personEmail
            customsDeclarationObject.objectState = "VALID"
            customsDeclarationObject.contentsType = ("MERCHANDISE")

            customsDeclarationObject.contentsExplanation = ("Packages")

            customsDeclarationObject.invoice = ("#123123")
            customsDeclarationObject.eelPfc = ("NOEEI_30_37_a")
            customsDeclarationObject.nonDeliveryOption = ("ABANDON")
            customsDeclarationObject.certify = true
            customsDeclarationObject.certifySigner = ("Jordan Sample")
            customsDeclarationObject.metadata = ("a079E000005SBmFQAW")
            customsDeclarationObject.objectId = ("ORDER#1010101010101")
            customsDeclarationObject.`object` = ("unknown")


            // Importer address is taken from the profile, with defaults for missing fields
            val addressFrom = AddressImporter()
            addressFrom.test = true
            addressFrom.validationResults = ValidationResults()
            addressFrom.isComplete = true
            addressFrom.name =
                profileDetailBO.profileResponse.currentAccount.name
            addressFrom.company =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.address.companyC)
                ) {
                    profileDetailBO.profileResponse.address.companyC
                } else {
                    "Sample Co"
                }
            addressFrom.street1 =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.address.addressC)
                ) {
                    profileDetailBO.profileResponse.address.addressC
                } else {
                    "First Floor, Example Mall"
                }
            addressFrom.city =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.address.cityC)
                ) {
                    profileDetailBO.profileResponse.address.cityC
                } else {
                    "Abu Dhabi"
                }
            addressFrom.state =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.address.stateC)
                ) {
                    profileDetailBO.profileResponse.address.stateC
                } else {
                    "Abu Dhabi"
                }
            addressFrom.zip =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.address.postalCodeC)
                ) {
                    profileDetailBO.profileResponse.address.postalCodeC
                } else {
                    "0000"
                }
            addressFrom.country =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.address.countryC)
                ) {
                    ConstantLists.getCountryCode(
                        profileDetailBO.profileResponse.address.countryC
                    )
                } else {
                    "AE"
                }
            addressFrom.phone =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.currentAccount.phone)
                ) {
                    profileDetailBO.profileResponse.currentAccount.phone
                } else {
                    "00971123456789"
                }
            addressFrom.email =
                if (profileDetailBO.profileResponse.address != null && StringValidations.isNonEmpty(
                        profileDetailBO.profileResponse.currentAccount.personEmail)
                ) {
                    profileDetailBO.profileResponse.currentAccount.personEmail
                } else {
                    "help@shipping-app.example"
                }

            addressFrom.objectId = ("762119cb459c4d0ab851e3e65f12a5fa")

            addressFrom.`object` = ("unknown")


            // The importer address is attached to the customs declaration, which is attached to
            // the request below.
            customsDeclarationObject.addressImporter = (addressFrom)


            details.customsDeclaration = (customsDeclarationObject)

            // Runs after the blank-to-"2" defaulting, so both blank and "0" dimensions reach the
            // calculation as "2". For example, a length of "0" becomes "2" here.
            for (counter in dimensList.indices) {
                dimensList[counter].length = if ((dimensList[counter].length == "0")) "2" else dimensList[counter].length
                dimensList[counter].width = if ((dimensList[counter].width == "0")) "2" else dimensList[counter].width
                dimensList[counter].height = if ((dimensList[counter].height == "0")) "2" else dimensList[counter].height

                val volWeight = (dimensList[counter].length!!.toDouble()
                        * dimensList[counter].width!!.toDouble()
                        * dimensList[counter].height!!.toDouble())
                if (dimensList[counter].weightType!!.contains("in", ignoreCase = true))
                    Math.round(volWeight / 139 * 100)
                else
                    Math.round(volWeight / 5000 * 100)

            }

            // Only the first row feeds the request: its dimensions and units give the volume
            // weight. The result must be non-null because of the !!.
            val totalVolWeight = ShipUtility.getVolumeWeight(
                    dimensList[0].length,
                    dimensList[0].width,
                    dimensList[0].height,
                    dimensList[0].distanceUnit?.lowercase(),
                    dimensList[0].weightType?.lowercase(),
                    0.0
                )!!

                // Example of the comparison: a rounded volume weight of 12.0 against an entered
                // weight of "10" sends the real dimensions, while an entered weight of "15" sends
                // 2 x 2 x 2. In both cases the parcel weight is the rounded volume weight.
                val roundedVolWeight = ShipUtility.roundToMax(totalVolWeight, dimensList[0].weightType?.lowercase())
                // Real dimensions are only sent when the volume weight exceeds the actual weight
                val checkVolumeWeightHigher = roundedVolWeight > dimensList[0].weight!!.toDouble()

                // The customs declaration gets a single item carrying the rounded volume weight,
                // the origin hub's country code, selectedCurrency, a value of 0.0 and a quantity
                // of 1.
                val itemArray = ArrayList<CustomItemBO>()
                val itemBo = CustomItemBO()
                itemBo.setDescription("abc")
                itemBo.setMass_unit(dimensList[0].weightType?.lowercase())
                itemBo.setNet_weight(roundedVolWeight)
                itemBo.setMetadata("123")
                itemBo.setOrigin_country(ConstantLists.getCountryCode(selectHub?.countryC))
                itemBo.setValue_currency(selectedCurrency)
                itemBo.setValue_amount(0.0)
                itemBo.setQuantity(1)
                itemArray.add(itemBo)

                customsDeclarationObject.items = (itemArray)

                val parcelBo = ParcelBO()
                parcelBo.massUnit = (dimensList[0].weightType?.lowercase())
                parcelBo.distanceUnit = (dimensList[0].distanceUnit?.lowercase())
                parcelBo.length =
                    if(checkVolumeWeightHigher) dimensList[0].length else "2"
                parcelBo.width = if(checkVolumeWeightHigher)  dimensList[0].width else "2"
                parcelBo.height = if(checkVolumeWeightHigher) dimensList[0].height else "2"
                parcelBo.weight = (roundedVolWeight.toString())
                // Converted from the rounded volume weight and the first row's unit. The same text
                // goes to the local price call and to the cost screen.
                weightInch = WeightHelper.kgToLbText(dimensList[0].weightType?.lowercase(), roundedVolWeight)
                parcelList.add(parcelBo)


            details.parcelBOS = (parcelList)


            (UserSharedPreference.readInsuranceThreshold().toDouble()).let {
                if(it < 0.0){
                    hideInsurance = false
                }

            }


            details.currencyCode = (selectedCurrency)
            details.isAsync = (false)

            // Asks the backend for a local price using codes and weights computed above. On
            // success the response decides whether the remote shipments request is needed, and on
            // failure the remote request is made without a local price.
            CommonAPI.calculateShippingPrice(
                lifecycleActivity, weightInch, countryFrom, countryTo, totalVolWeight.toString(), dimensList[0].weightType?.lowercase(),
                object : WebListener {
                    override fun onSuccess(response: String) {

                        // The response must be a JSON object, otherwise the JSONObject constructor
                        // throws inside the callback.
                        val jsonObject = JSONObject(response)
                        val obj = Gson().fromJson(jsonObject.toString(), PackagePriceBO::class.java)
                        val resultBO = GoShippoResponseBO()
                        resultBO.rates = (ArrayList<RateBO>())

                        // Each price level becomes a rate only when its string is non-blank. For
                        // example, an economy price of "25.5" with a blank express price yields
                        // one economy rate of 25.5.
                        if (!obj.priceValueEconomy.isNullOrBlank()) {
                            val economy = ShipUtility.getEconomyObject(obj.priceValueEconomy.toDouble())

                            resultBO.rates.add(economy)

                        }

                        if (!obj.priceValueExpress.isNullOrBlank()) {
                            val express = ShipUtility.getExpressObject(obj.priceValueExpress.toDouble())

                            resultBO.rates.add(express)
                        }


                        // When the backend reports the remote quote as unnecessary, the local
                        // rates go straight to ShipmentCostFragment.
                        if(obj.isGoShippoNotRequired){
                            Activities.gotoNextFragment(
                                context,
                                ShipmentCostFragment.newInstance(
                                    countryFrom,
                                    countryTo,
                                    weightInch,
                                    resultBO,
                                    insuranceTotal,
                                    obj,

                                    )
                            )
                        }else{
                            // Otherwise the remote quote runs, with obj available to fill in a
                            // service level the remote rates lack.
                            getGoShippoPrice(details, entity, fromObject, obj)


                        }




                    }

                    override fun onFailure() {
                        // With packagePrice null, any service level added later gets a price of
                        // 0.0.
                        getGoShippoPrice(details, entity, fromObject, null)

                    }
                }
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    /**
     * Posts the serialized request as JSON with a 120 second timeout. It shows the loader, which
     * every attached callback path hides, except the non-US branch, which leaves the loader to
     * getShipmentRates.
     */
    private fun getGoShippoPrice(
        calculatorBO: GoShippoDetails,
        entity: StringEntity?,
        addressFrom: AddressFrom,
        packagePrice: PackagePriceBO?,
    ) {
        val gson = Gson()

        // convert java object to JSON format,
        // and returned as JSON formatted string
        val json = gson.toJson(calculatorBO)
        val params = StringEntity(json, "UTF-8")
        params.setContentType(BasicHeader("Content-Type", "application/json"))
        // Arguments are the library's fixNoHttpResponseException flag, the HTTP port and the HTTPS
        // port.
        val asyncHttpClient =
            AsyncHttpClient(false, 80, 443)
        asyncHttpClient.setTimeout(120000)
        asyncHttpClient.addHeader("Content-Type", "application/json")
        asyncHttpClient.addHeader(
            "Authorization",
            "ShippoToken " + "YOUR_SHIPPO_API_TOKEN"
        )
        Activities.showLoader(context)
        asyncHttpClient.post(
            context,
            "https://api.goshippo.com/shipments",
            params,
            "application/json",
            object : TextHttpResponseHandler() {
                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseString: String?,
                    throwable: Throwable,
                ) {

                    // fragment isn't attached to activity, just return
                    if (lifecycleActivity == null || !isAdded) {
                        return
                    }
                    Activities.hideLoader(context)

                    AlertOP.showAlert(
                        context, getString(R.string.somethingwentwrong),
                        getString(R.string.feel_free_contact_us_msg)
                    )
                    // The alert is shown first. A 401 also triggers a token request through
                    // CommonAPI.getToken.
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }

                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header?>?,
                    responseString: String?,
                ) {
                    // fragment isn't attached to activity, just return
                    if (lifecycleActivity == null || !isAdded) {
                        return
                    }
                    // A response that ResponseParser marks as failed gets the generic alert, and
                    // the rates are not read.
                    val response = ResponseParser(responseString)

                    if (response.isFailed) {
                        AlertOP.showAlert(
                            context, getString(R.string.somethingwentwrong),
                            getString(R.string.feel_free_contact_us_msg)
                        )
                        Activities.hideLoader(context)
                    } else {
                        try {
                            val resultBO =
                                gson.fromJson(responseString, GoShippoResponseBO::class.java)


                            val rates = resultBO.rates

                            // An empty or missing rates list shows the generic alert instead of
                            // navigating.
                            if (rates != null && rates.isNotEmpty()) {

                                // US origins use these rates directly, others fetch their rates in USD
                                if (addressFrom.country.equals("us", ignoreCase = true) || addressFrom.country.contains("united states", true)){
                                    // If every returned rate is economy, an express rate built
                                    // from the local express price is added. If every rate is
                                    // express, an economy rate is added instead. A mixed list is
                                    // left unchanged. For example, [economy, economy] with a local
                                    // express price of "40" gains express at 40.0.
                                    val filteredList =  rates.filter { item -> item.servicelevel.isEconomy }

                                    if(filteredList.size == rates.size){
                                        rates.add(ShipUtility.getExpressObject(packagePrice?.priceValueExpress?.toDouble() ?: 0.0))
                                    }else{
                                        val otherFilteredList =  rates.filter { item -> item.servicelevel.isExpress }
                                        if(otherFilteredList.size == rates.size){
                                            rates.add(ShipUtility.getEconomyObject(packagePrice?.priceValueEconomy?.toDouble() ?: 0.0))
                                        }
                                    }
                                    Activities.gotoNextFragment(
                                        context,
                                        ShipmentCostFragment.newInstance(
                                            countryFrom,
                                            countryTo,
                                            weightInch,
                                            resultBO,
                                            insuranceTotal,
                                            packagePrice
                                        )
                                    )

                                }else{
                                    // Returns before hideLoader, so the loader stays up until the
                                    // USD rates request finishes.
                                    getShipmentRates(
                                        resultBO.objectId,
                                        packagePrice
                                    )
                                    return
                                }
                            } else {
                                AlertOP.showAlert(
                                    context, getString(R.string.somethingwentwrong),
                                    getString(R.string.feel_free_contact_us_msg)
                                )
                            }


                            Activities.hideLoader(context)
                        } catch (e: Exception) {
                            Activities.hideLoader(context)
                            e.printStackTrace()
                            AlertOP.showAlert(
                                context, getString(R.string.somethingwentwrong),
                                getString(R.string.feel_free_contact_us_msg)
                            )
                        }
                    }
                }
            }
        )
    }


    /**
     * Fetches the USD rates for the shipment created by getGoShippoPrice, using the same headers
     * and timeout. It shows no loader of its own and relies on the one still open.
     */
    fun getShipmentRates(shipmentObjectId: String, packagePrice:   PackagePriceBO?) {


        val asyncHttpClient =
            AsyncHttpClient(false, 80, 443)
        val shipmentUrl = "https://api.goshippo.com/shipments/$shipmentObjectId/rates/usd"

        asyncHttpClient.setTimeout(120000)
        asyncHttpClient.addHeader("Content-Type", "application/json")
        asyncHttpClient.addHeader(
            "Authorization",
            "ShippoToken " + "YOUR_SHIPPO_API_TOKEN"
        )

        asyncHttpClient.get(context, shipmentUrl, object : TextHttpResponseHandler() {
            override fun onFailure(
                statusCode: Int,
                headers: Array<Header?>?,
                responseString: String?,
                throwable: Throwable,
            ) {
                // If the fragment is detached, the callback does nothing, including hideLoader.
                if (lifecycleActivity != null && isAdded) {

                    Activities.hideLoader(context)

                    AlertOP.showAlert(
                        context, getString(R.string.somethingwentwrong),
                        getString(R.string.feel_free_contact_us_msg)
                    )
                    if (statusCode == 401) {
                        CommonAPI.getToken(context)
                    }
                }
            }

            override fun onSuccess(
                statusCode: Int,
                headers: Array<Header?>?,
                responseString: String?,
            ) {
                if (lifecycleActivity != null && isAdded) {
                    val response = ResponseParser(responseString)

                    if (response.isFailed) {
                        AlertOP.showAlert(
                            context, getString(R.string.somethingwentwrong),
                            getString(R.string.feel_free_contact_us_msg)
                        )
                        Activities.hideLoader(context)
                    } else {

                        try {

                            val parentRates = Gson().fromJson(
                                responseString,
                                GoShippoResponseBO::class.java
                            )
                            // The check reads ratesInUSD, but a missing level is added to
                            // parentRates.rates, which is the object passed to
                            // ShipmentCostFragment.
                            val shippoRateBody = parentRates.ratesInUSD
                            if (shippoRateBody != null && shippoRateBody.isNotEmpty()) {
                                parentRates.fillRateUSD()
                                // Add the missing service level from the local price
                                val filteredList =  shippoRateBody.filter { item -> item.servicelevel.isEconomy }

                                // Uses the same completion rule as the US branch in
                                // getGoShippoPrice, with 0.0 when there is no local price.
                                if(filteredList.size == shippoRateBody.size){
                                    parentRates.rates.add(ShipUtility.getExpressObject(packagePrice?.priceValueExpress?.toDouble() ?: 0.0))
                                }else{
                                    val otherFilteredList =  shippoRateBody.filter { item -> item.servicelevel.isExpress }
                                    if(otherFilteredList.size == shippoRateBody.size){
                                        parentRates.rates.add(ShipUtility.getEconomyObject(packagePrice?.priceValueEconomy?.toDouble() ?: 0.0))
                                    }
                                }

                                Activities.gotoNextFragment(
                                    context,
                                    ShipmentCostFragment.newInstance(
                                        countryFrom,
                                        countryTo,
                                        weightInch,
                                        parentRates,
                                        insuranceTotal,
                                        packagePrice
                                    )
                                )

                            } else {
                                AlertOP.showAlert(
                                    context, getString(R.string.somethingwentwrong),
                                    getString(R.string.feel_free_contact_us_msg)
                                )
                            }

                            Activities.hideLoader(context)
                        } catch (e: Exception) {
                            Activities.hideLoader(context)
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }


}
