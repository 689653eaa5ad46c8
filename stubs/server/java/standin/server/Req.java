// Stand-in for the app's servers (written from the app's callers): one request as the handlers
// see it - host, path, query and form values, JSON or multipart body.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Req {

    final String method;
    final String host;
    /** Path as sent (still encoded), for logging. */
    final String rawPath;
    /** Decoded path with repeated slashes folded into one ("//services" becomes "/services"). */
    final String path;
    final String rawQuery;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;
    private JsonElement json;
    private boolean jsonParsed;

    private Req(String method, String host, String rawPath, String rawQuery, byte[] body) {
        this.method = method;
        this.host = host;
        this.rawPath = rawPath;
        this.path = decode(rawPath == null ? "/" : rawPath, false).replaceAll("/{2,}", "/");
        this.rawQuery = rawQuery;
        this.body = body;
    }

    static Req read(HttpExchange ex) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = ex.getLocalAddress().getHostString();
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) host = host.substring(0, colon);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), host,
                ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(), body);
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        parsePairs(r.rawQuery, r.query);
        String type = r.header("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Multipart.parse(type, body, r.form, r.files);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parsePairs(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, true), decode(v, true));
        }
    }

    /** Percent-decoding; in form and query values a plus stands for a space. */
    static String decode(String s, boolean plusIsSpace) {
        try {
            String t = plusIsSpace ? s : s.replace("+", "%2B");
            return URLDecoder.decode(t.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON, or null when it is empty or not JSON. */
    JsonElement json() {
        if (!jsonParsed) {
            jsonParsed = true;
            try {
                String text = bodyText().trim();
                if (!text.isEmpty()) json = JsonParser.parseString(text);
            } catch (Exception e) {
                json = null;
            }
        }
        return json;
    }

    /**
     * The "parameters" object of a {"parameters":{...}} body; for {"parameters":[{...}]} its first
     * element; a body without the wrapper is taken whole; never null.
     */
    JsonObject parameters() {
        JsonElement j = json();
        if (j != null && j.isJsonObject()) {
            JsonElement p = j.getAsJsonObject().get("parameters");
            if (p != null && p.isJsonObject()) return p.getAsJsonObject();
            if (p != null && p.isJsonArray() && p.getAsJsonArray().size() > 0
                    && p.getAsJsonArray().get(0).isJsonObject()) {
                return p.getAsJsonArray().get(0).getAsJsonObject();
            }
            if (p == null) return j.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** Every object under "parameters" when it is an array (or the one object), never null. */
    JsonArray parametersList() {
        JsonElement j = json();
        JsonArray out = new JsonArray();
        if (j != null && j.isJsonObject()) {
            JsonElement p = j.getAsJsonObject().get("parameters");
            if (p != null && p.isJsonArray()) return p.getAsJsonArray();
            if (p != null && p.isJsonObject()) out.add(p);
        } else if (j != null && j.isJsonArray()) {
            return j.getAsJsonArray();
        }
        return out;
    }

    /**
     * A value by name from the query, the form, then the JSON parameters; null when absent. A
     * query value written with literal quotes ({@code Platform="Android"}) loses them.
     */
    String param(String name) {
        String v = query.get(name);
        if (v == null) v = form.get(name);
        if (v == null) {
            JsonObject p = parameters();
            if (p.has(name) && !p.get(name).isJsonNull()) {
                JsonElement e = p.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        if (v != null && v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    /** The first present value among several names. */
    String param(String... names) {
        for (String n : names) {
            String v = param(n);
            if (v != null) return v;
        }
        return null;
    }

    @Override
    public String toString() {
        return method + " " + host + rawPath + (rawQuery == null ? "" : "?" + rawQuery);
    }
}
