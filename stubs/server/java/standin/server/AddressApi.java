// Stand-in for the app's servers (written from the app's callers): the account's address book -
// list, add or edit, delete, make primary.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AddressApi {

    /** JSON name of the address list (AddressDetails.getLstAccountAddress()). */
    static final String LIST = "lstAccountAddress";

    private final Store store;

    AddressApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetAccountAddressV1", this::list);
        r.put("KSKCreateAccountAddressV1", this::save);
        r.put("KSKDeleteAddress", this::delete);
        r.put("KSKMarkAddressPrimary", this::markPrimary);
    }

    static List<JsonObject> of(Store store, String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.where("addresses", "Account__c", accountId)) {
            if (!"Inactive".equalsIgnoreCase(Json.str(a, "Status__c"))) out.add(a);
        }
        return out;
    }

    static JsonObject primaryOf(Store store, String accountId) {
        List<JsonObject> all = of(store, accountId);
        for (JsonObject a : all) if ("Primary".equalsIgnoreCase(Json.str(a, "Type__c"))) return a;
        return all.isEmpty() ? null : all.get(0);
    }

    /** A new, stored address of the account with the next address number. */
    static JsonObject newAddress(Store store, JsonObject account, String type) {
        String id = store.newId("a03");
        int number = 0;
        for (JsonObject o : store.where("addresses", "Account__c", Json.str(account, "Id"))) {
            String n = Json.str(o, "Address_Number__c", "");
            try {
                number = Math.max(number, Integer.parseInt(n.substring(n.lastIndexOf('_') + 1)));
            } catch (NumberFormatException ignored) {
                // numbers written by other means are skipped
            }
        }
        JsonObject a = Json.obj(
                "attributes", Json.obj("type", "Account_Address__c", "url", "/services/data/v42.0/sobjects/Account_Address__c/" + id),
                "Id", id,
                "Account__c", Json.str(account, "Id"),
                "Address_Number__c", Json.str(account, "Account_Number__c") + "_" + (number + 1),
                "Status__c", "Active",
                "Type__c", type);
        store.c("addresses").add(a);
        return a;
    }

    private JsonObject list(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> all = of(store, Json.str(acct, "Id"));
        return Apex.ok(all.isEmpty() ? "No address found." : "", LIST, Json.pubAll(all));
    }

    private JsonObject save(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = store.account(Json.str(p, "AccountId"));
        if (acct == null) acct = store.account(Json.str(p, "AccountNumber"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        String accountId = Json.str(acct, "Id");
        if (Json.isBlank(Json.str(p, "Country"))) return Apex.fail(400, "Country is required.");
        if (Json.isBlank(Json.str(p, "City"))) return Apex.fail(400, "City is required.");
        if (Json.isBlank(Json.str(p, "Address"))) return Apex.fail(400, "Address is required.");
        String addressId = Json.str(p, "AddressId");
        JsonObject a;
        boolean created = Json.isBlank(addressId);
        if (created) {
            String type = of(store, accountId).isEmpty() ? "Primary" : Json.str(p, "Type", "Secondary");
            a = newAddress(store, acct, "Secondary");
            if ("Primary".equalsIgnoreCase(type)) makePrimary(accountId, a);
        } else {
            a = store.byId("addresses", addressId);
            if (a == null || !accountId.equals(Json.str(a, "Account__c"))) return Apex.fail(404, "Address not found.");
        }
        Json.put(a, "Address__c", Json.str(p, "Address"));
        Json.put(a, "Address2__c", Json.str(p, "Address2"));
        Json.put(a, "City__c", Json.str(p, "City"));
        Json.put(a, "State__c", Json.str(p, "State"));
        Json.put(a, "Country__c", Json.str(p, "Country"));
        Json.put(a, "Postal_Code__c", Json.str(p, "PostalCode"));
        Json.put(a, "Phone__c", Json.str(p, "Phone"));
        Json.put(a, "Mobile__c", Json.str(p, "Mobile"));
        Json.put(a, "Email__c", Json.str(p, "Email"));
        Json.put(a, "Nick_Name__c", Json.str(p, "NickName"));
        Json.put(a, "AddressTitle__c", Json.str(p, "NickName"));
        if (p.has("Company")) Json.put(a, "Company__c", Json.str(p, "Company"));
        return Apex.ok(created ? "Address added." : "Address updated.", "AccountAddress", Json.pub(a));
    }

    private void makePrimary(String accountId, JsonObject chosen) {
        for (JsonObject o : of(store, accountId)) Json.put(o, "Type__c", o == chosen ? "Primary" : "Secondary");
    }

    private JsonObject delete(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        JsonObject a = store.byId("addresses", req.param("Id"));
        if (acct == null || a == null || !Json.str(acct, "Id").equals(Json.str(a, "Account__c"))) {
            return Apex.fail(404, "Address not found.");
        }
        store.c("addresses").remove(a);
        if ("Primary".equalsIgnoreCase(Json.str(a, "Type__c"))) {
            List<JsonObject> rest = of(store, Json.str(acct, "Id"));
            if (!rest.isEmpty()) makePrimary(Json.str(acct, "Id"), rest.get(0));
        }
        return Apex.ok("Address deleted.");
    }

    private JsonObject markPrimary(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        JsonObject a = store.byId("addresses", req.param("Id"));
        if (acct == null || a == null || !Json.str(acct, "Id").equals(Json.str(a, "Account__c"))) {
            return Apex.fail(404, "Address not found.");
        }
        makePrimary(Json.str(acct, "Id"), a);
        return Apex.ok("Primary address updated.", "AccountAddress", Json.pub(a));
    }
}
