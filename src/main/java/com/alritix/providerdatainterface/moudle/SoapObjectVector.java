/*
 * Generic list that builds one T for each nested SOAP object by calling T's public constructor
 * that takes a SoapObject, and gives the items to ksoap2 by position. Children that are not
 * SoapObjects are skipped. A child whose construction throws is logged and left out, so the list
 * can be shorter than the SOAP property count.
 */
package com.alritix.providerdatainterface.moudle;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapObjectVector<T> extends Vector<T> implements KvmSerializable {
    public SoapObjectVector() {}
    public SoapObjectVector(Class<T> type, SoapObject soapObject) {
        if (soapObject == null)
            return;

        int count = soapObject.getPropertyCount();
        for(int i = 0; i < count; i++)
        {
            Object obj = soapObject.getProperty(i);

            if (obj instanceof SoapObject)
            {
                try {
                    // Resolved by reflection, so T needs a public constructor taking a SoapObject;
                    // otherwise every item fails and the list stays empty.
                    Constructor constructor = type.getConstructor(SoapObject.class);
                    Object obj2 = constructor.newInstance(obj);
                    this.add((T)obj2);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        // Delegates to Vector.get, which throws for an index outside the list.
        return get(i);
    }

    @Override
    public void setProperty(int i, Object o) {
        return;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Each element is described with the fixed name VisitRecord and type Vector, whatever T
        // is.
        propertyInfo.name = "VisitRecord";
        propertyInfo.type = Vector.class;

    }
}
