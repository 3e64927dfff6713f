/*
 * Holds shared constants: date and time patterns in SimpleDateFormat syntax, plus string keys,
 * tags, filter values and two integer codes, all read through this interface by other code.
 */
package com.alritix.cdocprovider.Constant;

public interface AppConstant {
    String SIGNALR_LOGOUT = "signalr_logout";
    String RECEIVE_LOGOUT = "receive_logout";
    String SIGNALR_STATUS = "provider_status";

    String TIME_FORMAT = "hh:mm a";
    /**
     * Three y letters make SimpleDateFormat print the full year, because only exactly two letters
     * cut it to two digits.
     */
    String DATE_FORMAT = "MMM dd, yyy";
    String DATE_TIME_FORMAT = "MMM dd yyy, hh:mm a";
    String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    String SERVER_APPT_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    String FRAG_MAINHOME = "frag_main_home";
    String FRAG_APPOINTMENT = "frag_appointment";
    String FRAG_SEARCH_PATIENT = "frag_search_patient";

    String KEY_APP_TAB = "key_app_tab";
    String KEY_PATIENT_USER_ID = "patient_user_id";
    String KEY_APPT_LIST = "appt_key_list";

    String KEY_FROM_CALL = "key_from_call";

    int VIDEO_CALL_END = 63;

    int SUPPORT_CALL_END = 83;

    String FILTER_APPT_CLINIC = "CLINIC";
    String FILTER_APPT_VIDEO = "VIDEO";


    String VitalPatientUserID = "VitalPatientUserID";
}
