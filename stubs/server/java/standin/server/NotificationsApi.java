// Stand-in for the app's servers (written from the app's callers): the account's notifications -
// list, mark read, remove, read all, delete all, and notifications the app or the service adds.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NotificationsApi {

    /** JSON name of the list (NotificationsBO.getLstUserNotification()). */
    static final String LIST = "lstUserNotification";

    private final Store store;

    NotificationsApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetUserNotification", this::list);
        r.put("KSKUpdateUserNotification", this::update);
        r.put("KSKDeleteUserNotification", this::markAll);
        r.put("KSKAddNotification", this::addFromApp);
    }

    /** Adds an active, unread notification for the account; returns it. */
    static JsonObject add(Store store, String accountId, String title, String message) {
        String notificationId = store.newId("a0N");
        String id = store.newId("a0U");
        JsonObject n = Json.obj(
                "attributes", Json.obj("type", "User_Notification__c", "url", "/services/data/v42.0/sobjects/User_Notification__c/" + id),
                "Id", id,
                "Account_Id__c", accountId,
                "Is_Read__c", false,
                "Notification_Id__c", notificationId,
                "User_Notification_Status__c", "Active",
                "Notification__c", notificationId,
                "Notification__r", Json.obj(
                        "attributes", Json.obj("type", "Notification__c", "url", "/services/data/v42.0/sobjects/Notification__c/" + notificationId),
                        "Id", notificationId,
                        "Notification_Title__c", title,
                        "Notification_Message__c", message),
                "CreatedDate", Store.dateTime(0));
        store.c("notifications").add(n);
        return n;
    }

    private List<JsonObject> active(String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.where("notifications", "Account_Id__c", accountId)) {
            if ("Active".equalsIgnoreCase(Json.str(n, "User_Notification_Status__c"))) out.add(n);
        }
        out.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "CreatedDate", "")).reversed());
        return out;
    }

    private JsonObject list(Req req) {
        JsonObject acct = store.account(req.param("AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> items = active(Json.str(acct, "Id"));
        int unread = 0;
        for (JsonObject n : items) if (!Json.bool(n, "Is_Read__c")) unread++;
        JsonArray list = Json.pubAll(items);
        return Apex.ok(items.isEmpty() ? "No notifications." : "", LIST, list, "UnreadCount", unread);
    }

    private JsonObject update(Req req) {
        JsonObject acct = store.account(req.param("AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        String id = req.param("NotificationId");
        JsonObject target = null;
        for (JsonObject n : store.where("notifications", "Account_Id__c", Json.str(acct, "Id"))) {
            if (id != null && (id.equals(Json.str(n, "Notification_Id__c")) || id.equals(Json.str(n, "Id")))) target = n;
        }
        if (target == null) return Apex.fail(404, "Notification not found.");
        String isRead = req.param("IsRead");
        if (isRead != null) Json.put(target, "Is_Read__c", Boolean.parseBoolean(isRead));
        String status = req.param("Status");
        if (status != null) Json.put(target, "User_Notification_Status__c", status);
        return Apex.ok("InActive".equalsIgnoreCase(status) ? "Notification removed." : "Notification updated.");
    }

    private JsonObject markAll(Req req) {
        JsonObject acct = store.account(req.param("AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        String status = req.param("Status");
        List<JsonObject> items = active(Json.str(acct, "Id"));
        if ("ReadAll".equalsIgnoreCase(status)) {
            for (JsonObject n : items) Json.put(n, "Is_Read__c", true);
            return Apex.ok(items.size() + " notifications marked read.");
        }
        if ("DeleteAll".equalsIgnoreCase(status)) {
            for (JsonObject n : items) Json.put(n, "User_Notification_Status__c", "InActive");
            return Apex.ok(items.size() + " notifications deleted.");
        }
        return Apex.fail(400, "Status must be ReadAll or DeleteAll.");
    }

    private JsonObject addFromApp(Req req) {
        JsonObject acct = store.account(req.param("AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        String title = req.param("NotificationTitle");
        String message = req.param("NotificationMessage");
        if (Json.isBlank(title) && Json.isBlank(message)) return Apex.fail(400, "The notification is empty.");
        JsonObject n = add(store, Json.str(acct, "Id"), title, message);
        return Apex.ok("Notification added.", "UserNotification", Json.pub(n));
    }
}
