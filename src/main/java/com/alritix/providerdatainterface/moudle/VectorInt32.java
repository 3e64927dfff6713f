/*
 * List of integers parsed from the primitive children of a SOAP object, kept in reply order and
 * returned to ksoap2 by position. Children that are not exactly SoapPrimitive are skipped.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorInt32 extends Vector<Number> implements KvmSerializable {

	public VectorInt32()
	{
		
	}

	public VectorInt32(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		
		if (soapObject != null)
		{
			int count = soapObject.getPropertyCount();
			
			for(int i = 0; i < count; i ++)
			{
				Object obj = soapObject.getProperty(i);

				if (obj != null && obj.getClass().equals(SoapPrimitive. class))
				{
					SoapPrimitive j = (SoapPrimitive)soapObject.getProperty(i);
					// Children "4" and "7" give [4, 7], while non-numeric text makes
					// Integer.parseInt throw NumberFormatException and ends construction.
					this.add(Integer.parseInt(j.toString()));
				}
			}
		}
	}

    @Override
    public Object getProperty(int i) {
        return get(i);
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @SuppressWarnings("unchecked")
	@Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {

        // Each element is described as a primitive int named "int".
        info.name = "int";
        info.type = int.class;
    }
}
