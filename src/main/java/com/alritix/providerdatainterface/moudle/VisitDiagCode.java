/*
 * Models one diagnosis code record with three text fields. They are filled from a SOAP object by
 * property name and handed back to ksoap2 by position. The constructor reads code, code_type and
 * code_name. getProperty and getPropertyInfo use the same order (0 code, 1 code_type, 2
 * code_name), and getPropertyCount reports 3, so indexes stay within that range.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VisitDiagCode implements KvmSerializable {

    public String code;
    public String code_type;
    public String code_name;
    public VisitDiagCode() {
    }

    /**
     * A null argument leaves all three fields null. Each field is set only when its property
     * exists and holds a SoapPrimitive, whose text is taken, or a String. Any other value type, a
     * null value or a missing property leaves that field null.
     */
    public VisitDiagCode(SoapObject paramSOAP) {
        if(paramSOAP==null){
            return;
        }
        if(paramSOAP.hasProperty("code")){
            Object j=paramSOAP.getProperty("code");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    code= j2.toString();
                }
                else if(j instanceof String){
                    code= (String)j;
                }
            }
        }
        if(paramSOAP.hasProperty("code_type")){
            Object j=paramSOAP.getProperty("code_type");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    code_type= j2.toString();
                }
                else if(j instanceof String){
                    code_type= (String)j;
                }
            }
        }
        if(paramSOAP.hasProperty("code_name")){
            Object j=paramSOAP.getProperty("code_name");
            if(j!=null){
                if(j.getClass().equals (SoapPrimitive.class)){
                    SoapPrimitive j2=(SoapPrimitive) j;
                    code_name= j2.toString();
                }
                else if(j instanceof String){
                    code_name= (String)j;
                }
            }
        }
    }

    @Override
    public java.lang.Object getProperty(int index) {
        // Null fields come back as empty strings, so a record from the no-argument constructor
        // returns "" at indexes 0, 1 and 2. An index outside 0 to 2 returns null.
        switch(index){
            case 0:
                return code!=null?code:"";
            case 1:
                return code_type!=null?code_type:"";
            case 2:
                return code_name!=null?code_name:"";
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The names are the same wire names the constructor reads, at the indexes getProperty
        // uses. Changing one without the others breaks the round trip. An unknown index leaves
        // info untouched.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "code";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "code_type";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "code_name";
                break;
        }
    }

    @Override
    public void setProperty(int index, java.lang.Object value) {

    }
}
