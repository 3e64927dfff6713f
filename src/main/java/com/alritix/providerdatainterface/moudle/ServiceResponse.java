/*
 * Holds a generic service reply, an integer response code and an error message, parsed from a SOAP
 * object and exposed back to ksoap2 as two indexed properties. The constructor parses
 * response_code as an integer when it arrives as a SoapPrimitive and copies errorMsg as text.
 * Missing values leave 0 and null. Index 0 is the code and index 1 the message, in both
 * getProperty and getPropertyInfo.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ServiceResponse implements KvmSerializable
{
	/**
	 * Stays 0 when the reply has no response_code, so a missing code cannot be told apart from a
	 * code of 0.
	 */
	public int response_code;
	public String errorMsg;
	
	public ServiceResponse(){}

	public ServiceResponse(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("response_code"))
		{
			Object obj = soapObject.getProperty("response_code");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("response_code");
				// Text such as "-1" stores -1, while non-numeric text makes Integer.parseInt throw
				// NumberFormatException out of the constructor.
				response_code = Integer.parseInt(j.toString());
			} 
			else if (obj != null && obj instanceof Number)
			{
				response_code = (Integer) obj;
			}											
		}	
		if (soapObject.hasProperty("errorMsg"))
		{
			Object obj = soapObject.getProperty("errorMsg");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("errorMsg");
				errorMsg = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				errorMsg = (String) obj;
			}											
		}	
	}	
	
		
	public int getResponse_code() { return response_code; }
	public void setResponse_code(int responseCode) { response_code = responseCode; }
	public String getErrorMsg(){ return errorMsg; }
	public void setErrorMsg(String error) { errorMsg = error; }
	
	@Override
	public Object getProperty(int index) 
	{
		switch (index) 
		{
		case 0:
			return response_code;
		case 1:
			return errorMsg;
		}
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
			info.type = PropertyInfo. INTEGER_CLASS;
			info.name = "response_code";
			break;
		case 1:
			info.type = PropertyInfo. STRING_CLASS;
			// Falls through to default, which only breaks.
			info.name = "errorMsg";
		default:
			break;
		}
	}
}
