/*
 * Holds the two string fields of an image reply read from a SOAP object and hands them back to the
 * ksoap2 serializer as indexed properties. The constructor copies each named property that is
 * present, taking a SoapPrimitive by its text or a plain String as is, and leaves the field null
 * otherwise. getProperty and getPropertyInfo share one index order, 0 then 1, and getPropertyCount
 * fixes the count at 2; setProperty ignores writes.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProviderImage implements KvmSerializable
{	
	/**
	 * Filled from the property named get_provider_image_V2Result, which getPropertyInfo also uses
	 * as the wire name for index 0.
	 */
	public String get_provider_imageResult;	
	public String image_body;
		
	public ProviderImage(){}

	public ProviderImage(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("get_provider_image_V2Result"))
		{
			Object obj = soapObject.getProperty("get_provider_image_V2Result");
			// This is an exact class match, so a subclass of SoapPrimitive skips this branch and,
			// not being a String, is ignored.
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("get_provider_image_V2Result");
				get_provider_imageResult = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				get_provider_imageResult = (String) obj;
			}											
		}
		if (soapObject.hasProperty("image_body"))
		{
			Object obj = soapObject.getProperty("image_body");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("image_body");
				image_body = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				image_body = (String) obj;
			}											
		}
		
	}	
	
	@Override
	public Object getProperty(int index) 
	{
		switch (index) 
		{
		case 0:
			// A null field is sent as an empty string, so both slots carry a value when written
			// out.
			return get_provider_imageResult != null ? get_provider_imageResult : "";
		case 1:
			return image_body != null ? image_body : "";
		}
		// Any index other than 0 or 1 yields null.
		return null;
	}
		
	public void setProperty(int index, Object value) 
	{ 
		return;
	}

	@Override
	public int getPropertyCount() { return 2;}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) 
	{
		switch (index) 
		{
		case 0:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "get_provider_image_V2Result";
			break;
		case 1:
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "image_body";
			break;
		default:
			break;
		}
	}	
}
