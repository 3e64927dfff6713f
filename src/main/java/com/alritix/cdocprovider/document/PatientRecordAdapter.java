/*
 * Lists billing records as rows that show the name, the date of birth and the visit and diagnosis
 * codes. Each row's actions go through two callbacks. A row tap asks PatientRecordCallback to open
 * that position. A confirmed delete removes the record, rewrites the stored list as JSON under
 * PAT_RECORD_ARRAY, and then tells both PatientRecordCallback and DocumentCallback that the
 * records changed.
 */
package com.alritix.cdocprovider.document;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.providerdatainterface.moudle.PatientRecord;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the billing records kept in the PATIENT_RECORD preferences. A tap opens the record for
 * editing; the delete icon removes it from the stored list, which is kept null when empty.
 */
public class PatientRecordAdapter extends BaseAdapter {
    private final Context context;
    private final PatientRecordCallback callback;
    private final DocumentCallback documentCallback;
    private final List<PatientRecord> list = new ArrayList<>();

    public PatientRecordAdapter(Context context, PatientRecordCallback callback, DocumentCallback documentCallback) {
        this.context = context;
        this.callback = callback;
        this.documentCallback = documentCallback;
    }

    /**
     * Adds to the rows already shown without dropping them; unlike refreshList, a null list throws
     * here because addAll rejects null.
     */
    public void appendList(ArrayList<PatientRecord> records) {
        list.addAll(records);
        notifyDataSetChanged();
    }

    public void refreshList(ArrayList<PatientRecord> records) {
        list.clear();
        // A null list leaves the adapter empty rather than failing.
        if (records != null) list.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PatientRecord getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts after a delete above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.adapter_patient_record, parent, false);
        PatientRecord record = list.get(position);
        ((TextView) view.findViewById(R.id.txt_record_name)).setText(
                record.getPatient_FirstName() + " " + record.getPatient_LastName());
        ((TextView) view.findViewById(R.id.txt_record_dob)).setText(
                context.getString(R.string.patient_record_dob, record.getPatient_DOB()));
        ((TextView) view.findViewById(R.id.txt_record_codes)).setText(codes(record));
        // The listeners capture this position and record; getView runs again after every
        // notifyDataSetChanged, so a recycled view is given fresh listeners.
        view.setOnClickListener(v -> callback.onAddPatientData(position));
        view.findViewById(R.id.btn_delete_record).setOnClickListener(v -> new AlertDialog.Builder(context)
                .setTitle(R.string.patient_record_delete_title)
                .setMessage(record.getPatient_FirstName() + " " + record.getPatient_LastName())
                .setPositiveButton(R.string.patient_record_delete, (dialog, which) -> delete(position))
                .setNegativeButton(R.string.scheduler_dialog_cancel, null)
                .show());
        return view;
    }

    private String codes(PatientRecord record) {
        return context.getString(R.string.patient_record_codes,
                join(record.getPatient_VisitCode(), record.getPatient_VisitCode_others()),
                join(record.getPatient_DiagnosisCode(), record.getPatient_DiagnosisCode_others()));
    }

    /**
     * Joins the chosen code and the free-text others: ("A1", "B2") gives "A1, B2", ("", "B2")
     * gives "B2", ("A1", null) gives "A1", and (null, null) gives "".
     */
    private static String join(String chosen, String others) {
        if (TextUtils.isEmpty(chosen)) return others == null ? "" : others;
        return TextUtils.isEmpty(others) ? chosen : chosen + ", " + others;
    }

    private void delete(int position) {
        // The row leaves the screen first, and the stored list is then rebuilt from what remains,
        // so the preferences hold exactly the adapter's rows after the delete.
        list.remove(position);
        notifyDataSetChanged();
        SharedPreferences.Editor editor = context.getSharedPreferences("PATIENT_RECORD", Context.MODE_PRIVATE).edit();
        editor.putString("PAT_RECORD_ARRAY", list.isEmpty() ? null : new Gson().toJson(list));
        // commit writes synchronously, so the callbacks below that reload the list already read
        // the new value.
        editor.commit();
        callback.onUpdateRecordList();
        documentCallback.onUpdateRecordStatus();
    }
}
