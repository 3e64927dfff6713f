/*
 * Shows one list of appointments in a RecyclerView through ApptAdapter and handles what its rows
 * ask for. With a list in its arguments it shows that list as is. Without one, loadList fetches
 * the waiting list or the appointment list for the current date, page and type, and puts a header
 * row before each new day. onMyResume and updateDate reload that list. Row actions first look up
 * the patient's user id or record where needed, then start a call, show the image dialog, open the
 * profile, details or history through IHomeListner, or send a video link. The host must set
 * IHomeListner before the profile or details actions are used.
 */
package com.alritix.cdocprovider.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.AppUtility;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.CommonAsyncTaskActivity;
import com.alritix.cdocprovider.common.LogInfo;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.cdocprovider.databinding.ApptListLayoutBinding;
import com.alritix.cdocprovider.databinding.DialogOptionsBinding;
import com.alritix.cdocprovider.databinding.DialogVideoApptBinding;
import com.alritix.cdocprovider.dialog.CustomDialog;
import com.alritix.cdocprovider.imageRetrieve.DisplayPhotoDialog;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.cdocprovider.ws.WS;
import com.alritix.providerdatainterface.moudle.Appt;
import com.alritix.providerdatainterface.moudle.PatientInfo;
import com.alritix.providerdatainterface.moudle.PatientUserIdInfo;
import com.alritix.providerdatainterface.moudle.SoapObjectVector;
import com.alritix.providerdatainterface.moudle.Vectorappt;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;

import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import kotlin.Unit;

/**
 * One list of appointments. The dashboard hands it today's list; the appointments tab hands it
 * none, and it then loads its own by date, waiting flag and type. Its rows open and close, call the
 * patient, open the profile, the documents and the row options (details, history, video link).
 */
public class ApptFragment extends BaseFragment implements HomeFragment.OnInnerFragmentStatusChange, ApptAdapter.OnItemClickListener {
    /**
     * Set in onCreateView; the load callback checks it for null before it shows a reply.
     */
    ApptListLayoutBinding binding;
    ApptAdapter adapter;
    /**
     * Set by the host through setHomeListner; the profile and details actions use it without a
     * null check.
     */
    IHomeListner mIhomeListner;
    /**
     * Optional; when set, it is told to stop its refresh indicator each time a load ends.
     */
    IApptListner iApptListner;
    /**
     * The dashboard's list, or null when this fragment loads its own.
     */
    Vectorappt givenList;
    /**
     * Read from the arguments and sent as the page parameter of every own load.
     */
    String pageNum;
    /**
     * What the own list is loaded with: "" for no date (the server lists every day), the waiting
     * list instead of the appointment list, and the type filter ("", "CLINIC" or "VIDEO").
     */
    String apptDate = "";
    boolean isWaiting;
    /**
     * The video filter applies until updateDate sets another one.
     */
    String typeOfFilter = AppConstant.FILTER_APPT_VIDEO;

    /**
     * A null list makes the fragment load its own; pageNum is passed with every one of those
     * loads.
     */
    public static ApptFragment getInstance(Vectorappt list, String pageNum) {
        ApptFragment fragment = new ApptFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.KEY_APPT_LIST, list);
        bundle.putString("page_num", pageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.appt_list_layout, container, false);
        // Read again on every view creation, so a recreated view shows the same given list.
        givenList = (Vectorappt) getArguments().getSerializable(AppConstant.KEY_APPT_LIST);
        pageNum = getArguments().getString("page_num");
        adapter = new ApptAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new MyItemDecoration(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        if (givenList != null) {
            showList(givenList);
        } else {
            loadList();
        }
        return binding.getRoot();
    }

    public void setHomeListner(IHomeListner iHomeListner) {
        mIhomeListner = iHomeListner;
    }

    public void setRefreshListner(IApptListner iApptListner) {
        this.iApptListner = iApptListner;
    }

    /**
     * Reloads the own list for a day (month from 0; all three 0 for no date), the waiting list or
     * the appointment list, and a type filter.
     */
    public void updateDate(int year, int month, int day, boolean isWaiting, String typeOfFilter) {
        // Year 0 stands for no date. Otherwise GregorianCalendar counts months from 0, so month 0
        // is January, and the day is formatted in the server's format with Locale.US so the digits
        // stay ASCII whatever the device locale.
        apptDate = year == 0 ? "" : new SimpleDateFormat(AppConstant.SERVER_APPT_DATE_FORMAT, Locale.US)
                .format(new GregorianCalendar(year, month, day).getTime());
        this.isWaiting = isWaiting;
        this.typeOfFilter = typeOfFilter;
        // The new date, list kind and filter are stored before loading, so later resumes reload
        // with them too.
        loadList();
    }

    /**
     * Reloads the list as it was last asked for.
     */
    @Override
    public void onMyResume() {
        // Runs whether or not a list was given; a successful reply replaces the rows shown.
        loadList();
    }

    @Override
    public void onMyStop() {
    }

    public void signalrStatus(String status, String patientCode, String account) {
        // Ignored until the view, and so the adapter, exists.
        if (adapter != null) {
            adapter.setOnlineStatus(status, patientCode, account);
        }
    }

    /**
     * getProviderWaitingList_v4 or getProviderApptList_V2; a failed call still stops the loaders.
     */
    private void loadList() {
        LogInfo logInfo = CDocProviderApplication.getLogInfo();
        WebServiceID id = isWaiting ? WebServiceID.getProviderWaitingList_v4 : WebServiceID.getProviderApptList_V2;
        // The service reads these arguments by position: org code, provider code, date, page and
        // the OneSignal id and type filter, with fixed values between and around them. The order
        // must not change.
        String[] parameters = {"1", logInfo.getOrgCode(), logInfo.getProviderCode(), apptDate, pageNum,
                "100", "", logInfo.getOneSignalId(), typeOfFilter, "false", ""};
        // Every load path below ends with hideProgress, so the loader never stays up after a
        // reply.
        showProgress();
        WebService.webServiceAsyncTask(id, () -> {
            Object reply = WebService.getInstance().callingWebservice(id, parameters);
            // Any reply that is not a SoapObject becomes FALSE. The callback below then only stops
            // the loaders and keeps the old rows.
            return reply instanceof SoapObject ? reply : Boolean.FALSE;
        }, reply -> {
            hideProgress();
            if (iApptListner != null) {
                iApptListner.setRefresh(false);
            }
            // Only a SoapObject reply with a view to show it in replaces the rows.
            if (reply instanceof SoapObject && binding != null) {
                showList(withHeaders(new Vectorappt((SoapObject) reply)));
            }
        });
    }

    /**
     * A header row with the day goes before the first appointment of each day.
     */
    private Vectorappt withHeaders(Vectorappt list) {
        Vectorappt rows = new Vectorappt();
        String lastDay = null;
        for (Appt appt : list) {
            String day = AppUtility.formatedDate(appt.appt_date, AppConstant.SERVER_APPT_DATE_FORMAT, AppConstant.DATE_FORMAT);
            // An appointment gets a header only when its formatted day differs from the last one.
            // So appointments on days D1, D1, D2 become header D1, appt, appt, header D2, appt.
            // When formatedDate gives null, the appointment gets no header and lastDay keeps its
            // value.
            if (day != null && !day.equals(lastDay)) {
                Appt header = new Appt();
                header.setViewType(1);
                header.setHeader(day);
                rows.add(header);
                lastDay = day;
            }
            rows.add(appt);
        }
        return rows;
    }

    private void showList(Vectorappt list) {
        // The second argument tells the adapter whether these rows are the dashboard's given list
        // or a loaded one.
        adapter.refreshDataList(list, givenList != null);
        // An empty list, whether given or loaded, shows the no-appointments text in place of rows.
        binding.txtNoAppt.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen that popBack shows again after the details or the profile.
     */
    private String pageType() {
        return givenList != null ? AppConstant.FRAG_MAINHOME : AppConstant.FRAG_APPOINTMENT;
    }

    private String orgCode() {
        return CDocProviderApplication.getLogInfo().getOrgCode();
    }

    private String providerCode() {
        return CDocProviderApplication.getLogInfo().getProviderCode();
    }

    /**
     * Looks up the user id of the appointment's patient (get_user_id_V2), then runs next with it.
     */
    private void withUserId(Appt appt, UserIdListner next) {
        WS.getUserIDFromApptID(appt.appt_id, reply -> {
            // The reply is cast straight to SoapObject and read for its user id; next is skipped
            // when the reply has none.
            PatientUserIdInfo info = new PatientUserIdInfo((SoapObject) reply);
            if (info.user_id != null) {
                next.onUserId(info.user_id);
            }
        });
    }

    interface UserIdListner {
        void onUserId(String userId);
    }

    @Override
    public void onCallClick(int position) {
        Appt appt = adapter.apptList.get(position);
        // The steps run in order: user id, then the patient's status, then the call dialog. Status
        // -1 shows a retry message, 1 offers the call, and any other value shows the patient
        // status dialog.
        withUserId(appt, userId -> getPatientOnlineStatus(userId, CommonAsyncTaskActivity.OUT_CALL_INITIAL, (status, type) -> {
            if (status == -1) {
                toastShortInfo("Get patient status failed, please try again later");
            } else if (status == 1) {
                toStartVideoActivity(appt, userId);
            } else {
                HomeFragment.showPatientStatusDialog(getActivity());
            }
        }));
    }

    private void toStartVideoActivity(Appt appt, String userId) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setHorBtnLLShow();
        dialog.setDialogTitle(getString(R.string.call_patient));
        dialog.setDialogContent(getString(R.string.you_want_to_call) + " " + appt.patient_name + "?");
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(v -> dialog.dismiss());
        // The call only starts from the confirm button; closing the dialog or touching outside it
        // starts nothing.
        dialog.setRightClickListener(getString(R.string.yes_call_patient), v -> {
            dialog.dismiss();
            Intent videoCallIntent = new Intent(getActivity(), VideoCallActivity.class);
            // The call screen gets type 0 along with the provider, org, appointment and patient
            // fields, and its result comes back under request code VIDEO_CALL_END.
            videoCallIntent.putExtra("type", 0);
            videoCallIntent.putExtra("providerCode", providerCode());
            videoCallIntent.putExtra("orgCode", orgCode());
            videoCallIntent.putExtra("appt_id", appt.appt_id);
            videoCallIntent.putExtra("patientName", appt.patient_name);
            videoCallIntent.putExtra("patientUserId", userId);
            videoCallIntent.putExtra("apptStatus", appt.appt_status);
            startActivityForResult(videoCallIntent, AppConstant.VIDEO_CALL_END);
        });
    }

    /**
     * The profile takes the patient's PatientInfo, which the patient search finds by the account.
     */
    @Override
    public void onPatientProfile(Appt appt) {
        WS.searchPatient(appt.account, reply -> {
            // The search can return several patients. The first whose account matches exactly
            // opens the profile, and if none matches a toast shows.
            for (PatientInfo patient : new SoapObjectVector<>(PatientInfo.class, (SoapObject) reply)) {
                if (appt.account.equals(patient.account)) {
                    mIhomeListner.openPatientProfileFrag(patient, pageType());
                    return;
                }
            }
            toastShortInfo(getString(R.string.patient_not_found));
        });
    }

    @Override
    public void viewDocument(Appt appt) {
        // Empty start and end dates take every day's images for this appointment, shown
        // full-screen.
        withUserId(appt, userId -> DisplayPhotoDialog.newInstance(getActivity(), userId, appt.appt_id,
                "", "", true, appt.patient_name).show());
    }

    /**
     * The row options: a video appointment can also be sent its video link.
     */
    @Override
    public void showDialog(int position) {
        Appt appt = adapter.apptList.get(position);
        Dialog dialog = new Dialog(getActivity(), R.style.my_alert_dialog);
        // Only the exact type "video" gets the layout with the send-link option; every other type
        // gets the plain options.
        if ("video".equals(appt.appt_type)) {
            DialogVideoApptBinding options = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_video_appt, null, false);
            // Both layouts have these four views, so setOptions wires them the same way for either
            // type.
            setOptions(dialog, appt, options.imgClose, options.txtPatientName, options.txtApptDetails, options.txtApptHistory);
            options.txtSendLink.setOnClickListener(v -> {
                dialog.dismiss();
                sendVideoLink(appt);
            });
            dialog.setContentView(options.getRoot());
        } else {
            DialogOptionsBinding options = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_options, null, false);
            setOptions(dialog, appt, options.imgClose, options.txtPatientName, options.txtApptDetails, options.txtApptHistory);
            dialog.setContentView(options.getRoot());
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void setOptions(Dialog dialog, Appt appt, View imgClose, TextView txtPatientName, View txtApptDetails, View txtApptHistory) {
        txtPatientName.setText(appt.patient_name);
        imgClose.setOnClickListener(v -> dialog.dismiss());
        // Each option closes the dialog before it opens its own screen.
        txtApptDetails.setOnClickListener(v -> {
            dialog.dismiss();
            openApptDetails(appt);
        });
        txtApptHistory.setOnClickListener(v -> {
            dialog.dismiss();
            openApptHistory(appt);
        });
    }

    /**
     * ApptDetails shows patientUserId as the name until it has loaded the patient's user id.
     */
    private void openApptDetails(Appt appt) {
        Bundle bundle = new Bundle();
        bundle.putString("orgCode", orgCode());
        bundle.putString("providerCode", providerCode());
        bundle.putString("appt_id", appt.appt_id);
        bundle.putString("patientUserId", appt.patient_name);
        // The details offer a call only when the patient status is "1".
        bundle.putBoolean("callavaliable", "1".equals(appt.getPatient_status()));
        bundle.putInt("patientAge", AppUtility.getAgeFromDob(appt.patient_DOB));
        bundle.putString("patientStatus", appt.getPatient_status());
        ApptDetails apptDetails = new ApptDetails();
        apptDetails.setArguments(bundle);
        // Leaving the details pops back to the home or the appointments screen, as pageType
        // decides.
        apptDetails.setLisnter(() -> mIhomeListner.popBack(pageType()));
        mIhomeListner.openPatientDetails(apptDetails);
    }

    /**
     * ApptHistory names each of its rows after patientUserId.
     */
    private void openApptHistory(Appt appt) {
        Intent intent = new Intent(getActivity(), ApptHistory.class);
        intent.putExtra("orgCode", orgCode());
        intent.putExtra("providerCode", providerCode());
        intent.putExtra("appt_id", appt.appt_id);
        intent.putExtra("patientUserId", appt.patient_name);
        startActivity(intent);
    }

    private void sendVideoLink(Appt appt) {
        CustomDialog.EmailPhoneDialog(getActivity(), appt.patient_name, "", appt.getReachback_phone_number(), (email, phone, dialog) -> {
            WS.sendTelemedicineLink(new PatientInfo(appt.account, email, phone), appt.appt_id, reply -> {
                // The link counts as sent only when the reply's text is "1"; String.valueOf turns
                // a null reply into "null", which counts as failed.
                boolean sent = "1".equals(String.valueOf(reply));
                toastShortInfo(getString(sent ? R.string.video_link_sent : R.string.video_link_failed));
                // After a failure the email and phone dialog stays open, so the values can be
                // changed and sent again.
                if (sent) {
                    dialog.dismiss();
                }
            });
            // Both lambdas return Unit.INSTANCE because CustomDialog takes Kotlin function types,
            // which need a Unit result when called from Java.
            return Unit.INSTANCE;
        }, dialog -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });
    }

    /**
     * Lets the host stop its refresh indicator; loadList calls it with false each time a load
     * ends.
     */
    public interface IApptListner {
        void setRefresh(boolean refresh);
    }
}
