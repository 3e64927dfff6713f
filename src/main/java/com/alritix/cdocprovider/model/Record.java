package com.alritix.cdocprovider.model;

import com.alritix.providerdatainterface.moudle.SoapObjectData;

import org.ksoap2.serialization.SoapObject;

/**
 * One vital record of a patient's device. Subclasses declare their own data fields, since
 * SoapObjectData fills only the runtime class's fields.
 */
public abstract class Record extends SoapObjectData {

    public Record(SoapObject soap) {
        super(soap);
    }

    /**
     * The reading's time in epoch seconds, as text; null when the record has none.
     */
    public abstract String getTimeStamp();
}
