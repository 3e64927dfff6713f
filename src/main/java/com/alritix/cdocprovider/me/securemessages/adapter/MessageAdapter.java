/*
 * Shows the inbox grouped by sender. The constructor turns the map's keys into a list, and each
 * row's position picks a sender from that list. A row shows the sender with the subject and date
 * of the first message in that sender's list. Tapping a row hands the whole list to the
 * ItemClickListner. Row order follows HashMap key iteration, which has no defined order.
 */
package com.alritix.cdocprovider.me.securemessages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.databinding.MessageCustomUiBinding;
import com.alritix.cdocprovider.me.securemessages.model.ReceivedMessagesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The inbox: one row per sender, showing the sender's latest message (the server sends the newest
 * first). Tapping a row hands that sender's messages to the listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final HashMap<String, List<ReceivedMessagesItem>> map;
    private final List<String> senders;
    private final ItemClickListner listener;
    private final Context context;

    public MessageAdapter(HashMap<String, List<ReceivedMessagesItem>> map, ItemClickListner listener, Context context) {
        this.map = map;
        // Positions index this key snapshot, which keeps getItemCount and binding in step even
        // though a HashMap has no index of its own.
        this.senders = new ArrayList<>(map.keySet());
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Data binding gives the holder direct fields for txtSender, txtSubject and txtDate, with
        // no findViewById calls.
        MessageCustomUiBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.message_custom_ui, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<ReceivedMessagesItem> items = map.get(senders.get(position));
        // Element 0 counts as the latest only while each list keeps the server's newest-first
        // order; an empty list would throw here, so every sender in the map needs at least one
        // message.
        ReceivedMessagesItem latest = items.get(0);
        holder.binding.txtSender.setText(senders.get(position));
        holder.binding.txtSubject.setText(latest.getMsgSubject());
        holder.binding.txtDate.setText(latest.getMsgDate());
        // The listener is set again on every bind, so a recycled row reports its current sender's
        // list and not the one it showed before.
        holder.itemView.setOnClickListener(v -> listener.itemClick(items));
    }

    @Override
    public int getItemCount() {
        return senders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MessageCustomUiBinding binding;

        ViewHolder(MessageCustomUiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives one sender's full message list when that sender's row is tapped.
     */
    public interface ItemClickListner {
        void itemClick(List<ReceivedMessagesItem> messagesItems);
    }
}
