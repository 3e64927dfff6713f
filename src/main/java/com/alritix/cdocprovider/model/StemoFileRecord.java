/*
 * Record built from a SOAP response that carries base64-encoded audio and image data with their
 * types; it has no timestamp field, so getTimeStamp always returns null.
 */
package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.annotation.DataField;

import org.ksoap2.serialization.SoapObject;

public class StemoFileRecord extends Record {

    @DataField
    public String audio_base64;
    @DataField
    public String audio_type;
    @DataField
    public String image_base64;
    @DataField
    public String image_type;

    public StemoFileRecord(SoapObject soap) {
        super(soap);
    }

    @Override
    public String getTimeStamp() {
        return null;
    }
}
