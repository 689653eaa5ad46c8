// Stand-in for the app's servers (written from the app's callers): JSON names of records whose
// app classes name them (warehouse hubs as HubList reads them, membership plans as SubscriptionBO
// reads them).
package standin.server;

import com.google.gson.JsonObject;

final class Fields {

    /** Hub: whether it takes and ships parcels now. */
    static final String HUB_AVAILABLE = "Is_Available__c";

    /** Membership plan: account type it is for, price in USD, length in days. */
    static final String PLAN_TYPE = "Type__c";
    static final String PLAN_PRICE = "Price__c";
    static final String PLAN_DURATION = "Duration__c";

    private Fields() {
    }

    static boolean hubAvailable(JsonObject hub) {
        return hub != null && Json.bool(hub, HUB_AVAILABLE);
    }
}
