/*
 * Gives named, typed getters and setters for user state, account details, fee and tax figures,
 * language and cached texts, each stored through SharedPref under a fixed key string. Every save
 * and read pair must use the same key and the same value type, or the read returns its default or
 * fails. Fee, tax and insurance figures are saved as strings and parsed to double on read, with
 * "0" as the default; first-use flags default to true and the other flags to false. The carrier
 * panel is stored as JSON and turned back into a CarierPanelBO with Gson.
 */
package app.com.boxit4me.utils.sharedprefs;

import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.CarierPanelBO;

import com.google.gson.Gson;

import java.util.Locale;

public class UserSharedPreference {

    // first time shipping pref popup
    public static boolean readFirstTimeShippingPref() {
        // Defaults to true so a fresh install counts as first time until
        // saveIsFirstTimeShippingPref(false) is called.
        return SharedPref.read("FirstTimeShippingPref", true);
    }

    public static void saveIsFirstTimeShippingPref(boolean isFirstUserShippingPrefPopup) {
        SharedPref.save("FirstTimeShippingPref", isFirstUserShippingPrefPopup);
    }

    // first time open app
    public static boolean readFirstTime() {
        return SharedPref.read("IsFirstTime", true);
    }

    public static void saveIsFirstTime(boolean isFirstTime) {
        SharedPref.save("IsFirstTime", isFirstTime);
    }

    // user state    (user is logged in or not)
    public static boolean readIsUserLoggedIn() {
        return SharedPref.read("isUserLogin", false);
    }

    public static void saveIsUserLoggedIn(boolean isUserLoggedIn) {
        SharedPref.save("isUserLogin", isUserLoggedIn);
    }

    // app update states
    public static boolean readIsUpdateAvailable() {
        return SharedPref.read("isUpdate", false);
    }

    public static void saveIsUpdateAvailable(boolean isUpdateAvailable) {
        SharedPref.save("isUpdate", isUpdateAvailable);
        // Clearing the update flag also clears the mandatory flag, so readIsMandatoryUpdate never
        // stays true once no update is available; saving true leaves the mandatory flag untouched.
        if (!isUpdateAvailable) {
            saveIsMandatoryUpdate(false);
        }
    }

    public static boolean readIsMandatoryUpdate() {
        return SharedPref.read("isMandatoryUpdate", false);
    }

    public static void saveIsMandatoryUpdate(boolean isMandatoryUpdate) {
        SharedPref.save("isMandatoryUpdate", isMandatoryUpdate);
    }

    // get first tour state
    public static boolean readIsTourVisited() {
        return SharedPref.read("IsTourVisited", false);
    }

    public static void saveIsTourVisited(boolean isTourVisited) {
        SharedPref.save("IsTourVisited", isTourVisited);
    }

    // get user user token
    public static String readUserToken() {
        // Empty string when no token has been saved with saveUserToken, which shares the
        // "userToken" key.
        return SharedPref.read("userToken", "");
    }

    // get user account number
    public static String readUserAccountNumber() {
        // Account number, ID and type all default to an empty string when unset.
        return SharedPref.read("Account_Number", "");
    }

    public static void saveUserAccountNumber(String account_number) {
        SharedPref.save("Account_Number", account_number);
    }

    public static CarierPanelBO readCarrierPanel() {
        Gson gson = new Gson();
        // Expects the JSON text passed to saveCarrierPanel; before any save the default "" makes
        // Gson return null, so callers get null, and malformed JSON makes Gson throw
        // JsonSyntaxException.
        String carrierPanel = SharedPref.read(KeysSharedPrefs.CARRIER_PANEL, "");
        CarierPanelBO panelBO = gson.fromJson(carrierPanel, CarierPanelBO.class);
        return panelBO;
    }

    /**
     * Takes text already serialized to JSON; nothing is checked here.
     */
    public static void saveCarrierPanel(String carrierPanelBO) {
        SharedPref.save(KeysSharedPrefs.CARRIER_PANEL, carrierPanelBO);
    }

    // InsuranceValue
    public static Double readInsuranceValue() {
        // Parses the stored string; unset gives 0.0, and text that is not a number makes
        // Double.valueOf throw NumberFormatException.
        return Double.valueOf(SharedPref.read("Insurance_Value", "0"));
    }

    public static void saveInsuranceValue(String insurance_Value) {
        SharedPref.save("Insurance_Value", insurance_Value);
    }


    // InsuranceThreshold
    public static String readInsuranceThreshold() {
        return (SharedPref.read("Insurance_Threshold", "0"));
    }

    public static void saveInsuranceThreshold(String Insurance_Threshold) {
        SharedPref.save("Insurance_Threshold", Insurance_Threshold);
    }

    // Weight Increase Factor
    public static String readWeightIncreaseFactor() {
        return SharedPref.read("WeightIncreaseFactor", "0");
    }

    public static void saveWeightIncreaseFactor(String weightIncreaseFactor) {
        SharedPref.save("WeightIncreaseFactor", weightIncreaseFactor);
    }

    /**
     * Holds the key name; the methods below use the same literal, so the two must stay equal.
     */
    public static final String Customs="Customs_Duty";
    public static double readCustoms(){
        double CustomDuty=   Double.valueOf(SharedPref.read("Customs_Duty", "0"));
        // Stored as a percentage and returned as a fraction: a saved "5" reads back as 0.05.
        return  CustomDuty/100;
    }
    public static void saveCustomsValue(String Customs_Duty) {
        SharedPref.save("Customs_Duty", Customs_Duty );
    }

    public static final String CustomsThreshold="Customs_Threshold";
    public static double readCustomsThreshold(){
      return   Double.valueOf(SharedPref.read("Customs_Threshold", "0"));
    }

    public static void saveCustomsThreshold(String Customs_Threshold) {
        SharedPref.save("Customs_Threshold", Customs_Threshold );
    }

    public static final String VAT="Vat";
    public static double readVAT(){
        double vat=Double.valueOf(SharedPref.read("Vat", "0"));
        // Same percent-to-fraction step as customs: "15" gives 0.15, and unset gives 0.0.
        return vat/100;
    }

    public static void saveVAT_Value(String vatValue) {
        SharedPref.save("Vat", vatValue);
    }

    public static final String OneKGRate="OneKGRate";
    public static void saveOneKGRate(String OneKGRate) {
        SharedPref.save("OneKGRate", OneKGRate);
    }
    public static String  readOneKGRateInchValue() {
        // Returns the raw stored text without parsing, "0" when unset.
        return  SharedPref.read("OneKGRate", "0");
    }

    public static final String TwoKGRate="TwoKGRate";
    public static void saveTwoKGRate(String TwoKGRate) {
        SharedPref.save("TwoKGRate", TwoKGRate);
    }

    public static String  readTwoKGRateInchValue() {
        return  SharedPref.read("TwoKGRate", "0");
    }




    /**
     * readHandlingFees reads through this constant while saveHandlingFeesValue writes the literal,
     * so changing the value here alone would make reads fall back to 0.
     */
    public static final String HandlingFees="Handlin_Fees";
    public static void saveHandlingFeesValue(String HandlingFees) {
        SharedPref.save("Handlin_Fees", HandlingFees);
    }
    public static double readHandlingFees() {
        double Handlin_Fees=   Double.valueOf(SharedPref.read(HandlingFees, "0"));
        return  Handlin_Fees;
    }

    public static final String HandlingFees2="Handlin_Fees_2";
    public static void saveHandlingFees2Value(String Handlin_Fees_2) {
        SharedPref.save("Handlin_Fees_2", Handlin_Fees_2);
    }
    public static double readHandlingFees2() {
        double Handlin_Fees2=   Double.valueOf(SharedPref.read(HandlingFees2, "0"));
        return  Handlin_Fees2;
    }

    // get user ID
    public static String readUserAccountID() {
        return SharedPref.read("Account_ID", "");
    }

    public static void saveUserAccountID(String Account_ID) {
        SharedPref.save("Account_ID", Account_ID);
    }

    // Account Type
    public static String readAccountType() {
        return SharedPref.read("Account_Type", "");
    }

    public static void saveAccountType(String Account_Type) {
        SharedPref.save("Account_Type", Account_Type);
    }

    // save new user token
    public static void saveUserToken(String newUserToken) {
        SharedPref.save("userToken", newUserToken);
    }

    // login type

    public static int readSignInType() {
        // Stored as an int, so read and save must both use the int overloads; 0 when unset.
        return SharedPref.read("signInType", 0);
    }

    public static void saveSignInType(int signInType) {
        SharedPref.save("signInType", signInType);
    }

    // device ID
    public static int readDeviceID() {
        // Also kept as an int, giving 0 when unset.
        return SharedPref.read("deviceID", 0);
    }

    public static void saveDeviceID(int deviceID) {
        SharedPref.save("deviceID", deviceID);
    }

    // get user language
    public static Boolean isArabic() {
        String lang;

        lang = readLanguage();

        // Compares case-insensitively on the prefix: "AR" or "ar-EG" give true, "en" gives false.
        if (lang.toLowerCase().startsWith("ar")) {
            return true;
        } else {
            return false;
        }
    }
    public static String readLanguage() {

        String lang;
        // Without a saved choice, falls back to the device locale: a language starting with "ar"
        // yields "ar", and any other, such as "fr", yields "en".
        lang = SharedPref.read("selectedLanguage", !Locale.getDefault().getLanguage().toLowerCase().startsWith("ar") ? "en" : "ar");
        return lang;
    }

    public static void saveLanguage(String language) {
        SharedPref.save("selectedLanguage", language);
    }

    // get about us
    public static String readAboutUs() {
        // Returns the about-us text, or an empty string when never saved.
        return SharedPref.read("AboutUs", "");
    }

    public static void saveAboutUs(String aboutUs) {
        SharedPref.save("AboutUs", aboutUs);
    }

    // get privacy policy
    public static String readPrivacyPolicy() {
        return SharedPref.read("PrivacyPolicy", "");
    }

    public static void savePrivacyPolicy(String PrivacyPolicy) {
        SharedPref.save("PrivacyPolicy", PrivacyPolicy);
    }

}
