/*
 * Lists SOAP web-method names, and each constant carries the parameter names written with it plus
 * a flag saying whether the call can be cancelled. Each constant also has mutable slots for a
 * DoInBackground task, an OnPostExecute callback and an AsyncTask, filled through setters and read
 * back through getters. An enum constant is one shared instance, so these slots are process-wide
 * state: every caller of a constant sees the last value set on it, and a caller must set them
 * before reading them. Constants declared without arguments have a null properties array rather
 * than an empty one.
 */
package com.alritix.providerdatainterface.soap;

import android.os.AsyncTask;

/**
 * Enum that stores information about each soap method.
 */
public enum WebServiceID {
    /**
     * Each string argument becomes one entry of this constant's properties array, in the order
     * written. Constants like this one go through the varargs constructor, so they are not
     * cancellable.
     */
    charge_patient_via_card_v4("org_code", "provider_code", "device_id", "appt_id", "charge_amount", "payment_reason"),
    get_Appt_Payment_Amount_v2("org_code", "provider_code", "device_id", "appt_id", "appt_status"),
    /**
     * Declared with no arguments, so the no-arg constructor runs and getProperties returns null,
     * not an empty array; the same holds for generate_OnlineRoomNumber, HelloWorld and
     * save_provider_PDF.
     */
    Hello,
    Mark_appointment_status_v2("org_code", "provider_code", "device_id", "room_number", "appt_status"),
    notify_patient("org_code", "provider_code", "user_id", "msg_to_patient"),
    delete_provider_image_V2("index", "org_code", "provider_code", "device_id", "debug_mode"),
    Cancel_Appointment("org_code", "provider_code", "appt_id"),
    CheckReceiverStatus("receiver_type", "roomName"),
    Copy_Patient_Info_From_EMR_To_CDOC("account"),
    create_Call_Log_Rooms("room_number", "appt_id", "receiver_id", "caller_id", "org_code"),
    CreateNewAppointment_v2("email", "Provider_code", "org_code", "lname", "fname", "DOB", "sex", "mname", "addr1", "addr2", "city", "state", "zip", "apptDate", "account", "appt_id"),
    delete_provider_imagfilee("index", "org_code", "pro_code", "device_id", "debug_mode"),
    file("org_code", "provider_code", "file_name", "file_type", "file_location", "file_datetime", "device_id", "debug_mode"),
    generate_OnlineRoomNumber,
    get_active_guests_count_v3("room_number", "my_room_guest_id"),
    get_eRx_RxEntry_url_V2("org_code", "provider_code"),
    get_eRx_RxInput_Value_V2("org_code", "provider_code", "appt_id", "account"),
    get_iot_files("mac", "timestamp"),
    get_organization_location("org_code", "provider_code", "device_id", "debug_mode"),
    Get_Pat_CareTeam("org_code", "provider_code", "pat_user_id"),
    get_Patient_Appt_History("appt_id", "time_range", "vital_type"),
    get_patient_CC_vitals_V3("appt_id"),
    get_patient_family_member_list("user_id", "org_code", "provider_code", "device_id", "debug_mode"),
    get_patient_most_recent_vital_data("org_code", "provider_code", "device_id", "user_id"),
    get_patient_onesignal_indicator("user_id", "room_number", "org_code", "provider_code", "device_id", "debug_model"),
    get_patient_primary_insurance_copay("org_code", "provider_code", "user_id", "device_id", "debug_model"),
    get_patient_RxHistory_V3("appt_id"),
    Get_PayPal_Payment("room_guest_id"),
    get_provider_image_V2("index", "org_code", "provider_code", "device_id", "debug_mode", "image_body"),
    get_provider_imagelist_V3("start_index", "end_index", "org_code", "provider_code", "filterByDate", "filterByType", "filterByLocation", "device_id", "debug_mode"),
    Get_Provider_OnlineStatus("org_code", "provider_code"),
    get_provider_schedule_hour("provider_code", "HourType"),
    Get_Provider_VisitDiagnosisCode("org_code", "provider_code", "codeType"),
    get_quick_notes_V2("appt_id"),
    get_quick_notes_V3("org_code", "provider_code", "appt_id", "device_id", "debug_model"),
    get_user_id_V2("appt_id"),
    getApptIDbyRoomNumber("roomnumber", "org_code", "provider_code", "device_id", "debug_mode"),
    GetOnlinePatientName_V2("Prov_code", "org_code"),
    GetOnlineRoomNumber_v2("org_code", "Prov_code"),
    GetOrSet_Appt_PaymentType("appt_id", "Payment_Method", "GetOrSet"),
    getPatientOnlineStatus_V2("user_id"),
    getProviderCallLog("org_code", "provider_code", "appt_date_to_seach", "device_id", "debug_mode"),
    getProviderCallLog_v5("platform", "org_code", "provider_code", "appt_date_to_seach", "page_num", "max_appts_to_return", "device_id", "appt_type", "debug_mode"),
    getProviderWaitingList_v4("platform", "org_code", "provider_code", "appt_date_to_seach", "page_num", "max_appts_to_return", "filter_appt_status", "device_id", "appt_type", "debug_mode"),
    getProviderApptWaitingList("org_code", "provider_code", "appt_date_to_seach", "max_appts_to_return", "filter_appt_status", "device_id", "debug_mode"),
    getProviderApptList_V2("platform", "org_code", "provider_code", "appt_date_to_seach", "page_num", "max_appts_to_return", "filter_appt_status", "device_id", "appt_type", "debug_mode", "errorMsg"),
    save_patient_image_V1("userID", "appt_id", "file"),
    save_provider_image_V2("org_code", "provider_code", "file", "file_name", "file_type", "file_location", "file_datetime", "device_id", "debug_mode"),
    get_patient_IoT_history_data_V2("org_code", "user_id", "record_type"),
    getProviderOnlineStatus_V3("org_code", "provider_code", "device_id"),
    getProviderWaitingList("org_code", "provider_code", "appt_date_to_seach", "max_appts_to_return", "filter_appt_status", "device_id", "debug_mode"),
    HelloWorld,
    leaving_Room_as_Guest_v2("room_number", "room_guest_id", "device_id"),
    lock_or_unlock_quick_notes("org_code", "provider_code", "appt_id", "lock_vital", "lock_note", "device_id", "debug_model"),
    MakeCall2Patient_v2("org_code", "provider_code", "user_id", "device_id", "room_number", "debug_model", "platform"),
    MakeCall2Provider_v3("receiver_org_code", "receiver_provider_code", "provider_code", "ProviderName", "room_number", "platform"),
    Mark_appointment_status("room_number", "appt_status"),
    notify_provider_app_devices_v2("org_code", "provider_code", "msg_to_send", "room_number", "sound_filename", "device_id", "debug_model", "platform"),
    Provider_AccessSOAPNote("org_code", "provider_code", "encounter", "note_section_id", "note_section_text", "getOrset", "device_id"),
    register_as_Room_Guest_v2("room_number", "guest_type", "guest_org_code", "guest_id", "device_id"),
    register_as_Room_Guest("room_number", "guest_type", "guest_org_code", "guest_id"),
    retrieveURLfromOrgCode_V2("org_code"),
    save_Intake_Vital_v2("appt_id", "chief_complaint", "temperature", "pulse", "BPH", "BPL", "height", "weight", "smoke_status_code", "MedHx", "SocialHx", "Allergies"),
    save_provider_PDF,
    save_quick_notes_v2("appt_id", "quick_notes"),
    /**
     * The only constant that passes true first, which selects the boolean constructor and makes
     * isCancellable return true.
     */
    search_Patient_In_EMR(true, "searchField", "SearchInfo"),
    Search_Provider_v3("org_code", "provider_code", "search_type", "search_content"),
    Set_Provider_Attendence("org_code", "provider_code", "zip_code"),
    set_provider_onesignal_indicator("org_code", "provider_code", "device_id", "debug_model", "onesignal_indicator", "delivery_date"),
    set_provider_schedule_hour("provider_code", "timeFrom", "timeTo", "avail", "max_appts", "appt_class", "location", "day_num", "avail_type"),
    setPatientOnlineRoom("user_id", "online_room"),
    setProviderOnlineRoom_v2("org_code", "provider_code", "online_room"),
    setProviderOnlineStatus_V6("org_code", "provider_code", "online_status", "vendor_device_id_string", "os_platform"),
    send_video_link("account", "org_code", "provider_id", "appt_id", "email", "viaEmail", "phone_number", "viaSMS"),
    sync_eRx_back_to_EMR("org_code", "provider_code", "user_id", "device_id", "debug_model"),
    update_appt_duration("org_code", "provider_code", "appt_id"),
    update_appt_talktime("room_number"),
    verifyProviderLogin_V2("org_code", "user_name", "pwd"),
    get_provider_review_v2("org_code", "provider_code", "startIndex", "endIndex"),
    get_patient_imagelist_V1("userID", "appt_id", "start_date", "end_date");

    /**
     * Set by setBackground and returned by getBackground; it is null until set and is shared by
     * every user of this constant.
     */
    private DoInBackground background;
    private OnPostExecute postExecute;
    /**
     * Parameter names in declaration order; null for constants declared without arguments.
     */
    private String[] properties;
    /**
     * Defaults to false and is changed only by the boolean constructor, so the varargs and no-arg
     * constructors both leave it false.
     */
    private boolean cancellable = false;
    /**
     * Raw AsyncTask type that holds whatever task was last passed to setAsyncTask; null until
     * then.
     */
    private AsyncTask asyncTask;

    /**
     * Leaves properties null and cancellable false.
     */
    WebServiceID() {
    }

    /**
     * Delegates with cancellable set to false. A call with no names would give an empty array, but
     * each constant on this path passes at least one name, because Java picks the no-arg
     * constructor for bare constants.
     */
    WebServiceID(String... properties) {
        this(false, properties);
    }

    /**
     * Stores the varargs array itself as properties.
     */
    WebServiceID(boolean cancellable, String... properties) {
        this.cancellable = cancellable;
        this.properties = properties;
    }

    /**
     * Among the declared constants, this is true only for search_Patient_In_EMR.
     */
    public boolean isCancellable() {
        return cancellable;
    }

    /**
     * Overwrites any earlier task on this constant, so two callers using the same constant at the
     * same time replace each other's task.
     */
    public void setBackground(DoInBackground background) {
        this.background = background;
    }

    /**
     * Follows the same overwrite rule as setBackground, applied to the callback that
     * getPostExecute returns.
     */
    public void setPostExecute(OnPostExecute postExecute) {
        this.postExecute = postExecute;
    }

    /**
     * Keeps the given task so getAsyncTask can return it later; nothing here starts or cancels it.
     */
    public void setAsyncTask(AsyncTask task) {
        this.asyncTask = task;
    }

    /**
     * Returns null until setBackground has been called on this constant.
     */
    public DoInBackground getBackground() {
        return background;
    }

    public OnPostExecute getPostExecute() {
        return postExecute;
    }

    public AsyncTask getAsyncTask() {
        return asyncTask;
    }

    /**
     * Returns the stored array directly, so any change a caller makes to it shows up in later
     * calls; null for constants declared without arguments.
     */
    public String[] getProperties() {
        return properties;
    }
}
