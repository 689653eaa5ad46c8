// Stand-in for the app's servers (written from the app's callers): shipping prices - the rates
// for paying selected packages (insurance, packing options, customs, VAT, coupon, wallet), the
// shipping cost calculator, fixed price packages, and coupon checks.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RatesApi {

    /** JSON names of the rate lists (MyPackagesResponse, SFCalculatorResponse) and of the coupon (DiscountBO). */
    static final String PAYMENT_RATES = "lstAllRatesForPayment";
    static final String CALCULATOR_RATES = "lstAllRates";
    static final String COUPON = "coupon";

    private final Store store;

    RatesApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetRatesForPayment", this::ratesForPayment);
        r.put("KSKGetRatesForShippingCalculator", this::calculator);
        r.put("KSKCalculateShippingPrice", this::pricePackage);
        r.put("KSKValidateCoupon", this::validateCoupon);
    }

    // ---- the price model -------------------------------------------------------------------------

    static double kg(double weight, String unit) {
        String u = unit == null ? "" : unit.toLowerCase(Locale.ROOT);
        return u.contains("lb") || u.contains("pound") ? weight * 0.45359237 : weight;
    }

    static double cm(double length, String unit) {
        String u = unit == null ? "" : unit.toLowerCase(Locale.ROOT);
        return u.contains("in") ? length * 2.54 : length;
    }

    /** Chargeable kilograms: the larger of actual and volumetric weight, up to the next half kilo. */
    static double chargeable(Store store, double actualKg, double volumeCm3) {
        double vol = volumeCm3 / store.cfg("volumetricDivisor", 5000);
        double w = Math.max(actualKg, vol);
        return Math.max(0.5, Math.ceil(w * 2 - 1e-9) / 2.0);
    }

    static double volumeCm3(JsonObject pkg) {
        String unit = Json.str(pkg, "Dimensions_UOM__c");
        return cm(Json.num(pkg, "Length__c", 0), unit) * cm(Json.num(pkg, "Width__c", 0), unit)
                * cm(Json.num(pkg, "Height__c", 0), unit);
    }

    static double zone(Store store, String destCode) {
        JsonObject zones = Json.objOf(store.config(), "destinationZones");
        if (zones == null) return 1;
        return Json.num(zones, destCode == null ? "" : destCode.toUpperCase(Locale.ROOT), Json.num(zones, "default", 1));
    }

    /** Shipping price in USD of one carrier service for a weight from a hub to a country. */
    static double shipping(Store store, JsonObject carrier, double kg, JsonObject hub, String destCode) {
        double base = Json.num(carrier, "Fixed_Cost__c", 0) + Json.num(carrier, "_perKg", 10) * kg
                * Json.num(hub, "_rateFactor", 1) * zone(store, destCode);
        return Json.round2(base * (1 + Json.num(carrier, "Profit_Margin__c", 0) / 100.0));
    }

    static boolean served(Store store, String destCode) {
        for (String c : Json.strings(store.config().get("unservedDestinations"))) {
            if (c.equalsIgnoreCase(destCode)) return false;
        }
        return true;
    }

    static boolean inList(Store store, String listName, String code) {
        for (String c : Json.strings(store.config().get(listName))) if (c.equalsIgnoreCase(code)) return true;
        return false;
    }

    static boolean premium(JsonObject acct) {
        String m = Json.str(acct, "Membership_Type__c");
        return m == null || m.isEmpty() || m.equalsIgnoreCase("Premium");
    }

    // ---- coupons ---------------------------------------------------------------------------------

    static JsonObject findCoupon(Store store, String code) {
        return Json.isBlank(code) ? null : store.find("coupons", "Code__c", code.trim());
    }

    /** Why the coupon can't be used by this account on this page, or null when it can. */
    static String couponProblem(Store store, JsonObject coupon, JsonObject acct, String page) {
        if (coupon == null) return "Invalid coupon code.";
        String couponPage = Json.str(coupon, "DiscountPage__c", "All");
        if (page != null && !couponPage.equalsIgnoreCase("All") && !couponPage.equalsIgnoreCase(page)) {
            return "This coupon is not valid for " + page.toLowerCase(Locale.ROOT) + ".";
        }
        Date now = new Date();
        Date start = Store.parseDate(Json.str(coupon, "Start_Date__c"));
        Date end = Store.parseDate(Json.str(coupon, "End_Date__c"));
        if (start != null && now.before(start)) return "This coupon is not active yet.";
        if (end != null && now.after(new Date(end.getTime() + 86_400_000L))) return "This coupon has expired.";
        String applyTo = Json.str(coupon, "ApplyToUsers__c", "All");
        if (acct != null && !applyTo.equalsIgnoreCase("All")) {
            boolean ok = false;
            for (String u : Json.strings(coupon.get("ApplyToUsers__c"))) {
                if (u.equalsIgnoreCase(Json.str(acct, "Account_Number__c"))
                        || (u.equalsIgnoreCase("Free") && !premium(acct))
                        || (u.equalsIgnoreCase("Premium") && premium(acct))) {
                    ok = true;
                }
            }
            if (!ok) return "This coupon is not available for your account.";
        }
        if (acct != null) {
            for (String used : Json.strings(coupon.get("_usedBy"))) {
                if (used.equals(Json.str(acct, "Account_Number__c"))) return "You have already used this coupon.";
            }
        }
        return null;
    }

    /** The discount of a coupon on an amount (percentage or fixed, never more than the amount). */
    static double discount(JsonObject coupon, double amount) {
        if (coupon == null) return 0;
        double n = Json.num(coupon, "Actual_number__c", 0);
        double d = "Percentage".equalsIgnoreCase(Json.str(coupon, "Promo_Choice__c")) ? amount * n / 100.0 : n;
        return Json.round2(Math.min(Math.max(d, 0), amount));
    }

    static void markCouponUsed(JsonObject coupon, JsonObject acct) {
        if (coupon == null || acct == null) return;
        JsonArray used = coupon.has("_usedBy") && coupon.get("_usedBy").isJsonArray() ? coupon.getAsJsonArray("_usedBy") : new JsonArray();
        used.add(Json.str(acct, "Account_Number__c"));
        coupon.add("_usedBy", used);
    }

    private JsonObject validateCoupon(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        String code = req.param("CouponCode", "PromoCode");
        if (Json.isBlank(code)) return Apex.fail(400, "Please enter a coupon code.");
        JsonObject coupon = findCoupon(store, code);
        String problem = couponProblem(store, coupon, acct, req.param("DiscountPage"));
        if (problem != null) return Apex.fail(400, problem);
        // A membership coupon is kept with the account: marking the plan (KSKMarkAccountSubscription) applies it.
        if ("Subscription".equalsIgnoreCase(req.param("DiscountPage")) && acct != null) {
            Json.put(acct, "_subscriptionCoupon", Json.str(coupon, "Code__c"));
        }
        JsonObject pub = Json.pub(coupon);
        return Apex.ok("Coupon applied.", COUPON, pub, "CouponObj", pub);
    }

    // ---- endpoints -------------------------------------------------------------------------------

    private JsonObject ratesForPayment(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> packages = new ArrayList<>();
        for (String id : Json.strings(p.get("strPackageIds"))) {
            JsonObject pkg = store.byId("packages", id);
            if (pkg == null || !Json.str(acct, "Id").equals(Json.str(pkg, "Account__c"))) {
                return Apex.fail(404, "Package " + id + " was not found.");
            }
            if (!PackagesApi.READY.equalsIgnoreCase(Json.str(pkg, "Status__c"))) {
                return Apex.fail(400, "Package " + Json.str(pkg, "Name") + " is not ready to ship.");
            }
            packages.add(pkg);
        }
        if (packages.isEmpty()) return Apex.fail(400, "Please select the packages to ship.");
        String hubId = Json.str(packages.get(0), "Hub__c");
        for (JsonObject pkg : packages) {
            if (!hubId.equals(Json.str(pkg, "Hub__c"))) return Apex.fail(400, "Packages from different hubs can't be shipped together.");
        }
        JsonObject hub = store.byId("hubs", hubId);
        if (hub == null || !Fields.hubAvailable(hub)) return Apex.fail(503, "This hub is not shipping at the moment.");
        JsonObject address = store.byId("addresses", Json.str(p, "strAddressId"));
        if (address == null || !Json.str(acct, "Id").equals(Json.str(address, "Account__c"))) {
            return Apex.fail(404, "Please select a delivery address.");
        }
        String dest = ReferenceApi.countryCode(store, Json.str(address, "Country__c"));
        if (!served(store, dest)) return Apex.fail(500, "No rates are available for this destination.");
        JsonObject destCountry = ReferenceApi.country(store, dest);
        String localCurrency = destCountry == null ? "USD" : Json.str(destCountry, "currency", "USD");
        double rate = ReferenceApi.rate(store, localCurrency);

        JsonObject coupon = null;
        String promo = Json.str(p, "strPromoCode");
        if (!Json.isBlank(promo)) {
            coupon = findCoupon(store, promo);
            String problem = couponProblem(store, coupon, acct, "Shipment");
            if (problem != null) return Apex.fail(400, problem);
        }

        double actualKg = 0, volume = 0, goods = 0;
        for (JsonObject pkg : packages) {
            actualKg += kg(Json.num(pkg, "Weight__c", 0), Json.str(pkg, "Weight_UOM__c"));
            volume += volumeCm3(pkg);
            goods += Json.num(pkg, "Price__c", 0);
        }
        double kg = chargeable(store, actualKg, volume);
        JsonObject fixed = ReferenceApi.fixed(store);
        boolean insurance = Json.bool(p, "blnInsurance");
        boolean extra = Json.bool(p, "blnExtraPacking");
        boolean gift = Json.bool(p, "blnGiftWapping");
        boolean useWallet = Json.bool(p, "blnWalletAmountUsed") && !Json.bool(acct, "Using_Wallet_Payment_Block__c");
        double balance = Json.num(acct, "Balance__c", 0);

        double insuranceAmount = insurance ? Json.round2(goods * Json.num(fixed, "InsurancePercentage", 0) / 100.0) : 0;
        double handling = Json.round2(Json.num(fixed, "HandlingFees1", 0) + (packages.size() - 1) * Json.num(fixed, "HandlingFees2", 0));
        double service = premium(acct) ? 0 : store.cfg("basicServiceCharge", 0);
        List<String> packingIds = new ArrayList<>();
        double extras = 0;
        if (extra) {
            extras += ReferenceApi.packingPrice(store, "Extra Packing Material", volume);
            packingIds.add(ReferenceApi.packingOptionId(store, "Extra Packing Material"));
        }
        if (gift) {
            extras += ReferenceApi.packingPrice(store, "Gift Wrapping", volume);
            packingIds.add(ReferenceApi.packingOptionId(store, "Gift Wrapping"));
        }
        double customs = inList(store, "customsCountries", dest) && goods > Json.num(fixed, "CustomsThreshold", 0)
                ? Json.round2(goods * Json.num(fixed, "Customs", 0) / 100.0) : 0;

        JsonArray rates = new JsonArray();
        for (JsonObject carrier : store.c("carriers")) {
            double ship = shipping(store, carrier, kg, hub, dest);
            double subtotal = ship + insuranceAmount + handling + service + extras + customs;
            double vat = inList(store, "vatCountries", dest) ? Json.round2(subtotal * Json.num(fixed, "VAT", 0) / 100.0) : 0;
            double before = Json.round2(subtotal + vat);
            double total = Json.round2(before - discount(coupon, ship));
            double used = useWallet ? Json.round2(Math.min(balance, total)) : 0;
            double payable = Json.round2(total - used);
            JsonObject r = Json.obj(
                    "strServiceProvider", Json.str(carrier, "_provider"),
                    "strServiceLevelFromProvider", Json.str(carrier, "Service_Token__c"),
                    "strServiceLevel", Json.str(carrier, "ServiceType__c"),
                    "strDeliveryTime", Json.str(carrier, "_days"),
                    "imageURL", Json.str(carrier, "Image_URL__c"),
                    "strCurrency", "USD",
                    "strCurrencyLocal", localCurrency,
                    "decAmount", ship,
                    "decAmountLocal", "USD".equals(localCurrency) ? 0.0 : ship * rate,
                    "InsuranceAmount", insuranceAmount,
                    "Handlingfees", handling,
                    "decServiceCharges", service,
                    "decExtraServiceCharges", Json.round2(extras),
                    "Customs", customs,
                    "VAT", vat,
                    "TotalAmountBeforeDiscount", before,
                    "TotalAmountBeforeDiscountLocal", before * rate,
                    "TotalAmount", total,
                    "TotalAmountLocal", total * rate,
                    "UsedWalletAmount", used,
                    "RemainingWalletAmount", Json.round2(balance - used),
                    "PayableAmount", payable,
                    "PayableAmountLocal", payable * rate,
                    "TotalPayPalPayableAmount", Json.round2(payable * store.cfg("paypalChargePercent", 0) / 100.0),
                    "lstPackingOptions", packingIds,
                    "ChargeableWeight", kg);
            rates.add(r);
        }
        return Apex.ok("", PAYMENT_RATES, rates);
    }

    private JsonObject calculator(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = AccountApi.accountOf(store, req);
        String from = Json.str(p, "FromCountry");
        String to = Json.str(p, "ToCountry");
        JsonObject hub = ReferenceApi.hubInCountry(store, from);
        if (hub == null) return Apex.fail(404, "There is no hub in " + from + ".");
        if (!Fields.hubAvailable(hub)) return Apex.fail(503, "The hub in " + Json.str(hub, "Country__c") + " is not shipping at the moment.");
        String dest = ReferenceApi.countryCode(store, to);
        if (Json.isBlank(dest)) return Apex.fail(400, "Please choose the destination country.");
        // The calculator answers an unserved destination with no rates (the app then offers a rate request).
        if (!served(store, dest)) return Apex.ok("No rates are available for this destination.", CALCULATOR_RATES, new JsonArray());
        double weight = Json.num(p, "weight", Json.num(p, "Weight", 0));
        if (weight <= 0) return Apex.fail(400, "Please enter the weight.");
        String unit = Json.str(p, "WeightType", "KG");
        String dimUnit = kg(1, unit) == 1 ? "cm" : "in";
        double volume = cm(Json.num(p, "Length", 0), dimUnit) * cm(Json.num(p, "Width", 0), dimUnit) * cm(Json.num(p, "Height", 0), dimUnit);
        double kg = chargeable(store, kg(weight, unit), volume);
        JsonObject destCountry = ReferenceApi.country(store, dest);
        String localCurrency = destCountry == null ? "USD" : Json.str(destCountry, "currency", "USD");
        double rate = ReferenceApi.rate(store, localCurrency);
        double packageDiscount = acct == null ? 0 : packageDiscountPercent(acct);
        JsonArray rates = new JsonArray();
        for (JsonObject carrier : store.c("carriers")) {
            double before = shipping(store, carrier, kg, hub, dest);
            double amount = Json.round2(before * (1 - packageDiscount / 100.0));
            boolean local = !"USD".equals(localCurrency);
            rates.add(Json.obj(
                    "decAmount", amount,
                    "decAmountLocal", local ? amount * rate : null,
                    "decAmountBeforeDiscount", packageDiscount > 0 ? before : null,
                    "decAmountLocalBeforeDiscount", packageDiscount > 0 && local ? before * rate : null,
                    "imageURL", Json.str(carrier, "Image_URL__c"),
                    "strCurrency", "USD",
                    "strCurrencyLocal", local ? localCurrency : null,
                    "strCurrencyBeforeDiscount", packageDiscount > 0 ? "USD" : null,
                    "strCurrencyLocalBeforeDiscount", packageDiscount > 0 && local ? localCurrency : null,
                    "strDeliveryTime", Json.str(carrier, "_days"),
                    "strServiceLevel", Json.str(carrier, "ServiceType__c")));
        }
        return Apex.ok("", CALCULATOR_RATES, rates, "ChargeableWeight", kg);
    }

    /** The percentage off that the account's price package gives (0 without one). */
    private double packageDiscountPercent(JsonObject acct) {
        JsonObject pkgs = Json.objOf(store.config(), "pricePackages");
        JsonObject pp = pkgs == null ? null : Json.objOf(pkgs, Json.str(acct, "Price_Package__c", ""));
        return pp == null || !Json.bool(acct, "Use_Price_Percentage__c") ? 0 : Json.num(pp, "percentage", 0);
    }

    /**
     * Fixed prices of the account's price package for a weight sent in pounds: per-kilo values, or
     * percentages when the account uses price percentages; no values without a package.
     */
    private JsonObject pricePackage(Req req) {
        JsonObject p = req.parameters();
        double pounds = Json.num(p, "TotalWeight", -1);
        if (pounds < 0) return Apex.fail(400, "TotalWeight is required.");
        JsonObject acct = store.account(Json.str(p, "AccountNumber"));
        JsonObject pkgs = Json.objOf(store.config(), "pricePackages");
        JsonObject pp = acct == null || pkgs == null ? null : Json.objOf(pkgs, Json.str(acct, "Price_Package__c", ""));
        if (pp == null) {
            return Apex.ok("No price package.", "PriceValueEconomy", null, "PriceValueExpress", null,
                    "PercentageValueEconomy", null, "PercentageValueExpress", null);
        }
        double kg = chargeable(store, kg(pounds, "lb"), 0);
        String dest = ReferenceApi.countryCode(store, Json.str(p, "ToCountry"));
        double zone = zone(store, dest);
        if (Json.bool(acct, "Use_Price_Percentage__c")) {
            String pct = String.valueOf(Json.num(pp, "percentage", 0));
            return Apex.ok("", "PriceValueEconomy", null, "PriceValueExpress", null,
                    "PercentageValueEconomy", pct, "PercentageValueExpress", pct);
        }
        return Apex.ok("",
                "PriceValueEconomy", String.valueOf(Json.round2(Json.num(pp, "economyPerKg", 0) * kg * zone)),
                "PriceValueExpress", String.valueOf(Json.round2(Json.num(pp, "expressPerKg", 0) * kg * zone)),
                "PercentageValueEconomy", null, "PercentageValueExpress", null);
    }
}
