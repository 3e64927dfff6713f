/*
 * Models a provider login reply parsed from a SOAP object: an integer result code, plus a provider
 * code, first name, last name and support flag as strings. The constructor reads each property by
 * its wire name when present, parsing the result code as an integer and copying the others as
 * text. Absent or other-typed values leave the defaults, 0 or null. getProperty and
 * getPropertyInfo share one five-slot order (result code, last name, first name, provider code,
 * support flag) so ksoap2 can write the object back out. Property writes and the JSON methods have
 * no effect.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.JsonSerializable;

import java.util.Hashtable;

import org.json.JSONObject;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProviderInfo implements KvmSerializable, JsonSerializable 
{			
	/**
	 * Stays 0 when the reply lacks the property; setResultCode writes this field and
	 * getVerifyProviderLogin_V3Result reads it.
	 */
	private int verifyProviderLogin_V3Result;
	private String providerCode;
	private String firstName;
	private String lastName;
	private String isSupport;
		
	public ProviderInfo(){}

	public ProviderInfo(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("verifyProviderLogin_V3Result"))
		{
			Object obj = soapObject.getProperty("verifyProviderLogin_V3Result");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("verifyProviderLogin_V3Result");
				// The text is parsed as a decimal integer, so "2" stores 2, while non-numeric text
				// such as "" makes Integer.parseInt throw NumberFormatException out of the
				// constructor.
				verifyProviderLogin_V3Result = Integer.parseInt(j.toString());
			} 
			else if (obj != null && obj instanceof Number)
			{
				verifyProviderLogin_V3Result = (Integer) obj;
			}											
		}
		// The wire names are snake_case (last_name, first_name, provider_code, is_support) while
		// the fields are camelCase; getPropertyInfo repeats the same wire names, so a rename must
		// change both places.
		if (soapObject.hasProperty("last_name"))
		{
			Object obj = soapObject.getProperty("last_name");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("last_name");
				lastName = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				lastName = (String) obj;
			}											
		}
		if (soapObject.hasProperty("first_name"))
		{
			Object obj = soapObject.getProperty("first_name");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("first_name");
				firstName = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				firstName = (String) obj;
			}											
		}
		if (soapObject.hasProperty("provider_code"))
		{
			Object obj = soapObject.getProperty("provider_code");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("provider_code");
				providerCode = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				providerCode = (String) obj;
			}											
		}
		// The support flag stays a string; callers read it through getIsSupport and must interpret
		// its text themselves.
		if (soapObject.hasProperty("is_support"))
		{
			Object obj = soapObject.getProperty("is_support");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("is_support");
				isSupport = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				isSupport = (String) obj;
			}											
		}		
	}	
	
		
	public void setResultCode(int resultCode) { verifyProviderLogin_V3Result = resultCode; }	
	public void setProviderCode(String providerCode) { this.providerCode = providerCode; }
	public String getProviderCode() { return providerCode; }
	public void setFirstName(String firstname) { this.firstName = firstname; }
	public String getFirstName() { return firstName; }
	public void setLastName(String lastname) { this.lastName = lastname; }
	public String getLastName() { return lastName; }
	@Override
	public Object getProperty(int index) 
	{
		 switch (index) {
         case 0:
                 // Returned boxed as an Integer; unlike ProviderImage, the string slots below
                 // return null when the reply lacked them.
                 return verifyProviderLogin_V3Result;
         case 1:
                 return lastName;
         case 2:
                 return firstName;
         case 3:
                return providerCode;
         case 4:
                return isSupport;
         }
		// Indexes outside 0 to 4 yield null.
		return null;
	}
	
	public int getVerifyProviderLogin_V3Result(){
		 return verifyProviderLogin_V3Result;
	}
	
	public void setProperty(int index, Object value) 
	{ 
		return;
	}

	@Override
	public int getPropertyCount() 
	{ 
		return 5;
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) 
	{
		 switch (index) {
         case 0:
                 // Index 0 is the only integer-typed slot; indexes 1 to 4 are described as String.
                 info.type = PropertyInfo. INTEGER_CLASS;
                 info.name = "verifyProviderLogin_V3Result";
                 break;                 
         case 1:
                 info.type = String. class;
                 info.name = "last_name";
                 break;
         case 2:
                 info.type = String. class;
                 info.name = "first_name";
                 break;
         case 3:
                info.type = String. class;
                 info.name = "provider_code";
                 break;
         case 4:
                info.type = String. class;
                 info.name = "is_support";
                 // There is no default case, so an out-of-range index leaves info unchanged.
                 break;
         }
	}	
	public String getIsSupport()
	{
		 return isSupport;
	}	
	/**
	 * serialize and deserialize are empty, so JSON conversion neither writes nor reads any field.
	 */
	@Override
	public void serialize(JSONObject jObject) {
		
	}
	@Override
	public void deserialize(JSONObject jObject) {
		
	}


}
