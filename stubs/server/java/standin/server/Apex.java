// Stand-in for the app's servers (written from the app's callers): the Salesforce instance -
// Apex REST endpoints by name under /services/apexrest/ (URL_BASE) and the account record under the
// instance root (URL_BASE_Service + the account's attributes.url).
package standin.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Apex {

    /** One Apex endpoint: the whole JSON answer for a request. */
    interface Endpoint {
        JsonObject call(Req req);
    }

    static final String REST = "/services/apexrest/";

    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final AccountApi accounts;

    Apex(Store store) {
        this.store = store;
        accounts = new AccountApi(store);
        accounts.register(routes);
        new AddressApi(store).register(routes);
        new SettingsApi(store).register(routes);
        new ReferenceApi(store).register(routes);
        new PackagesApi(store).register(routes);
        new RatesApi(store).register(routes);
        new TrackApi(store).register(routes);
        new NotificationsApi(store).register(routes);
        new Buy4meApi(store).register(routes);
        new WalletApi(store).register(routes);
        new SubscriptionApi(store).register(routes);
    }

    Reply handle(Req req) {
        boolean needToken = !"false".equalsIgnoreCase(System.getProperty("standin.requireToken", "true"));
        if (needToken && !store.validToken(req.header("Authorization"))) {
            return Reply.json(401, fail(401, "Session expired or invalid"));
        }
        synchronized (store) {
            if (req.path.startsWith(REST)) {
                String name = req.path.substring(REST.length());
                while (name.endsWith("/")) name = name.substring(0, name.length() - 1);
                Endpoint e = routes.get(name);
                if (e == null) return Reply.json(404, fail(404, "No such service: " + name));
                return Reply.json(e.call(req));
            }
            if (req.path.contains("/sobjects/Account/")) {
                JsonObject record = accounts.record(req.path.substring(req.path.lastIndexOf('/') + 1));
                if (record == null) return Reply.json(404, fail(404, "The requested resource does not exist"));
                return Reply.json(record);
            }
            return Reply.json(404, fail(404, "Not found: " + req.path));
        }
    }

    // ---- answer shapes shared by the endpoints -------------------------------------------------

    /** {"statusCode":200,"status":true,"message":msg} plus the given fields. */
    static JsonObject ok(String message, Object... kv) {
        JsonObject o = Json.obj("statusCode", 200, "status", true, "message", message);
        for (int i = 0; i + 1 < kv.length; i += 2) Json.put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    /** A failure the app reads from the body: statusCode outside 200..300, status false. */
    static JsonObject fail(int code, String message) {
        return Json.obj("statusCode", code, "status", false, "message", message);
    }
}
