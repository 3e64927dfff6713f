/*
 * Lets a provider compose a secure message to a patient and sends it through a
 * SecureMessagesManager. onCreateView inflates the layout, creates the manager with this fragment
 * as its result callback, and wires up the editor, the recipient picker and the Send button. Send
 * stays disabled until there is body text and a recipient; pressing it builds a RequestSendMessage
 * and shows progress. Both result callbacks hide progress, show a toast and notify the
 * ISecureCallback given to setListner, so setListner must be called before a send can finish.
 */
package com.alritix.cdocprovider.me.securemessages.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.FragSendMessageBinding;
import com.alritix.cdocprovider.dialog.CustomDialog;
import com.alritix.cdocprovider.me.securemessages.IReponseMessageCall;
import com.alritix.cdocprovider.me.securemessages.ISecureCallback;
import com.alritix.cdocprovider.me.securemessages.SecureMessagesManager;
import com.alritix.cdocprovider.me.securemessages.model.RequestSendMessage;

import kotlin.Unit;

public class SendMessageFragment extends BaseFragment implements IReponseMessageCall {

    FragSendMessageBinding binding;
    ISecureCallback iSecureMessage;
    SecureMessagesManager manager;
    /**
     * Recipient id taken from the patient dialog; it is null until a patient is picked, which
     * keeps Send disabled.
     */
    String patientId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_send_message, container,false);
        // The manager reports back through onSendMessageSuccess or onFailure on this fragment, so
        // it is created before any click can start a send.
        manager = new SecureMessagesManager(this);
        clickListners();
        return binding.getRoot();
    }

    public static SendMessageFragment newInstance() {
        return new SendMessageFragment();
    }

    private void clickListners(){
        binding.edtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Send is enabled only when the watched text is non-empty and a recipient has been
            // picked. Picking a recipient sets Send by the same rule.
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(patientId))
                    binding.btnSend.setEnabled(true);
                else
                    binding.btnSend.setEnabled(false);
            }
        });

        binding.txvReceipnt.setOnClickListener(v -> showSearchPatient());

        // The subject isn't checked, so an empty subject goes out as an empty string; the provider
        // id comes from the app-wide login info.
        binding.btnSend.setOnClickListener(v -> {
            RequestSendMessage requestSendMessage = new RequestSendMessage();
            requestSendMessage.setMsgBody(binding.edtEdit.getText().toString());
            requestSendMessage.setMsgSubject(binding.edtSubject.getText().toString());
            requestSendMessage.setPatientId(patientId);
            requestSendMessage.setProviderId(CDocProviderApplication.getLogInfo().getProviderCode());
            manager.sendMessage(requestSendMessage);
            showProgress();
        });

    }


    @Override
    public void onSendMessageSuccess(Object message) {
        hideProgress();
        Toast.makeText(getActivity(), getString(R.string.send_message_result),Toast.LENGTH_SHORT).show();
        // Success and failure end with the same callback, so the listener can't learn the outcome
        // from this call alone.
        iSecureMessage.sendMessageCallBack();
    }


    @Override
    public void onFailure(String message) {
        hideProgress();
        Toast.makeText(getActivity(), getString(R.string.send_message_fail_result),Toast.LENGTH_SHORT).show();
        iSecureMessage.sendMessageCallBack();
    }


    public void setListner(ISecureCallback iSecureMessage) {
        this.iSecureMessage = iSecureMessage;
    }


    public void showSearchPatient() {
    CustomDialog.searchPatientListDialog(getActivity(),(selectedPatient, dialog) -> {
        // The selected patient's email is what gets sent as the patient id.
        patientId = selectedPatient.email;
        binding.txvReceipnt.setText(selectedPatient.first_name
                + " "
                + selectedPatient.last_name);
        // The text watcher runs only on edits, so without this check, typing first and picking a
        // recipient afterwards would leave Send disabled.
        binding.btnSend.setEnabled(!TextUtils.isEmpty(binding.edtEdit.getText()));
        dialog.dismiss();
        // Both lambdas return Unit.INSTANCE because the dialog takes Kotlin function types that
        // return Unit.
        return Unit.INSTANCE;
    }, (dialog -> {
        dialog.dismiss();
        return Unit.INSTANCE;
    }));

}
}
