package com.alritix.cdocprovider.common;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the host activity's loader and toasts, the patient status query,
 * and the refresh and online-status hooks that hosts call.
 */
public class BaseFragment extends Fragment {

    public interface PatientOnlineStatus extends CommonAsyncTaskActivity.PatientOnlineStatus {
    }

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void toastShortInfo(String info) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        }
    }

    public void getPatientOnlineStatus(String userName, String type, PatientOnlineStatus patientOnlineStatus) {
        ((CommonAsyncTaskActivity) requireActivity()).getPatientOnlineStatus(userName, type, patientOnlineStatus);
    }

    /**
     * Reloads the fragment's data; subclasses override it.
     */
    public void refreshFragment(boolean clear) {
    }

    /**
     * Shows the provider's current online status; subclasses override it.
     */
    public void updateOnlineStatus() {
    }
}
