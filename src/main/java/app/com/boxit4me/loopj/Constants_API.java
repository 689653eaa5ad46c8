/*
 * Holds the string and number constants the networking code shares: base addresses, relative
 * endpoint paths, full service URLs, status codes, JSON key names and small integer codes.
 * RestClient joins relative paths to URL_BASE or URL_BASE_Service, and its WithAbsoluteUrl methods
 * send full URLs unchanged. ResponseParser reads the statusCode and message keys and compares the
 * code against the RESPONSE_CODE values. Most members are final; the ones that are not can be
 * reassigned anywhere at runtime, and every later read sees the new value.
 */
package app.com.boxit4me.loopj;

public class Constants_API {

	/**
	 * Prefix that RestClient.getAbsoluteUrl puts before a relative path. Because of the trailing
	 * slash, paths are given without a leading one, so KSKGetHubDetails becomes URL_BASE followed
	 * directly by KSKGetHubDetails.
	 */
	public static final String URL_BASE = "https://eu8.salesforce.com/services/apexrest/";
	/**
	 * RestClient.get uses this prefix when isForService is true. It is the bare host root without
	 * the REST segment of URL_BASE, so paths joined here must carry their own service path.
	 */
	public static final String URL_BASE_Service = "https://eu8.salesforce.com/";


	/**
	 * Host root with no trailing slash, so every URL built from it adds a path that starts with a
	 * slash.
	 */
	public static final String BASE_SERVICE_URL = "https://www.parcel-forwarder.example";

	/**
	 * Full URL, not a relative path, so it belongs with the WithAbsoluteUrl methods;
	 * RestClient.get or post would put URL_BASE in front of it.
	 */
	public static final String URL_GET_TRACKING = BASE_SERVICE_URL + "/SF/GetTracking";

	/**
	 * Relative path like the KSK names below, but not final, so it can be reassigned at runtime.
	 */
	public static String KSKGetPaymentMethods = "KSKGetPaymentMethods";
	// Payment Gateways
	public static final String URL_PAYPAL_BASE = BASE_SERVICE_URL;
	/**
	 * Ends in a question mark, so callers append the query string directly; the Payment and Wallet
	 * variants differ only in their path.
	 */
	public static final String URL_PAYPAL = BASE_SERVICE_URL + "/Payment/PaypalMobilePayment?";
	public static final String URL_PAYPAL_WALLET = BASE_SERVICE_URL + "/Wallet/PaypalMobilePayment?";

	/**
	 * Follows the same trailing question mark convention as the payment URLs above.
	 */
	public static final String URL_BUY_4_ME = BASE_SERVICE_URL + "/Buy4me/mobilepayment?";
	public static final String URL_BANK_TRANSFER = BASE_SERVICE_URL + "/Payment/MobilePayment?";
	/**
	 * Same value as BASE_SERVICE_URL, like URL_PAYPAL_BASE.
	 */
	public static final String URL_CCAVENUE_BASE = BASE_SERVICE_URL;
	public static final String URL_CCAVENUE = BASE_SERVICE_URL + "/Payment/TelrMobilePayment?";
	public static final String URL_CCAVENUE_WALLET = BASE_SERVICE_URL + "/Wallet/TelrCCAMobilePayment?";
	public static final String URL_CAPTURE_PAYMENT = BASE_SERVICE_URL + "/SF/CapturePayment";
	/**
	 * ResponseParser counts any code from 200 through 300 as success, except 204, so 201 and 202
	 * also pass.
	 */
	public static final int RESPONSE_CODE_VALID = 200;
	public static final int RESPONSE_CODE_CREATED = 201;
	public static final int RESPONSE_CODE_UPDATED = 202;
	/**
	 * Not a server status. ResponseParser's statusCode stays 0 when the text cannot be parsed, and
	 * getErrorMessage maps 0 to the network message.
	 */
	public static final int RESPONSE_CODE_NETWORK = 0;
	public static final int RESPONSE_CODE_NOT_FOUND = 404;
	public static final int RESPONSE_CODE_NOT_AUTHORIZED = 401;
	public static final int RESPONSE_CODE_FORBIDDEN = 403;
	/**
	 * ResponseParser.getErrorMessage maps both this code and TOKEN_EXPIRED to the same retry text
	 * as its default case.
	 */
	public static final int RESPONSE_CODE_INVALID_TOKEN = 500;
	public static final int RESPONSE_CODE_TOKEN_EXPIRED = 502;

	/**
	 * JSON keys of a response body. ResponseParser reads statusCode as an int and message as a
	 * string; it treats a missing statusCode as 200 and a missing message as empty.
	 */
	public static final String RESPONSE_STATUS_CODE = "statusCode";
	public static final String RESPONSE_STATUS = "status";
	public static final String RESPONSE_RESULT = "Result";
	public static final String RESPONSE_MESSAGE = "message";

	/**
	 * Eleven email kind codes, 0 through 10, each distinct, so one code identifies one kind.
	 */
	public static final int EMAIL_TYPE_REGISTER = 0;
	public static final int EMAIL_TYPE_FORGOT_PASSWORD = 1;
	public static final int EMAIL_TYPE_CHANGE_PASSWORD = 2;
	public static final int EMAIL_TYPE_PAYMENT_SUCCESSFULL = 3;
	public static final int EMAIL_TYPE_ORDER_CREATED = 4;
	public static final int EMAIL_TYPE_ACTION_REQUIRED = 5;
	public static final int EMAIL_TYPE_READY_TO_SHIP = 6;
	public static final int EMAIL_TYPE_SPLIT_ORDER = 7;
	public static final int EMAIL_TYPE_ACCOUNT_SETTING_UPDATED = 8;
	public static final int EMAIL_TYPE_SHIPMENT_STATUS = 9;
	public static final int EMAIL_TYPE_ORDER_SHIPPED = 10;


	/**
	 * Three distinct codes, 0, 1 and 2, that tag a value as a string, an object or an array.
	 */
	public static final int TYPE_OBJECT = 1;
	public static final int TYPE_ARRAY = 2;
	public static final int TYPE_STRING = 0;

	/**
	 * Relative endpoint paths. Passed to RestClient.get or post, each becomes URL_BASE plus the
	 * name; for example, KSKCreateOrders turns into the REST base followed by KSKCreateOrders.
	 */
	public static final String KSKCreateAccountSettingsV2 = "KSKCreateAccountSettingsV2";
	/**
	 * Full URL placed among relative paths, so it goes through the WithAbsoluteUrl methods and not
	 * get or post.
	 */
	public static final String URL_SEND_EMAIL_BY_TYPE = BASE_SERVICE_URL + "/SF/SendEmailByType";
	public static final String KSKCreateAccountv1 = "KSKCreateAccountv1";
	/**
	 * Sub-path under the KSKCreateAccountv1 endpoint, so the joined URL is URL_BASE followed by
	 * KSKCreateAccountv1/changepassword.
	 */
	public static final String KSKChangepassword = "KSKCreateAccountv1/changepassword";
	public static final String KSKForgotPassword = "KSKForgotPassword";
	public static final String RestServiceToSetAccountBalance = "RestServiceToSetAccountBalance";
	public static final String KSKUpdateAccountBalance = "KSKUpdateAccountBalance";
	public static final String KSKMarkAccountVerified = "KSKMarkAccountVerified";
	public static final String KSKMarkAddressPrimary = "KSKMarkAddressPrimary";
	public static final String KSKDeleteAddress = "KSKDeleteAddress";
	public static final String KSKMarkPhoneVerficationStatus = "KSKMarkPhoneVerficationStatus";
	public static final String KSKMarkAccountSubscription = "KSKMarkAccountSubscription";
	public static final String KSKJoinShipment = "KSKJoinShipment";
	public static final String KSKSplitOrder = "KSKSplitOrder";
	public static final String KSKCreatePackage = "KSKCreatePackage";
	public static final String KSKRegisterUserDevice = "KSKRegisterUserDevice";
	public static final String KSKValidateCoupon = "KSKValidateCoupon";
	public static final String KSKCreateOrders = "KSKCreateOrders";

	/**
	 * The field name and its value differ: the server receives KSKGetPackagesV3, plural and with a
	 * capital V, so search by the string when tracing calls.
	 */
	public static final String KSKGetPackagev3 = "KSKGetPackagesV3";
	public static final String KSKGetAccountSettings = "KSKGetAccountSettings";
	public static final String KSKGetAdditionalCharges = "KSKGetAdditionalCharges";
	public static final String KSKGetHubDetails = "KSKGetHubDetails";
	public static final String KSKGetCarierPanel = "KSKGetCarierPanel";
	public static final String KSKGetOrderByAccountId = "KSKGetOrderByAccountId";
	public static final String KSKGetRatesForPayment = "KSKGetRatesForPayment";
	public static final String KSKGetInsuranceThresholdV1 = "KSKGetInsuranceThresholdV1";
	public static final String KSKGetRatesForShippingCalculator = "KSKGetRatesForShippingCalculator";

	public static final String KSKGetAccountAddressV1 = "KSKGetAccountAddressV1";

	public static final String KSKCreateAccountAddressV1 = "KSKCreateAccountAddressV1";

	public static final String KSKEditProfile = "KSKEditProfile";
	public static final String KSKGetCountryGuideByCountryName = "KSKGetCountryGuideByCountryName";
	public static final String KSKGetCountryNames = "KSKGetCountryNames";
	public static final String KSKGetWareHouse = "KSKGetWareHouse";
	public static final String KSKGetPackingOptionDetails = "KSKGetPackingOptionDetails";
	/**
	 * Carries its own query part, with the platform value in literal double quotes, so the joined
	 * URL already contains a question mark before any further parameters.
	 */
	public static final String KSKGetAppLatestVersion = "KSKGetAppLatestVersion?Platform=\"Android\"";
	public static final String KSKUpdateOrderShipping = "KSKUpdateOrderShipping";
	public static final String KSKCreateAccountWeb = "KSKCreateAccountWeb";
	public static final String KSKCalculateShippingPrice = "KSKCalculateShippingPrice";
	public static final String KSKResendVerificationCode = "KSKResendVerificationCode";
	public static final String KSKDeleteAttachment = "KSKDeleteAttachment";
	public static final String KSKUpdateActionRequired = "KSKUpdateActionRequired";

	public static final String KSKUpdateActionRequiredV1 = "KSKUpdateActionRequiredV1";
	public static final String KSKGetAccountInfoPost = "KSKGetAccountInfoPost";
	public static final String KSKGetAttachments = "KSKGetAttachments";


	/**
	 * The value ends in a lowercase v1 while the field ends in V1; the string is what gets sent.
	 */
	public static final String KSKGetAccountInfoV1 = "KSKGetAccountInfov1";

	public static final String KSKGetRecentActivity = "KSKGetRecentActivity";

	public static final String KSKGetProfileData = "KSKGetProfileData";
	/**
	 * The value has a V1 suffix that the field name lacks; the V2 field below is a separate
	 * endpoint.
	 */
	public static final String KSKGetGenratedOrderByAccountId = "KSKGetGenratedOrderByAccountIdV1";

	public static final String KSKGetGenratedOrderByAccountIdV2 = "KSKGetGenratedOrderByAccountIdV2";

	public static final String KSKGetSubscriptions = "KSKGetSubscriptions";
	public static final String KSKGetBankPromotionsInformation = "KSKGetBankPromotionsInformation";

	public static final String KSKGetUserNotification = "KSKGetUserNotification";
	public static final String KSKUpdateUserNotification = "KSKUpdateUserNotification";
	public static final String KSKDeleteUserNotification = "KSKDeleteUserNotification";

	public static final String KSKAddNotification = "KSKAddNotification";
	/**
	 * Full URL on a host outside BASE_SERVICE_URL, used as given rather than joined to a base.
	 */
	public static final String URL_NIXMO_VERIFY = "https://rest.nexmo.com/sms/json";
	/**
	 * Ends in token=, so the caller appends the token value directly after it.
	 */
	public static final String URL_PAYMENT_STATUS = BASE_SERVICE_URL + "/SF/PaymentStatus?token=";
	public static final String URL_SetExpressCheckout = BASE_SERVICE_URL + "/SF/SetExpressCheckOut";

	/**
	 * Ends in a slash, so the caller appends the rest of the path; GOSHIPPO_API below has no
	 * trailing slash.
	 */
	public static final String URL_TRACKING_DETAILS = "https://api.goshippo.com/tracks/";
	public static final String GOSHIPPO_API = "https://api.goshippo.com/shipments";


	/**
	 * JSON key name, not an endpoint path.
	 */
	public static final String CARRIERS = "carrier";

	public static final String URL_TOKEN = BASE_SERVICE_URL + "/SF/GenerateToken";

	public static final String URL_UPLOAD_PROFILE = BASE_SERVICE_URL + "/SF/UploadProfilePicture";

	/**
	 * Spells out the host instead of building on BASE_SERVICE_URL, so changing that base leaves
	 * this URL and CASE_CREATE as they are.
	 */
	public static final String URL_Create_Shipment = "https://www.parcel-forwarder.example/SF/CreateShipment";

	public static final String CASE_CREATE = "https://www.parcel-forwarder.example/Home/SendRequestrateemailmobile";

	/**
	 * Key name, like CARRIERS, not a path.
	 */
	public static final String TRACKING_NO = "tracking_number";

	/**
	 * Discount option labels; as strings, they equal another value only with identical case and
	 * spelling.
	 */
	public static final String DISCOUNT_OPTION_SUBSCRIPTION = "Subscription";
	public static final String DISCOUNT_OPTION_SHIPMENT = "Shipment";


	/**
	 * Relative paths that are not final, so any code can reassign them; passed to get or post,
	 * each still joins to URL_BASE.
	 */
	public static String CreateBuy4MeRequest = "KSKCreateBuy4MeRequest";
	public static String UpdateBuy4MeRequest = "KSKUpdateBuy4MeRequest";
	public static String GetBuy4MeRequest = "KSKGetBuy4MeRequest";
	public static String GetBuy4MeRequestByID = "KSKGetBuy4MeRequestByID";
	public static String GetBuy4MeRequestHistory = "KSKGetBuy4MeRequestHistory";

	public static String DeleteBuy4MeRequest = "KSKDeleteBuy4MeRequest";
	public static String GetBuy4MeServicePayAmount = "KSKGetBuy4MeServicePayAmount";
	public static String CompleteBuy4MeRequest = "KSKCompleteBuy4MeRequest";

	//REWARD POINTS
	public static String REWARD_POINTS = "KSKGetRewardPointsInfo";
	/**
	 * Also not final, like REWARD_POINTS above.
	 */
	public static String ADD_REWARD_POINTS = "KSKAddRewardPointsToWallet";
	public static String WALLET_OFFERS = "KSKGetWalletPromotions";
	public static String WALLET_HISTORY = "KSKGetWalletHistory";

	/**
	 * Full URL with the host written out rather than built from BASE_SERVICE_URL, and not final.
	 */
	public static String ShoppingAffiliates = "https://www.parcel-forwarder.example/ShoppingAffiliates";
	/**
	 * Final relative path like the KSK names above, unlike the non-final fields just before it.
	 */
	public static final String KSKMarkPackagePaid = "KSKMarkPackagePaid";
}
