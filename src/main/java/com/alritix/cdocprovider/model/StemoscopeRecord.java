package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

/**
 * A stethoscope recording; its audio and image come separately through get_iot_files with this
 * record's mac id and timestamp.
 */
public class StemoscopeRecord extends Record {
    @DataField
    public String Stemoscope_mac;
    @DataField
    public String Stemoscope_mac_timestamp;

    public StemoscopeRecord(SoapObject soap) {
        super(soap);
    }

    @Override
    public String getTimeStamp() {
        return Stemoscope_mac_timestamp;
    }
}
