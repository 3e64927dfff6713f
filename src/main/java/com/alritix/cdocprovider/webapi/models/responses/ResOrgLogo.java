/*
 * Holds an organization's full name and a Base64 file string, which Gson maps from the
 * Org_Fullname and Base64_file keys.
 */
package com.alritix.cdocprovider.webapi.models.responses;

import com.google.gson.annotations.SerializedName;

public class ResOrgLogo{

	@SerializedName("Org_Fullname")
	private String orgFullname;

	@SerializedName("Base64_file")
	private String base64File;

	public String getOrgFullname(){
		return orgFullname;
	}

	public String getBase64File(){
		return base64File;
	}

}
