/*
 * Builds a Vector of SearchProvider entries from a SOAP search response and exposes it to ksoap2
 * as a KvmSerializable list. The constructor converts each child SoapObject in order, and
 * getProperty, getPropertyCount and getPropertyInfo report the stored elements by position under
 * the name SearchProvider.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSearchProviders extends Vector <SearchProvider> implements KvmSerializable {

    public VectorSearchProviders() { }

    /**
     * Empty or null input produces an empty list. Children that are null or not exactly SoapObject
     * are ignored, so the size can be smaller than getPropertyCount of the argument.
     */
    public VectorSearchProviders(SoapObject paramSOAP) {
        if (paramSOAP == null)
            return;
        if (paramSOAP != null) {
            int size = paramSOAP.getPropertyCount();
            for (int i1 = 0; i1 < size; i1++) {
                Object obj = paramSOAP.getProperty(i1);
                if (obj != null) {
                    if (obj.getClass().equals(SoapObject.class)) {
                        SoapObject j = (SoapObject)paramSOAP.getProperty(i1);
                        add(new SearchProvider(j));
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
        info.name = "SearchProvider";
        info.type = SearchProvider.class;
    }

    public void setProperty(int index, Object value) {
    }
}
