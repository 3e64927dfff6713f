/*
 * Reads a SOAP list of simple values into a Vector of strings and exposes it to ksoap2 as a
 * KvmSerializable list. Each primitive child is stored as its text, and the property methods
 * return the strings by index, all described as String.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorString extends Vector <String> implements KvmSerializable {

    public VectorString() { }

    /**
     * A null argument gives an empty list.
     */
    public VectorString(SoapObject paramSOAP) {
        if (paramSOAP == null)
            return;
        if (paramSOAP != null) {
            int size = paramSOAP.getPropertyCount();
            for (int i1 = 0; i1 < size; i1++) {
                Object obj = paramSOAP.getProperty(i1);
                if (obj != null) {
                    // Unlike the object lists, only children that are exactly SoapPrimitive are
                    // kept, stored as their text. Nested SoapObject children are dropped, so a
                    // response of three primitives and one object gives size 3.
                    if (obj.getClass().equals(SoapPrimitive.class)) {
                        add(((SoapPrimitive)paramSOAP.getProperty(i1)).toString());
                    }
                }
            }
        }
    }
    public Object getProperty(int index) {
        return get(index);
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "String";
        info.type = String.class;
    }

    public void setProperty(int index, Object value) {
    }
}
