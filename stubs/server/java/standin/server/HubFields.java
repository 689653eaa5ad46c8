// Stand-in for the app's servers (written from the app's callers): the JSON names of a warehouse
// hub record as the app's HubList class reads them.
package standin.server;

import com.google.gson.JsonObject;

final class HubFields {

    /** Whether the hub takes and ships parcels now. */
    static final String AVAILABLE = "Is_Available__c";

    private HubFields() {
    }

    static boolean available(JsonObject hub) {
        return hub != null && Json.bool(hub, AVAILABLE);
    }
}
