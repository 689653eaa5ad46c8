// Stand-in for the app's servers (written from the app's callers): the Salesforce Apex REST
// service, the parcel-forwarder web service hosts, Shippo and the SMS gateway, all answered by one
// HTTPS server on 127.0.0.1:443 that keeps its state in memory, seeded from stubs/server/seed.json.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server for every host the app names. The Host header tells which host was called:
 * the Salesforce instance gets the Apex endpoints (by endpoint name) and the record URL, Shippo and
 * the SMS gateway get their own handlers, and every other name is one of the parcel-forwarder web
 * service hosts.
 */
public final class StandInServer {

    static final Logger LOG = Logger.getLogger("standin.server");

    public static final String SALESFORCE_HOST = "eu8.salesforce.com";
    public static final String SHIPPO_HOST = "api.goshippo.com";
    public static final String SMS_HOST = "rest.nexmo.com";

    /**
     * Robolectric runs test classes of another graphics mode in a sandbox of their own, whose copy
     * of this class starts its own server: the one listening now, of any class loader, is kept here.
     */
    private static final String LISTENING = "standin.server.listening";

    private static StandInServer running;

    private HttpsServer server;
    private ExecutorService executor;
    private final Store store;
    private final Apex apex;
    private final ShippoApi shippo;
    private final SmsApi sms;
    private final WebApi web;

    private StandInServer(Store store) throws Exception {
        this.store = store;
        this.apex = new Apex(store);
        this.shippo = new ShippoApi(store);
        this.sms = new SmsApi(store);
        this.web = new WebApi(store);
        listen();
    }

    private void listen() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.bind", "127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.getProperties().put(LISTENING, this);
        LOG.info("stand-in server listening on https://127.0.0.1:443");
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized StandInServer start() {
        Object listening = System.getProperties().get(LISTENING);
        if (running != null && listening == running) {
            return running;
        }
        try {
            if (listening != null) {
                // another sandbox's copy: it stops listening and this one takes the port over
                listening.getClass().getMethod("stop").invoke(listening);
            }
            if (running == null) {
                running = new StandInServer(Store.load());
            } else {
                running.listen();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
        return running;
    }

    /** The running server, or null. */
    public static synchronized StandInServer get() {
        return running;
    }

    /** Stops listening; start() in this class loader listens again with the same state. */
    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.getProperties().remove(LISTENING, this);
    }

    /** Drops every change and reloads the seed data. */
    public void reset() {
        store.reset();
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("standin.keystore", "target/stand-in-tls/stand-in.p12");
        char[] pass = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        Req req = null;
        try {
            req = Req.read(ex);
            reply = route(req);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "handler failed for " + (req == null ? ex.getRequestURI() : req), e);
            reply = Reply.json(500, Apex.fail(500, "Internal error: " + e));
        }
        // Logged before the answer goes out, so a client that has the answer finds it in the log.
        if (req != null) store.log(req.method + " " + req.host + req.rawPath + " -> " + reply.status);
        try {
            reply.send(ex);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "could not send the answer to " + ex.getRequestURI(), e);
        } finally {
            ex.close();
        }
    }

    private Reply route(Req req) {
        String host = req.host.toLowerCase(Locale.ROOT);
        if (host.equals(SALESFORCE_HOST) || host.equals("localhost") || host.equals("127.0.0.1")) {
            return apex.handle(req);
        }
        if (host.equals(SHIPPO_HOST)) return shippo.handle(req);
        if (host.equals(SMS_HOST)) return sms.handle(req);
        return web.handle(req);
    }

    // ---- read access for tests -------------------------------------------------------------

    /** The token GenerateToken hands out next time, also accepted on every Apex call. */
    public String issueToken() {
        return store.issueToken();
    }

    /** Every text the SMS gateway was given, oldest first, as "to: text". */
    public List<String> sentSms() {
        return store.sentSms();
    }

    /** Every mail the service sent, oldest first, as "to | template | subject | body". */
    public List<String> sentMails() {
        return store.sentMails();
    }

    /** The verification code last issued to the account with this user name (email), or null. */
    public String lastVerificationCode(String userName) {
        return store.lastVerificationCode(userName);
    }

    /** The stored password of an account, or null (after a reset or change). */
    public String passwordOf(String userName) {
        return store.passwordOf(userName);
    }

    /** Every request seen, oldest first, as "METHOD host/path -> status". */
    public List<String> requests() {
        return store.requests();
    }

    /** Payment pages and status checks, oldest first (each was answered unpaid). */
    public List<String> paymentAttempts() {
        return new ArrayList<>(store.paymentAttempts());
    }

    /** A copy of one stored record as JSON text, found by its Id in any collection, or null. */
    public String record(String id) {
        return store.recordJson(id);
    }

    /** Sets one of the server's settings (the seed's "config"), e.g. appLatestVersion; reset() restores the seed. */
    public void setConfig(String key, Object value) {
        synchronized (store) {
            Json.put(store.config(), key, value);
        }
    }

    /** Sets one field of the stored record with this Id (e.g. an account's SubscriptionExpiryDate__c); false when none has it. */
    public boolean setField(String id, String field, Object value) {
        return store.setField(id, field, value);
    }

    /** Copies of every record of one collection (e.g. "devices") as JSON text, in stored order. */
    public List<String> records(String collection) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Object o : store.c(collection)) out.add(o.toString());
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("stand-in server on https://127.0.0.1:443 (Ctrl-C stops it)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
