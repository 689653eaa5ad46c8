/*
 * Public static string keys naming stored entries; the carrier panel key is the one
 * UserSharedPreference uses to save and load carrier panel JSON.
 */
package app.com.boxit4me.utils.sharedprefs;

public class KeysSharedPrefs {
    public static String USER_INFO_KEY = "UserInfo";
    public static String APP_CONTENT_KEY = "AppContent";
    public static String WARE_HOUSE_LIST = "WareHouseList";
    public static String ACCOUNT_SETTINGS_KEY = "AccountSettings";
    public static String INCOMING_SHIPMENT_KEY = "IncomingShipment";
    public static String USER_SHIPPING_PREF = "UserShippingPref";
    public static String CARRIER_PANEL = "CarrierPanel";

}
