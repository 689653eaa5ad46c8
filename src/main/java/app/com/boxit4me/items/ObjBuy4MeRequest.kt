/*
 * Models one buy-for-me request record deserialized by Gson, each property bound to the JSON key
 * named in its SerializedName annotation. Every property read from JSON is nullable, so the
 * accessor methods below turn each one into display text and fall back to "-" when the value is
 * absent. Money fields go through roundTo(2) before display, and the quantity goes through
 * toString.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor property,
 * including the mutable isSelected flag, so toggling it changes equality.
 */
data class ObjBuy4MeRequest(
    @SerializedName("attributes") val attributes: Buy4MeRequestAttributes?,

    @SerializedName("Id") val id: String?,
    @SerializedName("Name") val name: String?,

    @SerializedName("Account__c") val accountC: String?,
    @SerializedName("Boxit4me_comments__c") val boxit4meCommentsC: String?,
    @SerializedName("Boxit4me_Hub__c") val boxit4meHubC: String?,
    @SerializedName("Product_Description__c") val productDescriptionC: String?,
    @SerializedName("Boxit4me_Service_Charges__c") val boxit4meServiceChargesC: Double?,
    @SerializedName("Credit_Card_Charges__c") val creditCardChargesC: Double?,
    @SerializedName("Domestic_shipping_charges__c") val domesticShippingChargesC: Double?,
    @SerializedName("Taxes__c") val taxesC: Double?,

    @SerializedName("Customer_Comment__c") val customerCommentC: String?,
    @SerializedName("Product_Color__c") val productColorC: String?,
    @SerializedName("Product_Name__c") val productNameC: String?,
    @SerializedName("Product_Size__c") val productSizeC: String?,
    @SerializedName("Product_URL__c") val productURLC: String?,
    @SerializedName("Product_Value__c") val productValueC: Double?,
    @SerializedName("Quantity__c") val quantityC: Int?,
    @SerializedName("Status__c") val statusC: String?,
    @SerializedName("Website__c") val websiteC: String?,
    @SerializedName("Is_Buy4Me__c") val isBuy4MeC: Boolean?,
    @SerializedName("Action_Mode__c") val actionModeC: String?,
    @SerializedName("Action_Required__c") val actionRequiredC: String?,
    @SerializedName("Is_Pickup__c") val isPickupC: Boolean?,
    @SerializedName("Merchant__c") val merchantC: String?,
    @SerializedName("Order_Number__c") val orderNumberC: String?,
    @SerializedName("Pickup_Address__c") val pickupAddressC: String?,
    @SerializedName("Contact_Name_and_Number__c") val contactNameAndNumberC: String?,

    var isSelected: Boolean
)

{
    // Returns the record's Name value, not its Id; a null name yields "-".
    internal fun pId(): String {
        return name ?: "-"
    }
    internal fun pName(): String {
        return productNameC ?: "-"
    }
    internal fun pSize(): String {
        return productSizeC ?: "-"
    }
    internal fun color(): String {
        return productColorC ?: "-"
    }
    internal fun pURL(): String {
        return productURLC ?: "-"
    }
    // A null value short-circuits the safe call and yields "-"; otherwise the Double is passed to
    // roundTo(2).
    internal fun pValue(): String {
        return productValueC?.roundTo(2)?: "-"
    }
    // The Int becomes plain decimal text, so 3 gives "3"; null gives "-".
    internal fun pQuantity(): String {
        return quantityC?.toString() ?: "-"
    }
    internal fun actionRequired(): String {
        return actionRequiredC ?: "-"
    }
    internal fun cardCharges(): String {
        return creditCardChargesC?.roundTo(2)?: "-"
    }
    internal fun serviceCharges(): String {
        return boxit4meServiceChargesC?.roundTo(2)?: "-"
    }
    // Reads the domestic shipping charge field, despite the hub naming.
    internal fun hubShippingCharges(): String {
        return domesticShippingChargesC?.roundTo(2)?: "-"
    }
    internal fun taxes(): String {
        return taxesC?.roundTo(2)?: "-"
    }
    // Returns the boxit4me comments field, not the customer comment.
    internal fun details(): String {
        return boxit4meCommentsC ?: "-"
    }
}
