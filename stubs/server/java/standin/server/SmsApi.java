// Stand-in for the app's servers (written from the app's callers): the SMS gateway at
// rest.nexmo.com/sms/json, which takes the text the app sends and records it instead of texting.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SmsApi {

    private final Store store;

    SmsApi(Store store) {
        this.store = store;
    }

    Reply handle(Req req) {
        if (!req.path.equals("/sms/json")) return Reply.json(404, Json.obj("error", "Not found: " + req.path));
        if (!req.method.equals("POST")) return Reply.json(405, Json.obj("error", "Use POST."));
        JsonElement j = req.json();
        JsonObject body = j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        String to = Json.str(body, "to", req.param("to"));
        String text = Json.str(body, "text", req.param("text"));
        String key = Json.str(body, "api_key", req.param("api_key"));
        String from = Json.str(body, "from", req.param("from"));
        if (Json.isBlank(key)) return Reply.json(401, Json.obj("to", to, "status", "rejected", "error", "api_key is missing"));
        String digits = to == null ? "" : to.replaceAll("[^0-9]", "");
        if (digits.length() < 7 || !digits.equals(to)) {
            return Reply.json(Json.obj("to", to, "status", "rejected", "error", "The number must be 7 or more digits, without '+' or spaces."));
        }
        if (Json.isBlank(text)) return Reply.json(Json.obj("to", to, "status", "rejected", "error", "The text is empty."));
        store.sms(to, text);
        // The reply is one flat object with status "sent", unlike the Nexmo API, which returns
        // message-count and a messages list whose status "0" means accepted.
        return Reply.json(Json.obj("to", to, "from", from, "status", "sent", "messageId", store.newId("SMS"),
                "parts", (text.length() + 159) / 160));
    }
}
