/*
 * Gson model of one bank transfer destination: beneficiary bank and name, IBAN and SWIFT code,
 * read from keys ending in __c.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class BankDetails(
    @SerializedName("Beneficiary_Bank__c")
    val beneficiaryBankC: String?,
    @SerializedName("Beneficiary_Name__c")
    val beneficiaryNameC: String?,
    @SerializedName("IBAN_Number__c")
    val iBANNumberC: String?,
    @SerializedName("Swift_Code__c")
    val swiftCodeC: String?
)
