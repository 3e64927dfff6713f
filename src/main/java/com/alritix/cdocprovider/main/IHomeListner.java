/*
 * Navigation callbacks that child screens call so their host container switches screens, opens
 * details or returns to an earlier page.
 */
package com.alritix.cdocprovider.main;

import com.alritix.providerdatainterface.moudle.PatientInfo;

public interface IHomeListner {
    void openMessage();
    void openHome();
    void popBack(String pageType);
    void openApptFragment(int tab);
    void openMeFrag();
    void openCallLogFragment();
    void openPatientDetails(ApptDetails frag);
    void openPatientProfileFrag(PatientInfo patient, String pageType);
}
