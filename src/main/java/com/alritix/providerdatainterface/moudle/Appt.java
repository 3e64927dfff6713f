/*
 * Holds one appointment row as strings, filled from a kSOAP2 SoapObject by the constructor and
 * exposed to kSOAP2 through the KvmSerializable index methods. The constructor copies each known
 * property when it is present, so absent properties leave their fields null. getProperty,
 * getPropertyCount and getPropertyInfo must agree on the same 13 indexes, which cover only part of
 * the fields. The status helpers classify a status string passed in, isToday checks appt_date
 * against the device clock, and header and viewType carry list-display data outside the SOAP
 * properties.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.JsonSerializable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Appointment Object that will be parsed by kSOAP2
 *
 * */
public class Appt implements KvmSerializable, JsonSerializable {

    /**
     * Used by isToday to read the month/day/year start of appt_date. DateFormat.parse(String) need
     * not consume the whole text, so a trailing time after the year is ignored.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    private static final SimpleDateFormat timeCompare = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);

    /**
     * Filled by the constructor from SOAP properties of the same names, except callType (from
     * call_type) and vital_data (from the vital measures); appt_date can also come from
     * measure_datetime.
     */
    public String appt_id, appt_date, account, patient_name, appt_status, chief_complaint, vital_data, reachback_phone_number, start_time, end_time;

    public String talk_time, patient_status, provider_name, appt_type, callType, total_records, patient_DOB;
    public String amount_paid;

    //Header and view type are not part of the SOAP schema
    private transient String header;
    /**
     * Starts at 2 unless setViewType changes it. Being transient keeps it and header out of Java
     * serialization, which JsonSerializable brings in by extending Serializable.
     */
    private transient int viewType = 2;

    /**
     * Leaves every string null, so an appointment can be built up through the setters.
     */
    public Appt() {
    }

    /**
     * A null SoapObject gives the same all-null result as the no-arg constructor.
     */
    public Appt(SoapObject soapObject) {
        if(soapObject == null)
            return;

        // Every block below follows one rule: a property is read only when present, a
        // SoapPrimitive is converted with toString, a String is taken as is, and null or any other
        // type leaves the field unchanged.
        if(soapObject.hasProperty("appt_id")) {
            Object obj = soapObject.getProperty("appt_id");
            // The exact-class test means a subclass of SoapPrimitive falls through to the String
            // check instead.
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                appt_id = j.toString();
            }else if(obj!= null && obj instanceof String){
                appt_id = (String)obj;
            }
        }

        // The SOAP name call_type differs from the field name callType.
        if(soapObject.hasProperty("call_type")) {
            Object obj = soapObject.getProperty("call_type");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                callType = j.toString();
            }else if(obj!= null && obj instanceof String){
                callType = (String)obj;
            }
        }

        // May be overwritten later by measure_datetime, because that block runs after this one.
        if(soapObject.hasProperty("appt_date")) {
            Object obj = soapObject.getProperty("appt_date");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                appt_date = j.toString();
            }else if(obj!= null && obj instanceof String){
                appt_date = (String)obj;
            }
        }

        if(soapObject.hasProperty("account")) {
            Object obj = soapObject.getProperty("account");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                account = j.toString();
            }else if(obj!= null && obj instanceof String){
                account = (String)obj;
            }
        }

        if(soapObject.hasProperty("patient_name")) {
            Object obj = soapObject.getProperty("patient_name");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                patient_name = j.toString();
            }else if(obj!= null && obj instanceof String){
                patient_name = (String)obj;
            }
        }

        if(soapObject.hasProperty("appt_status")) {
            Object obj = soapObject.getProperty("appt_status");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                appt_status = j.toString();
            }else if(obj!= null && obj instanceof String){
                appt_status = (String)obj;
            }
        }

        if(soapObject.hasProperty("patient_status")) {
            Object obj = soapObject.getProperty("patient_status");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                patient_status = j.toString();
            }else if(obj!= null && obj instanceof String){
                patient_status = (String)obj;
            }
        }


        if(soapObject.hasProperty("chief_complaint")) {
            Object obj = soapObject.getProperty("chief_complaint");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                chief_complaint = j.toString();
            }else if(obj!= null && obj instanceof String){
                chief_complaint = (String)obj;
            }
        }

        // Rows carrying measure_datetime store that value in appt_date. The vital properties are
        // read only inside this block, so a row without measure_datetime never sets vital_data.
        if(soapObject.hasProperty("measure_datetime")) {
            Object obj = soapObject.getProperty("measure_datetime");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                appt_date = j.toString();
            }else if(obj!= null && obj instanceof String){
                appt_date = (String)obj;
            }
            // Starts as the measure_datetime value, so the reference comparison below can tell
            // whether any vital property was found.
            Object measuredDataOBJ = obj;

            // Each present vital property overwrites the previous one, so the last one present in
            // the order height, weight, bph, bpl, temperature, pulse, BMI wins. For example, with
            // weight and pulse both present, vital_data gets pulse.
            if(soapObject.hasProperty("height"))
                measuredDataOBJ = soapObject.getProperty("height");

            if(soapObject.hasProperty("weight"))
                measuredDataOBJ = soapObject.getProperty("weight");

            if(soapObject.hasProperty("bph"))
                measuredDataOBJ = soapObject.getProperty("bph");

            if(soapObject.hasProperty("bpl"))
                measuredDataOBJ = soapObject.getProperty("bpl");

            if(soapObject.hasProperty("temperature"))
                measuredDataOBJ = soapObject.getProperty("temperature");

            if(soapObject.hasProperty("pulse"))
                measuredDataOBJ = soapObject.getProperty("pulse");

            if(soapObject.hasProperty("BMI"))
                measuredDataOBJ = soapObject.getProperty("BMI");

            //If the display has changed from the default show it.
            if(measuredDataOBJ != obj) {
                // A vital property that is present but null, or of another type, still leaves
                // vital_data unset.
                if(measuredDataOBJ != null && measuredDataOBJ.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive)measuredDataOBJ;
                    vital_data = j.toString();
                }else if(measuredDataOBJ!= null && measuredDataOBJ instanceof String){
                    vital_data = (String)measuredDataOBJ;
                }
            }

        }

        if(soapObject.hasProperty("reachback_phone_number")) {
            Object obj = soapObject.getProperty("reachback_phone_number");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                reachback_phone_number = j.toString();
            }else if(obj!= null && obj instanceof String){
                reachback_phone_number = (String)obj;
            }
        }

        if(soapObject.hasProperty("start_time")) {
            Object obj = soapObject.getProperty("start_time");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                start_time = j.toString();
            }else if(obj!= null && obj instanceof String){
                start_time = (String)obj;
            }
        }

        if(soapObject.hasProperty("end_time")) {
            Object obj = soapObject.getProperty("end_time");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                end_time = j.toString();
            }else if(obj!= null && obj instanceof String){
                end_time = (String)obj;
            }
        }

        if(soapObject.hasProperty("talk_time")) {
            Object obj = soapObject.getProperty("talk_time");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                talk_time = j.toString();
            }else if(obj!= null && obj instanceof String){
                talk_time = (String)obj;
            }
        }

        if(soapObject.hasProperty("provider_name")) {
            Object obj = soapObject.getProperty("provider_name");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                provider_name = j.toString();
            }else if(obj!= null && obj instanceof String){
                provider_name = (String)obj;
            }
        }

        if(soapObject.hasProperty("appt_type")) {
            Object obj = soapObject.getProperty("appt_type");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                appt_type = j.toString();
            }else if(obj!= null && obj instanceof String){
                appt_type = (String)obj;
            }
        }

        if(soapObject.hasProperty("patient_DOB")) {
            Object obj = soapObject.getProperty("patient_DOB");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                patient_DOB = j.toString();
            }else if(obj!= null && obj instanceof String){
                patient_DOB = (String)obj;
            }
        }

        if(soapObject.hasProperty("total_records")) {
            Object obj = soapObject.getProperty("total_records");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                total_records = j.toString();
            }else if(obj!= null && obj instanceof String){
                total_records = (String)obj;
            }
        }

        // Unlike the other blocks, a missing or unhandled amount_paid is assigned null explicitly,
        // which gives the same result as the field default.
        if(soapObject.hasProperty("amount_paid")) {
            Object obj = soapObject.getProperty("amount_paid");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                amount_paid = j.toString();
            }else if(obj!= null && obj instanceof String){
                amount_paid = (String)obj;
            }else {
                amount_paid = null;
            }
        }else {
            amount_paid = null;
        }
    }

    /**
     * The index order must match getPropertyInfo, and indexes outside 0 to 12 return null.
     * callType, appt_type, patient_DOB, total_records and amount_paid have no index, so kSOAP2
     * never sees them.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return this.appt_id;
            case 1:
                return this.appt_date;
            case 2:
                return this.account;
            case 3:
                return this.patient_name;
            case 4:
                return this.appt_status;
            case 5:
                return this.chief_complaint;
            case 6:
                return this.vital_data;
            case 7:
                return this.reachback_phone_number;
            case 8:
                return this.start_time;
            case 9:
                return this.end_time;
            case 10:
                return this.talk_time;
            case 11:
                return this.provider_name;
            case 12:
                return this.patient_status;

        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, so adding a property
     * means changing all three.
     */
    @Override
    public int getPropertyCount() {
        return 13;
    }

    /**
     * Each index gets the string type and the SOAP name of the field that getProperty returns at
     * the same index; an index outside 0 to 12 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "appt_id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "appt_date";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "account";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "patient_name";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "appt_status";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "chief_complaint";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "vital_data";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "reachback_phone_number";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "start_time";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "end_time";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "talk_time";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "provider_name";
                break;

            case 12:
                info.type =  PropertyInfo.STRING_CLASS;
                info.name = "patient_status";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public String getAppt_id() {
        return appt_id;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setAppt_id(String appt_id) {
        this.appt_id = appt_id;
    }

    public String getAppt_date() {
        return appt_date;
    }

    public void setAppt_date(String appt_date){
        this.appt_date = appt_date;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getAppt_status() {
        return appt_status;
    }

    public void setAppt_status(String appt_status) {
        this.appt_status = appt_status;
    }

    public String getChief_complaint() {
        return chief_complaint;
    }

    public void setChief_complaint(String chief_complaint) {
        this.chief_complaint = chief_complaint;
    }

    public String getVital_data() {
        return vital_data;
    }

    public void setVital_data(String vital_data) {
        this.vital_data = vital_data;
    }

    public String getReachback_phone_number() {
        return reachback_phone_number;
    }

    /**
     * Returns an empty string for a missing value so display code needs no null check. The
     * end_time, talk_time, provider_name and patient_status getters do the same, while the other
     * getters may return null.
     */
    public String getStart_time() {
        return  start_time == null ? "" : start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time == null ?  "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTalk_time() {
        return  talk_time == null ? "" : talk_time;
    }

    public void setTalk_time(String talk_time) {
        this.talk_time = talk_time;
    }

    public String getProvider_name() {
        return provider_name == null ?  "" : provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    /**
     * Tests the status passed in, not appt_status. Matching is exact and case-sensitive, so
     * "cancelled" and null both return false.
     */
    public boolean isCancelled(String status){
        return (status != null) && (status.equals("Cancelled") || status.equals("Latecancelled"));
    }

    /**
     * Only these four exact values count as completed; any other text, including null, returns
     * false.
     */
    public boolean isCompleted(String status){
        return (status != null) && (status.equals("Seen") || status.equals("Billed") || status.equals("Seen and Billed") || status.equals("Complete"));
    }

    /**
     * Only Arrived and Waiting count as in the waiting room. These four status helpers share no
     * values, so a status matches at most one of them.
     */
    public boolean inWaitingRoom(String status){
        return (status != null) && (status.equals("Arrived") || status.equals("Waiting"));
    }

    /**
     * Not Seen counts as still booked, along with Rescheduled and Scheduled.
     */
    public boolean inAppointment(String status){
        return (status != null) && (status.equals("Not Seen") || status.equals("Rescheduled") || status.equals("Scheduled") );
    }

    /**
     * A null appt_date makes parse throw NullPointerException, and unreadable text makes it throw
     * ParseException; the catch turns both into false.
     */
    public boolean isToday(){
        try{
            Calendar calendar = Calendar.getInstance();
            Date date = formatter.parse(appt_date);
            Calendar appt = Calendar.getInstance();
            appt.setTime(date);

            // Both the day of year and the year must match, so the same calendar day in another
            // year is not today. Both calendars use the device's default time zone.
            return (calendar.get(Calendar.DAY_OF_YEAR) == appt.get(Calendar.DAY_OF_YEAR) && calendar.get(Calendar.YEAR) == appt.get(Calendar.YEAR));
        }catch(Exception e){
            return false;
        }

    }

    /**
     * May return null, because the constructor sets amount_paid to null whenever the property is
     * missing.
     */
    public String getAmount_paid() {
        return amount_paid;
    }

    public String getPatient_status() {
        return  patient_status == null ?  "" : patient_status;
    }

    public int getViewType(){
        return viewType;
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    /**
     * Header text for list display, set only through setHeader and never read from SOAP.
     */
    public String getHeader(){return header;}
    public void setHeader(String header){this.header = header;}

    @Override
    public void serialize(JSONObject jobj) {

    }

    @Override
    public void deserialize(JSONObject jsonObject) {

    }

}
