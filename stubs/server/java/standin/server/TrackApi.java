// Stand-in for the app's servers (written from the app's callers): shipments for tracking and
// history, recent activity counts, and the carrier tracking history of a tracking number.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class TrackApi {

    private final Store store;

    TrackApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetGenratedOrderByAccountIdV1", this::generatedOrders);
        r.put("KSKGetGenratedOrderByAccountIdV2", this::generatedOrders);
        r.put("KSKGetOrderByAccountId", this::ordersByStatus);
        r.put("KSKGetRecentActivity", this::recentActivity);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        orders.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "EffectiveDate", "")).reversed());
        return orders;
    }

    private JsonObject generatedOrders(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : Orders.of(store, Json.str(acct, "Id"))) if (Json.bool(o, "_generated")) mine.add(o);
        JsonArray list = new JsonArray();
        for (JsonObject o : newestFirst(mine)) list.add(Orders.track(store, o));
        return Apex.ok(list.size() == 0 ? "No shipments yet." : "", "OrdersList", list);
    }

    private JsonObject ordersByStatus(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        String status = req.param("OrderStatus");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : Orders.of(store, Json.str(acct, "Id"))) {
            String s = Json.str(o, "Order_Status__c", "");
            boolean match = status == null || status.equalsIgnoreCase("All") || status.equalsIgnoreCase(s)
                    || (status.equalsIgnoreCase(Orders.SHIPPED) && s.equalsIgnoreCase("Delivered"));
            if (match) mine.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : newestFirst(mine)) list.add(Orders.ordersList(store, o));
        return Apex.ok(list.size() == 0 ? "No orders found." : "", "ordersList", list);
    }

    private JsonObject recentActivity(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        long now = System.currentTimeMillis();
        int week = 0, month = 0;
        for (JsonObject o : Orders.of(store, Json.str(acct, "Id"))) {
            if (!Json.bool(o, "_generated")) continue;
            Date d = Store.parseDate(Json.str(o, "EffectiveDate"));
            if (d == null) continue;
            long age = now - d.getTime();
            if (age <= 7 * 86_400_000L) week++;
            if (age <= 30 * 86_400_000L) month++;
        }
        return Apex.ok("", "WeeklyOrders", String.valueOf(week), "MonthlyOrders", String.valueOf(month));
    }

    // ---- carrier tracking, shared by the Shippo and web stand-ins ---------------------------------

    /** The order or incoming package that carries this tracking number, as an order, or null. */
    static JsonObject byTrackingNumber(Store store, String number) {
        if (Json.isBlank(number)) return null;
        for (JsonObject o : store.c("orders")) {
            if (number.trim().equalsIgnoreCase(Json.str(o, "Tracking_Code__c"))) return o;
        }
        return null;
    }

    /** Tracking result: carrier, number, latest status and the history, newest last. */
    static JsonObject trackingResult(Store store, String carrier, String number) {
        JsonObject order = byTrackingNumber(store, number);
        JsonArray history = new JsonArray();
        JsonObject latest = null;
        if (order != null) {
            for (JsonObject e : Json.list(order, "_events")) {
                JsonObject h = Json.obj(
                        "object_created", Json.str(e, "date"),
                        "object_updated", Json.str(e, "date"),
                        "object_id", Json.str(order, "Id") + history.size(),
                        "status", Json.str(e, "status", "unknown").toUpperCase(java.util.Locale.ROOT),
                        "status_details", Json.str(e, "details"),
                        "status_date", Json.str(e, "date"),
                        "substatus", null);
                history.add(h);
                latest = h;
            }
        }
        JsonObject status = latest == null
                ? Json.obj("status", "UNKNOWN", "status_details", "The carrier has no information about this tracking number yet.",
                "status_date", null, "substatus", null)
                : latest.deepCopy();
        // Here original_eta always repeats eta, messages is always empty and test is always false,
        // whereas in Shippo's tracking response original_eta keeps the first estimate and can
        // differ from a later eta.
        return Json.obj("carrier", carrier, "tracking_number", number,
                "eta", order == null ? null : Json.str(order, "_eta"),
                "original_eta", order == null ? null : Json.str(order, "_eta"),
                "metadata", null, "messages", new JsonArray(), "test", false,
                "tracking_status", status, "tracking_history", history);
    }
}
