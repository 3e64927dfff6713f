/*
 * Appointment data with appt_id and account marked @DataField, built by passing a SoapObject to
 * the SoapObjectData constructor.
 */
package com.alritix.providerdatainterface.moudle;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class Appointment extends SoapObjectData {
    @DataField
    public String appt_id;

    @DataField
    public String account;

    public Appointment(SoapObject object) {
        super(object);
    }
}
