// Stand-in for the app's servers (written from the app's callers): account settings, a key/value
// list per account (shipping preference, packing options, payment method, push notifications...).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SettingsApi {

    /** JSON name of the settings list (AS_ResponseBO.getLstAccountSettings()). */
    static final String LIST = "lstAccountSettings";

    private final Store store;

    SettingsApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetAccountSettings", this::list);
        r.put("KSKCreateAccountSettingsV2", this::save);
    }

    static List<JsonObject> of(Store store, String accountId) {
        return store.where("accountSettings", "Account__c", accountId);
    }

    static JsonObject setting(Store store, String accountId, String key) {
        for (JsonObject s : of(store, accountId)) if (key.equalsIgnoreCase(Json.str(s, "Key__c"))) return s;
        return null;
    }

    static String value(Store store, String accountId, String key, String def) {
        JsonObject s = setting(store, accountId, key);
        return s == null ? def : Json.str(s, "Value__c", def);
    }

    private static JsonObject create(Store store, JsonObject account, String key, String value, String number) {
        String id = store.newId("a0S");
        JsonObject s = Json.obj(
                "attributes", Json.obj("type", "Account_Setting__c", "url", "/services/data/v42.0/sobjects/Account_Setting__c/" + id),
                "Id", id,
                "Account__c", Json.str(account, "Id"),
                "Key__c", key,
                "Value__c", value,
                "SettingsNumber__c", Json.str(account, "Account_Number__c") + "_" + number);
        store.c("accountSettings").add(s);
        return s;
    }

    /** Gives a new account the default settings listed in the seed's config. */
    static void addDefaults(Store store, JsonObject account) {
        for (JsonObject d : Json.list(store.config(), "defaultSettings")) {
            create(store, account, Json.str(d, "Key__c"), Json.str(d, "Value__c"), String.valueOf(store.next("settingNumber")));
        }
    }

    private JsonObject list(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        return Apex.ok("", LIST, Json.pubAll(of(store, Json.str(acct, "Id"))), "lstShippingPreference", shippingPreferences());
    }

    /** The carriers' services a preferred shipping method can name (AS_ResponseBO's ShippingPrefBO list). */
    private JsonArray shippingPreferences() {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.c("carriers")) {
            out.add(Json.obj("Id", Json.str(c, "Id"), "Company_Nmae__c", Json.str(c, "_provider"),
                    "Image__c", Json.str(c, "Image_URL__c"), "Service_Level__c", Json.str(c, "Service_Level__c"),
                    "ObjectId__c", Json.str(c, "Service_Token__c")));
        }
        return out;
    }

    private JsonObject save(Req req) {
        JsonObject p = req.parameters();
        List<JsonObject> items = Json.list(p, "AccountSettingsList");
        List<String> deletes = Json.strings(p.get("DeleteSettings"));
        if (items.isEmpty() && deletes.isEmpty()) return Apex.fail(400, "No settings were sent.");
        int saved = 0;
        JsonObject acct = null;
        for (JsonObject item : items) {
            acct = store.account(Json.str(item, "AccountId"));
            if (acct == null) acct = store.account(Json.str(item, "AccountNumber"));
            if (acct == null) return Apex.fail(404, "Account not found.");
            String key = Json.str(item, "Key");
            if (Json.isBlank(key)) continue;
            String value = Json.str(item, "Value");
            JsonObject s = setting(store, Json.str(acct, "Id"), key);
            if (s == null) {
                String number = Json.str(item, "SettingsNumber");
                if (Json.isBlank(number)) number = String.valueOf(store.next("settingNumber"));
                create(store, acct, key, value, number);
            } else {
                Json.put(s, "Value__c", value);
            }
            saved++;
        }
        int removed = 0;
        if (!deletes.isEmpty()) {
            List<JsonObject> candidates = acct == null ? new ArrayList<>(store.c("accountSettings"))
                    : of(store, Json.str(acct, "Id"));
            for (JsonObject s : candidates) {
                String number = Json.str(s, "SettingsNumber__c", "");
                String suffix = number.substring(number.lastIndexOf('_') + 1);
                for (String d : deletes) {
                    if (d.equalsIgnoreCase(Json.str(s, "Key__c")) || d.equals(number) || d.equals(suffix) || d.equals(Json.str(s, "Id"))) {
                        store.c("accountSettings").remove(s);
                        removed++;
                        break;
                    }
                }
            }
        }
        return Apex.ok("Settings saved successfully (" + saved + " saved, " + removed + " removed).");
    }
}
