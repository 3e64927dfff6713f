/*
 * Holds four fee-schedule values read from a ksoap2 SoapObject and hands them back to ksoap2 as
 * indexed properties for serialization. The SoapObject constructor fills each field by its name.
 * getPropertyCount, getPropertyInfo and getProperty describe the same four fields under the same
 * names at indices 0 to 3, so those three methods must stay in step.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class provider_fee_schedule implements KvmSerializable {

	public int initial_min;
	public double initial_charge;
	public int incremental_min;
	public double incremental_charge;

	public provider_fee_schedule() {};	

	/**
	 * Returns with every field at 0 or 0.0 when soapObject is null, and a property that is absent
	 * or null likewise leaves its field at that default.
	 */
	public provider_fee_schedule(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("initial_min"))
		{
			Object obj = soapObject.getProperty("initial_min");
			if (obj == null){}
			else if (obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				initial_min = Integer.parseInt(j.toString());
			}
			else if (obj instanceof Number){initial_min = (Integer) obj;}
		}
		if (soapObject.hasProperty("initial_charge"))
		{
			Object obj = soapObject.getProperty("initial_charge");
			if (obj == null){}
			else if (obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				initial_charge = Double.parseDouble(j.toString());
			}
			else if (obj instanceof Number){initial_charge = (Double) obj;}
		}
		if (soapObject.hasProperty("incremental_min"))
		{
			Object obj = soapObject.getProperty("incremental_min");
			if (obj == null){}
			else if (obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				incremental_min = Integer.parseInt(j.toString());
			}
			else if (obj instanceof Number){incremental_min = (Integer) obj;}
		}
		if (soapObject.hasProperty("incremental_charge"))
		{
			Object obj = soapObject.getProperty("incremental_charge");
			if (obj == null){}
			else if (obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				incremental_charge = Double.parseDouble(j.toString());
			}
			else if (obj instanceof Number){incremental_charge = (Double) obj;}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Indices follow getPropertyInfo: 0 and 2 are the int fields and 1 and 3 the doubles,
		// boxed on return; any other index yields null.
		switch(index)
		{
        case 0:
            return initial_min;
        case 1:
            return initial_charge;
        case 2:
            return incremental_min;
        case 3:
            return incremental_charge;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled by getProperty and getPropertyInfo.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Sets the type and SOAP name for each index; an index outside 0 to 3 leaves info as it
		// was.
		switch(index)
		{
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "initial_min";
            break;
        case 1:
            info.type = Double.class;
            info.name = "initial_charge";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "incremental_min";
            break;
        case 3:
            info.type = Double.class;
            info.name = "incremental_charge";
            break;
		default:break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
