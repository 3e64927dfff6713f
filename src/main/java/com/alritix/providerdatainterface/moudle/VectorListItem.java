/*
 * Keeps ListItem objects decoded from a SOAP response in a Vector that ksoap2 can also read as a
 * KvmSerializable list. The SoapObject constructor fills the list, and getPropertyCount and
 * getProperty then return the elements by position.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorListItem extends Vector <ListItem> implements KvmSerializable {

    public VectorListItem() { }

    /**
     * A null argument leaves the list empty. Only children whose class is exactly SoapObject
     * become a ListItem, so five children of which one is null and one is a SoapPrimitive give
     * size 3.
     */
    public VectorListItem(SoapObject paramSOAP) {
        if (paramSOAP == null)
            return;
        if (paramSOAP != null) {
            int size = paramSOAP.getPropertyCount();
            for (int i1 = 0; i1 < size; i1++) {
                Object obj = paramSOAP.getProperty(i1);
                if (obj != null) {
                    if (obj.getClass().equals(SoapObject.class)) {
                        SoapObject j = (SoapObject)paramSOAP.getProperty(i1);
                        add(new ListItem(j));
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

    /**
     * Every index gets the same name and type, because all elements share one type. The index and
     * hashtable arguments are not read.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "ListItem";
        info.type = ListItem.class;
    }

    public void setProperty(int index, Object value) {
    }
}
