/*
 * A ListView adapter for patient search results. Each row shows the name, then either the
 * relationship or the date of birth, and an online-status icon. setList replaces the contents and
 * clearList empties them. setOnlineStatus stores the latest status pushed for one account and
 * refreshes the list only when that account is listed with a different status. getView then writes
 * the stored status into the matching PatientInfo before choosing the icon.
 */
package com.alritix.cdocprovider.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.providerdatainterface.moudle.PatientInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<PatientInfo> list;
    /**
     * When true, rows show relationshipToPatient; when false, they show the date of birth.
     */
    private boolean addFamily;
    /**
     * Holds the most recent pushed status. getView applies it to the row whose account matches.
     */
    String onlineStatus, patientCode, account;

    public SearchPatientAdapter(Context context, boolean isAddFamily) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        list = new ArrayList<>();
        this.addFamily = isAddFamily;
    }

    public void setOnlineStatus(String onlineStatus, String patientCode, String account) {
        this.onlineStatus = onlineStatus;
        this.patientCode = patientCode;
        this.account = account;
        for (PatientInfo patient : list) {
            // account is dereferenced, so it must not be null. Only the first patient with a
            // matching account is compared.
            if (account.equals(patient.account)) {
                // TextUtils.equals treats two nulls as equal, so a null status matching a null
                // stored value causes no refresh.
                if (!TextUtils.equals(patient.onlineStatus, onlineStatus))
                    notifyDataSetChanged();
                break;
            }
        }
    }

    public void setList(List<PatientInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each ViewHolder lives only for this call.
        View view = inflater.inflate(R.layout.adapter_patient_search_list, null);
        ViewHolder holder = new ViewHolder();
        holder.nameText = view.findViewById(R.id.nameTxt);
        holder.relationshipTxt = view.findViewById(R.id.txt_relationship);
        holder.iconOnlineStatus = view.findViewById(R.id.icon_online_status);
        PatientInfo info = list.get(position);
        String patientName = "";
        // A record with no first_name is shown as a "No Patients Found" row.
        if (info.first_name == null) {
            patientName = "No Patients Found";
        } else {
            patientName = info.first_name + " " + info.last_name;
        }
        holder.nameText.setText(patientName);

        if (addFamily) {
            holder.relationshipTxt.setText(info.relationshipToPatient);
        } else {
            // With a null DOB, the date-of-birth view is hidden instead of showing "null".
            if (info.DOB == null) {
                holder.relationshipTxt.setVisibility(View.GONE);
            } else {
                holder.relationshipTxt.setText("Date of Birth: " + info.DOB);
            }
        }
        // The status is written into the PatientInfo itself, so it stays on that item after a
        // later update for another account.
        if (!TextUtils.isEmpty(account))
            if (account.equals(info.account))
                info.onlineStatus = onlineStatus;

        if (null != info.onlineStatus) {

            // Any non-null status other than "1" or "2" shows the offline icon. A null status
            // leaves the icon set in the layout.
            if (info.onlineStatus.equals("1")) {
                //Online
                holder.iconOnlineStatus.setImageResource(R.drawable.icon_online);
            } else if (info.onlineStatus.equals("2")) {
                //Busy
                holder.iconOnlineStatus.setImageResource(R.drawable.icon_busy);
            } else {
                holder.iconOnlineStatus.setImageResource(R.drawable.icon_offline);
            }
        }


        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PatientInfo getItem(int position) {
        return list.get(position);
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView nameText;
        TextView relationshipTxt;
        ImageView iconOnlineStatus;
    }
}
