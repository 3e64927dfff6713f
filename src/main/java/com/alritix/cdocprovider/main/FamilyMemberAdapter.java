/*
 * Binds a list of patient records to rows showing full name, relationship and an online-status
 * icon, and reports row taps to a listener set through setClickListener. The adapter owns its
 * list. appendList copies the given items in place of the current ones and clearList empties it,
 * and each then triggers a full refresh.
 */
package com.alritix.cdocprovider.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.providerdatainterface.moudle.PatientInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MyViewHolder>{
    private ArrayList<PatientInfo> list = new ArrayList<>();
    private FamilyMemberAdapter.ItemClickListener mClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView     nameText;
        TextView     relationshipTxt;
        ImageView    iconOnlineStatus;
        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTxt);
            relationshipTxt = itemView.findViewById(R.id.txt_relationship);
            iconOnlineStatus = itemView.findViewById(R.id.icon_online_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, so getItem with it returns the
            // tapped record. With no listener set, the tap is ignored.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
    public FamilyMemberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_patient_search_list, parent, false);

        return new FamilyMemberAdapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PatientInfo item = list.get(position);
        // A null first or last name shows as the text "null" through string concatenation.
        holder.nameText.setText(item.first_name + " " + item.last_name);
        holder.relationshipTxt.setText(item.relationshipToPatient);

        // "1" shows online and "2" shows busy. Any other value, or none, shows offline.
        if ("1".equals(item.onlineStatus)) {
            holder.iconOnlineStatus.setImageResource(R.drawable.icon_online);
        } else if ("2".equals(item.onlineStatus)) {
            holder.iconOnlineStatus.setImageResource(R.drawable.icon_busy);
        } else {
            holder.iconOnlineStatus.setImageResource(R.drawable.icon_offline);
        }
    }

    public PatientInfo getItem(int position) {
        return list.get(position);
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }
    /**
     * Clears the current items before copying the argument, so the adapter then holds only the new
     * items and does not keep the caller's list.
     */
    public void appendList(List<PatientInfo> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when rows move.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
