/*
 * Lets the user pick one of a list of payment options, which must then be delivered to whichever
 * screen asked. newInstance stores the options in the fragment arguments, which are kept across
 * recreation. onCreate reads them back into paymentOptions. onViewCreated fills the adapter in
 * that same order, so a tapped row's position indexes paymentOptions directly. A tap dismisses the
 * sheet and routes the option by type checks on the host activity, then on its visible fragments.
 */
package app.com.boxit4me.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.com.boxit4me.R
import app.com.boxit4me.activities.signup.ShoppingAddressesActivity
import app.com.boxit4me.activities.signup.UserPreferencesActivity
import app.com.boxit4me.adapters.PaymentListAdapter
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.ReadyToShipDetailFragment
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.ReadyToShipPayFragment
import app.com.boxit4me.fragments.home.wallet.WalletFragment
import app.com.boxit4me.fragments.subscription.SubscriptionFragment
import app.com.boxit4me.interfaces.OnViewHolderClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing payment options. The option tapped goes to paymentSelected of the screen
 * that opened the sheet: the host activity's own paymentSelected where it has one, otherwise the
 * visible payment fragment of the host.
 */
class PaymentBottomSheet : BottomSheetDialogFragment(), OnViewHolderClick {

    /**
     * Without options in the arguments the sheet offers card and PayPal.
     */
    private var paymentOptions: List<String> = listOf(DEFAULT_CARD_OPTION, PAYPAL_OPTION)

    companion object {
        private const val PAYMENT_OPTIONS = "PaymentOptions"
        private const val DEFAULT_CARD_OPTION = "Debit or Credit Card"
        private const val PAYPAL_OPTION = "PayPal"

        fun newInstance(paymentOptions: List<String>): PaymentBottomSheet {
            val fragment = PaymentBottomSheet()
            val args = Bundle()
            // The list is copied into an ArrayList because a Bundle only stores string lists as
            // ArrayList<String>.
            args.putStringArrayList(PAYMENT_OPTIONS, ArrayList(paymentOptions))
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getStringArrayList(PAYMENT_OPTIONS)?.let {
            // An empty list in the arguments keeps the card-and-PayPal defaults.
            if (it.isNotEmpty()) paymentOptions = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.paymentOptionsRecyclerView)
        val adapter = PaymentListAdapter(requireContext(), this)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.addAll(paymentOptions)
    }

    override fun onItemClick(caller: View?, position: Int) {
        // Positions outside the list, such as RecyclerView.NO_POSITION (-1) from a row being
        // rebound, are ignored.
        if (position < 0 || position >= paymentOptions.size) return
        val option = paymentOptions[position]
        // dismiss() commits the sheet's removal without running it at once, so activity is still
        // attached when deliverPaymentOption reads it.
        dismiss()
        deliverPaymentOption(option)
    }

    private fun deliverPaymentOption(option: String) {
        // The two signup activities are checked first. Their own paymentSelected wins over any
        // fragment they show.
        when (val host = activity) {
            is UserPreferencesActivity -> host.paymentSelected(option)
            is ShoppingAddressesActivity -> host.paymentSelected(option)
            // A sheet already detached from its activity delivers nothing.
            null -> return
            else -> {
                // The sheet is shown on the activity's manager, so the screen that opened it is
                // the visible fragment there.
                for (fragment in host.supportFragmentManager.fragments.reversed()) {
                    // The list is walked from the last-added fragment, so the topmost visible one
                    // receives the option. For example, if a WalletFragment and a later
                    // SubscriptionFragment are both visible, only SubscriptionFragment is called.
                    if (!fragment.isVisible) continue
                    when (fragment) {
                        is WalletFragment -> fragment.paymentSelected(option)
                        is SubscriptionFragment -> fragment.paymentSelected(option)
                        is ReadyToShipPayFragment -> fragment.paymentSelected(option)
                        is ReadyToShipDetailFragment -> fragment.paymentSelected(option)
                        else -> continue
                    }
                    // Only the first visible fragment of a listed type receives the option. If
                    // none matches, the tap is dropped.
                    return
                }
            }
        }
    }
}
