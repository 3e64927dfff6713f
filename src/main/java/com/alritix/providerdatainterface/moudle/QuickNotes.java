/*
 * Carries a note's text and lock flag, both as strings, taken from a SOAP reply and handed back to
 * ksoap2 as two indexed properties. The constructor fills a field only when its named property is
 * present and is a SoapPrimitive or a String. getProperty and getPropertyInfo agree on the order:
 * note_text at 0, is_locked at 1. The setters change the fields directly, while setProperty and
 * the JSON methods do nothing.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.JsonSerializable;

import java.util.Hashtable;

import org.json.JSONObject;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuickNotes implements KvmSerializable, JsonSerializable 
{	
	public String note_text;	
	public String is_locked;
		
	public QuickNotes(){}

	public QuickNotes(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("note_text"))
		{
			Object obj = soapObject.getProperty("note_text");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("note_text");
				note_text = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				note_text = (String) obj;
			}											
		}	
		if (soapObject.hasProperty("is_locked"))
		{
			Object obj = soapObject.getProperty("is_locked");
			if (obj != null && obj.getClass().equals(SoapPrimitive. class))
			{
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("is_locked");
				is_locked = j.toString();
			} 
			else if (obj != null && obj instanceof String)
			{
				is_locked = (String) obj;
			}											
		}	
	}	
			
	public String getNote_text(){ return note_text; }
	public void setNote_text(String noteText) { note_text = noteText; }
	/**
	 * Returns the raw string rather than a boolean; its text is whatever the service sent.
	 */
	public String isLocked(){ return is_locked; }
	public void setIsLocked(String islock) { is_locked = islock; }
	@Override
	public Object getProperty(int index) 
	{
		switch (index) 
		{
		case 0:
			// May return null, since no empty-string substitution is made here.
			return note_text;
		case 1:
			return is_locked;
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
			info.type = PropertyInfo. STRING_CLASS;
			info.name = "note_text";
			break;
		case 1:
			info.type = PropertyInfo. STRING_CLASS;
			// With no break this case falls into default, which only breaks, so the result matches
			// case 0.
			info.name = "is_locked";
		default:
			break;
		}
	}
	/**
	 * Both JSON methods are empty, so no field is written to or read from jObject.
	 */
	@Override
	public void serialize(JSONObject jObject) {
		
	}
	@Override
	public void deserialize(JSONObject jObject) {
		
	}
	
}
