package com.alritix.cdocprovider.me.securemessages.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.databinding.FragSecureBinding;
import com.alritix.cdocprovider.main.HomeFragment;
import com.alritix.cdocprovider.main.IHomeListner;
import com.alritix.cdocprovider.me.MeFragment;
import com.alritix.cdocprovider.me.securemessages.ISecureCallback;

import java.util.List;

/**
 * The secure messages page: a toolbar over the container R.id.parent, which holds the inbox and,
 * above it, a sender's messages or the compose screen. Back closes the screen on top, else leaves
 * the page for the host (MeFragment or HomeFragment).
 */
public class SecureMessageParent extends BaseFragment implements ISecureCallback,
        MeFragment.OnInnerFragmentStatusChange, HomeFragment.OnInnerFragmentStatusChange {

    FragSecureBinding binding;
    IHomeListner mIhomeListner;
    SecureMessageFragment inbox;
    /**
     * The new-message button in the toolbar; the inbox shows it only when it has messages.
     */
    public View addButton;
    private String senderTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_secure, container, false);
        addButton = binding.toolbar.icImg;
        binding.toolbar.icImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_new_message));
        binding.toolbar.icImg.setOnClickListener(v -> addSendMessage());
        binding.toolbar.backBtn.setOnClickListener(v -> onBackPress());
        binding.toolbar.txtTittle.setText(R.string.secure_messages);
        inbox = SecureMessageFragment.newInstance();
        inbox.setListner(this);
        getChildFragmentManager().beginTransaction().add(R.id.parent, inbox).commit();
        return binding.getRoot();
    }

    public void setHomeListner(IHomeListner mIhomeListner) {
        this.mIhomeListner = mIhomeListner;
    }

    public void addSendMessage() {
        SendMessageFragment sendMessage = SendMessageFragment.newInstance();
        sendMessage.setListner(this);
        getChildFragmentManager().beginTransaction().add(R.id.parent, sendMessage).commit();
        binding.toolbar.txtTittle.setText(R.string.new_message);
        addButton.setVisibility(View.GONE);
    }

    private void onBackPress() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> children = fm.getFragments();
        Fragment top = children.isEmpty() ? null : children.get(children.size() - 1);
        if (top != null && top != inbox) {
            closeScreen(top);
        } else if (getParentFragment() instanceof MeFragment) {
            ((MeFragment) getParentFragment()).openUserFrag();
        } else if (mIhomeListner != null) {
            mIhomeListner.openHome();
        }
    }

    /**
     * Removes a sender's messages or the compose screen, and puts back the title of what is left.
     */
    private void closeScreen(Fragment screen) {
        getChildFragmentManager().beginTransaction().remove(screen).commitNow();
        boolean threadLeft = false;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            threadLeft |= f instanceof MessageListingFragment;
        }
        if (threadLeft) {
            binding.toolbar.txtTittle.setText(senderTitle);
        } else {
            binding.toolbar.txtTittle.setText(R.string.secure_messages);
        }
        // The inbox shows the button exactly when its list is shown.
        addButton.setVisibility(inbox.binding.refreshLayout.getVisibility());
    }

    @Override
    public void secureMessageCallBack() {
        inbox.callApi();
    }

    /**
     * The compose screen is done, sent or not: close it and reload the inbox.
     */
    @Override
    public void sendMessageCallBack() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SendMessageFragment) {
                closeScreen(f);
            }
        }
        inbox.callApi();
    }

    @Override
    public void setUserTittle(String tittle) {
        senderTitle = tittle;
        binding.toolbar.txtTittle.setText(tittle);
    }

    @Override
    public void onMyResume() {
        inbox.onMyResume();
    }

    @Override
    public void onMyStop() {
    }
}
