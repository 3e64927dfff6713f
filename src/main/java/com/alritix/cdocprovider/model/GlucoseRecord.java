/*
 * Glucometer record built from a SOAP response, holding one glucose reading and its timestamp,
 * which getTimeStamp returns as is, null included.
 */
package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class GlucoseRecord extends Record {
    @DataField
    public String Glucometer_Glucose;
    @DataField
    public String Glucometer_Glucose_timestamp;

    public GlucoseRecord(SoapObject soap) {
        super(soap);
    }

    @Override
    public String getTimeStamp() {
        return Glucometer_Glucose_timestamp;
    }
}
