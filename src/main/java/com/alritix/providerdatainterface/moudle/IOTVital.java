/*
 * Holds twelve device readings as text, each reading followed by its own timestamp, and moves them
 * between a ksoap2 SoapObject and a positional KvmSerializable view. The SoapObject constructor
 * copies each present property whose value is an exact SoapPrimitive or a String. getProperty,
 * getPropertyInfo and getPropertyCount expose the same twelve in a fixed order for a serializer.
 * The class also implements Serializable and every field is a String, so an instance can also be
 * written whole with Java object serialization.
 */
package com.alritix.providerdatainterface.moudle;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public  class IOTVital implements KvmSerializable ,Serializable{
    /**
     * Fields are declared in index order and come in pairs: a value at an even index and its
     * timestamp at the next odd one. The pairs are HR 0 and 1, BO 2 and 3, weight 4 and 5, BPH 6
     * and 7, BPL 8 and 9, and glucose 10 and 11.
     */
    public String IChoice_Oximeter_HR;
    /**
     * Timestamps are plain text too. Nothing here checks or converts their format, so ordering or
     * comparing them is left to whatever reads the fields.
     */
    public  String IChoice_Oximeter_HR_timestamp;
    public  String IChoice_Oximeter_BO;
    public  String IChoice_Oximeter_BO_timestamp;
    public  String IChoice_Scale_weight;
    public  String IChoice_Scale_weight_timestamp;
    public  String IChoice_BP_BPH;
    /**
     * This field and its property name end in "timestampe", as does the BPL one, unlike the other
     * timestamp fields. The constructor and getPropertyInfo use that exact spelling, so renaming
     * it in only one place would break reading or writing of this value.
     */
    public  String IChoice_BP_BPH_timestampe;
    public  String IChoice_BP_BPL;
    public  String IChoice_BP_BPL_timestampe;
    public  String IChoice_Glucometer_Glucose;
    public  String IChoice_Glucometer_Glucose_timestamp;

    /**
     * Leaves all twelve fields null until they are assigned directly.
     */
    public IOTVital() {

    }

    /**
     * Readings are kept as the text received, with no parsing to numbers. A value such as "98" or
     * "72.5" arrives unchanged, and a malformed one is stored without error. A property that is
     * missing, null or of another type, such as a nested SoapObject, leaves its field null. A null
     * argument leaves all twelve null.
     */
    public IOTVital(SoapObject value) {
        if (value == null)
            return;
        // Each block below repeats one pattern per property, in field order. The blocks are
        // independent, so a property that fails to match leaves only its own field null and the
        // rest are still read.
        if (value.hasProperty("IChoice_Oximeter_HR")) {
            Object obj = value.getProperty("IChoice_Oximeter_HR");
            // getClass().equals matches SoapPrimitive exactly, so a subclass of it falls through
            // to the String test and, failing that, is ignored.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Oximeter_HR = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Oximeter_HR = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Oximeter_HR_timestamp")) {
            Object obj = value.getProperty("IChoice_Oximeter_HR_timestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Oximeter_HR_timestamp = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Oximeter_HR_timestamp = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Oximeter_BO")) {
            Object obj = value.getProperty("IChoice_Oximeter_BO");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Oximeter_BO = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Oximeter_BO = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Oximeter_BO_timestamp")) {
            Object obj = value.getProperty("IChoice_Oximeter_BO_timestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Oximeter_BO_timestamp = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Oximeter_BO_timestamp = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Scale_weight")) {
            Object obj = value.getProperty("IChoice_Scale_weight");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Scale_weight = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Scale_weight = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Scale_weight_timestamp")) {
            Object obj = value.getProperty("IChoice_Scale_weight_timestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Scale_weight_timestamp = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Scale_weight_timestamp = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_BP_BPH")) {
            Object obj = value.getProperty("IChoice_BP_BPH");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_BP_BPH = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_BP_BPH = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_BP_BPH_timestampe")) {
            Object obj = value.getProperty("IChoice_BP_BPH_timestampe");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_BP_BPH_timestampe = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_BP_BPH_timestampe = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_BP_BPL")) {
            Object obj = value.getProperty("IChoice_BP_BPL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_BP_BPL = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_BP_BPL = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_BP_BPL_timestampe")) {
            Object obj = value.getProperty("IChoice_BP_BPL_timestampe");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_BP_BPL_timestampe = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_BP_BPL_timestampe = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Glucometer_Glucose")) {
            Object obj = value.getProperty("IChoice_Glucometer_Glucose");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Glucometer_Glucose = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Glucometer_Glucose = (String)obj;
            }
        }
        if (value.hasProperty("IChoice_Glucometer_Glucose_timestamp")) {
            Object obj = value.getProperty("IChoice_Glucometer_Glucose_timestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                IChoice_Glucometer_Glucose_timestamp = primitive.toString();
            } else if (obj != null && obj instanceof String){
                IChoice_Glucometer_Glucose_timestamp = (String)obj;
            }
        }
    }

    /**
     * Maps an index to its field using the pairing described on the fields. For example, index 7
     * yields the BPH timestamp, and index 12 or any negative index yields null.
     */
    @Override
    public Object getProperty(int index) {
        Object retObj = null;
        switch (index) {
            case 0:
                retObj = IChoice_Oximeter_HR;
                break;
            case 1:
                retObj = IChoice_Oximeter_HR_timestamp;
                break;
            case 2:
                retObj = IChoice_Oximeter_BO;
                break;
            case 3:
                retObj = IChoice_Oximeter_BO_timestamp;
                break;
            case 4:
                retObj = IChoice_Scale_weight;
                break;
            case 5:
                retObj = IChoice_Scale_weight_timestamp;
                break;
            case 6:
                retObj = IChoice_BP_BPH;
                break;
            case 7:
                retObj = IChoice_BP_BPH_timestampe;
                break;
            case 8:
                retObj = IChoice_BP_BPL;
                break;
            case 9:
                retObj = IChoice_BP_BPL_timestampe;
                break;
            case 10:
                retObj = IChoice_Glucometer_Glucose;
                break;
            case 11:
                retObj = IChoice_Glucometer_Glucose_timestamp;
                break;
            default:
                retObj = null;
                break;
        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // Twelve, one per case in getProperty and getPropertyInfo. Raising it without adding cases
        // would make a serializer read null values with unset property info for the extra indices.
        return 12;
    }

    @Override
    public void setProperty(int index, Object propertyValue) {

    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Oximeter_HR";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Oximeter_HR_timestamp";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Oximeter_BO";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Oximeter_BO_timestamp";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Scale_weight";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Scale_weight_timestamp";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_BP_BPH";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_BP_BPH_timestampe";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_BP_BPL";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_BP_BPL_timestampe";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Glucometer_Glucose";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IChoice_Glucometer_Glucose_timestamp";
                break;
            default:
                break;
        }
    }
}
