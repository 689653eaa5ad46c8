/*
 * Holds one account record exactly as Gson reads it from JSON, with each constructor property
 * bound by its serialized name to one JSON key. Nested JSON objects go into their own types
 * (attributes, billingAddress, shippingAddress, personMailingAddress). Loose keys typed Any?
 * receive whatever Gson's generic object adapter builds: a String, a Double, a Boolean, a map, a
 * list or null. The only logic is isUAECustomer, which reads the single nullable String field for
 * the country derived from the phone number.
 */
package app.com.boxit4me.items.UserBO

import com.google.gson.annotations.SerializedName

/**
 * No property has a default value, so the class has no no-argument constructor, and Gson creates
 * instances without running the Kotlin constructor. As a result, a key missing from the JSON
 * leaves its field at the JVM default (null, false or 0.0) even where the declared Kotlin type is
 * non-null, and reading such a String can throw when it reaches non-null code. JSON numbers bound
 * to the Double fields keep fractions, so a count such as Package_Count__c arrives as 3.0, not 3.
 * Being a data class, equals, hashCode, copy and toString cover every constructor property listed
 * here.
 */
data class UserDetails(

	@field:SerializedName("attributes")
	val attributes: Attributes,

	@field:SerializedName("Id")
	val id: String,

	@field:SerializedName("IsDeleted")
	val isDeleted: Boolean,

	@field:SerializedName("MasterRecordId")
	val masterRecordId: Any?,

	@field:SerializedName("Name")
	val name: String,

	@field:SerializedName("LastName")
	val lastName: String,

	@field:SerializedName("FirstName")
	val firstName: String,

	@field:SerializedName("Salutation")
	val salutation: Any?,

	@field:SerializedName("MiddleName")
	val middleName: Any?,

	@field:SerializedName("Type")
	val type: Any?,

	@field:SerializedName("RecordTypeId")
	val recordTypeId: String,

	@field:SerializedName("ParentId")
	val parentId: Any?,

	@field:SerializedName("BillingStreet")
	val billingStreet: Any?,

	@field:SerializedName("BillingCity")
	val billingCity: Any?,

	@field:SerializedName("BillingState")
	val billingState: Any?,

	@field:SerializedName("BillingPostalCode")
	val billingPostalCode: Any?,

	@field:SerializedName("BillingCountry")
	val billingCountry: String,

	@field:SerializedName("BillingStateCode")
	val billingStateCode: Any?,

	@field:SerializedName("BillingCountryCode")
	val billingCountryCode: String,

	@field:SerializedName("BillingLatitude")
	val billingLatitude: Any?,

	@field:SerializedName("BillingLongitude")
	val billingLongitude: Any?,

	@field:SerializedName("BillingGeocodeAccuracy")
	val billingGeocodeAccuracy: Any?,

	@field:SerializedName("BillingAddress")
	val billingAddress: BillingAddress,

	@field:SerializedName("ShippingStreet")
	val shippingStreet: Any?,

	@field:SerializedName("ShippingCity")
	val shippingCity: Any?,

	@field:SerializedName("ShippingState")
	val shippingState: Any?,

	@field:SerializedName("ShippingPostalCode")
	val shippingPostalCode: Any?,

	@field:SerializedName("ShippingCountry")
	val shippingCountry: String,

	@field:SerializedName("ShippingStateCode")
	val shippingStateCode: Any?,

	@field:SerializedName("ShippingCountryCode")
	val shippingCountryCode: String,

	@field:SerializedName("ShippingLatitude")
	val shippingLatitude: Any?,

	@field:SerializedName("ShippingLongitude")
	val shippingLongitude: Any?,

	@field:SerializedName("ShippingGeocodeAccuracy")
	val shippingGeocodeAccuracy: Any?,

	@field:SerializedName("ShippingAddress")
	val shippingAddress: ShippingAddress,

	@field:SerializedName("Phone")
	val phone: String,

	@field:SerializedName("Website")
	val website: Any?,

	@field:SerializedName("PhotoUrl")
	val photoUrl: String,

	@field:SerializedName("Industry")
	val industry: Any?,

	@field:SerializedName("NumberOfEmployees")
	val numberOfEmployees: Any?,

	@field:SerializedName("Description")
	val description: Any?,

	@field:SerializedName("CurrencyIsoCode")
	val currencyIsoCode: String,

	@field:SerializedName("OwnerId")
	val ownerId: String,

	@field:SerializedName("CreatedDate")
	val createdDate: String,

	@field:SerializedName("CreatedById")
	val createdById: String,

	@field:SerializedName("LastModifiedDate")
	val lastModifiedDate: String,

	@field:SerializedName("LastModifiedById")
	val lastModifiedById: String,

	@field:SerializedName("SystemModstamp")
	val systemModstamp: String,

	@field:SerializedName("LastActivityDate")
	val lastActivityDate: Any?,

	@field:SerializedName("LastViewedDate")
	val lastViewedDate: String,

	@field:SerializedName("LastReferencedDate")
	val lastReferencedDate: String,

	@field:SerializedName("PersonContactId")
	val personContactId: String,

	@field:SerializedName("IsPersonAccount")
	val isPersonAccount: Boolean,

	@field:SerializedName("PersonMailingStreet")
	val personMailingStreet: Any?,

	@field:SerializedName("PersonMailingCity")
	val personMailingCity: Any?,

	@field:SerializedName("PersonMailingState")
	val personMailingState: Any?,

	@field:SerializedName("PersonMailingPostalCode")
	val personMailingPostalCode: Any?,

	@field:SerializedName("PersonMailingCountry")
	val personMailingCountry: String,

	@field:SerializedName("PersonMailingStateCode")
	val personMailingStateCode: Any?,

	@field:SerializedName("PersonMailingCountryCode")
	val personMailingCountryCode: String,

	@field:SerializedName("PersonMailingLatitude")
	val personMailingLatitude: Any?,

	@field:SerializedName("PersonMailingLongitude")
	val personMailingLongitude: Any?,

	@field:SerializedName("PersonMailingGeocodeAccuracy")
	val personMailingGeocodeAccuracy: Any?,

	@field:SerializedName("PersonMailingAddress")
	val personMailingAddress: PersonMailingAddress,

	@field:SerializedName("PersonMobilePhone")
	val personMobilePhone: Any?,

	@field:SerializedName("PersonEmail")
	val personEmail: String,

	@field:SerializedName("PersonTitle")
	val personTitle: Any?,

	@field:SerializedName("PersonDepartment")
	val personDepartment: Any?,

	@field:SerializedName("PersonBirthdate")
	val personBirthdate: Any?,

	@field:SerializedName("PersonLastCURequestDate")
	val personLastCURequestDate: Any?,

	@field:SerializedName("PersonLastCUUpdateDate")
	val personLastCUUpdateDate: Any?,

	@field:SerializedName("PersonEmailBouncedReason")
	val personEmailBouncedReason: Any?,

	@field:SerializedName("PersonEmailBouncedDate")
	val personEmailBouncedDate: Any?,

	@field:SerializedName("Jigsaw")
	val jigsaw: Any?,

	@field:SerializedName("JigsawCompanyId")
	val jigsawCompanyId: Any?,

	@field:SerializedName("AccountSource")
	val accountSource: Any?,

	@field:SerializedName("SicDesc")
	val sicDesc: Any?,

	@field:SerializedName("Status__c")
	val statusC: String,

	@field:SerializedName("Search_All__c")
	val searchAllC: String,

	@field:SerializedName("Account_Number__c")
	val accountNumberC: String,

	@field:SerializedName("Credit_Limit__c")
	val creditLimitC: Any?,

	@field:SerializedName("Credit_Terms_On__c")
	val creditTermsOnC: Any?,

	@field:SerializedName("Credit_Terms__c")
	val creditTermsC: Any?,

	@field:SerializedName("Account__c")
	val accountC: String,

	@field:SerializedName("Business_Volume__c")
	val businessVolumeC: Double,

	@field:SerializedName("Status_Visual__c")
	val statusVisualC: String,

	@field:SerializedName("License_Number__c")
	val licenseNumberC: Any?,

	@field:SerializedName("Company_VAT_No__c")
	val companyVATNoC: Any?,

	@field:SerializedName("Company_Type__c")
	val companyTypeC: Any?,

	@field:SerializedName("VAT_Exempt__c")
	val vATExemptC: String,

	@field:SerializedName("Proof_of_Exemp__c")
	val proofOfExempC: Any?,

	@field:SerializedName("Contract_Comments__c")
	val contractCommentsC: Any?,

	@field:SerializedName("Account_Structure__c")
	val accountStructureC: String,

	@field:SerializedName("Account_formula__c")
	val accountFormulaC: String,

	@field:SerializedName("No_Of_Shipment_Opportunities__c")
	val noOfShipmentOpportunitiesC: Double,

	@field:SerializedName("Last_Shipment_Opportunity_On__c")
	val lastShipmentOpportunityOnC: Any?,

	@field:SerializedName("Number_of_Weeks_from_Last_Shipment_Opp__c")
	val numberOfWeeksFromLastShipmentOppC: Double,

	@field:SerializedName("Entitlement_ID__c")
	val entitlementIDC: String,

	@field:SerializedName("Number_of_Contracts__c")
	val numberOfContractsC: Double,

	@field:SerializedName("AccountType__c")
	val accountTypeC: String,

	@field:SerializedName("Account_No__c")
	val accountNoC: String,

	@field:SerializedName("Account_Password__c")
	val accountPasswordC: Any?,

	@field:SerializedName("Account_User_Name__c")
	val accountUserNameC: String,

	@field:SerializedName("Image__c")
	val imageC: Any?,

	@field:SerializedName("Is_Phone_Verified__c")
	val isPhoneVerifiedC: Boolean,

	@field:SerializedName("Password__c")
	val passwordC: String,

	@field:SerializedName("ResetPasswordFlag__c")
	val resetPasswordFlagC: Boolean,

	@field:SerializedName("SubscriptionExpiryDate__c")
	val subscriptionExpiryDateC: String,

	@field:SerializedName("SubscriptionId__c")
	val subscriptionIdC: String,

	@field:SerializedName("DocumentType__c")
	val documentTypeC: String,

	@field:SerializedName("TransactionId__c")
	val transactionIdC: String,

	@field:SerializedName("Balance__c")
	val balanceC: Double,

	@field:SerializedName("PaymentMethod__c")
	val paymentMethodC: String,

	@field:SerializedName("Account_ID__c")
	val accountIDC: String,

	@field:SerializedName("AccountSettingUpdateFlag__c")
	val accountSettingUpdateFlagC: Boolean,

	@field:SerializedName("ProfileUpdateFlag__c")
	val profileUpdateFlagC: Boolean,

	@field:SerializedName("ChangePasswordFlag__c")
	val changePasswordFlagC: Boolean,

	@field:SerializedName("PackageUpdateFlag__c")
	val packageUpdateFlagC: Boolean,

	@field:SerializedName("PackageRecievedFlag__c")
	val packageRecievedFlagC: Boolean,

	@field:SerializedName("Package_Count__c")
	val packageCountC: Double,

	@field:SerializedName("Gender__c")
	val genderC: Any?,

	@field:SerializedName("Membership_Type__c")
	val membershipTypeC: String,

	@field:SerializedName("Telr_Token__c")
	val telrTokenC: Any?,

	@field:SerializedName("IsPaymentVerified__c")
	val isPaymentVerifiedC: Boolean,

	@field:SerializedName("Telr_TransRef__c")
	val telrTransRefC: Any?,

	@field:SerializedName("Address_Count__c")
	val addressCountC: Double,

	@field:SerializedName("UpdatePaymentOrAddressFlag__c")
	val updatePaymentOrAddressFlagC: Boolean,

	@field:SerializedName("UpdatePaymentFlag__c")
	val updatePaymentFlagC: Boolean,

	@field:SerializedName("UpdateAddressFlag__c")
	val updateAddressFlagC: Boolean,

	@SerializedName("Customer_Country_From_Phone_Number__c")
    val Customer_Country_From_Phone_Number__c: String?,

	@SerializedName("Wallet_Transaction_Block__c")
    val Wallet_Transaction_Block__c: Boolean,

	@SerializedName("Using_Wallet_Payment_Block__c")
    val Using_Wallet_Payment_Block__c: Boolean

){
	// Answers whether this record belongs to a customer in the United Arab Emirates, using only
	// Customer_Country_From_Phone_Number__c and no billing, shipping or mailing country field. The
	// result depends on the exact text that was deserialized into that field, so callers get false
	// when the country arrives under a different spelling or code. Because the value comes
	// straight from JSON, a missing or explicit null key gives false rather than an exception.
	fun isUAECustomer():Boolean{
		// The match is Kotlin structural equality, meaning String.equals, which is case-sensitive
		// and compares the whole string. For example, "United Arab Emirates" returns true, while
		// "united arab emirates", "UAE" and "United Arab Emirates " with a trailing space all
		// return false. The null check runs first and short-circuits, so null also returns false.
		return Customer_Country_From_Phone_Number__c != null && (Customer_Country_From_Phone_Number__c == "United Arab Emirates")
	}
}
