/*
 * Shows the provider's appointments for today in three tabs (remaining, completed and total),
 * along with summary counts and an online/offline switch. Every tab tap, filter choice, refresh,
 * resume and activity result goes through rxGetProviderApptList. That method stores the tab and
 * filter, fetches the waiting list through WebService, splits the reply, updates the counts and
 * hands the lists to setList. setList highlights the tab and then either shows the empty-state
 * view or swaps in a new ApptFragment. The host activity must be a FragmentMainActivity, because
 * it supplies the login codes, online-status changes and patient search. setHomeListner must be
 * called before the profile or call-history views are tapped, because onClick uses mIhomeListner
 * without a null check.
 */
package com.alritix.cdocprovider.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.AppUtility;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.ActivityHomeBinding;
import com.alritix.providerdatainterface.moudle.Appt;
import com.alritix.providerdatainterface.moudle.Vectorappt;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;

import org.ksoap2.serialization.SoapObject;

public class MainHomeFragment extends BaseFragment implements View.OnClickListener, HomeFragment.OnInnerFragmentStatusChange {
    ActivityHomeBinding binding;
    IHomeListner mIhomeListner;
    Activity mContext;
    ApptFragment apptFragment;
    private String orgCode;
    private String providerCode;
    /**
     * These are the tab codes passed as orderBy. setList treats any value other than
     * REMAINING_APPT and COMPLETED_APPT as the total tab.
     */
    final int REMAINING_APPT = 0;
    final int COMPLETED_APPT = 1;
    final int TOTAL_APPT = 2;
    /**
     * Holds the tab last requested. showFilterDialog reloads this tab when a new filter is picked.
     */
    int typeOfAppt = REMAINING_APPT;
    /**
     * Holds the filter last requested. Tab taps reuse it, and img_refresh sets it to the empty
     * string.
     */
    String typeOfFilter = AppConstant.FILTER_APPT_VIDEO;
    private FragmentMainActivity fragMain;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_home, container, false);
        // The host is cast without a check, so any activity other than FragmentMainActivity throws
        // ClassCastException here.
        fragMain = (FragmentMainActivity) getActivity();
        orgCode = fragMain.getLogInfo().getOrgCode();
        providerCode = fragMain.getLogInfo().getProviderCode();
        mContext = getActivity();
        binding.title.setText("Hello, "+fragMain.getLogInfo().getFirstName());
        // When the login's isIs_support string equals "true" in any case, the patient summary
        // panel is hidden.
        if (CDocProviderApplication.getLogInfo().isIs_support().equalsIgnoreCase("true")){
            binding.patientsSummary.setVisibility(View.GONE);
        }else {
            binding.patientsSummary.setVisibility(View.VISIBLE);
        }
        // The first load starts before initializeView attaches the listeners, and it uses the
        // remaining tab with the video filter.
        rxGetProviderApptList(REMAINING_APPT, AppConstant.FILTER_APPT_VIDEO);
        initializeView();
        return binding.getRoot();
    }

    private void initializeView() {
        binding.homeSearchBtn.setOnClickListener(this::onClick);
        binding.imgUser.setOnClickListener(this::onClick);
        binding.imgRefresh.setOnClickListener(this::onClick);
        binding.imgFilter.setOnClickListener(this::onClick);
        binding.linearCompleted.setOnClickListener(this::onClick);
        binding.linearTotal.setOnClickListener(this::onClick);
        binding.linearRemaining.setOnClickListener(this::onClick);
        binding.cardCallHistory.setOnClickListener(this::onClick);

        // The switch's starting state is set before its listener is attached, so this setChecked
        // call cannot send a status change.
        setOnlineStatus();
        binding.onlineStatusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Java evaluates == before !=, so this reads (status == 1) != isChecked. The activity
            // is asked to change status only when the switch disagrees with the stored status. For
            // example, with a stored status of 1, setChecked(true) gives true != true, which is
            // false, so no request is sent.
            if (CDocProviderApplication.getLogInfo().getOnlineStatus() == 1 != isChecked) {
                fragMain.setOnlineStatus(isChecked);
            }
        });
        binding.pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always reloads the remaining tab with the VIDEO filter.
                rxGetProviderApptList(REMAINING_APPT, AppConstant.FILTER_APPT_VIDEO);
            }
        });
    }

    /**
     * Copies the stored online status onto the switch's checked state, text and colour. A value of
     * 1 counts as online; any other value counts as offline.
     */
    public void setOnlineStatus() {
        if(CDocProviderApplication.getLogInfo().getOnlineStatus() == 1) {
            binding.onlineStatusSwitch.setChecked(true);
            setOnlineText(getString(R.string.online), ContextCompat.getColor(mContext, R.color.color_41c990));
        }
        else {
            binding.onlineStatusSwitch.setChecked(false);
            setOnlineText(getString(R.string.offline), ContextCompat.getColor(mContext, R.color.color_8f8f8f));
        }
    }
    void setOnlineText(String status, int textColor) {
        binding.onlineStatusSwitch.setText(status);
        binding.onlineStatusSwitch.setTextColor(textColor);
    }

    public void rxGetProviderApptList(int orderBy, String filter) {
        // Later tab taps and filter choices go on from the tab and filter shown.
        typeOfAppt = orderBy;
        typeOfFilter = filter;
        // Completed and cancelled appointments go to the completed list, all others remain
        OnPostExecute onPostExecute = obj -> {
            // Progress and the pull-to-refresh spinner are cleared first, so they stop for empty
            // results too. A reply that comes after this screen has gone is dropped.
            hideProgress();
            binding.pullToRefresh.setRefreshing(false);
            if (!(obj instanceof SoapObject) || !isAdded()) {
                return;
            }
            Vectorappt apptList = new Vectorappt((SoapObject) obj);
            if (apptList.size() > 0) {
                Vectorappt remainingList = new Vectorappt();
                Vectorappt completedList = new Vectorappt();
                Vectorappt totalList = new Vectorappt();
                // totalList copies every appointment in the order the service returned them, for
                // use by the total tab.
                totalList.addAll(apptList);
                for (int index = 0; index < apptList.size(); index++) {
                    Appt appt = apptList.get(index);
                    if (appt.isCompleted(appt.getAppt_status()) || appt.isCancelled(appt.getAppt_status())) {
                        completedList.add(appt);
                    } else {
                        remainingList.add(appt);
                    }
                }
                // The total comes from the first appointment's total_records string, not from
                // apptList.size(). setTodaysAppt derives done as total minus remaining. For
                // example, total_records "8" with 5 remaining shows done as 3.
                setTodaysAppt(apptList.get(0).total_records, remainingList.size());
                setList(orderBy, totalList, remainingList, completedList);
            } else {
                // With an empty reply all three counts read 0, and setList receives null lists, so
                // the empty-state view is shown.
                setTodaysAppt("0", 0);
                setList(orderBy, null, null, null);
            }
            // Any non-empty filter shows the "applied" icon, including the default video filter
            // used on first load, resume and pull-to-refresh.
            if (!TextUtils.isEmpty(filter)) {
                binding.imgFilter.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.filter_applied));
            } else {
                binding.imgFilter.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_filter_green));
            }
        };
        // The progress indicator shown here is hidden at the start of onPostExecute, on every
        // path, including the early return.
        showProgress();
        // A failed call returns no SoapObject; onPostExecute then only stops the loaders.
        WebService.webServiceAsyncTask(WebServiceID.getProviderWaitingList_v4, () -> {
            Object reply = WebService.getInstance().callingWebservice(WebServiceID.getProviderWaitingList_v4, "1",
                    orgCode, providerCode, AppUtility.getTodayDate(), "",
                    "100", "", CDocProviderApplication.getLogInfo().getOneSignalId(), filter, "false");
            return reply instanceof SoapObject ? reply : Boolean.FALSE;
        }, onPostExecute);
    }

    /**
     * Highlights the tab for orderBy and sets both background colours. It then picks the list to
     * show: remainingList for the remaining tab, completedList for the completed tab, and the list
     * argument for any other tab. A null or empty choice goes to noApptView.
     */
    private void setList(int orderBy, Vectorappt list, Vectorappt remainingList, Vectorappt completedList) {
        if (orderBy == REMAINING_APPT) {
            setSelected(binding.linearRemaining, binding.linearCompleted, binding.linearTotal);
            binding.linearBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ecfafb));
            binding.apptContianer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ecfafb));
            list = remainingList;
        } else if (orderBy == COMPLETED_APPT) {
            setSelected(binding.linearCompleted, binding.linearRemaining, binding.linearTotal);
            binding.linearBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_e1fff0));
            binding.apptContianer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_e1fff0));
            list = completedList;
        } else {
            binding.linearBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f5f5f5));
            binding.apptContianer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f5f5f5));
            setSelected(binding.linearTotal, binding.linearCompleted, binding.linearRemaining);
        }
        if (list == null) {
            noApptView(orderBy);
        } else if (list.size() == 0) {
            noApptView(orderBy);
        } else {
            setApptContianer(list);
        }
    }

    /**
     * Chooses the empty-state text. The remaining-tab text appears only when isIs_support equals
     * "false" (ignoring case). Otherwise, the remaining tab falls through to the generic
     * no-appointments text, and so does the total tab.
     */
    private void noApptView(int orderBy) {
        binding.apptContianer.setVisibility(View.GONE);
        binding.linearNoApptView.setVisibility(View.VISIBLE);
        if (orderBy == REMAINING_APPT && CDocProviderApplication.getLogInfo().isIs_support().equalsIgnoreCase("false")) {
            binding.txtTitle.setText(getString(R.string.no_remaining_appt));
            binding.txtMessage.setText(getString(R.string.no_remainng_appt_today));
        } else if (orderBy == COMPLETED_APPT) {
            binding.txtTitle.setText(getString(R.string.no_appt_completed));
            binding.txtMessage.setText(getString(R.string.no_appt_completed_today));
        } else {
            binding.txtTitle.setText(getString(R.string.no_appointments_for_today));
            binding.txtMessage.setText(getString(R.string.you_do_not_have_any_upcoming_appointments_for_today));
        }
    }

    private void setTodaysAppt(String total,int remaining){
        binding.totalCount.setText(total);
        binding.remainingCount.setText(String.valueOf(remaining));
        // parseInt needs total to be an integer string; any other value throws
        // NumberFormatException.
        int done = Integer.parseInt(total) - remaining;
        binding.doneCount.setText(String.valueOf(done));
    }

    private void setApptContianer(Vectorappt list) {
        binding.apptContianer.setVisibility(View.VISIBLE);
        binding.linearNoApptView.setVisibility(View.GONE);
        // Each load creates a new ApptFragment and stores it in apptFragment, so signalrStatus
        // always reaches the latest one.
        apptFragment = ApptFragment.getInstance(list, "0");
        apptFragment.setHomeListner(mIhomeListner);
        // This fragment must sit inside a parent fragment, because the replace goes through the
        // parent's child manager. commitAllowingStateLoss lets the replace run even after state
        // has been saved, where commit would throw.
        getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.appt_contianer, apptFragment).commitAllowingStateLoss();
    }

    /**
     * Gives the chosen tab the filled drawable and the other two tabs the outline drawable.
     */
    private void setSelected(LinearLayout selected, LinearLayout unSelected1, LinearLayout unSelected2) {
        selected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_green_filled__with_outline));
        unSelected1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_green_outline));
        unSelected2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_green_outline));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeSearchBtn:
                fragMain.showSearchPatient();
                break;
            case R.id.imgUser:
                mIhomeListner.openMeFrag();
                break;
            // This button resets to the remaining tab with no filter, unlike pull-to-refresh and
            // resume, which use the video filter.
            case R.id.img_refresh:
                typeOfAppt = REMAINING_APPT;
                typeOfFilter = "";
                rxGetProviderApptList(REMAINING_APPT, "");
                break;
            case R.id.img_filter:
                showFilterDialog();
                break;
            // Each tab tap keeps the current filter and reloads from the service rather than
            // reusing the lists already fetched.
            case R.id.linear_completed:
                typeOfAppt = COMPLETED_APPT;
                rxGetProviderApptList(COMPLETED_APPT, typeOfFilter);
                break;
            case R.id.linear_remaining:
                typeOfAppt = REMAINING_APPT;
                rxGetProviderApptList(REMAINING_APPT, typeOfFilter);
                break;
            case R.id.linear_total:
                typeOfAppt = TOTAL_APPT;
                rxGetProviderApptList(TOTAL_APPT, typeOfFilter);
                break;
            case R.id.card_call_history:
                    mIhomeListner.openCallLogFragment();
                    break;
        }
    }

    private void showFilterDialog() {
        FilterDialog alert = new FilterDialog(mContext, R.style.my_alert_dialog);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
        // The dialog is shown first and then given the current filter, so it can mark the filter
        // that is already applied.
        alert.setAppliedFilter(typeOfFilter);
        alert.setLisnter(filter -> {
            // A chosen filter reloads whichever tab is currently selected.
            rxGetProviderApptList(typeOfAppt, filter);
            typeOfFilter = filter;
        });
    }

    public void setHomeListner(IHomeListner mIhomeListner) {
        this.mIhomeListner = mIhomeListner;
    }

    @Override
    public void onMyResume() {
        rxGetProviderApptList(REMAINING_APPT, AppConstant.FILTER_APPT_VIDEO);
    }

    @Override
    public void onMyStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its request or result code, causes the same reload as a
        // resume.
        onMyResume();
    }


    /**
     * Passes a status update for a patient and account to the latest ApptFragment. Updates are
     * ignored until a non-empty list has been shown once.
     */
    public void signalrStatus(String status, String patientCode, String account) {
        if (apptFragment != null) {
            apptFragment.signalrStatus(status, patientCode, account);
        }
    }
}
