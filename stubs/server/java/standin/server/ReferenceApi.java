// Stand-in for the app's servers (written from the app's callers): reference data - warehouse
// hubs, carrier panel with currency rates, insurance/VAT/customs constants, the app's latest
// version, packing option prices, country guides, payment methods and bank promotions.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReferenceApi {

    /** JSON names of the lists inside WareHouseBO and CarierPanelBO. */
    static final String HUBS = "HubList";
    static final String CARRIERS = "CarriersPanelList";
    static final String CURRENCIES = "lstCurrencyType";
    /** JSON name of the list inside VolumeCalculationBO. */
    static final String PACKING_RATES = "lst";

    private final Store store;

    ReferenceApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetHubDetails", this::hubs);
        r.put("KSKGetCarierPanel", this::carrierPanel);
        r.put("KSKGetInsuranceThresholdV1", this::fixedConstants);
        r.put("KSKGetAppLatestVersion", this::latestVersion);
        r.put("KSKGetPackingOptionDetails", this::packingOptions);
        r.put("KSKGetCountryNames", this::countryNames);
        r.put("KSKGetCountryGuideByCountryName", this::countryGuide);
        r.put("KSKGetPaymentMethods", this::paymentMethods);
        r.put("KSKGetBankPromotionsInformation", this::bankPromotions);
    }

    // ---- lookups shared with pricing and tracking ----------------------------------------------

    /** The country entry for a name or two-letter code, or null. */
    static JsonObject country(Store store, String nameOrCode) {
        if (Json.isBlank(nameOrCode)) return null;
        String k = nameOrCode.trim();
        for (JsonObject c : store.c("countries")) {
            if (k.equalsIgnoreCase(Json.str(c, "code")) || k.equalsIgnoreCase(Json.str(c, "name"))) return c;
        }
        return null;
    }

    static String countryCode(Store store, String nameOrCode) {
        JsonObject c = country(store, nameOrCode);
        return c == null ? (nameOrCode == null ? "" : nameOrCode.trim().toUpperCase(Locale.ROOT)) : Json.str(c, "code");
    }

    /** The country whose dialling code starts the phone number ("+971-50..." gives the UAE). */
    static String countryOfPhone(Store store, String phone) {
        if (Json.isBlank(phone)) return null;
        String digits = phone.replaceAll("[^0-9]", "");
        JsonObject best = null;
        for (JsonObject c : store.c("countries")) {
            String dial = Json.str(c, "dial", "").replace("+", "");
            if (!dial.isEmpty() && digits.startsWith(dial)
                    && (best == null || dial.length() > Json.str(best, "dial", "").replace("+", "").length())) {
                best = c;
            }
        }
        return best == null ? null : Json.str(best, "name");
    }

    /** The currency's rate against the US dollar (units per USD); 1 when unknown. */
    static double rate(Store store, String iso) {
        JsonObject c = store.find("currencies", "IsoCode", iso);
        return c == null ? 1 : Json.num(c, "ConversionRate", 1);
    }

    static List<JsonObject> availableHubs(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : store.c("hubs")) if (Fields.hubAvailable(h)) out.add(h);
        return out;
    }

    /** The hub that serves a country (name or code), available or not, or null. */
    static JsonObject hubInCountry(Store store, String country) {
        String code = countryCode(store, country);
        for (JsonObject h : store.c("hubs")) {
            if (code.equalsIgnoreCase(countryCode(store, Json.str(h, "Country__c")))) return h;
        }
        return null;
    }

    static JsonObject fixed(Store store) {
        JsonObject f = Json.objOf(store.config(), "fixedConstants");
        return f == null ? new JsonObject() : f;
    }

    // ---- endpoints -------------------------------------------------------------------------------

    private JsonObject hubs(Req req) {
        return Apex.ok("", HUBS, Json.pubAll(store.c("hubs")));
    }

    private JsonObject carrierPanel(Req req) {
        return Apex.ok("", CARRIERS, Json.pubAll(store.c("carriers")), CURRENCIES, Json.pubAll(store.c("currencies")));
    }

    private JsonObject fixedConstants(Req req) {
        JsonObject o = Apex.ok("");
        Json.merge(o, fixed(store));
        return o;
    }

    private JsonObject latestVersion(Req req) {
        String platform = req.param("Platform");
        String version = store.cfgStr("appLatestVersion", "");
        return Apex.ok("", "Platform", platform == null ? "Android" : platform, "Result", version,
                "IsMandatory", Json.bool(store.config(), "mandatoryUpdate"));
    }

    /** Packing option prices for a volume in cubic centimetres: base price plus a price per litre. */
    private JsonObject packingOptions(Req req) {
        double volume = Json.num(Json.obj("v", req.param("Volume")), "v", -1);
        if (volume < 0) return Apex.fail(400, "Volume is required.");
        JsonArray lst = new JsonArray();
        for (JsonObject option : store.c("packingOptions")) {
            double price = Json.num(option, "_basePrice", 0) + Json.num(option, "_pricePerLitre", 0) * volume / 1000.0;
            String optionId = Json.str(option, "Id");
            lst.add(Json.obj(
                    "attributes", Json.obj("type", "Packing_Option_Rate__c", "url", "/services/data/v42.0/sobjects/Packing_Option_Rate__c/" + optionId + "R"),
                    "Id", optionId + "R",
                    "PackingOption__c", optionId,
                    "Price__c", Json.round2(price),
                    "PackingOption__r", Json.pub(option)));
        }
        return Apex.ok("", PACKING_RATES, lst, "Volume", volume);
    }

    /** Price of one packing option for a volume, as packingOptions answers it. */
    static double packingPrice(Store store, String title, double volume) {
        for (JsonObject option : store.c("packingOptions")) {
            if (title.equalsIgnoreCase(Json.str(option, "Title__c"))) {
                return Json.round2(Json.num(option, "_basePrice", 0) + Json.num(option, "_pricePerLitre", 0) * volume / 1000.0);
            }
        }
        return 0;
    }

    static String packingOptionId(Store store, String title) {
        JsonObject o = store.find("packingOptions", "Title__c", title);
        return o == null ? null : Json.str(o, "Id");
    }

    private JsonObject countryNames(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject g : store.c("countryGuides")) {
            list.add(Json.obj("Id", Json.str(g, "Id"), "Country_Name__c", Json.str(g, "Country_Name__c"),
                    "CurrencyIsoCode__c", Json.str(g, "CurrencyIsoCode__c")));
        }
        return Apex.ok("", "CountryGuide", list);
    }

    private JsonObject countryGuide(Req req) {
        JsonObject g = store.find("countryGuides", "Country_Name__c", req.param("CountryName"));
        if (g == null) return Apex.fail(404, "No guide for this country yet.");
        return Apex.ok("", "CountryGuide", Json.obj("CountryImage", Png.base64(Json.str(g, "_flagColor", "#888888")),
                "CountryGuide", Json.pub(g)));
    }

    private JsonObject paymentMethods(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        String page = req.param("PaymentPage");
        if (Json.isBlank(page)) return Apex.fail(400, "PaymentPage is required.");
        JsonArray methods = new JsonArray();
        for (JsonObject m : store.c("paymentMethods")) {
            boolean onPage = false;
            for (String p : Json.strings(m.get("_pages"))) if (p.equalsIgnoreCase(page)) onPage = true;
            if (!onPage) continue;
            if (Json.str(m, "Payment_Method_Name__c", "").toLowerCase(Locale.ROOT).contains("wallet")
                    && Json.bool(acct, "Using_Wallet_Payment_Block__c")) {
                continue;
            }
            methods.add(Json.pub(m));
        }
        return Apex.ok("", "lstPaymentMethod", methods, "lstBankTransferDetail", Json.pubAll(store.c("bankTransferDetails")));
    }

    private JsonObject bankPromotions(Req req) {
        String type = req.param("PromotionType");
        JsonArray list = new JsonArray();
        for (JsonObject b : store.c("bankPromotions")) {
            if (type == null || type.equalsIgnoreCase(Json.str(b, "PromotionType"))) list.add(Json.pub(b));
        }
        return Apex.ok(list.size() == 0 ? "No bank promotions at the moment." : "", "BankPromotions", list);
    }
}
