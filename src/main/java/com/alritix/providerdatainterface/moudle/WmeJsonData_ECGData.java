/*
 * Carries one sector of ECG data for a user: username, time, sector number and raw samples held as
 * a VectorInt32. The SoapObject constructor reads each named property, parsing text into int for
 * the two numeric fields. getProperty, getPropertyInfo and getPropertyCount expose the same four
 * values at indexes 0 to 3 in that order.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WmeJsonData_ECGData implements KvmSerializable {

    public String username;
    public int time;
    public int dataSector;
    public VectorInt32 raw_data;

    public WmeJsonData_ECGData() {
    }

    /**
     * Properties that are absent or null keep their defaults: null for username and raw_data, 0
     * for time and dataSector. A null argument leaves all four at those defaults.
     */
    public WmeJsonData_ECGData(SoapObject paramSOAP) {
        if(paramSOAP==null){
            return;
        }
        if(paramSOAP.hasProperty("username")){
            Object j=paramSOAP.getProperty("username");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    username=j2.toString();
                }
                else if(j instanceof String){
                    username=(String)j;
                }
            }
        }
        if(paramSOAP.hasProperty("time")){
            Object j=paramSOAP.getProperty("time");
            if(j!=null){
                if(j.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number in int range, such as "12.0" or "3000000000". That exception leaves
                    // the constructor, so no object is produced.
                    time=Integer.parseInt(j2.toString());
                }
                else if(j instanceof Number){
                    // This cast succeeds only when the Number is an Integer. A Long or Double
                    // value here throws ClassCastException.
                    time=(Integer)j;
                }
            }
        }
        if(paramSOAP.hasProperty("dataSector")){
            Object j=paramSOAP.getProperty("dataSector");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    dataSector=Integer.parseInt(j2.toString());
                }
                else if(j instanceof Number){
                    dataSector=(Integer)j;
                }
            }
        }
        if(paramSOAP.hasProperty("raw_data")){
            // The value is cast to SoapObject with no type check, so a primitive stored under
            // raw_data throws ClassCastException.
            SoapObject j=(SoapObject) paramSOAP.getProperty("raw_data");
            raw_data=new VectorInt32(j);
        }
    }

    @Override
    public java.lang.Object getProperty(int index) {
        // time and dataSector are boxed to Integer. username and raw_data are returned as stored
        // and may be null. An index outside 0 to 3 returns null.
        switch(index){
            case 0:
                return username;
            case 1:
                return time;
            case 2:
                return dataSector;
            case 3:
                return raw_data;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "username";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "time";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "dataSector";
                break;
            case 3:
                // Index 3 is declared VECTOR_CLASS to match the VectorInt32 that getProperty
                // returns there.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "raw_data";
                break;
        }
    }

    @Override
    public void setProperty(int index, java.lang.Object value) {

    }
}
