// Stand-in for the app's servers (written from the app's callers): the wallet - balance and
// top-up offers, transaction history, balance credits and corrections - and reward points that
// turn into wallet money.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WalletApi {

    /** JSON names inside WalletOfferResponse and WalletHistoryResponse. */
    static final String BALANCE = "CurrentWalletAmount";
    static final String OFFERS = "lstAllRatesForPayment";
    static final String HISTORY = "lstWalletHistory";

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetWalletPromotions", this::offers);
        r.put("KSKGetWalletHistory", this::history);
        r.put("KSKGetRewardPointsInfo", this::rewardPoints);
        r.put("KSKAddRewardPointsToWallet", this::rewardsToWallet);
        r.put("KSKUpdateAccountBalance", this::credit);
        r.put("RestServiceToSetAccountBalance", this::setBalance);
    }

    /** Changes the balance by delta and records the transaction. */
    static void move(Store store, JsonObject acct, double delta, String description, String type) {
        double balance = Json.round2(Json.num(acct, "Balance__c", 0) + delta);
        Json.put(acct, "Balance__c", balance);
        String id = store.newId("a0W");
        store.c("walletHistory").add(Json.obj(
                "attributes", Json.obj("type", "Wallet_Transaction__c", "url", "/services/data/v42.0/sobjects/Wallet_Transaction__c/" + id),
                "Id", id,
                "Account__c", Json.str(acct, "Id"),
                "New_Amount__c", Json.round2(Math.abs(delta)),
                "Balance_After__c", balance,
                "CreatedDate", Store.dateTime(0),
                "Transaction_Type__c", type,
                "Transaction_Description__c", description));
    }

    private JsonObject offers(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        JsonArray offers = new JsonArray();
        if (!Json.bool(acct, "Wallet_Transaction_Block__c")) offers = Json.pubAll(store.c("walletOffers"));
        return Apex.ok("", BALANCE, Json.num(acct, "Balance__c", 0), OFFERS, offers);
    }

    private JsonObject history(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        List<JsonObject> items = store.where("walletHistory", "Account__c", Json.str(acct, "Id"));
        items.sort(Comparator.comparing((JsonObject h) -> Json.str(h, "CreatedDate", "")).reversed());
        return Apex.ok(items.isEmpty() ? "No transactions yet." : "", HISTORY, Json.pubAll(items),
                BALANCE, Json.num(acct, "Balance__c", 0));
    }

    private double pointsPerDollar() {
        return store.cfg("rewardPointsPerUsd", 100);
    }

    private JsonObject rewardPoints(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        long points = Math.round(Json.num(acct, "_rewardPoints", 0));
        long min = Math.round(store.cfg("minimumRewardPoints", 0));
        String info = String.format(java.util.Locale.ENGLISH,
                "You earn 1 point for every USD 1 you spend on shipping. %d points are worth USD 1.00 in your wallet; "
                        + "you can move them once you have %d points. Your %d points are worth USD %.2f.",
                (long) pointsPerDollar(), min, points, points / pointsPerDollar());
        return Apex.ok("", "rewardPoints", String.valueOf(points), "MinimumRewardPoints", String.valueOf(min),
                "rewardPointsCalulationInfo", info);
    }

    private JsonObject rewardsToWallet(Req req) {
        JsonObject acct = AccountApi.accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        if (Json.bool(acct, "Wallet_Transaction_Block__c")) return Apex.fail(403, "Wallet transactions are blocked for this account.");
        long points = Math.round(Json.num(acct, "_rewardPoints", 0));
        long min = Math.round(store.cfg("minimumRewardPoints", 0));
        if (points <= 0 || points < min) return Apex.fail(400, "You need at least " + min + " points to add them to your wallet.");
        double amount = Json.round2(points / pointsPerDollar());
        Json.put(acct, "_rewardPoints", 0);
        move(store, acct, amount, points + " reward points added to wallet", "Incoming");
        return Apex.ok("USD " + amount + " was added to your wallet.", "newAccount", Json.pub(acct));
    }

    private JsonObject credit(Req req) {
        JsonObject acct = store.account(req.param("AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        double amount = Json.num(req.parameters(), "Amount", Double.NaN);
        if (Double.isNaN(amount) || amount <= 0) return Apex.fail(400, "Amount must be a positive number.");
        move(store, acct, amount, "Credit returned to wallet", "Incoming");
        return Apex.ok("Wallet balance updated.", "Balance", Json.num(acct, "Balance__c", 0));
    }

    private JsonObject setBalance(Req req) {
        JsonObject acct = store.account(req.param("AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        double amount = Json.num(req.parameters(), "Amount", Double.NaN);
        if (Double.isNaN(amount) || amount < 0) return Apex.fail(400, "Amount must be a number of at least 0.");
        double delta = amount - Json.num(acct, "Balance__c", 0);
        if (delta != 0) move(store, acct, delta, "Wallet used for payment", delta > 0 ? "Incoming" : "Outgoing");
        return Apex.ok("Wallet balance updated.", "Balance", Json.num(acct, "Balance__c", 0));
    }
}
