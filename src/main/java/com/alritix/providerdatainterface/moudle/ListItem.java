/*
 * Represents one selectable list entry, with text, a value and enabled and selected flags. It is
 * built from a ksoap2 SoapObject and exposed by index to a serializer through KvmSerializable. The
 * constructor reads Text, Value, Enabled and Selected, and the three positional methods share the
 * order 0 to 3 with those same names.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public  class ListItem implements KvmSerializable {
    public String text;
    public String value;
    public boolean enabled;
    public boolean selected;

    public ListItem() {

    }

    /**
     * The parameter named value hides the value field, hence this.value in the Value block. String
     * properties accept an exact SoapPrimitive or a String; anything else leaves the field null.
     */
    public ListItem(SoapObject value) {
        if (value == null)
            return;
        if (value.hasProperty("Text")) {
            Object obj = value.getProperty("Text");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                text = primitive.toString();
            } else if (obj != null && obj instanceof String){
                text = (String)obj;
            }
        }
        if (value.hasProperty("Value")) {
            Object obj = value.getProperty("Value");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.value = primitive.toString();
            } else if (obj != null && obj instanceof String){
                this.value = (String)obj;
            }
        }
        if (value.hasProperty("Enabled")) {
            Object obj = value.getProperty("Enabled");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Enabled and Selected become true only for the text "true" in any case, so "TRUE"
                // gives true and "1" gives false. A missing property leaves the primitive false,
                // the same as an explicit false.
                enabled = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean){
                enabled = (Boolean)obj;
            }
        }
        if (value.hasProperty("Selected")) {
            Object obj = value.getProperty("Selected");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                selected = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean){
                selected = (Boolean)obj;
            }
        }
    }

    /**
     * Indices 2 and 3 return the flags autoboxed as Boolean; any other unlisted index returns
     * null.
     */
    @Override
    public Object getProperty(int index) {
        Object retObj = null;
        switch (index) {
            case 0:
                retObj = text;
                break;
            case 1:
                retObj = value;
                break;
            case 2:
                retObj = enabled;
                break;
            case 3:
                retObj = selected;
                break;
            default:
                retObj = null;
                break;
        }
        return retObj;
    }

    @Override
    public int getPropertyCount() {
        // Kept at four to match the cases in getProperty and getPropertyInfo.
        return 4;
    }

    @Override
    public void setProperty(int index, Object propertyValue) {

    }

    /**
     * Sets the type and name per index, in the order getProperty uses: Text and Value as
     * STRING_CLASS, Enabled and Selected as BOOLEAN_CLASS. An unknown index leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Text";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Value";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "Enabled";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "Selected";
                break;
            default:
                break;
        }
    }
}
