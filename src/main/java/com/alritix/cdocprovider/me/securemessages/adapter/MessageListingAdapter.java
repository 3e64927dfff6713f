/*
 * Lists one sender's messages in the given order, inflating adapter_message_listing for each row
 * and filling its subject, date and body text views from the item at that position.
 */
package com.alritix.cdocprovider.me.securemessages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.me.securemessages.model.ReceivedMessagesItem;

import java.util.ArrayList;

/**
 * One sender's messages, one row each: subject, date and body. A null list shows nothing.
 */
public class MessageListingAdapter extends RecyclerView.Adapter<MessageListingAdapter.ViewHolder> {

    private final ArrayList<ReceivedMessagesItem> list;

    public MessageListingAdapter(ArrayList<ReceivedMessagesItem> list) {
        // With an empty list in place of null, getItemCount returns 0 and onBindViewHolder is
        // never called.
        this.list = list != null ? list : new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReceivedMessagesItem item = list.get(position);
        holder.subject.setText(item.getMsgSubject());
        holder.date.setText(item.getMsgDate());
        holder.body.setText(item.getMsgBody());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView subject, date, body;

        /**
         * The three text views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.txt_subject);
            date = view.findViewById(R.id.txt_date);
            body = view.findViewById(R.id.txt_body);
        }
    }
}
