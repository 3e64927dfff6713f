/*
 * Snapshot of patient vitals and history kept in fourteen String fields. The SoapObject
 * constructor copies each named SOAP property into its field. getPropertyInfo and getProperty
 * expose the same fourteen values to ksoap2 by index 0 to 13, under the same names, so a parsed
 * object is sent back with matching keys. No value is parsed into a number: every field keeps the
 * text as received. The no-argument constructor and the setters let callers build an instance by
 * hand.
 */
package com.alritix.providerdatainterface.moudle;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PatientVitals implements KvmSerializable {
	
	/**
	 * Public and also wrapped by getters and setters. Each holds raw text, so a pulse of 72 is the
	 * String "72", and null means the property was absent or of an unhandled type.
	 */
	public String chief_complaint;
	public String pulse;
	public String temperature;
	public String bph;
	public String bpl;
	public String height;
	public String weight;
	public String bMI;
	public String medHx;
	public String socialHx;
	public String allergies;
	public String smoke_status_code;
	public String smoke_status_desc;
	public String is_locked;
	
	/**
	 * Each property is read by key only when hasProperty reports it, so a missing key leaves its
	 * field null rather than failing.
	 */
	public PatientVitals(SoapObject so) {
		
		// A null SoapObject gives an object with every field null, the same state as the
		// no-argument constructor.
		if(null == so) return;
		
		if(true == so.hasProperty("chief_complaint")) {
			Object propObj = so.getProperty("chief_complaint");
			// The class test is an exact match, so only a SoapPrimitive itself, not a subclass,
			// takes this branch. Its toString text is what gets stored.
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.chief_complaint = p.toString();
			} else
			if ((null != propObj) && propObj instanceof String) {
				// A plain String value is stored as is. Any other type, such as a nested
				// SoapObject, leaves the field null.
				this.chief_complaint = (String) propObj;
			}
		}
		
		// Each block from here repeats the same key check, the exact SoapPrimitive test and the
		// String fallback. Only the key and the target field change.
		if(true == so.hasProperty("pulse") ) {
			
			Object propObj = so.getProperty("pulse");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.pulse = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.pulse = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("temperature")) {
			Object propObj = so.getProperty("temperature");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.temperature = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.temperature = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("bph")) {
			
			Object propObj = so.getProperty("bph");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.bph = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.bph = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("bpl")) {
			Object propObj = so.getProperty("bpl");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.bpl = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.bpl = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("height")) {
			Object propObj = so.getProperty("height");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.height = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.height = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("weight")) {
			Object propObj = so.getProperty("weight");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.weight = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.weight = (String) propObj;
			}
		}
		
		// The SOAP key is upper-case BMI while the field is bMI. getPropertyInfo index 7 uses the
		// same BMI key, so parsed and sent names match.
		if(true == so.hasProperty("BMI")) {
			Object propObj = so.getProperty("BMI");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.bMI = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.bMI = (String) propObj;
			}
		}
		
		// MedHx and SocialHx are likewise read under capitalised keys and stored in medHx and
		// socialHx. These match getPropertyInfo indices 8 and 9.
		if(true == so.hasProperty("MedHx")) {
			Object propObj = so.getProperty("MedHx");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.medHx = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.medHx = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("SocialHx")) {
			Object propObj = so.getProperty("SocialHx");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.socialHx = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.socialHx = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("allergies")) {
			Object propObj = so.getProperty("allergies");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.allergies = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.allergies = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("smoke_status_code")) {
			Object propObj = so.getProperty("smoke_status_code");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.smoke_status_code = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.smoke_status_code = (String) propObj;
			}
		}
		
		if(true == so.hasProperty("smoke_status_desc")) {
			Object propObj = so.getProperty("smoke_status_desc");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.smoke_status_desc = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.smoke_status_desc = (String) propObj;
			}
		}
		
		// is_locked stays text too, so isLocked returns whatever string the service sent, not a
		// boolean.
		if(true == so.hasProperty("is_locked")) {
			Object propObj = so.getProperty("is_locked");
			if(null != propObj && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)propObj;
				this.is_locked = p.toString();
			} else if ((null != propObj) && propObj instanceof String) {
				this.is_locked = (String) propObj;
			}
		}
	}
	
	/**
	 * Leaves every field null, for callers that fill the object through the setters or the public
	 * fields.
	 */
	public PatientVitals() {
		
	}
	
	/**
	 * Maps indices 0 to 13 to the fields in the same order as getPropertyInfo. The default case
	 * returns null for any other index.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return chief_complaint;
		case 1: return pulse;
		case 2: return temperature;
		case 3: return bph;
		case 4: return bpl;
		case 5: return height;
		case 6: return weight;
		case 7: return bMI;
		case 8: return medHx;
		case 9: return socialHx;
		case 10: return allergies;
		case 11: return smoke_status_code;
		case 12: return smoke_status_desc;
		case 13: return is_locked;
		default:
			return null;
		}
	}

	/**
	 * Must match the fourteen cases in getProperty and getPropertyInfo, because ksoap2 walks
	 * indices 0 up to this count minus one.
	 */
	@Override
	public int getPropertyCount() {
		return 14;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * Sets the wire name and String type for each index. The names follow the SOAP keys the
	 * constructor reads, and an unknown index leaves pi unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo pi) {
		switch (index) {
		case 0: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "chief_complaint";
		break;
		case 1: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "pulse";
		break;
		case 2: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "temperature";
		break;
		case 3: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "bph";
		break;
		case 4: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "bpl";
		break;
		case 5: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "height";
		break;
		case 6: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "weight";
		break;
		case 7: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "BMI";
		break;
		case 8: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "MedHx";
		break;
		case 9: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "SocialHx";
		break;
		case 10: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "allergies";
		break;
		case 11: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "smoke_status_code";
		break;
		case 12: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "smoke_status_desc";
		break;
		case 13: pi.type = PropertyInfo.STRING_CLASS;
		pi.name = "is_locked";
		break;
		default:
			break;
		}

	}
	
	/**
	 * The accessors from here on only read and write the public fields, with no conversion or
	 * checks.
	 */
	public String getChief_complaint() {
		return chief_complaint;
	}

	public void setChief_complaint(String chief_complaint) {
		this.chief_complaint = chief_complaint;
	}

	public String getPulse() {
		return pulse;
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getBph() {
		return bph;
	}

	public void setBph(String bph) {
		this.bph = bph;
	}

	public String getBpl() {
		return bpl;
	}

	public void setBpl(String bpl) {
		this.bpl = bpl;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getbMI() {
		return bMI;
	}

	public void setbMI(String bMI) {
		this.bMI = bMI;
	}

	public String getMedHx() {
		return medHx;
	}

	public void setMedHx(String medHx) {
		this.medHx = medHx;
	}

	public String getSocialHx() {
		return socialHx;
	}

	public void setSocialHx(String socialHx) {
		this.socialHx = socialHx;
	}

	public String getAllergies() {
		return allergies;
	}

	public void setAllergies(String allergies) {
		this.allergies = allergies;
	}

	public String getSmoke_status_code() {
		return smoke_status_code;
	}

	public void setSmoke_status_code(String smoke_status_code) {
		this.smoke_status_code = smoke_status_code;
	}

	public String getSmoke_status_desc() {
		return smoke_status_desc;
	}

	public void setSmoke_status_desc(String smoke_status_desc) {
		this.smoke_status_desc = smoke_status_desc;
	}

	/**
	 * Returns the raw is_locked text. setLock is its setter despite the different names.
	 */
	public String isLocked() {
		return is_locked;
	}

	public void setLock(String is_locked) {
		this.is_locked = is_locked;
	}
}
