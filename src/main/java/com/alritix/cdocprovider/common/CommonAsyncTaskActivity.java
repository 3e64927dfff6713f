/*
 * Runs the app's remote service requests off the main thread and hands each result back to a
 * listener the caller passes in. It also has two helpers that hide the soft keyboard when a touch
 * lands outside a text field. Each public wrapper builds a request from its arguments, and often
 * from the logged-in organization, provider and push id read through getLogInfo. It then starts an
 * anonymous AsyncTask whose doInBackground calls the WebService singleton. Most tasks keep any
 * exception in a field and, in onPostExecute on the main thread, clear a static in-flight slot
 * before calling the listener only when nothing was thrown. The slots are static, so one guarded
 * request of a kind runs at a time across all instances, and an overlapping call is dropped
 * without its listener ever running.
 */
package com.alritix.cdocprovider.common;

import android.os.AsyncTask;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alritix.providerdatainterface.moudle.Appointment;
import com.alritix.providerdatainterface.moudle.IOTVital;
import com.alritix.providerdatainterface.moudle.PatientInfo;
import com.alritix.providerdatainterface.moudle.PatientRecord;
import com.alritix.providerdatainterface.moudle.PatientUserIdInfo;
import com.alritix.providerdatainterface.moudle.PatientVitals;
import com.alritix.providerdatainterface.moudle.VectorSearchPatients;
import com.alritix.providerdatainterface.moudle.VectorSearchProviders;
import com.alritix.providerdatainterface.moudle.Vectorappt;
import com.alritix.providerdatainterface.moudle.VisitDiagCode;
import com.alritix.providerdatainterface.soap.WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Screens extend this activity to inherit the request wrappers and keyboard helpers. The nested
 * interfaces at the end are the callbacks the wrappers report to, one method per request kind.
 */
public class CommonAsyncTaskActivity extends BaseActivity {
    /**
     * In-flight slots, one per request kind. A non-null slot makes the matching wrapper return
     * without starting anything, and the task's onPostExecute sets it back to null. Because the
     * slots are static they are shared by every instance, so a request started on one screen
     * blocks the same request from another screen until it finishes.
     */
    private static AsyncTask cancelAppointment;
    private static AsyncTask getProviderOnlineStatusTask;
    private static AsyncTask getPatCareTeamTask;
    private static AsyncTask updateApptDurationTask;
    private static AsyncTask getSearchProviderOnlineStatusTask;
    private static AsyncTask mSaveProviderPDFTask;
    private static AsyncTask getPatientInfoTask;
    private static AsyncTask createNewAppointmentTask;
    private static AsyncTask setProviderAttendanceTask;
    private static AsyncTask setProviderOnesignalIndicatorTask;
    private static AsyncTask getPatientOnesignalTask;
    private static AsyncTask getPatientFamilyListTask;
    private static AsyncTask getApptIDbyRoomNumberTask;
    private static AsyncTask getPatientApptHistoryTask;
    private static AsyncTask notifyAppDevicesTask;
    private static AsyncTask getPatientCCVitalTask;
    private static AsyncTask markApptStatusTask;
    /**
     * These two slots are public and are not used as guards. getSearchProviders replaces them on
     * every call, cancelling a running search of the same type first, and any finished search
     * clears both.
     */
    public static AsyncTask searchProviderNameTask;
    public static AsyncTask searchProviderSpecialtyTask;
    private static AsyncTask leaveRoomAsGuestTask;
    private static AsyncTask setProviderOnlineRoomTask;
    private static AsyncTask getOrganizationLocationTask;
    private static AsyncTask searchIOTVitalsTask;
    private static AsyncTask registerAsRoomGuestTask;
    private static AsyncTask setProviderOnlineStatusTask;
    private static AsyncTask getUserIdTask;
    private static AsyncTask deleteProviderImageTask;
    private static AsyncTask searchPatientsTask;
    private static AsyncTask getVisitDiagCodeTask;
    private static AsyncTask getPatientOnlineStatusTask;
    private static AsyncTask getProviderDocumentList;

    /**
     * Filled only by the organization-location task in its onPostExecute, so it is still empty
     * when getOrganizationLocation returns. Results are appended and the list is never cleared
     * here, so a second successful call adds the returned entries again after the first set.
     */
    public ArrayList<String> organizationArrayList = new ArrayList<>();

    public static final String IN_CALL_INITIAL = "initial_In_Call";
    public static final String OUT_CALL_INITIAL = "initial_Out_Call";
    public static final String RECONNECTING_CALL = "reconnecting_call";
    public static final String END_CALL = "end_call";
    /**
     * Plain int status codes: offline is 0, online 1 and busy 2. The -1 that the patient-status
     * task reports after a failed call matches none of them.
     */
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_BUSY = 2;
    public static final int STATUS_OFFLINE = 0;


    /**
     * type is not sent to the service. It is only handed back with the result so one listener can
     * tell its calls apart. If a room request is already in flight, this call is ignored and
     * onlineRoomInterface is never called.
     */
    public void setProviderOnlineRoom(final String type, final String org_Code, final String provider_Code, final String roomNumber, final OnlineRoom onlineRoomInterface) {
        if (setProviderOnlineRoomTask == null)
            setProviderOnlineRoomTask = setProviderOnlineRoomAsyncTask(type, org_Code, provider_Code, roomNumber, onlineRoomInterface);
    }

    /**
     * type comes back unchanged as the listener's tag. This is the only wrapper whose listener
     * also runs after a failed call.
     */
    public void getPatientOnlineStatus(final String userName, final String type, final PatientOnlineStatus patientOnlineStatusInterface) {
        if (getPatientOnlineStatusTask == null)
            getPatientOnlineStatusTask = getPatientOnlineStatusAsyncTask(userName, type, patientOnlineStatusInterface);
    }

    /**
     * Takes no listener; the result lands in organizationArrayList. The three login values are
     * read now, on the calling thread, rather than when the request actually runs.
     */
    public void getOrganizationLocation() {
        if (getOrganizationLocationTask == null)
            getOrganizationLocationTask = getOrganizationLocationAsyncTask(getLogInfo().getOrgCode(), getLogInfo().getProviderCode(),
                    getLogInfo().getOneSignalId(), organizationArrayList);
    }

    /**
     * The organization, provider and push id come from the current login, and only userId comes
     * from the caller.
     */
    public void getSearchIOTVitals(final String userId, final SearchIOTVitals searchIOTVitalsInterface) {
        if (searchIOTVitalsTask == null)
            searchIOTVitalsTask = searchIOTVitalsAsyncTask(userId, getLogInfo().getOrgCode(),
                    getLogInfo().getProviderCode(), getLogInfo().getOneSignalId(), searchIOTVitalsInterface);
    }

    /**
     * This wrapper has no in-flight guard. A searchType equal to "2" uses the name slot and any
     * other value uses the specialty slot, and searchType is also sent to the service unchanged. A
     * null searchType throws NullPointerException here on the calling thread, before any task
     * starts.
     */
    public void getSearchProviders(final String searchType, final String searchContext, final SearchProviders searchProvidersInterface) {
        if (searchType.equals("2")) {
            // Only a RUNNING task is cancelled. A task still PENDING behind others on AsyncTask's
            // serial executor is left alone, so its result can still reach its listener. A
            // cancelled task runs onCancelled instead of onPostExecute, so it neither clears the
            // slots nor calls its listener.
            if (null != searchProviderNameTask && searchProviderNameTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                searchProviderNameTask.cancel(true);
            }
            searchProviderNameTask = searchProvidersAsyncTask(searchType, searchContext, getLogInfo().getOrgCode(), getLogInfo().getProviderCode(), searchProvidersInterface);
        } else {
            if (null != searchProviderSpecialtyTask && searchProviderSpecialtyTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                searchProviderSpecialtyTask.cancel(true);
            }
            searchProviderSpecialtyTask = searchProvidersAsyncTask(searchType, searchContext, getLogInfo().getOrgCode(), getLogInfo().getProviderCode(), searchProvidersInterface);
        }
    }

    /**
     * moveToAudio is not sent to the service. It is held by the task and passed back with the
     * result so the listener can choose its next step.
     */
    public void markApptStatus(final String roomNumber, final String status, final boolean moveToAudio, final MarkApptStatus markApptStatusInterface) {
        if (markApptStatusTask == null)
            markApptStatusTask = markApptStatusAsyncTask(roomNumber, status, moveToAudio, markApptStatusInterface);
    }

    /**
     * roomNumber is the only value from the caller; the organization, provider and push id come
     * from the current login.
     */
    public void notifyAppDevice(final String roomNumber, final NotifyAppDevices notifyAppDevicesInterface) {
        if (notifyAppDevicesTask == null)
            notifyAppDevicesTask = notifyProviderAppDevicesAsyncTask(roomNumber, getLogInfo().getOrgCode(), getLogInfo().getProviderCode(),
                    getLogInfo().getOneSignalId(), notifyAppDevicesInterface);
    }

    /**
     * amount and selectedVital are passed to the service unchanged, with no range check here.
     */
    public void getPatientApptHistory(final String apptId, final int amount, final int selectedVital, final GetPatientApptHistory getPatientApptHistoryInterface) {
        if (getPatientApptHistoryTask == null)
            getPatientApptHistoryTask = getPatientApptHistoryAsyncTask(apptId, amount, selectedVital, getPatientApptHistoryInterface);
    }

    /**
     * The listener gets the appointment id string returned by the service. A failed call is only
     * logged.
     */
    public void getApptIDbyRoomNumber(final String roomNumber, final GetApptIdByRoomNumber getApptIdByRoomNumberInterface) {
        if (getApptIDbyRoomNumberTask == null)
            getApptIDbyRoomNumberTask = GetApptIDbyRoomNumberAsyncTask(roomNumber, getLogInfo().getOrgCode(), getLogInfo().getProviderCode(),
                    getLogInfo().getOneSignalId(), getApptIdByRoomNumberInterface);
    }

    /**
     * The patient id is upper-cased inside the task, not here. A null id therefore fails in the
     * background, is caught, and the listener is skipped.
     */
    public void getPatientFamilyList(final String patientUserId, final GetPatientFamilyList getPatientFamilyListInterface) {
        if (getPatientFamilyListTask == null)
            getPatientFamilyListTask = getPatientFamilyListAsync(patientUserId, getLogInfo().getOrgCode(), getLogInfo().getProviderCode(),
                    getLogInfo().getOneSignalId(), getPatientFamilyListInterface);
    }

    public void getPatientOnesignalIndicator(final String userId, final String roomNumber, final GetPatientOnesignalIndicator getPatientOnesignalIndicatorInterface) {
        if (getPatientOnesignalTask == null)
            getPatientOnesignalTask = getPatientOnesignalIndicatorAsyncTask(userId, roomNumber, getLogInfo().getOrgCode(), getLogInfo().getProviderCode(),
                    getLogInfo().getOneSignalId(), getPatientOnesignalIndicatorInterface);
    }

    /**
     * The boolean goes to the service together with a delivery timestamp taken when the task
     * starts.
     */
    public void setProviderOnesignalIndicator(boolean onesignalIndicator, final SetProviderOnesignalIndicator setProviderOnesignalIndicatorInterface) {
        if (setProviderOnesignalIndicatorTask == null)
            setProviderOnesignalIndicatorTask = SetProviderOnesignalIndicatorAsyncTask(onesignalIndicator, getLogInfo().getOrgCode(),
                    getLogInfo().getProviderCode(), getLogInfo().getOneSignalId(), setProviderOnesignalIndicatorInterface);
    }

    /**
     * Unlike most wrappers, the organization and provider codes come from the caller rather than
     * the current login.
     */
    public void setProviderAttendance(String org_Code, String provider_Code, String zip_Code, final SetProviderAttendance setProviderAttendanceInterface) {
        if (setProviderAttendanceTask == null)
            setProviderAttendanceTask = setProviderAttendanceAsyncTask(org_Code, provider_Code, zip_Code, setProviderAttendanceInterface);
    }

    /**
     * All fourteen values are forwarded unchanged. Note the provider code comes before the
     * organization code, the reverse of most other calls here.
     */
    public void createNewAppointment(String provider_Code, String org_Code, String userId, String lname, String fname, String dateOfBirth, String gender, String mname, String address, String address2,
                                     String city, String state, String zipCode, String apptId, final CreateNewAppointment createNewAppointmentInterface) {
        if (createNewAppointmentTask == null)
            createNewAppointmentTask = createNewAppointmentAsyncTask(provider_Code, org_Code, userId, lname, fname, dateOfBirth, gender, mname, address, address2,
                    city, state, zipCode, apptId, createNewAppointmentInterface);
    }

    /**
     * The background call prints the stack trace of any exception, and the listener runs only when
     * no exception was caught.
     */
    public void getPatientInfo(final String userId, final GetPatientInfo getPatientInfoInterface) {
        if (getPatientInfoTask == null)
            getPatientInfoTask = getPatientInfoAsyncTask(userId, getPatientInfoInterface);
    }
    //========= Billing =======

    public void saveProviderPDF(final ArrayList<PatientRecord> patientRecords, final String cmFilename, final String cmDate, final SaveProviderPDF saveProviderPDFInterface) {
        // The patientRecords list is read when the background call runs, not when this method
        // returns. Changes made to it before the listener fires can change what is sent.
        if (mSaveProviderPDFTask == null)
            mSaveProviderPDFTask = saveProviderPDFAsyncTask(getLogInfo().getOrgCode(), getLogInfo().getProviderCode(), getLogInfo().getOneSignalId(), patientRecords, cmFilename,
                    cmDate, saveProviderPDFInterface);
    }

    /**
     * Checks another provider's status: the organization and provider codes are the searched ones,
     * not the logged-in user's.
     */
    public void getSearchProviderOnlineStatus(final String searchOrgCode, final String searchProviderCode, final GetSearchProviderOnlineStatus getSearchProviderOnlineStatusInterface) {
        if (getSearchProviderOnlineStatusTask == null)
            getSearchProviderOnlineStatusTask = GetSearchProviderOnlineStatus(searchOrgCode, searchProviderCode, getSearchProviderOnlineStatusInterface);
    }

    /**
     * Takes no listener. The service's result is discarded, and the only effect visible here is
     * that the slot is freed when the task finishes.
     */
    public void updateApptDuration(String orgCode, String providerCode, String apptId) {
        if (updateApptDurationTask == null)
            updateApptDurationTask = UpdateApptDuration(orgCode, providerCode, apptId);
    }

    /**
     * Reports through the same SearchProviders listener type as the provider search, but has its
     * own slot. A care-team request and a search can therefore run at the same time.
     */
    public void getPatCareTeam(String orgCode, String providerCode, String userId,
                               final SearchProviders searchProvidersInterface) {
        if (getPatCareTeamTask == null)
            getPatCareTeamTask = GetPatCareTeam(orgCode, providerCode, userId, searchProvidersInterface);
    }

    /**
     * Unlike the other status wrappers, the push id is supplied by the caller here.
     */
    public void getProviderOnlineStatus(String orgCode, String providerCode, String oneSignalId,
                                        final GetProviderOnlineStatus getProviderOnlineStatusInterface) {
        if (getProviderOnlineStatusTask == null)
            getProviderOnlineStatusTask = GetProviderOnlineStatus(orgCode, providerCode, oneSignalId, getProviderOnlineStatusInterface);
    }

    //-------------------common cancel appointment -------------------
    public static AsyncTask cancelAppointment(String org_Code, String provider_code, String apptId) {
        // Starts a new request on every call, with no slot guard and no onPostExecute. The outcome
        // can only be read through the returned task, for example with get(), which yields the
        // service's Integer, or -1 after a throw.
        return new AsyncTask<Object, Object, Integer>() {

            Exception e;

            @Override
            protected Integer doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().Cancel_Appointment(org_Code, provider_code, apptId);
                } catch (Exception ex) {
                    e = ex;
                    return -1;
                }
            }
        }.execute();
    }

    //-------------------get provider device status -------------------

    private static AsyncTask GetProviderOnlineStatus(final String org_code, final String providerCode, final String oneSignalId,
                                                     final GetProviderOnlineStatus getProviderOnlineStatusInterface) {
        // A thrown exception makes the task return null and skip the listener, so callers see no
        // result at all rather than an error value.
        return new AsyncTask<Object, Object, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().getProviderOnlineStatus_V3(org_code, providerCode, oneSignalId);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // The slot is cleared before the listener runs so that a listener which
                // immediately requests again is not turned away by the guard. Every task here
                // keeps this order.
                getProviderOnlineStatusTask = null;
                if (e == null)
                    getProviderOnlineStatusInterface.GetProviderOnlineStatusResult(integer);
            }
        }.execute();
    }

    private static AsyncTask GetPatCareTeam(String orgCode, String providerCode, String userId, final SearchProviders searchProvidersInterface) {
        // Lists the patient's care team using the same result type as the provider search.
        return new AsyncTask<Object, Object, VectorSearchProviders>() {
            Exception e;

            @Override
            protected VectorSearchProviders doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().get_pat_careTeam(orgCode, providerCode, userId);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(VectorSearchProviders vectorSearchProviders) {
                getPatCareTeamTask = null;
                if (e == null) {
                    searchProvidersInterface.searchProvidersResult(vectorSearchProviders);
                }
            }
        }.execute();
    }

    //-------------------common update appointment duration-------------------


    private static AsyncTask UpdateApptDuration(String orgCode, String providerCode, String apptId) {
        // Has no listener, so onPostExecute does nothing but free the slot, whether the call
        // succeeded or failed.
        return new AsyncTask<Object, Object, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().update_appt_duration(orgCode, providerCode, apptId);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                updateApptDurationTask = null;
            }
        }.execute();
    }

    //-------------------common search provider online status-------------------

    private static AsyncTask GetSearchProviderOnlineStatus(final String search_org_code, final String search_provider_code,
                                                           final GetSearchProviderOnlineStatus getSearchProviderOnlineStatusInterface) {
        // Looks up a searched provider's status with only the searched organization and provider
        // codes, and no push id.
        return new AsyncTask<Object, Object, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().getProviderOnlineStatus_Search(search_org_code, search_provider_code);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                getSearchProviderOnlineStatusTask = null;
                if (e == null) {
                    getSearchProviderOnlineStatusInterface.GetSearchProviderOnlineStatusResult(integer);
                }

            }
        }.execute();
    }

    //----------- common save provider pdf -------------------------

    private static AsyncTask saveProviderPDFAsyncTask(final String org_code, final String provider_code, final String onesignalid, final ArrayList<PatientRecord> patientRecords,
                                                      final String cmFilename, final String cmDate, final SaveProviderPDF saveProviderPDFInterface) {
        return new AsyncTask<Object, Object, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Object... objects) {
                try {
                    // The document label is fixed as "Billing" and the next argument is always
                    // empty. Only the records, file name and date change from call to call.
                    return WebService.getInstance().SaveProviderPDF(org_code, provider_code, patientRecords, cmFilename, "Billing", ""
                            , cmDate, onesignalid);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                mSaveProviderPDFTask = null;
                if (e == null)
                    saveProviderPDFInterface.SaveProviderPDFResult(integer);
            }
        }.execute();

    }

    //----------- common get patient information -----------------

    private static AsyncTask getPatientInfoAsyncTask(final String userId, final GetPatientInfo getPatientInfoInterface) {
        // Typed with Void parameters, so execute() is called with no arguments.
        return new AsyncTask<Void, Void, PatientInfo>() {
            Exception e;

            @Override
            protected PatientInfo doInBackground(Void... voids) {
                try {
                    return WebService.getInstance().GetPatientInfo(userId);
                } catch (Exception exception) {
                    e = exception;
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PatientInfo patientInfo) {
                getPatientInfoTask = null;
                if (e == null) {
                    getPatientInfoInterface.GetPatientInfoResult(patientInfo);
                }
            }
        }.execute();
    }

    //---------- common create new appointment -------------------

    private static AsyncTask createNewAppointmentAsyncTask(final String provider_Code, final String org_Code, final String userId, final String lname, final String fname, final String dateOfBirth, final String gender,
                                                           final String mname, final String address1, final String address2, final String city, final String state, final String zipCode, final String apptId,
                                                           final CreateNewAppointment createNewAppointmentInterface) {
        return new AsyncTask<Void, Void, Appointment>() {
            Exception e;

            @Override
            protected Appointment doInBackground(Void... voids) {
                try {
                    // Arguments are forwarded in the order of the wrapper's parameters, with
                    // address1 taking the wrapper's address value.
                    return WebService.getInstance().CreateNewAppointment(provider_Code, org_Code, userId, lname, fname, dateOfBirth, gender, mname, address1, address2, city, state, zipCode, apptId);
                } catch (Exception exception) {
                    e = exception;
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Appointment appointment) {
                createNewAppointmentTask = null;
                if (e == null) {
                    createNewAppointmentInterface.CreateNewAppointmentResult(appointment);
                }
            }
        }.execute();
    }

    //----------- common set provider attendance ------------------

    private static AsyncTask setProviderAttendanceAsyncTask(final String org_Code, final String provider_Code, final String zip_Code, final SetProviderAttendance setProviderAttendanceInterface) {
        // Returns the service's Integer, or null and no listener after a throw.
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    return WebService.getInstance().SetProviderAttendance(org_Code, provider_Code, zip_Code);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                setProviderAttendanceTask = null;
                if (e == null) {
                    setProviderAttendanceInterface.SetProviderAttendanceResult(integer);
                }
            }
        }.execute();
    }

    //------------common set provider onesignal indicator----------------------------

    private static AsyncTask SetProviderOnesignalIndicatorAsyncTask(final boolean onesignalIndicator, final String org_code, final String provider_code, final String onesignalid, final SetProviderOnesignalIndicator setProviderOnesignalIndicatorInterface) {
        return new AsyncTask<Void, Void, Integer>() {
            // Set in onPreExecute and read in doInBackground. AsyncTask runs these two steps in
            // that order, so the value is always set before the request is built.
            private String delivery_date;
            Exception e;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Captured in onPreExecute, on the calling thread when execute() is called. That
                // can be earlier than the moment the request is sent if other tasks are queued
                // ahead on AsyncTask's serial executor. The pattern uses a 12-hour clock with an
                // AM/PM marker in US English and the default time zone, so 14:05:09 local time
                // becomes "02:05:09 PM".
                delivery_date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(new Date());
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    return WebService.getInstance().SetProviderOnesignalIndicator(org_code, provider_code, onesignalid, onesignalIndicator, delivery_date);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                setProviderOnesignalIndicatorTask = null;
                if (e == null) {
                    setProviderOnesignalIndicatorInterface.SetProviderOnesignalIndicatorResult(integer);
                }
            }
        }.execute();
    }

    //------------common get patient onesignal indicator----------------------------

    private static AsyncTask getPatientOnesignalIndicatorAsyncTask(final String userId, final String roomNumber, final String org_code, final String provider_code, final String onesignalid, final GetPatientOnesignalIndicator getPatientOnesignalIndicatorInterface) {
        // Sends the patient id and room together with the login's organization, provider and push
        // id, and reports the Integer result.
        return new AsyncTask<Void, Void, Integer>() {

            Exception e;

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    return WebService.getInstance().GetPatientOneSignalIndicator(userId, roomNumber, org_code, provider_code, onesignalid);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                getPatientOnesignalTask = null;
                if (e == null) {
                    getPatientOnesignalIndicatorInterface.GetPatientOnesignalIndicatorResult(integer);
                }
            }
        }.execute();
    }

    //-------------------common get patient family list-------------------

    private static AsyncTask getPatientFamilyListAsync(final String userId, final String org_code, final String provider_code, final String onesignalid,
                                                       final GetPatientFamilyList getPatientFamilyListInterface) {
        return new AsyncTask<Void, Void, VectorSearchPatients>() {
            private Exception e;

            @Override
            protected VectorSearchPatients doInBackground(Void... voids) {
                try {
                    // toUpperCase uses the device's default locale, so "ab12c" becomes "AB12C". A
                    // null userId throws NullPointerException inside this try and is handled like
                    // any other failure.
                    return WebService.getInstance().getPatientFamilyMemberList(userId.toUpperCase(), org_code, provider_code,
                            onesignalid);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(VectorSearchPatients vectorSearchPatients) {
                getPatientFamilyListTask = null;
                if (e == null)
                    getPatientFamilyListInterface.GetPatientFamilyListResult(vectorSearchPatients);
            }
        }.execute();
    }

    //---------common GetApptIDbyRoomNumber----------------------------------

    private static AsyncTask GetApptIDbyRoomNumberAsyncTask(final String roomNumber, final String org_code, final String provider_code, final String onesignalid, final GetApptIdByRoomNumber getApptIDbyRoomNumberInterface) {
        // Typed to return the appointment id string, which is passed to the listener unchanged.
        return new AsyncTask<Object, Object, String>() {
            Exception e;

            @Override
            protected String doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().GetApptIDbyRoomNumber(roomNumber, org_code, provider_code, onesignalid);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                getApptIDbyRoomNumberTask = null;
                // One of two tasks that log a failure; the others fail without any trace.
                if (e == null)
                    getApptIDbyRoomNumberInterface.GetApptIdByRoomNumberResult(s);
                else
                    LogUtil.Log_I("GetApptIDbyRoomNumberAsyncTask failed");
            }
        }.execute();
    }

    //-----------common get patient appointment history ---------------

    private static AsyncTask getPatientApptHistoryAsyncTask(final String apptId, final int amount, final int selectedVital, final GetPatientApptHistory getPatientApptHistoryInterface) {
        // Returns the history as one Vectorappt for the listener.
        return new AsyncTask<Void, Void, Vectorappt>() {
            private Exception e;

            @Override
            protected Vectorappt doInBackground(Void... voids) {
                try {
                    return WebService.getInstance().get_patient_appt_history(apptId, amount, selectedVital);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Vectorappt vectorappt) {
                getPatientApptHistoryTask = null;
                if (e == null)
                    getPatientApptHistoryInterface.GetPatientApptHistoryResult(vectorappt);
            }
        }.execute();
    }

    //-------------common notify provider App Devices ----------------------------

    private static AsyncTask notifyProviderAppDevicesAsyncTask(final String roomNumber, final String org_code, final String provider_code, final String onesignalid, final NotifyAppDevices notifyAppDevicesInterface) {
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    // Two empty strings and the constant 1 fill fixed positions. roomNumber is the
                    // only value from the caller.
                    return WebService.getInstance().notify_provider_app_devices(org_code, provider_code, "", roomNumber, "", onesignalid, 1);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                notifyAppDevicesTask = null;
                if (e == null) {
                    notifyAppDevicesInterface.NotifyAppDevicesResult(integer);
                }
            }
        }.execute();
    }

    //-------------common get patient cc vitals----------------------------

    private static AsyncTask getPatientCCVitalsAsyncTask(final String apptId, final PatientCCVitals patientCCVitalsInterface) {
        // Fetches the chief-complaint vitals for one appointment, prints the stack trace of any
        // failure, and frees getPatientCCVitalTask when done.
        return new AsyncTask<Void, Void, PatientVitals>() {
            Exception e;

            @Override
            protected PatientVitals doInBackground(Void... voids) {
                try {
                    return WebService.getInstance().get_patient_CC_vitals_V3(apptId);
                } catch (Exception exception) {
                    e = exception;
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PatientVitals patientVitals) {
                getPatientCCVitalTask = null;
                if (e == null) {
                    patientCCVitalsInterface.patientCCVitalsResult(patientVitals);
                }
            }
        }.execute();
    }

    //--------------common mark appt status-------------------------------

    private static AsyncTask markApptStatusAsyncTask(final String roomNumber, final String status, final boolean moveToAudio, final MarkApptStatus markApptStatusInterface) {
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    // Only roomNumber and status reach the service.
                    return WebService.getInstance().Mark_appointment_status(roomNumber, status);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                markApptStatusTask = null;
                if (e == null) {
                    markApptStatusInterface.markApptStatusResult(integer, moveToAudio);
                }
            }
        }.execute();
    }

    //--------------common search providers-----------------------------

    private static AsyncTask searchProvidersAsyncTask(final String searchType, final String searchContext, final String org_code, final String provider_code, final SearchProviders searchProvidersInterface) {
        return new AsyncTask<Void, Void, VectorSearchProviders>() {
            Exception e;

            @Override
            protected VectorSearchProviders doInBackground(Void... voids) {
                try {
                    // Besides the search type and text, the last argument is always the string
                    // "false", not a boolean.
                    return WebService.getInstance().SearchProviders(org_code, provider_code, searchType, searchContext, "false");
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(VectorSearchProviders vectorSearchProviders) {
                super.onPostExecute(vectorSearchProviders);
                // Both slots are cleared whichever type this task served. A finished name search
                // therefore also empties the specialty slot, and the next getSearchProviders call
                // for that type has nothing to cancel.
                searchProviderNameTask = null;
                searchProviderSpecialtyTask = null;
                if (e == null) {
                    searchProvidersInterface.searchProvidersResult(vectorSearchProviders);
                }
            }
        }.execute();
    }

    //----------common get IOT vitals-----------------------

    private static AsyncTask searchIOTVitalsAsyncTask(final String userId, final String org_code, final String provider_code, final String onesignal, final SearchIOTVitals searchIOTVitalsInterface) {
        return new AsyncTask<Void, Void, IOTVital>() {
            Exception e;

            @Override
            protected IOTVital doInBackground(Void... voids) {
                try {
                    // The login values come first and the patient's user id last, the reverse of
                    // the wrapper's parameter order.
                    return WebService.getInstance().GetIOTVital(org_code, provider_code, onesignal, userId);
                } catch (Exception exception) {
                    e = exception;
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(IOTVital iotVital) {
                searchIOTVitalsTask = null;
                if (e == null) {
                    searchIOTVitalsInterface.searchIOTVitalsResult(iotVital);
                }
            }
        }.execute();
    }

    //---------common set provider online room-----------------------------

    private static AsyncTask setProviderOnlineRoomAsyncTask(final String type, final String org_Code, final String provider_Code, final String roomNumber, final OnlineRoom onlineRoomInterface) {
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    // Only the organization, provider and room are sent, and type stays in the
                    // task for the listener.
                    return WebService.getInstance().setProviderOnlineRoom_v2(org_Code, provider_Code, roomNumber);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                setProviderOnlineRoomTask = null;
                if (e == null)
                    onlineRoomInterface.OnlineRoomResult(integer, type);
            }
        }.execute();
    }

    //----------common get patient device status----------------------

    private static AsyncTask getPatientOnlineStatusAsyncTask(final String userName, final String type, final PatientOnlineStatus patientOnlineStatusInterface) {
        return new AsyncTask<Void, Void, Integer>() {
            private Exception e;

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    // Looks up status by user name alone, with no organization or login values.
                    return WebService.getInstance().getPatientOnlineStatus(userName);
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer status) {
                getPatientOnlineStatusTask = null;
                // Unlike the other tasks, this listener runs whether or not the service call
                // threw; a throw reports -1, the service's own failure value.
                patientOnlineStatusInterface.PatientOnlineStatusResult(status == null ? -1 : status, type);
            }
        }.execute();
    }

    //--------------common get organization locations-----------------------

    private static AsyncTask getOrganizationLocationAsyncTask(final String org_code, final String provider_code, final String onesignal, final ArrayList<String> organizationArrayList) {
        // Has no listener and works by side effect on the list passed in. That list is the one
        // belonging to whichever instance started the request.
        return new AsyncTask<Object, Object, ArrayList<String>>() {
            Exception e;

            @Override
            protected ArrayList<String> doInBackground(Object... objects) {
                try {
                    return WebService.getInstance().GetOrganizationLocation(org_code, provider_code, onesignal);
                } catch (Exception exception) {
                    e = exception;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<String> strings) {
                getOrganizationLocationTask = null;
                if (e == null) {
                    // A null result is skipped without error and is still logged as success.
                    if (strings != null) {
                        organizationArrayList.addAll(strings);
                    }
                    LogUtil.Log_I("getOrganizationLocation success");
                } else LogUtil.Log_I("getOrganizationLocation failed");
            }
        }.execute();
    }

    /**
     * Returns true when the view is an EditText and the touch falls outside it, and false for a
     * null view or any other view type. The view's bounds are in window coordinates and are
     * compared directly with the event's x and y, so the event must be in that same space, such as
     * one seen at the window level.
     */
    public boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: an EditText at window position (100, 200) that is 300 wide and 50 high
            // gives left 100, top 200, right 400 and bottom 250.
            int left = l[0],
                    top = l[1],
                    bottom = top
                            + v.getHeight(), right = left
                    + v.getWidth();
            // All four comparisons are strict, so a touch exactly on an edge counts as outside.
            // With the example bounds, (150, 220) gives false, while (100, 220) gives true because
            // x is not greater than left.
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    public void HideSoftInput(IBinder token) {
        // A null token does nothing. With HIDE_NOT_ALWAYS, a keyboard that was shown with
        // SHOW_FORCED stays visible.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * type is the value the caller passed to setProviderOnlineRoom, returned unchanged.
     */
    public interface OnlineRoom {
        void OnlineRoomResult(int status, String type);
    }

    public interface OnlineStatus {
        void OnlineStatusResult(String type, int status);
    }

    public interface GetPatientUserId {
        void GetPatientUserIdResult(PatientUserIdInfo patientUserIdInfo);
    }

    public interface SearchPatients {
        void SearchPatientsResult(VectorSearchPatients searchPatients);
    }

    public interface GetVisitDiagCode {
        void GetVisitDiagCodeResult(VisitDiagCode visitDiagCodeList);
    }

    /**
     * status is -1 when the lookup threw, and tag is the type passed to getPatientOnlineStatus.
     */
    public interface PatientOnlineStatus {
         void PatientOnlineStatusResult(int status, String tag);
    }

    public interface SearchIOTVitals {
        void searchIOTVitalsResult(IOTVital iotVitalInfo);
    }

    public interface RegisterAsRoomGuest {
        void registerAsRoomGuestResult(int status, String apptId);
    }

    /**
     * status can be whatever Integer the service returned; the listener is called only when the
     * call did not throw.
     */
    public interface SetProviderOnesignalIndicator {
        void SetProviderOnesignalIndicatorResult(Integer status);
    }

    public interface SetProviderAttendance {
        void SetProviderAttendanceResult(Integer status);
    }

    /**
     * Receives the Appointment returned by the service after a call that did not throw.
     */
    public interface CreateNewAppointment {
        void CreateNewAppointmentResult(Appointment result);
    }

    public interface GetPatientInfo {
        void GetPatientInfoResult(PatientInfo result);
    }

    /**
     * Receives the family members of the patient whose upper-cased id was sent.
     */
    public interface GetPatientFamilyList {
        void GetPatientFamilyListResult(VectorSearchPatients patients);
    }

    public interface GetPatientOnesignalIndicator {
        void GetPatientOnesignalIndicatorResult(Integer status);
    }

    public interface GetPatientApptHistory {
        void GetPatientApptHistoryResult(Vectorappt appt);
    }

    /**
     * Not called when the lookup fails; the failure is only logged.
     */
    public interface GetApptIdByRoomNumber {
        void GetApptIdByRoomNumberResult(String apptId);
    }

    public interface LeaveRoomAsGuest {
        void leaveRoomAsGuestResult(Integer result);
    }

    public interface GetSearchProviderOnlineStatus {
        void GetSearchProviderOnlineStatusResult(Integer result);
    }

    public interface NotifyAppDevices {
        void NotifyAppDevicesResult(Integer result);
    }

    public interface PatientCCVitals {
        void patientCCVitalsResult(PatientVitals patientVitals);
    }

    /**
     * moveToAudio is the flag passed to markApptStatus, echoed back unchanged.
     */
    public interface MarkApptStatus {
        void markApptStatusResult(Integer result, boolean moveToAudio);
    }

    /**
     * Shared by the name search, the specialty search and the care-team lookup, so one
     * implementation cannot tell from the call which request produced the result.
     */
    public interface SearchProviders {
        void searchProvidersResult(VectorSearchProviders vectorSearchProviders);
    }

    /**
     * Receives the service's Integer result for the PDF save request.
     */
    public interface SaveProviderPDF {
        void SaveProviderPDFResult(Integer result);
    }

    /**
     * Called only after a call that did not throw. The value is the service's status code, and
     * callers compare it with STATUS_OFFLINE, STATUS_ONLINE and STATUS_BUSY.
     */
    public interface GetProviderOnlineStatus {
         void GetProviderOnlineStatusResult(Integer result);
    }
}
