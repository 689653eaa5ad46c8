/*
 * Shipping helpers that round chargeable weight and compute volumetric weight from box dimensions.
 * They also recognise US-origin and UAE-destination countries, build sized USD price text with an
 * optional local-currency suffix, and turn fixed prices into RateBO offers. The country tests feed
 * both the AED price text and the fixed economy price lookup. The RateBO builders and the price
 * lookup read carrier settings and stored rates from UserSharedPreference, so those must be saved
 * before they are called.
 */
package app.com.boxit4me.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import app.com.boxit4me.R
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.RateBO
import app.com.boxit4me.fragments.home.mypackages.goshippoitems.responseitems.ServiceLevel
import app.com.boxit4me.utils.sharedprefs.UserSharedPreference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object ShipUtility {


    /**
     * Picks kg or lb rounding by whether the lower-cased unit contains "kg"; any other unit rounds
     * by whole pounds. A null unit or value throws through !!.
     */
    fun roundToMax (value :Double? , weightUnit : String?):Double {

        val isKG = weightUnit!!.lowercase(Locale.getDefault()).contains("kg")

        return if (isKG) roundkg(value!!) else roundLb(value!!)
    }

    /**
     * Rounds any fraction up to the next whole number: 2.1 gives 3.0, and 2.0 stays 2.0.
     */
    fun roundLb(value: Double): Double {
        val integer = value.toInt().toDouble()
        return if (value - integer > 0) {
            integer + 1
        } else value
    }

    /**
     * Rounds up to the next half step: 2.3 gives 2.5 and 2.7 gives 3.0. A fraction of exactly 0.5
     * matches neither branch and is returned as is, so 2.5 stays 2.5.
     */
    fun roundkg(value: Double): Double {
        val integer = value.toInt().toDouble()
        val diff = value - integer
        if (diff > 0.5) {
            return integer + 1
        } else if (diff > 0 && diff < 0.5) {
            return integer + 0.5
        }
        return value
    }

      /**
       * Returns volumetric weight from the three dimensions; all three must be non-null, or !!
       * throws.
       */
      fun getVolumeWeight(length: Double?, width: Double?, height: Double?, unitDistance: String?, weightUnit: String?, WeightLimit: Double?): Double? {

        val volumeWeight = length!! * width!! * height!!

        var dim = unitDistance ?: ""
        var weightUnitKg = weightUnit ?: ""

        // Normalises long unit names so the kg test below sees "kg" for values such as
        // "Kilograms". A null unit leaves an empty string, which falls into the lb branch.
        weightUnit?.let{
            if (it.contains("kilograms",true)) {
                weightUnitKg = "kg"
            } else if (it.contains("Pound",true)) {
                weightUnitKg = "lb"
            }
        }



        // Applies the same normalisation to distance. A null unit gives an empty string and a
        // factor of 1.0, so the dimensions are taken as already in the branch's unit.
        unitDistance?.let{
            if (it.contains("centimeters",true)) {
                dim = "cm"
            } else if (it.contains("Inches",true)) {
                dim = "in"
            }
        }


        // volumetric weight: cm³ / 5000 for kg, in³ / 139 for lb
        val value = if (weightUnitKg.lowercase(Locale.getDefault()).contains("kg")){

            // Scales an inch-based volume into the cubic centimetres the divisor expects, e.g.
            // 10×10×10 in gives 1000 × 16.387064 / 5000 ≈ 3.28 kg.
            val factor =  if (dim.lowercase(Locale.getDefault()).contains("in"))16.387064 else 1.0
            factor*volumeWeight/5000

        }else{
            // Scales a centimetre volume into cubic inches, e.g. 30×30×30 cm gives 27000 ×
            // 0.0610238 / 139 ≈ 11.85 lb.
            val factor =  if (dim.lowercase(Locale.getDefault()).contains("cm"))0.061023842953251105 else 1.0
            factor*volumeWeight/139

        }
        return value
    }


    /**
     * String variant that parses the dimensions, so non-numeric text throws NumberFormatException.
     * It does no unit-name normalisation, so weightUnit must literally contain "kg" to use the kg
     * formula, and "kilograms" goes to the lb branch.
     */
    fun getVolumeWeight(length: String?, width: String?, height: String?, unitDistance: String?, weightUnit: String?, WeightLimit: Double? ): Double? {
        val volumeWeight = length!!.toDouble() * width!!.toDouble() * height!!.toDouble()
        val value = if (weightUnit!!.lowercase(Locale.getDefault()).contains("kg")){

            val factor =  if (unitDistance!!.lowercase(Locale.getDefault()).contains("in"))16.387064 else 1.0

            val volWeight=factor*volumeWeight/5000
            // Returns the larger of volumetric weight and WeightLimit, with ties giving
            // WeightLimit: 20×20×20 cm in kg gives 1.6, so a limit of 2.0 returns 2.0.
            if (volWeight>WeightLimit!!){
                volWeight
            }else{
                WeightLimit
            }

        }else{
            val factor =  if (unitDistance!!.lowercase(Locale.getDefault()).contains("cm"))0.061023842953251105 else 1.0
            val volWeight=factor*volumeWeight/139

            if (volWeight>WeightLimit!!){
                volWeight
            }else{
                WeightLimit
            }

        }
        return value

    }



    /**
     * Matches a country given as the code "us" in any case, or a name containing "united states";
     * "USA" matches neither and returns false.
     */
    fun isUnitedStateHub(country: String): Boolean {
        return if (country.lowercase(Locale.getDefault()).equals("us", true)|| country.lowercase(Locale.getDefault()).contains("united states")) true else false
    }

    /**
     * Same test for the UAE: the code "ae" or a name containing "arab emirates".
     */
    fun isToEmiratesAddress(country: String): Boolean {
        return if (country.lowercase(Locale.getDefault()).equals("ae", true) || country.lowercase(Locale.getDefault()).contains("arab emirates")) true else false
    }

    @JvmOverloads
    fun getLocalPriceText(context: Context?, countryTo: String, usdConversionRate: Double, price: Double?, isTwoLines: Boolean,increaseFont :Boolean=false): CharSequence
    {
       var deliveryRate = context?.resources?.getDimensionPixelSize(R.dimen.text_size_smaller1)
       var conversionRate = context?.resources?.getDimensionPixelSize(R.dimen.text_size_smaller3)
        if (increaseFont){
            deliveryRate = context?.resources?.getDimensionPixelSize(R.dimen.x15dp)
            conversionRate = context?.resources?.getDimensionPixelSize(R.dimen.text_size_smaller)
        }
        // Rounds half-even to two places and prints the Double, so 12.5 shows as "USD 12.5", not
        // "12.50"; a null price throws.
        val originalText = "USD ${BigDecimal(price!!).setScale(2, RoundingMode.HALF_EVEN).toDouble()}"
        // Divides by the rate: a price of 100 with usdConversionRate 0.25 gives AED 400.0. A zero
        // rate gives Infinity, which the BigDecimal constructor rejects with
        // NumberFormatException.
        val rate = price/usdConversionRate
        val convertedPriceText =  (if(isTwoLines)"\n" else "")+" (AED ${BigDecimal(rate).setScale(2, RoundingMode.HALF_EVEN).toDouble()})"

        val shippingRateText = SpannableString(originalText)
        shippingRateText.setSpan(AbsoluteSizeSpan(
            deliveryRate ?: 0
        ), 0, originalText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val spannableStringConverted = SpannableString(convertedPriceText)
        spannableStringConverted.setSpan(AbsoluteSizeSpan(conversionRate ?: 0), 0, convertedPriceText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)


        var priceTotal = TextUtils.concat(shippingRateText)
        // The destination is mapped through ConstantLists.getCountryCode before the UAE test, so
        // the AED part is appended only for UAE destinations; otherwise only the USD span is
        // returned.
        val countryCode = ConstantLists.getCountryCode(countryTo)
        if (isToEmiratesAddress(countryCode)){
            priceTotal = TextUtils.concat(shippingRateText,spannableStringConverted)
        }
        return priceTotal


    }

    fun getLocalPriceText(context: Context?,price :Double?,priceLocal :Double?,localPriceCurrency :String?,isTwoLines: Boolean, isLocalAmount:Boolean, smallFont:Boolean=false): CharSequence
    {
        val deliveryRate = context?.resources?.getDimensionPixelSize(if (smallFont)R.dimen.text_size_smaller1 else R.dimen.text_size_moderate)
        val conversionRate = context?.resources?.getDimensionPixelSize(if (smallFont)R.dimen.text_size_smaller1 else R.dimen.text_size_smaller)
        val originalText = "USD ${price}"
        val convertedPriceText =  (if(isTwoLines)"\n" else " ")+" (${localPriceCurrency} ${priceLocal})"

        val shippingRateText = SpannableString(originalText)
        shippingRateText.setSpan(AbsoluteSizeSpan(
            deliveryRate ?: 0
        ), 0, originalText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val spannableStringConverted = SpannableString(convertedPriceText)
        spannableStringConverted.setSpan(AbsoluteSizeSpan(conversionRate ?: 0), 0, convertedPriceText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        var priceTotal :CharSequence = if(isLocalAmount) TextUtils.concat(shippingRateText,spannableStringConverted) else TextUtils.concat(shippingRateText)

        return priceTotal


    }

     /**
      * Replaces the price with a stored fixed rate only for a US origin and a UAE destination.
      * Weights up to kgToLb(1.0) get the one-kg rate and weights up to kgToLb(2.0) get the two-kg
      * rate; heavier parcels and other routes keep currentPrice. The variable from holds the
      * destination test.
      */
     fun getFixedEconomyPrice(weightInch :String, currentPrice :String, countryFrom :String, countryTo :String):String
    {
        val result = this.isUnitedStateHub(countryFrom)
        val from = this.isToEmiratesAddress(countryTo)

        if (result && from){
            if (weightInch.toDouble()<= WeightHelper.kgToLb(1.0))
                return UserSharedPreference.readOneKGRateInchValue()
            else if (weightInch.toDouble()<= WeightHelper.kgToLb(2.0))
                return UserSharedPreference.readTwoKGRateInchValue()
        }
        return currentPrice
    }


    /**
     * Builds a USD economy offer from the carrier panel entry with token
     * "fedex_international_economy"; first throws NoSuchElementException if the saved panel lacks
     * it. The token serves as service token, settingId and objectId.
     */
    fun getEconomyObject(price: Double):RateBO
    {
        val rateBO = RateBO()
        rateBO.amount = price
        rateBO.currency = "USD"
        val settings = UserSharedPreference.readCarrierPanel()
        settings.carriersPanelList.first { it.serviceTokenC == "fedex_international_economy" }.apply {
            val servicelevel = ServiceLevel()
            servicelevel.token = this.serviceTokenC
            servicelevel.serviceType = this.serviceType
            servicelevel.name = this.displayNameC
            servicelevel.settingId = this.serviceTokenC

            rateBO.objectId = this.serviceTokenC
            rateBO.servicelevel = servicelevel
            rateBO.durationTerms = "5-10 Business Days"
            rateBO.providerImage75 = "icon_Economy"
        }

        return rateBO
    }

    /**
     * Express counterpart of getEconomyObject, keyed on the DHL express token, with a shorter
     * delivery-time text and the express icon name. It throws the same way if the entry is
     * missing.
     */
    fun getExpressObject(price: Double):RateBO
    {
        val rateBO = RateBO()
        rateBO.amount = price
        rateBO.currency = "USD"

        val settings = UserSharedPreference.readCarrierPanel()
        settings.carriersPanelList.first { it.serviceTokenC == "dhl_express_worldwide_nondoc" }.apply {
            val servicelevel = ServiceLevel()
            servicelevel.token = this.serviceTokenC
            servicelevel.serviceType = this.serviceType
            servicelevel.name = this.displayNameC
            servicelevel.settingId = this.serviceTokenC

            rateBO.objectId = this.serviceTokenC
            rateBO.servicelevel = servicelevel
            rateBO.durationTerms = "1-4 Business Days"
            rateBO.providerImage75 = "icon_Express"
        }
        return rateBO
    }
}
