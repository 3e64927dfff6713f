/*
 * Holds six @DataField string fields of a patient image record. Its constructor only forwards the
 * SoapObject to SoapObjectData and assigns no field itself.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class PatientImage extends SoapObjectData{

    @DataField
    public String errorMsg;

    @DataField
    public String image_body;

    @DataField
    public String image_dateAndtime;

    @DataField
    public String image_desc;

    @DataField
    public String image_index;

    @DataField
    public String image_location;

    public PatientImage(SoapObject obj) {
        super(obj);
    }
}
