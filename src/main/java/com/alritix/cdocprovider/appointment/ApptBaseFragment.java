/*
 * Shows a seven-day WeekView with a setup panel for choosing a weekday, an option and a from/to
 * time range, and sends each range to WebService.SetProviderHours. onCreateView inflates the
 * layout, wires the WeekView listeners and then the panel, whose submit, delete and add actions
 * all lead to updateProviderHours. Picked times arrive as 24-hour values and are kept as US-locale
 * "hh:mm:ss a" strings. They are sent with the fixed date 12/31/1899 in front, together with a day
 * number, an availability flag and a maximum appointment count. The delete and add paths instead
 * take their range from the selected week events, filled through setSelectedEvents. Only one
 * update runs at a time; on success the activity's events are cleared and the week view is told to
 * redraw.
 */
package com.alritix.cdocprovider.appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.soap.WebService;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 * For abstraction-level classes
 * Simply contains the implemented method
 *
 * */
public abstract class ApptBaseFragment extends BaseFragment implements WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, TimePickerDialog.OnTimeSetListener, WeekView.EmptyViewDragListener, WeekView.EventDragListener, WeekView.EmptyViewClickListener {

    // Variables
    private TimePickerDialog tpd;
    /**
     * Tells onTimeSet which button opened the picker: true for From, false for To; each click
     * handler sets it just before showing the dialog.
     */
    private boolean isTimeFrom = true;

    // Objects
    private LinearLayout apptSetup;
    private Button submitBtn, timeFrom, timeTo, addBtn, deleteBtn;
    private ImageView editBtn;
    private Spinner daySpinner, optionSpinner;
    private FragmentMainActivity fragMain;
    private View view;
    private WeekView mWeekView;
    /**
     * selectedEvents holds week events added through setSelectedEvents; the delete and add paths
     * read its first entry's start time and its size.
     */
    private List<WeekViewEvent> selectedEvents, selectedTimes;
    /**
     * Non-null while an update is running; updateProviderHours checks it to refuse further
     * requests until onPostExecute resets it.
     */
    private AsyncTask updateProviderHoursTask;
    /**
     * Current From/To times as US-locale "hh:mm:ss a" strings, e.g. "09:15:00 AM"; the submit
     * handler parses and sends these, not the button labels.
     */
    private String timeFromString, timeToString;

    // Constants
    private static final int TYPE_WEEK_VIEW = 3;

    /**
     * Whether the setup panel is shown; toggled by the edit button and reset to false after a
     * successful update.
     */
    private boolean editOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; both init methods below look up their views in this field, so
        // it must be set first.
        view = inflater.inflate(R.layout.fragment_scheduler, null);
        // The host activity must be a FragmentMainActivity, otherwise this cast throws
        // ClassCastException; it is used later for the provider code, the event list and the
        // scheduler fragment.
        fragMain = (FragmentMainActivity) getActivity();

        initWeekView();
        initSetupView();

        return view;
    }

    private void initSetupView() {

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        apptSetup = view.findViewById(R.id.apptSetup);
        daySpinner = view.findViewById(R.id.daySpinner);
        optionSpinner = view.findViewById(R.id.optionSpinner);
        // The edit button sits in the toolbar, so it is looked up there rather than in the panel.
        editBtn = toolbar.findViewById(R.id.editBtn);
        submitBtn = view.findViewById(R.id.submitBtn);
        timeFrom = view.findViewById(R.id.timeFrom);
        timeTo = view.findViewById(R.id.timeTo);
        deleteBtn = view.findViewById(R.id.deleteBtn);
        addBtn = view.findViewById(R.id.addBtn);

        // Must run after the lookups above, since every listener is attached to one of these
        // fields.
        initListeners();

    }

    private void initWeekView() {
        mWeekView = view.findViewById(R.id.weekView);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setEmptyViewClickListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewLongPressListener(this);
        mWeekView.setEventDragListener(this);
        mWeekView.setEmptyViewDragListener(this);
        setupDateTimeInterpreter(false);
        mWeekView.setNumberOfVisibleDays(7);
        // Sizes are converted from dp and sp to pixels for the current screen density, e.g. a 2 dp
        // gap becomes 4 px at density 2.0.
        mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private void initListeners() {

        // Captured once here; the From picker later opens at this setup-time value, while the To
        // picker reads a fresh time on each click.
        final Calendar now = Calendar.getInstance();
        selectedEvents = new ArrayList<>();
        selectedTimes = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        SimpleDateFormat stf = new SimpleDateFormat("HH");
        String formattedMin = sdf.format(now.getTime());
        String formattedHour = stf.format(now.getTime());
        // The current minute is rounded to a quarter hour, e.g. 10:52 becomes minute 45, and both
        // buttons start on the same time, so From and To are equal until one is picked.
        int nearest15Min = getNear15Minute(Integer.valueOf(formattedMin));
        timeFrom.setText("From: " + convert12Hour(formattedHour+":"+String.valueOf(nearest15Min)));
        timeTo.setText("To: " + convert12Hour(formattedHour+":"+String.valueOf(nearest15Min)));
        timeFromString = convert12HourWithSeconds(formattedHour+":"+String.valueOf(nearest15Min));
        timeToString = convert12HourWithSeconds(formattedHour+":"+String.valueOf(nearest15Min));

        timeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeFrom = true;
                tpd = TimePickerDialog.newInstance(ApptBaseFragment.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                // Disabling 22:00 to 07:45 and allowing only 15-minute steps leaves 08:00 to 21:45
                // selectable; the last argument of newInstance opens the picker in 12-hour mode.
                tpd.setDisabledTimes(getDisableTimes());
                tpd.setTimeInterval(1, 15, 60);
                tpd.show(fragMain.getFragmentManager(), "Timepickerdialog");

            }
        });

        timeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimeFrom = false;
                Calendar now = Calendar.getInstance();
                // Same picker setup as From, but opened at the time of this click.
                tpd = TimePickerDialog.newInstance(ApptBaseFragment.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                tpd.setDisabledTimes(getDisableTimes());
                tpd.setTimeInterval(1, 15, 60);
                tpd.show(fragMain.getFragmentManager(), "Timepickerdialog");
            }
        });

        // day_num, appt_num, avail_num
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String dayNum, apptNum, availNum, finalTimeFrom, finalTimeTo;
                // Day, count and availability all come from the spinners, not from any selected
                // week event.
                dayNum = getDayNum();
                apptNum = getApptNum();
                availNum = getAvailNum();

                // Uses US English, the same locale convert12HourWithSeconds formats with, so
                // the AM/PM markers match. If parsing fails, the field keeps the current date and
                // time.
                SimpleDateFormat parser = new SimpleDateFormat("hh:mm:ss aa", Locale.US);
                Date date_from = new Date(), date_to = new Date();
                try {
                    date_from = parser.parse(timeFromString);
                    date_to = parser.parse(timeToString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Date.compareTo returns -1 only when the start is strictly earlier, so equal or
                // reversed times open the alert instead of sending. Both parsed values fall on the
                // same default date, so only the clock times are compared.
                if(date_from.compareTo(date_to) == -1) {
                    // The fixed date goes in front of each time, e.g. "12/31/1899 09:00:00 AM".
                    finalTimeFrom = "12/31/1899 " + timeFromString;
                    finalTimeTo = "12/31/1899 " + timeToString;

                    updateProviderHours(finalTimeFrom, finalTimeTo, availNum, apptNum, dayNum);
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("End Time");
                    alertDialog.setMessage("Please select another end time");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the panel between shown and gone and marks the icon as selected
                // while it is open.
                if(!editOpen) {
                    editOpen = true;
                    editBtn.setSelected(true);
                    apptSetup.setVisibility(View.VISIBLE);
                }
                else {
                    editOpen = false;
                    editBtn.setSelected(false);
                    apptSetup.setVisibility(View.GONE);
                }
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String dayNum;
                // Expects at least one selected event, since get(0) throws on an empty list; the
                // weekday of the first event's start gives the day number.
                Date dateToUpdate = getSelectedEvents().get(0).getStartTime().getTime();
                dayNum = getDayNumFromDate(dateToUpdate);

                // Digits and slashes are not pattern letters and are copied as they are, so this
                // yields e.g. "12/31/1899 09:00 AM", without the seconds the submit path sends.
                SimpleDateFormat parser = new SimpleDateFormat("12/31/1899 hh:mm aa", Locale.US);
                Calendar tempDate = Calendar.getInstance();
                tempDate.setTime(dateToUpdate);
                tempDate.add(Calendar.SECOND, 0);
                String finalTimeFrom = parser.format(tempDate.getTime());

                final int time_interval = 15; // in minutes
                final int multiplier = getSelectedEvents().size() - 1; // multiplier
                tempDate.setTime(dateToUpdate);
                // The end is the first event's start plus 15 minutes per further selected event,
                // e.g. three events starting at 09:00 give 09:00 to 09:30.
                tempDate.add(Calendar.MINUTE, time_interval*multiplier);
                tempDate.add(Calendar.SECOND, 0);
                String finalTimeTo = parser.format(tempDate.getTime());

                // Deletion sends availability "1" and count "0", the same pair the option spinner
                // gives at position 0.
                updateProviderHours(finalTimeFrom, finalTimeTo, "1", "0", dayNum);
                // Ends multi-selection on the scheduler fragment and redraws it, then empties the
                // list so the next selection starts fresh.
                fragMain.schdulerFragment.multiSelectionMode = false;
                fragMain.schdulerFragment.getWeekView().notifyDatasetChanged();
                clearSelectedEvents();
                deleteBtn.setVisibility(View.GONE);

            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaxApptDialog();
            }
        });

    }

    /**
     * Asks for a maximum appointment count and, on confirm, sends the selected range with that
     * count. Cancel does nothing and leaves the selection as it is.
     */
    public void showMaxApptDialog(){
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_max_appt, null);
        builder.setView(dialogView);
        final Spinner spinner1 = dialogView.findViewById(R.id.spinner1);

        builder.setTitle(getResources().getString(R.string.scheduler_dialog_prompt))
                .setMessage(getResources().getString(R.string.scheduler_dialog_message))
                .setPositiveButton(getString(R.string.scheduler_dialog_add), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String dayNum, apptNum, availNum, finalTimeFrom, finalTimeTo;
                        availNum = "0";
                        // Availability is "0" here and the count is the spinner position plus one,
                        // so the first entry sends "1".
                        apptNum = String.valueOf(spinner1.getSelectedItemPosition()+1);

                        // The range is derived as in the delete handler: from the first selected
                        // start to that start plus 15 minutes per further event, which again needs
                        // a non-empty selection.
                        Date dateToUpdate = getSelectedEvents().get(0).getStartTime().getTime();
                        dayNum = getDayNumFromDate(dateToUpdate);

                        SimpleDateFormat parser = new SimpleDateFormat("12/31/1899 hh:mm aa", Locale.US);
                        Calendar tempDate = Calendar.getInstance();
                        tempDate.setTime(dateToUpdate);
                        tempDate.add(Calendar.SECOND, 0);
                        finalTimeFrom = parser.format(tempDate.getTime());

                        final int time_interval = 15; // in minutes
                        final int multiplier = getSelectedEvents().size() - 1; // multiplier
                        tempDate.setTime(dateToUpdate);
                        tempDate.add(Calendar.MINUTE, time_interval*multiplier);
                        tempDate.add(Calendar.SECOND, 0);
                        finalTimeTo = parser.format(tempDate.getTime());

                        updateProviderHours(finalTimeFrom, finalTimeTo, availNum, apptNum, dayNum);
                        // Clears the empty-slot selection mode, where delete clears the event
                        // selection mode.
                        fragMain.schdulerFragment.multiEmptySelectionMode = false;
                        fragMain.schdulerFragment.getWeekView().notifyDatasetChanged();
                        clearSelectedEvents();
                        addBtn.setVisibility(View.GONE);

                    }
                })
                .setNegativeButton(getResources().getString(R.string.scheduler_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    public void setSelectedEvents(WeekViewEvent event) {
        this.selectedEvents.add(event);
    }

    public WeekViewEvent getLastSelectedEvents() {
        // Expects a non-empty list; on an empty one get(-1) throws IndexOutOfBoundsException.
        return this.selectedEvents.get(selectedEvents.size()-1);
    }

    public List<WeekViewEvent> getSelectedEvents() {
        // Returns the list itself, so a caller's changes show up in the delete and add paths.
        return this.selectedEvents;
    }

    public void clearSelectedEvents() {
        this.selectedEvents.clear();
    }

    /**
     * Day names come out in US English to match the names below. When nothing matches, "" is
     * returned. Sunday is 1 and Saturday is 7.
     */
    private String getDayNumFromDate(Date date) {
        String dayNum = "", dayString;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("EEEE", Locale.US);
        dayString = sdf.format(date);
        switch(dayString) {
            case "Sunday":
                dayNum = "1";
                break;
            case "Monday":
                dayNum = "2";
                break;
            case "Tuesday":
                dayNum = "3";
                break;
            case "Wednesday":
                dayNum = "4";
                break;
            case "Thursday":
                dayNum = "5";
                break;
            case "Friday":
                dayNum = "6";
                break;
            case "Saturday":
                dayNum = "7";
                break;
        }
        return dayNum;
    }

    private String getDayNum() {
        String dayNum = "";
        // Positions 0 to 6 map to 1 (Sunday) through 7 (Saturday), as in getDayNumFromDate;
        // positions 7 to 9 give "8" to "10", and any other position, such as -1 for no selection,
        // gives "".
        switch(daySpinner.getSelectedItemPosition()) {
            case 0:
                dayNum = "1"; // sunday
                break;
            case 1:
                dayNum = "2"; // monday
                break;
            case 2:
                dayNum = "3"; // tuesday
                break;
            case 3:
                dayNum = "4"; // wednesday
                break;
            case 4:
                dayNum = "5"; // thursday
                break;
            case 5:
                dayNum = "6"; // friday
                break;
            case 6:
                dayNum = "7"; // saturday
                break;
            case 7:
                dayNum = "8";
                break;
            case 8:
                dayNum = "9";
                break;
            case 9:
                dayNum = "10";
                break;
        }
        return dayNum;
    }

    private Timepoint[] getDisableTimes() {
        // Forty quarter-hour points from 22:00 through 07:45 that the pickers refuse.
        return (new Timepoint[] {
                new Timepoint(22, 0), new Timepoint(22,15), new Timepoint(22,30), new Timepoint(22,45),
                new Timepoint(23, 0), new Timepoint(23,15), new Timepoint(23,30), new Timepoint(23,45),
                new Timepoint(0,0), new Timepoint(0, 15), new Timepoint(0, 30), new Timepoint(0, 45),
                new Timepoint(1,0), new Timepoint(1, 15), new Timepoint(1, 30), new Timepoint(1, 45),
                new Timepoint(2,0), new Timepoint(2, 15), new Timepoint(2, 30), new Timepoint(2, 45),
                new Timepoint(3,0), new Timepoint(3, 15), new Timepoint(3, 30), new Timepoint(3, 45),
                new Timepoint(4,0), new Timepoint(4, 15), new Timepoint(4, 30), new Timepoint(4, 45),
                new Timepoint(5,0), new Timepoint(5, 15), new Timepoint(5, 30), new Timepoint(5, 45),
                new Timepoint(6,0), new Timepoint(6, 15), new Timepoint(6, 30), new Timepoint(6, 45),
                new Timepoint(7,0), new Timepoint(7, 15), new Timepoint(7, 30), new Timepoint(7, 45),
        });
    }

    /**
     * Rounds to the nearest quarter hour, halves going up: 52 has remainder 7 and becomes 45,
     * while 53 has remainder 8 and becomes 60, which the final modulo turns into 0. Only the
     * minute is returned; the hour is left to the caller.
     */
    public static int getNear15Minute(int minute) {
        int mod = minute % 15;
        if(mod >= 8)
            minute += 15 - mod;
        else
            minute -= mod;
        return minute%60;
    }

    private String getApptNum() {
        // The spinner position itself is the count, so position 0 sends "0".
        return String.valueOf(optionSpinner.getSelectedItemPosition());
    }

    private String getAvailNum() {
        // Position 0 yields "1" and any other position "0", so it pairs with getApptNum's count.
        return (optionSpinner.getSelectedItemPosition()!=0)?"0":"1";
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; setAddBtn below works
     * the same way.
     */
    public void setDeleteBtn(int i) {
        deleteBtn.setVisibility(i);
    }

    public void setAddBtn(int i) {
        addBtn.setVisibility(i);
    }

    private void updateProviderHours(String finalTimeFrom, String finalTimeTo, String avail, String max_appt, String day_num) {
        // A call made while a task is still running is dropped without notice, not queued.
        if(updateProviderHoursTask == null) {
            updateProviderHoursTask = updateProviderHoursAsyncTask(finalTimeFrom, finalTimeTo, avail, max_appt, day_num);
        }
    }

    private AsyncTask updateProviderHoursAsyncTask (String finalTimeFrom, String finalTimeTo, String avail, String max_appt, String day_num) {

        // AsyncTask runs the SOAP call on a background thread and delivers the outcome to
        // onPostExecute on the UI thread.
        return new AsyncTask<Void, Void, Integer>(){
            // Holds an exception from doInBackground so onPostExecute can count it as a failure.
            Exception e;

            protected Integer doInBackground(Void... voids) {
                try {
                    // The service result is passed on as it is; onPostExecute treats -1 as failure
                    // and any other value as success.
                    return WebService.getInstance().SetProviderHours(fragMain.getProviderCode(),
                            finalTimeFrom,
                            finalTimeTo,
                            avail,
                            max_appt,
                            "",
                            "CDOC_ONLINE",
                            day_num,
                            "0");
                } catch(Exception ex) {
                    this.e = ex;
                }
                return null;
            }

            protected void onPostExecute(Integer result) {
                // Cleared before the result is handled so the next updateProviderHours call is
                // accepted.
                updateProviderHoursTask = null;
                // On an exception the result is null. It counts as a failed update, which also
                // avoids unboxing that null in the comparison below.
                if(this.e != null)
                    result = -1;

                if(result!=-1) {
                    // Empties the activity's event list and marks it as not loaded, then asks the
                    // week view to redraw, closing the panel afterwards.
                    fragMain.setEvents(new ArrayList<WeekViewEvent>());
                    fragMain.setIsLoaded(false);
                    getWeekView().notifyDatasetChanged();
                    apptSetup.setVisibility(View.GONE);
                    editBtn.setSelected(false);
                    editOpen = false;
                    LogUtil.Log_I("providerhour success");
                    Toast.makeText(getActivity(), "Schedule has been updated", Toast.LENGTH_SHORT).show();
                }
                else {
                    // A failed update, e.g. with the server out of reach, is told to the user.
                    LogUtil.Log_I("providerhour failed");
                    Toast.makeText(getActivity(), "Schedule could not be updated", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Day headers use the device locale's short weekday name in capitals, e.g. "MON"
                // in English.
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                return weekday.toUpperCase();
            }

            @Override
            public String interpretTime(int hour) {
                // Hours 0 and 12 are shown as "12 AM" and "12 PM". Other hours are shown as they are.
                return hour > 12 ? (hour - 12) + " PM" : hour == 12 ? "12 PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
    }

    /**
     * Formats the 24-hour time as a two-digit hour and minute, e.g. "09:05 ", then a line break
     * and "Max: 3" when count is non-empty; an empty count leaves the time and the break.
     */
    protected String getEventTitle(Calendar time, String count) {

        return String.format(
                "%02d:%02d "+System.getProperty ("line.separator")+(!count.equals("")?"Max: "+count:""),
                time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE));
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // Returns null, so this class supplies no events to the WeekView itself.
        return null;
    }

    /**
     * This and the other empty handlers below meet the listener interfaces registered in
     * initWeekView and do nothing here.
     */
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {

    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

    }

    public WeekView getWeekView() {
        return mWeekView;
    }

    @Override
    public void onEmptyViewClicked(Calendar time) {
    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {

    }

    @Override
    public void onEventDrag(WeekViewEvent event, RectF eventRect) throws ParseException {

    }

    @Override
    public void onEmptyViewDrag(Calendar time) {

    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Builds the time without padding, e.g. 9 and 5 give "9:5"; the "H:mm" parser in the
        // converters accepts this.
        String time = hourOfDay + ":" + minute;
        // isTimeFrom, set by the button that opened the picker, chooses which label and which
        // string are updated.
        if(isTimeFrom) {
            timeFrom.setText("From: "+ convert12Hour(time));
            timeFromString = convert12HourWithSeconds(time);
        }
        else {
            timeTo.setText("To: "+ convert12Hour(time));
            timeToString = convert12HourWithSeconds(time);
        }
    }

    private String convert12Hour(String time) {
        // The 12-hour output uses the default locale, so the AM/PM text on the labels can differ
        // from the US form kept in the strings, e.g. "14:30" shows as "02:30 PM" in English; a
        // parse failure gives "12:00 AM".
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        Date _24HourDt;
        try {
            _24HourDt = _24HourSDF.parse(time);
            return _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "12:00 AM";
    }

    private String convert12HourWithSeconds(String time) {
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
        // The US locale keeps the AM/PM markers readable by the submit handler's US parser, e.g.
        // "14:30" becomes "02:30:00 PM"; a parse failure returns midnight.
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        Date _24HourDt;
        try {
            _24HourDt = _24HourSDF.parse(time);
            return _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "12:00:00 AM";
    }

}
