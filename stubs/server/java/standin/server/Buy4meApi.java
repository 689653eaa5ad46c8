// Stand-in for the app's servers (written from the app's callers): Buy4me purchase requests -
// create, edit, submit, delete, answer action-required requests, lists by status with counts,
// history, and the amount to pay for ready-to-pay requests.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Buy4meApi {

    static final String READY_TO_PAY = "Ready To Pay";
    static final String ACTION_REQUIRED = "Action Required";
    static final String INCOMPLETE = "Incomplete";
    static final String IN_REVIEW = "In Review";
    static final String CANCELED = "Cancel";

    /** Request status by the app's StatusCount value ("0".."3"). */
    private static final String[] BY_COUNT = {READY_TO_PAY, ACTION_REQUIRED, INCOMPLETE, IN_REVIEW};

    private final Store store;

    Buy4meApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetBuy4MeRequest", this::list);
        r.put("KSKGetBuy4MeRequestByID", this::byId);
        r.put("KSKGetBuy4MeRequestHistory", this::history);
        r.put("KSKCreateBuy4MeRequest", this::create);
        r.put("KSKUpdateBuy4MeRequest", this::update);
        r.put("KSKDeleteBuy4MeRequest", this::delete);
        r.put("KSKCompleteBuy4MeRequest", this::complete);
        r.put("KSKGetBuy4MeServicePayAmount", this::payAmount);
    }

    private static boolean active(String status) {
        for (String s : BY_COUNT) if (s.equalsIgnoreCase(status)) return true;
        return false;
    }

    /** The account's requests, oldest first (the app reverses its lists to show the newest first). */
    private List<JsonObject> of(JsonObject acct) {
        List<JsonObject> all = store.where("buy4me", "Account__c", Json.str(acct, "Id"));
        all.sort(java.util.Comparator.comparing((JsonObject b) -> Json.str(b, "CreatedDate", "")));
        return all;
    }

    private int count(List<JsonObject> all, String status) {
        int n = 0;
        for (JsonObject b : all) if (status.equalsIgnoreCase(Json.str(b, "Status__c"))) n++;
        return n;
    }

    private JsonObject list(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        String sc = req.param("StatusCount");
        int index;
        try {
            index = Integer.parseInt(sc == null ? "" : sc.trim());
        } catch (NumberFormatException e) {
            return Apex.fail(400, "StatusCount must be 0 to 3.");
        }
        if (index < 0 || index >= BY_COUNT.length) return Apex.fail(400, "StatusCount must be 0 to 3.");
        List<JsonObject> all = of(acct);
        JsonArray list = new JsonArray();
        int review = 0, release = 0;
        for (JsonObject b : all) {
            if (BY_COUNT[index].equalsIgnoreCase(Json.str(b, "Status__c"))) list.add(Json.obj("objBuy4MeRequest", Json.pub(b)));
            if (active(Json.str(b, "Status__c"))) {
                if ("Review".equalsIgnoreCase(Json.str(b, "Action_Mode__c"))) review++;
                if ("Release".equalsIgnoreCase(Json.str(b, "Action_Mode__c"))) release++;
            }
        }
        return Apex.ok(list.size() == 0 ? "No requests." : "", "lstBuy4MeRequest", list,
                "ReadyToPayCount", count(all, READY_TO_PAY),
                "ActionRequiredCount", count(all, ACTION_REQUIRED),
                "InReveiwCount", count(all, IN_REVIEW) + count(all, INCOMPLETE),
                "ReviewModeCount", review, "ReleaseModeCount", release);
    }

    private JsonObject byId(Req req) {
        JsonObject b = store.byId("buy4me", req.param("Buy4MeRequestId"));
        if (b == null) return Apex.fail(404, "Request not found.");
        return Apex.ok("", "objBuy4MeRequest", Json.pub(b));
    }

    private JsonObject history(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        JsonArray list = new JsonArray();
        for (JsonObject b : of(acct)) if (!active(Json.str(b, "Status__c"))) list.add(Json.pub(b));
        return Apex.ok(list.size() == 0 ? "No history yet." : "", "lstbuy4mehistory", list);
    }

    /** Copies the request fields the app sends onto a stored request; returns an error or null. */
    private String apply(JsonObject b, JsonObject p) {
        if (p.has("ProductName")) Json.put(b, "Product_Name__c", Json.str(p, "ProductName"));
        if (Json.isBlank(Json.str(b, "Product_Name__c"))) return "The product name is required.";
        if (p.has("ProductColor")) Json.put(b, "Product_Color__c", Json.str(p, "ProductColor"));
        if (p.has("ProductSize")) Json.put(b, "Product_Size__c", Json.str(p, "ProductSize"));
        if (p.has("ProductURL")) Json.put(b, "Product_URL__c", Json.str(p, "ProductURL"));
        if (p.has("ProductValue")) {
            double v = Json.num(p, "ProductValue", -1);
            if (v < 0) return "The product value must be a number.";
            Json.put(b, "Product_Value__c", v);
        }
        if (p.has("Quantity")) {
            int q = (int) Json.num(p, "Quantity", 0);
            if (q < 1) return "The quantity must be at least 1.";
            Json.put(b, "Quantity__c", q);
        }
        if (p.has("CustomerComment")) Json.put(b, "Customer_Comment__c", Json.str(p, "CustomerComment"));
        if (p.has("OrderNumber")) Json.put(b, "Order_Number__c", Json.str(p, "OrderNumber"));
        if (p.has("MerchantName")) Json.put(b, "Merchant__c", Json.str(p, "MerchantName"));
        if (p.has("ContactNameAndNumber")) Json.put(b, "Contact_Name_and_Number__c", Json.str(p, "ContactNameAndNumber"));
        if (p.has("PickupAddress")) Json.put(b, "Pickup_Address__c", Json.str(p, "PickupAddress"));
        if (p.has("IsPickup")) Json.put(b, "Is_Pickup__c", Json.bool(p, "IsPickup"));
        if (p.has("IsBuy4me")) Json.put(b, "Is_Buy4Me__c", Json.bool(p, "IsBuy4me"));
        String url = Json.str(b, "Product_URL__c");
        if (!Json.isBlank(url)) Json.put(b, "Website__c", url.replaceFirst("^https?://", "").replaceFirst("/.*$", ""));
        if (Json.bool(b, "Is_Pickup__c") && Json.isBlank(Json.str(b, "Pickup_Address__c"))) return "The pickup address is required.";
        return null;
    }

    private static JsonObject created(JsonObject b) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"attributes", "Id", "Account__c", "Product_Name__c", "Product_Color__c", "Product_Description__c",
                "Product_Size__c", "Product_URL__c", "Product_Value__c", "Quantity__c", "Customer_Comment__c", "Website__c",
                "Is_Pickup__c", "Is_Buy4Me__c"}) {
            if (b.has(k)) out.add(k, b.get(k).deepCopy());
        }
        return out;
    }

    private JsonObject create(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = store.account(Json.str(p, "AccountNumber"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        String id = store.newId("a0B");
        JsonObject b = Json.obj(
                "attributes", Json.obj("type", "Buy4Me_Request__c", "url", "/services/data/v42.0/sobjects/Buy4Me_Request__c/" + id),
                "Id", id,
                "Name", "B4M-" + store.next("buy4meNumber"),
                "Account__c", Json.str(acct, "Id"),
                "Status__c", INCOMPLETE,
                "Quantity__c", 1,
                "Is_Buy4Me__c", true,
                "Is_Pickup__c", false,
                "CreatedDate", Store.dateTime(0));
        String problem = apply(b, p);
        if (problem != null) return Apex.fail(400, problem);
        store.c("buy4me").add(b);
        return Apex.ok("Request saved.", "Buy4MeRequest", created(b));
    }

    private JsonObject update(Req req) {
        JsonObject p = req.parameters();
        JsonObject b = store.byId("buy4me", Json.str(p, "Buy4MeRequestId"));
        if (b == null) return Apex.fail(404, "Request not found.");
        String status = Json.str(b, "Status__c", "");
        String action = Json.str(p, "strActionRequired");
        if (!Json.isBlank(action)) {
            if (!status.equalsIgnoreCase(ACTION_REQUIRED) && !status.equalsIgnoreCase(READY_TO_PAY)) {
                return Apex.fail(400, "This request does not wait for your answer.");
            }
            if (action.toLowerCase(Locale.ROOT).contains("cancel")) {
                Json.put(b, "Status__c", CANCELED);
                Json.put(b, "Customer_Comment__c", Json.str(p, "CustomerComment", Json.str(b, "Customer_Comment__c")));
                return Apex.ok("Request canceled.", "Buy4MeRequest", created(b));
            }
            if (status.equalsIgnoreCase(READY_TO_PAY)) return Apex.fail(400, "This request is waiting for payment.");
            Json.put(b, "Customer_Comment__c", Json.str(p, "CustomerComment"));
            Json.put(b, "Customer_Action__c", action);
            Json.put(b, "Action_Required__c", null);
            Json.put(b, "Status__c", IN_REVIEW);
            return Apex.ok("Thank you, your answer was sent for review.", "Buy4MeRequest", created(b));
        }
        if (!status.equalsIgnoreCase(INCOMPLETE) && !status.equalsIgnoreCase(IN_REVIEW)) {
            return Apex.fail(400, "This request can no longer be changed.");
        }
        JsonObject copy = b.deepCopy();
        String problem = apply(copy, p);
        if (problem != null) return Apex.fail(400, problem);
        Json.merge(b, copy);
        return Apex.ok("Request updated.", "Buy4MeRequest", created(b));
    }

    private JsonObject delete(Req req) {
        JsonObject b = store.byId("buy4me", req.param("Buy4MeRequestId"));
        if (b == null) return Apex.fail(404, "Request not found.");
        String status = Json.str(b, "Status__c", "");
        if (!status.equalsIgnoreCase(INCOMPLETE) && !status.equalsIgnoreCase(IN_REVIEW)) {
            return Apex.fail(400, "This request can no longer be deleted.");
        }
        store.c("buy4me").remove(b);
        return Apex.ok("Request deleted.", "Buy4MeRequest", created(b));
    }

    private JsonObject complete(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        int n = 0;
        for (JsonObject b : of(acct)) {
            if (INCOMPLETE.equalsIgnoreCase(Json.str(b, "Status__c"))) {
                Json.put(b, "Status__c", IN_REVIEW);
                Json.put(b, "Action_Mode__c", "Review");
                n++;
            }
        }
        if (n == 0) return Apex.fail(400, "There are no incomplete requests to submit.");
        NotificationsApi.add(store, Json.str(acct, "Id"), "Buy4me", n + " request(s) sent for review.");
        return Apex.ok(n + " request(s) submitted for review.");
    }

    private JsonObject payAmount(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = store.account(Json.str(p, "strAccountNumber"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : Json.strings(p.get("strBuy4MeRequestIds"))) {
            JsonObject b = store.byId("buy4me", id);
            if (b == null || !Json.str(acct, "Id").equals(Json.str(b, "Account__c"))) return Apex.fail(404, "Request " + id + " not found.");
            if (!READY_TO_PAY.equalsIgnoreCase(Json.str(b, "Status__c"))) return Apex.fail(400, "Request " + Json.str(b, "Name") + " is not ready to pay.");
            chosen.add(b);
        }
        if (chosen.isEmpty()) return Apex.fail(400, "Please select the requests to pay.");
        double invoice = 0, service = 0, card = 0, taxes = 0, domestic = 0;
        for (JsonObject b : chosen) {
            invoice += Json.num(b, "Product_Value__c", 0) * Json.num(b, "Quantity__c", 1);
            service += Json.num(b, "Boxit4me_Service_Charges__c", 0);
            card += Json.num(b, "Credit_Card_Charges__c", 0);
            taxes += Json.num(b, "Taxes__c", 0);
            domestic += Json.num(b, "Domestic_shipping_charges__c", 0);
        }
        double payable = Json.round2(invoice + service + card + taxes + domestic);
        double paypal = store.cfg("paypalChargePercent", 0);
        return Apex.ok("",
                "TotalInvoiceAmount", Json.round2(invoice),
                "TotalServiceCharges", Json.round2(service),
                "TotalCreditCardCharges", Json.round2(card),
                "TotalTaxes", Json.round2(taxes),
                "TotalDomesticshippingcharges", Json.round2(domestic),
                "TotalPayableAmount", payable,
                "TotalPayPalPayableAmount", Json.round2(payable * paypal / 100.0),
                "PaypalCharge", paypal);
    }
}
