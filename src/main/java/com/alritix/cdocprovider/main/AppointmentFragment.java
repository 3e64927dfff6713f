/*
 * Hosts the appointment list screen: it embeds one ApptFragment and drives it with a date, a type
 * filter and the selected tab. The date picker, the filter dialog, the clear-date button and
 * onMyResume each change the shared selectedDay/Month/Year and typeOfFilter fields, then call
 * callApi, which pushes them to the child. The toolbar switch shows the provider's online status
 * from the login info and asks FragmentMainActivity to change it only when the user's choice
 * differs. Swipe-to-refresh reloads the child, and the child shows or hides the spinner through
 * setRefresh.
 */
package com.alritix.cdocprovider.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.FragmentApptBinding;

import java.util.Calendar;

public class AppointmentFragment extends BaseFragment implements HomeFragment.OnInnerFragmentStatusChange, SwipeRefreshLayout.OnRefreshListener, ApptFragment.IApptListner {
    FragmentApptBinding binding;
    IHomeListner mIhomeListner;
    ViewGroup tabStrip;
    /**
     * Read from the arguments under AppConstant.KEY_APP_TAB and compared with
     * FragmentMainActivity.WAITINGTAB in callApi; it stays 0 when there are no arguments.
     */
    private int selectedTab;
    /**
     * The single child list, created in setContainer, so it is null before onCreateView;
     * signalrStatus and onRefresh check for that.
     */
    private ApptFragment apptUpcomingFrag;
    Context mContext;
    Calendar calendar;
    /**
     * updateAppointments and onMyResume reset all three to 0; the picker sets them, with the month
     * 0-based as DatePickerDialog gives it, so March is 2.
     */
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;
    /**
     * Starts as the VIDEO filter; an empty value shows the plain filter icon and any other value
     * shows the applied one.
     */
    private String typeOfFilter = AppConstant.FILTER_APPT_VIDEO;

    @Override
    public void refreshFragment(boolean wasLocked) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appt, container, false);
        // mContext must be set before setFilterUi, which loads its icons from it.
        mContext = getActivity();
        calendar = Calendar.getInstance();
        readSelectedTab();
        setContainer();
        initToolBarLisnters();
        setFilterUi();
        return binding.getRoot();
    }

    private void setContainer() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Created with no date and "0"; it gets whatever listener setHomeListner stored
        // beforehand, so that call has to come before the view is created.
        apptUpcomingFrag = ApptFragment.getInstance(null, "0");
        apptUpcomingFrag.setRefreshListner(this);
        apptUpcomingFrag.setHomeListner(mIhomeListner);
        // Placed into R.id.container through the parent fragment's child manager, so this fragment
        // must have a parent fragment.
        getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.container, apptUpcomingFrag).commit();
        setOnlineStatus();
    }

    private void initToolBarLisnters() {

        binding.onlineStatusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Compares the stored status (1 means online) with the switch; because setOnlineStatus
            // also flips the switch in code, this check keeps that from sending a change request
            // when the two already agree.
            if (CDocProviderApplication.getLogInfo().getOnlineStatus() == 1 != isChecked) {
                ((FragmentMainActivity) getActivity()).setOnlineStatus(isChecked);
            }

        });
        binding.calenderSearchBtn.setOnClickListener(v -> showCalenderDialog());

        // Clearing the date also resets the filter to VIDEO, then reloads.
        binding.removeCalenderSearch.setOnClickListener(v -> updateAppointments());

        binding.imgFilter.setOnClickListener(v -> showFilterDialog());
    }

    private void updateAppointments() {
        selectedDay = 0;
        selectedMonth = 0;
        selectedYear = 0;
        typeOfFilter = AppConstant.FILTER_APPT_VIDEO;
        setFilterUi();
        binding.calenderSearchBtn.setCardBackgroundColor(getResources().getColor(R.color.white_0_2));
        callApi();
        binding.removeCalenderSearch.setVisibility(View.GONE);
    }

    private void showFilterDialog() {
        FilterDialog filterDialog = new FilterDialog(mContext, R.style.my_alert_dialog);
        filterDialog.setCanceledOnTouchOutside(true);
        filterDialog.show();
        // Marks the current filter after show(); a chosen type replaces typeOfFilter, updates the
        // icon and reloads.
        filterDialog.setAppliedFilter(typeOfFilter);
        filterDialog.setLisnter(type -> {
            typeOfFilter = type;
            setFilterUi();
            callApi();
        });
    }

    private void callApi() {
        // Sends year, month, day, whether the waiting tab is selected, and the filter; for
        // example, the waiting tab with no date sends 0, 0, 0, true, VIDEO.
        apptUpcomingFrag.updateDate(selectedYear, selectedMonth, selectedDay, selectedTab == FragmentMainActivity.WAITINGTAB, typeOfFilter);
    }

    private void setFilterUi() {
        if (!TextUtils.isEmpty(typeOfFilter)) {
            binding.imgFilter.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.filter_applied));
        } else {
            binding.imgFilter.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_filter_green));

        }
    }

    private void showCalenderDialog() {
        // The picker opens on the date held in calendar, which was captured when the view was
        // created.
        new DatePickerDialog(getContext(), (datePicker, year, month, dayOfMonth) -> {
            selectedDay = dayOfMonth;
            selectedMonth = month;
            selectedYear = year;
            binding.calenderSearchBtn.setCardBackgroundColor(getResources().getColor(R.color.color_bfeeee));
            binding.removeCalenderSearch.setVisibility(View.VISIBLE);
            callApi();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setOnlineStatus() {
        // Public and called from outside, so it returns quietly before the view exists; the switch
        // changes below fire its listener, which sends nothing because status and switch then
        // agree.
        if (binding == null) {
            return;
        }
        // Status 1 shows the Online text in its green colour; any other value shows Offline in
        // grey.
        if (CDocProviderApplication.getLogInfo().getOnlineStatus() == 1) {
            binding.onlineStatusSwitch.setChecked(true);
            setOnlineText(getString(R.string.online),ContextCompat.getColor(mContext, R.color.color_41c990));
        } else {
            binding.onlineStatusSwitch.setChecked(false);
            setOnlineText(getString(R.string.offline), ContextCompat.getColor(mContext,R.color.color_8f8f8f));
        }
    }

    void setOnlineText(String text, int color){
        binding.onlineStatusSwitch.setText(text);
        binding.onlineStatusSwitch.setTextColor(color);
    }

    /**
     * The tab HomeFragment.openApptFragment asks for under "key_app_tab".
     */
    private void readSelectedTab() {
        if (getArguments() != null) {
            selectedTab = getArguments().getInt(AppConstant.KEY_APP_TAB);
        }
    }

    public void setHomeListner(IHomeListner iHomeListner) {
        mIhomeListner = iHomeListner;
    }

    /**
     * Reloads the asked tab with no date and the VIDEO filter, as the UI is reset to show.
     */
    @Override
    public void onMyResume() {
        readSelectedTab();
        selectedDay = 0;
        selectedMonth = 0;
        selectedYear = 0;
        typeOfFilter = AppConstant.FILTER_APPT_VIDEO;
        setFilterUi();
        binding.calenderSearchBtn.setCardBackgroundColor(getResources().getColor(R.color.white_0_2));
        binding.removeCalenderSearch.setVisibility(View.GONE);
        callApi();
    }

    @Override
    public void onMyStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result, whatever its codes, resets the date and filter and
        // reloads.
        onMyResume();
    }

    public void signalrStatus(String status, String patientCode, String account) {
        if (apptUpcomingFrag != null) {
            // Forwarded only once setContainer has made the child.
            apptUpcomingFrag.signalrStatus(status, patientCode, account);
        }
    }

    @Override
    public void onRefresh() {
        if (apptUpcomingFrag != null) {
            // A pull reloads the child as it stands, keeping the current date and filter, unlike
            // onMyResume, which resets them.
            apptUpcomingFrag.onMyResume();
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Called by the child through IApptListner to show or hide the pull-to-refresh spinner.
        binding.swipeRefreshLayout.setRefreshing(refresh);
    }
}
