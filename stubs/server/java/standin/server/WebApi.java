// Stand-in for the app's servers (written from the app's callers): the parcel-forwarder web
// service, reached under several host names - token, mails, profile picture upload, tracking,
// payment pages and payment status (always unpaid), support cases, and the web pages the app shows.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class WebApi {

    private final Store store;

    WebApi(Store store) {
        this.store = store;
    }

    Reply handle(Req req) {
        String path = req.path;
        String lower = path.toLowerCase(Locale.ROOT);
        synchronized (store) {
            switch (lower) {
                case "/sf/generatetoken":
                    return Reply.json(Json.obj("Result", store.issueToken(), "statusCode", 200, "status", true));
                case "/sf/sendemailbytype":
                    return sendEmail(req);
                case "/sf/uploadprofilepicture":
                    return uploadPicture(req);
                case "/sf/gettracking":
                    return tracking(req);
                case "/sf/setexpresscheckout":
                    return expressCheckout(req);
                case "/sf/paymentstatus":
                    return paymentStatus(req);
                case "/sf/capturepayment":
                case "/sf/createshipment":
                    store.payment(req.method + " " + req.host + path + " " + req.form + req.query);
                    return Reply.json(Apex.fail(402, "Payment not completed."));
                case "/home/sendrequestrateemailmobile":
                    return createCase(req);
                case "/howitworks":
                    return Reply.html(200, page("How it works", store.cfgStr("howItWorksHtml", "<p>How it works.</p>")));
                case "/shoppingaffiliates":
                    return affiliates();
                case "/":
                    return Reply.html(200, page("Welcome", "<p>Shop abroad, ship home.</p>"));
                default:
                    break;
            }
            if (lower.startsWith("/setculture/")) {
                String lang = path.substring("/setculture/".length());
                return Reply.html(200, page("Language", "<p>Language set to " + esc(lang) + ".</p>"));
            }
            if (lower.startsWith("/images/carriers/")) {
                String name = path.substring("/images/carriers/".length());
                return Reply.bytes("image/png", Png.solid(String.format("#%06x", name.hashCode() & 0x7f7f7f), 75, 75));
            }
            if (lower.startsWith("/images/profile/")) {
                byte[] data = store.file(path.substring("/images/profile/".length()));
                return data == null ? Reply.html(404, page("Not found", "<p>No such picture.</p>")) : Reply.bytes("image/jpeg", data);
            }
            if (lower.equals("/membership/updatecreditcardinfomobile")) return cardPage(req);
            if (lower.startsWith("/payment/") || lower.startsWith("/wallet/") || lower.startsWith("/buy4me/")
                    || lower.startsWith("/membership/")) {
                return paymentPage(req);
            }
            return Reply.html(404, page("Not found", "<p>The page " + esc(path) + " does not exist.</p>"));
        }
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain page with the header, banners and footer the app strips out before showing it. */
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + "<div class=\"top-black\">Parcel forwarding</div><header><nav>Home</nav></header>"
                + "<main><h1>" + esc(title) + "</h1>" + body + "</main>"
                + "<div class=\"newsletter\">Newsletter</div><footer>Contact us</footer>"
                + "<div class=\"copyright\">&copy;</div><div class=\"chat-btn\">Chat</div></body></html>";
    }

    private Reply sendEmail(Req req) {
        JsonElement j = req.json();
        JsonObject p = j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        String to = Json.str(p, "To");
        if (Json.isBlank(to) || !to.contains("@")) return Reply.json(400, Apex.fail(400, "A recipient (To) is required."));
        String template = Json.str(p, "TemplateType", "");
        String subject;
        switch (template) {
            case "0": subject = "Welcome"; break;
            case "1": subject = "Your account credentials"; break;
            case "2": subject = "Your password was changed"; break;
            case "3": subject = "Payment received"; break;
            default: subject = "Message from " + Json.str(p, "SiteType", "us"); break;
        }
        StringBuilder body = new StringBuilder("Hello " + Json.str(p, "User", "") + ".");
        for (Map.Entry<String, JsonElement> en : p.entrySet()) {
            if (!en.getKey().equals("To") && !en.getKey().equals("Password")) body.append(' ').append(en.getKey()).append('=').append(en.getValue());
        }
        store.mail(to, template, subject, body.toString());
        return Reply.json(Json.obj("statusCode", 200, "status", true, "Result", "Email sent to " + to));
    }

    private Reply uploadPicture(Req req) {
        byte[] data = req.files.get("ProfileImage");
        if (data == null && !req.files.isEmpty()) data = req.files.values().iterator().next();
        if (data == null || data.length == 0) return Reply.json(400, Apex.fail(400, "No picture was sent."));
        String name = store.newId("img") + ".jpg";
        store.putFile(name, data);
        return Reply.json(Json.obj("statusCode", 200, "status", true,
                "Result", "https://" + req.host + "/images/profile/" + name));
    }

    private Reply tracking(Req req) {
        String number = req.param("TrackingNumber");
        String carrier = req.param("Carrier");
        if (Json.isBlank(number)) return Reply.json(Apex.fail(400, "TrackingNumber is required."));
        JsonObject order = TrackApi.byTrackingNumber(store, number);
        if (order == null) return Reply.json(Apex.fail(404, "No tracking record found for " + number + "."));
        return Reply.json(Apex.ok("", "Result", TrackApi.trackingResult(store, carrier, number)));
    }

    /** Starts a PayPal checkout: a new unpaid transaction and the page to pay it on. */
    private Reply expressCheckout(Req req) {
        String token = "EC-" + store.digits(12);
        JsonObject t = Json.obj("Id", token, "Status", "Unpaid", "Kind", "ExpressCheckout",
                "Packages", req.param("packagenames"), "Currency", req.param("currencycode"), "Created", Store.dateTime(0));
        store.c("transactions").add(t);
        return Reply.json(Apex.ok("", "Result", Json.obj("RedirectURL",
                "https://" + req.host + "/Payment/PaypalMobilePayment?token=" + token, "Token", token)));
    }

    private Reply paymentStatus(Req req) {
        String token = req.param("token");
        store.payment("status " + token);
        JsonObject t = store.byId("transactions", token);
        if (t == null) return Reply.json(Apex.fail(404, "Unknown payment token."));
        if (!"Paid".equalsIgnoreCase(Json.str(t, "Status"))) return Reply.json(Apex.fail(402, "Payment not completed."));
        return Reply.json(Apex.ok("", "Result", Json.obj("TransactionId", Json.str(t, "Id"))));
    }

    /** Every payment page (shipment, wallet, Buy4me, membership; card, PayPal or bank) answers unpaid. */
    private Reply paymentPage(Req req) {
        String section = req.path.substring(1, req.path.indexOf('/', 1) > 0 ? req.path.indexOf('/', 1) : req.path.length());
        String what = section.equalsIgnoreCase("Payment") ? "Shipment" : section.equalsIgnoreCase("Wallet") ? "Wallet top-up" : section;
        String token = req.param("token");
        if (Json.isBlank(token)) {
            token = "PG-" + store.digits(12);
            store.c("transactions").add(Json.obj("Id", token, "Status", "Unpaid", "Kind", req.path,
                    "Amount", req.param("Price", "TotalPayableAmount", "amount"), "AccountNumber", req.param("AccountNumber"),
                    "Created", Store.dateTime(0)));
        }
        store.payment(req.method + " " + req.host + req.path + (req.rawQuery == null ? "" : "?" + req.rawQuery));
        String amount = req.param("Price", "TotalPayableAmount", "PayableAmount", "amount");
        String body = "<p id=\"payment-status\">Payment not completed.</p>"
                + "<p>" + esc(what) + " payment" + (Json.isBlank(amount) ? "" : " of USD " + esc(amount)) + " was not taken.</p>"
                + "<p>Reference " + esc(token) + "</p>";
        return Reply.html(200, page("Payment not completed", body));
    }

    private Reply cardPage(Req req) {
        JsonObject acct = store.account(req.param("AccountNumber"));
        if (acct == null) return Reply.html(404, page("Card details", "<p>Account not found.</p>"));
        store.payment(req.method + " " + req.host + req.path + "?" + req.rawQuery);
        return Reply.html(200, page("Card details", "<p id=\"payment-status\">Card details not saved.</p><p>Box "
                + esc(Json.str(acct, "Account_Number__c")) + "</p>"));
    }

    private Reply createCase(Req req) {
        String email = req.param("email");
        String name = req.param("Name");
        if (Json.isBlank(email) && Json.isBlank(name)) return Reply.json(400, Json.obj("Result", "Failed", "Data", "Name or email is required."));
        String number = "CASE-" + store.next("caseNumber");
        store.c("cases").add(Json.obj("Id", number, "Name", name, "Email", email, "Phone", req.param("phonenumber"),
                "From", req.param("Fromaddress"), "To", req.param("Toaddress"), "Weight", req.param("Weight"),
                "WeightType", req.param("Weighttype"), "Created", Store.dateTime(0)));
        store.mail(Json.isBlank(email) ? "support" : email, "case", "We received your rate request " + number,
                "From " + req.param("Fromaddress") + " to " + req.param("Toaddress") + ", weight " + req.param("Weight") + " " + req.param("Weighttype"));
        return Reply.json(Json.obj("Result", "Success", "Data", number));
    }

    private Reply affiliates() {
        StringBuilder sb = new StringBuilder("<ul>");
        for (JsonObject a : store.c("affiliates")) {
            sb.append("<li><a href=\"").append(esc(Json.str(a, "url"))).append("\">").append(esc(Json.str(a, "name")))
                    .append("</a> - ").append(esc(Json.str(a, "country"))).append("</li>");
        }
        return Reply.html(200, page("Shopping affiliates", sb.append("</ul>").toString()));
    }
}
