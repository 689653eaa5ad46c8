// Stand-in for the app's servers (written from the app's callers): the shipping-rates and
// tracking API at api.goshippo.com - create a shipment and get its rates, the rates again in
// another currency, and the tracking history of a tracking number.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class ShippoApi {

    private final Store store;

    ShippoApi(Store store) {
        this.store = store;
    }

    Reply handle(Req req) {
        String auth = req.header("Authorization");
        // Any token after the "ShippoToken " prefix is accepted, unlike the Shippo API, which
        // answers 401 to a token it does not know.
        if (auth == null || !auth.startsWith("ShippoToken ")) {
            return Reply.json(401, Json.obj("detail", "The ShippoToken authorization header is missing."));
        }
        String path = req.path.endsWith("/") && req.path.length() > 1 ? req.path.substring(0, req.path.length() - 1) : req.path;
        synchronized (store) {
            if (path.equals("/shipments") && req.method.equals("POST")) return createShipment(req);
            if (path.startsWith("/shipments/") && path.contains("/rates") && req.method.equals("GET")) return rates(path);
            if (path.equals("/tracks") && req.method.equals("POST")) return track(req);
            return Reply.json(404, Json.obj("detail", "Not found: " + req.method + " " + req.path));
        }
    }

    private static JsonObject firstObject(JsonObject body, String... names) {
        for (String n : names) {
            JsonElement e = body.get(n);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray firstArray(JsonObject body, String... names) {
        for (String n : names) {
            JsonElement e = body.get(n);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
            if (e != null && e.isJsonObject()) {
                JsonArray a = new JsonArray();
                a.add(e);
                return a;
            }
        }
        return null;
    }

    private static String any(JsonObject o, String... names) {
        for (String n : names) {
            String v = Json.str(o, n);
            if (!Json.isBlank(v)) return v;
        }
        return null;
    }

    private Reply createShipment(Req req) {
        JsonElement j = req.json();
        if (j == null || !j.isJsonObject()) return Reply.json(400, Json.obj("detail", "The body must be a JSON object."));
        JsonObject body = j.getAsJsonObject();
        JsonObject from = firstObject(body, "address_from", "addressFrom");
        JsonObject to = firstObject(body, "address_to", "addressTo");
        JsonArray parcels = firstArray(body, "parcels", "parcelBOS", "parcelBOs", "parcel");
        String fromCountry = from != null ? any(from, "country", "Country") : any(body, "FromAddressCountryCode");
        String toCountry = to != null ? any(to, "country", "Country") : any(body, "ToAddressCountryCode");
        if (Json.isBlank(fromCountry) || Json.isBlank(toCountry)) {
            return Reply.json(400, Json.obj("detail", "Both addresses need a country."));
        }
        double actualKg = 0, volume = 0;
        if (parcels != null && parcels.size() > 0) {
            for (JsonElement e : parcels) {
                if (!e.isJsonObject()) continue;
                JsonObject p = e.getAsJsonObject();
                String mass = any(p, "mass_unit", "massUnit");
                String dist = any(p, "distance_unit", "distanceUnit");
                actualKg += RatesApi.kg(Json.num(p, "weight", 0), mass);
                volume += RatesApi.cm(Json.num(p, "length", 0), dist) * RatesApi.cm(Json.num(p, "width", 0), dist)
                        * RatesApi.cm(Json.num(p, "height", 0), dist);
            }
        } else {
            String unit = any(body, "WeightType");
            actualKg = RatesApi.kg(Json.num(body, "Weight", 0), unit);
            String dist = any(body, "DistanceUnit");
            for (JsonObject d : Json.list(body, "Dimensions")) {
                volume += RatesApi.cm(Json.num(d, "Length", Json.num(d, "length", 0)), dist)
                        * RatesApi.cm(Json.num(d, "Width", Json.num(d, "width", 0)), dist)
                        * RatesApi.cm(Json.num(d, "Height", Json.num(d, "height", 0)), dist);
            }
        }
        if (actualKg <= 0 && volume <= 0) return Reply.json(400, Json.obj("detail", "The parcel needs a weight."));
        double kg = RatesApi.chargeable(store, actualKg, volume);
        String origin = ReferenceApi.countryCode(store, fromCountry);
        String dest = ReferenceApi.countryCode(store, toCountry);
        JsonObject hub = ReferenceApi.hubInCountry(store, origin);
        JsonObject originCountry = ReferenceApi.country(store, origin);
        JsonObject destCountry = ReferenceApi.country(store, dest);
        String originCurrency = originCountry == null ? "USD" : Json.str(originCountry, "currency", "USD");
        String destCurrency = destCountry == null ? "USD" : Json.str(destCountry, "currency", "USD");

        String shipmentId = store.newId("shp").toLowerCase(Locale.ROOT);
        JsonArray usdRates = new JsonArray();
        JsonArray rates = new JsonArray();
        if (RatesApi.served(store, dest)) {
            for (JsonObject carrier : store.c("carriers")) {
                double usd = RatesApi.shipping(store, carrier, kg, hub == null ? new JsonObject() : hub, dest);
                // Each rate is marked "test" whatever token was sent, unlike Shippo, where this
                // flag follows whether a test or a live token made the call.
                JsonObject rate = Json.obj(
                        "object_id", store.newId("rat").toLowerCase(Locale.ROOT),
                        "object_created", Store.isoZ(0),
                        "object_owner", "stand-in",
                        "shipment", shipmentId,
                        "attributes", new JsonArray(),
                        "provider", Json.str(carrier, "_provider"),
                        "provider_image_75", Json.str(carrier, "Image_URL__c"),
                        "provider_image_200", Json.str(carrier, "Image_URL__c"),
                        "servicelevel", Json.obj("name", Json.str(carrier, "Display_Name__c"),
                                "token", Json.str(carrier, "Service_Token__c"), "terms", ""),
                        "estimated_days", (int) Json.num(carrier, "_estimatedDays", 5),
                        "arrives_by", null,
                        "duration_terms", Json.str(carrier, "_days"),
                        "messages", new JsonArray(),
                        "carrier_account", Json.str(carrier, "Id"),
                        "test", true,
                        "zone", String.valueOf(RatesApi.zone(store, dest)));
                JsonObject keep = rate.deepCopy();
                Json.put(keep, "_usd", usd);
                usdRates.add(keep);
                rates.add(priced(rate, usd, originCurrency, destCurrency));
            }
        }
        JsonObject shipment = Json.obj("Id", shipmentId, "_rates", usdRates, "_originCurrency", originCurrency);
        store.c("shipments").add(shipment);
        JsonObject answer = Json.obj(
                "object_id", shipmentId,
                "object_created", Store.isoZ(0),
                "object_updated", Store.isoZ(0),
                "object_owner", "stand-in",
                "status", "SUCCESS",
                "address_from", from,
                "address_to", to,
                "parcels", parcels,
                "shipment_date", Store.isoZ(0),
                "carrier_accounts", new JsonArray(),
                "rates", rates,
                "messages", rates.size() == 0 ? Json.el(java.util.List.of(Json.obj("source", "stand-in", "code", "no_rates",
                        "text", "No carrier serves this destination."))) : new JsonArray(),
                "metadata", Json.str(body, "metadata", ""),
                "test", true);
        return Reply.json(201, answer);
    }

    private JsonObject priced(JsonObject rate, double usd, String currency, String localCurrency) {
        Json.put(rate, "amount", Json.round2(usd * ReferenceApi.rate(store, currency)));
        Json.put(rate, "currency", currency);
        Json.put(rate, "amount_local", Json.round2(usd * ReferenceApi.rate(store, localCurrency)));
        Json.put(rate, "currency_local", localCurrency);
        return rate;
    }

    /** GET /shipments/{id}/rates[/{currency}]: the shipment's rates with the local amount in that currency. */
    private Reply rates(String path) {
        String[] parts = path.split("/");
        String id = parts.length > 2 ? parts[2] : "";
        String currency = parts.length > 4 ? parts[4].toUpperCase(Locale.ROOT) : "USD";
        JsonObject shipment = store.byId("shipments", id);
        if (shipment == null) return Reply.json(404, Json.obj("detail", "Shipment " + id + " not found."));
        if (store.find("currencies", "IsoCode", currency) == null && !currency.equals("USD")) {
            return Reply.json(400, Json.obj("detail", "Unknown currency " + currency + "."));
        }
        JsonArray results = new JsonArray();
        for (JsonObject r : Json.list(shipment, "_rates")) {
            double usd = Json.num(r, "_usd", 0);
            results.add(priced(Json.pub(r), usd, Json.str(shipment, "_originCurrency"), currency));
        }
        return Reply.json(Json.obj("next", null, "previous", null, "results", results));
    }

    private Reply track(Req req) {
        JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
        String carrier = Json.str(body, "carrier", req.param("carrier"));
        String number = Json.str(body, "tracking_number", req.param("tracking_number"));
        if (Json.isBlank(carrier) || Json.isBlank(number)) {
            return Reply.json(400, Json.obj("detail", "carrier and tracking_number are required."));
        }
        return Reply.json(201, TrackApi.trackingResult(store, carrier, number));
    }
}
