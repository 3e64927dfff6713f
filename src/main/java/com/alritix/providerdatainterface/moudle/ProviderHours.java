/*
 * Provider schedule slot held in eight String fields, from timeslot to end_time. The SoapObject
 * constructor copies each named SOAP property into its field. getPropertyInfo and getProperty
 * expose the same values to ksoap2 by index 0 to 7, under identical names.
 * ProviderHoursDeserialized.deserialize(ProviderHours) reads these indices, so reordering the
 * cases here changes what lands in its fields.
 */
package com.alritix.providerdatainterface.moudle;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProviderHours implements KvmSerializable, Serializable {

	/**
	 * Raw text as received: a max_appts of 3 is stored as "3". Null means the property was absent
	 * or of an unhandled type.
	 */
	public String timeslot;
	public String availability;
	public String max_appts;
	public String appt_class;
	public String office_location;
	public String day_num;
	public String start_time;
	public String end_time;
	
	/**
	 * Each key is read only if hasProperty finds it. A SoapPrimitive (exact class match) is stored
	 * via toString and a String as is, while anything else leaves the field null.
	 */
	public ProviderHours(SoapObject so) {
		
		// A null SoapObject gives the same all-null state as the no-argument constructor.
		if(null == so) return;
		
		if(true == so.hasProperty("timeslot")) {
			Object propObj = so.getProperty("timeslot");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.timeslot = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.timeslot = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("availability") ) {
			
			Object propObj = so.getProperty("availability");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.availability = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.availability = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("max_appts")) {
			Object propObj = so.getProperty("max_appts");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.max_appts = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.max_appts = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("appt_class")) {
			
			Object propObj = so.getProperty("appt_class");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.appt_class = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.appt_class = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("office_location")) {
			Object propObj = so.getProperty("office_location");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.office_location = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.office_location = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("day_num")) {
			Object propObj = so.getProperty("day_num");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.day_num = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.day_num = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("start_time")) {
			Object propObj = so.getProperty("start_time");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.start_time = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.start_time = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("end_time")) {
			Object propObj = so.getProperty("end_time");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.end_time = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.end_time = (String) propObj;
			}
		}
	}
	
	/**
	 * Leaves every field null. This class has no setters, so callers fill it through the public
	 * fields.
	 */
	public ProviderHours() {
		
	}
	
	/**
	 * The index order must stay 0 timeslot through 7 end_time to agree with getPropertyInfo and
	 * with ProviderHoursDeserialized, which reads indices 0, 1, 2, 5, 6 and 7. Any other index
	 * returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return timeslot;
		case 1: return availability;
		case 2: return max_appts;
		case 3: return appt_class;
		case 4: return office_location;
		case 5: return day_num;
		case 6: return start_time;
		case 7: return end_time;
		default:
			return null;
		}
	}

	/**
	 * Equals the eight cases in getProperty and getPropertyInfo. ksoap2 visits indices 0 up to
	 * this count minus one.
	 */
	@Override
	public int getPropertyCount() {
		return 8;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * Sets the wire name and String type for each index, using the same keys the constructor
	 * reads. An unknown index leaves pi unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo pi) {
		switch (index) {
		case 0: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "timeslot";
		break;
		case 1: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "availability";
		break;
		case 2: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "max_appts";
		break;
		case 3: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "appt_class";
		break;
		case 4: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "office_location";
		break;
		case 5: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "day_num";
		break;
		case 6: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "start_time";
		break;
		case 7: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "end_time";
		break;
		default:
			break;
		}
	}
}
