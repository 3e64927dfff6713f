/*
 * Scale record built from a SOAP response, holding a weight reading and its timestamp, which
 * getTimeStamp returns unchanged.
 */
package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class ScaleRecord extends Record {
    @DataField
    public String Scale_weight;
    @DataField
    public String Scale_weight_timestamp;

    public ScaleRecord(SoapObject soap) {
        super(soap);
    }

    @Override
    public String getTimeStamp() {
        return Scale_weight_timestamp;
    }
}
