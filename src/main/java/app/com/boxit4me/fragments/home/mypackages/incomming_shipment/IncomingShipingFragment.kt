/*
 * Collects one incoming shipment on a single screen and hands it on. Items live in the shared
 * Constants.ORDER_ITEMS_LIST, which onCreate empties and OrderItemFragment edits, so this screen
 * redraws the list in onResume and whenever it is shown again. The receiver address is fetched
 * from KSKGetAccountAddressV1 on the first tap and kept for later taps. onNextClick checks the
 * required input, copies everything into an IncomingShipmentBO and sets the companion flag before
 * opening the next screen. The toolbar shows the step label whenever the screen is visible.
 */
package app.com.boxit4me.fragments.home.mypackages.incomming_shipment

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.com.boxit4me.Constants
import app.com.boxit4me.R
import app.com.boxit4me.activities.Activities
import app.com.boxit4me.activities.ToolbarFragment
import app.com.boxit4me.fragments.addressbook.items.AddressDetails
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress
import app.com.boxit4me.fragments.home.accountsettings.shippingpreferences.ShippingPrefFragment
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.adapters.OrderItemsAdapter
import app.com.boxit4me.fragments.home.mypackages.items.IncomingShipmentBO
import app.com.boxit4me.items.FirebaseHelperFun
import app.com.boxit4me.loopj.CommonAPI
import app.com.boxit4me.loopj.ResponseParser
import app.com.boxit4me.loopj.RestClient
import app.com.boxit4me.utils.AlertOP
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr
import app.com.boxit4me.utils.toolbar.ToolbarOp
import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import org.apache.http.Header
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * First step of announcing an incoming shipment ("1/2"): merchant, tracking code, sender, order
 * date, value, receiving address and the items (kept in Constants.ORDER_ITEMS_LIST and edited in
 * OrderItemFragment). Next opens ShippingPrefFragment with the shipment, which creates the order
 * through KSKCreateOrders and goes back past this screen.
 */
class IncomingShipingFragment : ToolbarFragment() {

    companion object {
        /**
         * Set when ShippingPrefFragment is opened from here; ShippingPrefFragment reads and clears
         * it to hide its default-address card.
         */
        var isFromIncomingShipment = false
    }

    private val tAG = "IncomingShipingFragment"
    /**
     * Mirrors the last onHiddenChanged value so refreshToolbar leaves the shared toolbar alone
     * while another screen covers this one.
     */
    private var isFragmentHidden = false
    private var mAdapter: OrderItemsAdapter? = null
    /**
     * Null until a load returns at least one address, then reused so later taps open the picker
     * without a request; an empty answer is not stored, so the next tap asks again.
     */
    private var addressList: List<LstAccountAddress>? = null
    /**
     * Empty until an address is picked; onNextClick refuses to continue while it is empty, and the
     * same id is sent as both receiver and delivery address.
     */
    private var selectedAddressId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new announcement starts with no items.
        Constants.ORDER_ITEMS_LIST.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_incoming_shipment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseHelperFun.setScreenName(context, lifecycleActivity, "IncomingShipping Fragment")
        Activities.lockDrawer(context, false)
        Activities.hideBottomNavigation(context, true)

        view.findViewById<EditText>(R.id.et_order_date).setOnClickListener { selectOrderDate() }
        view.findViewById<EditText>(R.id.et_receiver_address).setOnClickListener { onReceiverAddressClick() }
        view.findViewById<View>(R.id.tv_add_item).setOnClickListener {
            // -1 instead of a list position, unlike the edit click below, which passes the row's
            // index.
            Activities.gotoNextFragment(context, OrderItemFragment.newInstance(-1))
        }
        view.findViewById<View>(R.id.btn_next).setOnClickListener { onNextClick() }
        setUpRecycler(view.findViewById(R.id.rv_order_items))
    }

    private fun setUpRecycler(recyclerView: RecyclerView) {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter shows the shared list itself, so items saved by OrderItemFragment appear
        // once the list is refreshed.
        val adapter = OrderItemsAdapter(Constants.ORDER_ITEMS_LIST, context, recyclerView)
        adapter.setClickListener(object : OrderItemsAdapter.ClickListeners {
            override fun onDeleteClick(position: Int) {
                // The position is checked against the current list size, so a stale index, such as
                // 3 when only three items remain, does nothing instead of throwing.
                if (position >= 0 && position < Constants.ORDER_ITEMS_LIST.size) {
                    Constants.ORDER_ITEMS_LIST.removeAt(position)
                    // The adapter is not notified of the removal, so the list is redrawn through
                    // refreshItems, which also shows the empty label when the last item goes.
                    refreshItems()
                }
            }

            override fun onEditClick(position: Int) {
                if (position >= 0 && position < Constants.ORDER_ITEMS_LIST.size)
                    Activities.gotoNextFragment(context, OrderItemFragment.newInstance(position))
            }
        })
        recyclerView.adapter = adapter
        mAdapter = adapter
        // Sets the empty label for the starting state before any resume.
        refreshItems()
    }

    private fun refreshItems() {
        // Returns when the fragment has no view, so a call before the view exists or after it is
        // destroyed does nothing.
        val rootView = view ?: return
        // The rows are rebuilt rather than rebound, so each row's delete button is set again for
        // the new item count.
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_order_items)
        recyclerView.adapter = null
        recyclerView.recycledViewPool.clear()
        recyclerView.adapter = mAdapter
        rootView.findViewById<View>(R.id.tv_no_items).visibility =
            if (Constants.ORDER_ITEMS_LIST.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        refreshItems()
    }

    private fun selectOrderDate() {
        val now = Calendar.getInstance()
        // The picker starts on today and reports months from 0, hence month + 1: month 2, day 5
        // becomes "-03-05" after the year. Locale.ENGLISH keeps the digits ASCII whatever the
        // device language.
        val dialog = DatePickerDialog(requireContext(), { _, year, month, dayOfMonth ->
            view?.findViewById<EditText>(R.id.et_order_date)
                ?.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth))
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        // An order placed with the merchant cannot lie in the future.
        dialog.datePicker.maxDate = now.timeInMillis
        dialog.show()
    }

    private fun onReceiverAddressClick() {
        val list = addressList
        // The first tap loads the addresses and opens the picker when they arrive; later taps
        // reuse the cached list.
        if (list == null) getAddresses() else showAddressPicker(list)
    }

    /**
     * Loads the account's addresses, then opens the picker. Each is labelled by its name, or by
     * "city, country" when it has none.
     */
    private fun getAddresses() {
        Activities.showLoader(context)
        val params = RequestParams()
        params.put("actNumber", UserSharedPreference.readUserAccountNumber())
        RestClient.get("KSKGetAccountAddressV1", params, object : TextHttpResponseHandler() {
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                // The answer can arrive after the user has left this screen; returning then avoids
                // calling getString or context on a fragment that is no longer attached.
                if (lifecycleActivity == null || !isAdded) return
                Activities.hideLoader(context)
                AlertOP.showAlert(context, null, ResponseParser.getErrorMessage(statusCode))
                // After the alert, a 401 also calls CommonAPI.getToken; the address request itself
                // is not repeated, so the user has to tap again.
                if (statusCode == 401) {
                    CommonAPI.getToken(context)
                }
            }

            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                if (lifecycleActivity == null || !isAdded) return
                Activities.hideLoader(context)
                val parser = ResponseParser(responseString)
                // A successful HTTP answer can still carry a failed status, whose message is shown
                // instead of a picker.
                if (parser.isFailed) {
                    AlertOP.showAlert(context, null, parser.statusMessage)
                    return
                }
                try {
                    val addressDetails = Gson().fromJson(responseString, AddressDetails::class.java)
                    val addresses = addressDetails?.lstAccountAddress
                    // A null parse result or an empty list shows a toast and leaves addressList
                    // null.
                    if (addresses.isNullOrEmpty()) {
                        Toast.makeText(context, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show()
                    } else {
                        addressList = addresses
                        showAddressPicker(addresses)
                    }
                } catch (e: Exception) {
                    // A malformed answer is only logged; the loader is already hidden and the user
                    // sees no message.
                    Log.e(tAG, "getAddresses: " + e.localizedMessage)
                }
            }
        })
    }

    private fun showAddressPicker(addresses: List<LstAccountAddress>) {
        // Labels keep the order of the addresses, so a picker index is also an index into
        // addresses. Without a name, city Miami and country USA give "Miami, USA"; a null part
        // shows as the text null.
        val names = addresses.map { address ->
            if (!address.addressName.isNullOrEmpty()) address.addressName
            else "${address.cityC}, ${address.countryC}"
        }
        AlertOP.showPickerDialog(context, getString(R.string.select_address), names.toTypedArray()) { index, itemValue ->
            if (index >= 0 && index < addresses.size) {
                // The id is what the shipment sends; the label only fills the field.
                selectedAddressId = addresses[index].id
                view?.findViewById<EditText>(R.id.et_receiver_address)?.setText(itemValue)
            }
        }
    }

    /**
     * Checks run in order and only the first failure is reported.
     */
    private fun onNextClick() {
        val rootView = view ?: return
        val etMerchant = rootView.findViewById<EditText>(R.id.et_merchant)
        val etTrackingCode = rootView.findViewById<EditText>(R.id.et_tracking_code)
        val merchant = etMerchant.text.toString().trim()
        val trackingCode = etTrackingCode.text.toString().trim()
        // Old errors are cleared first so only the failure found now is marked.
        etMerchant.error = null
        etTrackingCode.error = null

        // Order of checks: merchant, tracking code, receiver address, then at least one item; the
        // first two mark their field, the last two show an alert.
        when {
            merchant.isEmpty() -> {
                etMerchant.error = getString(R.string.error_field_required)
                etMerchant.requestFocus()
            }
            trackingCode.isEmpty() -> {
                etTrackingCode.error = getString(R.string.error_field_required)
                etTrackingCode.requestFocus()
            }
            selectedAddressId.isEmpty() ->
                AlertOP.showAlert(context, getString(R.string.alert), getString(R.string.receiver_address_required))
            Constants.ORDER_ITEMS_LIST.isEmpty() ->
                AlertOP.showAlert(context, getString(R.string.alert), "Please add at least one item to the shipment.")
            else -> {
                val shipment = IncomingShipmentBO()
                shipment.accountNumber = UserSharedPreference.readUserAccountNumber()
                shipment.accountId = UserSharedPreference.readUserAccountID()
                shipment.merchant = merchant
                shipment.trackingCode = trackingCode
                // Sender, order date, total price and note are optional and may be blank; the
                // total price stays text and is not checked as a number. The date is taken as
                // shown, in the picker's yyyy-MM-dd form when one was picked.
                shipment.senderDetail = rootView.findViewById<EditText>(R.id.et_sender_detail).text.toString().trim()
                shipment.orderDate = rootView.findViewById<EditText>(R.id.et_order_date).text.toString()
                shipment.totalPrice = rootView.findViewById<EditText>(R.id.et_total_price).text.toString().trim()
                shipment.additionalNote = rootView.findViewById<EditText>(R.id.et_additional_note).text.toString().trim()
                shipment.recieverAddressId = selectedAddressId
                shipment.deliveryAddressId = selectedAddressId
                // A copy, so the next announcement's onCreate clearing the shared list, or later
                // edits to it, leave this shipment's items unchanged.
                shipment.lineItems = ArrayList(Constants.ORDER_ITEMS_LIST)

                // Set before the next screen is created, so the flag is in place when that screen
                // reads it.
                isFromIncomingShipment = true
                Activities.gotoNextFragment(context, ShippingPrefFragment.newInstance(shipment, true))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        // Coming back from OrderItemFragment shows the items it saved.
        if (!hidden) refreshItems()
        // Runs after isFragmentHidden is updated, so hiding the screen skips the toolbar and
        // showing it redraws the toolbar.
        refreshToolbar()
    }

    override fun refreshToolbar() {
        if (isFragmentHidden) return
        Activities.hideBottomNavigation(context, true)
        // Step label only; tapping it does nothing.
        val step = MenuItemImgOrStr("1/2", View.OnClickListener { })
        ToolbarOp.refresh(
            view, lifecycleActivity,
            getString(R.string.incomming_shipment), null,
            ToolbarOp.Theme.Dark, 0, null, step
        )
    }
}
