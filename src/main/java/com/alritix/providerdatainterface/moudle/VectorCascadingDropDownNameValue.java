/*
 * List that turns each nested SOAP object of a reply into a CascadingDropDownNameValue, in the
 * order the children appear, and gives the items to ksoap2 by position. Children that are not
 * exactly SoapObject, such as primitives or null, are skipped, so the list may hold fewer items
 * than the reply has properties.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCascadingDropDownNameValue extends Vector<CascadingDropDownNameValue> implements KvmSerializable 
{	
	public VectorCascadingDropDownNameValue(){}

	public VectorCascadingDropDownNameValue(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		
		if (soapObject != null)
		{
			int count = soapObject.getPropertyCount();
			
			for(int i = 0; i < count; i ++)
			{
				Object obj = soapObject.getProperty(i);

				if (obj != null && obj.getClass().equals(SoapObject. class))
				{
					SoapObject j = (SoapObject)soapObject.getProperty(i);
					this.add(new CascadingDropDownNameValue(j));
				}
			}
		}
	}
	
	@Override
	public Object getProperty(int index) 
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
		return get(index);
	}
		
	public void setProperty(int index, Object value) 
	{ 
		return;
	}

	@Override
	public int getPropertyCount() { return this.size();}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) 
	{
		// Every element is described with the same name and type, regardless of index.
		info.name = "CascadingDropDownNameValue";
		info.type = CascadingDropDownNameValue.class;
	}
}
