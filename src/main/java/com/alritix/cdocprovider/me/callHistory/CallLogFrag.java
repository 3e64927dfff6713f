/*
 * Lists the provider's past calls page by page, grouped under one header row per day, with an
 * optional filter for a single date. Each request goes through WebService with the current
 * selectedDate and pageNum. Its result is turned into Appt rows, grouped by day in map, flattened
 * with headers and passed to the adapter. Scrolling to the end asks for the next page. The date
 * picker, swipe refresh and the filter label each reset the page, the map and the adapter through
 * updateData before loading again. An empty first page swaps the list for an empty note.
 */
package com.alritix.cdocprovider.me.callHistory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.Util.AppUtility;
import com.alritix.cdocprovider.Util.DateUtil;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.FragCallLogBinding;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.main.IHomeListner;
import com.alritix.cdocprovider.me.MeFragment;
import com.alritix.providerdatainterface.moudle.Appt;
import com.alritix.providerdatainterface.moudle.Vectorappt;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.ksoap2.serialization.SoapObject;

public class CallLogFrag extends BaseFragment implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, CallLogRecyclerViewAdapter.ItemClickListener {

    FragCallLogBinding binding;
    /**
     * Needed only when the parent is not a MeFragment; set it through setHomeListner.
     */
    IHomeListner mIhomeListner;
    Context mContext;
    private boolean hasOpened = false;
    private CallLogRecyclerViewAdapter adapter;
    Calendar calendar;
    /**
     * Zero-based page to ask for next; updateData resets it to 0.
     */
    int pageNum = 0;
    /**
     * Rows per request, and also the smallest item count at which scrolling may load more.
     */
    int PAGE_SIZE = 10;
    private FragmentMainActivity fragMain;
    private String selectedDate = "";
    /**
     * loading blocks overlapping page requests; isFilter is true while a picked date restricts the
     * list.
     */
    private boolean loading, isFilter;
    /**
     * Total call count the server reports in the first row of each page.
     */
    private int totalRecords;
    /**
     * Maps each day to its calls. It is kept across pages and cleared only by updateData, so each
     * page is grouped together with the pages before it.
     */
    private Map<Date, ArrayList<Appt>> map;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frag_call_log, container, false);
        fragMain = (FragmentMainActivity) getActivity();
        calendar = Calendar.getInstance();
        mContext = getContext();
        isFilter = false;
        loading = false;
        setupRecyclerView();
        pagination();
        getPastApptList();
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        setToolBar();
        binding.txtFilter.setOnClickListener(view -> filterReset());
        map = new TreeMap<>(new AppUtility.DateComparator());
        return binding.getRoot();
    }

    private void setToolBar() {
        binding.toolbar.icImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_calender));
        // calendar is set once in onCreateView and never moved, so the picker always opens on that
        // day.
        binding.toolbar.icImg.setOnClickListener(view -> new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        binding.toolbar.txtTittle.setText(getString(R.string.call_logs_heading));
        // HomeFragment hosts this page too: there back goes to its home screen.
        binding.toolbar.backBtn.setOnClickListener(view -> {
            if (getParentFragment() instanceof MeFragment) ((MeFragment) getParentFragment()).openUserFrag();
            else mIhomeListner.openHome();
        });
    }

    private void setupRecyclerView() {
        adapter = new CallLogRecyclerViewAdapter(getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }


    private void getPastApptList() {
        OnPostExecute onPostExecute = result -> {
            hideProgress();
            SoapObject resultsSoap = (SoapObject) result;
            Vectorappt results = new Vectorappt(resultsSoap);
            int len = results.size();
            // A non-empty page replaces the empty note, but only on page 0.
            if (len > 0) {
                if(pageNum ==0) showEmptyView(false);
                Appt res = results.get(0);
                // Rows are added only when the first row carries total_records; otherwise the page
                // is dropped.
                if (res.total_records != null) {
                    totalRecords = Integer.parseInt(results.get(0).total_records);
                    // makeList returns every day loaded so far, not only this page, because map
                    // keeps the earlier pages.
                    adapter.appendList(makeList(results), isFilter);
                    binding.swipeRefreshLayout.setRefreshing(false);
                    loading = false;
                }
            } else {
                // On a later page this only keeps the list visible, since showEmptyView acts only
                // when pageNum is 0.
                showEmptyView(true);
            }
        };
        // Later pages show the swipe spinner that the scroll listener turns on, instead of this
        // progress view.
        if (pageNum == 0) showProgress();
        // An empty selectedDate is what refresh and filterReset send to drop the date filter.
        WebService.webServiceAsyncTask(WebServiceID.getProviderCallLog_v5, onPostExecute, "1",
                CDocProviderApplication.getLogInfo().getOrgCode(),
                CDocProviderApplication.getLogInfo().getProviderCode(),
                selectedDate,
                String.valueOf(pageNum),
                String.valueOf(PAGE_SIZE), CDocProviderApplication.getLogInfo().getOneSignalId(), "", "false"
        );
    }

    private ArrayList<Appt> makeList(Vectorappt apptList) {
        ArrayList<Appt> finalList = new ArrayList<>();
        ArrayList<Appt> dayAppts;
        Date mapKey;
        // The same pattern is used for the rewritten appt_date and for parsing it back. Every call
        // on one day therefore gets the same midnight key, e.g. "Mar 05, 2024". DateUtil writes
        // the month name in English, so it is read back in English on any device.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH);
        mapKey = null;
        for (Appt appt : apptList) {
            // appt_date is rewritten in place, so the rows passed on carry the short day form
            // instead of the server's date and time.
            appt.appt_date = DateUtil.formatedDate(appt.appt_date, "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyy");
            try {
                mapKey = sdf.parse(appt.appt_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A call on a day already seen, on this page or an earlier one, joins that day's list.
            if (map.containsKey(mapKey)) {
                dayAppts = map.get(mapKey);
                dayAppts.add(appt);
                map.put(mapKey, dayAppts);
            } else {
                dayAppts = new ArrayList<>();
                dayAppts.add(appt);
                map.put(mapKey, dayAppts);
            }
        }
        // Days come out in the order set by AppUtility.DateComparator, each led by a header row
        // with view type 1 and the day's text.
        for (Map.Entry<Date, ArrayList<Appt>> entry : map.entrySet()) {
            Appt headerAppt = new Appt();
            headerAppt.setViewType(1);
            headerAppt.setAppt_date(sdf.format(entry.getKey()));
            finalList.add(headerAppt);
            finalList.addAll(entry.getValue());
        }
        return finalList;
    }

    private void showEmptyView(boolean flag) {
        // The note is used only for an empty first page. A filtered empty result also shows the
        // picked date and the filter label, so the user can clear the filter.
        if (flag && pageNum == 0) {
            binding.txtDate.setText(DateUtil.formatedDate(selectedDate, "MM/dd/yyyy", "MMM dd, yyyy"));
            binding.swipeRefreshLayout.setVisibility(View.GONE);
            binding.emptyNote.setVisibility(View.VISIBLE);
            if (isFilter) {
                binding.txtFilter.setVisibility(View.VISIBLE);
                binding.txtDate.setVisibility(View.VISIBLE);
            } else {
                binding.txtFilter.setVisibility(View.GONE);
                binding.txtDate.setVisibility(View.GONE);
            }
        } else {
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            binding.emptyNote.setVisibility(View.GONE);
        }
    }

    void pagination() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Fetches the next page when no load is running, the last item is visible, at
                // least PAGE_SIZE items are shown, and fewer than totalRecords calls are loaded
                // (the list also holds one header per day, one per map entry). For example, 10
                // calls against 25 records requests page 1.
                if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0
                        && totalItemCount >= PAGE_SIZE && totalItemCount - map.size() < totalRecords) {
                    // The spinner stays on until the response turns it off.
                    binding.swipeRefreshLayout.setRefreshing(true);
                    pageNum++;
                    getPastApptList();
                    // Set after getPastApptList is called; the next scroll event sees it and does
                    // not send a second request.
                    loading = true;
                }
            }
        });
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        binding.toolbar.icImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.call_filter));
        // The picker's month is zero-based, hence month + 1. Picking 5 March 2024 sends "3/5/2024",
        // with no zero padding.
        updateData(String.format("%d/%d/%d", month + 1, dayOfMonth, year), true);
    }

    @Override
    public void onItemClick(View view, Appt apptObj) {

    }

    @Override
    public void onRefresh() {
        // A refresh drops any date filter and reloads from page 0.
        updateData("", false);
        // The spinner is stopped at once; page 0 shows the progress view instead.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void updateData(String date, boolean filtered) {
        // All paging state is reset before the request, so the response is handled as page 0 with
        // an empty map.
        selectedDate = date;
        adapter.clearList();
        pageNum = 0;
        map.clear();
        isFilter = filtered;
        getPastApptList();
    }

    @Override
    public void filterReset() {
        // Restores the calendar icon that onDateSet swapped for the filter icon.
        binding.toolbar.icImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_calender));
        updateData("", false);
    }

    public void setHomeListner(IHomeListner mIhomeListner) {
        this.mIhomeListner = mIhomeListner;
    }

}
