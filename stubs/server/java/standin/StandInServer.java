// Stand-in for the app's backend (its SOAP web service, REST API and SignalR presence hub), which
// can't be had here. One HTTPS server on 127.0.0.1, its data in stubs/server/data.json.
// Start: java -cp <class path with Gson> standin.StandInServer, with the system properties
// standin.port (default 18443), standin.keystore (default target/standin.p12: PKCS12, password
// changeit) and standin.data (default stubs/server/data.json).
// Paths: /ws/webservice_cdoc.asmx (SOAP, see Soap), the REST paths below, /signalr/* (the hub that
// the SignalR client stand-in talks to) and /control/* (lets a run or a test act as a patient).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static standin.Store.s;
import static standin.Store.same;

public final class StandInServer {
    private static final Gson GSON = new Gson();
    /** How long a hub poll waits for a message before answering an empty list. */
    private static final long POLL_SECONDS = 20;

    /** A hub client: its query string, the provider it speaks for, and its queued messages. */
    private static final class Connection {
        final Map<String, String> query;
        final LinkedBlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
        volatile String provider = "";
        volatile long seen = System.currentTimeMillis();

        Connection(Map<String, String> query) {
            this.query = query;
        }

        boolean speaksFor(String providerCode) {
            return same(provider, providerCode) || query.values().stream().anyMatch(v -> same(v, providerCode));
        }
    }

    private final Store store;
    private final Soap soap;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    StandInServer(Path data) throws IOException {
        store = new Store(data);
        soap = new Soap(store);
        store.hub = m -> broadcast(m, null);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data.json")));
        server.start(Integer.getInteger("standin.port", 18443), System.getProperty("standin.keystore", "target/standin.p12"));
    }

    void start(int port, String keystore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        store.port = server.getAddress().getPort();
        System.out.println("standin: serving https://localhost:" + store.port + "/ (data " + store.file + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        try {
            byte[] body = read(ex.getRequestBody());
            if (path.equals("/ws/webservice_cdoc.asmx")) {
                try {
                    send(ex, 200, "text/xml; charset=utf-8", soap.handle(body));
                } catch (Soap.Fault f) {
                    send(ex, 500, "text/xml; charset=utf-8", Soap.fault(f.getMessage()));
                }
                return;
            }
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            JsonObject json = type.startsWith("application/json") && body.length > 0
                    ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            Object[] reply;
            String text;
            if (path.startsWith("/signalr/")) {
                reply = hub(path.substring(9), q, json);
                text = reply[1] == null ? "" : GSON.toJson((JsonElement) reply[1]);
            } else {
                synchronized (store) {
                    reply = path.startsWith("/control/") ? control(path.substring(9), q, json) : rest(path, q, json);
                    text = reply[1] == null ? "" : GSON.toJson((JsonElement) reply[1]);
                }
            }
            send(ex, (Integer) reply[0], "application/json; charset=utf-8", text);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(error(String.valueOf(e))));
        }
    }

    // ---- REST ----

    private Object[] rest(String path, Map<String, String> q, JsonObject body) {
        switch (path) {
            case "/auth/token": {
                if (q.getOrDefault("grant_type", "").isEmpty()) return reply(400, error("unsupported_grant_type"));
                JsonObject token = new JsonObject();
                token.addProperty("access_token", Soap.digest(q.get("app_id"), q.get("api_key"), String.valueOf(System.nanoTime())));
                token.addProperty("token_type", "bearer");
                token.addProperty("expires_in", 3600);
                return reply(200, token);
            }
            case "/hub/provider/received_message": {
                if (store.provider(null, q.get("provider_id")) == null) return reply(404, error("Unknown provider"));
                List<JsonObject> rows = store.all("messages", m -> same(s(m, "provider_id"), q.get("provider_id")));
                rows.sort(Comparator.comparing((JsonObject m) -> Store.stamp(s(m, "msg_date")), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
                JsonArray list = new JsonArray();
                for (JsonObject m : rows) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"msg_from", "msg_subject", "msg_body", "msg_date", "patient_id", "provider_id"}) o.addProperty(k, s(m, k));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("received_messages", list);
                return reply(200, o);
            }
            case "/hub/provider/send_message": {
                JsonObject provider = store.provider(null, s(body, "provider_id"));
                JsonObject patient = store.patient(s(body, "patient_id"));
                if (provider == null || patient == null) return reply(400, error("Unknown provider or patient"));
                if (s(body, "msg_body").trim().isEmpty()) return reply(400, error("The message is empty"));
                JsonObject m = body.deepCopy();
                m.addProperty("msg_from", Store.name(provider));
                m.addProperty("msg_date", Store.now());
                store.list("sent_messages").add(m);
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                return reply(200, o);
            }
            case "/hub/provider/providerbasicinfo": {
                JsonObject p = store.provider(q.get("org_code"), q.get("provider_code"));
                if (p == null) return reply(404, error("Unknown provider"));
                JsonObject data = new JsonObject();
                for (String k : new String[]{"addr1", "addr2", "charge_mode", "city", "facility_addr1", "facility_addr2", "facility_city",
                        "facility_name", "facility_state", "facility_zip", "first_name", "incremental_charge", "incremental_min",
                        "initial_charge", "initial_min", "languages", "last_name", "mi_init", "online_room", "online_status", "org_code",
                        "prefix", "profile_img", "provider_code", "provider_desc", "sex", "specialties", "state", "suffix", "zip"}) {
                    data.addProperty(k, s(p, k));
                }
                data.addProperty("is_favorite", false);
                double sum = 0;
                List<JsonObject> reviews = store.all("reviews", r -> same(s(r, "provider_code"), s(p, "provider_code")));
                for (JsonObject r : reviews) sum += Store.number(s(r, "rating_score"), 0);
                data.addProperty("review_score", reviews.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / reviews.size()));
                JsonObject o = new JsonObject();
                o.add("data", data);
                return reply(200, o);
            }
            case "/hub/patient/patientinfo_v1": {
                JsonObject p = store.patient(q.getOrDefault("portal_user_id", q.get("account")));
                if (p == null) return reply(404, error("Patient not found"));
                JsonObject data = new JsonObject();
                for (String k : new String[]{"account", "email", "phone_number", "first_name", "last_name"}) data.addProperty(k, s(p, k));
                data.addProperty("mi_init", s(p, "mi"));
                data.addProperty("date_of_birth", s(p, "DOB"));
                for (String k : new String[]{"addr1", "addr2", "city", "online_status", "sex", "state", "zip"}) data.addProperty(k, s(p, k));
                JsonObject o = new JsonObject();
                o.add("data", data);
                o.addProperty("totalRecords", 1);
                return reply(200, o);
            }
            case "/hub/provider/logout_all_deivces": {
                JsonObject p = store.provider(q.get("org_code"), q.get("provider_code"));
                if (p == null) return reply(404, error("Unknown provider"));
                p.addProperty("online_status", "0");
                logoutAll(s(p, "provider_code"), null);
                return reply(200, null);
            }
            case "/hub/patient/get_org_logo": {
                JsonObject org = store.org(q.get("org_code"));
                if (org == null) return reply(404, error("Unknown organization"));
                JsonObject o = new JsonObject();
                o.addProperty("Org_Fullname", s(org, "name"));
                o.addProperty("Base64_file", Store.picture(s(org, "org_code")));
                return reply(200, o);
            }
            case "/hub/agora/getappid": {
                if (!"appID_Live".equals(q.get("appId_name"))) return reply(404, error("Unknown app id name"));
                JsonObject o = new JsonObject();
                o.addProperty("appID", s(store.root, "agora_app_id"));
                return reply(200, o);
            }
            case "/hub/agora/gettoken": {
                if (s(body, "channel_name").isEmpty()) return reply(400, error("channel_name is required"));
                JsonObject o = new JsonObject();
                o.addProperty("agora_token", "006" + Soap.digest(s(store.root, "agora_app_id"), s(body, "appId_name"),
                        s(body, "channel_name"), s(body, "uid"), String.valueOf(System.currentTimeMillis())));
                return reply(200, o);
            }
            case "/portal/appointment/updateappointment": {
                JsonObject appt = store.appt(q.get("appt_id"));
                if (appt == null || store.provider(q.get("org_code"), q.get("provider_code")) == null) return reply(404, error("Unknown appointment or provider"));
                JsonObject update = new JsonObject();
                for (String k : new String[]{"org_code", "appt_id", "provider_code"}) update.addProperty(k, q.get(k));
                update.addProperty("updated", Store.now());
                store.list("appointment_updates").add(update);
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                return reply(200, o);
            }
            case "/hub/provider/getloggingmode": {
                JsonObject p = store.provider(q.get("org_code"), q.get("provider_code"));
                if (p == null) return reply(404, error("Unknown provider"));
                JsonObject o = new JsonObject();
                o.addProperty("enable_log", p.has("enable_log") && p.get("enable_log").getAsBoolean());
                return reply(200, o);
            }
            case "/hub/payment/charge_appt_by_card": {
                JsonObject appt = store.appt(s(body, "appt_id"));
                if (appt == null) return reply(404, error("Appointment not found"));
                JsonObject patient = store.patient(s(appt, "account"));
                int cents = (int) Store.number(s(body, "amount"), 0);
                if (s(patient, "card_id").isEmpty()) return reply(400, error("No card on file for this patient"));
                if (cents <= 0) return reply(400, error("The amount must be more than zero"));
                JsonObject charge = body.deepCopy();
                charge.addProperty("card_id", s(patient, "card_id"));
                charge.addProperty("charged", Store.now());
                store.list("charges").add(charge);
                String paid = Store.money(Store.number(s(appt, "amount_paid"), 0) + cents / 100.0);
                appt.addProperty("amount_paid", paid);
                for (JsonObject log : store.all("call_logs", l -> s(l, "appt_id").equals(s(appt, "appt_id")))) log.addProperty("amount_paid", paid);
                return reply(200, null);
            }
            case "/hub/payment/get_appt_payment_card": {
                JsonObject appt = store.appt(q.get("appt_id"));
                if (appt == null) return reply(404, error("Appointment not found"));
                JsonObject o = new JsonObject();
                o.addProperty("card_id", s(store.patient(s(appt, "account")), "card_id"));
                return reply(200, o);
            }
            default:
                return reply(404, error("Not found"));
        }
    }

    // ---- hub: POST connect?<query> → {"id"}; GET poll?id= → {"messages":[{"method","args"}]} (waits up to
    // POLL_SECONDS); POST send?id= {"method","args"}; POST disconnect?id=. Unknown id → 404. ----

    private Object[] hub(String action, Map<String, String> q, JsonObject body) {
        // Clients connect through this small JSON long-poll exchange, not through SignalR's own
        // protocol. That protocol has its own negotiate step, transports and hub message format,
        // so a stock SignalR client cannot connect to this hub.
        if (action.equals("connect")) {
            String id = UUID.randomUUID().toString();
            connections.put(id, new Connection(q));
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            return reply(200, o);
        }
        Connection c = connections.get(String.valueOf(q.get("id")));
        if (c == null) return reply(404, error("Unknown connection"));
        c.seen = System.currentTimeMillis();
        switch (action) {
            case "poll": {
                JsonArray messages = new JsonArray();
                try {
                    JsonObject m = c.queue.poll(POLL_SECONDS, TimeUnit.SECONDS);
                    for (; m != null; m = c.queue.poll()) messages.add(m);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                c.seen = System.currentTimeMillis();
                JsonObject o = new JsonObject();
                o.add("messages", messages);
                return reply(200, o);
            }
            case "send": {
                JsonArray args = body.has("args") ? body.getAsJsonArray("args") : new JsonArray();
                if (!"provider_setOnlineStatus".equals(s(body, "method")) || args.size() < 5) return reply(400, error("Unknown hub method or arguments"));
                synchronized (store) {
                    JsonObject p = store.provider(args.get(0).getAsString(), args.get(1).getAsString());
                    String status = args.get(3).getAsString();
                    if (p == null || !status.matches("[012]")) return reply(400, error("Unknown provider or status"));
                    c.provider = s(p, "provider_code");
                    p.addProperty("online_status", status);
                    if (args.get(4).getAsBoolean()) logoutAll(c.provider, c);
                }
                JsonObject o = new JsonObject();
                o.addProperty("ok", true);
                return reply(200, o);
            }
            case "disconnect":
                connections.values().remove(c);
                return reply(200, new JsonObject());
            default:
                return reply(404, error("Not found"));
        }
    }

    private void broadcast(JsonObject message, String provider) {
        long stale = System.currentTimeMillis() - 3 * POLL_SECONDS * 1000;
        connections.values().removeIf(c -> c.seen < stale);
        for (Connection c : connections.values()) if (provider == null || c.speaksFor(provider)) c.queue.add(message);
    }

    /** Tells the provider's other hub clients to log out. */
    private void logoutAll(String providerCode, Connection except) {
        JsonObject m = new JsonObject();
        m.addProperty("method", "on_provider_logout_all");
        JsonArray args = new JsonArray();
        args.add(providerCode);
        m.add("args", args);
        long stale = System.currentTimeMillis() - 3 * POLL_SECONDS * 1000;
        for (Connection c : connections.values()) if (c != except && c.seen >= stale && c.speaksFor(providerCode)) c.queue.add(m);
    }

    // ---- control: a run or a test acts as a patient, resets the data or reads what the server got ----

    private Object[] control(String action, Map<String, String> q, JsonObject body) {
        JsonObject o = new JsonObject();
        switch (action) {
            case "reset":
                try {
                    store.reload();
                } catch (IOException e) {
                    return reply(500, error(String.valueOf(e)));
                }
                o.addProperty("ok", true);
                return reply(200, o);
            case "state":
                return reply(200, q.containsKey("part") ? store.root.get(q.get("part")) : store.root);
            case "patient_presence": {
                JsonObject p = patientIn(body);
                if (p == null || !s(body, "status").matches("[012]")) return reply(400, error("Unknown patient or status"));
                if (s(body, "status").equals("0")) store.patientLeaves(p);
                store.setPatientPresence(p, s(body, "status"));
                o.addProperty("user_id", s(p, "user_id"));
                o.addProperty("account", s(p, "account"));
                o.addProperty("status", s(p, "online_status"));
                return reply(200, o);
            }
            case "patient_calls_provider": {
                JsonObject p = patientIn(body);
                JsonObject provider = store.provider(s(body, "org_code"), s(body, "provider_code"));
                if (p == null || provider == null) return reply(400, error("Unknown patient or provider"));
                store.patientLeaves(p);
                if (s(p, "online_status").equals("0")) store.setPatientPresence(p, "1");
                JsonObject appt = store.all("appointments", x -> same(s(x, "account"), s(p, "account"))
                        && same(s(x, "provider_code"), s(provider, "provider_code")) && LocalDate.now().equals(Store.day(s(x, "appt_date")))
                        && !s(x, "appt_status").matches("Seen|Billed|Seen and Billed|Complete|Cancelled|Latecancelled"))
                        .stream().findFirst().orElse(null);
                if (appt == null) {
                    appt = new JsonObject();
                    appt.addProperty("appt_id", store.nextId("appointments", "appt_id", 1001));
                    appt.addProperty("provider_code", s(provider, "provider_code"));
                    appt.addProperty("account", s(p, "account"));
                    appt.addProperty("appt_date", Store.now());
                    appt.addProperty("appt_type", "video");
                    appt.addProperty("appt_status", "Arrived");
                    store.list("appointments").add(appt);
                }
                JsonObject room = store.newRoom(s(provider, "org_code"));
                room.addProperty("appt_id", s(appt, "appt_id"));
                room.addProperty("caller_id", s(p, "user_id"));
                room.addProperty("receiver_id", s(provider, "provider_code"));
                store.join(room, "Patient", s(provider, "org_code"), s(p, "user_id"));
                provider.addProperty("online_room", s(room, "room_number"));
                store.callLog(s(provider, "provider_code"), s(appt, "appt_id"), s(p, "account"), "Missed", s(room, "room_number"));
                o.addProperty("room", s(room, "room_number"));
                o.addProperty("appt_id", s(appt, "appt_id"));
                o.addProperty("patient_name", Store.name(p));
                return reply(200, o);
            }
            case "patient_hangs_up": {
                JsonObject p = patientIn(body);
                if (p == null) return reply(400, error("Unknown patient"));
                o.addProperty("room", store.patientLeaves(p));
                return reply(200, o);
            }
            default:
                return reply(404, error("Not found"));
        }
    }

    private JsonObject patientIn(JsonObject body) {
        for (String k : new String[]{"user_id", "email", "account"}) if (!s(body, k).isEmpty()) return store.patient(s(body, k));
        return null;
    }

    // ---- plumbing ----

    private static Object[] reply(int code, JsonElement body) {
        return new Object[]{code, body};
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
