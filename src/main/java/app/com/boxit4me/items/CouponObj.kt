/*
 * Gson model for a coupon record. Its getters turn nullable fields into non-null strings and
 * return an empty string when a value is missing.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class CouponObj (
    @SerializedName("Actual_number__c"      ) val actualNumberC      : Double?,
    @SerializedName("ApplyToUsers__c"       ) val applyToUsersC      : String?,
    @SerializedName("Code__c"               ) val codeC              : String?,
    @SerializedName("CurrencyIsoCode"       ) val currencyIsoCode    : String?,
    @SerializedName("DiscountPage__c"       ) val discountPageC      : String?,
    @SerializedName("End_Date__c"           ) val endDateC           : String?,
    @SerializedName("Promo_Choice__c"       ) val promoChoiceC       : String?,
    @SerializedName("PromoDuration__c"      ) val promoDurationC     : String?,
    @SerializedName("Start_Date__c"         ) val startDateC         : String?,
    @SerializedName("Subscription_Type__c"  ) val subscriptionTypeC  : String?,
    @SerializedName("Subscription_Type__r"  ) val subscriptionTypeR  : SubscriptionTypeR?,
    @SerializedName("Type__c"               ) val typeC              : String?

){

    /**
     * Returns an empty string when the JSON held no code.
     */
    fun getCouponCode(): String {
        return codeC ?: ""
    }

    /**
     * Calls toString on the nested duration and returns an empty string if the nested object or
     * its duration is null.
     */
    fun getCouponDuration(): String {
        return subscriptionTypeR?.durationC?.toString() ?: ""
    }
    /**
     * The description comes from the nested subscription type, not from the coupon itself.
     */
    fun getCouponDescription(): String {
        return subscriptionTypeR?.descriptionC ?: ""
    }

    /**
     * Returns the nested subscription type's x18DigitIdC, since the coupon has no id field of its
     * own.
     */
    fun getCouponId(): String {
        return subscriptionTypeR?.x18DigitIdC ?: ""
    }
}
