/*
 * Blood-pressure record built from a SOAP response, holding high and low readings with their
 * timestamps; getTimeStamp uses the high reading's timestamp and falls back to the low one only
 * when it is null.
 */
package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class BPRecord extends Record {
    @DataField
    public String BP_BPH;
    @DataField
    public String BP_BPH_timestamp;
    @DataField
    public String BP_BPL;
    @DataField
    public String BP_BPL_timestamp;

    public BPRecord(SoapObject soap) {
        super(soap);
    }

    @Override
    public String getTimeStamp() {
        return BP_BPH_timestamp == null? BP_BPL_timestamp :BP_BPH_timestamp;
    }
}
