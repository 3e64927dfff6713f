/*
 * Shows the signed-in provider's name, user id and online status, and opens the other account
 * pages inside the parent MeFragment. onCreateView fills these fields, asks the server whether the
 * log toggle may be offered, restores the toggle from default shared preferences and then attaches
 * the click handlers. Turning the toggle on asks for a password in a dialog and stores
 * enable_log_key as true only on a match. Turning it off clears the key at once. When MeFragment
 * shows this page again, onMyResume reloads the user info and repeats the server check.
 */
package com.alritix.cdocprovider.me;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.FragMyAccountBinding;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.me.callHistory.CallLogFrag;
import com.alritix.cdocprovider.me.myAccount.AccountFragment;
import com.alritix.cdocprovider.me.patientFeedback.PatientFeedbackFrag;
import com.alritix.cdocprovider.me.securemessages.view.SecureMessageParent;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.cdocprovider.webapi.APIs.IResponseReceiver;
import com.alritix.cdocprovider.webapi.manager.ApiManager;
import com.alritix.cdocprovider.webapi.manager.ResponseGetEnableLog;

public class UserFragment extends BaseFragment implements View.OnClickListener, MeFragment.OnInnerFragmentStatusChange {

    FragMyAccountBinding binding;
    Context mContext;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.frag_my_account,container,false);
        // The context is used by setOnlineStatus for colors, so setUserInfo must run after this
        // line.
        mContext = getActivity();
        setUserInfo();
        getEnableLog();
        enableLogUi();
        setClickListners();
        return binding.getRoot();
    }

    private void setClickListners() {
        binding.cardPatientFeedback.setOnClickListener(this::onClick);
        binding.cardMyProfile.setOnClickListener(this::onClick);
        binding.cardMessages.setOnClickListener(this::onClick);
        binding.cardCallHistory.setOnClickListener(this::onClick);
        binding.logoutBtn.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
    }

    private void setUserInfo() {
        binding.docName.setText(String.format("%s %s", CDocProviderApplication.getLogInfo().getFirstName(), CDocProviderApplication.getLogInfo().getLastName()));
        binding.email.setText(CDocProviderApplication.getLogInfo().getUserId());
        // The switch is set before its listener is attached, so the first fill sends nothing.
        setOnlineStatus();
        binding.onlineStatusSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            // Only a change that differs from the stored status goes to the activity.
            // setOnlineStatus always sets the switch to the stored value, so its calls from
            // onMyResume or updateOnlineStatus send no request back.
            if((CDocProviderApplication.getLogInfo().getOnlineStatus() == 1) != isChecked)
                ((FragmentMainActivity)getActivity()).setOnlineStatus(isChecked);
        });
    }

    public void setOnlineStatus() {
        // A status of 1 means online; any other value is shown as offline.
        if(CDocProviderApplication.getLogInfo().getOnlineStatus() == 1){
            binding.onlineStatusSwitch.setChecked(true);
            setOnlineText(getString(R.string.online), ContextCompat.getColor(mContext, R.color.color_b8ffb7));
        } else {
            binding.onlineStatusSwitch.setChecked(false);
            setOnlineText(getString(R.string.offline), ContextCompat.getColor(mContext, R.color.white));
        }
    }

    void setOnlineText(String onlineStatus, int textColor){
        binding.onlineStatusSwitch.setText(onlineStatus);
        binding.onlineStatusSwitch.setTextColor(textColor);
    }


    @Override
    public void onClick(View view) {
        // Each card opens a new page through the parent, so these casts need MeFragment as parent,
        // and the logout case needs FragmentMainActivity as host.
        switch (view.getId()) {
            case R.id.card_patient_feedback:
                ((MeFragment)getParentFragment()).replaceFragment(new PatientFeedbackFrag());
                break;

            case R.id.card_call_history:
                ((MeFragment)getParentFragment()).replaceFragment(new CallLogFrag());
                break;

            case R.id.card_messages:
                ((MeFragment)getParentFragment()).replaceFragment(new SecureMessageParent());
                break;

            case R.id.card_my_profile:
                ((MeFragment)getParentFragment()).replaceFragment(new AccountFragment());
                break;

            case R.id.imgBack:
                ((MeFragment)getParentFragment()).onBackPress();
                break;
            case R.id.logout_btn:
                ((FragmentMainActivity)getActivity()).showLogOutDialog();
                break;
        }
    }

    @Override
    public void onMyResume() {
        // Run again on show so that the name, the status and the server check reflect changes made
        // while hidden; the log toggle is not reread here.
        setUserInfo();
        getEnableLog();
    }

    @Override
    public void onMyStop() {}

    private void showEnableLogDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it closes only through OK or Cancel, and each of them
        // sets the toggle.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enable_log);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText password = dialog.findViewById(R.id.edt_password);
        TextView ok = dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only an exact match of the typed text turns logging on; the toggle is already
                // checked at this point.
                if(password.getText().toString().equals("<ENABLE_LOG_PASSWORD>")){
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("enable_log_key", true).commit();
                    Toast.makeText(getActivity(), "Logs enabled", Toast.LENGTH_SHORT).show();
                } else {
                    // Unchecking runs the toggle listener, which stores false and shows its Logs
                    // Disabled toast before the failure alert.
                    binding.toggleEnableLog.setChecked(false);
                    MyAlertDialog authFailDialog = new MyAlertDialog(getActivity());
                    authFailDialog.show();
                    authFailDialog.setHorBtnLLShow();
                    authFailDialog.setDialogContent(getString(R.string.auth_fail));
                    authFailDialog.setRightClickListener(getString(R.string.btn_ok), new MyAlertDialog.RightClickListener() {
                        @Override
                        public void onRightClick(View view) {
                            authFailDialog.dismiss();
                        }
                    });
                }
            }
        });

        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the toggle back to the stored value. When that value is false, unchecking
                // runs the toggle listener, which stores false again.
                if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("enable_log_key", false)){
                    binding.toggleEnableLog.setChecked(true);
                } else {
                    binding.toggleEnableLog.setChecked(false);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    void getEnableLog(){
        ApiManager apiManager = new ApiManager(new IResponseReceiver() {
            @Override
            public void onSuccess(Object data) {
                // The card stays hidden unless the server allows logs. Nothing here hides it again
                // once it is shown, and a failure changes nothing.
                ResponseGetEnableLog response = (ResponseGetEnableLog) data;
                if(response.isEnableLog()){
                    binding.cardToggleEnableLog.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String apiError) {

            }
        });
        apiManager.getEnableLog(CDocProviderApplication.getLogInfo().getOrgCode(),CDocProviderApplication.getLogInfo().getProviderCode());
    }

    void enableLogUi(){
        CompoundButton.OnCheckedChangeListener toggleListner = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Off clears the key with a synchronous commit. On leaves storing to the password
                // dialog.
                if(!binding.toggleEnableLog.isChecked()){
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("enable_log_key", false).commit();
                    Toast.makeText(getActivity(), "Logs Disabled", Toast.LENGTH_SHORT).show();
                } else {
                    showEnableLogDialog();
                }
            }
        };
        if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("enable_log_key", false)){
            // The listener is detached while the saved checked state is restored, so opening the
            // page does not ask for the password again.
            binding.toggleEnableLog.setOnCheckedChangeListener(null);
            binding.toggleEnableLog.setChecked(true);
            binding.toggleEnableLog.setOnCheckedChangeListener(toggleListner);
        } else {
            binding.toggleEnableLog.setOnCheckedChangeListener(toggleListner);
        }
    }

    @Override
    public void updateOnlineStatus() {
        super.updateOnlineStatus();
        // Reads the stored status into the switch; the switch listener sees no difference and
        // sends nothing.
        setOnlineStatus();
    }
}
