/*
 * onCreateView builds the profile from the PatientInfo in the arguments, then starts an
 * asynchronous WS.getPatientHealthRecord query that fills the records map. When the map arrives,
 * showLatestVitals takes the last record of each type for the summary list. The same map later
 * feeds VitalsGraph when the history dialog opens. Presence changes come from outside through
 * setOnlineStatus. The query's Disposable is released in onDestroyView.
 */
package com.alritix.cdocprovider.patientProfile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.AudioFile;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.FragmentVitalMainInfoBinding;
import com.alritix.cdocprovider.databinding.PatientProfileBinding;
import com.alritix.cdocprovider.dialog.CustomDialog;
import com.alritix.cdocprovider.model.BPRecord;
import com.alritix.cdocprovider.model.GlucoseRecord;
import com.alritix.cdocprovider.model.PulseOxiRecord;
import com.alritix.cdocprovider.model.Record;
import com.alritix.cdocprovider.model.ScaleRecord;
import com.alritix.cdocprovider.model.StemoscopeRecord;
import com.alritix.cdocprovider.ws.ConstantKt;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.moudle.PatientInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * A patient's profile: demographics and presence, calling the patient or sending a one-click video
 * link, the latest reading of each vital and, behind "view more vitals", their history graphs.
 * Arguments: "patient_user_id" (PatientInfo) and "key_from_call" (true inside a video call, where
 * calling or sending a link is not offered).
 */
public class PatientProfileMainFragment extends BaseFragment {

    private PatientProfileBinding binding;
    private IAppDetailListner listner;
    /**
     * This object supplies the displayed data and the base for the outgoing link, and
     * setOnlineStatus updates its onlineStatus in place.
     */
    private PatientInfo patient;
    /** The vitals history, oldest first, as VitalsGraph takes it; null until loaded. */
    private Map<Class<? extends Record>, List<Record>> records;
    /**
     * Kept so onDestroyView can dispose the pending health-record query.
     */
    private Disposable vitalsQuery;

    /**
     * The host supplies this through setLisnter, and the toolbar's back button calls it, so it
     * must be set before the user can tap back.
     */
    public interface IAppDetailListner {
        void onBackPress();
    }

    public void setLisnter(IAppDetailListner listner) {
        this.listner = listner;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.patient_profile, container, false);
        // requireArguments throws when the fragment has no arguments, and the lines below
        // dereference patient, so the PatientInfo must be present.
        patient = (PatientInfo) requireArguments().getSerializable(AppConstant.KEY_PATIENT_USER_ID);
        // Defaults to false, so a profile opened outside a call shows both contact buttons.
        boolean fromCall = requireArguments().getBoolean(AppConstant.KEY_FROM_CALL, false);

        binding.toolbar.txtTittle.setText(R.string.patient_profile);
        binding.toolbar.icImg.setVisibility(View.GONE);
        binding.toolbar.backBtn.setOnClickListener(v -> listner.onBackPress());

        binding.txtFullName.setText(patient.getFullName());
        // The format string receives account, sex and date of birth, in that order.
        binding.txtAcctGenderDOB.setText(getString(R.string.patient_acct_gender_dob, patient.account, patient.sex, patient.DOB));
        binding.txtPhoneNum.setText(patient.phone_number);
        binding.patientEmail.setText(patient.email);
        // Empty parts are dropped before joining: addr1 "A", empty addr2, city "C", state "S" and
        // zip "Z" give "A, C, S Z"; if state and zip are both empty, the inner join yields an
        // empty string, which is dropped as well.
        binding.txtAddr1.setText(join(", ", patient.addr1, patient.addr2, patient.city, join(" ", patient.state, patient.zip)));
        showOnlineStatus(patient.onlineStatus);

        binding.callPatient.setVisibility(fromCall ? View.GONE : View.VISIBLE);
        binding.sendOneClickLink.setVisibility(fromCall ? View.GONE : View.VISIBLE);
        // The call action runs a callback held by the application object, so this screen does not
        // start the call itself.
        binding.callPatient.setOnClickListener(v -> CDocProviderApplication.getCallPatientCallback().run());
        binding.sendOneClickLink.setOnClickListener(v -> sendOneClickLink());
        binding.viewMoreVitals.setOnClickListener(v -> showVitalGraphs());

        binding.rvVitalRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs last, after the views it shows and hides are set up.
        loadVitals();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a result that arrives after the view is gone from reaching
        // showLatestVitals, which writes to binding.
        if (vitalsQuery != null) {
            vitalsQuery.dispose();
        }
        super.onDestroyView();
    }

    /**
     * A presence change pushed through SignalR; only this patient's changes are shown.
     */
    public void setOnlineStatus(String status, String patientCode) {
        // Ignores updates that arrive before the view exists and updates for other patients;
        // patients are matched by e-mail, which serves as the patient code.
        if (binding != null && patient != null && TextUtils.equals(patientCode, patient.email)) {
            patient.onlineStatus = status;
            showOnlineStatus(status);
        }
    }

    private void showOnlineStatus(String status) {
        // null hides the icon; otherwise "1" shows online, "2" shows busy, and any other value,
        // including an empty one, shows offline.
        binding.iconOnlineStatus.setVisibility(status == null ? View.GONE : View.VISIBLE);
        binding.iconOnlineStatus.setImageResource("1".equals(status) ? R.drawable.ic_green_online
                : "2".equals(status) ? R.drawable.busy_orange : R.drawable.ic_grey_offline);
    }

    private void loadVitals() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.viewMoreVitals.setVisibility(View.GONE);
        // Ascending order puts each list oldest first, which latest relies on when it takes the
        // last element; only the record-map callback acts, while the data-type and error callbacks
        // just return.
        vitalsQuery = WS.getPatientHealthRecord(patient.email, recordMap -> {
            // Raw cast: the map from WS is treated as lists of Record keyed by record class.
            records = (Map) recordMap;
            showLatestVitals();
            return Unit.INSTANCE;
        }, dataTypes -> Unit.INSTANCE, errors -> Unit.INSTANCE, ConstantKt.getAscending());
    }

    /**
     * One row per kind of reading, with its newest value and time.
     */
    private void showLatestVitals() {
        // Rows are added in a fixed order: weight, heart rate, blood oxygen, blood pressure,
        // glucose, stethoscope; a type with no records adds no row.
        binding.progress.setVisibility(View.GONE);
        List<VitalRow> rows = new ArrayList<>();
        ScaleRecord weight = (ScaleRecord) latest(ScaleRecord.class);
        if (weight != null) {
            rows.add(new VitalRow(getString(R.string.vital_weight, weight.Scale_weight), weight, null));
        }
        PulseOxiRecord pulseOxi = (PulseOxiRecord) latest(PulseOxiRecord.class);
        // One oximeter record can give two rows, each added only when its own value is present, so
        // a reading with a heart rate but no oxygen gives just the heart-rate row.
        if (pulseOxi != null && pulseOxi.Oximeter_HR != null) {
            rows.add(new VitalRow(getString(R.string.vital_heart_rate, pulseOxi.Oximeter_HR), pulseOxi, null));
        }
        if (pulseOxi != null && pulseOxi.Oximeter_BO != null) {
            rows.add(new VitalRow(getString(R.string.vital_blood_oxygen, pulseOxi.Oximeter_BO), pulseOxi, null));
        }
        BPRecord bp = (BPRecord) latest(BPRecord.class);
        if (bp != null) {
            rows.add(new VitalRow(getString(R.string.vital_blood_pressure, bp.BP_BPH, bp.BP_BPL), bp, null));
        }
        GlucoseRecord glucose = (GlucoseRecord) latest(GlucoseRecord.class);
        if (glucose != null) {
            rows.add(new VitalRow(getString(R.string.vital_glucose, glucose.Glucometer_Glucose), glucose, null));
        }
        StemoscopeRecord stemoscope = (StemoscopeRecord) latest(StemoscopeRecord.class);
        if (stemoscope != null) {
            // Only the stethoscope row gets a click action, which fetches and plays its audio; the
            // other rows pass null and cannot be clicked.
            rows.add(new VitalRow(getString(R.string.vital_stethoscope), stemoscope, () -> playStethoscope(stemoscope)));
        }
        binding.rvVitalRecord.setAdapter(new VitalAdapter(rows));
        // With no rows, the no-vitals message replaces the list and the history link stays hidden.
        binding.relativeNoVital.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvVitalRecord.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        binding.viewMoreVitals.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes the last element, which is the newest because the query asked for ascending order;
     * returns null for a missing or empty list, and must only run after records is set.
     */
    private Record latest(Class<? extends Record> type) {
        List<Record> list = records.get(type);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private void playStethoscope(StemoscopeRecord record) {
        // The audio is fetched on demand using the record's mac id and timestamp; a response
        // without audio_base64 plays nothing.
        WS.getStemoscopeFileRecord(record.Stemoscope_mac, record.getTimeStamp(), file -> {
            if (file.audio_base64 != null) {
                // The base64 text is decoded to a file before it is played.
                AudioFile.INSTANCE.playAudioFile(AudioFile.INSTANCE.decodeBase64File(file.audio_base64));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The history link becomes visible only in showLatestVitals, after records is assigned, so
     * records is set whenever this runs.
     */
    private void showVitalGraphs() {
        FragmentVitalMainInfoBinding graphs = FragmentVitalMainInfoBinding.inflate(getLayoutInflater());
        // Only the five numeric charts are passed; stethoscope recordings get no graph.
        VitalsGraph.initGraphs(Arrays.asList(graphs.weightGraph, graphs.bloodOxygenGraph, graphs.heartRateGraph,
                graphs.bloodPressureGraph, graphs.glucoseGraph), records);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vitals_history)
                .setView(graphs.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Asks for the e-mail and phone to send to, then sends the link for a new appointment.
     */
    private void sendOneClickLink() {
        // The dialog is prefilled with the patient's e-mail and phone and returns the values the
        // user confirmed, which may differ from the stored ones.
        CustomDialog.EmailPhoneDialog(requireContext(), patient.getFullName(), patient.email, patient.phone_number,
                (email, phone, dialog) -> {
                    // A new PatientInfo carries the confirmed e-mail and phone, with the other
                    // details copied from the profile, so the displayed patient stays unchanged.
                    PatientInfo to = new PatientInfo(patient.account, email, phone);
                    to.first_name = patient.first_name;
                    to.last_name = patient.last_name;
                    to.mi = patient.mi;
                    to.DOB = patient.DOB;
                    to.sex = patient.sex;
                    to.addr1 = patient.addr1;
                    to.addr2 = patient.addr2;
                    to.city = patient.city;
                    to.state = patient.state;
                    to.zip = patient.zip;
                    // The result is compared as text, so a number 1 and a string "1" both count as
                    // sent; the dialog closes in either case.
                    WS.sendTelemedicineLink(to, "", result -> {
                        dialog.dismiss();
                        toastShortInfo(getString("1".equals(String.valueOf(result)) ? R.string.video_link_sent : R.string.video_link_failed));
                    });
                    return Unit.INSTANCE;
                },
                dialog -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Skips null and empty parts, so no doubled or trailing separators appear; when every part is
     * empty, the result is an empty string.
     */
    private static String join(String separator, String... parts) {
        List<String> present = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                present.add(part);
            }
        }
        return TextUtils.join(separator, present);
    }

    /**
     * Holds the row text, the record whose time fills the second line, and an optional click
     * action.
     */
    private static class VitalRow {
        final String text;
        final Record record;
        final Runnable onClick;

        VitalRow(String text, Record record, Runnable onClick) {
            this.text = text;
            this.record = record;
            this.onClick = onClick;
        }
    }

    private static class VitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<VitalRow> rows;

        VitalAdapter(List<VitalRow> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform two-line layout: text1 holds the value and text2 the formatted
            // time.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VitalRow row = rows.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(row.text);
            // A record without a timestamp shows an empty time line rather than passing null to
            // the formatter.
            String time = row.record.getTimeStamp();
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(time == null ? "" : VitalsGraph.dateFormatter(time));
            // Setting null on rows without an action clears any listener a recycled stethoscope
            // row still carries.
            holder.itemView.setOnClickListener(row.onClick == null ? null : v -> row.onClick.run());
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
