/*
 * Shows a patient search screen. Typing three or more characters, or pressing Enter, sends the
 * query through WS.searchPatient, and the reply fills a SearchPatientAdapter list; shorter text
 * clears the list and shows the no-results view. Tapping a row hides the keyboard and passes the
 * patient to the IHomeListner, which also handles going back. Status pushes from outside reach the
 * adapter through signalrStatus.
 */
package com.alritix.cdocprovider.patientSearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.databinding.PatientSearchCustomUiBinding;
import com.alritix.cdocprovider.main.IHomeListner;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.moudle.PatientInfo;
import com.alritix.providerdatainterface.moudle.SoapObjectVector;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PatientSearchFragment extends BaseFragment {

    /**
     * Set in onCreateView; the search, keyboard and back methods read it, so they may only run
     * after the view exists.
     */
    PatientSearchCustomUiBinding binding;
    /**
     * Set through setHomeListner and used without a null check on row clicks and back presses, so
     * it must be set before either can happen.
     */
    IHomeListner mIhomeListner;
    SearchPatientAdapter searchPatientAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.patient_search_custom_ui, container, false);
        binding.toolbar.backBtn.setOnClickListener(v -> onBackPress());
        binding.toolbar.txtTittle.setText(getString(R.string.search_patients));
        binding.toolbar.relativeParent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        binding.toolbar.txtTittle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_01545a));
        binding.toolbar.backBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_back_green));
        searchPatientAdapter = new SearchPatientAdapter(getActivity());
        searchPatientAdapter.setOnItemClickListener(new SearchPatientAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PatientInfo patientInfo, String origin) {
                // The keyboard is closed first so it does not stay open while the listener opens
                // the profile screen.
                hideKeyboard();
                mIhomeListner.openPatientProfileFrag(patientInfo, origin);
            }
        });
        binding.patientList.setAdapter(searchPatientAdapter);
        binding.patientList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any press on the background closes the keyboard; returning false leaves the touch
        // unconsumed, so normal handling still runs.
        binding.getRoot().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });
        // Focus goes to the search field first, so the keyboard forced open below types into it.
        binding.searchText.requestFocus();
        binding.searchText.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  //force open the soft keyboard
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        setOnSearchTextListener();
        return binding.getRoot();
    }

    /**
     * Uses the root view's window token, so it works whichever child currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    private void setOnSearchTextListener() {
        // On key down, Enter or D-pad centre starts a search at once, whatever the text length,
        // and returning true consumes the key.
        binding.searchText.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                            || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                // The reply of this call is not read; when it arrives, hitApi issues a new search
                // for whatever the field holds then and shows that result.
                WS.searchPatient(binding.searchText.getText().toString(), result -> hitApi());
                return true;
            }
            return false;
        });
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Three characters is the minimum: "abc" searches, while "ab", one letter or an
                // emptied field hides the list, shows the no-results view and clears the rows.
                if (s.length() > 2) {
                    hitApi();
                } else {
                    binding.noResultsView.setVisibility(View.VISIBLE);
                    binding.patientList.setVisibility(View.GONE);
                    searchPatientAdapter.clearList();

                }
            }
        });
    }

    /**
     * Runs a search for the current text; the result is read as a SoapObject and mapped to
     * PatientInfo rows. A reply for text the field no longer holds is dropped.
     */
    private void hitApi() {
        // The spinner is hidden when a reply arrives, even when that reply is then dropped.
        binding.progressBar.setVisibility(View.VISIBLE);
        // Captured for the check in the callback; a reply for "smi" that arrives after the user
        // typed "smit" is ignored, and the "smit" search fills the list.
        String text = binding.searchText.getText().toString();
        WS.searchPatient(text, result -> {
            binding.progressBar.setVisibility(View.GONE);
            if (!text.equals(binding.searchText.getText().toString())) return;
            List<PatientInfo> patList = new SoapObjectVector<>(PatientInfo.class, (SoapObject) result);
            // An empty result hides the list but leaves the old rows in the adapter until a later
            // setList or clearList.
            if (patList.isEmpty()) {
                binding.noResultsView.setVisibility(View.VISIBLE);
                binding.patientList.setVisibility(View.GONE);
            } else {
                binding.noResultsView.setVisibility(View.GONE);
                binding.patientList.setVisibility(View.VISIBLE);
                searchPatientAdapter.setList(patList);
            }
        });
    }

    public void setHomeListner(IHomeListner homeListner) {
        this.mIhomeListner = homeListner;
    }

    public void onBackPress() {
        // Clearing the text runs afterTextChanged with an empty string, which empties the adapter
        // before the screen is popped back to the main home fragment.
        binding.searchText.setText("");
        hideKeyboard();
        mIhomeListner.popBack(AppConstant.FRAG_MAINHOME);
    }

    public void signalrStatus(String status, String patientCode, String account) {
        // The adapter exists only after onCreateView, so a status pushed before that is ignored,
        // not stored.
        if (searchPatientAdapter != null) {
            searchPatientAdapter.setOnlineStatus(status, patientCode, account);
        }
    }
}
