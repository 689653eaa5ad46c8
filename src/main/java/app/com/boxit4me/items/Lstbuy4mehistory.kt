/*
 * Holds one buy-for-me request record that Gson fills from JSON, matching the keys named in the
 * SerializedName annotations. Its accessors turn the nullable fields into display strings. Every
 * accessor except status returns "-" when its field is null. Status returns an empty string
 * instead, so callers can put any result straight into text.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null, and the
 * accessors below cover that case.
 */
data class Lstbuy4mehistory(
    @SerializedName("attributes")
    val attributes: Buy4MeRequestAttributes?,
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Account__c")
    val accountC: String?,
    @SerializedName("Product_Description__c")
    val productDescriptionC: String?,
    @SerializedName("Boxit4me_Service_Charges__c")
    val boxit4meServiceChargesC: Double?,
    @SerializedName("Credit_Card_Charges__c")
    val creditCardChargesC: Double?,
    @SerializedName("Domestic_shipping_charges__c")
    val domesticShippingChargesC: Double?,
    @SerializedName("Taxes__c")
    val taxesC: Double?,
    @SerializedName("Customer_Comment__c")
    val customerCommentC: String?,
    @SerializedName("Product_Color__c")
    val productColorC: String?,
    @SerializedName("Product_Name__c")
    val productNameC: String?,
    @SerializedName("Product_Size__c")
    val productSizeC: String?,
    @SerializedName("Product_URL__c")
    val productURLC: String?,
    @SerializedName("Product_Value__c")
    val productValueC: Double?,
    @SerializedName("Quantity__c")
    val quantityC: Int?,
    @SerializedName("Status__c")
    val statusC: String?,
    @SerializedName("Website__c")
    val websiteC: String?,

    @SerializedName("Is_Buy4Me__c")
    val isBuy4MeC: Boolean?,
    @SerializedName("Action_Mode__c")
    val actionModeC: String?,
    @SerializedName("Is_Pickup__c")
    val isPickupC: Boolean?,
    @SerializedName("Pickup_Address__c")
    val pickupAddressC: String?,
    @SerializedName("Contact_Name_and_Number__c")
    val contactNameAndNumberC: String?,
    @SerializedName("Boxit4me_Hub__c")
    val boxit4meHubC: String?,
    @SerializedName("Merchant__c")
    val merchantC: String?,
    @SerializedName("Order_Number__c")
    val orderNumberC: String?,
    @SerializedName("Tracking_Number__c")
    val trackingNumberC: String?,
    @SerializedName("Tracking_Link__c")
    val trackingLinkC: String?
){
    // The product id shown here comes from the Name field, not from Id.
    internal fun pId(): String{
        return name ?: "-"
    }
    internal fun pName(): String{
        return productNameC ?: "-"
    }
    internal fun color(): String{
        return productColorC ?: "-"
    }
    internal fun pSize(): String{
        return productSizeC ?: "-"
    }
    internal fun pURL(): String{
        return productURLC ?: "-"
    }
    // Value, hub shipping and taxes go through roundTo(2).
    internal fun pValue(): String{
        return productValueC?.roundTo(2) ?: "-"
    }
    internal fun pQuantity(): String{
        return quantityC?.toString() ?: "-"
    }
    // Card and service charges use plain toString, so 12.5 shows as "12.5".
    internal fun cardCharges(): String{
        return creditCardChargesC?.toString() ?: "-"
    }
    internal fun serviceCharges(): String{
        return boxit4meServiceChargesC?.toString() ?: "-"
    }
    internal fun hubShippingCharges(): String{
        return domesticShippingChargesC?.roundTo(2) ?: "-"
    }
    internal fun taxes(): String{
        return taxesC?.roundTo(2) ?: "-"
    }
    internal fun status(): String {
        statusC?.let {
            // Lowercasing with the English locale keeps the match the same on every device locale,
            // so "CANCEL" and "Cancel" both give "Canceled". Any other status, such as
            // "Delivered", is returned unchanged.
            return when (it.lowercase(Locale.ENGLISH)) {
                "cancel" -> "Canceled"
                "purchase" -> "Purchased"
                else -> it
            }

        } ?: return ""
    }

}
