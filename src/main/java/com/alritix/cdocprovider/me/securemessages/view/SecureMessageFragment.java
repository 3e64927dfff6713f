/*
 * Loads the provider's received messages, groups them by sender, and shows one row per sender;
 * tapping a row opens that sender's message list. initView creates a SecureMessagesManager with
 * this fragment as its IResponseReceiver, then calls callApi, which requests messages for the
 * logged-in provider code. onSuccess or onFailure then clears the spinner and progress and either
 * builds the grouped list or shows the empty view. Pull-to-refresh and onMyResume repeat the
 * request. The parent fragment must be a SecureMessageParent, and setListner must be called before
 * any row is tapped.
 */
package com.alritix.cdocprovider.me.securemessages.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.videoui.Constant;
import com.alritix.cdocprovider.databinding.FragSecureMessageBinding;
import com.alritix.cdocprovider.me.MeFragment;
import com.alritix.cdocprovider.me.securemessages.ISecureCallback;
import com.alritix.cdocprovider.me.securemessages.SecureMessagesManager;
import com.alritix.cdocprovider.me.securemessages.adapter.MessageAdapter;
import com.alritix.cdocprovider.me.securemessages.model.ReceivedMessagesItem;
import com.alritix.cdocprovider.me.securemessages.model.ResponseReceivedMessage;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecureMessageFragment extends BaseFragment implements  IResponseReceiver<ResponseReceivedMessage>, MessageAdapter.ItemClickListner, MeFragment.OnInnerFragmentStatusChange {
    FragSecureMessageBinding binding;
    SecureMessagesManager messagesManager;
    /**
     * Assigned only through setListner; itemClick calls it without a null check.
     */
    ISecureCallback iSecureMessage;


    public SecureMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frag_secure_message, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {

        // The manager must exist before callApi, which uses it, and before the refresh listener
        // can fire.
        messagesManager = new SecureMessagesManager(this);
        callApi();
        binding.refreshLayout.setOnRefreshListener(() -> {
            callApi();
        });

    }

    public static SecureMessageFragment newInstance() {
        return new SecureMessageFragment();
    }

    public void callApi() {
        messagesManager.getMessageList(CDocProviderApplication.getLogInfo().getProviderCode());
        // Progress appears after the request is issued and is hidden again in both onSuccess and
        // onFailure.
        showProgress();
    }

    @Override
    public void onSuccess(ResponseReceivedMessage response) {
        // Dismiss the pull-to-refresh indicator
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }

        hideProgress();

        // Only a non-empty list fills the view; a null response, a null list or zero items all
        // show the empty view.
        if (response != null && response.getReceivedMessages() != null && response.getReceivedMessages().size() > 0) {
            showEmptyView(false);
            setRecyclerView(response.getReceivedMessages());
        } else {
            showEmptyView(true);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
        // A failed request is shown the same way as having no messages.
        showEmptyView(true);
        hideProgress();
    }

    /**
     * Besides swapping the empty view and the list, this shows or hides the parent's add button,
     * so the parent must be a SecureMessageParent. The click listener on newMsgBtn is attached
     * again on every call.
     */
    void showEmptyView(boolean isShow) {
        if (isShow) {
            binding.noMsgView.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
            ((SecureMessageParent) getParentFragment()).addButton.setVisibility(View.GONE);
        } else {
            binding.noMsgView.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            ((SecureMessageParent) getParentFragment()).addButton.setVisibility(View.VISIBLE);
        }
        binding.newMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SecureMessageParent) getParentFragment()).addSendMessage();
            }
        });
    }

    void setRecyclerView(List<ReceivedMessagesItem> messages) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // group messages by sender
        HashMap<String, List<ReceivedMessagesItem>> messageMap = new HashMap<>();
        // For messages from A, B and A, the map becomes A to [first, third] and B to [second];
        // each sender keeps response order, but the HashMap gives senders no fixed order.
        for (ReceivedMessagesItem messagesItem : messages
        ) {
            if (!messageMap.containsKey(messagesItem.getMsgFrom())) {
                List<ReceivedMessagesItem> messagesItems = new ArrayList<>();
                messagesItems.add(messagesItem);
                messageMap.put(messagesItem.getMsgFrom(), messagesItems);
            } else {
                List<ReceivedMessagesItem> messagesItems = messageMap.get(messagesItem.getMsgFrom());
                messagesItems.add(messagesItem);
                messageMap.put(messagesItem.getMsgFrom(), messagesItems);
            }
        }

        // Passing this as the listener routes row taps to itemClick.
        MessageAdapter adapter = new MessageAdapter(messageMap, this, getActivity());
        binding.recyclerView.setAdapter(adapter);
    }

    public void setListner(ISecureCallback message) {
        iSecureMessage = message;
    }

    @Override
    public void itemClick(List<ReceivedMessagesItem> messagesItems) {

        // set the title
        iSecureMessage.setUserTittle(messagesItems.get(0).getMsgFrom());


        //show messages as per user
        MessageListingFragment messageFragment = MessageListingFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Passing message list as per user
        Bundle bundle = new Bundle();
        // The cast holds because setRecyclerView builds every group as an ArrayList.
        bundle.putParcelableArrayList(Constant.SHOW_MESSAGE, (ArrayList<? extends Parcelable>) messagesItems);
        messageFragment.setArguments(bundle);
        // add puts the listing over this fragment in R.id.parent without removing it.
        transaction.add(R.id.parent, messageFragment).commit();

    }

    @Override
    public void onMyResume() {
        // Fetches again each time the parent reports that this inner page has resumed.
        callApi();
    }

    @Override
    public void onMyStop() {

    }
}
