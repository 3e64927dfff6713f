/*
 * Represents one provider search result: six string fields for the organisation code, first and
 * last name, provider code, speciality and online status, read from a SOAP reply. The constructor
 * copies each property by its exact wire name, which matches the field name. It accepts
 * SoapPrimitive text or a String and leaves anything else null. getProperty and getPropertyInfo
 * use one order (first name, last name, org code, provider code, speciality, online status), which
 * differs from the field declaration order; getPropertyCount fixes it at six. The class also
 * implements Serializable, and setProperty discards writes.
 */
package com.alritix.providerdatainterface.moudle;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SearchProvider implements KvmSerializable, Serializable
{
	/**
	 * The field names double as wire names, including the spelling provider_Specility, so renaming
	 * a field means changing its string in the constructor and in getPropertyInfo too.
	 */
	public String org_code;
	public String provider_FirstName;
	public String provider_LastName;
	public String provider_code;
	public String provider_Specility;
	public String onlinestatus;
	
	public SearchProvider(){}

	public SearchProvider(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		
		if (soapObject.hasProperty("provider_FirstName"))
		{
			Object obj = soapObject.getProperty("provider_FirstName");
			// This is class equality, not instanceof, so only an exact SoapPrimitive takes this
			// branch.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("provider_FirstName");
				provider_FirstName = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				provider_FirstName = (String) obj;
			}									
		}
		if (soapObject.hasProperty("provider_LastName"))
		{
			Object obj = soapObject.getProperty("provider_LastName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("provider_LastName");
				provider_LastName = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				provider_LastName = (String) obj;
			}									
		}
		if (soapObject.hasProperty("org_code"))
		{
			Object obj = soapObject.getProperty("org_code");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("org_code");
				org_code = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				org_code = (String) obj;
			}									
		}
		if (soapObject.hasProperty("provider_code"))
		{
			Object obj = soapObject.getProperty("provider_code");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("provider_code");
				provider_code = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				provider_code = (String) obj;
			}									
		}
		if (soapObject.hasProperty("provider_Specility"))
		{
			Object obj = soapObject.getProperty("provider_Specility");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("provider_Specility");
				provider_Specility = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				provider_Specility = (String) obj;
			}									
		}
		// onlinestatus keeps the service's text; nothing here maps it to a boolean or enum.
		if (soapObject.hasProperty("onlinestatus"))
		{
			Object obj = soapObject.getProperty("onlinestatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("onlinestatus");
				onlinestatus = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				onlinestatus = (String) obj;
			}									
		}
	}
	
	@Override
	public Object getProperty(int index) 
	{
		switch (index) 
		{
		// Index 0 is the first name, not org_code, even though org_code is declared first; keep
		// this order in step with getPropertyInfo.
		case 0:
			return provider_FirstName;
		case 1:
			return provider_LastName;
		case 2:
			return org_code;
		case 3:
			return provider_code;
		case 4:
			return provider_Specility;
		case 5:
			return onlinestatus;
		}
		// Indexes outside 0 to 5 give null.
		return null;
	}
		
	public void setProperty(int index, Object value) 
	{ 
		return;
	}

	@Override
	public int getPropertyCount() { return 6;}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) 
	{
		switch (index) 
		{
		case 0:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "provider_FirstName";
			break;
		case 1:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "provider_LastName";
			break;
		case 2:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "org_code";
			break;
		case 3:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "provider_code";
			break;
		case 4:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "provider_Specility";
			break;
		case 5:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "onlinestatus";
			break;
		// An out-of-range index leaves info untouched.
		default:
			break;
		}
	}	
}
