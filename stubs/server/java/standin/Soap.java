// Stand-in for the clinic backend's SOAP 1.1 web service (webservice_cdoc.asmx), which can't be had
// here: reads the request envelope, runs the operation against the Store and writes a .NET-style
// reply (Result first, out-parameters as its siblings, lists as repeated item elements).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

import static standin.Store.s;
import static standin.Store.same;

final class Soap {
    static final String NS = "http://cdoconline.com/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /** Mark_appointment_status_v2 codes. */
    private static final String[] STATUS = {"Not Seen", "Arrived", "Seen", "Cancelled"};
    /** get_Patient_Appt_History vital_type → history field (1 pulse, 2 weight, 3 BP high, 4 BP low, 5 temperature, 6 BMI, other height). */
    private static final String[] VITAL = {"height", "pulse", "weight", "bph", "bpl", "temperature", "BMI"};
    /** get_patient_IoT_history_data_V2 record_type → field prefix of the app's model/*Record classes. */
    private static final Map<String, String> IOT = new LinkedHashMap<>();

    static {
        IOT.put("1", "Oximeter_HR");
        IOT.put("2", "Scale_weight");
        IOT.put("3", "BP_BPH");
        IOT.put("4", "BP_BPL");
        IOT.put("5", "Oximeter_BO");
        IOT.put("6", "Glucometer_Glucose");
        IOT.put("8", "Stemoscope_mac");
    }

    static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    private final Store st;
    private Map<String, Object> p;

    Soap(Store store) {
        this.st = store;
    }

    /** Answers one request envelope with a reply envelope; a Fault becomes HTTP 500. */
    String handle(byte[] request) throws Fault {
        Element op;
        Map<String, Object> params = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
            Element body = child(envelope, "Body");
            op = body == null ? null : firstElement(body);
        } catch (Exception e) {
            throw new Fault("Server was unable to read request. " + e.getMessage());
        }
        if (op == null) throw new Fault("The request has no operation.");
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            boolean nil = "true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil"));
            params.put(e.getLocalName(), nil ? null : firstElement(e) != null ? e : e.getTextContent());
        }
        String name = op.getLocalName();
        JsonObject body;
        synchronized (st) {
            p = params;
            body = call(name);
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"" + XSI + "\"><soap:Body><")
                .append(name).append("Response xmlns=\"").append(NS).append("\">");
        for (String k : body.keySet()) write(sb, k, body.get(k));
        return sb.append("</").append(name).append("Response></soap:Body></soap:Envelope>").toString();
    }

    static String fault(String message) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Server</faultcode><faultstring>");
        escape(sb, message);
        return sb.append("</faultstring></soap:Fault></soap:Body></soap:Envelope>").toString();
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element) n;
        return null;
    }

    private static void write(StringBuilder sb, String tag, JsonElement v) {
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) write(sb, tag, e);
        } else if (v.isJsonNull()) {
            sb.append('<').append(tag).append(" xsi:nil=\"true\"/>");
        } else if (v.isJsonPrimitive() ? v.getAsString().isEmpty() : v.getAsJsonObject().size() == 0) {
            sb.append('<').append(tag).append("/>");
        } else {
            sb.append('<').append(tag).append('>');
            if (v.isJsonPrimitive()) escape(sb, v.getAsString());
            else for (String k : v.getAsJsonObject().keySet()) write(sb, k, v.getAsJsonObject().get(k));
            sb.append("</").append(tag).append('>');
        }
    }

    private static void escape(StringBuilder sb, String text) {
        for (char c : text.toCharArray()) {
            if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '&') sb.append("&amp;");
            else sb.append(c);
        }
    }

    // ---- parameters and reply shapes ----

    /** A parameter's text; "" when absent or null. */
    private String a(String name) {
        Object v = p.get(name);
        return v instanceof String ? ((String) v).trim() : "";
    }

    private int num(String name, int fallback) {
        return (int) Store.number(a(name), fallback);
    }

    private static JsonObject result(String op, Object value) {
        JsonObject body = new JsonObject();
        body.add(op + "Result", value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(String.valueOf(value)));
        return body;
    }

    private static JsonObject items(String tag, List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        if (a.size() > 0) o.add(tag, a);
        return o;
    }

    private static JsonObject fields(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static <T> List<T> page(List<T> rows, int from, int count) {
        from = Math.max(0, Math.min(from, rows.size()));
        return rows.subList(from, count < 0 ? rows.size() : Math.min(rows.size(), from + count));
    }

    private JsonObject loggedProvider() {
        return st.provider(a("org_code"), a("provider_code"));
    }

    // ---- the operations ----

    private JsonObject call(String op) throws Fault {
        switch (op) {
            case "HelloWorld":
                return result(op, "Hello World");
            case "retrieveURLfromOrgCode_V2": {
                JsonObject org = st.org(a("org_code"));
                return result(op, org == null ? "" : st.host(org));
            }
            case "verifyProviderLogin_V3": {
                JsonObject prov = st.first("providers", x -> same(s(x, "org_code"), a("org_code"))
                        && (same(s(x, "user_name"), a("user_name")) || same(s(x, "email"), a("user_name")))
                        && !s(x, "password").isEmpty() && s(x, "password").equals(p.get("pwd")));
                if (prov == null) return result(op, "-1");
                JsonObject body = result(op, "1");
                for (String k : new String[]{"first_name", "last_name", "provider_code", "is_support"}) body.addProperty(k, s(prov, k));
                return body;
            }
            case "getProviderWaitingList_v4":
            case "getProviderApptList_V2":
                return result(op, appointments());
            case "getProviderCallLog_v5":
                return result(op, callLogs());
            case "get_Patient_Appt_History":
                return result(op, vitalHistory());
            case "get_patient_CC_vitals_V3":
                return result(op, vitals(apptOrFault()));
            case "save_Intake_Vital_v2":
                return result(op, saveVitals());
            case "get_quick_notes_V3": {
                JsonObject n = notes(apptOrFault());
                return result(op, fields("note_text", s(n, "note_text"), "is_locked", s(n, "is_locked")));
            }
            case "save_quick_notes_v2": {
                JsonObject appt = st.appt(a("appt_id"));
                JsonObject body = result(op, appt == null ? "-1" : "1");
                if (appt == null || s(notes(appt), "is_locked").equals("1")) {
                    body.addProperty("response_code", "-1");
                    body.addProperty("errorMsg", appt == null ? "Unknown appointment" : "The notes are locked");
                } else {
                    notes(appt).addProperty("note_text", a("quick_notes"));
                    body.addProperty("response_code", "1");
                    body.addProperty("errorMsg", "");
                }
                return body;
            }
            case "lock_or_unlock_quick_notes": {
                JsonObject appt = apptOrFault();
                vitalsOf(appt).addProperty("is_locked", a("lock_vital").equals("1") ? "1" : "0");
                notes(appt).addProperty("is_locked", a("lock_note").equals("1") ? "1" : "0");
                return result(op, "1");
            }
            case "get_patient_RxHistory_V3": {
                JsonObject patient = st.patient(s(apptOrFault(), "account"));
                List<JsonObject> rows = new ArrayList<>();
                if (patient != null && patient.has("rx_history")) for (JsonElement e : patient.getAsJsonArray("rx_history")) rows.add(e.getAsJsonObject());
                return result(op, items("patient_RxHistory", rows));
            }
            case "get_user_id_V2": {
                JsonObject patient = st.patient(s(apptOrFault(), "account"));
                if (patient == null) throw new Fault("The appointment has no patient.");
                return fields("first_name", s(patient, "first_name"), "last_name", s(patient, "last_name"), "user_id", s(patient, "email"));
            }
            case "CreateNewAppointment_v2":
                return newAppointment(op);
            case "send_video_link": {
                JsonObject link = fields("account", a("account"), "org_code", a("org_code"), "provider_id", a("provider_id"),
                        "appt_id", a("appt_id"), "email", a("email"), "viaEmail", a("viaEmail"),
                        "phone_number", a("phone_number"), "viaSMS", a("viaSMS"), "sent", Store.now());
                st.list("video_links").add(link);
                return result(op, st.appt(a("appt_id")) == null ? "-1" : "1");
            }
            case "get_patient_IoT_history_data_V2": {
                String field = IOT.get(a("record_type"));
                JsonObject patient = st.patient(a("user_id"));
                List<JsonObject> rows = new ArrayList<>();
                if (field != null && patient != null) {
                    for (JsonObject r : st.all("iot", x -> same(s(x, "user_id"), s(patient, "user_id")) && s(x, "record_type").equals(a("record_type")))) {
                        rows.add(fields(field, s(r, "value"), field + "_timestamp", s(r, "timestamp")));
                    }
                }
                return result(op, items("record", rows));
            }
            case "get_iot_files": {
                JsonObject r = st.first("iot", x -> s(x, "record_type").equals("8") && same(s(x, "value"), a("mac")) && s(x, "timestamp").equals(a("timestamp")));
                if (r == null) throw new Fault("No stethoscope recording for that device and time.");
                return result(op, fields("audio_base64", tone(s(r, "timestamp")), "audio_type", "pcm",
                        "image_base64", Store.picture(a("mac") + a("timestamp")), "image_type", "png"));
            }
            case "setProviderOnlineStatus_V6": {
                JsonObject prov = loggedProvider();
                if (prov == null || !a("online_status").matches("[012]")) return result(op, "-1");
                prov.addProperty("online_status", a("online_status"));
                prov.addProperty("device_id", a("vendor_device_id_string"));
                return result(op, "1");
            }
            case "getProviderOnlineStatus_V3":
            case "Get_Provider_OnlineStatus": {
                JsonObject prov = loggedProvider();
                return result(op, prov == null ? "-1" : s(prov, "online_status"));
            }
            case "getPatientOnlineStatus_V2": {
                JsonObject patient = st.patient(a("user_id"));
                return result(op, patient == null ? "-1" : s(patient, "online_status"));
            }
            case "get_patient_family_member_list": {
                JsonObject patient = st.patient(a("user_id"));
                List<JsonObject> rows = new ArrayList<>();
                if (patient != null) for (JsonObject m : st.all("patients", x -> same(s(x, "family_of"), s(patient, "user_id")))) rows.add(st.patientInfo(m));
                return result(op, items("PatientInfo", rows));
            }
            case "search_Patient_In_EMR": {
                String q = a("SearchInfo").toLowerCase();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject x : st.all("patients", x -> (Store.name(x) + " " + s(x, "user_id") + " " + s(x, "email") + " "
                        + s(x, "account") + " " + s(x, "phone_number")).toLowerCase().contains(q))) {
                    rows.add(st.patientInfo(x));
                }
                return result(op, items("PatientInfo", rows));
            }
            case "Search_Provider_v3": {
                String q = a("search_content").toLowerCase();
                boolean bySpecialty = a("search_type").equals("1");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject x : st.all("providers", x -> same(s(x, "org_code"), a("org_code"))
                        && (bySpecialty ? s(x, "specialties") : Store.name(x)).toLowerCase().contains(q))) {
                    rows.add(st.searchProvider(x));
                }
                return result(op, items("SearchProvider", rows));
            }
            case "Get_Pat_CareTeam_v2": {
                JsonObject patient = st.patient(a("pat_user_id"));
                List<JsonObject> rows = new ArrayList<>();
                if (patient != null && patient.has("care_team")) {
                    for (JsonElement code : patient.getAsJsonArray("care_team")) {
                        JsonObject prov = st.provider(null, code.getAsString());
                        if (prov != null) rows.add(st.searchProvider(prov));
                    }
                }
                return result(op, items("SearchProvider", rows));
            }
            case "get_organization_location": {
                JsonObject org = st.org(a("org_code"));
                JsonObject o = new JsonObject();
                if (org != null && org.has("locations")) o.add("string", org.getAsJsonArray("locations"));
                return result(op, o);
            }
            case "Set_Provider_Attendence": {
                JsonObject prov = loggedProvider();
                if (prov == null) return result(op, "-1");
                if (!prov.has("attendance")) prov.add("attendance", new JsonArray());
                String today = Store.DAY.format(LocalDate.now());
                for (JsonElement e : prov.getAsJsonArray("attendance")) if (e.getAsString().startsWith(today)) return result(op, "0");
                prov.getAsJsonArray("attendance").add(Store.now());
                return result(op, "1");
            }
            case "set_provider_schedule_hour":
                return result(op, setSchedule());
            case "get_provider_schedule_hour": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject x : st.all("schedule", x -> same(s(x, "provider_code"), a("provider_code")))) {
                    LocalTime t = Store.time(s(x, "time"));
                    rows.add(fields("timeslot", "12/31/1899 " + clock(t, true), "availability", s(x, "availability"),
                            "max_appts", s(x, "max_appts"), "appt_class", s(x, "appt_class"), "office_location", s(x, "office_location"),
                            "day_num", s(x, "day_num"), "start_time", clock(t, false), "end_time", clock(t.plusMinutes(15), false)));
                }
                return result(op, items("ProviderHours", rows));
            }
            case "get_provider_imagelist_V3":
                return result(op, documents());
            case "save_provider_image_V2": {
                if (a("file").isEmpty() || loggedProvider() == null) return result(op, "-1");
                return result(op, addDocument(a("file_name"), a("file_type"), a("file_location"), a("file_datetime"), a("file")));
            }
            case "delete_provider_image_V2": {
                JsonArray docs = st.list("documents");
                for (int i = 0; i < docs.size(); i++) {
                    JsonObject d = docs.get(i).getAsJsonObject();
                    if (s(d, "image_index").equals(a("index")) && same(s(d, "provider_code"), a("provider_code"))) {
                        docs.remove(i);
                        return result(op, "1");
                    }
                }
                return result(op, "0");
            }
            case "save_provider_PDF":
                return result(op, saveBillingPdf());
            case "get_provider_review_v2": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : st.all("reviews", x -> same(s(x, "provider_code"), a("provider_code")))) {
                    rows.add(fields("rating_score", s(r, "rating_score"), "comment", s(r, "comment"), "review_date", s(r, "review_date")));
                }
                int from = num("startIndex", 1);
                return result(op, items("ProviderReviews", page(rows, from - 1, num("endIndex", rows.size()) - from + 1)));
            }
            case "Provider_AccessSOAPNote": {
                String key = a("encounter") + "^" + a("note_section_id");
                // A section with no text answers null, as .NET does: the reply then has no Result.
                if (a("getOrset").equals("1")) return s(st.map("soap_notes"), key).isEmpty() ? new JsonObject() : result(op, s(st.map("soap_notes"), key));
                st.map("soap_notes").addProperty(key, a("note_section_text"));
                return result(op, "1");
            }
            case "generate_OnlineRoomNumber":
                return result(op, s(st.newRoom(""), "room_number"));
            case "setProviderOnlineRoom_v2": {
                JsonObject prov = loggedProvider();
                if (prov == null) return result(op, "-1");
                // The room ringing this provider, named back before he has joined it: he rejects
                // the call, so the caller leaves and the room is cleared.
                JsonObject ringing = st.room(a("online_room"));
                if (ringing != null && a("online_room").equals(s(prov, "online_room")) && same(s(ringing, "receiver_id"), s(prov, "provider_code"))
                        && st.guests(ringing, "Provider").stream().noneMatch(g -> same(s(g, "id"), s(prov, "provider_code")))) {
                    for (JsonObject g : st.guests(ringing, "Patient")) st.patientLeaves(st.patient(s(g, "id")));
                    prov.addProperty("online_room", "");
                    return result(op, "1");
                }
                prov.addProperty("online_room", a("online_room"));
                return result(op, "1");
            }
            case "create_Call_Log_Rooms": {
                JsonObject room = st.room(a("room_number"));
                if (room == null) return result(op, "-1");
                JsonObject appt = st.appt(a("appt_id"));
                JsonObject patient = st.patient(appt != null ? s(appt, "account") : a("receiver_id"));
                room.addProperty("appt_id", a("appt_id"));
                room.addProperty("org_code", a("org_code"));
                room.addProperty("caller_id", a("caller_id"));
                room.addProperty("receiver_id", a("receiver_id"));
                st.callLog(a("caller_id"), a("appt_id"), s(patient, "account"), "Outgoing", a("room_number"));
                return result(op, "1");
            }
            case "register_as_Room_Guest_v2": {
                JsonObject room = st.room(a("room_number"));
                if (room == null) return result(op, "-1");
                if (a("guest_type").equalsIgnoreCase("Provider")) {
                    for (JsonObject log : st.all("call_logs", x -> s(x, "room").equals(a("room_number"))
                            && same(s(x, "provider_code"), a("guest_id")) && s(x, "call_type").equals("Missed"))) {
                        log.addProperty("call_type", "Incoming");
                    }
                }
                return result(op, String.valueOf(st.join(room, a("guest_type"), a("guest_org_code"), a("guest_id"))));
            }
            case "leaving_Room_as_Guest_v2":
                return result(op, leaveRoom());
            case "get_active_guests_count_v3": {
                JsonObject room = st.room(a("room_number"));
                int count = 0;
                if (room != null) for (JsonObject g : st.guests(room, null)) if (!s(g, "guest_id").equals(a("my_room_guest_id"))) count++;
                return result(op, String.valueOf(count));
            }
            case "MakeCall2Patient_v2":
                return result(op, callPatient());
            case "get_patient_onesignal_indicator": {
                JsonObject room = st.room(a("room_number"));
                JsonObject patient = st.patient(a("user_id"));
                boolean rang = false;
                if (room != null && patient != null) for (JsonElement e : room.getAsJsonArray("rang")) rang |= same(e.getAsString(), s(patient, "user_id"));
                return result(op, rang ? "1" : "-1");
            }
            case "CheckReceiverStatus": {
                JsonObject room = st.room(a("roomName"));
                boolean answered = room != null && !st.guests(room, a("receiver_type").equals("0") ? "Patient" : "Provider").isEmpty();
                return result(op, answered ? "Answered" : "");
            }
            case "setPatientOnlineRoom": {
                JsonObject patient = st.patient(a("user_id"));
                if (patient == null) return result(op, "-1");
                if (a("online_room").isEmpty()) st.patientLeaves(patient);
                else patient.addProperty("online_room", a("online_room"));
                return result(op, "1");
            }
            case "MakeCall2Provider_v3": {
                JsonObject receiver = st.provider(a("receiver_org_code"), a("receiver_provider_code"));
                JsonObject room = st.room(a("room_number"));
                if (receiver == null || room == null) return result(op, "-1");
                receiver.addProperty("online_room", a("room_number"));
                if (s(receiver, "online_status").equals("1")) {
                    int id = st.join(room, "Provider", s(receiver, "org_code"), s(receiver, "provider_code"));
                    for (JsonObject g : st.guests(room, "Provider")) if (g.get("guest_id").getAsInt() == id) g.addProperty("invited", true);
                    receiver.addProperty("online_status", "2");
                }
                return result(op, "1");
            }
            case "GetOnlineRoomNumber_v2": {
                JsonObject prov = st.provider(a("org_code"), a("Prov_code"));
                return result(op, s(prov, "online_room"));
            }
            case "GetOnlinePatientName_V2": {
                JsonObject prov = st.provider(a("org_code"), a("Prov_code"));
                JsonObject room = st.room(s(prov, "online_room"));
                List<JsonObject> waiting = room == null ? new ArrayList<>() : st.guests(room, "Patient");
                return result(op, waiting.isEmpty() ? "" : Store.name(st.patient(s(waiting.get(0), "id"))));
            }
            case "getApptIDbyRoomNumber":
                return result(op, s(st.room(a("roomnumber")), "appt_id"));
            case "set_provider_onesignal_indicator": {
                JsonObject prov = loggedProvider();
                if (prov == null) return result(op, "-1");
                prov.addProperty("onesignal_indicator", a("onesignal_indicator"));
                prov.addProperty("onesignal_delivery_date", a("delivery_date"));
                return result(op, "1");
            }
            case "Mark_appointment_status_v2": {
                JsonObject appt = st.appt(s(st.room(a("room_number")), "appt_id"));
                int code = num("appt_status", -1);
                if (appt == null || code < 0 || code >= STATUS.length) return result(op, "-1");
                appt.addProperty("appt_status", STATUS[code]);
                return result(op, "1");
            }
            case "update_appt_duration":
                return result(op, updateDuration());
            case "get_Appt_Payment_Amount_v2": {
                JsonObject appt = st.appt(a("appt_id"));
                if (appt == null) return result(op, "-1");
                return result(op, Store.money(Math.max(0, fee(appt) - Store.number(s(appt, "amount_paid"), 0))));
            }
            case "get_patient_primary_insurance_copay": {
                JsonObject patient = st.patient(a("user_id"));
                return result(op, Store.money(Store.number(s(patient, "copay"), 0)));
            }
            case "notify_patient": {
                JsonObject patient = st.patient(a("user_id"));
                if (patient == null) return result(op, "-1");
                st.list("notifications").add(fields("user_id", s(patient, "user_id"), "provider_code", a("provider_code"),
                        "msg_to_patient", a("msg_to_patient"), "sent", Store.now()));
                return result(op, "1");
            }
            case "save_patient_image_V1": {
                JsonObject patient = st.patient(a("userID"));
                if (patient == null || a("file").isEmpty()) return result(op, "-1");
                st.list("patient_images").add(fields("image_index", st.nextId("patient_images", "image_index", 1),
                        "user_id", s(patient, "user_id"), "appt_id", a("appt_id"), "image_desc", "Screenshot",
                        "image_location", "", "image_dateAndtime", Store.now(), "image_body", a("file")));
                return result(op, "1");
            }
            case "get_patient_imagelist_V1":
                return result(op, patientImages());
            default:
                throw new Fault("Unknown operation " + op + ".");
        }
    }

    private JsonObject apptOrFault() throws Fault {
        JsonObject appt = st.appt(a("appt_id"));
        if (appt == null) throw new Fault("Unknown appointment " + a("appt_id") + ".");
        return appt;
    }

    private JsonObject appointments() {
        LocalDate day = Store.day(a("appt_date_to_seach"));
        List<JsonObject> rows = st.all("appointments", x -> same(s(x, "provider_code"), a("provider_code"))
                && (day == null || day.equals(Store.day(s(x, "appt_date"))))
                && (a("filter_appt_status").isEmpty() || same(s(x, "appt_status"), a("filter_appt_status")))
                && (a("appt_type").isEmpty() || same(s(x, "appt_type"), a("appt_type"))));
        rows.sort(Comparator.comparing(x -> Store.stamp(s(x, "appt_date")), Comparator.nullsLast(Comparator.naturalOrder())));
        int max = num("max_appts_to_return", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(rows, Math.max(0, num("page_num", 0)) * Math.max(max, 0), max)) out.add(st.apptRow(x, rows.size()));
        return items("Appt", out);
    }

    private JsonObject callLogs() {
        LocalDate day = Store.day(a("appt_date_to_seach"));
        List<JsonObject> rows = st.all("call_logs", x -> same(s(x, "provider_code"), a("provider_code"))
                && (day == null || day.equals(Store.day(s(x, "appt_date"))))
                && (a("appt_type").isEmpty() || same(s(x, "appt_type"), a("appt_type"))));
        rows.sort(Comparator.comparing((JsonObject x) -> Store.stamp(s(x, "appt_date")), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        int max = num("max_appts_to_return", 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(rows, Math.max(0, num("page_num", 0)) * Math.max(max, 0), max)) out.add(st.callLogRow(x, rows.size()));
        return items("Appt", out);
    }

    /** Time range 1 = 30 days, 2 = 90, 3 = 180, 4 = a year, otherwise all. */
    private JsonObject vitalHistory() throws Fault {
        JsonObject appt = apptOrFault();
        int range = num("time_range", 0);
        int vital = num("vital_type", 0);
        String field = VITAL[vital > 0 && vital < VITAL.length ? vital : 0];
        LocalDateTime since = range >= 1 && range <= 4 ? LocalDateTime.now().minusDays(new int[]{30, 90, 180, 365}[range - 1]) : null;
        List<JsonObject> rows = st.all("vitals_history", x -> same(s(x, "account"), s(appt, "account")) && !s(x, field).isEmpty()
                && Store.stamp(s(x, "measure_datetime")) != null && (since == null || Store.stamp(s(x, "measure_datetime")).isAfter(since)));
        rows.sort(Comparator.comparing(x -> Store.stamp(s(x, "measure_datetime"))));
        List<JsonObject> out = new ArrayList<>();
        String dob = s(st.patient(s(appt, "account")), "DOB");
        for (JsonObject x : rows) out.add(fields("measure_datetime", s(x, "measure_datetime"), field, s(x, field), "patient_DOB", dob));
        return items("Appt", out);
    }

    private JsonObject vitalsOf(JsonObject appt) {
        JsonObject all = st.map("vitals");
        if (!all.has(s(appt, "appt_id"))) all.add(s(appt, "appt_id"), fields("chief_complaint", s(appt, "chief_complaint"), "is_locked", "0"));
        return all.getAsJsonObject(s(appt, "appt_id"));
    }

    private JsonObject notes(JsonObject appt) {
        JsonObject all = st.map("notes");
        if (!all.has(s(appt, "appt_id"))) all.add(s(appt, "appt_id"), fields("note_text", "", "is_locked", "0"));
        return all.getAsJsonObject(s(appt, "appt_id"));
    }

    private JsonObject vitals(JsonObject appt) {
        JsonObject v = vitalsOf(appt);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"chief_complaint", "pulse", "temperature", "bph", "bpl"}) o.addProperty(k, s(v, k));
        o.addProperty("height", s(v, "height").isEmpty() ? "NULL" : s(v, "height"));
        for (String k : new String[]{"weight", "BMI", "MedHx", "SocialHx", "allergies", "smoke_status_code", "smoke_status_desc"}) o.addProperty(k, s(v, k));
        o.addProperty("is_locked", s(v, "is_locked").equals("1") ? "1" : "0");
        return o;
    }

    private String saveVitals() {
        JsonObject appt = st.appt(a("appt_id"));
        if (appt == null || s(vitalsOf(appt), "is_locked").equals("1")) return "-1";
        JsonObject v = vitalsOf(appt);
        String[][] names = {{"chief_complaint", "chief_complaint"}, {"temperature", "temperature"}, {"pulse", "pulse"},
                {"BPH", "bph"}, {"BPL", "bpl"}, {"weight", "weight"}, {"smoke_status_code", "smoke_status_code"},
                {"MedHx", "MedHx"}, {"SocialHx", "SocialHx"}, {"Allergies", "allergies"}};
        for (String[] n : names) if (p.get(n[0]) != null) v.addProperty(n[1], a(n[0]));
        if (p.get("height") != null) {
            double inches = Store.number(a("height"), -1);
            v.addProperty("height", inches > 0 ? String.valueOf(Math.round(inches)) : "");
        }
        double h = Store.number(s(v, "height"), 0), w = Store.number(s(v, "weight"), 0);
        v.addProperty("BMI", h > 0 && w > 0 ? String.format(Locale.US, "%.1f", 703 * w / (h * h)) : "");
        if (p.get("chief_complaint") != null) appt.addProperty("chief_complaint", a("chief_complaint"));
        JsonObject entry = st.first("vitals_history", x -> s(x, "appt_id").equals(s(appt, "appt_id")));
        if (entry == null) {
            entry = fields("account", s(appt, "account"), "appt_id", s(appt, "appt_id"));
            st.list("vitals_history").add(entry);
        }
        entry.addProperty("measure_datetime", Store.now());
        for (String k : new String[]{"height", "weight", "bph", "bpl", "temperature", "pulse", "BMI"}) entry.addProperty(k, s(v, k));
        return "1";
    }

    private JsonObject newAppointment(String op) {
        // An edited address (a link sent elsewhere) finds the patient by the account sent beside it.
        JsonObject patient = st.patient(a("email")) != null ? st.patient(a("email")) : st.patient(a("account"));
        JsonObject prov = st.provider(a("org_code"), a("Provider_code"));
        if (patient == null || prov == null) return result(op, "-1");
        String id = st.nextId("appointments", "appt_id", 1001);
        JsonObject appt = fields("appt_id", id, "provider_code", s(prov, "provider_code"), "account", s(patient, "account"),
                "appt_date", Store.stamp(a("apptDate")) == null ? Store.now() : Store.STAMP.format(Store.stamp(a("apptDate"))),
                "appt_type", "video", "appt_status", "Arrived", "chief_complaint", "");
        st.list("appointments").add(appt);
        JsonObject body = result(op, "1");
        body.addProperty("appt_id", id);
        body.addProperty("account", s(patient, "account"));
        return body;
    }

    private JsonObject setSchedule() {
        LocalTime from = Store.time(a("timeFrom")), to = Store.time(a("timeTo"));
        int day = num("day_num", 0);
        if (st.provider(null, a("provider_code")) == null || from == null || to == null || to.isBefore(from) || day < 1 || day > 10) {
            return fields("response_code", "-1", "errorMsg", "Invalid provider, time range or day");
        }
        // 1-7 Sunday..Saturday, 8 weekdays, 9 weekend, 10 every day
        int[] days = day <= 7 ? new int[]{day} : day == 8 ? new int[]{2, 3, 4, 5, 6} : day == 9 ? new int[]{1, 7} : new int[]{1, 2, 3, 4, 5, 6, 7};
        JsonArray schedule = st.list("schedule");
        for (int d : days) {
            for (LocalTime t = from; !t.isAfter(to); t = t.plusMinutes(15)) {
                LocalTime slot = t;
                for (int i = schedule.size() - 1; i >= 0; i--) {
                    JsonObject x = schedule.get(i).getAsJsonObject();
                    if (same(s(x, "provider_code"), a("provider_code")) && s(x, "day_num").equals(String.valueOf(d)) && slot.equals(Store.time(s(x, "time")))) schedule.remove(i);
                }
                if (!a("avail").equals("1")) {
                    schedule.add(fields("provider_code", a("provider_code"), "day_num", String.valueOf(d), "time", clock(slot, false),
                            "availability", a("avail"), "max_appts", a("max_appts"), "appt_class", a("appt_class"), "office_location", a("location")));
                }
                if (t.equals(LocalTime.of(23, 45))) break;
            }
        }
        return fields("response_code", "1", "errorMsg", "");
    }

    private static String clock(LocalTime t, boolean seconds) {
        return DateTimeFormatter.ofPattern(seconds ? "hh:mm:ss a" : "hh:mm a", Locale.US).format(t);
    }

    private JsonObject documents() {
        LocalDate day = Store.day(a("filterByDate"));
        List<JsonObject> rows = st.all("documents", x -> same(s(x, "provider_code"), a("provider_code"))
                && (day == null || day.equals(Store.day(s(x, "image_dateAndtime"))))
                && (a("filterByType").isEmpty() || same(s(x, "image_type"), a("filterByType")))
                && (a("filterByLocation").isEmpty() || same(s(x, "image_location"), a("filterByLocation"))));
        rows.sort(Comparator.comparing((JsonObject x) -> Store.stamp(s(x, "image_dateAndtime")), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        int from = Math.max(1, num("start_index", 1));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : page(rows, from - 1, num("end_index", rows.size()) - from + 1)) {
            String picture = s(d, "image_body").isEmpty() ? Store.picture(s(d, "image_name") + s(d, "image_index")) : s(d, "image_body");
            out.add(fields("image_location", s(d, "image_location"), "image_type", s(d, "image_type"), "image_index", s(d, "image_index"),
                    "image_dateAndtime", s(d, "image_dateAndtime"), "image_name", s(d, "image_name"), "image_thumbnail", picture));
        }
        return items("ProviderDocument", out);
    }

    private String addDocument(String name, String type, String location, String when, String body) {
        String index = st.nextId("documents", "image_index", 1);
        LocalDateTime at = Store.stamp(when);
        st.list("documents").add(fields("image_index", index, "provider_code", a("provider_code"), "image_name", name,
                "image_type", type, "image_location", location, "image_dateAndtime", at == null ? Store.now() : Store.STAMP.format(at),
                "image_body", body));
        return index;
    }

    private String saveBillingPdf() throws Fault {
        if (loggedProvider() == null) return "-1";
        JsonArray records = new JsonArray();
        if (p.get("file") instanceof Element) {
            for (Node n = ((Element) p.get("file")).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                JsonObject r = new JsonObject();
                for (Node f = n.getFirstChild(); f != null; f = f.getNextSibling()) if (f instanceof Element) r.addProperty(f.getLocalName(), f.getTextContent());
                records.add(r);
            }
        }
        if (records.size() == 0) throw new Fault("The billing file has no patient records.");
        JsonObject pdf = fields("provider_code", a("provider_code"), "org_code", a("org_code"), "file_name", a("file_name"),
                "file_type", a("file_type"), "file_location", a("file_location"), "file_datetime", a("file_datetime"));
        pdf.add("records", records);
        pdf.addProperty("image_index", addDocument(a("file_name"), a("file_type"), a("file_location"), a("file_datetime"), ""));
        st.list("billing_pdfs").add(pdf);
        return "1";
    }

    private String leaveRoom() {
        JsonObject room = st.room(a("room_number"));
        if (room == null) return "0";
        for (JsonObject g : st.guests(room, null)) {
            if (!s(g, "guest_id").equals(a("room_guest_id"))) continue;
            boolean host = g.equals(st.guests(room, "Provider").stream().findFirst().orElse(null));
            st.leave(room, g);
            // The call is over when its host (the first provider in it) leaves: the others hang up too.
            if (host) for (JsonObject other : st.guests(room, null)) st.leave(room, other);
            return "1";
        }
        return "0";
    }

    /**
     * The far side of a call to a patient: an online patient's device rings and they join the room
     * as a guest; a busy patient's device rings but they stay where they are; an offline patient
     * can't be reached.
     */
    private String callPatient() {
        JsonObject patient = st.patient(a("user_id"));
        JsonObject room = st.room(a("room_number"));
        if (patient == null || room == null || s(patient, "online_status").equals("0") || s(patient, "online_status").isEmpty()) return "-1";
        room.getAsJsonArray("rang").add(s(patient, "user_id"));
        JsonObject current = st.room(s(patient, "online_room"));
        // A patient left alone in an earlier room, its providers gone, has hung up there.
        if (current == null || st.guests(current, "Provider").isEmpty()) st.patientLeaves(patient);
        if (s(patient, "online_status").equals("1") && s(patient, "online_room").isEmpty()) {
            st.join(room, "Patient", s(room, "org_code"), s(patient, "user_id"));
        }
        return "1";
    }

    /** Talk time in whole minutes, from both sides being in the room to its end (or now). */
    private String updateDuration() {
        JsonObject appt = st.appt(a("appt_id"));
        if (appt == null) return "-1";
        JsonObject room = null;
        for (String n : st.map("rooms").keySet()) {
            JsonObject r = st.room(n);
            if (s(r, "appt_id").equals(a("appt_id")) && r.has("connected_at")) room = r;
        }
        if (room == null) return "0";
        long end = room.has("ended_at") ? room.get("ended_at").getAsLong() : System.currentTimeMillis();
        long minutes = Math.max(1, (end - room.get("connected_at").getAsLong() + 59_999) / 60_000);
        appt.addProperty("talk_time", String.valueOf(minutes));
        appt.addProperty("start_time", Store.STAMP.format(LocalDateTime.now().minus(minutes, ChronoUnit.MINUTES)));
        appt.addProperty("end_time", Store.now());
        for (JsonObject log : st.all("call_logs", x -> s(x, "room").equals(a("room_number")) || s(x, "appt_id").equals(a("appt_id")))) {
            log.addProperty("talk_time", String.valueOf(minutes));
        }
        return "1";
    }

    private double fee(JsonObject appt) {
        if (!s(appt, "amount").isEmpty()) return Store.number(s(appt, "amount"), 0);
        return Store.number(s(st.provider(null, s(appt, "provider_code")), "initial_charge"), 0);
    }

    private JsonObject patientImages() {
        JsonObject patient = st.patient(a("userID"));
        LocalDate from = Store.day(a("start_date")), to = Store.day(a("end_date"));
        List<JsonObject> out = new ArrayList<>();
        if (patient != null) {
            for (JsonObject x : st.all("patient_images", x -> same(s(x, "user_id"), s(patient, "user_id"))
                    && (a("appt_id").isEmpty() || s(x, "appt_id").equals(a("appt_id"))))) {
                LocalDate d = Store.day(s(x, "image_dateAndtime"));
                if ((from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
                out.add(fields("image_index", s(x, "image_index"), "image_location", s(x, "image_location"),
                        "image_dateAndtime", s(x, "image_dateAndtime"), "image_desc", s(x, "image_desc"),
                        "image_body", s(x, "image_body").isEmpty() ? Store.picture(s(x, "image_desc") + s(x, "image_index")) : s(x, "image_body")));
            }
        }
        return items("PatientImage", out);
    }

    /** A quarter second of 8 kHz 16-bit mono PCM, its pitch taken from the seed (a stethoscope recording). */
    private static String tone(String seed) {
        byte[] pcm = new byte[4000];
        double hz = 60 + Math.abs(seed.hashCode() % 120);
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return Base64.getEncoder().encodeToString(pcm);
    }

    /** An id made from the values and the time, e.g. an Agora token. */
    static String digest(String... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (String part : parts) md.update((part + "|").getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
