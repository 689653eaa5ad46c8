// Stand-in for the app's servers (written from the app's callers): membership plans and marking
// an account's plan once it is free or covered by the wallet (card and PayPal payments never
// complete here: the payment pages answer unpaid).
package standin.server;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Map;

final class SubscriptionApi {

    /** JSON name of the plan list read by SubscriptionFragment. */
    static final String PLANS = "SubscriptionList";

    private final Store store;

    SubscriptionApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetSubscriptions", this::plans);
        r.put("KSKMarkAccountSubscription", this::markSubscription);
    }

    private JsonObject plans(Req req) {
        // The membership screen reads the rates against the corporate currency, AED (AED 1 = USD x),
        // and shows a price's AED amount as price / the USD rate.
        double aed = ReferenceApi.rate(store, "AED");
        com.google.gson.JsonArray rates = Json.pubAll(store.c("currencies"));
        for (com.google.gson.JsonElement r : rates) {
            JsonObject c = r.getAsJsonObject();
            c.addProperty("ConversionRate", Json.num(c, "ConversionRate", 1) / aed);
        }
        return Apex.ok("", PLANS, Json.pubAll(store.c("subscriptions")), ReferenceApi.CURRENCIES, rates);
    }

    private JsonObject markSubscription(Req req) {
        JsonObject p = req.parameters();
        JsonObject acct = AccountApi.lookup(store, Json.str(p, "UserName"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        JsonObject plan = store.byId("subscriptions", Json.str(p, "SubscriptionId"));
        if (plan == null) return Apex.fail(404, "Membership plan not found.");
        String type = Json.str(plan, Fields.PLAN_TYPE);
        if (type != null && !type.equalsIgnoreCase(Json.str(acct, "AccountType__c", type))) {
            return Apex.fail(400, "This plan is for " + type + " accounts.");
        }
        double price = Json.num(plan, Fields.PLAN_PRICE, 0);
        JsonObject coupon = RatesApi.findCoupon(store, Json.str(acct, "_signupCoupon"));
        if (coupon != null && RatesApi.couponProblem(store, coupon, acct, "Signup") == null) {
            price = Json.round2(price - RatesApi.discount(coupon, price));
        } else {
            coupon = subscriptionCoupon(acct, plan);
            if (coupon != null) price = Json.round2(price - RatesApi.discount(coupon, price));
        }
        String transaction = Json.str(p, "TransactionId", "");
        String paidBy;
        if (price <= 0) {
            paidBy = "Free";
        } else if (store.paidTransaction(transaction)) {
            paidBy = Json.str(p, "PaymentMethod", "Card");
        } else if (Json.num(acct, "Balance__c", 0) >= price && !Json.bool(acct, "Using_Wallet_Payment_Block__c")) {
            WalletApi.move(store, acct, -price, "Membership " + Json.str(plan, "Name"), "Outgoing");
            paidBy = "Wallet";
        } else {
            return Apex.fail(402, "Payment not completed.");
        }
        int days = (int) Json.num(plan, Fields.PLAN_DURATION, 30);
        String expiry = Json.str(p, "ExpiryDate");
        Date asked = Store.parseDate(expiry);
        if (asked == null || asked.before(new Date())) expiry = Store.date(days);
        Json.put(acct, "SubscriptionId__c", Json.str(plan, "Id"));
        Json.put(acct, "SubscriptionExpiryDate__c", expiry);
        Json.put(acct, "Membership_Type__c", Json.str(plan, "_membership", price > 0 || paidBy.equals("Wallet") ? "Premium" : "Free"));
        RatesApi.markCouponUsed(coupon, acct);
        if (coupon != null) acct.remove("_signupCoupon");
        acct.remove("_subscriptionCoupon");
        NotificationsApi.add(store, Json.str(acct, "Id"), "Membership", "Your " + Json.str(plan, "Name") + " membership is active until " + expiry + ".");
        store.mail(Json.str(acct, "PersonEmail"), "3", "Membership", "Your " + Json.str(plan, "Name") + " membership is active until " + expiry + ".");
        return Apex.ok("Membership updated (" + paidBy + ").", "newAccount", Json.pub(acct));
    }

    /** The membership coupon the account last validated, when it still holds for this plan (its duration: monthly, yearly or all). */
    private JsonObject subscriptionCoupon(JsonObject acct, JsonObject plan) {
        JsonObject coupon = RatesApi.findCoupon(store, Json.str(acct, "_subscriptionCoupon"));
        if (coupon == null || RatesApi.couponProblem(store, coupon, acct, "Subscription") != null) return null;
        String duration = Json.str(coupon, "PromoDuration__c", "all");
        boolean monthly = Json.num(plan, Fields.PLAN_DURATION, 30) <= 31;
        if (duration.equalsIgnoreCase("all") || duration.equalsIgnoreCase(monthly ? "monthly" : "yearly")) return coupon;
        return null;
    }
}
