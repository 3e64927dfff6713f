/*
 * Wraps the operations of one remote SOAP web service behind typed Java methods, plus a generic
 * dispatcher keyed by WebServiceID and async and RxJava entry points that reach that dispatcher
 * through the instance from getInstance. Nearly every typed method follows the same path. It
 * builds a SOAP 1.1 envelope whose request element is named after the operation, usually attaches
 * the Auth header from buildAuthHeader, and posts it with a fresh HttpTransportSE to url within
 * timeOut. It then reads envelope.bodyIn into a primitive or a model object. The instance fields
 * url, timeOut and eventHandler are the shared state; they are read when each call starts, so
 * setUrl, switchToQaSite, switchToLocalSite and setTimeOut only affect calls started after them.
 * Errors raised during the exchange and parsing are caught, reported to eventHandler when one is
 * set, and turned into a default return value: -1, "", null, or the Integer -1 for the generic
 * dispatcher.
 */
package com.alritix.providerdatainterface.soap;

import android.os.AsyncTask;
import android.util.Log;

import com.alritix.providerdatainterface.moudle.Appointment;
import com.alritix.providerdatainterface.moudle.Auth;
import com.alritix.providerdatainterface.moudle.IOTVital;
import com.alritix.providerdatainterface.moudle.PatientInfo;
import com.alritix.providerdatainterface.moudle.PatientRecord;
import com.alritix.providerdatainterface.moudle.PatientUserIdInfo;
import com.alritix.providerdatainterface.moudle.PatientVitals;
import com.alritix.providerdatainterface.moudle.ProviderImage;
import com.alritix.providerdatainterface.moudle.ProviderInfo;
import com.alritix.providerdatainterface.moudle.QuickNotes;
import com.alritix.providerdatainterface.moudle.ServiceResponse;
import com.alritix.providerdatainterface.moudle.VectorProviderHours;
import com.alritix.providerdatainterface.moudle.VectorSearchPatients;
import com.alritix.providerdatainterface.moudle.VectorSearchProviders;
import com.alritix.providerdatainterface.moudle.Vectorappt;
import com.alritix.providerdatainterface.moudle.Vectorpatient_RxHistory;

import io.reactivex.Observable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Every field is public and mutable, and the implicit public constructor still allows separate
 * instances. Only the static helpers are tied to the instance from getInstance. Two threads using
 * that shared instance read the same url and timeOut, so a switch made by one applies to the
 * other's next call. Apart from getInstance, nothing here synchronises access to these fields.
 */
public class WebService {
    /**
     * Because this is a compile-time false constant, logExchange and the result logging in
     * callingWebservice and getProviderReview print nothing. Several operations also send it as
     * their debug_model or debug_mode property, so the server always receives false from them.
     */
    public static final boolean DEBUGMODE = false;
    /**
     * Each request uses this value twice: as the XML namespace of the request element and of the
     * Auth header, and as the prefix of the SOAPAction. HelloWorld, for example, is posted with
     * the action NAMESPACE + "HelloWorld". Editing the value changes both at once. A non-final
     * field can also be reassigned at run time on the shared instance.
     */
    public String NAMESPACE = "http://cdoconline.com/";
    /**
     * URL_START and URL_END wrap a host name. URL_START + host + URL_END gives the endpoint, which
     * is how url, qaurl and the review URL in getProviderReview are all built.
     */
    public static final String URL_START = "https://";
    public static final String URL_END = "/ws/webservice_cdoc.asmx";
    /**
     * The endpoint every instance method uses. setUrl and the switch methods replace it for all
     * later calls on the shared instance. The JVM property cdoc.server (host[:port]) points it, and
     * the review host, at another server.
     */
    public String url = URL_START + System.getProperty("cdoc.server", "login.provider-portal.example") + URL_END;
    /**
     * This only takes effect once switchToQaSite copies it into url. Editing qaurl after that
     * switch does not change url, because the string was copied, not linked.
     */
    public String qaurl = URL_START + "qa.provider-portal.example" + URL_END;
    /**
     * This address uses plain HTTP on a fixed local port. It is used only after switchToLocalSite
     * copies it into url.
     */
    public String localurl = "http://localhost:52836/WS/WebService_CDOC.asmx";
    /**
     * The value is in milliseconds and is handed to each HttpTransportSE when that transport is
     * built. Several methods scale it: with the default 5000, the ten-fold calls wait 50000 ms and
     * get_PayPal_Payment waits 150000 ms. callingWebservice uses a fixed 50000 for
     * get_patient_imagelist_V1, and getProviderReview a fixed 5000, whatever this field holds.
     */
    public int timeOut = 5000;
    /**
     * This listener is optional. Every reporting site checks it for null before calling
     * Wsdl2CodeFinishedWithException. If it is left unset, failures only show up as printed stack
     * traces and as default return values.
     */
    public IWsdl2CodeEvents eventHandler;
    public Auth authValue;
    public WS_Enums.SoapProtocolVersion soapVersion;
    /**
     * getInstance fills this field lazily on first use, and nothing in this class clears or
     * replaces it afterwards.
     */
    private static WebService webService;

    /**
     * The method is synchronized so that two threads racing on the first call still receive the
     * same object. Later calls only read the already-filled field inside the lock.
     */
    public static synchronized WebService getInstance() {
        if (null == webService)
            webService = new WebService();
        return webService;
    }

    /**
     * A fresh Auth element is built on every call, because each envelope gets its own header
     * array. The element has two children in the NAMESPACE namespace, Password added first and
     * UserName second, each holding the fixed text shown. The children are serialised in the order
     * they were added.
     */
    private Element buildAuthHeader() {
        Element h = new Element().createElement(NAMESPACE, "Auth");
        // The array only holds the two children while they are built. Once addChild runs, h owns
        // them, and the array is dropped when the method returns.
        Element [] header = new Element[2];
        // property Password
        header[1] = new Element().createElement(NAMESPACE, "Password");
        header [1].addChild(Node.TEXT, "AUTH_PASSWORD_PLACEHOLDER");
        h.addChild(Node.ELEMENT,header[1]);
        // property UserName
        header[0] = new Element().createElement(NAMESPACE, "UserName");
        header [0].addChild(Node.TEXT, "AUTH_USERNAME_PLACEHOLDER");
        h.addChild(Node.ELEMENT,header[0]);
        return h;
    }

    /**
     * The request and response dumps are only filled when the transport had debug set to true
     * before call. get_patient_RxHistory_V3 and generate_OnlineRoomNumber leave debug off, and
     * they do not call this method. With DEBUGMODE false the body is skipped whatever tag is
     * passed.
     */
    private static void logExchange(String tag, HttpTransportSE transport) {
        if (DEBUGMODE) {
            Log.d(tag, "request: " + transport.requestDump);
            Log.d(tag, "response: " + transport.responseDump);
        }
    }

    /**
     * This takes whole seconds and stores milliseconds: setTimeOut(30) gives 30000. Only
     * transports built after the call see the new value. An input above 2147483 seconds overflows
     * int when multiplied by 1000 and wraps around.
     */
    public void setTimeOut(int second){
        this.timeOut = second * 1000;
    }

    /**
     * The value is stored exactly as given, with no check. The next typed or generic call builds
     * its transport against it. getProviderReview builds its own URL and is not affected.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This overwrites url, so any value set earlier through setUrl or switchToLocalSite is lost
     * for all later calls on this instance.
     */
    public void switchToQaSite() {
        this.url = qaurl;
    }

    /**
     * This works like switchToQaSite but copies localurl instead. Calls made afterwards go over
     * plain HTTP to the local port.
     */
    public void switchToLocalSite() {
        this.url = localurl;
    }

    /**
     * This convenience form passes null headers, which makes the full overload use the
     * two-argument transport.call.
     */
    public String GetOnlineRoomNumber_v2(String org_code, String Prov_code) {
        return this.GetOnlineRoomNumber_v2(org_code, Prov_code, null);
    }
    /**
     * Sends org_code and Prov_code to GetOnlineRoomNumber_v2 without an Auth header. It returns
     * the first result property as text. It returns "" when the body is a fault, has no
     * properties, holds a value that is neither a primitive nor a String, or when any step throws.
     */
    public String GetOnlineRoomNumber_v2(String org_code, String Prov_code, List<HeaderProperty> httpHeaders) {
        String __return="";
        // The envelope is SOAP 1.1. implicitTypes leaves out the xsi:type attributes on the added
        // properties, and dotNet makes ksoap2 write the request in the form .NET ASMX services
        // expect.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "GetOnlineRoomNumber_v2");
        Request.addProperty("org_code", org_code);
        Request.addProperty("Prov_code", Prov_code);
        // The body has to be set before transport.call, because call serialises whatever the
        // envelope holds at that moment.
        envelope.setOutputSoapObject(Request);
        // A new transport is built on every call and reads url and timeOut at this point. A switch
        // made concurrently by another thread therefore applies from the next call onward, not to
        // this one.
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        // This keeps the raw request and response text on the transport, which is what logExchange
        // prints.
        transport.debug = true;
        try {

            // HTTP headers are only sent when the caller supplies a list. The short overload
            // always passes null, so it takes the else branch.
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "GetOnlineRoomNumber_v2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "GetOnlineRoomNumber_v2", envelope);

            // The exchange is logged before the body is inspected, so it is printed even when the
            // parsing below throws.
            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            // A SOAP fault does not throw out of call here; it arrives as bodyIn. It is wrapped in
            // a plain Exception that carries faultstring and is reported to the handler, while
            // __return keeps its initial "".
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                // Any body that is not a fault is assumed to be a SoapObject. If it is something
                // else, the ClassCastException is caught below and "" is returned.
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    // The test is an exact class match, so a subclass of SoapPrimitive falls
                    // through to the String check. toString gives the element's text: a response
                    // element containing 4821 yields "4821".
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            // The catch treats transport, XML parsing and cast errors alike. The handler sees the
            // raw exception, the stack trace is printed, and the default is returned instead of
            // the exception being rethrown.
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }
    /**
     * This overload passes null headers to the full form, so no extra HTTP headers are sent.
     */
    public int notify_provider_app_devices(String org_code, String provider_code, String msg_to_send, String room_number, String sound_filename, String device_id, int platform) {
        return this.notify_provider_app_devices(org_code, provider_code, msg_to_send, room_number, sound_filename, device_id, platform, null);
    }

    /**
     * Calls notify_provider_app_devices_v2 with the Auth header attached, DEBUGMODE as debug_model
     * and platform as an int. It returns the integer from the first response property, or -1 on a
     * fault, an empty body or any exception.
     */
    public int notify_provider_app_devices(String org_code, String provider_code, String msg_to_send, String room_number, String sound_filename, String device_id, int platform, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "notify_provider_app_devices_v2");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("msg_to_send", "Call Answered");
        Request.addProperty("room_number", room_number);
        Request.addProperty("sound_filename", "nil");
        Request.addProperty("device_id", device_id);
        // With DEBUGMODE false this property is always sent as false.
        Request.addProperty("debug_model", DEBUGMODE);
        Request.addProperty("platform", platform);
        //set auth header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "notify_provider_app_devices_v2", envelope, httpHeaders);

            } else transport.call(NAMESPACE + "notify_provider_app_devices_v2", envelope);
            logExchange("test", transport);

            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {

                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        // Integer.parseInt needs plain digits with an optional sign. "7" gives 7,
                        // while "7.0" or " 7" throws NumberFormatException; the catch then leaves
                        // the -1 default in place.
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        // Casting an Object with (int) first casts it to Integer, so only an
                        // Integer passes this branch. A Long or Double here throws
                        // ClassCastException, and the method returns -1.
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Forwards to the full overload with null HTTP headers.
     */
    public int save_Intake_Vital_v2(String appt_id, String chief_complaint, String temperature, String pulse, String BPH, String BPL, String height, String weight, String smoke_status_code, String MedHx, String SocialHx, String Allergies) {
        return this.save_Intake_Vital_v2(appt_id, chief_complaint, temperature, pulse, BPH, BPL, height, weight, smoke_status_code, MedHx, SocialHx, Allergies, null);
    }

    /**
     * Sends the twelve intake values, all as strings, to save_Intake_Vital_v2 with no Auth header.
     * It returns the first response property as an int, or -1 when the body is a fault, is empty
     * or cannot be parsed.
     */
    public int save_Intake_Vital_v2(String appt_id, String chief_complaint, String temperature, String pulse, String BPH, String BPL, String height, String weight, String smoke_status_code, String MedHx, String SocialHx, String Allergies, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "save_Intake_Vital_v2");
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("chief_complaint", chief_complaint);
        Request.addProperty("temperature", temperature);
        Request.addProperty("pulse", pulse);
        Request.addProperty("BPH", BPH);
        Request.addProperty("BPL", BPL);
        Request.addProperty("height", height);
        Request.addProperty("weight", weight);
        Request.addProperty("smoke_status_code", smoke_status_code);
        Request.addProperty("MedHx", MedHx);
        Request.addProperty("SocialHx", SocialHx);
        Request.addProperty("Allergies", Allergies);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "save_Intake_Vital_v2", envelope, httpHeaders);
                // This fixed marker is written only on the path where headers were supplied, and
                // it is written regardless of DEBUGMODE.
                Log.d("test","Test Splash");
            } else transport.call(NAMESPACE + "save_Intake_Vital_v2", envelope);
            logExchange("test", transport);


            //Prepare the result
            Object retObj = envelope.bodyIn;
            // A fault is reported with its faultstring, and the -1 default is kept.
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int get_active_guests_count(String room_number, String my_room_guest_id) {
        return this.get_active_guests_count(room_number, my_room_guest_id, null);
    }

    /**
     * Sends room_number and my_room_guest_id to get_active_guests_count_v3 without an Auth header.
     * The reply is parsed into an int the same way as in the other int methods, with -1 when no
     * number can be read.
     */
    public int get_active_guests_count(String room_number, String my_room_guest_id, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_active_guests_count_v3");
        Request.addProperty("room_number", room_number);
        Request.addProperty("my_room_guest_id", my_room_guest_id);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_active_guests_count_v3", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_active_guests_count_v3", envelope);


            logExchange("test", transport);

            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Forwards all fourteen appointment values with null HTTP headers.
     */
    public Appointment CreateNewAppointment(String email, String Provider_code, String org_code, String lname, String fname, String DOB, String sex, String mname, String addr1, String addr2, String city, String state, String zip, String apptDate) {
        return this.CreateNewAppointment(email, Provider_code, org_code, lname, fname, DOB, sex, mname, addr1, addr2, city, state, zip, apptDate, null);
    }

    /**
     * Calls CreateNewAppointment_v2 with the Auth header, sending account and appt_id as empty
     * strings. The whole response body, not its first property, goes to the Appointment
     * constructor, matching how callingWebservice treats CreateNewAppointment_v2. null comes back
     * on a fault, an empty body or an exception.
     */
    public Appointment CreateNewAppointment(String email, String Provider_code, String org_code, String lname, String fname, String DOB, String sex, String mname, String addr1, String addr2, String city, String state, String zip, String apptDate, List<HeaderProperty> httpHeaders) {
        Appointment __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "CreateNewAppointment_v2");
        Request.addProperty("email", email);
        Request.addProperty("Provider_code", Provider_code);
        Request.addProperty("org_code", org_code);
        Request.addProperty("lname", lname);
        Request.addProperty("fname", fname);
        Request.addProperty("DOB", DOB);
        Request.addProperty("sex", sex);
        Request.addProperty("mname", mname);
        Request.addProperty("addr1", addr1);
        Request.addProperty("addr2", addr2);
        Request.addProperty("city", city);
        Request.addProperty("state", state);
        Request.addProperty("zip", zip);
        Request.addProperty("apptDate", apptDate);
        Request.addProperty("account", "");
        Request.addProperty("appt_id", "");
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "CreateNewAppointment_v2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "CreateNewAppointment_v2", envelope);
            logExchange("test", transport);


            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    // Appointment reads the body itself. An exception from its constructor is
                    // caught below and leaves null as the result.
                    __return = new Appointment(result);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String GetOnlinePatientName(String Prov_code, String org_code) {
        return this.GetOnlinePatientName(Prov_code, org_code, null);
    }

    /**
     * Follows the same text-result pattern as GetOnlineRoomNumber_v2, but with the Auth header and
     * ten times timeOut: 50000 ms at the default.
     */
    public String GetOnlinePatientName(String Prov_code, String org_code, List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "GetOnlinePatientName_V2");
        Request.addProperty("Prov_code", Prov_code);
        Request.addProperty("org_code", org_code);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        // Uses the ten-fold wait, so a slow reply gets up to 50 seconds at the default setting
        // before the transport gives up.
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut * 10);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "GetOnlinePatientName_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "GetOnlinePatientName_V2", envelope);
            logExchange("test", transport);


            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String retrieveURLfromOrgCode(String org_code) {
        return this.retrieveURLfromOrgCode(org_code, null);
    }

    /**
     * Sends org_code alone to retrieveURLfromOrgCode_V2 with the Auth header. "" comes back when
     * nothing usable is returned, so callers have to treat an empty string as a failed lookup.
     */
    public String retrieveURLfromOrgCode(String org_code, List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "retrieveURLfromOrgCode_V2");
        Request.addProperty("org_code", org_code);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "retrieveURLfromOrgCode_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "retrieveURLfromOrgCode_V2", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String get_eRx_RxInput_Value(String org_code, String provider_code, String appt_id, String account) {
        return this.get_eRx_RxInput_Value(org_code, provider_code, appt_id, account, null);
    }

    /**
     * Sends four identifiers to get_eRx_RxInput_Value_V2 with the Auth header. Result handling
     * matches the other text methods, returning "" on any failure.
     */
    public String get_eRx_RxInput_Value(String org_code, String provider_code, String appt_id, String account, List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_eRx_RxInput_Value_V2");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("account", account);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_eRx_RxInput_Value_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_eRx_RxInput_Value_V2", envelope);

            // Logs under its own tag, and only when DEBUGMODE is on.
            logExchange("RailgunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String get_eRx_RxEntry_url(String org_code, String provider_code) {
        return this.get_eRx_RxEntry_url(org_code, provider_code, null);
    }

    /**
     * Has the same shape as get_eRx_RxInput_Value but sends only two inputs, to
     * get_eRx_RxEntry_url_V2.
     */
    public String get_eRx_RxEntry_url(String org_code, String provider_code, List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_eRx_RxEntry_url_V2");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_eRx_RxEntry_url_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_eRx_RxEntry_url_V2", envelope);

            logExchange("RailgunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public Vectorappt get_patient_appt_history(String appt_id, int time_range, int vital_type) {
        return this.get_patient_appt_history(appt_id, time_range, vital_type, null);
    }

    /**
     * Calls get_Patient_Appt_History with the Auth header. time_range and vital_type are added as
     * ints, so ksoap2 writes them as numbers.
     */
    public Vectorappt get_patient_appt_history(String appt_id, int time_range, int vital_type, List<HeaderProperty> httpHeaders) {
        Vectorappt __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_Patient_Appt_History");
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("time_range", time_range);
        Request.addProperty("vital_type", vital_type);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_Patient_Appt_History", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_Patient_Appt_History", envelope);

            logExchange("RailgunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    // The first response property must be a nested SoapObject for Vectorappt to
                    // read. A primitive there throws ClassCastException, and null is returned.
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new Vectorappt(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int update_appt_talktime(String room_number) {
        return this.update_appt_talktime(room_number, null);
    }

    /**
     * Sends room_number to update_appt_talktime with the Auth header. Unlike the other int
     * methods, it finds its number one level deeper in the response.
     */
    public int update_appt_talktime(String room_number, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "update_appt_talktime");
        Request.addProperty("room_number", room_number);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "update_appt_talktime", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "update_appt_talktime", envelope);

            logExchange("BiriBiriTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    // Reads the first child of the first child. For a body shaped result, item,
                    // value, the value is parsed. If the first property is a primitive, the cast
                    // to SoapObject throws and -1 is returned.
                    Object obj = ((SoapObject) result.getProperty(0)).getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int get_Appt_PaymentType(String appt_id) {
        return this.get_Appt_PaymentType(appt_id, null);
    }

    /**
     * Calls GetOrSet_Appt_PaymentType in read mode, with GetOrSet "1" and an empty Payment_Method.
     * It returns the integer from the first property, and -1 otherwise.
     */
    public int get_Appt_PaymentType(String appt_id, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "GetOrSet_Appt_PaymentType");
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("Payment_Method", "");
        Request.addProperty("GetOrSet", "1");
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "GetOrSet_Appt_PaymentType", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "GetOrSet_Appt_PaymentType", envelope);

            logExchange("BiriBiriTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int get_PayPal_Payment(String room_guest_id) {
        return this.get_PayPal_Payment(room_guest_id, null);
    }

    /**
     * Sends room_guest_id with the Auth header and parses the first property into an int, with -1
     * on failure.
     */
    public int get_PayPal_Payment(String room_guest_id, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Get_PayPal_Payment");
        Request.addProperty("room_guest_id", room_guest_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        // This is the longest wait in the class: 30 times timeOut, or 150000 ms at the default.
        // The calling thread blocks for that long if the server stays silent.
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut * 30);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "Get_PayPal_Payment", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "Get_PayPal_Payment", envelope);

            logExchange("BiriBiriTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public ProviderInfo verifyProviderLogin(String org_code, String user_name, String pwd) {
        return this.verifyProviderLogin(org_code, user_name, pwd, null);
    }

    /**
     * Calls verifyProviderLogin_V3 with the Auth header. The whole body becomes a ProviderInfo
     * when it has at least one property; otherwise null is returned.
     */
    public ProviderInfo verifyProviderLogin(String org_code, String user_name, String pwd, List<HeaderProperty> httpHeaders) {
        ProviderInfo __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "verifyProviderLogin_V3");
        Request.addProperty("org_code", org_code);
        Request.addProperty("user_name", user_name);
        Request.addProperty("pwd", pwd);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "verifyProviderLogin_V3", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "verifyProviderLogin_V3", envelope);

            // The request dump carries the password, so it is not logged.
            if (DEBUGMODE) Log.d("RailgunTest","Response: " + transport.responseDump);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    __return = new ProviderInfo(result);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * This method has no HTTP-header overload and always uses the two-argument transport.call.
     * max_appts_to_return is sent as an int and DEBUGMODE as debug_mode. The first nested property
     * becomes a Vectorappt, or null is returned.
     */
    public Vectorappt getProviderApptWaitingList(String org_code, String provider_code, String appt_date_to_seach, int max_appts_to_return, String filter_appt_status, String device_id) {
        Vectorappt __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "getProviderApptWaitingList");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("appt_date_to_seach", appt_date_to_seach);
        Request.addProperty("max_appts_to_return", max_appts_to_return);
        Request.addProperty("filter_appt_status", filter_appt_status);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_mode", DEBUGMODE);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "getProviderApptWaitingList", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new Vectorappt(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int setProviderOnlineRoom_v2(String org_code, String provider_code, String online_room) {
        return this.setProviderOnlineRoom_v2(org_code, provider_code, online_room, null);
    }

    /**
     * Sends three strings to setProviderOnlineRoom_v2 with no Auth header. It returns the server's
     * integer, or -1 when none can be read.
     */
    public int setProviderOnlineRoom_v2(String org_code, String provider_code, String online_room, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "setProviderOnlineRoom_v2");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("online_room", online_room);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "setProviderOnlineRoom_v2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "setProviderOnlineRoom_v2", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Has no header overload and attaches the Auth header. The integer result follows the shared
     * parsing: a primitive is run through parseInt, an Integer is unboxed, and anything else
     * leaves -1.
     */
    public int getProviderOnlineStatus_V3(String org_code, String provider_code, String device_id) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "getProviderOnlineStatus_V3");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "getProviderOnlineStatus_V3", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * The Java name differs from the operation it invokes, Get_Provider_OnlineStatus. Only
     * org_code and provider_code are sent, and a missing or unreadable result comes back as -1.
     */
    public int getProviderOnlineStatus_Search(String org_code, String provider_code) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Get_Provider_OnlineStatus");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Get_Provider_OnlineStatus", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int create_Call_Log_Rooms(String room_number, String appt_id, String receiver_id, String caller_id, String org_code) {
        return this.create_Call_Log_Rooms(room_number, appt_id, receiver_id, caller_id, org_code, null);
    }

    /**
     * Sends five identifiers to create_Call_Log_Rooms without an Auth header, and parses the reply
     * into an int, with -1 on failure.
     */
    public int create_Call_Log_Rooms(String room_number, String appt_id, String receiver_id, String caller_id, String org_code, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "create_Call_Log_Rooms");
        Request.addProperty("room_number", room_number);
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("receiver_id", receiver_id);
        Request.addProperty("caller_id", caller_id);
        Request.addProperty("org_code", org_code);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "create_Call_Log_Rooms", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "create_Call_Log_Rooms", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int MakeCall2Patient(String org_code, String provider_code, String user_id, String room_number, String device_id, int platform) {
        return this.MakeCall2Patient(org_code, provider_code, user_id, room_number, device_id, platform, null);
    }

    /**
     * Calls MakeCall2Patient_v2 with the Auth header, DEBUGMODE as debug_model and an integer
     * platform. It waits ten times timeOut and returns the parsed integer or -1.
     */
    public int MakeCall2Patient(String org_code, String provider_code, String user_id, String room_number, String device_id, int platform, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "MakeCall2Patient_v2");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("user_id", user_id);
        Request.addProperty("device_id", device_id);
        Request.addProperty("room_number", room_number);
        Request.addProperty("debug_model", DEBUGMODE);
        Request.addProperty("platform", platform);

        // Setting headerOut after the body works the same as the usual order, because both are
        // only read when call writes the envelope.
        envelope.setOutputSoapObject(Request);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut * 10);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "MakeCall2Patient_v2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "MakeCall2Patient_v2", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int MakeCall2Provider(String receiver_org_code, String receiver_provider_code, String provider_code, String ProviderName, String room_number, int platform) {
        return this.MakeCall2Provider(receiver_org_code, receiver_provider_code, provider_code, ProviderName, room_number, platform, null);
    }

    /**
     * Uses the same plumbing as MakeCall2Patient, including the ten-fold timeout, but sends
     * receiver and caller codes plus ProviderName to MakeCall2Provider_v3, with no device_id or
     * debug flag.
     */
    public int MakeCall2Provider(String receiver_org_code, String receiver_provider_code, String provider_code, String ProviderName, String room_number, int platform, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "MakeCall2Provider_v3");
        Request.addProperty("receiver_org_code", receiver_org_code);
        Request.addProperty("receiver_provider_code", receiver_provider_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("ProviderName", ProviderName);
        Request.addProperty("room_number", room_number);
        Request.addProperty("platform", platform);
        envelope.setOutputSoapObject(Request);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut * 10);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "MakeCall2Provider_v3", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "MakeCall2Provider_v3", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String CheckReceiverStatus(String receiver_type, String roomName) {
        return this.CheckReceiverStatus(receiver_type, roomName, null);
    }

    /**
     * Sends receiver_type and roomName to CheckReceiverStatus without an Auth header, and returns
     * the text result or "".
     */
    public String CheckReceiverStatus(String receiver_type, String roomName, List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "CheckReceiverStatus");
        Request.addProperty("receiver_type", receiver_type);
        Request.addProperty("roomName", roomName);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "CheckReceiverStatus", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "CheckReceiverStatus", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int getPatientOnlineStatus(String user_id) {
        return this.getPatientOnlineStatus(user_id, null);
    }

    /**
     * Sends user_id to getPatientOnlineStatus_V2 with the Auth header, and returns -1 when the
     * reply has no readable integer.
     */
    public int getPatientOnlineStatus(String user_id, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "getPatientOnlineStatus_V2");
        Request.addProperty("user_id", user_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "getPatientOnlineStatus_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "getPatientOnlineStatus_V2", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int Mark_appointment_status(String room_number, String appt_status) {
        return this.Mark_appointment_status(room_number, appt_status, null);
    }

    /**
     * Sends room_number and appt_status as strings to Mark_appointment_status without an Auth
     * header, and returns the parsed integer or -1.
     */
    public int Mark_appointment_status(String room_number, String appt_status, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Mark_appointment_status");
        Request.addProperty("room_number", room_number);
        Request.addProperty("appt_status", appt_status);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "Mark_appointment_status", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "Mark_appointment_status", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int setPatientOnlineRoom(String user_id, String online_room) {
        return this.setPatientOnlineRoom(user_id, online_room, null);
    }

    /**
     * Sends user_id and online_room to setPatientOnlineRoom without an Auth header, and uses the
     * shared int parsing.
     */
    public int setPatientOnlineRoom(String user_id, String online_room, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "setPatientOnlineRoom");
        Request.addProperty("user_id", user_id);
        Request.addProperty("online_room", online_room);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "setPatientOnlineRoom", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "setPatientOnlineRoom", envelope);

            logExchange("RailGunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return =Integer.parseInt(resultVariable);
                    }else if (obj!= null && obj instanceof Number){
                        __return = (int) obj;
                    }
                }

            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public QuickNotes get_quick_notes(String appt_id, String org_code, String provider_code, String device_id) {
        return this.get_quick_notes(appt_id, org_code, provider_code, device_id, null);
    }

    /**
     * Calls get_quick_notes_V3 with the Auth header. The properties are written in the order they
     * are added, org_code first, not in the parameter order. The first nested property becomes a
     * QuickNotes, or null is returned.
     */
    public QuickNotes get_quick_notes(String appt_id, String org_code, String provider_code, String device_id, List<HeaderProperty> httpHeaders) {
        QuickNotes __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_quick_notes_V3");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_model", true);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_quick_notes_V3", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_quick_notes_V3", envelope);

            logExchange("RailgunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new QuickNotes(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public PatientVitals get_patient_CC_vitals_V3(String appt_id) {
        return this.get_patient_CC_vitals_V3(appt_id, null);
    }

    /**
     * Sends appt_id to get_patient_CC_vitals_V3 with the Auth header. The first property must be a
     * nested SoapObject, which becomes the PatientVitals; any other shape ends in the catch with
     * null.
     */
    public PatientVitals get_patient_CC_vitals_V3(String appt_id, List<HeaderProperty> httpHeaders) {
        PatientVitals __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_patient_CC_vitals_V3");
        Request.addProperty("appt_id", appt_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_patient_CC_vitals_V3", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_patient_CC_vitals_V3", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new PatientVitals(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public Vectorpatient_RxHistory get_patient_RxHistory_V3(String appt_id) {
        return this.get_patient_RxHistory_V3(appt_id, null);
    }

    /**
     * Sends appt_id to get_patient_RxHistory_V3 with the Auth header, and builds
     * Vectorpatient_RxHistory from the first nested property, or returns null.
     */
    public Vectorpatient_RxHistory get_patient_RxHistory_V3(String appt_id, List<HeaderProperty> httpHeaders) {
        Vectorpatient_RxHistory __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_patient_RxHistory_V3");
        Request.addProperty("appt_id", appt_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        // The transport's debug flag stays off, so no dumps are kept, and this method does not log
        // the exchange.
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_patient_RxHistory_V3", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_patient_RxHistory_V3", envelope);

            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new Vectorpatient_RxHistory(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public ServiceResponse save_quick_notes(String appt_id, String quick_notes) {
        return this.save_quick_notes(appt_id, quick_notes, null);
    }

    /**
     * Sends appt_id and the note text to save_quick_notes_v2 without an Auth header. The whole
     * body, not its first property, goes to ServiceResponse.
     */
    public ServiceResponse save_quick_notes(String appt_id, String quick_notes, List<HeaderProperty> httpHeaders) {
        ServiceResponse __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "save_quick_notes_v2");
        Request.addProperty("appt_id", appt_id);
        Request.addProperty("quick_notes", quick_notes);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "save_quick_notes_v2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "save_quick_notes_v2", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    __return = new ServiceResponse(result);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String HelloWorld() {
        return this.HelloWorld(null);
    }

    /**
     * Sends a request with no properties and no Auth header, waiting ten times timeOut. It returns
     * the text result, or "" on any failure, so a non-empty answer shows that url accepts
     * requests.
     */
    public String HelloWorld(List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "HelloWorld");
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut * 10);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "HelloWorld", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "HelloWorld", envelope);

            logExchange("RailgunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public PatientUserIdInfo get_user_id(String appt_id) {
        return this.get_user_id(appt_id, null);
    }

    /**
     * Sends appt_id to get_user_id_V2 with the Auth header, and passes the whole body to
     * PatientUserIdInfo, matching the dontHaveAnyProperty entry in callingWebservice.
     */
    public PatientUserIdInfo get_user_id(String appt_id, List<HeaderProperty> httpHeaders) {
        PatientUserIdInfo __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_user_id_V2");
        Request.addProperty("appt_id", appt_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_user_id_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_user_id_V2", envelope);

            logExchange("RailgunTest", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    __return = new PatientUserIdInfo(result);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String generate_OnlineRoomNumber() {
        return this.generate_OnlineRoomNumber(null);
    }

    /**
     * Sends no properties, no Auth header and no debug flag, and does no logging. It returns the
     * first property as text, or "".
     */
    public String generate_OnlineRoomNumber(List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "generate_OnlineRoomNumber");
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "generate_OnlineRoomNumber", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "generate_OnlineRoomNumber", envelope);

            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object obj = result.getProperty(0);
                    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                        SoapPrimitive j =(SoapPrimitive) obj;
                        String resultVariable = j.toString();
                        __return = resultVariable;
                    }else if (obj!= null && obj instanceof String){
                        __return = (String) obj;
                    }
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int SetProviderHours(String provider_code, String timeFrom, String timeTo, String avail, String max_appts, String appt_class, String location, String day_num, String avail_type) {
        return this.SetProviderHours(provider_code, timeFrom, timeTo, avail, max_appts, appt_class, location, day_num, avail_type, null);
    }

    /**
     * Sends the nine schedule values as strings to set_provider_schedule_hour with the Auth
     * header.
     */
    public int SetProviderHours(String provider_code, String timeFrom, String timeTo, String avail, String max_appts, String appt_class, String location, String day_num, String avail_type, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "set_provider_schedule_hour");
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("timeFrom", timeFrom);
        Request.addProperty("timeTo", timeTo);
        Request.addProperty("avail", avail);
        Request.addProperty("max_appts", max_appts);
        Request.addProperty("appt_class", appt_class);
        Request.addProperty("location", location);
        Request.addProperty("day_num", day_num);
        Request.addProperty("avail_type", avail_type);
        //set auth header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "set_provider_schedule_hour", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "set_provider_schedule_hour", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    // Reads the response_code child by name from the first nested object: a body
                    // shaped result, row, response_code holding 1 returns 1. If response_code is
                    // missing or is not a primitive, the method ends in the catch and returns -1.
                    SoapPrimitive k = (SoapPrimitive)j.getProperty("response_code");
                    // Integer.valueOf accepts the same digit strings as parseInt, and the boxed
                    // result unboxes into __return.
                    __return = Integer.valueOf(k.toString());
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public VectorProviderHours GetProviderHours(String provider_code, String hourType) {
        return this.GetProviderHours(provider_code, hourType, null);
    }

    /**
     * Calls get_provider_schedule_hour with the Auth header. hourType is sent under the
     * capitalised name HourType, and the first nested property becomes a VectorProviderHours.
     */
    public VectorProviderHours GetProviderHours(String provider_code, String hourType, List<HeaderProperty> httpHeaders) {
        VectorProviderHours __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_provider_schedule_hour");
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("HourType", hourType);
        //set auth header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_provider_schedule_hour", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_provider_schedule_hour", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new VectorProviderHours(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public VectorSearchPatients SearchPatients(String searchField, String SearchInfo) {
        return this.SearchPatients(searchField, SearchInfo, null);
    }

    /**
     * Sends searchField and SearchInfo to search_Patient_In_EMR with the Auth header. The first
     * nested property becomes a VectorSearchPatients, or null is returned.
     */
    public VectorSearchPatients SearchPatients(String searchField, String SearchInfo, List<HeaderProperty> httpHeaders) {
        VectorSearchPatients __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "search_Patient_In_EMR");
        Request.addProperty("searchField", searchField);
        Request.addProperty("SearchInfo", SearchInfo);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "search_Patient_In_EMR", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "search_Patient_In_EMR", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new VectorSearchPatients(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Calls Search_Provider_v3 with the Auth header and no HTTP-header overload. The first nested
     * property is parsed into a VectorSearchProviders.
     */
    public VectorSearchProviders SearchProviders(String org_code, String provider_code, String search_type, String search_content, String is_support) {
        VectorSearchProviders __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Search_Provider_v3");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("search_type", search_type);
        Request.addProperty("search_content", search_content);
        Request.addProperty("is_support", is_support);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Search_Provider_v3", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    VectorSearchProviders tempReturn = new VectorSearchProviders(j);
                    // Returns null at once when the first entry has no provider_code, so a list
                    // whose first row is blank looks the same as no result. This return leaves the
                    // try directly and never assigns __return. An exception from get(0) is caught
                    // below.
                    if(tempReturn.get(0).provider_code == null) return null;
                    __return = tempReturn;
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int SetProviderOnesignalIndicator(String org_code, String provider_code, String device_id, boolean onesignal_indicator, String delivery_date) {
        return this.SetProviderOnesignalIndicator(org_code, provider_code, device_id, onesignal_indicator, delivery_date, null);
    }

    /**
     * Sends the indicator as a boolean property, together with DEBUGMODE as debug_model, to
     * set_provider_onesignal_indicator with the Auth header.
     */
    public int SetProviderOnesignalIndicator(String org_code, String provider_code, String device_id, boolean onesignal_indicator, String delivery_date, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "set_provider_onesignal_indicator");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_model", DEBUGMODE);
        Request.addProperty("onesignal_indicator", onesignal_indicator);
        Request.addProperty("delivery_date", delivery_date);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "set_provider_onesignal_indicator", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "set_provider_onesignal_indicator", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            // The cast just above has no SoapFault test. ksoap2's SoapFault is not a SoapObject,
            // so a fault throws ClassCastException, and the handler sees that exception instead of
            // the faultstring. Otherwise the text of the first property is parsed, so "1" gives 1.
            if(result.getPropertyCount()>0)  __return = Integer.valueOf(result.getProperty(0).toString());



        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * This public entry point is the only way in, because the full overload is private; callers
     * cannot pass HTTP headers.
     */
    public int GetPatientOneSignalIndicator(String user_id, String room_number, String org_code, String provider_code, String device_id) {
        return this.GetPatientOneSignalIndicator(user_id, room_number, org_code, provider_code, device_id, null);
    }

    /**
     * Calls get_patient_onesignal_indicator with five identifiers and the debug flag. Parsing and
     * fault handling work as in SetProviderOnesignalIndicator.
     */
    private int GetPatientOneSignalIndicator(String user_id, String room_number, String org_code, String provider_code, String device_id, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_patient_onesignal_indicator");
        Request.addProperty("user_id", user_id);
        Request.addProperty("room_number", room_number);
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_model", DEBUGMODE);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_patient_onesignal_indicator", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_patient_onesignal_indicator", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            if(result.getPropertyCount()>0)  __return = Integer.valueOf(result.getProperty(0).toString());



        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public IOTVital GetIOTVital(String org_code, String provider_code, String device_id, String user_id) {
        return this.GetIOTVital(org_code, provider_code, device_id, user_id, null);
    }

    /**
     * Sends four identifiers to get_patient_most_recent_vital_data with the Auth header, and
     * builds an IOTVital from the first nested property, or returns null.
     */
    public IOTVital GetIOTVital(String org_code, String provider_code, String device_id, String user_id, List<HeaderProperty> httpHeaders) {
        IOTVital __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_patient_most_recent_vital_data");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("user_id", user_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_patient_most_recent_vital_data", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_patient_most_recent_vital_data", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new IOTVital(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public ProviderImage GetProviderImage(String index, String org_code, String provider_code, String device_id) {
        return this.GetProviderImage(index, org_code, provider_code, device_id, null);
    }

    /**
     * Calls get_provider_image_V2 with an empty image_body property. The whole body, not its first
     * property, becomes the ProviderImage.
     */
    public ProviderImage GetProviderImage(String index, String org_code, String provider_code, String device_id, List<HeaderProperty> httpHeaders) {
        ProviderImage __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_provider_image_V2");
        Request.addProperty("index", index);
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_mode", DEBUGMODE);
        Request.addProperty("image_body", "");

        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "get_provider_image_V2", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "get_provider_image_V2", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    __return = new ProviderImage(result);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public int DeleteProviderImage(String index, String org_code, String pro_code, String device_id) {
        return this.DeleteProviderImage(index, org_code, pro_code, device_id, null);
    }

    /**
     * Calls delete_provider_image. The provider code travels under the property name pro_code
     * rather than provider_code. The first property is parsed into an int, with -1 on failure.
     */
    public int DeleteProviderImage(String index, String org_code, String pro_code, String device_id, List<HeaderProperty> httpHeaders) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "delete_provider_image");
        Request.addProperty("index", index);
        Request.addProperty("org_code", org_code);
        Request.addProperty("pro_code", pro_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_mode", DEBUGMODE);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "delete_provider_image", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "delete_provider_image", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            if(result.getPropertyCount()>0)  __return = Integer.valueOf(result.getProperty(0).toString());



        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    public String GetApptIDbyRoomNumber(String roomnumber, String org_code, String provider_code, String device_id) {
        return this.GetApptIDbyRoomNumber(roomnumber, org_code, provider_code, device_id, null);
    }

    /**
     * Sends getApptIDbyRoomNumber with the Auth header and has no SoapFault branch. It returns the
     * text of the first property, or "" when the body is empty or the cast fails.
     */
    public String GetApptIDbyRoomNumber(String roomnumber, String org_code, String provider_code, String device_id, List<HeaderProperty> httpHeaders) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "getApptIDbyRoomNumber");
        Request.addProperty("roomnumber", roomnumber);
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_mode", DEBUGMODE);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            if (httpHeaders != null) {
                transport.call(NAMESPACE + "getApptIDbyRoomNumber", envelope, httpHeaders);
            } else transport.call(NAMESPACE + "getApptIDbyRoomNumber", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            // If the first property is a nested SoapObject, its toString form is returned instead
            // of a plain identifier.
            if(result.getPropertyCount()>0)  __return = result.getProperty(0).toString();



        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends provider and file details plus a nested list of PatientRecord items to
     * save_provider_PDF, then parses the first property into an int, with -1 on failure.
     */
    public int SaveProviderPDF(String org_code, String provider_code, ArrayList<PatientRecord> Patient_Date_Of_Service, String file_name, String file_type, String file_location, String file_datetime, String device_id) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "save_provider_PDF");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        // The wrapper element named file holds one Patient_Date_Of_Service entry per record, in
        // list order. An empty list sends an empty file element.
        SoapObject Patient_Date_Of_ServiceSoap = new SoapObject(NAMESPACE, "file");
        PropertyInfo pi;
        // The loop runs before the try, so a null list throws NullPointerException straight to the
        // caller, unlike the failures that happen during the call.
        for (PatientRecord item :
                Patient_Date_Of_Service) {
        pi = new PropertyInfo();
        pi.setName("Patient_Date_Of_Service");
        pi.setType(PatientRecord.class);
        // Each entry carries the record object itself, and ksoap2 serialises it only later, when
        // call writes the envelope.
        pi.setValue(item);
        Patient_Date_Of_ServiceSoap.addProperty(pi);
        }
        Request.addSoapObject(Patient_Date_Of_ServiceSoap);
        Request.addProperty("file_name", file_name);
        Request.addProperty("file_type", file_type);
        Request.addProperty("file_location", file_location);
        Request.addProperty("file_datetime", file_datetime);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_mode", DEBUGMODE);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "save_provider_PDF", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            if(result.getPropertyCount()>0)  __return = Integer.valueOf(result.getProperty(0).toString());



        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Calls get_organization_location with the Auth header and no HTTP-header overload, and
     * collects the children of the first nested property into a list.
     */
    public ArrayList<String> GetOrganizationLocation(String org_code, String provider_code, String device_id) {
        ArrayList<String> __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject RequestPackage = new SoapObject(NAMESPACE, "get_organization_location");
        RequestPackage.addProperty("org_code" , org_code);
        RequestPackage.addProperty("provider_code" , provider_code);
        RequestPackage.addProperty("device_id" , device_id);
        RequestPackage.addProperty("debug_mode" , DEBUGMODE);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(RequestPackage);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "get_organization_location", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            //Get the first property
            result = (SoapObject)result.getProperty(0);
            // Each child of the first nested object becomes one string through toString, in
            // response order, so three child elements give a three-item list.
            int propertyCount = result.getPropertyCount();
            __return=new java.util.ArrayList<>();
            for (int j=0;j<propertyCount;j++){
                __return.add(result.getProperty(j).toString());
            }

            // Only a non-empty list is returned. An empty one falls through to return null, so
            // null means either a failure or no entries.
            if(result.getPropertyCount()>0)  return __return;


        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return null;
    }


    /**
     * Sends user_id and provider details to get_patient_family_member_list. The header is attached
     * after the body, which is equivalent, and the first nested property becomes a
     * VectorSearchPatients.
     */
    public VectorSearchPatients getPatientFamilyMemberList(String user_id, String org_code, String provider_code, String device_id) {
        VectorSearchPatients __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "get_patient_family_member_list");
        Request.addProperty("user_id", user_id);
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("device_id", device_id);
        Request.addProperty("debug_mode", DEBUGMODE);
        envelope.setOutputSoapObject(Request);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "get_patient_family_member_list", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new VectorSearchPatients(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends org_code, provider_code and zip_code to the operation spelled Set_Provider_Attendence,
     * with no SoapFault branch, and parses the first property or returns -1.
     */
    public int SetProviderAttendance(String org_code, String provider_code, String zip_code) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Set_Provider_Attendence");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("zip_code", zip_code);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Set_Provider_Attendence", envelope);

            logExchange("test", transport);
            //Prepare the result
            SoapObject result = (SoapObject)envelope.bodyIn;
            if(result.getPropertyCount()>0)  __return = Integer.valueOf(result.getProperty(0).toString());
        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends account to Copy_Patient_Info_From_EMR_To_CDOC with the Auth header, and builds a
     * PatientInfo from the first nested property, or returns null.
     */
    public PatientInfo GetPatientInfo(String account) {
        PatientInfo __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Copy_Patient_Info_From_EMR_To_CDOC");
        Request.addProperty("account", account);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Copy_Patient_Info_From_EMR_To_CDOC", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new PatientInfo(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends three identifiers to update_appt_duration with the Auth header, and parses the text of
     * the first property.
     */
    public int update_appt_duration(String org_code, String provider_code, String appt_id) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "update_appt_duration");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("appt_id", appt_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "update_appt_duration", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    // Integer.valueOf works on whatever toString yields. A primitive holding "12"
                    // gives 12, while a nested object's text throws NumberFormatException and
                    // leaves -1.
                    __return = Integer.valueOf(j.toString());
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends platform as the string "1" along with the codes to Get_Pat_CareTeam_v2. Unlike
     * SearchProviders, it returns the VectorSearchProviders without checking the first entry.
     */
    public VectorSearchProviders get_pat_careTeam(String org_code, String provider_code, String pat_user_id) {
        VectorSearchProviders __return = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Get_Pat_CareTeam_v2");
        Request.addProperty("platform", "1");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("pat_user_id", pat_user_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Get_Pat_CareTeam_v2", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    SoapObject j = (SoapObject) result.getProperty(0);
                    __return = new VectorSearchProviders(j);
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends three identifiers to Cancel_Appointment with the Auth header, and returns the first
     * property parsed as an int, or -1.
     */
    public int Cancel_Appointment(String org_code, String provider_code, String appt_id) {
        int __return = -1;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Cancel_Appointment");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("appt_id", appt_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Cancel_Appointment", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    __return = Integer.valueOf(j.toString());
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Sends one operation for both reading and writing a note section; getOrset selects which. It
     * returns the text of the first property, or "" on a fault, an empty body or an exception.
     */
    public String Provider_AccessSOAPNote(String org_code, String provider_code, String encounter, String note_section_id, String note_section_text, String getOrset, String device_id) {
        String __return = "";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, "Provider_AccessSOAPNote");
        Request.addProperty("org_code", org_code);
        Request.addProperty("provider_code", provider_code);
        Request.addProperty("encounter", encounter);
        Request.addProperty("note_section_id", note_section_id);
        Request.addProperty("note_section_text", note_section_text);
        Request.addProperty("getOrset", getOrset);
        Request.addProperty("device_id", device_id);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        transport.debug = true;
        try {
            transport.call(NAMESPACE + "Provider_AccessSOAPNote", envelope);

            logExchange("test", transport);
            //Prepare the result
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);

            } else {
                SoapObject result = (SoapObject) retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    __return = j.toString();
                }
            }

        } catch (Exception e) {
            if(eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();

        }

        return __return;
    }


    /**
     * Has no custom background routine and no result callback, so only the ID's own defaults
     * apply.
     */
    public static void webServiceAsyncTask(final WebServiceID queryType, final String... parameters) {
        webServiceAsyncTask(queryType, null, null, parameters);
    }

    /**
     * Supplies a custom background routine but no result callback.
     */
    public static void webServiceAsyncTask(final WebServiceID queryType, final DoInBackground dib, final String... parameters) {
        webServiceAsyncTask(queryType, dib, null, parameters);
    }

    /**
     * Supplies a result callback and lets the ID decide how the work runs.
     */
    public static void webServiceAsyncTask(final WebServiceID queryType, final OnPostExecute ope, final String... parameters) {
        webServiceAsyncTask(queryType, null, ope, parameters);
    }

    /**
     * Runs a request for queryType off the main thread and routes its result to a callback. The ID
     * holds the running task, so at most one request per ID is active at a time.
     */
    public static void webServiceAsyncTask(final WebServiceID queryType, final DoInBackground dib, final OnPostExecute ope, final String... parameters) {
        // A running task is cancelled and replaced only when the ID is cancellable. cancel(true)
        // also interrupts the worker thread.
        if (queryType.getAsyncTask() != null && queryType.isCancellable()) {
            queryType.getAsyncTask().cancel(true);
            queryType.setAsyncTask(null);
        }
        // If a non-cancellable task is still registered, this request is dropped without any
        // callback.
        if (queryType.getAsyncTask() == null) {
            AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
                Exception e;

                // The work to run is chosen in order: an explicit dib, then the ID's own
                // background routine, then callingWebservice with the given parameters. Any
                // exception becomes a null result.
                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        if (dib != null) return dib.doInBackground();
                        if (queryType.getBackground() != null)
                            return queryType.getBackground().doInBackground();
                        return WebService.getInstance().callingWebservice(queryType, parameters);
                    } catch (Exception e) {
                        this.e = e;
                        return null;
                    }
                }

                // This runs on the main thread. It clears the registration first, so the next
                // request for this ID can start even when the result below is skipped.
                @Override
                protected void onPostExecute(Object value) {
                    queryType.setAsyncTask(null);
                    // Null and an Integer -1 count as failure and get no callback. Any other
                    // value, including a SoapFault-free empty body, reaches ope when given, or
                    // else the ID's default callback.
                    if (value == null || (value instanceof Integer && (int) value == -1))
                        return;
                    if (ope != null)
                        ope.onPostExecute(value);
                    else if (queryType.getPostExecute() != null)
                        queryType.getPostExecute().onPostExecute(value);
                }

            };

            // execute returns the task itself, which is stored so later calls can find it.
            // AsyncTask requires execute to be invoked on the main thread.
            queryType.setAsyncTask(asyncTask.execute());
        }
    }

    /**
     * get_patient_imagelist_V1 always gets a fixed 50000 ms wait. Every other ID uses the current
     * timeOut.
     */
    public Object callingWebservice(WebServiceID queryType, String... parameters) {
        if (queryType == WebServiceID.get_patient_imagelist_V1) {
            return callingWebservice(queryType, 50000, parameters);
        } else {
            return callingWebservice(queryType, timeOut, parameters);
        }
    }

    /**
     * This generic form fills the request from the ID's property names and the positional
     * parameters, always attaches the Auth header, and returns the raw result object or the
     * Integer -1.
     */
    public Object callingWebservice(WebServiceID queryType, int timeout, String... parameters) {
        // The operation name comes from queryType.toString(). It serves both as the request
        // element name and as the SOAPAction suffix.
        String methodName = queryType.toString();
        SoapSerializationEnvelope envelope =
                new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, methodName);
        String[] properties = queryType.getProperties();
        if (properties != null) {
            // properties[i] is paired with parameters[i]. A shorter parameters array throws
            // ArrayIndexOutOfBoundsException here, before the try, and that exception reaches the
            // caller; extra parameters are ignored.
            for (int i = 0; i < properties.length; i++) {
                Request.addProperty(properties[i], parameters[i]);
            }
        }
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        HttpTransportSE transport = new HttpTransportSE(url, timeout);
        transport.debug = true;
        try {
            // The start marker is logged on every call, regardless of DEBUGMODE.
            Log.d(queryType.name(), "WebserviceStart");
            long millisIni = System.currentTimeMillis();
            transport.call(NAMESPACE + methodName, envelope);
            long millisEnd = System.currentTimeMillis();
            // Logs the wall-clock duration of call at error level on every call. For example, a
            // 1200 ms round trip prints Milliseconds: 1200.
            Log.e("WebserviceSpentTime", "Milliseconds: " + (millisEnd - millisIni));
            logExchange("test", transport);
            Object retObj = envelope.bodyIn;
            // A fault is reported and logged, then control falls out of the if to the final return
            // of -1.
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
                Log.d(queryType.name(), "WebserviceFail" + ex.getMessage());
            } else {
                SoapObject result = (SoapObject) retObj;
                Object j = result;
                // These methods return the whole body rather than its first property.
                HashSet<WebServiceID> dontHaveAnyProperty = new HashSet<>();
                dontHaveAnyProperty.add(WebServiceID.get_user_id_V2);
                dontHaveAnyProperty.add(WebServiceID.CreateNewAppointment_v2);
                // For other IDs, the first property is unwrapped. A body holding one primitive
                // returns that SoapPrimitive, while an empty body returns the body itself.
                if (!dontHaveAnyProperty.contains(queryType) && result.getPropertyCount() > 0) {
                    j = result.getProperty(0);
                }
                if (DEBUGMODE)
                    Log.d(queryType.name(), "WebserviceResult: " + (j == null ? "" : j.toString()));
                return j;
            }

        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
            Log.d(queryType.name(), "WebserviceFail" + e.getMessage());
        }
        // The Integer -1 is the failure value that webServiceAsyncTask and RxCallingWebservice
        // test for.
        return -1;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing WebService. Its
     * constructor is package-private.
     */
    public class WebServiceException extends Exception {
        WebServiceException(String message) {
            super(message);
        }
    }

    /**
     * Runs callingWebservice and replaces its Integer failure value with an empty SoapObject, so
     * Rx subscribers receive an object instead of -1.
     */
    public Object RxCallingWebservice(WebServiceID queryType, String... parameters)
            throws WebServiceException {
        Object obj = callingWebservice(queryType, parameters);
        if (obj == null || (obj instanceof Integer && (int) obj == -1)) {
            if (obj instanceof UndeliverableException) {
                ((Throwable) obj).printStackTrace();
            }
            if (obj instanceof IOException || obj instanceof SocketException) {
                ((Throwable) obj).printStackTrace();
            }
            if (obj instanceof InterruptedException) {
                ((Throwable) obj).printStackTrace();
            }
            if (obj instanceof NullPointerException ||
                    obj instanceof IllegalArgumentException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), (Throwable) obj);
            }
            if (obj instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), (Throwable) obj);
            }
        }
        // Any Integer, in practice the -1 from callingWebservice, becomes an empty SoapObject. A
        // null result passes through unchanged, and RxJava's fromCallable then signals it as a
        // NullPointerException.
        return obj instanceof Integer ? new SoapObject() : obj;
    }

    /**
     * A static shortcut that runs RxCallingWebservice on the instance from getInstance.
     */
    public static Object RxWS(WebServiceID queryType, String... parameters)
            throws WebServiceException {
        return WebService.getInstance().RxCallingWebservice(queryType, parameters);
    }

    /**
     * fromCallable defers the request until something subscribes, and subscribeOn runs it on the
     * io scheduler. Each subscription sends a fresh request.
     */
    public static Observable<Object> RxWS_FlatMap(final WebServiceID queryType,
                                                  final String... parameters) {
        return Observable.fromCallable(() -> RxWS(queryType, parameters))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Starts an AsyncTask at once and returns it. It fetches reviews through the instance
     * getProviderReview and hands the value to onPostExecute on the main thread.
     */
    public static AsyncTask getProviderReview(String org_code, String provider_code, OnPostExecute onPostExecute) {
        return new AsyncTask<Object, Object, Object>(){
            Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // "1" and "100" fill the third and fourth property names of
                    // get_provider_review_v2, in that order, after org_code and provider_code.
                    return WebService.getInstance().getProviderReview(
                                WebServiceID.get_provider_review_v2,
                                org_code,
                                provider_code,
                                "1",
                                "100"
                        );
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object value) {
                // The callback runs only when no exception was caught. An Integer -1 from the
                // instance method still reaches it, unlike webServiceAsyncTask, which filters that
                // value out.
                if (e == null) {
                    onPostExecute.onPostExecute(value);
                }
            }
        }.execute();
    }

    /**
     * Works like callingWebservice but posts to a separately built review endpoint, and always
     * unwraps the first property when there is one.
     */
    public Object getProviderReview(WebServiceID queryType, String... parameters) {
        String methodName = queryType.toString();
        // The endpoint is rebuilt on every call from the cdoc.server property, so setUrl and the
        // switch methods have no effect here.
        String review_url = URL_START + System.getProperty("cdoc.server", "portal" + ".provider-portal.example") + URL_END;
        SoapSerializationEnvelope envelope =
                new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject Request = new SoapObject(NAMESPACE, methodName);
        String[] properties = queryType.getProperties();
        if (properties != null) {
            for (int i = 0; i < properties.length; i++) {
                Request.addProperty(properties[i], parameters[i]);
            }
        }
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        envelope.setOutputSoapObject(Request);
        // The wait is fixed at 5000 ms, independent of timeOut and setTimeOut.
        HttpTransportSE transport = new HttpTransportSE(review_url, 5000);
        transport.debug = true;
        try {
            Log.d(queryType.name(), "WebserviceStart");
            long millisIni = System.currentTimeMillis();
            transport.call(NAMESPACE + methodName, envelope);
            long millisEnd = System.currentTimeMillis();
            Log.d("WebserviceSpentTime", "Milliseconds: " + (millisEnd - millisIni));
            logExchange("test", transport);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.Wsdl2CodeFinishedWithException(ex);
            } else {
                SoapObject result = (SoapObject) retObj;
                Object j = result;
                // Unlike callingWebservice, no ID is exempt from unwrapping here. A non-empty body
                // always yields its first property.
                if (result.getPropertyCount() > 0) {
                    j = result.getProperty(0);
                }
                if (DEBUGMODE)
                    Log.d(queryType.name(), "WebserviceResult: " + (j == null ? "" : j.toString()));
                return j;
            }

        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.Wsdl2CodeFinishedWithException(e);
            e.printStackTrace();
            Log.d(queryType.name(), "WebserviceFail" + e.getMessage());
        }

        // Faults and exceptions both end here with the Integer -1, which the static
        // getProviderReview passes on to its callback.
        return -1;
    }
}
