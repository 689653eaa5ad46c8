/*
 * Works out the charges for a package shipment: shipping, discount, account balance, extras,
 * insurance, customs, handling fee and VAT. Callers set the input fields and then call
 * calculateAdditionalCost. That method first sets the insurance amount. It then reads the stored
 * profile and, only for accounts with consolidation to Dubai, runs two passes: one with discount
 * and balance applied, one without. totalPrice, totalPriceBeforeDiscount and totalAdditionalCharge
 * read the results afterwards. Rates, the customs threshold and the handling fees come from
 * UserSharedPreference.
 */
package app.com.boxit4me.fragments.home.mypackages.charges

import android.util.Log

import app.com.boxit4me.items.profileBO.CurrentAccount
import app.com.boxit4me.items.profileBO.ProfileDetailBO
import app.com.boxit4me.items.profileBO.ProfileResponse
import app.com.boxit4me.utils.sharedprefs.KeysSharedPrefs
import app.com.boxit4me.utils.sharedprefs.ObjectSharedPreference
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

class AdditionalCost {
    var VAT = 0.0
    var totalPackagesPrice = 0.0
    var customs = 0.0
    var handlingFee = 0.0
    var CIF = 0.0
    var discountAmount = 0.0
    var extraPackingMaterial = 0.0
    var giftWrapping = 0.0
    var shippingPrice = 0.0
    var isPercentageDiscount = false
    var isInsuranceAdded = false
    var accountBalance = 0.0
    var VATBeforeDiscount = 0.0
    var customsBeforeDiscount = 0.0
    var handlingFeeBeforeDiscount = 0.0
    var CIFBeforeDiscount = 0.0
    var insuranceAmount = 0.0

    /**
     * For accounts without consolidation to Dubai, only insuranceAmount changes; customs, VAT and
     * handling fee keep their earlier values, which are zero after construction or clear.
     */
    fun calculateAdditionalCost() {
        initShippingInsurance()
        val profileResponseString = ObjectSharedPreference.getObject(ProfileDetailBO::class.java, KeysSharedPrefs.USER_INFO_KEY)
        val profileResponse: ProfileResponse = profileResponseString.profileResponse
        val currentAccount: CurrentAccount = profileResponse.getCurrentAccount()

        if (!currentAccount.isConsolidationToDubai) {
            return
        }

        calculateCharges()
        calculateChargesBeforeDiscount()

        printValues()
    }

    private fun calculateCharges() {
        // Example: shipping 100, 10 percent discount (10), balance 5, packages 200, no extras or
        // insurance gives CIF = 100 - 5 - 10 + 200 = 285.
        CIF = shippingPrice - accountBalance - getDiscount() + extraPackingMaterial + giftWrapping + insuranceAmount + totalPackagesPrice

        // The comparison is strict: a packages total equal to the threshold gets no customs and
        // the first handling fee.
        if (totalPackagesPrice > UserSharedPreference.readCustomsThreshold()) {
            customs = CIF * UserSharedPreference.readCustoms()
            handlingFee = UserSharedPreference.readHandlingFees2()

        } else {
            customs = 0.0
            handlingFee = UserSharedPreference.readHandlingFees()
        }
        // VAT is charged on CIF plus customs. With customs rate 0.05 and VAT rate 0.05, the
        // example gives customs 14.25 and VAT (285 + 14.25) * 0.05 = 14.9625.
        VAT = (CIF + customs) * UserSharedPreference.readVAT()
    }

    private fun calculateChargesBeforeDiscount() {
        // Same as CIF but without the account balance or the discount, so the two passes can be
        // compared.
        CIFBeforeDiscount = shippingPrice + extraPackingMaterial + giftWrapping + insuranceAmount + totalPackagesPrice

        if (totalPackagesPrice > UserSharedPreference.readCustomsThreshold()) {
            customsBeforeDiscount = CIFBeforeDiscount * UserSharedPreference.readCustoms()
            handlingFeeBeforeDiscount = UserSharedPreference.readHandlingFees2()
        } else {
            customsBeforeDiscount = 0.0
            handlingFeeBeforeDiscount = UserSharedPreference.readHandlingFees()
        }
        VATBeforeDiscount = (CIFBeforeDiscount + customsBeforeDiscount) * UserSharedPreference.readVAT()
    }

    /**
     * Computes exactly the same value as getDiscount.
     */
    fun getVATValue(): Double {

        return if (isPercentageDiscount) {
            discountAmount / 100 * shippingPrice
        } else {
            discountAmount
        }
    }

    /**
     * A percentage discount applies to shippingPrice only: 10 percent of 100 gives 10. Otherwise
     * discountAmount is used as a flat amount.
     */
    fun getDiscount(): Double {

        return if (isPercentageDiscount) {
            discountAmount / 100 * shippingPrice
        } else {
            discountAmount
        }
    }

    fun initShippingInsurance() {
        if (!isInsuranceAdded) {
            insuranceAmount = 0.0
            return
        }
        // readInsuranceValue is taken as a percent: packages 200 at 2 gives insurance 4.
        insuranceAmount = totalPackagesPrice * (UserSharedPreference.readInsuranceValue() / 100)

    }

    /**
     * Resets inputs and results, but leaves totalPackagesPrice and isInsuranceAdded as they were.
     */
    fun clear() {


        VAT = 0.0
        customs = 0.0
        handlingFee = 0.0
        CIF = 0.0

        VATBeforeDiscount = 0.0
        customsBeforeDiscount = 0.0
        handlingFeeBeforeDiscount = 0.0
        CIFBeforeDiscount = 0.0

        shippingPrice = 0.0
        discountAmount = 0.0
        accountBalance = 0.0

        isPercentageDiscount = false

        extraPackingMaterial = 0.0
        giftWrapping = 0.0
        insuranceAmount = 0.0

    }

    fun totalPrice(): Double {
        // Adds the charges to the shipping costs net of discount and balance; totalPackagesPrice
        // is not part of the total, only of the CIF base.
        return VAT + customs + handlingFee + shippingPrice - accountBalance - getDiscount() + extraPackingMaterial + giftWrapping + insuranceAmount
    }

    fun totalPriceBeforeDiscount(): Double {

        // Leaves out both the discount and the account balance.
        return VATBeforeDiscount + customsBeforeDiscount + handlingFeeBeforeDiscount + shippingPrice + extraPackingMaterial + giftWrapping + insuranceAmount
    }

    fun printValues() {
        Log.d("Calculate Cost", "**********Calculate Additional Cost*********")
        Log.d("totalPackagesPrice:", totalPackagesPrice.toString() + "")
        Log.d("vat:", VAT.toString() + "")
        Log.d("customs:", customs.toString() + "")
        Log.d("handlingFee:", handlingFee.toString() + "")
        Log.d("CIF:", CIF.toString() + "")
        Log.d("vatBeforeDiscount:", VATBeforeDiscount.toString() + "")
        Log.d("customsBeforeDiscount:", customsBeforeDiscount.toString() + "")
        Log.d("handlFeeBeforeDiscount:", handlingFeeBeforeDiscount.toString() + "")
        Log.d("CIFBeforeDiscount:", CIFBeforeDiscount.toString() + "")
        Log.d("shippingPrice:", shippingPrice.toString() + "")
        Log.d("discountAmount:", discountAmount.toString() + "")
        Log.d("accountBalance:", accountBalance.toString() + "")
        Log.d("discountAmount:", discountAmount.toString() + "")
        Log.d("isPercentageDiscount:", isPercentageDiscount.toString() + "")
        Log.d("extraPackingMaterial:", extraPackingMaterial.toString() + "")
        Log.d("giftWrapping:", giftWrapping.toString() + "")
        Log.d("insuranceAmount:", insuranceAmount.toString() + "")
    }

    /**
     * Only the charges calculated from CIF: VAT, customs and the handling fee.
     */
    fun totalAdditionalCharge(): Double {
        return VAT + customs + handlingFee
    }

}
