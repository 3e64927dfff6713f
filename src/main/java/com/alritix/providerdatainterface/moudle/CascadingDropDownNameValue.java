/*
 * Carries one name–value option with a default flag and a title, filled from a ksoap2 SoapObject
 * and handed back to a serializer by index through KvmSerializable. The constructor reads the
 * lower-case properties name, value, isDefaultValue and optionTitle. getProperty, getPropertyInfo
 * and getPropertyCount must keep that same order, zero to three.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public  class CascadingDropDownNameValue implements KvmSerializable {
    public String name;
    public String value;
    public boolean isDefaultValue;
    public String optionTitle;

    public CascadingDropDownNameValue() {

    }

    /**
     * The parameter shadows the field called value, so the field is written as this.value.
     * Dropping the qualifier would assign the parameter to itself and leave the field null. A
     * value that is neither an exact SoapPrimitive nor a String is ignored.
     */
    public CascadingDropDownNameValue(SoapObject value) {
        if (value == null)
            return;
        if (value.hasProperty("name")) {
            Object obj = value.getProperty("name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                name = primitive.toString();
            } else if (obj != null && obj instanceof String){
                name = (String)obj;
            }
        }
        if (value.hasProperty("value")) {
            Object obj = value.getProperty("value");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.value = primitive.toString();
            } else if (obj != null && obj instanceof String){
                this.value = (String)obj;
            }
        }
        if (value.hasProperty("isDefaultValue")) {
            Object obj = value.getProperty("isDefaultValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Only the text "true", in any letter case, sets the flag. "false", "1" or a
                // missing property all leave it false.
                isDefaultValue = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean){
                isDefaultValue = (Boolean)obj;
            }
        }
        if (value.hasProperty("optionTitle")) {
            Object obj = value.getProperty("optionTitle");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                optionTitle = primitive.toString();
            } else if (obj != null && obj instanceof String){
                optionTitle = (String)obj;
            }
        }
    }

    /**
     * Index 2 returns isDefaultValue autoboxed as Boolean; any index outside 0 to 3 returns null.
     */
    @Override
    public Object getProperty(int index) {
        Object retObj = null;
        switch (index) {
            case 0:
                retObj = name;
                break;
            case 1:
                retObj = value;
                break;
            case 2:
                retObj = isDefaultValue;
                break;
            case 3:
                retObj = optionTitle;
                break;
            default:
                retObj = null;
                break;
        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // Four entries, matching the cases in getProperty and getPropertyInfo.
        return 4;
    }

    @Override
    public void setProperty(int index, Object propertyValue) {

    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "name";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "value";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isDefaultValue";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "optionTitle";
                break;
            default:
                break;
        }
    }
}
