/*
 * Patient record model whose annotated public String fields cover account, name, address, contact,
 * birth date, relationship, online status and sex. One constructor passes a SoapObject to the
 * SoapObjectData base, and the other sets only account, email and phone.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class PatientInfo extends SoapObjectData {

	@DataField
	public String account;
	
	@DataField
	public String first_name;
	
	@DataField
	public String last_name;
	
	@DataField
	public String mi;
	
	@DataField
	public String addr1;
	
	@DataField
	public String addr2;
	
	@DataField
	public String city;
	
	@DataField
	public String state;
	
	@DataField
	public String zip;
	
	@DataField
	public String email;
	
	@DataField
	public String phone_number;
	
	@DataField
	public String DOB;
	
	@DataField
	public String relationshipToPatient;
	
	@DataField
	public String onlineStatus;
	
	@DataField
	public String sex;

	public PatientInfo(String account, String email, String phone) {
		this.account = account;
		this.email = email;
		this.phone_number = phone;
	}
	
	/**
	 * Builds the copy from the inherited soapObject through the SoapObject constructor, not from
	 * this instance's public fields.
	 */
	public PatientInfo makeCopy() {
		return new PatientInfo(soapObject);
	}
	
	public String getFullName() {
		return first_name + " " + last_name;
	}
	
	public PatientInfo(SoapObject so) {
		super(so);
	}

}
