/*
 * Describes one provider document image through annotated String fields for location, type, index,
 * date and time, name and thumbnail. The SoapObject is handed to the SoapObjectData base.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class ProviderDocument extends SoapObjectData {

	@DataField
	public String image_location;
	
	@DataField
	public String image_type;
	
	@DataField
	public String image_index;
	
	@DataField
	public String image_dateAndtime;
	
	@DataField
	public String image_name;
	
	@DataField
	public String image_thumbnail;

	public ProviderDocument(SoapObject so) {
		super(so);
	}

}
