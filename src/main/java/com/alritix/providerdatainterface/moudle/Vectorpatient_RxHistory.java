/*
 * Collects prescription-history entries from a SOAP response into a Vector of patient_RxHistory
 * that ksoap2 can also read as a KvmSerializable list. The constructor turns each child SoapObject
 * into a patient_RxHistory, which reads its own named fields, and getProperty, getPropertyCount
 * and getPropertyInfo expose the elements by position.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Vectorpatient_RxHistory extends Vector <patient_RxHistory> implements KvmSerializable {

    public Vectorpatient_RxHistory() { }

    /**
     * Only children whose class is exactly SoapObject are converted, keeping response order. A
     * null argument or a response with no object children gives an empty list.
     */
    public Vectorpatient_RxHistory(SoapObject paramSOAP) {
        if (paramSOAP == null)
            return;
        if (paramSOAP != null) {
            int size = paramSOAP.getPropertyCount();
            for (int i1 = 0; i1 < size; i1++) {
                Object obj = paramSOAP.getProperty(i1);
                if (obj != null) {
                    if (obj.getClass().equals(SoapObject.class)) {
                        SoapObject j = (SoapObject)paramSOAP.getProperty(i1);
                        add(new patient_RxHistory(j));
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
        info.name = "patient_RxHistory";
        info.type = patient_RxHistory.class;
    }

    public void setProperty(int index, Object value) {
    }
}
