/*
 * Feeds a RecyclerView with appointments, each drawn as either a header row or an expandable
 * patient card, chosen by the item's own view type. refreshDataList replaces the whole list, and
 * setOnlineStatus records the latest patient presence update and writes it into matching
 * appointments. Each card is bound from its Appt: status text and colour, times parsed from the
 * server format, complaint, contact type and a presence icon. Button clicks pass the row's
 * position or its Appt to an OnItemClickListener, and tapping the card body toggles between its
 * closed and open layouts using the view's tag.
 */
package com.alritix.cdocprovider.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.AppUtility;
import com.alritix.cdocprovider.databinding.CallLogHeaderBinding;
import com.alritix.cdocprovider.databinding.CustomPatientViewBinding;
import com.alritix.providerdatainterface.moudle.Appt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ApptAdapter extends RecyclerView.Adapter<ApptAdapter.MyViewHolder> {
    /**
     * Public and edited in place by refreshDataList, clearList and setOnlineStatus; positions
     * handed to listeners index into this list.
     */
    public List<Appt> apptList = new ArrayList<>();
    /**
     * Used with no null check in the click handlers, so it must be set before the first click.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the current row's appt_date and is overwritten by each bind.
     */
    String time;
    /**
     * Compared with Appt.getViewType(); a null entry or any value other than VIEW_ITEM is drawn as
     * a header.
     */
    private static final int VIEW_HEADER = 1;
    private static final int VIEW_ITEM = 2;
    /**
     * When true, headers hide their text; only refreshDataList sets it, and only when given a
     * non-null list.
     */
    boolean isHome = false;
    /**
     * Last presence update received. setOnlineStatus stores it in the appointments with that
     * account, and onBindViewHolder copies it onto them again.
     */
    String onlineStatus, patientCode, account;

    public ApptAdapter(Context context) {
        this.context = context;
        // The inflater comes from the constructor's context; onCreateViewHolder falls back to the
        // parent's context if it is null.
        inflater = LayoutInflater.from(context);
    }

    public void refreshDataList(List<Appt> list, boolean isHome) {
        // A null list keeps the old rows and isHome but still redraws; a non-null list replaces
        // everything.
        if (list != null) {
            clearList();
            this.isHome = isHome;
            apptList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        // Doesn't notify the view; refreshDataList redraws right after calling it.
        apptList.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnlineStatus(String status, String patientCode, String account) {
        // account must be non-null because equals is called on it, and each matching appointment's
        // patient_status is compared with equals as well.
        this.onlineStatus = status;
        this.patientCode = patientCode;
        this.account = account;
        // Every appointment with that account keeps the status, so a later update for another
        // account can't lose it before its row is drawn. The list is redrawn if one differed.
        for (Appt a : apptList) {
            if (account.equals(a.account)) {
                if (!a.patient_status.equals(status))
                    notifyDataSetChanged();
                a.patient_status = status;
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CallLogHeaderBinding headerBinding;
        CustomPatientViewBinding binding;

        MyViewHolder(CallLogHeaderBinding binding) {
            super(binding.getRoot());
            headerBinding = binding;
        }

        public MyViewHolder(CustomPatientViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each handler reads getAdapterPosition at click time, so it follows the row after
            // items move.
            binding.patientProfileBtn.setOnClickListener(v -> {
                onItemClickListener.onPatientProfile(apptList.get(getAdapterPosition()));
            });
            binding.imgArrow.setOnClickListener(v -> {
                onItemClickListener.showDialog(getAdapterPosition());
            });
            binding.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag "0" means closed, so a tap opens the card and sets "1"; any other tag
                    // closes it and sets "0". The tag must be set before the first tap, and
                    // binding doesn't change it.
                    if(v.getTag().equals("0")){
                        v.setTag("1");
                        showOpenCard(binding);
                    }else{
                        v.setTag("0");
                        showClosedCard(binding);
                    }
                }
            });
            binding.txtCallPatient.setOnClickListener(v->{
                onItemClickListener.onCallClick(getAdapterPosition());
            });
            binding.txtViewDocument.setOnClickListener(v->{
                onItemClickListener.viewDocument(apptList.get(getAdapterPosition()));
            });
        }
    }

    @Override
    public ApptAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Any view type other than VIEW_ITEM inflates a header.
        if (viewType == VIEW_ITEM) {
            CustomPatientViewBinding pb = DataBindingUtil.inflate(inflater, R.layout.custom_patient_view, parent, false);
            return new MyViewHolder(pb);
        } else {
            CallLogHeaderBinding hb = DataBindingUtil.inflate(inflater, R.layout.call_log_header, parent, false);
            return new MyViewHolder(hb);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Header rows are bound from the same Appt and take their text from getHeader.
        final Appt appt = apptList.get(position);
        if (holder.getItemViewType() == VIEW_ITEM) {
            // The name line adds the age from AppUtility.getAgeFromDob, so a 34-year-old reads as
            // the name followed by ", 34 yr".
            holder.binding.tvName.setText(appt.getPatient_name() + ", " + AppUtility.getAgeFromDob(appt.patient_DOB) + " yr");
            holder.binding.txtPatientNameClose.setText(appt.getPatient_name());
            time = appt.appt_date;
            // Orange is the default colour and stays for waiting, scheduled and unmatched
            // statuses.
            int colorId = R.color.color_ff9900;
            // A recycled row hides the last row's duration and earnings; completed rows show theirs.
            holder.binding.durationView.setVisibility(View.GONE);
            holder.binding.labelEarning.setVisibility(View.GONE);
            holder.binding.txtEarnings.setVisibility(View.GONE);
            // The checks run in order and the first match wins: waiting, scheduled, completed,
            // then cancelled.
            if (appt.inWaitingRoom(appt.appt_status)) {
                holder.binding.txtStatus.setText(context.getString(R.string.waiting));
                holder.binding.txtApptStatus.setText(context.getString(R.string.waiting));
            } else if (appt.inAppointment(appt.appt_status)) {
                holder.binding.txtStatus.setText(context.getString(R.string.scheduled));
                holder.binding.txtApptStatus.setText(context.getString(R.string.scheduled));
            } else if (appt.isCompleted(appt.appt_status)) {
                String status = context.getString(R.string.completed);
                holder.binding.txtApptStatus.setText(status);
                holder.binding.txtStatus.setText(status);
                colorId = R.color.color_41c990;

                // Only completed rows show durationView and the earnings views.
                if (appt.getAmount_paid() != null) {
                    holder.binding.durationView.setVisibility(View.VISIBLE);
                    holder.binding.txtEarnings.setText(appt.getAmount_paid());
                    holder.binding.labelEarning.setVisibility(View.VISIBLE);
                    holder.binding.txtEarnings.setVisibility(View.VISIBLE);
                    holder.binding.txtDuration.setText(appt.talk_time);
                } else if (!TextUtils.isEmpty(appt.talk_time)) {
                    holder.binding.durationView.setVisibility(View.VISIBLE);
                    holder.binding.txtDuration.setText(appt.talk_time);
                } else {
                    holder.binding.durationView.setVisibility(View.GONE);
                }
            } else if (appt.isCancelled(appt.appt_status)) {
                String status = context.getString(R.string.cancelled);
                holder.binding.txtApptStatus.setText(status);
                holder.binding.txtStatus.setText(status);
                colorId = R.color.color_cb544c;
            }

            // The start time shows only when present, formatted by setStartTime.
            if (!TextUtils.isEmpty(appt.start_time)) {
                holder.binding.startTimeView.setVisibility(View.VISIBLE);
                setStartTime(appt.start_time, holder.binding);
            } else {
                holder.binding.startTimeView.setVisibility(View.GONE);
            }

            holder.binding.txtStatus.setTextColor(context.getResources().getColor(colorId));
            holder.binding.txtApptStatus.setTextColor(context.getResources().getColor(colorId));

            timeFormat(time, holder.binding);

            // An empty stored account applies nothing, so rows keep the status they arrived with.
            if (!TextUtils.isEmpty(account) && account.equals(appt.account)) {
                appt.patient_status = onlineStatus;
            }

            // patient_status "1" shows the online icon, "2" the busy icon, and any other value the
            // remaining icon, on both the closed and open layouts.
            if (appt.getPatient_status().equals("1")) { // Online Status
                holder.binding.imgStatusOnline.setImageResource(R.drawable.ic_green_online);
                holder.binding.imgStatus.setImageResource(R.drawable.ic_green_online);
            } else if (appt.getPatient_status().equals("2")) {
                holder.binding.imgStatusOnline.setImageResource(R.drawable.busy_orange);
                holder.binding.imgStatus.setImageResource(R.drawable.busy_orange);
            } else {
                holder.binding.imgStatusOnline.setImageResource(R.drawable.ic_busy);
                holder.binding.imgStatus.setImageResource(R.drawable.ic_busy);
            }
            if(!TextUtils.isEmpty(appt.chief_complaint)){
                holder.binding.complaintsView.setVisibility(View.VISIBLE);
                holder.binding.complaintTxt.setText(appt.chief_complaint);
            }else {
                holder.binding.complaintsView.setVisibility(View.GONE);
            }

            // Only an appt_type of exactly "video" counts as a video call; an empty value or any
            // other text shows a clinic visit.
            if(!TextUtils.isEmpty(appt.appt_type) && appt.appt_type.equals("video")){
                holder.binding.contactType.setText(context.getString(R.string.video_Call));
                holder.binding.txtApptStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.video_appt),null,null,null);
            }else{
                holder.binding.contactType.setText(context.getString(R.string.clinic_visit));
                holder.binding.txtApptStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.on_site_visit),null,null,null);
            }
        } else {
            // Outside home, viewDescriptor is hidden on position 0 and shown on every later
            // header, while the header text shows; at home the text is hidden.
            if (!isHome) {
                if (position == 0) {
                    holder.headerBinding.viewDescriptor.setVisibility(View.GONE);
                } else {
                    holder.headerBinding.viewDescriptor.setVisibility(View.VISIBLE);
                }
                holder.headerBinding.txtHeader.setVisibility(View.VISIBLE);
                holder.headerBinding.txtHeader.setText(appt.getHeader());
            } else {
                holder.headerBinding.txtHeader.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The closed and open layouts are mutually exclusive, and after either call exactly one of
     * them is visible.
     */
    private void showClosedCard(CustomPatientViewBinding binding) {
        binding.constraintClose.setVisibility(View.VISIBLE);
        binding.contraintOpen.setVisibility(View.GONE);
    }

    private void showOpenCard(CustomPatientViewBinding binding) {
        binding.constraintClose.setVisibility(View.GONE);
        binding.contraintOpen.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return apptList.size();
    }

    interface OnItemClickListener {
        void showDialog(int position);

        void viewDocument(Appt call);

        void onCallClick(int position);

        void onPatientProfile(Appt a);
    }

    interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private void timeFormat(String myDate, CustomPatientViewBinding binding) {

        String time = null;
        // The server's text is read in US English; the time is shown in the default locale. An
        // input ending in 02:05:00 PM shows as 02:05 PM.
        SimpleDateFormat spf = new SimpleDateFormat(AppConstant.TIME_FORMAT);
        SimpleDateFormat inputspf = new SimpleDateFormat(AppConstant.SERVER_APPT_DATE_FORMAT, Locale.US);
        Date newDate = null;
        try {
            newDate = inputspf.parse(myDate);
            time = spf.format(newDate);
            binding.tvTime.setText(time);
            binding.txtTime.setText(time);
        } catch (ParseException e) {
            // A parse failure only prints the stack trace, so both time views keep the text they
            // had.
            e.printStackTrace();
        }

    }

    /**
     * Reads the same server format as timeFormat but shows DATE_TIME_FORMAT in the default locale;
     * a parse failure leaves txtStartTime unchanged.
     */
    private void setStartTime(String startTime, CustomPatientViewBinding binding) {
        SimpleDateFormat spf = new SimpleDateFormat(AppConstant.DATE_TIME_FORMAT);
        SimpleDateFormat inputSpf = new SimpleDateFormat(AppConstant.SERVER_APPT_DATE_FORMAT, Locale.US);
        Date date = null;
        try {
            date = inputSpf.parse(startTime);
            binding.txtStartTime.setText(spf.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry counts as a header.
        if (apptList.get(position) != null && apptList.get(position).getViewType() == VIEW_ITEM) {
            return VIEW_ITEM;
        } else {
            return VIEW_HEADER;
        }
    }
}
