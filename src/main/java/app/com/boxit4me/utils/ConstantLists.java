package app.com.boxit4me.utils;

import app.com.boxit4me.fragments.addressbook.items.AddressDetails;
import app.com.boxit4me.fragments.addressbook.items.LstAccountAddress;
import app.com.boxit4me.fragments.home.myaddresses.items.HubList;
import app.com.boxit4me.fragments.home.myaddresses.items.WareHouseBO;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.detailfragment.itemrates.CarriersPanelList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Fixed lists shown in pickers (countries, units) and helpers that turn server data into picker
 * lists.
 */
public class ConstantLists {

    /**
     * Destination countries with their ISO 3166 alpha-2 codes. The home country comes first, so it
     * is the default destination; the rest are in alphabetical order. The codes must match the
     * "code" entries of R.raw.city, which the calculators look up by destination code.
     */
    private static final String[][] COUNTRIES = {
            {"United Arab Emirates", "AE"},
            {"Afghanistan", "AF"},
            {"Albania", "AL"},
            {"Algeria", "DZ"},
            {"Andorra", "AD"},
            {"Angola", "AO"},
            {"Antigua and Barbuda", "AG"},
            {"Argentina", "AR"},
            {"Armenia", "AM"},
            {"Australia", "AU"},
            {"Austria", "AT"},
            {"Azerbaijan", "AZ"},
            {"Bahamas", "BS"},
            {"Bahrain", "BH"},
            {"Bangladesh", "BD"},
            {"Barbados", "BB"},
            {"Belarus", "BY"},
            {"Belgium", "BE"},
            {"Belize", "BZ"},
            {"Benin", "BJ"},
            {"Bhutan", "BT"},
            {"Bolivia", "BO"},
            {"Bosnia and Herzegovina", "BA"},
            {"Botswana", "BW"},
            {"Brazil", "BR"},
            {"Brunei", "BN"},
            {"Bulgaria", "BG"},
            {"Burkina Faso", "BF"},
            {"Burundi", "BI"},
            {"Cambodia", "KH"},
            {"Cameroon", "CM"},
            {"Canada", "CA"},
            {"Cape Verde", "CV"},
            {"Central African Republic", "CF"},
            {"Chad", "TD"},
            {"Chile", "CL"},
            {"China", "CN"},
            {"Colombia", "CO"},
            {"Comoros", "KM"},
            {"Congo", "CG"},
            {"Costa Rica", "CR"},
            {"Croatia", "HR"},
            {"Cuba", "CU"},
            {"Cyprus", "CY"},
            {"Czech Republic", "CZ"},
            {"Democratic Republic of the Congo", "CD"},
            {"Denmark", "DK"},
            {"Djibouti", "DJ"},
            {"Dominica", "DM"},
            {"Dominican Republic", "DO"},
            {"Ecuador", "EC"},
            {"Egypt", "EG"},
            {"El Salvador", "SV"},
            {"Equatorial Guinea", "GQ"},
            {"Eritrea", "ER"},
            {"Estonia", "EE"},
            {"Eswatini", "SZ"},
            {"Ethiopia", "ET"},
            {"Fiji", "FJ"},
            {"Finland", "FI"},
            {"France", "FR"},
            {"Gabon", "GA"},
            {"Gambia", "GM"},
            {"Georgia", "GE"},
            {"Germany", "DE"},
            {"Ghana", "GH"},
            {"Greece", "GR"},
            {"Grenada", "GD"},
            {"Guatemala", "GT"},
            {"Guinea", "GN"},
            {"Guinea-Bissau", "GW"},
            {"Guyana", "GY"},
            {"Haiti", "HT"},
            {"Honduras", "HN"},
            {"Hong Kong", "HK"},
            {"Hungary", "HU"},
            {"Iceland", "IS"},
            {"India", "IN"},
            {"Indonesia", "ID"},
            {"Iran", "IR"},
            {"Iraq", "IQ"},
            {"Ireland", "IE"},
            {"Israel", "IL"},
            {"Italy", "IT"},
            {"Ivory Coast", "CI"},
            {"Jamaica", "JM"},
            {"Japan", "JP"},
            {"Jordan", "JO"},
            {"Kazakhstan", "KZ"},
            {"Kenya", "KE"},
            {"Kiribati", "KI"},
            {"Kosovo", "XK"},
            {"Kuwait", "KW"},
            {"Kyrgyzstan", "KG"},
            {"Laos", "LA"},
            {"Latvia", "LV"},
            {"Lebanon", "LB"},
            {"Lesotho", "LS"},
            {"Liberia", "LR"},
            {"Libya", "LY"},
            {"Liechtenstein", "LI"},
            {"Lithuania", "LT"},
            {"Luxembourg", "LU"},
            {"Macau", "MO"},
            {"Madagascar", "MG"},
            {"Malawi", "MW"},
            {"Malaysia", "MY"},
            {"Maldives", "MV"},
            {"Mali", "ML"},
            {"Malta", "MT"},
            {"Marshall Islands", "MH"},
            {"Mauritania", "MR"},
            {"Mauritius", "MU"},
            {"Mexico", "MX"},
            {"Micronesia", "FM"},
            {"Moldova", "MD"},
            {"Monaco", "MC"},
            {"Mongolia", "MN"},
            {"Montenegro", "ME"},
            {"Morocco", "MA"},
            {"Mozambique", "MZ"},
            {"Myanmar", "MM"},
            {"Namibia", "NA"},
            {"Nauru", "NR"},
            {"Nepal", "NP"},
            {"Netherlands", "NL"},
            {"New Zealand", "NZ"},
            {"Nicaragua", "NI"},
            {"Niger", "NE"},
            {"Nigeria", "NG"},
            {"North Korea", "KP"},
            {"North Macedonia", "MK"},
            {"Norway", "NO"},
            {"Oman", "OM"},
            {"Pakistan", "PK"},
            {"Palau", "PW"},
            {"Palestine", "PS"},
            {"Panama", "PA"},
            {"Papua New Guinea", "PG"},
            {"Paraguay", "PY"},
            {"Peru", "PE"},
            {"Philippines", "PH"},
            {"Poland", "PL"},
            {"Portugal", "PT"},
            {"Puerto Rico", "PR"},
            {"Qatar", "QA"},
            {"Romania", "RO"},
            {"Russia", "RU"},
            {"Rwanda", "RW"},
            {"Saint Kitts and Nevis", "KN"},
            {"Saint Lucia", "LC"},
            {"Saint Vincent and the Grenadines", "VC"},
            {"Samoa", "WS"},
            {"San Marino", "SM"},
            {"Sao Tome and Principe", "ST"},
            {"Saudi Arabia", "SA"},
            {"Senegal", "SN"},
            {"Serbia", "RS"},
            {"Seychelles", "SC"},
            {"Sierra Leone", "SL"},
            {"Singapore", "SG"},
            {"Slovakia", "SK"},
            {"Slovenia", "SI"},
            {"Solomon Islands", "SB"},
            {"Somalia", "SO"},
            {"South Africa", "ZA"},
            {"South Korea", "KR"},
            {"South Sudan", "SS"},
            {"Spain", "ES"},
            {"Sri Lanka", "LK"},
            {"Sudan", "SD"},
            {"Suriname", "SR"},
            {"Sweden", "SE"},
            {"Switzerland", "CH"},
            {"Syria", "SY"},
            {"Taiwan", "TW"},
            {"Tajikistan", "TJ"},
            {"Tanzania", "TZ"},
            {"Thailand", "TH"},
            {"Timor-Leste", "TL"},
            {"Togo", "TG"},
            {"Tonga", "TO"},
            {"Trinidad and Tobago", "TT"},
            {"Tunisia", "TN"},
            {"Turkey", "TR"},
            {"Turkmenistan", "TM"},
            {"Tuvalu", "TV"},
            {"Uganda", "UG"},
            {"Ukraine", "UA"},
            {"United Kingdom", "GB"},
            {"United States", "US"},
            {"Uruguay", "UY"},
            {"Uzbekistan", "UZ"},
            {"Vanuatu", "VU"},
            {"Vatican City", "VA"},
            {"Venezuela", "VE"},
            {"Vietnam", "VN"},
            {"Yemen", "YE"},
            {"Zambia", "ZM"},
            {"Zimbabwe", "ZW"}
    };

    /**
     * Country names in display order. Read-only; getCountryList gives a copy.
     */
    public static final List<String> countryList;

    static {
        List<String> names = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            names.add(country[0]);
        }
        countryList = Collections.unmodifiableList(names);
    }

    /**
     * Weight units as the user picks them and as the server stores them; index 0 is the metric one.
     */
    public static final String[] weight = {"Kilograms", "Pounds"};

    /**
     * Dimension units; index 0 is the metric one.
     */
    private static final String[] distanceUnits = {"Centimeters", "Inches"};

    /**
     * Carrier panel last fetched from KSKGetCarierPanel; null until then.
     */
    public static List<CarriersPanelList> carriersPanelList;

    public static List<String> getCountryList() {
        return new ArrayList<>(countryList);
    }

    public static String[] getCountry() {
        return countryList.toArray(new String[0]);
    }

    /**
     * The ISO code of a listed country name or code, ignoring case and surrounding spaces, e.g.
     * "United States" and "us" give "US". Empty for anything not listed (callers such as
     * ShipUtility use the result as a non-null string).
     */
    public static String getCountryCode(String countryName) {
        if (countryName == null)
            return "";
        String name = countryName.trim();
        for (String[] country : COUNTRIES) {
            if (country[0].equalsIgnoreCase(name) || country[1].equalsIgnoreCase(name))
                return country[1];
        }
        return "";
    }

    public static String[] getWeightList() {
        return Arrays.copyOf(weight, weight.length);
    }

    public static String[] getDestanceUnitsList() {
        return Arrays.copyOf(distanceUnits, distanceUnits.length);
    }

    /**
     * Short weight unit for rate requests: "kg" or "lb", from "kg", "KG", "Kilograms", "lb", "lbs",
     * "Pounds" and the like. Anything else is returned as given, null as "".
     */
    public static String getWeightUnit(String unit) {
        if (unit == null)
            return "";
        String value = unit.trim().toLowerCase(Locale.ENGLISH);
        if (value.startsWith("kg") || value.startsWith("kilo"))
            return "kg";
        if (value.startsWith("lb") || value.startsWith("pound"))
            return "lb";
        return unit;
    }

    /**
     * Short dimension unit for rate requests: "cm" or "in", from "cm", "Centimeters", "in",
     * "Inches" and the like. Anything else is returned as given, null as "".
     */
    public static String getDimensionUnit(String unit) {
        if (unit == null)
            return "";
        String value = unit.trim().toLowerCase(Locale.ENGLISH);
        if (value.startsWith("cm") || value.startsWith("centi"))
            return "cm";
        if (value.startsWith("in"))
            return "in";
        return unit;
    }

    /**
     * A package's weight unit as the server names it ("Kilograms", "Pounds") in short form.
     */
    public static String getWeightUnitFromFull(String fullUnit) {
        return getWeightUnit(fullUnit);
    }

    /**
     * A package's dimension unit as the server names it ("Centimeters", "Inches") in short form.
     */
    public static String getDimensionUnitFromFull(String fullUnit) {
        return getDimensionUnit(fullUnit);
    }

    /**
     * The country of each hub, in hub list order, so a picked index points into getHubList().
     */
    public static List<String> getWarehouseList(WareHouseBO wareHouseBO) {
        List<String> names = new ArrayList<>();
        if (wareHouseBO.getHubList() != null) {
            for (HubList hub : wareHouseBO.getHubList()) {
                names.add(hub.getCountryC());
            }
        }
        return names;
    }

    /**
     * One line per saved address, in list order: its name, or "city, country" when it has none.
     */
    public static List<String> getAddressListNames(AddressDetails addressDetails) {
        List<String> names = new ArrayList<>();
        for (LstAccountAddress address : addressDetails.getLstAccountAddress()) {
            if (StringValidations.isNonEmpty(address.getAddressName()))
                names.add(address.getAddressName());
            else
                names.add(address.getCityC() + ", " + address.getCountryC());
        }
        return names;
    }
}
