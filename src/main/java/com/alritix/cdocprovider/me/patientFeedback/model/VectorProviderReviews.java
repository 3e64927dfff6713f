/*
 * Builds a list of ProviderReviews from a SOAP response, one for each child whose class is exactly
 * SoapObject, while primitive or null children are skipped. The KvmSerializable methods expose the
 * list elements by position, and getPropertyInfo gives every index the same name and type.
 */
package com.alritix.cdocprovider.me.patientFeedback.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorProviderReviews extends Vector<ProviderReviews> implements KvmSerializable {

    public VectorProviderReviews() {

    }

    public VectorProviderReviews(SoapObject object) {

        if (object == null)
            return;

        if (object != null) {
            int count = object.getPropertyCount();

            for (int i = 0; i < count; i++) {
                Object ob = object.getProperty(i);
                // Kept children are appended in response order, so skipping one does not reorder
                // the rest.
                if (ob != null && ob.getClass().equals(SoapObject.class)) {
                    SoapObject objexp = (SoapObject) object.getProperty(i);
                    ProviderReviews obj = new ProviderReviews(objexp);
                    add(obj);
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

    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        info.name = "ProviderReviews";
        info.type = ProviderReviews.class;
    }

    @Override
    public void setProperty(int i, Object o) {

    }
}
