/*
 * Gson model of a subscription type with description, integer duration and id string.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class SubscriptionTypeR(
    @SerializedName("Description__c")
    val descriptionC: String?,
    @SerializedName("Duration__c")
    val durationC: Int?,
    @SerializedName("X18_Digit_Id__c")
    val x18DigitIdC: String?
)
