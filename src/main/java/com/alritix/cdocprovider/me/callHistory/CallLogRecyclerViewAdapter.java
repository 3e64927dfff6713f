/*
 * Shows a list of Appt records as a call history, where each record is either a header row
 * carrying a date or a call row with time, charge, name, direction and talk time. The caller hands
 * a whole list to appendList, which replaces the held list and redraws. getItemViewType then picks
 * each row's kind from the record's own view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Taps on call rows and on the header's filter text go to
 * an optional ItemClickListener.
 */
package com.alritix.cdocprovider.me.callHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.DateUtil;
import com.alritix.cdocprovider.databinding.AdapterCallLogBinding;
import com.alritix.cdocprovider.databinding.CallLogHeaderBinding;
import com.alritix.providerdatainterface.moudle.Appt;

import java.util.ArrayList;

public class CallLogRecyclerViewAdapter extends RecyclerView.Adapter<CallLogRecyclerViewAdapter.ViewHolder> {

    /**
     * Compared against Appt.getViewType(): only records whose value equals 2 become call rows, and
     * every other value, like a null record, falls through to the header kind.
     */
    private static final int VIEW_ITEM = 2;
    private static final int VIEW_HEADER = 1;
    private ArrayList<Appt> list;

    private ItemClickListener mClickListener;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Set on each appendList call and read when binding headers, to decide whether the filter text
     * is shown.
     */
    private boolean isFilter;

    public CallLogRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: the held list is emptied first, so afterwards it holds exactly
     * the passed records, and notifyDataSetChanged redraws every row.
     */
    public void appendList(ArrayList<Appt> list, boolean isFilter) {
        clearList();

        this.isFilter = isFilter;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    void clearList() {
        this.list.clear();
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when no inflater is held.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == VIEW_ITEM) {

            AdapterCallLogBinding itemBinding = DataBindingUtil.inflate(mInflater,
                    R.layout.adapter_call_log, parent,
                    false);
            return new ViewHolder(itemBinding);
        } else {

            CallLogHeaderBinding headerBinding = DataBindingUtil.inflate(mInflater,
                    R.layout.call_log_header,
                    parent,
                    false);

            return new ViewHolder(headerBinding);
        }

    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Header rows are also Appt records, so one lookup serves both kinds, and only the fields
        // matching the holder's kind are read.
        Appt item = list.get(position);
        if (holder.getItemViewType() == VIEW_ITEM) {

            holder.binding.timeTxt.setText(DateUtil.formatedDate(item.getStart_time(), "d/M/yyy h:m:s a", "h:mm a"));
            // An amount of exactly "0" shows the no-charges text; otherwise the string is cut two
            // characters after its first dot, e.g. "12.5000" becomes "12.50".
            holder.binding.chargeAmount.setText(item.amount_paid.equals("0") ? context.getString(R.string.no_charges) :
                    context.getString(R.string.call_logs_charge_amount) + " " + item.amount_paid.substring(0, item.amount_paid.indexOf(".") + 3));

            holder.binding.providerName.setText(item.getPatient_name());
            // Direction is matched ignoring case, and any value other than Outgoing or Incoming is
            // shown as a missed call.
            if (item.getCallType().equalsIgnoreCase("Outgoing")) {
                holder.binding.callType.setText(R.string.outgoing);
                holder.binding.callImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_outgoing));
            } else if (item.getCallType().equalsIgnoreCase("Incoming")) {
                holder.binding.callType.setText(R.string.incoming);
                holder.binding.callImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_incoming));
            } else {
                holder.binding.callType.setText(R.string.missed_call);
                holder.binding.callImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_missed));
            }

            try {
                // Talk time above 60 is split into the quotient and remainder of 60, e.g. 135
                // gives 2 and 15; 60 or less is passed whole to the shorter string.
                int value = Integer.parseInt(item.getTalk_time());
                if (value > 60) {
                    String timeTxt = context.getString(R.string.call_logs_duration_time_hrs, value / 60, value % 60);
                    holder.binding.talkMin.setText(timeTxt);
                } else {

                    String timeTxt = context.getString(R.string.call_logs_duration_time, value);
                    holder.binding.talkMin.setText(timeTxt);
                }
            } catch (NumberFormatException e) {
                // Any talk time that is not a plain integer, including null or empty, shows the
                // less-than-one text.
                holder.binding.talkMin.setText(context.getString(R.string.call_logs_duration_less_than_1));
            }

        } else if (holder.getItemViewType() == VIEW_HEADER) {
            // Only the header at the very top hides viewDescriptor; every later header shows it.
            if (position == 0) {
                holder.headerBinding.viewDescriptor.setVisibility(View.GONE);
            } else {
                holder.headerBinding.viewDescriptor.setVisibility(View.VISIBLE);
            }
            holder.headerBinding.txtHeader.setText(item.getAppt_date());

            if (isFilter) {

                holder.headerBinding.txtFilter.setVisibility(View.VISIBLE);
            } else {
                holder.headerBinding.txtFilter.setVisibility(View.GONE);
            }
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Exactly one of binding and headerBinding is set, depending on which constructor ran, and
         * onBindViewHolder reads the one matching the row kind.
         */
        AdapterCallLogBinding binding;
        CallLogHeaderBinding headerBinding;

        ViewHolder(CallLogHeaderBinding headerBinding) {
            super(headerBinding.getRoot());
            this.headerBinding = headerBinding;
            // The header's filter text asks the listener to reset the filter; with no listener
            // set, the tap does nothing.
            this.headerBinding.txtFilter.setOnClickListener(v -> {
                if (mClickListener != null) mClickListener.filterReset();
            });
        }

        ViewHolder(AdapterCallLogBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Looks up the tapped record by its current adapter position in the shared list and
            // passes it along with the tapped view.
            if (mClickListener != null)
                mClickListener.onItemClick(view, list.get(getAdapterPosition()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position) != null) {
            if (list.get(position).getViewType() == VIEW_ITEM) {
                return VIEW_ITEM;
            }
        }
        return VIEW_HEADER;
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, Appt response);

        void filterReset();
    }
}
