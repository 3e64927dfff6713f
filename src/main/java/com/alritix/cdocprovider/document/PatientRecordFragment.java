/*
 * Collects patient visit records for one location and date of service, keeps them as JSON in the
 * "PATIENT_RECORD" preferences, and submits them as a batch through the host activity.
 * onCreateView runs initView to build the list adapter, the location spinner and the click wiring,
 * then initData to restore the saved date, location and records, then reads the daily submission
 * state from the "CHECK-IN" preferences. Adding or editing a patient opens a dialog whose save
 * path runs inputCheck, checkDuplicateAndSave and savePatData; each save rewrites the whole stored
 * list and notifies documentCallback. Submitting takes two confirmations; submit merges each
 * record's codes, spends one of the remaining submissions and hands the list to saveProviderPDF.
 * While any record is pending, the location and date of service cannot be changed.
 */
package com.alritix.cdocprovider.document;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.moudle.PatientRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.guna.libmultispinner.MultiSelectionSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for the patient list screen. It is its own click, date-picker and multi-select
 * listener, and the PatientRecordCallback passed into PatientRecordAdapter, so edits started from
 * a list row come back through onAddPatientData.
 */
public class PatientRecordFragment extends BaseFragment  implements PatientRecordCallback, View.OnClickListener, DatePickerDialog.OnDateSetListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    private ListView listView;
    private View view;
    private PatientRecordAdapter adapter;
    /**
     * In-memory copy of the pending records, mirrored to the PAT_RECORD_ARRAY preference as JSON.
     * initData and onUpdateRecordList replace the instance, so don't hold a reference to it across
     * those calls.
     */
    private ArrayList<PatientRecord> patientRecords;
    private AlertDialog.Builder builder;
    private FragmentMainActivity fragMain;
    private DocumentCallback documentCallback;
    private SharedPreferences preferences;
    private SharedPreferences.Editor prefsEditor;
    /**
     * True only when the CHECK-IN preference lastCheckInDate equals today's date formatted by sdf;
     * onClick uses it to decide whether adding is blocked.
     */
    private boolean isCheckedIn = false;
    /**
     * isRecordDate and isBirthDate are set together by dateSelectorSwitch before a picker is
     * shown, and onDateSet reads them to choose which text view gets the picked date.
     */
    private boolean isRecordDate;
    private boolean isBirthDate;
    /**
     * Zero-padded month/day/year pattern. It must match the format stored under lastCheckInDate,
     * or the check-in comparison in onCreateView never matches.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * Bound first to txt_dob in the fragment layout, then rebound to the txt_dob inside each
     * patient dialog that addPatientData builds.
     */
    private TextView mDateOfBirthTxt;
    private TextView mDateOfServiceTxt;

    /**
     * These dialog inputs are rebound every time addPatientData inflates a dialog. inputCheck,
     * checkDuplicateAndSave and savePatData read whichever dialog was opened last.
     */
    private EditText mPatFirstNameInput;
    private EditText mPatLastNameInput;
    private MultiSelectionSpinner mPatVisitCodeSpinner;

    private EditText mPatVisitCodeInput;
    private EditText mPatDiagCodeInput;
    private MultiSelectionSpinner mPatDiagCodeSpinner;
    /**
     * The row the open patient dialog saves over, or -1 to add one. Once save-and-continue clears
     * the dialog for the next patient, it adds.
     */
    private int dialogPosition;

    private ImageView mAddPatientRecordBtn;
    private ImageView mSaveBackBtn;
    private ImageView mSubmitBtn;
    private ImageView mClearAllBtn;
    private LinearLayout mSelectDOS;
    private Spinner mSelectLocation;

    /**
     * Options for the two code spinners, loaded from string-array resources. getCodeList maps
     * stored codes back to positions in these lists.
     */
    private ArrayList<String> visitCodeArray;
    private ArrayList<String> diagCodeArray;

    /**
     * Date-of-birth picker. onDateSet replaces it with a picker that opens on the date just
     * chosen.
     */
    private DatePickerDialog dobDialog;

    /**
     * Submissions still allowed. It is loaded from CHECK-IN with a default of 4 and lowered by one
     * on each submit.
     */
    private int canSubmitTimes = 0;
    private SharedPreferences clrChoicePreferences;
    private SharedPreferences.Editor clrChoiceEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the host container.
        view = inflater.inflate(R.layout.fragment_patient_record, null);

        // The host must be FragmentMainActivity, because its organization list, documentFragment,
        // log info and PDF saving are used throughout.
        fragMain = (FragmentMainActivity) getActivity();
        documentCallback = fragMain.documentFragment;
        builder = new AlertDialog.Builder(getActivity());

        // initView must come first: initData sets the date text, selects a location and appends to
        // the adapter, all created in initView.
        initView();
        initData();

        clrChoicePreferences = getActivity().getSharedPreferences("CHECK-IN", Context.MODE_PRIVATE);
        clrChoiceEditor = clrChoicePreferences.edit();
        String currentDate = sdf.format(new Date());
        // A missing lastCheckInDate yields "", which never equals a formatted date, so isCheckedIn
        // stays false.
        isCheckedIn = clrChoicePreferences.getString("lastCheckInDate", "").equals(currentDate);
        canSubmitTimes = clrChoicePreferences.getInt("canSubmitTimes", 4);

        return view;
    }

    /**
     * Restores the screen from the PATIENT_RECORD preferences and prepares the code lists and the
     * date-of-birth picker. It also creates prefsEditor, which getTodayDate and every later save
     * rely on.
     */
    private void initData() {
        preferences = getActivity().getSharedPreferences("PATIENT_RECORD", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();

        String savedLoc = preferences.getString("PAT_RECORD_LOCATION", "");
        String savedDate = preferences.getString("PAT_RECORD_DATE", "");
        // With no saved date, today's date is shown, and getTodayDate also writes it back as
        // PAT_RECORD_DATE.
        if (!savedDate.equals("")) {
            mDateOfServiceTxt.setText(savedDate);
        } else {
            mDateOfServiceTxt.setText(getTodayDate());
        }
        // get index from saved location
        int idx = fragMain.organizationArrayList.indexOf(savedLoc);
        // A saved location that is no longer in organizationArrayList gives -1, which leaves the
        // hidden "choose location" placeholder selected.
        if (idx != -1) {
            mSelectLocation.setSelection(idx);
        }
        // restore patient record list from pref
        Gson gson = new Gson();
        // A missing key yields "", and Gson returns null for empty input, so nothing is restored
        // in that case.
        String json = preferences.getString("PAT_RECORD_ARRAY", "");
        Type listType = new TypeToken<ArrayList<PatientRecord>>(){}.getType();
        ArrayList<PatientRecord> savePatientList = gson.fromJson(json, listType);
        if (savePatientList != null) {
            // A stored empty array "[]" is removed (putString with null clears the key), so later
            // reads see no list at all.
            if (savePatientList.size()==0){
                prefsEditor.putString("PAT_RECORD_ARRAY", null);
                prefsEditor.apply();
            }else {
                // The JSON is parsed a second time, so patientRecords is a new list rather than
                // savePatientList.
                patientRecords = gson.fromJson(json, listType);
                adapter.appendList(patientRecords);
            }
        }


        visitCodeArray = new ArrayList<>();
        String[] visitCodeChoice = getResources().getStringArray(R.array.clear_choice_visit_codes);
        /** add elements to al, including duplicates */
        Collections.addAll(visitCodeArray, visitCodeChoice);

        diagCodeArray = new ArrayList<>();
        String[] diagCodeChoice = getResources().getStringArray(R.array.clear_choice_diag_codes);
        /** add elements to al, including duplicates */
        Collections.addAll(diagCodeArray, diagCodeChoice);


        // The date-of-birth picker starts on today until a date is picked.
        Calendar calendar = Calendar.getInstance();
        dobDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

    }

    /**
     * Returns today as month/day/year and, as a side effect, commits it as PAT_RECORD_DATE. Every
     * caller therefore resets both the view and the stored date.
     */
    private String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String todayString = dateFormat.format(cal.getTime());
        // update preference
        prefsEditor.putString("PAT_RECORD_DATE", todayString);
        prefsEditor.commit();
        return todayString;
    }

    private void initView() {
        adapter = new PatientRecordAdapter(getActivity(), this, fragMain.documentFragment);
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        patientRecords = new ArrayList<>();

        listView = view.findViewById(R.id.listView);
        mSubmitBtn = view.findViewById(R.id.btn_submit);
        mAddPatientRecordBtn = view.findViewById(R.id.btn_add_data);
        mSaveBackBtn = view.findViewById(R.id.btn_save_back);
        mSelectDOS = view.findViewById(R.id.select_date_of_service);
        mSelectLocation = view.findViewById(R.id.select_location);
        mDateOfServiceTxt = view.findViewById(R.id.txt_date_of_service);
        mClearAllBtn = view.findViewById(R.id.btn_clear_all);
        mDateOfBirthTxt = view.findViewById(R.id.txt_dob);


        // getCount hides the last item. For example, 3 organizations plus the placeholder make 4
        // items; getCount reports 3, so the dropdown shows indices 0 to 2, while
        // setSelection(getCount()) picks index 3, the placeholder.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_list_item_1
        ) {
            @Override
            public int getCount() {
                int count = super.getCount();
                return count > 0 ? count - 1 : count;
            }
        };
        arrayAdapter.addAll(fragMain.organizationArrayList);
        // This literal must match the strings compared in onItemSelected and addPatientData, which
        // treat it as "no location chosen".
        arrayAdapter.add("choose location");
        mSelectLocation.setAdapter(arrayAdapter);
        mSelectLocation.setSelection(arrayAdapter.getCount());

        mSelectLocation.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Only a real location is persisted. Selecting the placeholder leaves the
                // previously stored location in place.
                if (!mSelectLocation.getSelectedItem().equals("choose location")) {
                    prefsEditor.putString("PAT_RECORD_LOCATION",
                            mSelectLocation.getSelectedItem().toString());
                    prefsEditor.commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Every touch is consumed here. On ACTION_UP, the dropdown is opened through performClick
        // only when no records are pending, so the location cannot change under records that
        // already exist.
        mSelectLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if ( patientRecords.size()>0) {
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Please remove all patients before editing or submit these patients first");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                });
                        alertDialog.show();
                    } else {
                        mSelectLocation.performClick();
                    }
                }
                return true;  //返回true意味着这件事被处理了，就不会继续再传递这个事件了;如果返回false,发生这件事后，不但这里会处理，后面的代码也会继续处理
            }
        });

        // All five controls are handled by the switch in onClick.
        mClearAllBtn.setOnClickListener(PatientRecordFragment.this);
        mSaveBackBtn.setOnClickListener(PatientRecordFragment.this);
        mSubmitBtn.setOnClickListener(PatientRecordFragment.this);
        mAddPatientRecordBtn.setOnClickListener(PatientRecordFragment.this);
        mSelectDOS.setOnClickListener(PatientRecordFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles both fragment buttons and the date-of-birth view inside the patient dialog,
        // which addPatientData registers with this same listener.
        switch (v.getId()){
            case R.id.btn_add_data:
                // Adding is blocked only when no submissions are left and the check-in is from
                // today. With zero left but an older check-in date, adding still goes ahead.
                if(canSubmitTimes<=0&&isCheckedIn){
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Unable to add");
                    alertDialog.setMessage("You have already submitted 4 times for today. Adding documents is prevented");
                    alertDialog.show();
                }else{
                    addPatientData(-1);// -1 means adding new data
                }
                break;
            case R.id.btn_clear_all:
                final AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Delete All Patients?");
                alertDialog.setMessage("Are you sure you want to remove all patients?");
                // Yes restores the first-launch state: it rebuilds the location adapter with the
                // placeholder selected, shows today's date, empties the list and clears all three
                // stored keys.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //reset location spinner
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                getActivity(), android.R.layout.simple_list_item_1
                        ) {
                            @Override
                            public int getCount() {
                                int count = super.getCount();
                                return count > 0 ? count - 1 : count;
                            }
                        };
                        arrayAdapter.addAll(fragMain.organizationArrayList);
                        arrayAdapter.add("choose location");
                        mSelectLocation.setAdapter(arrayAdapter);
                        mSelectLocation.setSelection(arrayAdapter.getCount());
                        //reset date text
                        mDateOfServiceTxt.setText(getTodayDate());
                        //reset patient record list
                        patientRecords.clear();
                        adapter.refreshList(patientRecords);
                        prefsEditor.putString("PAT_RECORD_ARRAY", null);
                        // This removes the date that getTodayDate just committed. The view keeps
                        // showing today, and initData falls back to today again on the next
                        // launch.
                        prefsEditor.putString("PAT_RECORD_DATE", null);
                        prefsEditor.putString("PAT_RECORD_LOCATION", null);
                        prefsEditor.commit();
                        // Lets the document fragment update its record status now that the list is
                        // empty.
                        documentCallback.onUpdateRecordStatus();
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
                break;
            case R.id.btn_save_back:
                // Nothing needs saving here, because every patient save has already committed the
                // list.
                fragMain.openDocumentFragment();
                break;
            case R.id.btn_submit:
                // Unlike adding, submitting is blocked whenever the counter is zero, whatever the
                // check-in date.
                if(canSubmitTimes<=0){
                    final AlertDialog alertDialogS = builder.create();
                    alertDialogS.setTitle("You cannot submit at this time");
                    alertDialogS.setMessage("Only 4 submissions are allowed per Check-in");
                    alertDialogS.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            (dialog, which) -> {
                                alertDialogS.dismiss();
                            });
                    alertDialogS.show();
                    return;
                }
                // With an empty list, the button does nothing.
                if (patientRecords.size() > 0) {
                    final AlertDialog alertDialogSubmit = builder.create();
                    final AlertDialog alertDialogConfirm = builder.create();
                    String counts = Integer.toString(patientRecords.size());
                    String temp = "Are you sure you want to submit\n"+counts+"\npatients(s)?";
                    // The text before the count contains no digits, so the first match is the
                    // count itself. With 12 patients, the span starts just after "submit\n" and
                    // covers 2 characters.
                    int start = temp.indexOf(counts);
                    // Highlight the patient count in red
                    SpannableString ss = new SpannableString(temp);
                    ss.setSpan(new ForegroundColorSpan(Color.RED), start , start+counts.length(), 0);

                    alertDialogSubmit.setTitle("Confirmation 1 of 2");
                    alertDialogSubmit.setMessage(ss);

                    alertDialogConfirm.setTitle("Confirmation 2 of 2");
                    alertDialogConfirm.setMessage("You can only submit the document 4 times a day. Would you like to proceed? " + "This cannot be undone.");
                    // Yes on the first dialog only opens the second; only Yes on the second calls
                    // submit.
                    alertDialogSubmit.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            (dialog, which) -> {
                                alertDialogSubmit.dismiss();
                                alertDialogConfirm.show();
                            });
                    alertDialogSubmit.setButton(AlertDialog.BUTTON_NEGATIVE, "Go Back",
                            (dialog, which) -> {
                                alertDialogSubmit.dismiss();
                            });
                    alertDialogConfirm.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            (dialog, which) -> {
                                alertDialogConfirm.dismiss();
                                submit();
                            });
                    alertDialogConfirm.setButton(AlertDialog.BUTTON_NEGATIVE, "Go Back",
                            (dialog, which) -> {
                                alertDialogConfirm.dismiss();
                            });
                    alertDialogSubmit.show();
                }
                break;
            case R.id.select_date_of_service:
                // The date of service, like the location, is locked while records are pending.
                if (patientRecords.size() > 0) {
                    final AlertDialog alertDialogRecord  = builder.create();
                    alertDialogRecord.setTitle("Please remove all patients before editing or submit these patients first");
                    alertDialogRecord.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                    alertDialogRecord.show();
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dateOfServiceDialog = DatePickerDialog.newInstance(
                        PatientRecordFragment.this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                // Dates of service are limited to today or earlier.
                dateOfServiceDialog.setMaxDate(Calendar.getInstance());
                dateOfServiceDialog.setVersion(DatePickerDialog.Version.VERSION_1);
                // Must run before show, so onDateSet sends the picked date to the date-of-service
                // text.
                dateSelectorSwitch(true);
                dateOfServiceDialog.show(fragMain.getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.txt_dob:
                // Reuses the shared picker, which opens on the last date picked, and caps it at
                // today.
                dobDialog.setMaxDate(Calendar.getInstance());
                dobDialog.setVersion(DatePickerDialog.Version.VERSION_1);
                dateSelectorSwitch(false);
                dobDialog.show(fragMain.getFragmentManager(), "Datepickerdialog");
                break;
            default:
                break;
        }
    }

    /**
     * Stamps every record with the current date of service and location, and merges each record's
     * picked and typed codes into the main code fields. Picked codes come first: picked "A, B"
     * with typed "X" gives "A, B, X"; only typed gives "X"; neither gives "". It then clears the
     * stored date and location (not the list) and starts the save.
     */
    private void submit() {
        if (patientRecords != null && patientRecords.size() != 0) {
            for (PatientRecord patientRecord : patientRecords) {
                patientRecord.setPatient_DateofService(mDateOfServiceTxt.getText().toString());
                patientRecord.setFacility_location(mSelectLocation.getSelectedItem().toString());
                //merge into one entity
                String visitCodes = "";
                String diagCodes = "";
                if (!patientRecord.getPatient_VisitCode_others().equals("")) {
                    visitCodes = patientRecord.getPatient_VisitCode_others();
                }
                if (!patientRecord.getPatient_VisitCode().equals("")) {
                    visitCodes = patientRecord.getPatient_VisitCode() + (visitCodes.equals("") ? "" : ", " + visitCodes);
                }
                if (!patientRecord.getPatient_DiagnosisCode_others().equals("")) {
                    diagCodes = patientRecord.getPatient_DiagnosisCode_others();
                }
                if (!patientRecord.getPatient_DiagnosisCode().equals("")) {
                    diagCodes = patientRecord.getPatient_DiagnosisCode()+ (diagCodes.equals("") ? "" : ", " + diagCodes);
                }
                //put into one entity
                patientRecord.setPatient_VisitCode(visitCodes);
                patientRecord.setPatient_DiagnosisCode(diagCodes);
            }
            prefsEditor.putString("PAT_RECORD_DATE", null);
            prefsEditor.putString("PAT_RECORD_LOCATION", null);
            prefsEditor.commit();

            // One submission is spent and committed as soon as saving starts, before the result of
            // saveProviderPDF is known. daysNotSubmit is reset to 0 at the same time.
            canSubmitTimes = canSubmitTimes -1;
            clrChoiceEditor.putInt("canSubmitTimes", canSubmitTimes);
            clrChoiceEditor.putInt("daysNotSubmit", 0);
            clrChoiceEditor.commit();

            Calendar cl = Calendar.getInstance();
            // 12-hour clock with an AM/PM marker; Locale.US keeps the marker text in English.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            String ts  = dateFormat.format(cl.getTime());
            // The provider's first and last name followed by the timestamp, passed to the save as
            // its name argument.
            String providerSaveName = fragMain.getLogInfo().getFirstName() + " " +
                    fragMain.getLogInfo().getLastName() + " " + ts;

            saveProviderPDF(patientRecords,providerSaveName,ts);

        } else {
            messageAlert(getString(R.string.patient_record_empty_record));
        }
    }

    /**
     * Exactly one of the two flags is true after this call.
     */
    private void dateSelectorSwitch(boolean isAddDateOfService) {
        this.isRecordDate = isAddDateOfService;
        isBirthDate = !isAddDateOfService;
    }

    /**
     * Shows a message with a single OK button that only dismisses it.
     */
    private void messageAlert(String info) {
        final AlertDialog alertDialog = builder.create();
        alertDialog.setMessage(info);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    //For patient list view
    private void addPatientData(final int position) { // -1, values, edit
        // add patient data dialog util
        if (mSelectLocation.getSelectedItem().equals("choose location")) {
            // The location and date of service must be set before the patient dialog opens; a
            // missing one is reported instead.
            messageAlert(getString(R.string.patient_record_empty_location));
        } else if (mDateOfServiceTxt.getText().toString().equals("")) {
            messageAlert(getString(R.string.patient_record_empty_date_of_service));
        } else {
            // A new dialog and view are built on each call, and the member inputs below are
            // rebound to them.
            final AlertDialog patientDialog = builder.create();
            // Records the target row for the save buttons; -1 means the dialog adds a new record.
            dialogPosition = position;
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_patient_records, null);

            mPatFirstNameInput = dialogView.findViewById(R.id.edit_first_name);
            mPatLastNameInput = dialogView.findViewById(R.id.edit_last_name);
            mDateOfBirthTxt = dialogView.findViewById(R.id.txt_dob);
            mPatVisitCodeSpinner = dialogView.findViewById(R.id.multi_visit_code);
            mPatDiagCodeSpinner = dialogView.findViewById(R.id.multi_diag_code);

            mPatVisitCodeInput = dialogView.findViewById(R.id.edit_visit_code);
            mPatDiagCodeInput = dialogView.findViewById(R.id.edit_diag_code);

            // A tap on the date of birth reaches onClick's txt_dob case, which opens dobDialog.
            mDateOfBirthTxt.setOnClickListener(PatientRecordFragment.this);

            mPatVisitCodeSpinner.hasNoneOption(true);
            mPatVisitCodeSpinner.setItems(visitCodeArray);
            mPatVisitCodeSpinner.setListener(PatientRecordFragment.this);

            mPatDiagCodeSpinner.hasNoneOption(true);
            mPatDiagCodeSpinner.setItems(diagCodeArray);
            mPatDiagCodeSpinner.setListener(PatientRecordFragment.this);

            // When editing, the fields are prefilled from the row at this position. savePatData
            // later replaces the record at the same index in patientRecords.
            if (position != -1) {
                PatientRecord patientRecord = (PatientRecord) listView.getItemAtPosition(position);
                mPatFirstNameInput.setText(patientRecord.getPatient_FirstName());
                mPatLastNameInput.setText(patientRecord.getPatient_LastName());
                mDateOfBirthTxt.setText(patientRecord.getPatient_DOB());
                // getCodeList turns the stored comma-separated codes back into spinner indices.
                mPatVisitCodeSpinner.setSelection(getCodeList(visitCodeArray,patientRecord.getPatient_VisitCode()), true);
                mPatDiagCodeSpinner.setSelection(getCodeList(diagCodeArray,patientRecord.getPatient_DiagnosisCode()), true);
                mPatVisitCodeInput.setText(patientRecord.getPatient_VisitCode_others());
                mPatDiagCodeInput.setText(patientRecord.getPatient_DiagnosisCode_others());
            }

            ImageView saveBtn = dialogView.findViewById(R.id.btn_save);
            ImageView saveNextBtn = dialogView.findViewById(R.id.btn_save_continue);
            ImageView cancelBtn = dialogView.findViewById(R.id.btn_cancel);

            // A tap outside does not close the dialog; it closes through Cancel with confirmation,
            // or through Save.
            patientDialog.setCanceledOnTouchOutside(false);

            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //VC: check selected values first, if no, put it to ""
                    String selectedVC = "";
                    // If the spinner text equals its prompt "select visit code", nothing counts as
                    // picked and selectedVC stays empty. The diagnosis spinner works the same way
                    // with its own prompt.
                    if (!mPatVisitCodeSpinner.getSelectedItemsAsString().trim().equals("select visit code")) {
                        selectedVC = mPatVisitCodeSpinner.getSelectedItemsAsString().trim();
                    }
                    String selectedDC = "";
                    if (!mPatDiagCodeSpinner.getSelectedItemsAsString().trim().equals("select diagnosis code")) {
                        selectedDC = mPatDiagCodeSpinner.getSelectedItemsAsString().trim();
                    }
                    // Passing the dialog makes checkDuplicateAndSave close it after saving.
                    if (inputCheck(selectedVC,selectedDC)) checkDuplicateAndSave(selectedVC, selectedDC, dialogPosition, patientDialog);
                }
            });

            saveNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //VC check selected value first, if no, put it to ""
                    String selectedVC = "";
                    if (!mPatVisitCodeSpinner.getSelectedItemsAsString().trim().equals("select visit code")) {
                        selectedVC = mPatVisitCodeSpinner.getSelectedItemsAsString().trim();
                    }
                    String selectedDC = "";
                    if (!mPatDiagCodeSpinner.getSelectedItemsAsString().trim().equals("select diagnosis code")) {
                        selectedDC = mPatDiagCodeSpinner.getSelectedItemsAsString().trim();
                    }
                    // Passing null keeps the dialog open; after saving, its fields are cleared and
                    // dialogPosition is reset for the next patient.
                    if (inputCheck(selectedVC,selectedDC)) checkDuplicateAndSave(selectedVC, selectedDC, dialogPosition, null);
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing asks for confirmation. Nothing entered in the dialog is saved on
                    // this path.
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Cancel");
                    alertDialog.setMessage("Are you sure you want to close this view?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            (dialog, which) -> {
                                alertDialog.dismiss();
                                patientDialog.dismiss();
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                            (dialog, which) -> {
                                alertDialog.dismiss();
                            });
                    alertDialog.show();
                }
            });

            patientDialog.setView(dialogView);

            patientDialog.show();
        }
    }

    /**
     * Validates the open dialog in order and stops at the first failure: first name, last name,
     * date of birth, then at least one visit code and one diagnosis code. For a code, a spinner
     * pick or a non-blank typed value is enough.
     */
    private boolean inputCheck(final String selectedVC,final String selectedDC){
        if (TextUtils.isEmpty(mPatFirstNameInput.getText().toString())) {
            mPatFirstNameInput.setError(getString(R.string.patient_record_empty_first_name));
            mPatFirstNameInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mPatLastNameInput.getText().toString())) {
            mPatLastNameInput.setError(getString(R.string.patient_record_empty_last_name));
            mPatLastNameInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mDateOfBirthTxt.getText().toString().trim())) {
            // The date of birth is a TextView filled by the picker, so the error is shown as an
            // alert instead of an input error.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Empty Date of Birth")
                    .setMessage("Please select a date of birth")
                    .create()
                    .show();
            return false;
        } else if (TextUtils.isEmpty(selectedVC)&&TextUtils.isEmpty(mPatVisitCodeInput.getText().toString().trim())) {
            mPatVisitCodeInput.setError(getString(R.string.patient_record_empty_visit_name));
            mPatVisitCodeInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(selectedDC)&&TextUtils.isEmpty(mPatDiagCodeInput.getText().toString().trim())) {
            mPatDiagCodeInput.setError(getString(R.string.patient_record_empty_diag_name));
            mPatDiagCodeInput.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds a record from the name and date of birth only, so the duplicate test depends on how
     * PatientRecord's equals treats those fields. A match at the row being edited is not a
     * duplicate; because indexOf returns the first match, another equal record at a lower index
     * still triggers the prompt.
     */
    private void checkDuplicateAndSave(final String selectedVC,final String selectedDC, final int position, final AlertDialog alertDialogFromView) {
        final PatientRecord patientRecord = new PatientRecord();
        patientRecord.setPatient_FirstName(mPatFirstNameInput.getText().toString());
        patientRecord.setPatient_LastName(mPatLastNameInput.getText().toString());
        patientRecord.setPatient_DOB(mDateOfBirthTxt.getText().toString());

        if (patientRecords.contains(patientRecord) && patientRecords.indexOf(patientRecord) != position) {
            final AlertDialog duplicateDialog = builder.create();
            duplicateDialog.setTitle("Found Potential Duplicate Patient");
            duplicateDialog.setMessage("Patient " + patientRecord.getPatient_FirstName() + " " + patientRecord.getPatient_LastName() + " with the D.O.B. "
                    + patientRecord.getPatient_DOB() + " already exists in the list. Are you sure you want to proceed with this patient?");
            duplicateDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                    (dialog, which) -> {
                        // Yes saves anyway and then closes or clears the dialog as for a normal
                        // save. No leaves the dialog open and unsaved.
                        savePatData(selectedVC,selectedDC,position,patientRecord);
                        duplicateDialog.dismiss();

                        if (alertDialogFromView!=null) {
                            alertDialogFromView.dismiss();
                        } else  {
                            // Clears the dialog for the next patient so it can be entered without
                            // reopening.
                            dialogPosition = -1;
                            mPatFirstNameInput.setText("");
                            mPatLastNameInput.setText("");
                            mDateOfBirthTxt.setText("");
                            mPatVisitCodeSpinner.setSelection(0);
                            mPatDiagCodeSpinner.setSelection(0);
                            mPatVisitCodeInput.setText("");
                            mPatDiagCodeInput.setText("");
                        }
                    });
            duplicateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                    (dialog, which) -> {
                        duplicateDialog.dismiss();
                    });
            duplicateDialog.show();
        } else {
            savePatData(selectedVC,selectedDC,position,patientRecord);

            if (alertDialogFromView!=null) {
                alertDialogFromView.dismiss();
            } else  {
                dialogPosition = -1;
                mPatFirstNameInput.setText("");
                mPatLastNameInput.setText("");
                mDateOfBirthTxt.setText("");
                mPatVisitCodeSpinner.setSelection(0);
                mPatDiagCodeSpinner.setSelection(0);
                mPatVisitCodeInput.setText("");
                mPatDiagCodeInput.setText("");
            }
        }
    }
    //save to share preference
    private void savePatData(final String selectedVC,final String selectedDC, final int position,final PatientRecord patientRecord) {
        // Fills in the codes from the open dialog and the logged-in provider's name, then adds the
        // record at the end or replaces the record at position.
        patientRecord.setPatient_VisitCode(selectedVC);
        patientRecord.setPatient_VisitCode_others(mPatVisitCodeInput.getText().toString().trim());
        patientRecord.setPatient_DiagnosisCode(selectedDC);
        patientRecord.setPatient_DiagnosisCode_others(mPatDiagCodeInput.getText().toString().trim());

        patientRecord.setProvider_name(fragMain.getLogInfo().getFirstName() + " " +
                fragMain.getLogInfo().getLastName());
        if (position == -1) {
            // Guards against a list left null by an earlier restore.
            if (patientRecords == null) patientRecords = new ArrayList<>();
            patientRecords.add(patientRecord);
        } else {
            patientRecords.set(position, patientRecord);
        }

        // The whole list is serialized and committed on every save, so the stored JSON always
        // matches the in-memory list.
        Gson gson = new Gson();
        String json = gson.toJson(patientRecords);
        prefsEditor.putString("PAT_RECORD_ARRAY", json);
        prefsEditor.commit();
        Toast.makeText(fragMain, "Saved", Toast.LENGTH_LONG).show();
        adapter.refreshList(patientRecords);
        // Both the record status and the document list are refreshed on the document fragment
        // after each save.
        documentCallback.onUpdateRecordStatus();
        documentCallback.onRefreshList(true);
    }
    //multi selected spinner
    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {

    }

    /**
     * Splits the stored code string on commas, trims each part and looks it up in codeArrayList.
     * An unknown code maps to 0. With the list [A, B, C], "B, Z" gives [1, 0], and "" gives [0].
     */
    private int[] getCodeList(ArrayList<String> codeArrayList, String strVisitCode) {
        String[] strArray = strVisitCode.split(",");
        int[] intArray = new int[strArray.length];

        for (int i=0; i<strArray.length; i++) {
            intArray[i] = (codeArrayList.indexOf(strArray[i].trim()) == -1) ? 0 : codeArrayList.indexOf(strArray[i].trim());
        }
        return intArray;
    }

    private void saveProviderPDF(ArrayList<PatientRecord> pdfList, String providerName, String ts) {
        // Saving is delegated to the host activity. Its callback reports the result as an Integer,
        // and only 1 is treated as success.
        fragMain.saveProviderPDF(pdfList, providerName, ts,
                new CommonAsyncTaskActivity.SaveProviderPDF() {
            @Override
            public void SaveProviderPDFResult(Integer integer) {
                if(integer == 1) {
                    // On success, only the stored list is removed; the in-memory list is left as
                    // is. Then the document fragment is refreshed and shown. Any other result
                    // leaves PAT_RECORD_ARRAY unchanged.
                    SharedPreferences.Editor removeStringEditor = preferences.edit();
                    removeStringEditor.putString("PAT_RECORD_ARRAY", null);
                    removeStringEditor.commit();
                    documentCallback.onUpdateRecordStatus();
                    documentCallback.onRefreshList(true);
                    fragMain.openDocumentFragment();
                    LogUtil.Log_I("saveProviderImage success");
                }
            }
        });
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker's month is zero-based, so month index 2 with day 5 becomes "3/5/" followed by
        // the year. Month and day are not zero-padded, unlike sdf and getTodayDate.
        String date = (month + 1) + "/" + day + "/" + year;
        // A date of service is shown and persisted; a date of birth is only shown, and is stored
        // when the patient is saved.
        if (isRecordDate) {
            mDateOfServiceTxt.setText(date);
            prefsEditor.putString("PAT_RECORD_DATE", date);
            prefsEditor.commit();
        } else if (isBirthDate) {
            mDateOfBirthTxt.setText(date);
        }
        // Runs for either picker, so the next date-of-birth picker opens on whichever date was
        // picked last.
        dobDialog = DatePickerDialog.newInstance(
                PatientRecordFragment.this,
                year,
                month,
                day
        );
    }

    @Override
    public void onUpdateRecordList() {
        // Rebuilds patientRecords from PAT_RECORD_ARRAY. The adapter is not refreshed here.
        Gson gson = new Gson();
        String json = preferences.getString("PAT_RECORD_ARRAY", "");
        Type listType = new TypeToken<ArrayList<PatientRecord>>(){}.getType();
        // Replaces the list with whatever is stored, an empty list when nothing is stored.
        patientRecords = gson.fromJson(json, listType);
        if (patientRecords == null) patientRecords = new ArrayList<>();
    }

    @Override
    public void onAddPatientData(final int position) {
        // Entry point for PatientRecordCallback. A row position opens the dialog in edit mode, and
        // -1 opens it to add a record.
        addPatientData(position);
    }
}
