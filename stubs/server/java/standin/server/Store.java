// Stand-in for the app's servers (written from the app's callers): the service's data, held in
// memory and seeded from stubs/server/seed.json (accounts, addresses, settings, hubs, packages,
// orders, notifications, Buy4me requests, wallet, subscriptions, coupons and reference lists), plus
// what the service sent out (mails, SMS texts) for tests to read.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    private static final Pattern TEMPLATE = Pattern.compile("^\\{\\{(date|datetime|isoz|png):([^}]*)\\}\\}$");
    private static final String ID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final File seedFile;
    private final SecureRandom random = new SecureRandom();

    private JsonObject config;
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private final List<String> sms = Collections.synchronizedList(new ArrayList<>());
    private final List<String> mails = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> payments = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> codes = new HashMap<>();

    private Store(File seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    static Store load() {
        return new Store(findSeed());
    }

    private static File findSeed() {
        String prop = System.getProperty("standin.seed");
        if (prop != null) return new File(prop);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/server/seed.json");
    }

    synchronized void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed data " + seedFile + ": " + e, e);
        }
        seed = (JsonObject) resolve(seed);
        collections.clear();
        counters.clear();
        files.clear();
        codes.clear();
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> en : seed.entrySet()) {
            if (!en.getValue().isJsonArray()) continue;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : en.getValue().getAsJsonArray()) if (e.isJsonObject()) items.add(e.getAsJsonObject());
            collections.put(en.getKey(), items);
        }
        for (JsonObject a : c("accounts")) {
            String code = Json.str(a, "_verificationCode");
            if (code != null) codes.put(Json.str(a, "Account_User_Name__c", "").toLowerCase(Locale.ROOT), code);
        }
    }

    /** Replaces "{{date:+N}}" (days), "{{datetime:+N}}" / "{{isoz:+N}}" (hours) and "{{png:#rrggbb}}". */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), resolve(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TEMPLATE.matcher(e.getAsString());
            if (m.matches()) {
                String arg = m.group(2).trim();
                switch (m.group(1)) {
                    case "date":
                        return new JsonPrimitive(date(Integer.parseInt(arg.replace("+", ""))));
                    case "datetime":
                        return new JsonPrimitive(dateTime(Integer.parseInt(arg.replace("+", ""))));
                    case "isoz":
                        return new JsonPrimitive(isoZ(Integer.parseInt(arg.replace("+", ""))));
                    default:
                        return new JsonPrimitive(Png.base64(arg));
                }
            }
        }
        return e;
    }

    // ---- collections ---------------------------------------------------------------------------

    /** A stored collection (live list; callers hold the store lock). */
    List<JsonObject> c(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject byId(String coll, String id) {
        if (id == null) return null;
        for (JsonObject o : c(coll)) if (id.equals(Json.str(o, "Id"))) return o;
        return null;
    }

    JsonObject find(String coll, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : c(coll)) if (value.equalsIgnoreCase(Json.str(o, field, ""))) return o;
        return null;
    }

    List<JsonObject> where(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) return out;
        for (JsonObject o : c(coll)) if (value.equalsIgnoreCase(Json.str(o, field, ""))) out.add(o);
        return out;
    }

    /** An account by account number, record Id or user name / email (case-insensitive). */
    JsonObject account(String key) {
        if (Json.isBlank(key)) return null;
        String k = key.trim();
        for (JsonObject a : c("accounts")) {
            if (k.equals(Json.str(a, "Account_Number__c")) || k.equals(Json.str(a, "Id"))
                    || k.equalsIgnoreCase(Json.str(a, "Account_User_Name__c", ""))
                    || k.equalsIgnoreCase(Json.str(a, "PersonEmail", ""))) {
                return a;
            }
        }
        return null;
    }

    synchronized String recordJson(String id) {
        for (List<JsonObject> items : collections.values()) {
            for (JsonObject o : items) if (id.equals(Json.str(o, "Id"))) return o.toString();
        }
        return null;
    }

    synchronized boolean setField(String id, String field, Object value) {
        for (List<JsonObject> items : collections.values()) {
            for (JsonObject o : items) {
                if (id.equals(Json.str(o, "Id"))) {
                    Json.put(o, field, value);
                    return true;
                }
            }
        }
        return false;
    }

    JsonObject config() {
        return config;
    }

    double cfg(String key, double def) {
        return Json.num(config, key, def);
    }

    String cfgStr(String key, String def) {
        return Json.str(config, key, def);
    }

    // ---- ids and numbers -----------------------------------------------------------------------

    /** A new 18-character record id starting with the given 3-character prefix. */
    String newId(String prefix) {
        // The characters after the prefix are random, so unlike a Salesforce 18-character id,
        // whose last three characters encode the letter case of the first fifteen, these ids end
        // in no such suffix.
        StringBuilder sb = new StringBuilder(prefix);
        while (sb.length() < 18) sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    /** The next number of a named sequence, starting above the config's "<name>Start" (or 1000). */
    int next(String name) {
        int n = counters.getOrDefault(name, (int) cfg(name + "Start", 1000)) + 1;
        counters.put(name, n);
        return n;
    }

    String digits(int length) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < length) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- tokens, codes, outgoing messages ---------------------------------------------------------

    synchronized String issueToken() {
        String t = "00D" + newId("5Ab").substring(3) + "!" + newId("AQ0") + newId("tok");
        tokens.add(t);
        return t;
    }

    synchronized boolean validToken(String bearer) {
        if (bearer == null) return false;
        String t = bearer.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        // An issued token stays valid for the life of this store, since reset does not clear the
        // list, unlike a Salesforce session token, which expires after its session timeout.
        return tokens.contains(t);
    }

    synchronized void setCode(String userName, String code) {
        codes.put(userName.toLowerCase(Locale.ROOT), code);
    }

    synchronized String lastVerificationCode(String userName) {
        return userName == null ? null : codes.get(userName.toLowerCase(Locale.ROOT));
    }

    synchronized String passwordOf(String userName) {
        JsonObject a = account(userName);
        return a == null ? null : Json.str(a, "_password");
    }

    void sms(String to, String text) {
        sms.add(to + ": " + text);
    }

    List<String> sentSms() {
        synchronized (sms) {
            return new ArrayList<>(sms);
        }
    }

    void mail(String to, String template, String subject, String body) {
        mails.add(to + " | " + template + " | " + subject + " | " + body);
    }

    List<String> sentMails() {
        synchronized (mails) {
            return new ArrayList<>(mails);
        }
    }

    void log(String line) {
        requests.add(line);
    }

    List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    List<String> paymentAttempts() {
        synchronized (payments) {
            return new ArrayList<>(payments);
        }
    }

    void payment(String line) {
        payments.add(line);
    }

    /** Whether a payment transaction with this id was completed (none is: payment pages answer unpaid). */
    synchronized boolean paidTransaction(String id) {
        if (Json.isBlank(id)) return false;
        JsonObject t = byId("transactions", id);
        return t != null && "Paid".equalsIgnoreCase(Json.str(t, "Status"));
    }

    synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- dates -----------------------------------------------------------------------------------

    static String date(int plusDays) {
        return fmt("yyyy-MM-dd", System.currentTimeMillis() + plusDays * 86_400_000L, false);
    }

    /** Salesforce date-time, e.g. 2024-05-01T10:00:00.000+0000, hours from now. */
    static String dateTime(int plusHours) {
        return fmt("yyyy-MM-dd'T'HH:mm:ss.SSSZ", System.currentTimeMillis() + plusHours * 3_600_000L, true);
    }

    /** Carrier tracking time, e.g. 2024-05-01T10:00:00Z, hours from now. */
    static String isoZ(int plusHours) {
        return fmt("yyyy-MM-dd'T'HH:mm:ss'Z'", System.currentTimeMillis() + plusHours * 3_600_000L, true);
    }

    private static String fmt(String pattern, long millis, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        if (utc) f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static Date parseDate(String s) {
        if (s == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
        } catch (Exception e) {
            return null;
        }
    }
}
