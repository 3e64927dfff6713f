/*
 * Represents one prescription-history entry with three text values: date, physician name and drug
 * information. They are read from a SOAP object and listed to ksoap2 by position.
 * Vectorpatient_RxHistory builds one of these per child object. The constructor reads the
 * capitalised wire names Rx_Date, Physician_Name and Drug_Info, and getPropertyInfo reports those
 * same names at the indexes 0 to 2 that getProperty uses.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class patient_RxHistory implements KvmSerializable {

    public String rx_Date;
    public String physician_Name;
    public String drug_Info;

    public patient_RxHistory() {
    }

    /**
     * A null argument leaves all fields null. Each field takes the text of a SoapPrimitive or a
     * String value; any other value type, a null or a missing property leaves it null. The date is
     * kept as text and never parsed.
     */
    public patient_RxHistory(SoapObject paramSOAP) {
        if(paramSOAP==null){
            return;
        }
        if(paramSOAP.hasProperty("Rx_Date")){
            Object j=paramSOAP.getProperty("Rx_Date");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    rx_Date= j2.toString();
                }
                else if(j instanceof String){
                    rx_Date= (String)j;
                }
            }
        }
        if(paramSOAP.hasProperty("Physician_Name")){
            Object j=paramSOAP.getProperty("Physician_Name");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    physician_Name= j2.toString();
                }
                else if(j instanceof String){
                    physician_Name= (String)j;
                }
            }
        }
        if(paramSOAP.hasProperty("Drug_Info")){
            Object j=paramSOAP.getProperty("Drug_Info");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    drug_Info= j2.toString();
                }
                else if(j instanceof String){
                    drug_Info= (String)j;
                }
            }
        }
    }



    public java.lang.Object getProperty(int index) {
        // Fields are returned as stored, so unset ones come back null rather than as empty
        // strings. An index outside 0 to 2 returns null.
        switch(index){
            case 0:
                return rx_Date;
            case 1:
                return physician_Name;
            case 2:
                return drug_Info;
        }
        return null;
    }


    public int getPropertyCount() {
        return 3;
    }


    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The names here must stay equal to the keys the constructor reads. An unknown index
        // leaves info unchanged.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Rx_Date";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Physician_Name";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Drug_Info";
                break;
        }
    }


    public void setProperty(int index, java.lang.Object value) {

    }
}
