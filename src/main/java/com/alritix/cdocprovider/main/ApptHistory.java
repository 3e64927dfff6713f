/*
 * Shows a patient's past appointments as a list and plots one chosen vital over time in a line
 * graph, both filled from a single web service call. onCreate reads the appointment and patient
 * identifiers from the launching intent, sets up the graph and two spinners, and starts the first
 * load. Each spinner change reruns the load with the current vital id and time-span mode.
 * getPatientApptHistory lets only one load run at a time, using getPatientApptHistoryTask. A
 * finished load refills apptList, which both the graph and the adapter read.
 */
package com.alritix.cdocprovider.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseActivity;
import com.alritix.providerdatainterface.moudle.Appt;
import com.alritix.providerdatainterface.moudle.Vectorappt;
import com.alritix.providerdatainterface.soap.WebService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApptHistory extends BaseActivity implements ApptAdapter.OnItemClickListener,ApptAdapter.OnItemLongClickListener {

    /**
     * Holds the rows kept from the last successful load. onPostExecute clears and refills it, and
     * updateVitalsGraph reads it.
     */
    private List<Appt> apptList = new ArrayList<Appt>();
    private RecyclerView apptHistory;
    private ApptAdapter adapter;
    private String orgCode;
    private String providerCode;
    private String apptId;
    private String patientUserId;
    /**
     * Non-null while a load is running and set back to null in onPostExecute, both on the main
     * thread. getPatientApptHistory starts a new load only when it is null.
     */
    private AsyncTask getPatientApptHistoryTask;

    private Spinner vitalsSpinner;
    private Spinner timeSpanSpinner;
    private GraphView vitalsGraphView;
    /**
     * The single series on vitalsGraphView. updateVitalsGraph replaces its points instead of
     * adding another series.
     */
    private LineGraphSeries<DataPoint> vitalsData;
    private ProgressBar loadingVitals;

    /**
     * Vital id sent with each request. Its start value 2 is what the vitals spinner maps position
     * 0 to, so the first load matches the default selection.
     */
    private int selectedVital = 2;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appt_history);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vitalsSpinner = findViewById(R.id.vitals_spinner);
        timeSpanSpinner = findViewById(R.id.timespan_spinner);
        vitalsGraphView = findViewById(R.id.vitals_history_graph);
        loadingVitals = findViewById(R.id.vitalsLoading_progressBar);

        this.apptHistory = findViewById(R.id.appt_history);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.apptHistory.setLayoutManager(layoutManager);

        this.adapter = new ApptAdapter(this);
        this.apptHistory.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemLongClickListener(this);

        // Any extra missing from the intent leaves its field null. apptId is passed to every
        // request, and patientUserId is copied into each loaded row.
        Intent intent = this.getIntent();
        this.orgCode = intent.getStringExtra("orgCode");
        this.providerCode = intent.getStringExtra("providerCode");
        this.apptId = intent.getStringExtra("appt_id");
        this.patientUserId = intent.getStringExtra("patientUserId");

        LineGraphSeries<DataPoint> series = new LineGraphSeries<>();
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(6);
        vitalsData = series;
        vitalsGraphView.addSeries(vitalsData);
        vitalsGraphView.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this));
        vitalsGraphView.getGridLabelRenderer().setNumHorizontalLabels(3);
        vitalsGraphView.getGridLabelRenderer().setPadding(40);
        // With manual X bounds the viewport shows exactly the range that updateVitalsGraph sets
        // from the loaded points.
        vitalsGraphView.getViewport().setXAxisBoundsManual(true);

        vitalsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // map the spinner position to the vital type id used by the web service
                switch(vitalsSpinner.getSelectedItemPosition()){
                    case 0:
                        selectedVital = 2;
                        break;
                    case 1:
                        selectedVital = 1;
                        break;
                    case 2:
                        selectedVital = 5;
                        break;
                    case 3:
                        selectedVital = 3;
                        break;
                    case 4:
                        selectedVital = 4;
                        break;
                    case 5:
                        selectedVital = 6;
                }
                // A position with no case keeps the previous vital id. The time-span position plus
                // one becomes the mode, so position 0 sends mode 1.
                loadingVitals.setVisibility(View.VISIBLE);
                getPatientApptHistory(apptId, timeSpanSpinner.getSelectedItemPosition() + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        timeSpanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads with the vital already chosen, so only the time span differs from the
                // previous request.
                loadingVitals.setVisibility(View.VISIBLE);
                getPatientApptHistory(apptId, timeSpanSpinner.getSelectedItemPosition() + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The first load uses the first time span (mode 1) and the default vital. If a spinner
        // reports its initial selection while this load is still running, getPatientApptHistory
        // drops that call.
        loadingVitals.setVisibility(View.VISIBLE);
        timeSpanSpinner.setSelection(0);
        getPatientApptHistory(apptId, timeSpanSpinner.getSelectedItemPosition() + 1);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A call made while a load is running is ignored, not queued, so the data shown comes from
     * whichever request started first. The progress bar the caller made visible is hidden when
     * that load ends.
     */
    private void getPatientApptHistory(String appt_id, int mode){
        if(getPatientApptHistoryTask == null)
            getPatientApptHistoryTask = getPatientApptHistoryAsyncTask(appt_id, mode);
    }

    /**
     * Runs get_patient_appt_history on a background thread with the given id, the mode and the
     * selectedVital read at that moment. The list and graph are then updated on the main thread.
     */
    private AsyncTask getPatientApptHistoryAsyncTask(final String appt_id, final int mode){
        return new AsyncTask<Void, Void, Vectorappt>(){
            // Set by doInBackground when the call throws. The result is then null, so
            // onPostExecute only hides the progress bar and clears the task field, leaving the old
            // list and graph on screen.
            Exception e;
            @Override
            protected Vectorappt doInBackground(Void... params) {
                try{
                    return WebService.getInstance().get_patient_appt_history(appt_id, mode, selectedVital);
                }catch (Exception e){
                    this.e = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Vectorappt result) {
                loadingVitals.setVisibility(View.INVISIBLE);
                // Cleared before the result is checked, so after a failed load the next spinner
                // change can still start one.
                getPatientApptHistoryTask = null;
                if(e == null && result != null){
                    if(apptList.size() != 0)
                        apptList.clear();

                    // Rows with a null or empty appt_date are dropped. Each kept row gets
                    // patient_name overwritten with patientUserId and appt_status set to History
                    // before the adapter shows it.
                    for(int i = 0; i < result.size(); i++)
                        if(result.get(i).appt_date != null && !result.get(i).appt_date.isEmpty()){
                            result.get(i).patient_name = patientUserId;
                            result.get(i).appt_status = "History";
                            apptList.add(result.get(i));
                        }

                    // The graph is built from apptList before the list is reversed for display.
                    updateVitalsGraph();

                    // the list is shown newest first, but kept oldest first
                    Collections.reverse(apptList);
                    adapter.refreshDataList(apptList, false);
                    Collections.reverse(apptList);
                }
            }
        }.execute();
    }


    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onPatientProfile(Appt appt) {

    }

    @Override
    public void onCallClick(int position) {

    }

    public void viewDocument(Appt appt){

    }

    /**
     * Builds one point per appointment that has vital data, with the date on X and the value on Y.
     * An unparseable date or value is logged and that entry is skipped. An empty result clears the
     * series.
     */
    private void updateVitalsGraph(){
        // Scans apptList in its stored order, and a row whose vital data is null or empty adds no
        // point. For example, vital data "98.6" gives a Y of 98.6, while a non-numeric value
        // throws NumberFormatException and the row is skipped.
        List<DataPoint> dataPointList = new ArrayList<>();

        for (Appt appt : apptList){
            if(appt.getVital_data() == null || appt.getVital_data().isEmpty())
                continue;
            // Appointment dates must match this 12-hour pattern with an AM/PM marker in the US
            // locale. Any other form throws ParseException and the row is skipped.
            DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            Date date = null;
            try {
                date = formatter.parse(appt.getAppt_date());
                // The DataPoint takes its X from the date's milliseconds, which
                // DateAsXAxisLabelFormatter turns back into date labels.
                dataPointList.add(new DataPoint(date, Double.parseDouble(appt.getVital_data())));
            } catch (ParseException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        DataPoint[] dataPointArray = new DataPoint[dataPointList.size()];
        dataPointArray = dataPointList.toArray(dataPointArray);

        vitalsData.resetData(dataPointArray);

        vitalsGraphView.getViewport().setXAxisBoundsManual(true);
        // The viewport spans from the earliest to the latest plotted date. With a single point,
        // both bounds are equal.
        vitalsGraphView.getViewport().setMinX(vitalsData.getLowestValueX());
        vitalsGraphView.getViewport().setMaxX(vitalsData.getHighestValueX());
        vitalsData.resetData(dataPointArray);
    }
}
