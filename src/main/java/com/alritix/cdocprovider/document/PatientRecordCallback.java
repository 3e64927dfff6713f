package com.alritix.cdocprovider.document;

/**
 * What a billing record row asks of its screen.
 */
public interface PatientRecordCallback {
    /** The stored list changed; reload it. */
    void onUpdateRecordList();

    /** Open the record at this position for editing. */
    void onAddPatientData(int position);
}
