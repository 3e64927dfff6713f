/*
 * Holds a patient's first name, last name and user id as annotated fields, built by passing a
 * SoapObject to SoapObjectData. getFullName joins the two names with a space.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class PatientUserIdInfo extends SoapObjectData {

	@DataField
	public String first_name;
	
	@DataField
	public String last_name;

	@DataField
	public String user_id;

	public PatientUserIdInfo(SoapObject so) {
		super(so);
	}
	
	public String getFullName() {
		return first_name + " " + last_name;
	}

}
