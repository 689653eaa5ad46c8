/*
 * Collects string constants for field names, parameters, two standard HTTP header names and the
 * JSON media type, with no methods or instance state. Most are static final String fields set from
 * literals, so the compiler copies their values into any class that reads them, and changing one
 * means recompiling those classes. A few are plain static fields that are read at run time and can
 * be reassigned. Many values differ from one another only in letter case or spelling, and string
 * keys compare case-sensitively, so each one must match its counterpart text exactly.
 */
package app.com.boxit4me.utils;

public class Keys {
    public static final String COMPANY = "Company";
    /**
     * These three use lower camel case, unlike USERNAME, EMAIL and PASSWORD_CAP further down,
     * which start with a capital letter; the two sets are different strings.
     */
    public static final String USER_NAME = "userName";
    public static final String USER_EMAIL = "userEmail";
    public static final String PASSWORD = "password";

    public static final String LIMIT = "limit";
    public static final String OFFSET = "offset";
    public static final String PLATFORM = "platform";

    /**
     * Snake-case values, unlike the camel-case and Pascal-case values around them.
     */
    public static final String API_KEY = "api_key";
    public static final String API_SECRET = "api_secret";


    public static final String MOBILE = "Mobile";
    public static final String STATUS = "status";
    public static final String KEY = "Key";

    /**
     * The name and the value are both lowercase; TO further down holds "To", a different key that
     * only a case-insensitive lookup would treat as equal.
     */
    public static final String to = "to";
    public static final String FROM = "from";
    public static final String TEXT = "text";


    //    end point uri paramenter
    public static final String VERSION = "version";
    public static final String PARAMETERS = "parameters";

    /**
     * This field is not final, so it is not a compile-time constant: readers get its current value
     * at run time. It differs from PRICE only in the capital letter.
     */
    public static String PRICE_SMALL = "price";
    public static final String PRICE = "Price";

    public static final String AMOUNT = "Amount";
    /**
     * Like PACKAGE_NAMES below, this field is mutable static state rather than a constant, and
     * every class that reads it shares it.
     */
    public static String CURRENCY_CODE = "currencycode";
    public static String PACKAGE_NAMES = "packagenames";

    public static final String PAYPAL_TRANSACTION_ID = "PaypalTransactionId";
    /**
     * TRANSACTION_ID and PAID_PACKING_OPTIONS are also non-final, while PAYPAL_TRANSACTION_ID
     * above is final; the keyword decides whether the value is inlined or read at run time.
     */
    public static String TRANSACTION_ID = "TransactionId";
    public static String PAID_PACKING_OPTIONS = "PaidPackingOptions";
    public static final String TOKEN = "token";


    public static final String ACCOUNT_ID = "AccountId";
    /**
     * Shares the value "Type" with TYPE below, so either name produces the same key text.
     */
    public static final String SIGN_IN_TYPE = "Type";
    public static final String AUTH_TOKEN = "AuthToken";
    public static final String DEVICE_ID = "DeviceId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD_CAP = "Password";
    public static final String IS_ANDROID_PLATFORM = "IsAndroidPlatform";
    public static final String AccountType ="AccountType";


    /**
     * The name and the value "Result" do not match, so a search by value will not find uses made
     * through this name.
     */
    public static final String DATA_ITEM_JSON_WEBSERVICE = "Result";

    /**
     * Capitalised counterpart of STATUS ("status"); the two are distinct strings.
     */
    public static final String STATUS_C = "Status";
    /**
     * Standard HTTP header names, with APPLICATION_JSON as the usual value for Content-Type.
     */
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String AUTHORIZATION = "Authorization";
    public static final String APPLICATION_JSON = "application/json";


    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    public static final String USERNAME = "UserName";
    /**
     * The first address line uses the bare value "Address", while the second is "Address2".
     */
    public static final String ADDRESS_1 = "Address";
    public static final String ADDRESS_2 = "Address2";
    /**
     * Differs from COUNTRY_NAME ("countryName") only in the case of the first letter.
     */
    public static final String COUNTRY_NAME_C = "CountryName";
    public static final String COUNTRY = "Country";
    public static final String STATE = "State";
    public static final String CITY = "City";
    public static final String POSTAL_CODE = "PostalCode";
    public static final String EMAIL_ADDRESS = "EmailAddress";
    public static final String PHONE_NUMBER = "PhoneNumber";
    public static final String ID = "Id";

    public static final String CONFIRM_PASSWORD = "ConfirmPassword";
    public static final String NEW_PASSWORD = "NewPassword";
    public static final String CURRENT_PASSWORD = "CurrentPassword";

    public static final String IS_PHONE_VERIFIED = "IsPhoneVerified";


    public static final String PHONE = "Phone";
    public static final String PROFILE_IMAGE = "ProfileImage";
    public static final String NICK_NAME = "NickName";
    public static final String COMPANY_NAME = "CompanyName";
    public static final String ID_FRONT = "IDFront";
    public static final String ID_BACK = "IDBack";
    public static final String PASSPORT = "Passport";
    public static final String TYPE_ID_FRONT = "IDFrontType";
    public static final String TYPE_ID_BACK = "IDBackType";
    public static final String TYPE_PASSPORT = "PassportType";


    public static final String USER = "User";

    public static final String SUBJECT = "Subject";
    public static final String FILE = "File";
    public static final String Gender = "Gender";
    public static final String DOB = "DOB";
    public static final String ENCTYPE = "enctype";
    public static final String ADDRESS_TITLE = "AddressTitle";
    public static final String ADDRESS_NAME = "AddressName";
    public static final String ADDRESS_PHONE = "AddressPhone";
    public static final String ADDRESS_EMAIL= "AddressEmail";
    public static final String ADDRESS_COMPANY = "AddressCompany";
    public static final String ADDRESS_TYPE = "AddressType";
    /**
     * Holds "Addressnumber" with a lowercase n, which is distinct from ADDRESS_NUMBER
     * ("AddressNumber") further down.
     */
    public static final String ADDRESS_nUMBER = "Addressnumber";
    public static final String CULTURE = "culture";
    public static final String ADDRESS_ID = "AddressId";

    /**
     * Four account-number spellings follow, each a separate key: "accountNumber", "acctNumber",
     * "AccountNumber" and "actNumber".
     */
    public static final String ACCOUNT_NO = "accountNumber";
    public static final String ACCT_NUMBER = "acctNumber";
    public static final String ACCOUNT_NUMBER = "AccountNumber";
    public static final String ACT_NUMBER = "actNumber";
    public static final String ADDRESS_NUMBER = "AddressNumber";
    /**
     * ORDER_ID_C and ORDER_ID hold the same text "OrderId", so either name has the same effect.
     */
    public static final String ORDER_ID_C = "OrderId";
    public static final String ORDER_ID = "OrderId";
    public static final String CONTACT = "Contact";
    public static final String ADDRESS_BOOK_ID = "AddressBookId";
    public static final String HUB_ADDRESS_ID = "HubAddressId";
    /**
     * The value is spelled differently from the constant's name; any lookup compares the value,
     * not the name.
     */
    public static final String SHIPPING_PREFERENCE_ID = "ShippiongPreferenceId";
    public static final String DELIVERY_ADDRESS_ID = "DeliveryAddressId";
    public static final String DISTANCE_UNIT = "DistanceUnit";
    public static final String UsePricePercentage = "UsePricePercentage";
    public static final String CARRIER = "Carrier";
    public static final String SITE_TYPE = "SiteType";
    public static final String PricePackage = "PricePackage";
    public static final String ADDITIONAL_NOTE = "AdditionalNote";
    public static final String TotalWeight = "TotalWeight";
    public static final String IS_READ= "IsRead";
    public static final String NOTIFICATION_ID = "NotificationId";
    public static final String ORDER_IDS = "OrderIds";
    public static final String TRACKING_STATUS = "TrackingStatus";
    public static final String ORDER_STATUS = "OrderStatus";
    public static final String ACTION_REQUIRED = "ActionRequired";
    public static final String TEMPLATE_TYPE = "TemplateType";
    public static final String END = "end";
    public static final String START = "start";

    public static final String EXPIRATION_DATE = "ExpiryDate";
    public static final String VALUE = "Value";
    public static final String TO = "To";
    public static final String FROM_ADDRESS_CODE = "FromAddressCountryCode";
    public static final String TO_ADDRESS_CODE = "ToAddressCountryCode";
    public static final String WEBSITE = "WebSite";
    public static final String IMAGE = "Image";
    public static final String DIMENSION = "Dimension";
    public static final String DIMENSIONS = "Dimensions";
    public static final String WEIGHT_TYPE = "WeightType";

    public static final String WEIGHT = "Weight";
    public static final String VOLUME = "Volume";
    public static final String UNIT_TYPE = "UnitType";
    public static final String TYPE = "Type";
    public static final String IMAGE_TYPE = "ImageType";
    /**
     * Lowercase twin of IMAGE_TYPE; the trailing underscore in the name marks the different value.
     */
    public static final String IMAGE_TYPE_ = "imageType";
    public static final String DOCUMENT_TYPE = "DocumentType";
    public static final String SHIPPING_STATUS = "ShippingStatus";
    public static final String PAYMENT_METHOD = "PaymentMethod";
    public static final String NotificationTitle = "NotificationTitle";
    public static final String NotificationMessage = "NotificationMessage";
    public static final String NotificationType = "NotificationType";
    public static final String OTP = "OTP";
    public static final String ACTUAL_PRICE = "ActualPrice";
    public static final String RATE_OBJ_ID = "RateObjectID";
    public static final String COUPON_CODE = "CouponCode";
    public static final String IPAddress = "CustomerIPAddress";
    public static final String TRACKING_NUMBER = "TrackingNumber";
    public static final String TRACKING_CODE = "TrackingCode";
    public static final String PARENT_ID = "ParentId";
    public static final String COUNTRY_ID = "CountryId";
    public static final String COUNTRY_NAME = "countryName";
    public static final String OLD_ORDER_IDS = "OldOrderIDS";

    /**
     * Holds lowercase "type", so it is a different key from TYPE and SIGN_IN_TYPE, which both hold
     * "Type".
     */
    public static final String PACKAGE_TYPE = "type";
    public static final String PACKAGE_ID = "PackageId";
    public static final String DISCOUNT_PAGE = "DiscountPage";
    public static final String PromotionSource = "PromotionSource";
    public static final String PromoCode = "PromoCode";
    public static final String CURRENT_CURRENCY = "CurrentCurrency";
    public static final String SUB_ID = "SubscriptionId";
    /**
     * Another non-final field that can be changed at run time.
     */
    public static String Body = "body";
    public static final String ENVIRONMENT_TYPE = "EnvironmentType";
    public static final String SHIPPING_INSURANCE = "ShippingInsurance";


    public static final String MembershipType = "MembershipType";
    /**
     * The value "DATA_PASSING" does not follow the constant's name and is the only value here
     * written in upper case with underscores.
     */
    public static final String BUNDLE_KEY = "DATA_PASSING";
    public static String ACCOUNT_SETTINGS_LIST = "AccountSettingsList";
    public static String DELETE_SETTINGS = "DeleteSettings";
}
