/*
 * Shows the provider's account details fetched from the server. On view creation it builds an
 * AccountManager with itself as the callback, shows progress and requests the info; success binds
 * the returned Data into the layout and hides progress, while failure only hides progress. The
 * toolbar's navigation button returns to the parent MeFragment's user screen, and onMyResume
 * repeats the request once the manager exists.
 */
package com.alritix.cdocprovider.me.myAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.databinding.FragmentAccountBinding;
import com.alritix.cdocprovider.me.MeFragment;

public class AccountFragment extends BaseFragment implements IResponseProviderInfoCallback<ProviderInfoResponse>, MeFragment.OnInnerFragmentStatusChange {

    FragmentAccountBinding binding;
    AccountManager manager;

    public AccountFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false);
        manager = new AccountManager(this);
        showProgress();
        manager.getInfo();
        // Requires the parent fragment to be a MeFragment; the cast runs on each tap.
        binding.toolbar.setNavigationOnClickListener(v -> ((MeFragment) getParentFragment()).openUserFrag());
        return binding.getRoot();
    }

    @Override
    public void onSuccess(ProviderInfoResponse response) {
        binding.setData(response.getData());
        hideProgress();
    }


    @Override
    public void onFailure(String message) {
        hideProgress();
    }

    @Override
    public void onMyResume() {

        // The manager is null until onCreateView has run, so a resume before then requests
        // nothing.
        if (manager != null)
            manager.getInfo();
    }

    @Override
    public void onMyStop() {

    }
}
