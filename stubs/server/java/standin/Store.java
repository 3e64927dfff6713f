// Stand-in for the clinic backend's database (not served here): the data file loaded as JSON
// objects, changed in place by every write, plus the room, presence and call rules that the SOAP,
// REST, hub and control handlers share. Callers hold the Store's lock (synchronized (store)).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Store {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    /** Call-log rows carry their start time day first (CallLogRecyclerViewAdapter). */
    static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("d/M/yyyy h:m:s a", Locale.US);
    /** "{day:N hh:mm AM}", "{date:N}" and "{epoch:N hh:mm AM}" in the data file: N days from today. */
    private static final Pattern RELATIVE = Pattern.compile("\\{(day|date|epoch):(-?\\d+)(?: (\\d{1,2}):(\\d{2}) ([AP]M))?}");
    private static final Pattern DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*([AaPp][Mm])?");
    private static final String[] LISTS = {"orgs", "providers", "patients", "appointments", "vitals_history", "iot",
            "documents", "reviews", "call_logs", "messages", "schedule", "patient_images", "sent_messages",
            "charges", "billing_pdfs", "notifications", "video_links", "appointment_updates"};
    private static final String[] MAPS = {"vitals", "notes", "soap_notes", "rooms"};

    final Path file;
    int port;
    /** Receives hub messages ({"method", "args"}) for every connected client. */
    Consumer<JsonObject> hub = m -> { };
    JsonObject root;

    Store(Path file) throws IOException {
        this.file = file;
        reload();
    }

    void reload() throws IOException {
        JsonObject data = resolve(JsonParser.parseString(
                new String(Files.readAllBytes(file), StandardCharsets.UTF_8))).getAsJsonObject();
        for (String k : LISTS) if (!data.has(k)) data.add(k, new JsonArray());
        for (String k : MAPS) if (!data.has(k)) data.add(k, new JsonObject());
        root = data;
    }

    /** Turns the data file's relative dates into dates around today. */
    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (String k : e.getAsJsonObject().keySet()) e.getAsJsonObject().add(k, resolve(e.getAsJsonObject().get(k)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
                LocalTime time = m.group(3) == null ? LocalTime.MIDNIGHT
                        : LocalTime.of(Integer.parseInt(m.group(3)) % 12 + ("PM".equals(m.group(5)) ? 12 : 0), Integer.parseInt(m.group(4)));
                LocalDateTime at = day.atTime(time);
                if (m.group(1).equals("date")) return new JsonPrimitive(DAY.format(at));
                if (m.group(1).equals("epoch")) return new JsonPrimitive(String.valueOf(at.atZone(ZoneId.systemDefault()).toEpochSecond()));
                return new JsonPrimitive(STAMP.format(at));
            }
        }
        return e;
    }

    // ---- plain accessors ----

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static boolean same(String a, String b) {
        return a != null && b != null && !a.isEmpty() && a.equalsIgnoreCase(b);
    }

    static String now() {
        return STAMP.format(LocalDateTime.now());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double number(String v, double fallback) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The date part of any M/d/yyyy text, or null. */
    static LocalDate day(String text) {
        Matcher m = text == null ? null : DATE.matcher(text);
        return m != null && m.find() ? LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
    }

    /** The time of day of text such as "09:30:00 AM", "9:30 PM" or "14:05", or null. */
    static LocalTime time(String text) {
        Matcher m = text == null ? null : TIME.matcher(text);
        if (m == null || !m.find()) return null;
        int h = Integer.parseInt(m.group(1));
        if (m.group(3) != null) h = h % 12 + (m.group(3).equalsIgnoreCase("PM") ? 12 : 0);
        return h < 24 ? LocalTime.of(h, Integer.parseInt(m.group(2))) : null;
    }

    static LocalDateTime stamp(String text) {
        LocalDate d = day(text);
        if (d == null) return null;
        LocalTime t = time(text.substring(text.indexOf(' ') < 0 ? text.length() : text.indexOf(' ')));
        return d.atTime(t == null ? LocalTime.MIDNIGHT : t);
    }

    JsonArray list(String name) {
        return root.getAsJsonArray(name);
    }

    JsonObject map(String name) {
        return root.getAsJsonObject(name);
    }

    List<JsonObject> all(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = all(name, test);
        return found.isEmpty() ? null : found.get(0);
    }

    String nextId(String name, String key, int start) {
        long max = start - 1;
        for (JsonElement e : list(name)) max = Math.max(max, (long) number(s(e.getAsJsonObject(), key), 0));
        return String.valueOf(max + 1);
    }

    int counter(String key, int start) {
        int next = root.has(key) ? root.get(key).getAsInt() : start;
        root.addProperty(key, next + 1);
        return next;
    }

    // ---- look-ups ----

    JsonObject org(String code) {
        return first("orgs", o -> same(s(o, "org_code"), code));
    }

    /** The host the app must use for an org: the data file's host, with this server's port added. */
    String host(JsonObject org) {
        String h = s(org, "host");
        return h.contains(":") ? h : h + ":" + port;
    }

    /** A provider by code, within the org when one is given. */
    JsonObject provider(String org, String code) {
        return first("providers", p -> same(s(p, "provider_code"), code) && (org == null || org.isEmpty() || same(s(p, "org_code"), org)));
    }

    /** A patient or family member by user id, e-mail or account. */
    JsonObject patient(String key) {
        JsonObject p = first("patients", o -> same(s(o, "user_id"), key) || same(s(o, "email"), key));
        return p != null ? p : first("patients", o -> same(s(o, "account"), key));
    }

    JsonObject appt(String id) {
        return first("appointments", a -> same(s(a, "appt_id"), id));
    }

    static String name(JsonObject person) {
        return (s(person, "first_name") + " " + s(person, "last_name")).trim();
    }

    // ---- presence and rooms ----

    void setPatientPresence(JsonObject p, String status) {
        p.addProperty("online_status", status);
        JsonObject m = new JsonObject();
        m.addProperty("method", "on_patient_online_status_changed");
        JsonArray args = new JsonArray();
        args.add(s(p, "account"));
        // The app knows a patient's user id as the e-mail (PatientInfo.email is what it calls
        // getPatientOnlineStatus_V2 and MakeCall2Patient_v2 with), so the hub sends that.
        args.add(s(p, "email"));
        args.add(status);
        m.add("args", args);
        hub.accept(m);
    }

    JsonObject room(String number) {
        return number == null || number.isEmpty() || !map("rooms").has(number) ? null : map("rooms").getAsJsonObject(number);
    }

    JsonObject newRoom(String orgCode) {
        String number = String.valueOf(counter("next_room", 700001));
        JsonObject r = new JsonObject();
        r.addProperty("room_number", number);
        r.addProperty("org_code", orgCode);
        r.addProperty("appt_id", "");
        r.addProperty("created", now());
        r.add("guests", new JsonArray());
        r.add("rang", new JsonArray());
        map("rooms").add(number, r);
        return r;
    }

    List<JsonObject> guests(JsonObject room, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : room.getAsJsonArray("guests")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("active").getAsBoolean() && (type == null || s(g, "guest_type").equalsIgnoreCase(type))) out.add(g);
        }
        return out;
    }

    /** Adds an active guest and returns its guest id; marks the call connected once both sides are in. */
    int join(JsonObject room, String type, String orgCode, String id) {
        int guestId = counter("next_guest", 5001);
        JsonObject g = new JsonObject();
        g.addProperty("guest_id", guestId);
        g.addProperty("guest_type", type);
        g.addProperty("org_code", orgCode);
        g.addProperty("id", id);
        g.addProperty("active", true);
        g.addProperty("joined", now());
        room.getAsJsonArray("guests").add(g);
        if (!room.has("connected_at") && !guests(room, "Provider").isEmpty() && !guests(room, "Patient").isEmpty()) {
            room.addProperty("connected_at", System.currentTimeMillis());
        }
        if (type.equalsIgnoreCase("Patient")) {
            JsonObject p = patient(id);
            if (p != null) p.addProperty("online_room", s(room, "room_number"));
        }
        return guestId;
    }

    void leave(JsonObject room, JsonObject guest) {
        guest.addProperty("active", false);
        guest.addProperty("left", now());
        JsonObject who = s(guest, "guest_type").equalsIgnoreCase("Patient") ? patient(s(guest, "id")) : provider(s(guest, "org_code"), s(guest, "id"));
        if (who != null && s(who, "online_room").equals(s(room, "room_number"))) who.addProperty("online_room", "");
        // An invited provider played by this server is free again once out of the call.
        if (who != null && guest.has("invited")) who.addProperty("online_status", "1");
        if (guests(room, null).isEmpty() && !room.has("ended_at")) room.addProperty("ended_at", System.currentTimeMillis());
    }

    /** A patient leaves every room they are in; a provider still ringing in that room stops ringing. */
    String patientLeaves(JsonObject p) {
        String left = "";
        for (String number : map("rooms").keySet()) {
            JsonObject room = room(number);
            for (JsonObject g : guests(room, "Patient")) {
                if (!same(s(g, "id"), s(p, "user_id"))) continue;
                leave(room, g);
                left = number;
                for (JsonElement e : list("providers")) {
                    JsonObject prov = e.getAsJsonObject();
                    boolean inRoom = false;
                    for (JsonObject pg : guests(room, "Provider")) inRoom |= same(s(pg, "id"), s(prov, "provider_code"));
                    if (s(prov, "online_room").equals(number) && !inRoom) prov.addProperty("online_room", "");
                }
            }
        }
        p.addProperty("online_room", "");
        return left;
    }

    JsonObject callLog(String providerCode, String apptId, String account, String callType, String room) {
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId("call_logs", "id", 1));
        log.addProperty("provider_code", providerCode);
        log.addProperty("appt_id", apptId);
        log.addProperty("account", account);
        log.addProperty("call_type", callType);
        log.addProperty("appt_date", now());
        log.addProperty("talk_time", "0");
        log.addProperty("amount_paid", "0");
        log.addProperty("appt_type", "video");
        log.addProperty("room", room);
        list("call_logs").add(log);
        return log;
    }

    // ---- reply shapes shared by SOAP and REST ----

    JsonObject apptRow(JsonObject a, int total) {
        JsonObject p = patient(s(a, "account"));
        JsonObject prov = provider(null, s(a, "provider_code"));
        JsonObject o = new JsonObject();
        o.addProperty("appt_id", s(a, "appt_id"));
        o.addProperty("appt_date", s(a, "appt_date"));
        o.addProperty("account", s(a, "account"));
        o.addProperty("patient_name", name(p));
        o.addProperty("appt_status", s(a, "appt_status"));
        o.addProperty("patient_status", p == null ? "0" : s(p, "online_status"));
        o.addProperty("chief_complaint", s(a, "chief_complaint"));
        o.addProperty("reachback_phone_number", s(a, "reachback_phone_number").isEmpty() ? s(p, "phone_number") : s(a, "reachback_phone_number"));
        o.addProperty("start_time", s(a, "start_time"));
        o.addProperty("end_time", s(a, "end_time"));
        o.addProperty("talk_time", s(a, "talk_time"));
        o.addProperty("provider_name", name(prov));
        o.addProperty("appt_type", s(a, "appt_type"));
        o.addProperty("patient_DOB", s(p, "DOB"));
        o.addProperty("amount_paid", s(a, "amount_paid").isEmpty() ? "0" : s(a, "amount_paid"));
        o.addProperty("total_records", String.valueOf(total));
        return o;
    }

    JsonObject callLogRow(JsonObject log, int total) {
        JsonObject a = appt(s(log, "appt_id"));
        JsonObject o = apptRow(a != null ? a : log, total);
        JsonObject p = patient(s(log, "account"));
        o.addProperty("appt_date", s(log, "appt_date"));
        o.addProperty("account", s(log, "account"));
        o.addProperty("patient_name", name(p));
        o.addProperty("patient_status", p == null ? "0" : s(p, "online_status"));
        o.addProperty("patient_DOB", s(p, "DOB"));
        LocalDateTime at = stamp(s(log, "appt_date"));
        o.addProperty("start_time", at == null ? "" : DAY_FIRST.format(at));
        o.addProperty("talk_time", s(log, "talk_time").isEmpty() ? "0" : s(log, "talk_time"));
        o.addProperty("amount_paid", s(log, "amount_paid").isEmpty() ? "0" : s(log, "amount_paid"));
        o.addProperty("appt_type", s(log, "appt_type"));
        o.addProperty("call_type", s(log, "call_type"));
        return o;
    }

    JsonObject patientInfo(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"account", "first_name", "last_name", "mi", "addr1", "addr2", "city", "state", "zip", "email", "phone_number", "DOB"}) {
            o.addProperty(k, s(p, k));
        }
        o.addProperty("relationshipToPatient", s(p, "relationship"));
        o.addProperty("onlineStatus", s(p, "online_status"));
        o.addProperty("sex", s(p, "sex"));
        return o;
    }

    JsonObject searchProvider(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("provider_FirstName", s(p, "first_name"));
        o.addProperty("provider_LastName", s(p, "last_name"));
        o.addProperty("org_code", s(p, "org_code"));
        o.addProperty("provider_code", s(p, "provider_code"));
        o.addProperty("provider_Specility", s(p, "specialties"));
        o.addProperty("onlinestatus", s(p, "online_status"));
        return o;
    }

    /** A small solid PNG (Base64) whose colour follows the seed, for pictures the data file does not hold. */
    static String picture(String seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillRect(12, 40, 40, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
