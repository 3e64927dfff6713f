/*
 * Patient visit record exchanged through ksoap2's KvmSerializable index protocol.
 * getPropertyCount, getPropertyInfo, getProperty and setProperty agree on eight indexed
 * properties, 0 to 7: names, birth date, visit and diagnosis codes, date of service, provider and
 * facility. The two "others" fields are reached only through their getters and setters, not
 * through any index. Equality and hashing use only first name, last name and birth date.
 */
package com.alritix.providerdatainterface.moudle;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PatientRecord implements KvmSerializable, Serializable{
	
	
	/**
	 * These setters and the getters below are what the KvmSerializable methods call for indices 0
	 * to 7.
	 */
	public void setPatient_FirstName(String  firstName) {patient_firstName=firstName;}
	public void setPatient_LastName(String  lastName) {patient_lastName=lastName;}
	public void setPatient_DOB(String  dob) {patient_dob=dob;}
	public void setPatient_VisitCode(String  visitCode) {patient_visitCode=visitCode;}
	public void setPatient_DiagnosisCode(String  diagnosisCode) {patient_DiagnosisCode=diagnosisCode;}
	public void setPatient_VisitCode_others(String  others) {patient_visitCode_others=others;}
	public void setPatient_DiagnosisCode_others(String  others) {patient_DiagnosisCode_others=others;}
	public void setPatient_DateofService(String  dateOfService) {patient_DateofService=dateOfService;}
	public void setProvider_name(String  prov) {provider_name=prov;}
	public void setFacility_location(String  fac) {facility_location=fac;}
	
	
	public String getPatient_FirstName() {	return	patient_firstName;}
	public String getPatient_LastName() {	return	patient_lastName;}
	public String getPatient_DOB() {	return	patient_dob;}
	public String getPatient_VisitCode() {	return	patient_visitCode;}
	public String getPatient_DiagnosisCode() {return	patient_DiagnosisCode;}
	public String getPatient_VisitCode_others() {	return	patient_visitCode_others;}
	public String getPatient_DiagnosisCode_others() {return	patient_DiagnosisCode_others;}
	public String getPatient_DateofService() {return	patient_DateofService;}
	public String getProvider_name() {return	provider_name;}
	public String getFacility_location() {return	facility_location;}
	
	private String patient_firstName; 
	private String patient_lastName;
	private String patient_dob;
	private String patient_visitCode;
	private String patient_DiagnosisCode;
	private String patient_visitCode_others;
	private String patient_DiagnosisCode_others;
	private String patient_DateofService;
	private String provider_name;
	private String facility_location;
	
	/**
	 * Fills propertyInfo with the wire name and String type for index i. An index outside 0 to 7
	 * leaves propertyInfo unchanged.
	 */
	@Override
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable hashtable,
			PropertyInfo propertyInfo) {
		switch (i)
		{
			case 0:
					propertyInfo.name = "patient_firstName";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 1:
					propertyInfo.name = "patient_lastName";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 2:
					// Index 2 goes out under the name DOB, not patient_dob, so here the wire name
					// differs from the field name.
					propertyInfo.name = "DOB";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 3:
					propertyInfo.name = "patient_visitCode";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 4:
					propertyInfo.name = "patient_DiagnosisCode";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 5:
					propertyInfo.name = "patient_DateofService";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 6:
					propertyInfo.name = "provider_name";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
			case 7:
					propertyInfo.name = "facility_location";
					propertyInfo.type = PropertyInfo.STRING_CLASS;
					break;
					
		}
			
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getPropertyInfo, getProperty and setProperty.
		// ksoap2 visits indices 0 up to this count minus one.
		return 8;
	}
	
	/**
	 * Returns the field for index i, in the same order as getPropertyInfo. Any other index returns
	 * null.
	 */
	@Override
	public Object getProperty(int i) {
		switch (i)
		{
					case 0: return getPatient_FirstName(); 
					case 1: return getPatient_LastName();
					case 2: return getPatient_DOB();
					case 3: return getPatient_VisitCode();
					case 4: return getPatient_DiagnosisCode();
					case 5: return getPatient_DateofService();
					case 6: return getProvider_name();
					case 7: return getFacility_location();
					
		}
		return null;
	}

	/**
	 * Stores value.toString() in the field for index i, so an Integer 5 is kept as "5". A null
	 * value throws NullPointerException, and an index outside 0 to 7 is ignored.
	 */
	@Override
	public void setProperty(int i, Object value) {
		switch (i) {
		case 0:
			this.setPatient_FirstName(value.toString());
			break;
		case 1:
			this.setPatient_LastName(value.toString());
			break;
		case 2:
			this.setPatient_DOB(value.toString());
			break;
		case 3:
			this.setPatient_VisitCode(value.toString());
			break;
		case 4:
			this.setPatient_DiagnosisCode(value.toString());
			break;
		case 5:
			this.setPatient_DateofService(value.toString());
			break;
		case 6:
			this.setProvider_name(value.toString());
			break;
		case 7:
			this.setFacility_location(value.toString());
			break;

		}
	}

	/**
	 * Only first name, last name and birth date are compared. Visit, diagnosis, service date,
	 * provider and facility do not affect equality.
	 */
	@Override
    public boolean equals(Object other) {
        if (other == this) {
           return true;
        }
        
        if (!(other instanceof PatientRecord)) {
           return false;
        }
        
        PatientRecord otherM = (PatientRecord) other;
        // Calls equals on this record's own fields, so these three must be non-null here. A null
        // field on the other record just gives false.
        return patient_firstName.equals(otherM.patient_firstName)
                && patient_lastName.equals(otherM.patient_lastName)
                && patient_dob.equals(otherM.patient_dob);
    }

    /**
     * Hashes the three fields joined together, so equal records hash equally. For example, first
     * "Ann", last "Lee" and dob "D1" hash the string "AnnLeeD1", and a null field adds the text
     * "null".
     */
    @Override
    public int hashCode() {
        return ( patient_firstName + "" + patient_lastName + "" + patient_dob).hashCode();
    }
	

}
