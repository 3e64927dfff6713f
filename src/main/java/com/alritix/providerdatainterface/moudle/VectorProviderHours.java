/*
 * Gathers ProviderHours entries from a SOAP response into a Vector that doubles as a
 * KvmSerializable list. The SoapObject constructor builds one ProviderHours per child object,
 * getProperty and getPropertyCount expose the elements by position, and getPropertyInfo labels
 * each one ProviderHours.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorProviderHours extends Vector <ProviderHours> implements KvmSerializable {

    public VectorProviderHours() { }

    /**
     * Null children and children that are not exactly SoapObject, such as primitives, are skipped.
     * A response with four children, one null and one primitive, therefore yields two entries, and
     * a null argument yields none.
     */
    public VectorProviderHours(SoapObject paramSOAP) {
        if (paramSOAP == null)
            return;
        if (paramSOAP != null) {
            int size = paramSOAP.getPropertyCount();
            for (int i1 = 0; i1 < size; i1++) {
                Object obj = paramSOAP.getProperty(i1);
                if (obj != null) {
                    if (obj.getClass().equals(SoapObject.class)) {
                        SoapObject j = (SoapObject)paramSOAP.getProperty(i1);
                        add(new ProviderHours(j));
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
        info.name = "ProviderHours";
        info.type = ProviderHours.class;
    }

    public void setProperty(int index, Object value) {
    }
}
