/*
 * Shows one sender's messages in a vertical list, using only the list passed in the fragment
 * arguments. onCreateView inflates the layout, tints the list background, then calls getBundle.
 * getBundle reads the parcelable list stored under Constant.SHOW_MESSAGE and passes it to
 * setRecyclerView, which attaches an adapter. Pull-to-refresh loads nothing new and only clears
 * its spinner.
 */
package com.alritix.cdocprovider.me.securemessages.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.videoui.Constant;
import com.alritix.cdocprovider.databinding.FragSecureMessageBinding;
import com.alritix.cdocprovider.me.securemessages.adapter.MessageListingAdapter;
import com.alritix.cdocprovider.me.securemessages.model.ReceivedMessagesItem;

import java.util.ArrayList;
import java.util.List;

public class MessageListingFragment extends BaseFragment {

    FragSecureMessageBinding binding;
    public static String USERINFOKEY = "userInfoKey";

    public static MessageListingFragment newInstance() {
        return new MessageListingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frag_secure_message, container, false);
        binding.recyclerView.setBackgroundColor(getResources().getColor(R.color.color_ecfafb));
        // getBundle must run after binding is assigned, because it uses binding for both the list
        // and the refresh layout.
        getBundle();

        return binding.getRoot();

    }

    protected void getBundle() {
        Bundle args = getArguments();
        // With no arguments, no adapter is set and the list stays blank, but the refresh listener
        // is still attached.
        if (args != null) {
            List<ReceivedMessagesItem> messagesItems = args.getParcelableArrayList(Constant.SHOW_MESSAGE);
            setRecyclerView((ArrayList<ReceivedMessagesItem>) messagesItems);
        }
        // A pull only stops the indicator, so the list keeps showing the messages it was opened
        // with.
        binding.refreshLayout.setOnRefreshListener(() -> {
            binding.refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Each call installs a new layout manager and adapter, replacing any earlier ones.
     */
    void setRecyclerView(ArrayList<ReceivedMessagesItem> messages) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MessageListingAdapter adapter = new MessageListingAdapter(messages);
        binding.recyclerView.setAdapter(adapter);
    }

}
