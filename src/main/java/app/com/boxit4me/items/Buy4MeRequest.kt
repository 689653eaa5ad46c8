/*
 * Gson model for a Buy4Me request. Each @SerializedName maps a Kotlin property to the server's
 * JSON key, so Gson reads and writes those exact field names.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle null for any key the JSON leaves out.
 */
data class Buy4MeRequest (
    @SerializedName("attributes"                 ) val attributes               : Buy4MeRequestAttributes?,
    @SerializedName("Account__c"                 ) val accountC                 : String?,
    @SerializedName("Product_Name__c"            ) val productNameC             : String?,
    @SerializedName("Product_Color__c"           ) val productColorC            : String?,
    @SerializedName("Product_Description__c"     ) val productDescriptionC      : String?,
    @SerializedName("Product_Size__c"            ) val productSizeC             : String?,
    @SerializedName("Product_URL__c"             ) val productURLC              : String?,
    @SerializedName("Product_Value__c"           ) val productValueC            : Double?,
    @SerializedName("Quantity__c"                ) val quantityC                : Int?,
    @SerializedName("Customer_Comment__c"        ) val customerCommentC         : String?,
    @SerializedName("Website__c"                 ) val websiteC                 : String?,
    @SerializedName("Is_Pickup__c"               ) val isPickupC                : Boolean?,
    @SerializedName("Is_Buy4Me__c"               ) val isBuy4MeC                : Boolean?,
    @SerializedName("Id"                         ) val id                       : String?

)
