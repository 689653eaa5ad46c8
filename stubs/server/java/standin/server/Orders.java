// Stand-in for the app's servers (written from the app's callers): orders - announced incoming
// shipments and the shipments made from paid packages - and the shapes the app reads them in
// (OrdersList for history, TrackBO for tracking).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Orders {

    static final String INCOMING = "InComing";
    static final String PROCESSING = "Processing";
    static final String SHIPPED = "Shipped";

    private Orders() {
    }

    static List<JsonObject> of(Store store, String accountId) {
        return store.where("orders", "AccountId", accountId);
    }

    /** A new stored order of the account with its numbers filled in. */
    static JsonObject create(Store store, JsonObject acct, boolean generated, String status) {
        String id = store.newId("801");
        int n = store.next("orderNumber");
        JsonObject o = Json.obj(
                "Id", id,
                "AccountId", Json.str(acct, "Id"),
                "OrderNumber", String.format("%08d", n),
                "Order_Number__c", "ORD-" + n,
                "Order_Auto_Number__c", "A-" + n,
                "Order_Status__c", status,
                "Type", generated ? "Shipment" : "Incoming",
                "EffectiveDate", Store.date(0),
                "Incoming_Date__c", Store.date(0),
                "CurrencyIsoCode", "USD",
                "IsPaid__c", false,
                "Consolidation_To_Dubai__c", Json.bool(acct, "Consolidation_To_Dubai__c"),
                "_generated", generated);
        o.add("_items", new JsonArray());
        o.add("_events", new JsonArray());
        store.c("orders").add(o);
        return o;
    }

    static JsonObject addItem(Store store, JsonObject order, JsonObject fields) {
        JsonObject item = Json.obj("Id", store.newId("802"), "OrderId__c", Json.str(order, "Id"), "CreatedDate", Store.dateTime(0));
        Json.merge(item, fields);
        order.getAsJsonArray("_items").add(item);
        return item;
    }

    static List<JsonObject> items(JsonObject order) {
        return Json.list(order, "_items");
    }

    /** orderMain as OrderMain / TrackMainBO read it: the order's own fields, numbers as the app types them. */
    static JsonObject main(JsonObject order) {
        JsonObject m = Json.pub(order);
        Json.put(m, "TotalAmount", (int) Math.round(Json.num(order, "OrderTotal__c", Json.num(order, "Shipping_Cost__c", 0))));
        return m;
    }

    static JsonArray images(Store store, JsonObject order) {
        JsonArray out = new JsonArray();
        int i = 1;
        for (String color : Json.strings(order.get("_photos"))) {
            out.add(Json.obj("packageItemImageName", "Photo" + i + ".png", "packageItemImage", Png.base64(color),
                    "OrderItemId", Json.str(order, "Id")));
            i++;
        }
        for (JsonObject a : Json.list(order, "_attachments")) {
            out.add(Json.obj("packageItemImageName", Json.str(a, "name"), "packageItemImage", Json.str(a, "data"),
                    "OrderItemId", Json.str(order, "Id")));
        }
        return out;
    }

    /** One entry of OrdersList (history): orderMain (with its delivery address as text), orderItems, orderImages, AddressDetails. */
    static JsonObject ordersList(Store store, JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonObject it : items(order)) {
            items.add(Json.obj(
                    "Id", Json.str(it, "Id"),
                    "ItemName__c", Json.str(it, "ItemName__c"),
                    "knowDimesions__c", Json.bool(it, "knowDimesions__c"),
                    "Quantity__c", (int) Json.num(it, "Quantity__c", 1),
                    "Weight__c", Json.num(it, "Weight__c", 0),
                    "Weight_Type__c", Json.str(it, "Weight_Type__c"),
                    "WeightType__c", Json.str(it, "Weight_Type__c"),
                    "Length__c", Json.num(it, "Length__c", 0),
                    "Width__c", Json.num(it, "Width__c", 0),
                    "Height__c", Json.num(it, "Height__c", 0),
                    "DimensionType__c", Json.str(it, "Dimension_Type__c"),
                    "OrderId__c", Json.str(order, "Id")));
        }
        JsonArray images = new JsonArray();
        int i = 1;
        for (String color : Json.strings(order.get("_photos"))) {
            images.add(Json.obj("Id", Json.str(order, "Id") + "I" + i++, "Image__c", Png.base64(color), "OrderId__c", Json.str(order, "Id")));
        }
        JsonObject address = store.byId("addresses", Json.str(order, "Delivery_Address_Id__c"));
        JsonObject main = main(order);
        if (address != null) {
            Json.put(main, "DeliveryAddress__c", Json.str(address, "Address__c") + ", " + Json.str(address, "City__c")
                    + ", " + Json.str(address, "Country__c"));
        }
        return Json.obj("orderMain", main, "orderItems", items, "orderImages", images,
                "AddressDetails", address == null ? null : Json.pub(address));
    }

    /** One TrackBO (tracking and order history): orderMain, orderItems, orderImages, status list, hub and address. */
    static JsonObject track(Store store, JsonObject order) {
        JsonArray items = new JsonArray();
        for (JsonObject it : items(order)) {
            JsonObject x = Json.pub(it);
            Json.put(x, "Quantity__c", (int) Json.num(it, "Quantity__c", 1));
            items.add(x);
        }
        JsonObject address = store.byId("addresses", Json.str(order, "Delivery_Address_Id__c"));
        JsonObject addressBook = null;
        if (address != null) {
            addressBook = Json.pub(address);
            JsonObject acct = store.byId("accounts", Json.str(order, "AccountId"));
            Json.put(addressBook, "Name", acct == null ? Json.str(address, "Nick_Name__c") : Json.str(acct, "Name"));
        }
        JsonObject hub = store.byId("hubs", Json.str(order, "Hub__c"));
        JsonArray statusList = new JsonArray();
        for (JsonObject s : Json.list(order, "_trackingStatusList")) statusList.add(s.deepCopy());
        return Json.obj("orderMain", main(order), "orderItems", items, "orderImages", images(store, order),
                "OrderTrackingStatusList", statusList,
                "HubAddress", hub == null ? null : Json.pub(hub),
                "AddressBook", addressBook);
    }

    /** Adds a carrier event ("pre_transit", "transit", "delivered"...) to the order's history. */
    static void event(JsonObject order, String status, String details, String location) {
        JsonArray events = order.has("_events") ? order.getAsJsonArray("_events") : new JsonArray();
        order.add("_events", events);
        events.add(Json.obj("status", status, "details", details, "date", Store.isoZ(0), "location", location));
    }
}
