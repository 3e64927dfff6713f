/*
 * Hosts the provider's main screens as children of one container and switches between them by
 * hiding the current child and showing or adding the next, so hidden screens keep their state.
 * Child screens navigate through the IHomeListner callbacks, which all route through
 * replaceFragment, while popBack returns from a profile screen to the page it was opened from. The
 * fragment also stores a notification on/off setting, runs the daily check-in and tracks days
 * checked in without submitting. For an outgoing call it checks the patient's online status,
 * creates an appointment, then asks for confirmation before starting the video call activity.
 */
package com.alritix.cdocprovider.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.MessageDialog;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.me.MeFragment;
import com.alritix.cdocprovider.me.callHistory.CallLogFrag;
import com.alritix.cdocprovider.me.securemessages.view.SecureMessageParent;
import com.alritix.cdocprovider.patientProfile.PatientProfileMainFragment;
import com.alritix.cdocprovider.patientSearch.PatientSearchFragment;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.providerdatainterface.moudle.Appointment;
import com.alritix.providerdatainterface.moudle.PatientInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements View.OnClickListener, IHomeListner{
    /**
     * Formats the date saved as lastCheckInDate, month/day/year in the default locale.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private View view;
    private Switch mNotificationSwitch;
    private String orgCode;
    private String providerCode;
    private Button mCheckInBtn;
    private FragmentManager fragmentManager;
    private FragmentTransaction ft;
    /**
     * The child currently visible in the container; replaceFragment and popBack keep it up to date
     * and signalrStatus compares against it.
     */
    public Fragment curFragment;
    MainHomeFragment mainHomeFragment;
    CallLogFrag callLogFrag;
    SecureMessageParent messageParentFragment;
    MeFragment meFragment;
    PatientSearchFragment patientSearchFragment;
    AppointmentFragment apptFragment;
    ApptDetails apptDetailsFrag;
    PatientProfileMainFragment patientProfileMainFragment;
    AlertDialog search_dialog;
    Activity mContext;
    SwitchCompat toggleEnableLog;
    private SharedPreferences notification_pref;
    /**
     * The host activity, which supplies the login codes, the shared document screen and the
     * network calls for attendance and appointments.
     */
    private FragmentMainActivity fragMain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_container, null);
        // The cast requires the host activity to be a FragmentMainActivity.
        fragMain =((FragmentMainActivity) getActivity());
        orgCode = fragMain.getLogInfo().getOrgCode();
        providerCode = fragMain.getLogInfo().getProviderCode();
        notification_pref = getActivity().getSharedPreferences("NOTIFICATION_SETTINGS", Context.MODE_PRIVATE);
        mContext = getActivity();
        mCheckInBtn = view.findViewById(R.id.btn_check_in);
        mCheckInBtn.setOnClickListener(this);
        mNotificationSwitch = view.findViewById(R.id.notificationSwitch);
        // The notification handler reads a missing status as on.
        mNotificationSwitch.setChecked(notification_pref.getInt("NOTIFICATION_STATUS", 1) == 1);
        mNotificationSwitch.setText(getString(mNotificationSwitch.isChecked() ? R.string.main_activity_notification_on : R.string.main_activity_notification_off));
        mNotificationSwitch.setOnClickListener(this);
        // Must run before openHome, because replaceFragment needs fragmentManager and a non-null
        // mainHomeFragment.
        initializeFragments();
        openHome();
        return view;
    }

     /**
      * Creates the reusable screens once per view creation and registers this fragment as their
      * navigation listener; the details and profile screens are not created here but arrive per
      * call.
      */
     private void initializeFragments(){
        fragmentManager = getChildFragmentManager();
        mainHomeFragment = new MainHomeFragment();
        mainHomeFragment.setHomeListner(this);
        messageParentFragment = new SecureMessageParent();
        messageParentFragment.setHomeListner(this);
        meFragment = new MeFragment();
        meFragment.setHomeListner(this);
        patientSearchFragment = new PatientSearchFragment();
        patientSearchFragment.setHomeListner(this);
        apptFragment = new AppointmentFragment();
        apptFragment.setHomeListner(this);
        callLogFrag = new CallLogFrag();
        callLogFrag.setHomeListner(this);

    }

    @Override
    public void openMessage(){
        replaceFragment(messageParentFragment);
    }

    @Override
    public void openHome(){
        replaceFragment(mainHomeFragment);
    }

    @Override
    public void openMeFrag(){
        replaceFragment(meFragment);
    }

    /**
     * The appointment screen instance is reused, so its arguments are overwritten on every call
     * with the requested tab under KEY_APP_TAB.
     */
    @Override
    public void openApptFragment(int tab){
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.KEY_APP_TAB,tab);
        apptFragment.setArguments(bundle);
        replaceFragment(apptFragment);
    }

    @Override
    public void openCallLogFragment(){
        replaceFragment(callLogFrag);
    }

    @Override
    public void openPatientDetails(ApptDetails frag){
        removeLeftScreen(apptDetailsFrag);
        // Keeping the new instance lets the next call remove it and lets signalrStatus forward
        // status to it while it is visible.
        apptDetailsFrag = frag;
        replaceFragment(apptDetailsFrag);
    }

    /**
     * A details or profile screen left with the back key stays added under its tag, where
     * replaceFragment would show it instead of the new one.
     */
    private void removeLeftScreen(Fragment screen) {
        if (screen != null && screen.isAdded()) {
            fragmentManager.beginTransaction().remove(screen).commitNow();
        }
    }

    /**
     * The document screen is owned by the host activity rather than created here.
     */
    public void openDocumentFragment() {
        replaceFragment(fragMain.documentFragment);
    }

    public void openPatientSearchFragment(){
        replaceFragment(patientSearchFragment);
    }

    @Override
    public void openPatientProfileFrag(PatientInfo patient, String pageType){
        // The lambda captures this patient, so when the callback fires later it starts the
        // outgoing-call status check for them.
        CDocProviderApplication.setCallPatientCallback(
            ()->{
                getPatientStatus(patient.email, CommonAsyncTaskActivity.OUT_CALL_INITIAL, patient);
            }
        );
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.KEY_PATIENT_USER_ID,patient);
        removeLeftScreen(patientProfileMainFragment);
        // A fresh instance is made for each patient so its arguments carry the new patient object.
        patientProfileMainFragment = new PatientProfileMainFragment();
        patientProfileMainFragment.setArguments(bundle);
        patientProfileMainFragment.setLisnter(new PatientProfileMainFragment.IAppDetailListner() {
            @Override
            public void onBackPress() {
                // Back from the profile returns to the screen named by pageType, for example the
                // appointment list when pageType is FRAG_APPOINTMENT.
                popBack(pageType);
            }
        });
        replaceFragment(patientProfileMainFragment);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.notificationSwitch:
                SharedPreferences.Editor editor = notification_pref.edit();
                // By the time the click is delivered the switch has already toggled, so its
                // checked state is the new choice.
                if (mNotificationSwitch.isChecked()) {
                    // Stored as 1 for on and 0 for off under the same key onCreateView reads.
                    editor.putInt("NOTIFICATION_STATUS",1);
                    mNotificationSwitch.setText(getString(R.string.main_activity_notification_on));
                    Toast.makeText(mContext, "Notifications are turned ON", Toast.LENGTH_LONG).show();
                }
                else {
                    editor.putInt("NOTIFICATION_STATUS",0);
                    mNotificationSwitch.setText(getString(R.string.main_activity_notification_off));
                    Toast.makeText(mContext, "Notifications are turned OFF", Toast.LENGTH_LONG).show();
                }
                editor.apply();
                break;
            case R.id.btn_check_in:
                // Check-in is blocked while PAT_RECORD_ARRAY holds any cached text; a missing key
                // reads as empty, so check-in proceeds.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("PATIENT_RECORD", Context.MODE_PRIVATE);
                String patientRecord = sharedPreferences.getString("PAT_RECORD_ARRAY", "");
                // alert user if the patient record is still in cache
                if(!patientRecord.isEmpty()){
                    new android.app.AlertDialog.Builder(mContext)
                            .setTitle("Please submit before checking in")
                            .setMessage("There are records in the document that haven't been submitted yet. Please submit")
                            .create().show();
                }else{
                    // The user type is passed as an empty string.
                    setProviderAttendance(orgCode,providerCode,"");
                }
                break;
        }

    }


    /**
     * Forwards the status change to the home, Me and appointment screens only.
     */
    @Override
    public void updateOnlineStatus() {
        mainHomeFragment.setOnlineStatus();
        meFragment.updateOnlineStatus();
        apptFragment.setOnlineStatus();
    }

    /**
     * Asks the host to record attendance and interprets the result: 1 is a new check-in, 0 means
     * already checked in today, any other value is an error.
     */
    private void setProviderAttendance(String oCode, String pCode, String uType) {
        SharedPreferences checkInPreferences = mContext.getSharedPreferences("CHECK-IN", Context.MODE_PRIVATE);
        final SharedPreferences.Editor checkInEditor = checkInPreferences.edit();

        fragMain.setProviderAttendance(oCode,pCode,uType,
                new CommonAsyncTaskActivity.SetProviderAttendance() {
                    @Override
                    public void SetProviderAttendanceResult(Integer result) {
                        // Computed for every result but stored only after a successful check-in.
                        String strDate = sdf.format(new Date());
                        if (result == 1) {
                            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
                            dialog.setTitle("Check-In");
                            dialog.setMessage("You have successfully checked in for the day");
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog1, which) -> dialog1.dismiss());
                            dialog.show();
                            // canSubmitTimes is set to 4 on each successful check-in, so finding
                            // it still at 4 means it has not changed since the previous check-in
                            // and that day counts as not submitted.
                            int canSubmitTimes = checkInPreferences.getInt("canSubmitTimes",0);
                            boolean lastDayNotSubmitted = (canSubmitTimes == 4);
                            int daysNotSubmit = checkInPreferences.getInt("daysNotSubmit",0);
                            if(lastDayNotSubmitted){
                               // Example: daysNotSubmit was 2 and canSubmitTimes is still 4, so
                               // the count becomes 3 and the warning below appears.
                               daysNotSubmit++;
                               checkInEditor.putInt("daysNotSubmit",daysNotSubmit);
                            }
                            if(daysNotSubmit >= 3){
                                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mContext).create();
                                String msg = "You have been checked in without submitting for " + daysNotSubmit + " days" ;
                                String daysStr = Integer.toString(daysNotSubmit);
                                // The message has no digits before the count, so the first match
                                // is the count itself; for 3 the red span covers one character,
                                // for 12 it covers two.
                                int pos = msg.indexOf(daysStr);
                                SpannableString ss = new SpannableString(msg);
                                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                                ss.setSpan(fcs, pos, pos + daysStr.length(), 0);
                                alertDialog.setTitle("Warning");
                                alertDialog.setMessage(ss);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog1, which) -> dialog1.dismiss());
                                alertDialog.show();
                            }

                            // Every successful check-in resets the counter to 4 and records
                            // today's date.
                            checkInEditor.putString("lastCheckInDate",strDate);
                            checkInEditor.putInt("canSubmitTimes",4);
                            // commit writes synchronously and also saves the daysNotSubmit change
                            // made on the same editor.
                            checkInEditor.commit();
                            LogUtil.Log_I("setProviderAttendance success");
                        } else if (result == 0) {
                            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
                            dialog.setTitle("Check-In");
                            dialog.setMessage("You have already checked in for the day");
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog1, which) -> dialog1.dismiss());
                            dialog.show();
                            LogUtil.Log_I("setProviderAttendance success");
                        } else {
                            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
                            dialog.setTitle("Check-In");
                            dialog.setMessage("There is an error, please try again later");
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog1, which) -> dialog1.dismiss());
                            dialog.show();
                            LogUtil.Log_I("setProviderAttendance failed");
                        }

                    }
                });
    }

    /**
     * A result of -1 means the lookup failed; for OUT_CALL_INITIAL, 1 means the patient is online
     * and any other value shows the unavailable dialog. Other types are only logged.
     */
    protected void getPatientStatus(String email, String type, PatientInfo patient) {
        getPatientOnlineStatus(email, type, new PatientOnlineStatus() {
            @Override
            public void PatientOnlineStatusResult(int result, String type) {
                if (result == -1) {
                    toastShortInfo(  "Get patient status failed, please try again later");
                    LogUtil.Log_I("getPatientStatus failed");
                } else {
                    LogUtil.Log_I("getPatientStatus success,status:"+result);
                    if (CommonAsyncTaskActivity.OUT_CALL_INITIAL.equals(type)) {
                        if (result == 1) {
                            if (patient != null) {
                                Calendar c = Calendar.getInstance();
                                // This local format includes the time with AM/PM in the US locale
                                // and hides the date-only field of the same name.
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                                String strDate = sdf.format(c.getTime());
                                createNewAppointment(patient.email, providerCode, orgCode,
                                        patient.last_name, patient.first_name, patient.DOB,
                                        patient.sex, patient.mi, patient.addr1, patient.addr2,
                                        patient.city, patient.state, patient.zip, strDate);
                            } else {
                                // Without patient details no appointment is created; the call
                                // dialog gets an empty appointment id, name and status and uses
                                // the email as the user id.
                                toStartVideoActivity("", "",email,"");
                            }
                        } else {
                            showPatientStatusDialog(mContext);
                        }
                    }
                }
            }
        });

    }

    private void createNewAppointment(String email, String providerCode, String orgCode,
                                      String last_name, String first_name, String DOB,
                                      String sex, String mi, String addr1, String addr2,
                                      String city, String state, String zip, String strDate) {
        // A null appointment from the host signals failure; on success the call dialog gets the
        // new appointment id, the name as "first last" and the status "Arrived".
        fragMain.createNewAppointment(email, providerCode, orgCode,
                        last_name, first_name, DOB, sex,
                        mi, addr1, addr2, city, state,
                        zip, strDate, new CommonAsyncTaskActivity.CreateNewAppointment() {
                    @Override
                    public void CreateNewAppointmentResult(Appointment appointment) {
                        if(null != appointment) {
                            toStartVideoActivity(appointment.appt_id, first_name + " " + last_name, email,"Arrived");
                        }
                        else{
                            toastShortInfo("Error creating appointment, please try again later");
                        }
                    }
                });
    }

    /**
     * Shows a confirmation dialog; only the confirm button starts the call, while the close icon
     * or a touch outside dismisses it without calling.
     */
    private void toStartVideoActivity(String apptId, String patientName, String patientUserId, String apptStatus) {
        MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setHorBtnLLShow();
        dialog.setDialogTitle(getString(R.string.call_patient));
        dialog.setDialogContent(getString(R.string.you_want_to_call)+" "+patientName+"?");
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(getString(R.string.yes_call_patient), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
                Intent videoCallIntent = new Intent(mContext, VideoCallActivity.class);
                // The video call activity receives call type 0 along with the provider,
                // organization, appointment and patient values.
                videoCallIntent.putExtra("type", 0);
                videoCallIntent.putExtra("providerCode", providerCode);
                videoCallIntent.putExtra("orgCode", orgCode);
                videoCallIntent.putExtra("appt_id", apptId);
                videoCallIntent.putExtra("patientName", patientName);
                videoCallIntent.putExtra("patientUserId", patientUserId);
                videoCallIntent.putExtra("apptStatus", apptStatus);
                // The call's outcome comes back to this fragment under the VIDEO_CALL_END request
                // code.
                startActivityForResult(videoCallIntent, AppConstant.VIDEO_CALL_END);
            }
        });
    }

    /**
     * Static so any context can show it; the message joins the two subtitle strings on separate
     * lines.
     */
    public static  void showPatientStatusDialog(Context context) {
        MessageDialog.alertDialogWithOK(context, context.getResources().getString(R.string.jmain_activity_unavailable_title),context.getResources().getString(R.string.jmain_activity_unavailable_subtitle)+"\n"+context.getResources().getString(R.string.jmain_activity_unavailable_subtitle2));
    }

    /**
     * Children are tagged by class simple name, so the container holds at most one instance per
     * class and an existing instance with that tag is shown instead of newFragment. Calling with
     * the current fragment does nothing.
     */
    public void replaceFragment(Fragment newFragment) {
        ft = fragmentManager.beginTransaction();
        if(newFragment != curFragment) {
            if (curFragment != null) {
                ft.hide(curFragment);
                // Hiding does not pause a fragment, so children that implement
                // OnInnerFragmentStatusChange are told explicitly; a newly added child gets no
                // onMyResume call.
                if(curFragment instanceof OnInnerFragmentStatusChange)
                {
                    ((OnInnerFragmentStatusChange)curFragment).onMyStop();
                }
            }
            Fragment fragment = fragmentManager.findFragmentByTag(newFragment.getClass().getSimpleName());
            if(fragment != null){
                ft.show(fragment);
                if(fragment instanceof OnInnerFragmentStatusChange)
                {
                    ((OnInnerFragmentStatusChange)fragment).onMyResume();
                }
                curFragment = fragment;
            }else {
                ft.add(R.id.home_contianer, newFragment, newFragment.getClass().getSimpleName());
                curFragment = newFragment;
            }
            // The change is committed even after the activity has saved its state, but it can be
            // lost if the activity is later recreated.
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Removes the visible screen and shows the page named by pageType; only the main home,
     * appointment and patient search pages are recognized.
     */
    @Override
    public void popBack(String pageType) {
        getChildFragmentManager().beginTransaction().remove(curFragment).commit();
        if(pageType.equals(AppConstant.FRAG_MAINHOME)){
            curFragment = mainHomeFragment;
            getChildFragmentManager().beginTransaction().show(mainHomeFragment).commit();
        }else if(pageType.equals(AppConstant.FRAG_APPOINTMENT)){
            curFragment = apptFragment;
            getChildFragmentManager().beginTransaction().show(apptFragment).commit();
        }else if(pageType.equals(AppConstant.FRAG_SEARCH_PATIENT)){
            curFragment = patientSearchFragment;
            getChildFragmentManager().beginTransaction().show(patientSearchFragment).commit();
        }
    }

    /**
     * Forwards a pushed status to each list screen that exists, and to the details or profile
     * screen only while it is the visible one.
     */
    public void signalrStatus(String status,String patientCode,String account){
        if(apptFragment!=null) {
            apptFragment.signalrStatus(status, patientCode, account);
        }
        if(mainHomeFragment!=null) {
            mainHomeFragment.signalrStatus(status, patientCode, account);
        }
        if(patientSearchFragment!=null){
            patientSearchFragment.signalrStatus(status, patientCode, account);
        }
        if(curFragment.equals(apptDetailsFrag)){
            apptDetailsFrag.setOnlineStatus(status, patientCode);
        }
        if(curFragment.equals(patientProfileMainFragment)){
            patientProfileMainFragment.setOnlineStatus(status, patientCode);
        }

    }



    public interface OnInnerFragmentStatusChange {
        void onMyResume();
        void onMyStop();
    }

}
