/*
 * Holds the patient rows of the search list and binds each to a CustomPatientSearchViewBinding.
 * Each row gets a status icon and click handling that reports the patient and the search-screen
 * origin to the listener. setOnlineStatus keeps the latest pushed status in fields, and
 * onBindViewHolder copies it into any matching row, so a redraw after a push updates the icon.
 * setList and clearList replace the rows and redraw everything.
 */
package com.alritix.cdocprovider.patientSearch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.databinding.CustomPatientSearchViewBinding;
import com.alritix.providerdatainterface.moudle.PatientInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientAdapter extends RecyclerView.Adapter<SearchPatientAdapter.PatientViewHolder> {

    OnItemClickListener itemClickListener;
    /**
     * Owned by the adapter; setList copies the entries into it, so the caller's list can change
     * later without affecting the rows.
     */
    private ArrayList<PatientInfo> list = new ArrayList<>();
    Activity mContext;

    /**
     * The latest pushed status and its account; they stay set after the push, so every later bind
     * of a row with that account picks the status up.
     */
    String onlineStatus, account, patientCode;

    public SearchPatientAdapter(Activity activity) {
        this.mContext = activity;
    }

    public void setList(List<PatientInfo> list) {
        // Clearing before adding replaces the rows rather than appending; an empty input leaves an
        // empty list.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PatientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_patient_search_view, parent, false);
        return new PatientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatientViewHolder holder, int position) {
        PatientInfo item = list.get(position);
        holder.binding.setPatientInfo(item);

        // Writes the pushed status into the PatientInfo itself, so the row keeps it even after a
        // later push for another account overwrites these fields.
        if (!TextUtils.isEmpty(account) && account.equals(item.account)) {
            item.onlineStatus = onlineStatus;
        }

        // "1" and "2" each pick their own icon, any other non-null value gets the third icon, and
        // a null status hides the icon.
        if (item.onlineStatus != null) {
            holder.binding.iconOnlineStatus.setVisibility(View.VISIBLE);
            if (item.onlineStatus.equals("1")) {
                holder.binding.iconOnlineStatus.setImageResource(R.drawable.ic_green_online);
            } else if (item.onlineStatus.equals("2")) {
                holder.binding.iconOnlineStatus.setImageResource(R.drawable.busy_orange);
            } else {
                holder.binding.iconOnlineStatus.setImageResource(R.drawable.ic_grey_offline);
            }
        } else {
            holder.binding.iconOnlineStatus.setVisibility(View.GONE);
        }


        // The row and its next button report the same origin constant; itemClickListener must be
        // set before any click.
        holder.binding.getRoot().setOnClickListener(v -> itemClickListener.onItemClick(item, AppConstant.FRAG_SEARCH_PATIENT));
        holder.binding.nextBtn.setOnClickListener(v -> itemClickListener.onItemClick(item, AppConstant.FRAG_SEARCH_PATIENT));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class PatientViewHolder extends RecyclerView.ViewHolder {
        CustomPatientSearchViewBinding binding;

        public PatientViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = CustomPatientSearchViewBinding.bind(itemView);

        }
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the push first, then redraws the whole list only if the first row with that account
     * shows a different status. A push for an account with no row, or with an unchanged status,
     * causes no redraw, though the stored fields still apply on the next bind.
     */
    public void setOnlineStatus(String status, String patientCode, String account) {

        this.onlineStatus = status;
        this.patientCode = patientCode;
        this.account = account;

        // only the first entry of the account is checked
        for (PatientInfo item : list) {
            if (account.equals(item.account)) {
                if (!TextUtils.equals(item.onlineStatus, status)) {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }


    interface OnItemClickListener {
        void onItemClick(PatientInfo patient, String origin);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
