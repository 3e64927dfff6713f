/*
 * Pulse-oximeter record built from a SOAP response, holding blood-oxygen and heart-rate readings
 * with their timestamps; getTimeStamp prefers the heart-rate timestamp and falls back to the
 * oxygen one only when it is null.
 */
package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class PulseOxiRecord extends Record {
    @DataField
    public String Oximeter_BO;
    @DataField
    public String Oximeter_BO_timestamp;
    @DataField
    public String Oximeter_HR;
    @DataField
    public String Oximeter_HR_timestamp;

    public PulseOxiRecord(SoapObject soap) {
        super(soap);
    }

    @Override
    public String getTimeStamp() {
        return Oximeter_HR_timestamp == null? Oximeter_BO_timestamp :Oximeter_HR_timestamp;
    }
}
