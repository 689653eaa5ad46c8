// Stand-in for the app's servers (written from the app's callers): the customer's packages at the
// warehouse hubs - lists by status, photos and invoices, answers to action-required requests,
// announcing incoming shipments, splitting and joining orders, and marking packages paid.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PackagesApi {

    static final String IN_REVIEW = "In Review";
    static final String ACTION_REQUIRED = "Action Required";
    static final String READY = "Ready to Ship";
    static final String INCOMING = "Incoming";
    static final String SHIPPED = "Shipped";

    /** Package status by the app's OrderStatus ordinal (InReview, ActionRequired, ReadyToShip, InComing, Shipped, All). */
    private static final String[] BY_ORDINAL = {IN_REVIEW, ACTION_REQUIRED, READY, INCOMING, SHIPPED, null};

    private final Store store;

    PackagesApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetPackagesV3", this::packages);
        r.put("KSKGetAttachments", this::attachments);
        r.put("KSKUpdateActionRequiredV1", this::answerActionRequired);
        r.put("KSKCreateOrders", this::createOrders);
        r.put("KSKSplitOrder", this::splitOrder);
        r.put("KSKJoinShipment", this::joinShipment);
        r.put("KSKMarkPackagePaid", this::markPaid);
    }

    static String statusOf(String ordinalOrName) {
        if (ordinalOrName == null) return null;
        try {
            int i = Integer.parseInt(ordinalOrName.trim());
            return i >= 0 && i < BY_ORDINAL.length ? BY_ORDINAL[i] : null;
        } catch (NumberFormatException e) {
            for (String s : BY_ORDINAL) if (s != null && s.replace(" ", "").equalsIgnoreCase(ordinalOrName.replace(" ", ""))) return s;
            return null;
        }
    }

    static JsonArray photos(JsonObject pkg) {
        JsonArray out = new JsonArray();
        int i = 1;
        for (String color : Json.strings(pkg.get("_photos"))) {
            out.add(Json.obj("packageItemImageName", "Photo" + i + ".png", "packageItemImage", Png.base64(color),
                    "OrderItemId", Json.str(pkg, "Id")));
            i++;
        }
        return out;
    }

    private JsonObject listItem(JsonObject pkg) {
        JsonObject item = Json.pub(pkg);
        String unit = Json.str(pkg, "Weight_UOM__c");
        double chargeableKg = RatesApi.chargeable(store, RatesApi.kg(Json.num(pkg, "Weight__c", 0), unit), RatesApi.volumeCm3(pkg));
        Json.put(item, "Chargeable_Weight__c", RatesApi.kg(1, unit) == 1 ? chargeableKg : Json.round2(chargeableKg / 0.45359237));
        Json.put(item, "ImageCount__c", String.valueOf(Json.strings(pkg.get("_photos")).size()));
        Json.put(item, "Quantity__c", (int) Json.num(pkg, "Quantity__c", 1));
        return Json.obj("packageItem", item, "packageImageList", photos(pkg));
    }

    private JsonObject packages(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        String raw = req.param("OrderStatus");
        String status = statusOf(raw);
        if (raw != null && status == null && !"5".equals(raw.trim()) && !"All".equalsIgnoreCase(raw.trim())) {
            return Apex.fail(400, "Unknown status " + raw + ".");
        }
        List<JsonObject> mine = new ArrayList<>();
        int[] counts = new int[BY_ORDINAL.length];
        for (JsonObject pkg : store.where("packages", "Account__c", Json.str(acct, "Id"))) {
            String s = Json.str(pkg, "Status__c", "");
            for (int i = 0; i < BY_ORDINAL.length - 1; i++) if (BY_ORDINAL[i].equalsIgnoreCase(s)) counts[i]++;
            if (status == null ? !SHIPPED.equalsIgnoreCase(s) : status.equalsIgnoreCase(s)) mine.add(pkg);
        }
        mine.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "Receiving_Date__c", "")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject pkg : mine) list.add(listItem(pkg));
        return Apex.ok(list.size() == 0 ? "No packages found." : "", "customPackageList", list,
                "InReviewCount", counts[0], "ActionRequiredCount", counts[1], "ReadyToShipCount", counts[2],
                "IncomingCount", counts[3]);
    }

    /** Photos, invoice and uploaded documents of a package, order or Buy4me request. */
    private JsonObject attachments(Req req) {
        String parent = req.param("ParentId");
        JsonArray out = new JsonArray();
        JsonObject pkg = store.byId("packages", parent);
        if (pkg != null) {
            out.addAll(photos(pkg));
            String invoice = Json.str(pkg, "_invoice");
            if (invoice != null) {
                out.add(Json.obj("packageItemImageName", "Invoice_" + Json.str(pkg, "Name") + ".png",
                        "packageItemImage", Png.base64(invoice), "OrderItemId", parent));
            }
            for (JsonObject a : Json.list(pkg, "_attachments")) {
                out.add(Json.obj("packageItemImageName", Json.str(a, "name"), "packageItemImage", Json.str(a, "data"), "OrderItemId", parent));
            }
        } else {
            JsonObject order = store.byId("orders", parent);
            if (order == null) {
                for (JsonObject o : store.c("orders")) {
                    for (JsonObject it : Orders.items(o)) if (it.get("Id").getAsString().equals(parent)) order = o;
                }
            }
            if (order != null) out.addAll(Orders.images(store, order));
        }
        if (out.size() == 0) return Apex.fail(404, "No attachments found.");
        return Apex.ok("", "Attachments", out);
    }

    static boolean removeAttachment(Store store, String id) {
        if (id == null) return false;
        for (JsonObject pkg : store.c("packages")) {
            if (!pkg.has("_attachments")) continue;
            for (Iterator<JsonElement> it = pkg.getAsJsonArray("_attachments").iterator(); it.hasNext(); ) {
                if (id.equals(Json.str(it.next().getAsJsonObject(), "Id"))) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /** Base64 images of an uploaded list, whatever the names of the item's fields. */
    private List<JsonObject> uploads(JsonElement images) {
        List<JsonObject> out = new ArrayList<>();
        if (images == null || !images.isJsonArray()) return out;
        int i = 1;
        for (JsonElement e : images.getAsJsonArray()) {
            String data = null, name = null;
            if (e.isJsonPrimitive()) {
                data = e.getAsString();
            } else if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (!f.getValue().isJsonPrimitive()) continue;
                    String v = f.getValue().getAsString();
                    if (f.getKey().toLowerCase(Locale.ROOT).contains("name")) name = v;
                    else if (v.length() > 64 && (data == null || v.length() > data.length())) data = v;
                }
            }
            if (data == null) continue;
            out.add(Json.obj("Id", store.newId("00P"), "name", name == null ? "Document" + i + ".png" : name, "data", data));
            i++;
        }
        return out;
    }

    private JsonObject answerActionRequired(Req req) {
        JsonObject p = req.parameters();
        JsonObject pkg = store.byId("packages", Json.str(p, "ParentId", Json.str(p, "OrderId")));
        if (pkg == null) return Apex.fail(404, "Package not found.");
        if (!ACTION_REQUIRED.equalsIgnoreCase(Json.str(pkg, "Status__c"))) {
            return Apex.fail(400, "This package does not need an answer.");
        }
        List<JsonObject> docs = uploads(p.get("images"));
        String note = Json.str(p, "Body", "");
        String amount = Json.str(p, "decAmount");
        if (docs.isEmpty() && note.trim().isEmpty() && Json.isBlank(amount)) return Apex.fail(400, "Please add a document or a comment.");
        JsonArray attachments = pkg.has("_attachments") ? pkg.getAsJsonArray("_attachments") : new JsonArray();
        for (JsonObject d : docs) attachments.add(d);
        pkg.add("_attachments", attachments);
        if (!Json.isBlank(amount)) {
            double v = Json.num(p, "decAmount", -1);
            if (v < 0) return Apex.fail(400, "The value must be a number.");
            Json.put(pkg, "Price__c", v);
            if (!Json.isBlank(Json.str(p, "strCurrencyType"))) Json.put(pkg, "CurrencyIsoCode", Json.str(p, "strCurrencyType"));
        }
        Json.put(pkg, "Pending_Comments__c", note);
        Json.put(pkg, "_answeredAction", Json.str(pkg, "Action_Needed__c"));
        Json.put(pkg, "Action_Needed__c", null);
        Json.put(pkg, "Status__c", IN_REVIEW);
        NotificationsApi.add(store, Json.str(pkg, "Account__c"), "Package in review",
                "Thank you. Package " + Json.str(pkg, "Name") + " is now in review.");
        return Apex.ok("Thank you, your answer was sent for review.");
    }

    /** Announces incoming shipments: an order with its line items and one incoming package per item. */
    private JsonObject createOrders(Req req) {
        JsonArray list = req.parametersList();
        if (list.size() == 0) return Apex.fail(400, "No shipment was sent.");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            JsonObject acct = store.account(Json.str(s, "AccountId"));
            if (acct == null) acct = store.account(Json.str(s, "AccountNumber"));
            if (acct == null) return Apex.fail(404, "Account not found.");
            String tracking = Json.str(s, "TrackingCode", "").trim();
            if (tracking.isEmpty()) return Apex.fail(400, "The courier tracking number is required.");
            for (JsonObject o : Orders.of(store, Json.str(acct, "Id"))) {
                if (tracking.equalsIgnoreCase(Json.str(o, "Tracking_Code__c"))) {
                    return Apex.fail(409, "A shipment with tracking number " + tracking + " was already announced.");
                }
            }
            JsonObject hub = store.byId("hubs", Json.str(s, "RecieverAddressId"));
            if (hub == null) {
                List<JsonObject> open = ReferenceApi.availableHubs(store);
                hub = open.isEmpty() ? null : open.get(0);
            }
            if (hub == null || !Fields.hubAvailable(hub)) return Apex.fail(503, "This hub does not take parcels at the moment.");
            JsonObject order = Orders.create(store, acct, false, Orders.INCOMING);
            Json.put(order, "Tracking_Code__c", tracking);
            Json.put(order, "Merchant__c", Json.str(s, "Merchant"));
            Json.put(order, "Additional_Note__c", Json.str(s, "AdditionalNote"));
            Json.put(order, "Order_Storage_Method__c", Json.str(s, "OrderStorageMethod"));
            Json.put(order, "Payment_Method__c", Json.str(s, "OrderPaymentMethod"));
            Json.put(order, "ShippingMethodId__c", Json.str(s, "OrderShippingMethod"));
            Json.put(order, "WarehouseId__c", Json.str(hub, "Id"));
            Json.put(order, "Hub__c", Json.str(hub, "Id"));
            Json.put(order, "Delivery_Address_Id__c", Json.str(s, "DeliveryAddressId"));
            Json.put(order, "OrderTotal__c", Json.num(s, "totalPrice", 0));
            Json.put(order, "Sender__c", Json.str(s, "SenderDetail"));
            for (JsonObject li : Json.list(s, "lineItems")) {
                JsonObject item = Orders.addItem(store, order, lineItem(li, Json.str(hub, "Id")));
                JsonObject pkg = newPackage(acct, hub, INCOMING);
                Json.put(pkg, "Description__c", Json.str(item, "ItemName__c"));
                Json.put(pkg, "Quantity__c", (int) Json.num(item, "Quantity__c", 1));
                Json.put(pkg, "Price__c", Json.num(item, "Price__c", 0));
                Json.put(pkg, "Weight__c", Json.num(item, "Weight__c", 0));
                Json.put(pkg, "Weight_UOM__c", Json.str(item, "Weight_Type__c"));
                Json.put(pkg, "Length__c", Json.num(item, "Length__c", 0));
                Json.put(pkg, "Width__c", Json.num(item, "Width__c", 0));
                Json.put(pkg, "Height__c", Json.num(item, "Height__c", 0));
                Json.put(pkg, "Dimensions_UOM__c", Json.str(item, "Dimension_Type__c"));
                Json.put(pkg, "Courier_Tracking_Number__c", tracking);
                Json.put(pkg, "Shipper_Name__c", Json.str(s, "Merchant"));
                Json.put(pkg, "_orderId", Json.str(order, "Id"));
            }
            List<JsonObject> docs = uploads(s.get("lineItemImages"));
            if (!docs.isEmpty()) order.add("_attachments", Json.arr(docs));
            ids.add(Json.str(order, "Id"));
            NotificationsApi.add(store, Json.str(acct, "Id"), "Shipment announced",
                    "We will look out for your shipment " + tracking + " at " + Json.str(hub, "Name") + ".");
        }
        return Apex.ok("Your incoming shipment was saved.", "OrderIds", ids);
    }

    /** Normalises a line item from its various field spellings into order item fields. */
    private static JsonObject lineItem(JsonObject li, String hubId) {
        return Json.obj(
                "ItemName__c", Json.str(li, "Name", Json.str(li, "ItemName", Json.str(li, "ProductName", "Item"))),
                "Quantity__c", (int) Json.num(li, "Quantity", 1),
                "Price__c", Json.num(li, "Price", Json.num(li, "UnitPrice", 0)),
                "Weight__c", Json.num(li, "Weight", 0),
                "Weight_Type__c", Json.str(li, "WeightType", "Kilograms"),
                "Length__c", Json.num(li, "Length", 0),
                "Width__c", Json.num(li, "Width", 0),
                "Height__c", Json.num(li, "Height", 0),
                "Dimension_Type__c", Json.str(li, "DimensionType", "Centimeters"),
                "knowDimesions__c", Json.bool(li, "knowDimesions") || Json.bool(li, "KnowDimesions") || Json.num(li, "Length", 0) > 0,
                "Hub__c", hubId,
                "CurrencyIsoCode", "USD");
    }

    private JsonObject newPackage(JsonObject acct, JsonObject hub, String status) {
        int n = store.next("packageNumber");
        JsonObject pkg = Json.obj(
                "Id", store.newId("a0P"),
                "Name", "PKG-" + n,
                "PackageID__c", "PKG-" + n,
                "Package_ID", "PKG-" + n,
                "Status__c", status,
                "Account__c", Json.str(acct, "Id"),
                "Account_Number__c", Json.str(acct, "Account_Number__c"),
                "Hub__c", Json.str(hub, "Id"),
                "Customer_Nick_Name__c", Json.str(acct, "Name"),
                "CurrencyIsoCode", "USD",
                "Receiving_Date__c", Store.date(0),
                "CreatedDate", Store.dateTime(0),
                "IsDeleted", false);
        store.c("packages").add(pkg);
        return pkg;
    }

    /** Splits an order's items into new orders, one per split with its own delivery address. */
    private JsonObject splitOrder(Req req) {
        JsonArray splits = req.parametersList();
        if (splits.size() < 1) return Apex.fail(400, "No split was sent.");
        JsonObject first = splits.get(0).getAsJsonObject();
        JsonObject previous = store.byId("orders", Json.str(first, "PreviousOrderId"));
        if (previous == null) return Apex.fail(404, "Order not found.");
        JsonObject acct = store.byId("accounts", Json.str(previous, "AccountId"));
        if (!Orders.INCOMING.equalsIgnoreCase(Json.str(previous, "Order_Status__c"))) {
            return Apex.fail(400, "Only incoming orders can be split.");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : splits) {
            JsonObject s = e.getAsJsonObject();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject li : Json.list(s, "lineItems")) if (Json.num(li, "Quantity", 0) >= 1) lines.add(li);
            if (lines.isEmpty()) continue;
            JsonObject order = Orders.create(store, acct, false, Orders.INCOMING);
            for (String k : new String[]{"Tracking_Code__c", "Merchant__c", "Hub__c", "WarehouseId__c", "Order_Storage_Method__c", "Payment_Method__c"}) {
                if (previous.has(k)) order.add(k, previous.get(k).deepCopy());
            }
            Json.put(order, "Delivery_Address_Id__c", Json.str(s, "DeliveryAddressId", Json.str(previous, "Delivery_Address_Id__c")));
            Json.put(order, "Additional_Note__c", Json.str(s, "AdditionalNote"));
            Json.put(order, "_splitFrom", Json.str(previous, "Id"));
            for (JsonObject li : lines) Orders.addItem(store, order, lineItem(li, Json.str(previous, "Hub__c")));
            ids.add(Json.str(order, "Id"));
        }
        if (ids.isEmpty()) return Apex.fail(400, "Each split needs at least one item.");
        Json.put(previous, "Order_Status__c", "Split");
        return Apex.ok("The order was split into " + ids.size() + " orders.", "OrderIds", ids);
    }

    /** Joins several incoming orders of one account into one new order. */
    private JsonObject joinShipment(Req req) {
        List<String> oldIds = Json.strings(req.parameters().has("OldOrderIDS") ? req.parameters().get("OldOrderIDS")
                : req.parameters().get("OrderIds"));
        if (oldIds.isEmpty() && req.param("OrderIds") != null) oldIds = Json.strings(Json.el(req.param("OrderIds")));
        if (oldIds.size() < 2) return Apex.fail(400, "Please select at least two shipments to join.");
        List<JsonObject> olds = new ArrayList<>();
        for (String id : oldIds) {
            JsonObject o = store.byId("orders", id);
            if (o == null) return Apex.fail(404, "Order " + id + " not found.");
            if (!Orders.INCOMING.equalsIgnoreCase(Json.str(o, "Order_Status__c"))) return Apex.fail(400, "Only incoming orders can be joined.");
            olds.add(o);
        }
        String accountId = Json.str(olds.get(0), "AccountId");
        for (JsonObject o : olds) if (!accountId.equals(Json.str(o, "AccountId"))) return Apex.fail(400, "Orders belong to different accounts.");
        JsonObject acct = store.byId("accounts", accountId);
        JsonObject joined = Orders.create(store, acct, false, Orders.INCOMING);
        Json.put(joined, "Hub__c", Json.str(olds.get(0), "Hub__c"));
        Json.put(joined, "WarehouseId__c", Json.str(olds.get(0), "Hub__c"));
        Json.put(joined, "Delivery_Address_Id__c", Json.str(olds.get(0), "Delivery_Address_Id__c"));
        Json.put(joined, "Tracking_Code__c", Json.str(olds.get(0), "Tracking_Code__c"));
        for (JsonObject o : olds) {
            for (JsonObject it : Orders.items(o)) {
                JsonObject copy = it.deepCopy();
                copy.remove("Id");
                copy.remove("OrderId__c");
                Orders.addItem(store, joined, copy);
            }
            Json.put(o, "Order_Status__c", "Joined");
            Json.put(o, "_joinedInto", Json.str(joined, "Id"));
        }
        return Apex.ok("The shipments were joined.", "OrderId", Json.str(joined, "Id"));
    }

    /**
     * Marks packages paid and makes their shipment. Card and PayPal payments must name a paid
     * transaction (the stand-in payment pages never complete one); a wallet payment is taken from
     * the balance.
     */
    private JsonObject markPaid(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = store.account(Json.str(p, "AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> pkgs = new ArrayList<>();
        for (String id : Json.strings(p.get("PackageId"))) {
            JsonObject pkg = store.byId("packages", id);
            if (pkg == null || !Json.str(acct, "Id").equals(Json.str(pkg, "Account__c"))) return Apex.fail(404, "Package " + id + " not found.");
            if (!READY.equalsIgnoreCase(Json.str(pkg, "Status__c"))) return Apex.fail(400, "Package " + Json.str(pkg, "Name") + " is not ready to ship.");
            pkgs.add(pkg);
        }
        if (pkgs.isEmpty()) return Apex.fail(400, "No packages were sent.");
        double price = Json.num(p, "Price", -1);
        String method = Json.str(p, "PaymentMethod", "");
        String transaction = Json.str(p, "PaypalTransactionId", Json.str(p, "TransactionId", ""));
        if (method.toLowerCase(Locale.ROOT).contains("wallet")) {
            double balance = Json.num(acct, "Balance__c", 0);
            if (price < 0 || balance < price) return Apex.fail(402, "Your wallet balance is not enough.");
            WalletApi.move(store, acct, -price, "Shipment payment", "Outgoing");
            Json.put(acct, "_rewardPoints", Json.num(acct, "_rewardPoints", 0) + Math.floor(price));
        } else if (!store.paidTransaction(transaction)) {
            return Apex.fail(402, "No completed payment was found for transaction " + (transaction.isEmpty() ? "(none)" : transaction) + ".");
        }
        JsonObject carrier = store.find("carriers", "Service_Token__c", Json.str(p, "ShippiongPreferenceId"));
        JsonObject order = Orders.create(store, acct, true, Orders.PROCESSING);
        Json.put(order, "Hub__c", Json.str(pkgs.get(0), "Hub__c"));
        Json.put(order, "Delivery_Address_Id__c", Json.str(p, "DeliveryAddressId"));
        Json.put(order, "Shipping_Cost__c", price);
        Json.put(order, "OrderTotal__c", price);
        Json.put(order, "IsPaid__c", true);
        Json.put(order, "Payment_Method__c", method);
        Json.put(order, "Service_Providers__c", carrier == null ? null : Json.str(carrier, "Display_Name__c"));
        Json.put(order, "Service_Level__c", carrier == null ? null : Json.str(carrier, "ServiceType__c"));
        Json.put(order, "Tracking_Code__c", (carrier == null ? "SH" : Json.str(carrier, "_provider", "SH").substring(0, 2).toUpperCase(Locale.ROOT)) + store.digits(10));
        Json.put(order, "Tracking_Status__c", "Processing");
        JsonArray ids = new JsonArray();
        for (JsonObject pkg : pkgs) {
            Json.put(pkg, "Status__c", SHIPPED);
            Json.put(pkg, "_orderId", Json.str(order, "Id"));
            ids.add(Json.str(pkg, "Id"));
            Orders.addItem(store, order, Json.obj("ItemName__c", Json.str(pkg, "Description__c"), "Hub__c", Json.str(pkg, "Hub__c"),
                    "Quantity__c", (int) Json.num(pkg, "Quantity__c", 1), "Price__c", Json.num(pkg, "Price__c", 0),
                    "Weight__c", Json.num(pkg, "Weight__c", 0), "Weight_Type__c", Json.str(pkg, "Weight_UOM__c"),
                    "Length__c", Json.num(pkg, "Length__c", 0), "Width__c", Json.num(pkg, "Width__c", 0),
                    "Height__c", Json.num(pkg, "Height__c", 0), "Dimension_Type__c", Json.str(pkg, "Dimensions_UOM__c"),
                    "Shipper_Name__c", Json.str(pkg, "Shipper_Name__c"), "CurrencyIsoCode", "USD"));
        }
        order.add("_packageIds", ids);
        Orders.event(order, "pre_transit", "Shipment information received", "");
        store.mail(Json.str(acct, "PersonEmail"), "3", "Payment received", "We received your payment of USD " + price + ".");
        return Apex.ok("Payment recorded; your shipment is being prepared.", "OrderId", Json.str(order, "Id"));
    }
}
