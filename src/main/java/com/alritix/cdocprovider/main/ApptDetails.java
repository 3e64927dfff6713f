/*
 * Fragment that shows one appointment's patient notes: pulse, blood pressure, height, weight,
 * chief complaint and a free-text quick note. The fields are loaded from the server when the view
 * is created, and saved back in a chain: vitals first, then the quick note. The server's values
 * are in inches and pounds, and the ft/cm and lb/kg tabs convert what is shown, with conversions
 * cached so that switching back and forth does not drift. Fields are switched to enabled only
 * after both the vitals and the quick-notes responses report unlocked, which two flags shared by
 * those callbacks track. The toolbar call button checks the provider's and then the patient's
 * online status before offering a video call.
 */
package com.alritix.cdocprovider.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.MessageDialog;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.common.UnitLocale;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.databinding.ActivityApptDetailsBinding;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.moudle.PatientUserIdInfo;
import com.alritix.providerdatainterface.moudle.PatientVitals;
import com.alritix.providerdatainterface.moudle.QuickNotes;
import com.alritix.providerdatainterface.moudle.ServiceResponse;
import com.alritix.providerdatainterface.moudle.Vectorpatient_RxHistory;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.guna.libmultispinner.MultiSelectionSpinner;
import com.lvfq.pickerview.OptionsPickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Built by the host, which passes appointment data as arguments and must register a listener with
 * setLisnter before any back or sign-off tap. Tab clicks for the units come to onClick because
 * this class is their listener; the spinner callbacks are empty.
 */
public class ApptDetails extends BaseFragment implements MultiSelectionSpinner.OnMultipleItemsSelectedListener, View.OnClickListener {
    ActivityApptDetailsBinding binding;
    private String apptId;
    Context context;
    private String orgCode;
    private String providerCode;
    /**
     * Used directly by the toolbar back button and by sign-off, so it must be set before the user
     * taps either.
     */
    IAppDetailListner listner;

    private MultiSelectionSpinner allergiesSpinner;
    private TextView mediClient1Name;
    private TextView medi8Client2Name;
    private String patientName;
    private String patientUserId;
    private String patient2Name;
    private String roomNum;
    private String cybermedi8Allergies;
    /**
     * Patient name and id start out as arguments and are replaced by getUserId once the server
     * maps the appointment to a patient.
     */
    private BaseFragment.PatientOnlineStatus patientOnlineStatus;
    private boolean callAvailable = false;
    /**
     * Both start true and are cleared by the vitals and quick-notes callbacks when their own
     * response reports "0". Whichever response arrives second sees the other flag cleared and
     * enables all fields.
     */
    private boolean isVitalLocked = true;
    private boolean isQuickNotesLocked = true;

    private EditText tvBloodPressureHigh;
    private EditText tvBloodPressureLow;
    private EditText tvBodyMassIndex;
    private EditText tvHeight;
    private EditText tvWeight;
    private EditText tvHeartRate;
    private TextView txtC;
    private TextView txtF;
    private TextView txtFt;
    private TextView txtCm;
    private TextView txtLb;
    private TextView txtKg;
    private OptionsPickerView heightPicker;
    /**
     * Units of the text now in the height and weight fields. The defaults match the imperial tabs,
     * and initUnit switches them to cm and kg for metric locales.
     */
    private String heightUnit = "ft";
    private String weightUnit = "lb";
    private String temperatureUnit = "f";
    private TextView tvRxHistory;
    private EditText tvSocialHistory;
    private EditText tvSmokingStatus;
    private EditText tvMedHistory;
    private EditText tvAllergies;
    private List<String> allergies;

    private EditText etMyNote;
    private TextView saveBtn;
    private TextView signOffBtn;
    private ImageView callBackBtn;
    private List<String> chiefComplaints;
    private TextView tvChiefComplaint;

    private EditText tvTemperature;
    /**
     * Conversion caches for the unit tabs. mWeightTemp and mHeightTemp hold the field text from
     * before the last switch, and the ...1 variants hold the text that switch wrote, so onClick
     * can tell whether the user has edited since.
     */
    private String mWeightTemp = "";
    private String mWeightTemp1 = "";
    private String mHeightTemp = "";
    private String mHeightTemp1 = "";
    /**
     * Tasks that are in flight; a non-null field makes the matching start method drop a new
     * request until onPostExecute clears it.
     */
    private AsyncTask getUserIdTask;
    private AsyncTask saveQuickNotesTask;
    private AsyncTask getQuickNotesTask;
    private AsyncTask getPatientOnlineStatusTask;
    private AsyncTask getPatientRxHistoryTask;
    private AsyncTask getPatientCCVitalTask;
    private AsyncTask saveVitalsTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created first because getIntentSetUi and setOnlineStatus write into it.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_appt_details, container, false);
        context = getActivity();
        getIntentSetUi();

        // initView must run before initUnit and initPicker, because those use the tab and height
        // views it assigns.
        initSharedViews();
        initSharedSpinners();
        initView();
        initUnit();
        initPicker();

        // The three loads run at the same time. The vitals and quick-notes callbacks coordinate
        // through the lock flags, so their order does not matter.
        getPatientRxHistory();
        getPatientCCVitals();
        getQuickNotes();
        binding.toolbar.txtTittle.setText(getString(R.string.patient_notes));
        binding.toolbar.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onBackPress();

            }
        });
        binding.toolbar.icImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.phone_call_white));
        return binding.getRoot();
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {

    }

    /**
     * Reads the appointment arguments. patientUserId is assigned before setOnlineStatus runs,
     * because that method only changes the icon when the given code matches this field.
     */
    private void getIntentSetUi() {
        Bundle args = getArguments();
        if (args != null) {
            orgCode = args.getString("orgCode");
            providerCode = args.getString("providerCode");
            apptId = args.getString("appt_id");
            patientUserId = args.getString("patientUserId");
            callAvailable = args.getBoolean("callavaliable", false);
            roomNum = args.getString("roomNum");
            int patientAge = args.getInt("patientAge", 0);

            String patientStatus = args.getString("patientStatus");
            setOnlineStatus(patientStatus, patientUserId);

            binding.profileview.tvName.setText(patientUserId);
            binding.profileview.tvAge.setText(patientAge + " years old");
            // No patient status means an ongoing session: the details holder is hidden, the
            // session banner is shown and the call icon is removed. Otherwise the patient's name
            // is fetched without starting a call.
            if (TextUtils.isEmpty(patientStatus)) {
                binding.profileview.patientDetailsHolder.setVisibility(View.GONE);
                binding.profileview.relativeSession.setVisibility(View.VISIBLE);
                binding.profileview.txtPatientName.setText("In session with " + patientUserId);
                binding.toolbar.icImg.setVisibility(View.GONE);
            } else {
                getUserId(apptId, false);
                binding.profileview.patientDetailsHolder.setVisibility(View.VISIBLE);
                binding.profileview.relativeSession.setVisibility(View.GONE);
                binding.toolbar.icImg.setVisibility(View.VISIBLE);
            }
            // The date shown is the time the view was built, not a time taken from the
            // appointment.
            SimpleDateFormat sdf = new SimpleDateFormat(AppConstant.DATE_TIME_FORMAT, Locale.US);
            binding.profileview.txtDate.setText(sdf.format(new Date()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies the chiefComplaints string resource into a mutable list.
     */
    private void initSharedSpinners() {
        chiefComplaints = new ArrayList<>();
        String[] chiefComplaintsArray = getResources().getStringArray(R.array.chiefComplaints);
        Collections.addAll(chiefComplaints, chiefComplaintsArray);
    }

    /**
     * Save runs validation and then the vitals and notes save chain. Sign-off only hands control
     * back to the host listener.
     */
    private void initSharedViews() {
        tvChiefComplaint = binding.profileview.chiefComplaintEdit;
        saveBtn = binding.profileview.saveBtn;
        signOffBtn = binding.profileview.signOff;
        etMyNote = binding.profileview.etMyNote;

        saveBtn.setOnClickListener(v -> saveInfo());
        signOffBtn.setOnClickListener(v -> listner.onBackPress());
    }

    /**
     * Assigns the vitals fields and unit tabs. The four unit tabs share onClick, and the toolbar
     * icon starts the call-back flow.
     */
    public void initView() {
        tvHeartRate = binding.profileview.pulseEdit;
        tvBloodPressureHigh = binding.profileview.bloodPressureHighEdit;
        tvBloodPressureLow = binding.profileview.bloodPressureLowEdit;
        tvHeight = binding.profileview.heightEdit;
        tvWeight = binding.profileview.weightEdit;
        txtFt = binding.profileview.txtFt;
        txtCm = binding.profileview.txtCm;
        txtLb = binding.profileview.txtLb;
        txtKg = binding.profileview.txtKg;
        callBackBtn = binding.toolbar.icImg;


        txtFt.setOnClickListener(this);
        txtCm.setOnClickListener(this);
        txtLb.setOnClickListener(this);
        txtKg.setOnClickListener(this);

        callBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The provider must be online (status 1 in the login info) before the patient
                // lookup starts. Otherwise only a dialog is shown.
                if (CDocProviderApplication.getLogInfo().getOnlineStatus() == 1) {
                    checkStatus();
                } else {
                   AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("Offline Status");
                    dialog.setMessage("Please set yourself to online status before you call back");
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog1, which) -> dialog1.dismiss());
                    dialog.show();
                }
            }
        });
    }

    /**
     * Validates the entries before saving and returns false after putting an error on the first
     * failing field. Empty fields pass, and the blood-pressure and weight values must parse as
     * numbers.
     */
    private boolean checkVitalInfo() {
        String weight = tvWeight.getText().toString().trim();
        String bloodPressureHigh = tvBloodPressureHigh.getText().toString().trim();
        String bloodPressureLow = tvBloodPressureLow.getText().toString().trim();

        // The limits match across units: 635 kg × 2.20462 ≈ 1400 lb. Any unit other than "kg" is
        // checked against the pound limit.
        if (weightUnit.equals("kg")) {
            if (!TextUtils.isEmpty(weight)) {
                if (Double.valueOf(weight) > 635.000) {
                    tvWeight.setError(getString(R.string.appt_vital_weight_error));
                    tvWeight.requestFocus();
                    return false;
                } else {
                    // This formatted value feeds only the zero check below. For example, 0.04
                    // rounds to "0" and is rejected.
                    weight = new DecimalFormat("###.#").format(Double.valueOf(weight));
                }
            }
        } else {
            if (!TextUtils.isEmpty(weight)) {
                if (Double.valueOf(weight) > 1400.000) {
                    tvWeight.setError(getString(R.string.appt_vital_weight_error));
                    tvWeight.requestFocus();
                    return false;
                } else {
                    weight = new DecimalFormat("###.#").format(Double.valueOf(weight));
                }
            }
        }
        // Both readings are parsed as whole numbers. High 80 with low 120 puts the error on the
        // low field.
        if (!TextUtils.isEmpty(bloodPressureHigh) && !TextUtils.isEmpty(bloodPressureLow)) {
            if (Integer.valueOf(bloodPressureHigh) < Integer.valueOf(bloodPressureLow)) {
                tvBloodPressureLow.setError(getString(R.string.appt_vital_bp_compare_error));
                tvBloodPressureLow.requestFocus();
                return false;
            }
        }
        // An empty weight stays "" and passes; only an entry that formats to "0" is refused.
        if (weight.equals("0")) {
            tvWeight.setError("Weight cannot be 0");
            tvWeight.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Does nothing when validation fails. Otherwise it converts the entries to server units and
     * starts the vitals save, which goes on to save the quick note.
     */
    private void saveInfo() {
        if (checkVitalInfo()) {
            String chiefComplaint = tvChiefComplaint.getText().toString();
            String pulse = tvHeartRate.getText().toString();
            String bloodPressureHigh = tvBloodPressureHigh.getText().toString();
            String bloodPressureLow = tvBloodPressureLow.getText().toString();
            String quickNotes = etMyNote.getText().toString();
            String weight = tvWeight.getText().toString();

            // height is sent in inches
            String height = tvHeight.getText().toString();
            // Heights are sent to the server in whole inches. The ft form comes from the picker as
            // 5' 7", which splits on ' or " into "5" and " 7" and gives 5 * 12 + 7 = 67. A cm
            // value is rounded: 170 * 0.393701 = 66.93 gives 67. An empty field or any other unit
            // sends no height.
            if (!TextUtils.isEmpty(height) && heightUnit.equals("ft")) {
                String[] ss = height.split("'|\"");
                height = String.valueOf((Integer.valueOf(ss[0].trim())) * 12 + Integer.valueOf(ss[1].trim()));
            } else if (heightUnit.equals("cm") && !height.equals("")) {
                height = String.valueOf(Math.round((Integer.valueOf(height)) * 0.393701));
            } else {
                height = "";
            }
            // This repeats the rounding done in checkVitalInfo, because that method only formats
            // its own local copy. For example, 154.35 is sent as "154.4". Like height, weight is
            // sent in the server's unit: pounds. Weights are written with a decimal point in every
            // locale, as the fields and the server read them.
            if (!weight.equals("")) {
                weight = new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(weight) * (weightUnit.equals("kg") ? 2.20462 : 1));
            }

            // Blank entries become null so the server receives no value for them. Temperature and
            // allergies are passed as null on every save from here.
            saveVitalsInfo(TextUtils.isEmpty(chiefComplaint) ? null : chiefComplaint,
                    TextUtils.isEmpty(pulse) ? null : pulse,
                    null,
                    TextUtils.isEmpty(bloodPressureHigh) ? null : bloodPressureHigh,
                    TextUtils.isEmpty(bloodPressureLow) ? null : bloodPressureLow,
                    TextUtils.isEmpty(height) ? null : height,
                    TextUtils.isEmpty(weight) ? null : weight,
                    null,
                    TextUtils.isEmpty(quickNotes) ? null : quickNotes);

        }
    }


    /**
     * The picker is rebuilt on each tap so its columns follow whichever height unit is active at
     * that moment.
     */
    private void initPicker() {
        tvHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvHeight.clearFocus();
                tvHeight.requestFocus();

                heightPicker = new OptionsPickerView(context);
                ArrayList<ArrayList<ArrayList<String>>> changeOptions = new ArrayList<>();
                ArrayList<String> options = new ArrayList<>();
                ArrayList<ArrayList<String>> optionsChild = new ArrayList<>();
                ArrayList<String> optionsChild2 = new ArrayList<>();
                ArrayList<ArrayList<String>> changeOptionsChild = new ArrayList<>();
                // The ft layout has two columns (feet and inches) plus a third-level "ft/in"
                // label. Its selection is written as 5' 7", the form saveInfo and
                // convertImperialtoCentimeter parse.
                if (heightUnit.equals("ft")) {
                    Collections.addAll(options, getResources().getStringArray(R.array.heightFt));
                    ArrayList<String> ft = new ArrayList<>();
                    Collections.addAll(ft, getResources().getStringArray(R.array.heightIn));
                    optionsChild.add(ft);
                    optionsChild2.add("ft/in");
                    changeOptionsChild.add(optionsChild2);
                    changeOptions.add(changeOptionsChild);
                    heightPicker.setPicker(options, optionsChild, changeOptions, false);
                    heightPicker.setTitle("Height");
                    heightPicker.setCyclic(false, false, false);
                    heightPicker.setSelectOptions(0, 0, 0);
                    heightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvHeight.setText(options.get(options1) + "' " + ft.get(option2) + "\"");
                        }
                    });
                    hideKeyboard();
                    heightPicker.show();
                } else {
                    // The cm layout has one value column with a fixed "cm" label, and it writes
                    // only the number, such as "170".
                    Collections.addAll(options, getResources().getStringArray(R.array.heightCm));
                    ArrayList<String> cm = new ArrayList<>();
                    cm.add("cm");
                    optionsChild.add(cm);
                    heightPicker.setPicker(options, optionsChild, false);
                    heightPicker.setTitle("Height");
                    heightPicker.setCyclic(false, false, false);
                    heightPicker.setSelectOptions(0, 0);
                    heightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvHeight.setText(options.get(options1));
                        }
                    });
                    hideKeyboard();
                    heightPicker.show();
                }
            }
        });
    }

    /**
     * Sets the tabs from the device's unit locale. Metric also switches heightUnit and weightUnit,
     * so loaded values are converted when shown.
     */
    private void initUnit() {
        if (UnitLocale.getDefault() == UnitLocale.Imperial) {
            textViewSelected(txtFt);
            textViewUnselected(txtCm);
            textViewSelected(txtLb);
            textViewUnselected(txtKg);
        } else {
            textViewSelected(txtCm);
            textViewSelected(txtKg);
            textViewUnselected(txtFt);
            textViewUnselected(txtLb);
            heightUnit = "cm";
            weightUnit = "kg";
        }

    }

    /**
     * Starts the Rx-history load unless one is already running.
     */
    private void getPatientRxHistory() {
        if (getPatientRxHistoryTask == null) {
            getPatientRxHistoryTask = getPatientRxHistoryAsyncTask();
            getPatientRxHistoryTask.execute((Void[]) null);
        }
    }

    /**
     * Starts the vitals load unless one is already running; the field is cleared in onPostExecute.
     */
    private void getPatientCCVitals() {
        if (getPatientCCVitalTask == null) {
            getPatientCCVitalTask = getPatientCCVitalsV2AsyncTask();
            getPatientCCVitalTask.execute((Void[]) null);
        }
    }

    /**
     * Each call starts a new request, with no in-flight guard. The callback takes part in the lock
     * handshake and fills the note field, and any exception inside it, such as a missing lock
     * value, is only printed.
     */
    private void getQuickNotes() {
        OnPostExecute onPostExecute = soapPrimitiveData -> {
            SoapObject soapObject = (SoapObject) soapPrimitiveData;
            QuickNotes quickNotes = new QuickNotes(soapObject);
            try {
                // If vitals already reported unlocked, this response is the second one and enables
                // everything. Otherwise it only records that the notes are unlocked.
                if (quickNotes.isLocked().equals("0") && !isVitalLocked) {
                    enableAllFields(true);
                } else {
                    if (quickNotes.isLocked().equals("0")) {
                        isQuickNotesLocked = false;
                    }
                }
                etMyNote.setText(quickNotes.getNote_text());
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        WebService.webServiceAsyncTask(WebServiceID.get_quick_notes_V3, onPostExecute, orgCode, providerCode, apptId, CDocProviderApplication.getLogInfo().getOneSignalId(), "true");
    }

    /**
     * Asks the server to change the lock state of the quick notes. A reply of "1" disables every
     * field, and saveInfo runs in either case, so the current entries are still submitted.
     */
    private void lockNotes() {
        OnPostExecute onPostExecute = result -> {
            String response = result.toString();
            try {
                if (response.equals("1")) {
                    enableAllFields(false);
                }
                saveInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        WebService.webServiceAsyncTask(WebServiceID.lock_or_unlock_quick_notes, onPostExecute, orgCode, providerCode, apptId, "1", "1", CDocProviderApplication.getLogInfo().getOneSignalId(), "true");
    }

    /**
     * Covers the chief complaint, blood pressure, height, weight, unit tabs, note and sign-off.
     * Pulse and the save button are not included.
     */
    private void enableAllFields(boolean isEnabled) {
        tvChiefComplaint.setEnabled(isEnabled);
        tvBloodPressureHigh.setEnabled(isEnabled);
        tvBloodPressureLow.setEnabled(isEnabled);
        tvHeight.setEnabled(isEnabled);
        tvWeight.setEnabled(isEnabled);
        txtFt.setEnabled(isEnabled);
        txtCm.setEnabled(isEnabled);
        txtLb.setEnabled(isEnabled);
        txtKg.setEnabled(isEnabled);
        etMyNote.setEnabled(isEnabled);
        signOffBtn.setEnabled(isEnabled);
    }

    /**
     * The true flag makes getUserId go on to check the patient's online status.
     */
    private void checkStatus() {
        getUserId(apptId, true);
    }

    /**
     * Maps the appointment to the patient's id and full name. A response without user_id changes
     * nothing and stops the call flow.
     */
    private void getUserId(String apptId, boolean isInitialOutCall) {

        OnPostExecute onPostExecute = result -> {
            PatientUserIdInfo userInfo = new PatientUserIdInfo((SoapObject) result);
            if (userInfo.user_id != null) {
                patientName = userInfo.getFullName();
                patientUserId = userInfo.user_id;
                // Only the call button asks for the status check; the lookup from getIntentSetUi
                // just refreshes the stored name.
                if (isInitialOutCall) {
                    getPatientStatus(patientUserId, CommonAsyncTaskActivity.OUT_CALL_INITIAL);
                }
            }
        };
        WS.getUserIDFromApptID(apptId, onPostExecute);
    }


    /**
     * Second step of the save chain, started only after the vitals save succeeds.
     */
    private void saveQuickNotes(String text) {
        if (saveQuickNotesTask == null) {
            saveQuickNotesTask = saveQuickNotesAsyncTask(text);
            saveQuickNotesTask.execute((Void[]) null);
        }
    }


    /**
     * One save at a time: a tap while saveVitalsTask is set is ignored.
     */
    private void saveVitalsInfo(String chiefComplaint, String pulse, String temperature, String bloodPressureHigh, String bloodPressureLow,
                                String height, String weight, String allergies, String quickNotes) {
        if (saveVitalsTask == null) {
            saveVitalsTask = saveVitalsAsyncTask(chiefComplaint, pulse, temperature, bloodPressureHigh, bloodPressureLow, height, weight, allergies, quickNotes);
            saveVitalsTask.execute((Void[]) null);
        }
    }

    /**
     * Clears its field before checking the result, so a later save can start even after a failure.
     */
    private AsyncTask saveQuickNotesAsyncTask(String text) {
        return new AsyncTask<Void, Void, ServiceResponse>() {

            @Override
            protected void onPreExecute() {
                showProgress();
                super.onPreExecute();
            }

            @Override
            protected ServiceResponse doInBackground(Void... params) {

                return WebService.getInstance().save_quick_notes(apptId, text);
            }

            @Override
            protected void onPostExecute(ServiceResponse response) {
                hideProgress();
                saveQuickNotesTask = null;
                if (response != null) {
                    // A response code of -1 means the save failed. A null response hides the
                    // progress without any message.
                    // A screen left while the save ran shows no dialog; the notes are saved.
                    if (response.getResponse_code() != -1) {
                        // isAdded guards requireContext, which would throw once the fragment is
                        // detached.
                        if (isAdded()) MessageDialog.alertDialogWithOK(requireContext(), "Notes Saved", null);
                    } else {
                        Toast.makeText(context, "Failed to save quick notes", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        };
    }


    /**
     * The progress shown here stays up after a successful vitals save, through the notes save, and
     * that task's onPostExecute hides it.
     */
    private AsyncTask saveVitalsAsyncTask(String chiefComplaint, String pulse, String temperature, String bloodPressureHigh, String bloodPressureLow, String height, String weight, String allergies, String quickNotes) {
        return new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                showProgress();
                super.onPreExecute();

            }

            @Override
            protected Integer doInBackground(Void... params) {
                // The server call takes temperature before pulse, in a different order from this
                // method's parameters, and sends three empty strings between weight and allergies.
                return WebService.getInstance().save_Intake_Vital_v2(apptId, chiefComplaint, temperature, pulse, bloodPressureHigh, bloodPressureLow, height, weight,
                        "", "", "", allergies);
            }

            @Override
            protected void onPostExecute(Integer response) {
                // Cleared before the result is inspected so that failure does not block a retry.
                saveVitalsTask = null;
                if (response != null) {
                    if (response != -1) {
                        // Any code other than -1 counts as success and moves on to the quick
                        // notes.
                        saveQuickNotes(quickNotes);
                    } else {

                        hideProgress();
                        Toast.makeText(context, "Failed to save vitals data , try to fill correct data.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgress();
                }


            }
        };
    }


    /**
     * Type selects what happens after the lookup. Only OUT_CALL_INITIAL leads to a dialog; any
     * other type just logs the status.
     */
    public void getPatientStatus(String userName, String type) {
        if (getPatientOnlineStatusTask == null) {
            getPatientOnlineStatusTask = getPatientOnlineStatusAsyncTask(userName, type);
            getPatientOnlineStatusTask.execute((Void[]) null);
        }
    }

    /**
     * An exception is kept and turned into a null result, which onPostExecute treats the same as
     * -1.
     */
    private AsyncTask getPatientOnlineStatusAsyncTask(String userName, String type) {
        return new AsyncTask<Void, Void, Integer>() {
            Exception e;

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    return WebService.getInstance().getPatientOnlineStatus(userName);
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer status) {
                getPatientOnlineStatusTask = null;
                if (status == null || status == -1) {
                    LogUtil.Log_I("getPatientStatus failed");
                } else {
                    LogUtil.Log_I("getPatientStatus success,status:" + status);
                    // Status 1 means the patient can take the call. Any other value besides -1
                    // shows the unavailable dialog.
                    if (CommonAsyncTaskActivity.OUT_CALL_INITIAL.equals(type)) {
                        if (status == 1) {

                            toStartVideoActivity();
                        } else {
                            showPatientStatusDialog();
                        }

                    }

                }
            }
        };

    }

    /**
     * Confirmation dialog for an outgoing call. Continue starts VideoCallActivity with the
     * appointment, room and patient identifiers, and the result comes back under VIDEO_CALL_END.
     */
    private void toStartVideoActivity() {

        MyAlertDialog myAlertDialog = new MyAlertDialog(context);
        myAlertDialog.setCanceledOnTouchOutside(true);
        myAlertDialog.show();
        myAlertDialog.setHorBtnLLShow();
        myAlertDialog.setDialogTitle(getString(R.string.call_patient));
        // patientName comes from getUserId, which ran just before in this flow.
        myAlertDialog.setDialogContent(getString(R.string.you_want_to_call) + " " + patientName);

        ImageView closeBtn = myAlertDialog.findViewById(R.id.img_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();

            }
        });
        myAlertDialog.setRightClickListener(getResources().getString(R.string.jmain_activity_unavailable_continue), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                myAlertDialog.dismiss();
                Intent videoChatIntent = new Intent(context, VideoCallActivity.class);
                videoChatIntent.putExtra("type", 0);  // 0 means outgoing
                videoChatIntent.putExtra("roomNum", roomNum);
                videoChatIntent.putExtra("providerCode", providerCode);
                videoChatIntent.putExtra("orgCode", orgCode);
                videoChatIntent.putExtra("appt_id", apptId);
                videoChatIntent.putExtra("patientName", patientName);
                videoChatIntent.putExtra("patientUserId", patientUserId);

                startActivityForResult(videoChatIntent, AppConstant.VIDEO_CALL_END);
            }
        });

    }

    /**
     * Shows that the patient is unavailable; its only action dismisses the dialog.
     */
    private void showPatientStatusDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(context);
        myAlertDialog.setCanceledOnTouchOutside(true);
        myAlertDialog.show();
        myAlertDialog.setHorBtnLLShow();

        myAlertDialog.setDialogTitle(getResources().getString(R.string.jmain_activity_unavailable_title));
        myAlertDialog.setDialogContent(getResources().getString(R.string.jmain_activity_unavailable_subtitle) + "\n"
                + getResources().getString(R.string.jmain_activity_unavailable_subtitle2));
        myAlertDialog.setRightClickListener(getResources().getString(R.string.jmain_activity_unavailable_continue), new MyAlertDialog.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                myAlertDialog.dismiss();

            }
        });

    }

    /**
     * Loads the quick notes through a blocking call. When no exception occurs, a lock value of "1"
     * disables only the note field before the text is set.
     */
    private AsyncTask getQuickNotesAsyncTask(String appt_id) {
        return new AsyncTask<Void, Void, QuickNotes>() {
            Exception e;

            @Override
            protected QuickNotes doInBackground(Void... params) {
                try {
                    return WebService.getInstance().get_quick_notes(appt_id, orgCode, providerCode, CDocProviderApplication.getLogInfo().getOneSignalId());
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(QuickNotes quickNotes) {
                if (e == null) {
                    if (quickNotes.isLocked().equals("1")) {
                        etMyNote.setEnabled(false);
                    }
                    etMyNote.setText(quickNotes.getNote_text());
                }

            }
        };
    }


    /**
     * The response fills the fields first, and then the lock handshake runs. A null result leaves
     * every field and both flags as they were.
     */
    private AsyncTask getPatientCCVitalsV2AsyncTask() {
        return new AsyncTask<Void, Void, PatientVitals>() {
            Exception e;

            @Override
            protected PatientVitals doInBackground(Void... params) {
                try {
                    Log.d("test", apptId.toString());
                    return WebService.getInstance().get_patient_CC_vitals_V3(apptId);
                } catch (Exception e) {
                    this.e = e;
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PatientVitals patientCCVitals) {
                getPatientCCVitalTask = null;
                if (patientCCVitals != null) {

                    setPatientCCVitalData(patientCCVitals);
                    // If quick notes already reported unlocked, this is the second response and
                    // enables all fields. Otherwise only isVitalLocked is cleared.
                    if (patientCCVitals.isLocked().equals("0") && !isQuickNotesLocked) {
                        enableAllFields(true);
                    } else {
                        if (patientCCVitals.isLocked().equals("0")) {
                            isVitalLocked = false;
                        }
                    }

                }

            }
        };
    }

    /**
     * Only failure is acted on: a caught exception shows an error toast. The history returned is
     * not written to any view here.
     */
    private AsyncTask getPatientRxHistoryAsyncTask() {
        return new AsyncTask<Void, Void, Vectorpatient_RxHistory>() {
            Exception e;

            @Override
            protected Vectorpatient_RxHistory doInBackground(Void... params) {
                try {
                    return WebService.getInstance().get_patient_RxHistory_V3(apptId);
                } catch (Exception e) {
                    this.e = e;
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Vectorpatient_RxHistory patient_rxHistories) {
                getPatientRxHistoryTask = null;
                if (e != null) {
                    Toast.makeText(context, getResources().getString(R.string.jappt_details_activity_error_rxhistory), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The server stores height in inches and weight in pounds; they are shown in the units of the
     * active tabs. For example, 67 is shown as 5' 7" or 170. The literal text "NULL" is treated as
     * absent for height and chief complaint.
     */
    private void setPatientCCVitalData(PatientVitals patientCCVitals) {
        tvHeartRate.setText(TextUtils.isEmpty(patientCCVitals.getPulse()) ? "" : patientCCVitals.getPulse());
        tvBloodPressureHigh.setText(TextUtils.isEmpty(patientCCVitals.getBph()) ? "" : patientCCVitals.getBph());
        tvBloodPressureLow.setText(TextUtils.isEmpty(patientCCVitals.getBpl()) ? "" : patientCCVitals.getBpl());

        // Height arrives as whole inches: 67 gives 67 / 12 = 5 feet and 67 % 12 = 7 inches. The cm
        // path passes the raw "67" on, and convertImperialtoCentimeter reads a string with no
        // apostrophe as inches and returns "170".
        if (patientCCVitals.height != null && !patientCCVitals.height.equals("NULL")) {
            int feet = (Integer.valueOf(patientCCVitals.height)) / 12;
            int inch = (Integer.valueOf(patientCCVitals.height)) % 12;
            // Example: 150 lb under the kg tab gives 150 × 0.453592 = 68.04, shown as "68".
            tvHeight.setText(heightUnit.equals("cm") ? convertImperialtoCentimeter(patientCCVitals.height) : feet + "' " + inch + "\"");
        }


        // The server's pounds are shown in the unit of the active tab.
        tvWeight.setText(TextUtils.isEmpty(patientCCVitals.getWeight()) ? "" : weightUnit.equals("kg")
                ? new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(patientCCVitals.getWeight()) * 0.453592) : patientCCVitals.getWeight());

        // The field is left untouched when the complaint is absent, so text already in it stays.
        if (!TextUtils.isEmpty(patientCCVitals.chief_complaint) && !patientCCVitals.chief_complaint.equals("NULL")) {

            tvChiefComplaint.setText(patientCCVitals.chief_complaint);
        }
    }


    /**
     * Returns rounded whole centimetres as text, or "Error Formatting" when the parts are not
     * integers. "5' 7\"" loses its spaces, becomes "5'7\"", and gives 5 * 30.48 + 7 * 2.54 =
     * 170.18, returned as "170".
     */
    public static String convertImperialtoCentimeter(String feetAndinchesStr) {
        // Removing whitespace lets the picker's "5' 7\"" and a compact "5'7\"" parse the same way.
        String a = feetAndinchesStr.replaceAll("\\s", "");


        System.out.println(a);
        // a plain number is taken as inches
        if (!a.contains("'")) {
            double inches = Double.parseDouble(a);
            // The cast applies before %, so "67" gives 5 feet and 67 % 12 = 7, and the value is
            // rebuilt as "5'7\"".
            int feet = (int) (inches / 12);
            int inch = (int) Double.parseDouble(a) % 12;
            a = feet + "'" + inch + "\"";
        }
        // The split on the apostrophe gives "5" and "7\"". The last character of the second part,
        // the inch mark, is dropped before parsing.
        String[] parts = a.split("'");
        String part1 = parts[0];


        int feet = 0, inch = 0;
        try {
            feet = Integer.parseInt(part1);
            inch = Integer.parseInt(parts[1].substring(0, parts[1].length() - 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "Error Formatting";
        }

        // 30.48 cm per foot and 2.54 cm per inch, rounded to the nearest whole centimetre.
        double cm = (feet * 30.48) + (inch * 2.54);
        return Long.toString(Math.round(cm));
    }


    /**
     * Both parts are floored, so a round trip can lose an inch: 170 / 2.54 = 66.93 inches, which
     * gives 5 feet and floor(6.93) = 6 inches, "5' 6\"", not the 5' 7" that gave 170.
     */
    public static String convertCentimeterToImperial(double centimeters) {
        int feet, inches;
        if (String.valueOf(centimeters) == null || String.valueOf(centimeters).trim().length() == 0) {
            feet = 0;
            inches = 0;
        } else {
            double value_inches = centimeters / 2.54;
            feet = (int) Math.floor(value_inches / 12);
            inches = (int) Math.floor(value_inches - (feet * 12));
        }

        return String.format("%d' %d\"", feet, inches);
    }


    /**
     * The ft and lb tabs use the left-hand background and the cm and kg tabs the right-hand one,
     * so the paired tabs look like joined segments.
     */
    private void textViewSelected(TextView textView) {
        textView.setSelected(true);
        textView.setTextColor(getResources().getColor(R.color.color_00acbb));
        if (textView.getId() == R.id.txtFt || textView.getId() == R.id.txtLb) {
            textView.setBackgroundResource(R.drawable.tab_select_left);
        } else {
            textView.setBackgroundResource(R.drawable.tab_select_right);
        }
    }

    private void textViewUnselected(TextView textView) {
        textView.setSelected(false);
        textView.setTextColor(getResources().getColor(R.color.color_b6d2e2));
        if (textView.getId() == R.id.txtFt || textView.getId() == R.id.txtLb) {
            textView.setBackgroundResource(R.drawable.tab_unselect_left);
        } else {
            textView.setBackgroundResource(R.drawable.tab_unselect_right);
        }
    }

    /**
     * Each tab click marks its pair, converts the field if it holds a value in the other unit, and
     * then sets the unit. A click on the tab that is already active converts nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtCm:

                textViewSelected(txtCm);
                textViewUnselected(txtFt);
                // When the field shows exactly what the last switch wrote, the cached original is
                // restored instead of converting again. For example, 5' 7" goes to "170" and the
                // cache holds "5' 7\"". Going back restores 5' 7" instead of the floored 5' 6".
                if (heightUnit.equals("ft") && !tvHeight.getText().toString().equals("")) {
                    if (!mHeightTemp.equals("") && mHeightTemp1.equals(tvHeight.getText().toString())) {
                        String unitTemp = mHeightTemp;
                        mHeightTemp = tvHeight.getText().toString().trim();
                        tvHeight.setText(unitTemp);
                        mHeightTemp1 = unitTemp;
                    } else {
                        // An edited or first-time value is converted. The pre-conversion text is
                        // kept so a later switch back can restore it.
                        mHeightTemp = tvHeight.getText().toString().trim();
                        String unitTemp = convertImperialtoCentimeter(tvHeight.getText().toString());
                        tvHeight.setText(unitTemp);
                        mHeightTemp1 = unitTemp;
                    }

                }
                heightUnit = "cm";
                break;
            case R.id.txtFt:
                textViewSelected(txtFt);
                textViewUnselected(txtCm);
                if (heightUnit.equals("cm") && !tvHeight.getText().toString().equals("")) {
                    if (!mHeightTemp.equals("") && mHeightTemp1.equals(tvHeight.getText().toString())) {
                        String unitTemp = mHeightTemp;
                        mHeightTemp = tvHeight.getText().toString().trim();
                        tvHeight.setText(unitTemp);
                        mHeightTemp1 = unitTemp;
                    } else {
                        mHeightTemp = tvHeight.getText().toString().trim();
                        // The cm text must parse as a number here. The result is floored feet and
                        // inches, as in convertCentimeterToImperial.
                        String unitTemp = convertCentimeterToImperial(Double.parseDouble(tvHeight.getText().toString()));
                        tvHeight.setText(unitTemp);
                        mHeightTemp1 = unitTemp;
                    }
                }
                heightUnit = "ft";

                break;
            // Same caching as height. For example, 150 lb becomes "68" with "150" cached, and
            // switching back to lb restores "150" instead of 68 × 2.20462 = 149.9.
            case R.id.txtKg:
                textViewSelected(txtKg);
                textViewUnselected(txtLb);
                if (weightUnit.equals("lb") && !tvWeight.getText().toString().equals("")) {
                    if (!mWeightTemp.equals("") && mWeightTemp1.equals(tvWeight.getText().toString())) {
                        String unitTemp = mWeightTemp;
                        mWeightTemp = tvWeight.getText().toString().trim();
                        tvWeight.setText(unitTemp);
                        tvWeight.setText(unitTemp);
                        mWeightTemp1 = unitTemp;
                    } else {

                        mWeightTemp = tvWeight.getText().toString().trim();
                        double temp = Double.parseDouble(tvWeight.getText().toString());
                        temp = temp * 0.453592;
                        String unitTemp = new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US)).format(temp);
                        tvWeight.setText(unitTemp);
                        mWeightTemp1 = unitTemp;

                    }
                }
                weightUnit = "kg";

                break;
            case R.id.txtLb:
                textViewSelected(txtLb);
                textViewUnselected(txtKg);
                if (weightUnit.equals("kg") && !tvWeight.getText().toString().equals("")) {
                    if (!mWeightTemp.equals("") && mWeightTemp1.equals(tvWeight.getText().toString())) {
                        String unitTemp = mWeightTemp;
                        mWeightTemp = tvWeight.getText().toString().trim();
                        tvWeight.setText(unitTemp);
                        mWeightTemp1 = unitTemp;
                    } else {
                        mWeightTemp = tvWeight.getText().toString().trim();
                        double temp = Double.parseDouble(tvWeight.getText().toString());
                        temp = temp * 2.20462;
                        String unitTemp = new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US)).format(temp);
                        // A converted pound value longer than five characters is cut to four
                        // characters. For example, 700 kg gives 1543.234, formatted "1543.2" and
                        // shown as "1543"; "151.1" is kept whole.
                        if (unitTemp.length() > 5) {
                            tvWeight.setText(unitTemp.substring(0, 4));
                            mWeightTemp1 = unitTemp.substring(0, 4);
                        } else {
                            tvWeight.setText(unitTemp);
                            mWeightTemp1 = unitTemp;
                        }

                    }
                }
                weightUnit = "lb";
                break;
            default:
                break;
        }
    }

    /**
     * Selected or unselected state and text colour without a background change, unlike the tab
     * helpers above.
     */
    private void setSelected(TextView textView) {
        textView.setSelected(true);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    private void setUnSelected(TextView textView) {
        textView.setSelected(false);
        textView.setTextColor(getResources().getColor(R.color.gray_1_4));
    }


    /**
     * Must be called before the user taps back or sign-off, since both use the listener with no
     * null check.
     */
    public void setLisnter(IAppDetailListner callBackListener) {
        this.listner = callBackListener;
    }

    /**
     * Implemented by the host to close this screen; called from the toolbar back button and from
     * sign-off.
     */
    public interface IAppDetailListner {
        void onBackPress();
    }

    private void initMedi8View() {
    }

    /**
     * Uses the root view's window token; requireActivity throws if the fragment is no longer
     * attached.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) requireActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    /**
     * The icon changes only when the given patient code matches the current patientUserId and the
     * view exists. A status of "1" shows online and "2" shows busy in orange; any other non-empty value
     * shows the busy icon. An empty status leaves the icon unchanged.
     */
    public void setOnlineStatus(String status, String patientCode) {
        if (!TextUtils.isEmpty(patientCode) && patientCode.equals(patientUserId)) {
            // The binding is null until onCreateView inflates the layout, and a call made before
            // that changes nothing.
            if (binding != null) {

                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1")) {
                        binding.profileview.imgStatusOnline.setImageResource(R.drawable.ic_green_online);
                    } else if (status.equals("2")) {
                        binding.profileview.imgStatusOnline.setImageResource(R.drawable.busy_orange);
                    } else {
                        binding.profileview.imgStatusOnline.setImageResource(R.drawable.ic_busy);
                    }
                }
            }
        }
    }
}
