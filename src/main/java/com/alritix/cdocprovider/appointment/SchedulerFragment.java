/*
 * Shows a provider's weekly hours in a week view and lets the user select existing slots or mark
 * new ones. When the view asks for a month, onMonthChange returns the activity's stored events for
 * the current month only. Until the activity reports it is loaded, it also starts one background
 * fetch of provider hours, which turns entries with availability "0" into 15-minute events, hands
 * them to the activity and refreshes the view. The touch handlers share two mode flags and the
 * base class's selection: long presses pick a mode, drags extend the selection in 15-minute steps,
 * and clicks undo it. fragMain is set only in onMonthChange, so the handlers rely on that call
 * having come first.
 */
package com.alritix.cdocprovider.appointment;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.alamkanak.weekview.WeekViewEvent;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.providerdatainterface.moudle.ProviderHours;
import com.alritix.providerdatainterface.moudle.ProviderHoursDeserialized;
import com.alritix.providerdatainterface.moudle.VectorProviderHours;
import com.alritix.providerdatainterface.soap.WebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SchedulerFragment extends ApptBaseFragment {

    /**
     * Running id for events created here; reset to 0 on each load of hours and incremented before
     * each use, so the first event of a load gets id 1.
     */
    private int tag;
    /**
     * True after a long press on an existing event; the selection then holds existing events
     * recolored as selected.
     */
    public boolean multiSelectionMode;
    /**
     * True after a long press on empty space; the selection then holds new slots that were also
     * added to the activity's events, so leaving this mode removes them again.
     */
    public boolean multiEmptySelectionMode;
    /**
     * The list last returned to the week view; replaced on each month change and on each load of
     * hours.
     */
    private List<WeekViewEvent> events;
    private FragmentMainActivity fragMain;
    /**
     * Non-null while a fetch of provider hours is running, which keeps a second fetch from
     * starting.
     */
    private AsyncTask getProviderHoursTask;
    /**
     * Latest raw hours from the web service, replaced as a whole on each successful load.
     */
    private VectorProviderHours list = new VectorProviderHours();

    @Override
    public void updateOnlineStatus() {
    }

    /**
     * Called by the week view for each month it needs. newMonth is 1-based while Calendar.MONTH is
     * 0-based, hence the minus one: newMonth 3 matches Calendar.MONTH 2. Every other month gets an
     * empty list.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        fragMain = (FragmentMainActivity) getActivity();
        events = new ArrayList<>();

        // If the new month is the current month, add the stored events as well.
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.MONTH) == newMonth - 1 && today.get(Calendar.YEAR) == newYear) {
            events.addAll(fragMain.getEvents());
        }

        // Runs on each month change while the activity isn't loaded; getProviderHours drops the
        // call while a fetch is still in flight.
        if (!fragMain.isLoaded()) {
            getProviderHours(fragMain.getProviderCode());
        }

        return events;
    }

    /**
     * Maps "1" to "7" onto Calendar.SUNDAY to SATURDAY, e.g. "2" gives MONDAY; any other string
     * falls back to SUNDAY, and null throws NullPointerException from the string switch.
     */
    private int getDay(String day_num) {
        int day = Calendar.SUNDAY;
        switch (day_num) {
            case "1":
                day = Calendar.SUNDAY;
                break;
            case "2":
                day = Calendar.MONDAY;
                break;
            case "3":
                day = Calendar.TUESDAY;
                break;
            case "4":
                day = Calendar.WEDNESDAY;
                break;
            case "5":
                day = Calendar.THURSDAY;
                break;
            case "6":
                day = Calendar.FRIDAY;
                break;
            case "7":
                day = Calendar.SATURDAY;
                break;
        }
        return day;
    }

    /**
     * Starts a fetch only when none is in flight; onPostExecute clears the field again.
     */
    private void getProviderHours(String provider_code) {
        if (getProviderHoursTask == null) {
            getProviderHoursTask = getProviderHoursAsyncTask(provider_code);
        }
    }

    /**
     * Builds and starts the fetch. doInBackground asks the web service for the provider's hours,
     * with "0" as the second argument, and keeps any exception. onPostExecute runs on the main
     * thread and does nothing at all when an exception was kept.
     */
    private AsyncTask getProviderHoursAsyncTask(String providerCode) {
        return new AsyncTask<Object, Object, VectorProviderHours>() {
            Exception e;

            @Override
            protected VectorProviderHours doInBackground(Object... params) {
                try {
                    return WebService.getInstance().GetProviderHours(providerCode, "0");
                } catch (Exception e) {
                    this.e = e;
                }
                return null;
            }

            protected void onPostExecute(VectorProviderHours input) {
                // Cleared before anything else so a later month change can start a new fetch,
                // whatever the outcome.
                getProviderHoursTask = null;
                if (e == null) {
                    if (input != null) {
                        list.clear();
                        list.addAll(input);
                        // The hours join the activity's stored events as they are now, not the list
                        // of whichever month the week view asked for last.
                        events = new ArrayList<>(fragMain.getEvents());
                        tag = 0;
                        for (ProviderHours item: list) {
                            ProviderHoursDeserialized temp = new ProviderHoursDeserialized();
                            temp.deserialize(item);
                            // Entries with any other availability value produce no event.
                            if (temp.getAvailability().equals("0")) {
                                String timeString = temp.getTimeslot();
                                // Only the time of day is kept from the timeslot, e.g. "...
                                // 02:30:00 PM" becomes "14:30". A timeslot that fails to parse
                                // is skipped.
                                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                                String strDate = "";
                                try {
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(format.parse(timeString));
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                    strDate = sdf.format(cal.getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                String[] time = strDate.split(":");
                                Calendar start = Calendar.getInstance();
                                // start keeps today's date and moves it to the given weekday of
                                // the current week, so the hours show in the current week.
                                start.set(Calendar.DAY_OF_WEEK, getDay(temp.getDay_num()));
                                start.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
                                start.set(Calendar.MINUTE, Integer.valueOf(time[1]));
                                start.set(Calendar.SECOND, 0);
                                Calendar end = (Calendar) start.clone();
                                // Each slot is 15 minutes long, e.g. 14:30 to 14:45.
                                end.add(Calendar.MINUTE, 15);
                                WeekViewEvent weekViewEvent = new WeekViewEvent(++tag, getEventTitle(start, temp.getMax_appts()), start, end);
                                // The same color is put back on deselected existing events by the
                                // handlers below, so it marks an event as loaded and unselected.
                                weekViewEvent.setColor(Color.parseColor("#4D50E144"));
                                events.add(weekViewEvent);
                            }
                        }
                        // Hands the combined list (stored events plus loaded hours) back to the
                        // activity as the new event set.
                        fragMain.setEvents(events);
                        getWeekView().notifyDatasetChanged();
                        Log.d("PROVIDERHOURS", "get_provider_hours success");
                    } else {
                        // A null result without an exception only logs the failure.
                        Log.d("PROVIDERHOURS", "get_provider_hours failed");
                    }
                }
            }
        }.execute();
    }

    /**
     * Clicking an event ends any selection: in event mode the selected events get the loaded color
     * back, in new-slot mode the created slots are taken out of the activity's events. The mode
     * flags are left as they are.
     */
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        setAddBtn(View.GONE);
        setDeleteBtn(View.GONE);
        if (multiSelectionMode && getSelectedEvents().size() != 0) {
            for (WeekViewEvent item: getSelectedEvents()) {
                item.setColor(Color.parseColor("#4D50E144"));
            }
        } else if (multiEmptySelectionMode && getSelectedEvents().size() != 0) {
            List<WeekViewEvent> itemList = new ArrayList<>();
            itemList.addAll(fragMain.getEvents());
            for (WeekViewEvent item: getSelectedEvents()) {
                itemList.remove(item);
            }
            fragMain.setEvents(itemList);
        }
        clearSelectedEvents();
        getWeekView().notifyDatasetChanged();
    }

    /**
     * Starts a new event-mode selection: the previous selection is undone as in onEventClick, then
     * the pressed event is recolored and passed to setSelectedEvents, and the delete button is
     * shown.
     */
    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        setDeleteBtn(View.VISIBLE);
        setAddBtn(View.GONE);
        if (multiSelectionMode) {
            for (WeekViewEvent item: getSelectedEvents()) {
                item.setColor(Color.parseColor("#4D50E144"));
            }
        } else if (multiEmptySelectionMode) {
            List<WeekViewEvent> itemList = new ArrayList<>();
            itemList.addAll(fragMain.getEvents());
            for (WeekViewEvent item : getSelectedEvents()) {
                itemList.remove(item);
            }
            fragMain.setEvents(itemList);
        }
        clearSelectedEvents();
        event.setColor(Color.parseColor("#4DFF0000"));
        setSelectedEvents(event);
        multiSelectionMode = true;
        multiEmptySelectionMode = false;
        getWeekView().notifyDatasetChanged();
    }

    /**
     * Starts a new-slot selection at the pressed time. Slots created earlier are dropped from the
     * copy of the activity's events, then a 15-minute slot with an empty title is added and
     * selected, and the add button is shown.
     */
    @Override
    public void onEmptyViewLongPress(Calendar time) {
        setAddBtn(View.VISIBLE);
        setDeleteBtn(View.GONE);
        List<WeekViewEvent> itemList = new ArrayList<>();
        itemList.addAll(fragMain.getEvents());
        if (multiEmptySelectionMode) {
            for (WeekViewEvent item: getSelectedEvents()) {
                itemList.remove(item);
            }
        } else if (multiSelectionMode) {
            for (WeekViewEvent item: getSelectedEvents()) {
                item.setColor(Color.parseColor("#4D50E144"));
            }
        }
        clearSelectedEvents();
        // Cloned so the end can move without changing time, which the new event keeps as its
        // start.
        Calendar endTime = (Calendar) time.clone();
        endTime.add(Calendar.MINUTE, 15);
        WeekViewEvent event = new WeekViewEvent(++tag, getEventTitle(time, ""), time, endTime);
        event.setColor(Color.parseColor("#4D42A5F5"));
        setSelectedEvents(event);
        itemList.add(event);
        fragMain.setEvents(itemList);
        multiSelectionMode = false;
        multiEmptySelectionMode = true;
        getWeekView().notifyDatasetChanged();
    }

    /**
     * Extends an event-mode selection by the dragged-over event only if it starts exactly 15
     * minutes after the start of the last selected event. Both times go through the
     * minute-precision format and back, which drops seconds. For example, a last start of 10:00
     * gives 10:15, so an event at 10:15 joins and one at 10:30 does not.
     */
    @Override
    public void onEventDrag(WeekViewEvent event, RectF eventRect) {
        if (multiSelectionMode && getSelectedEvents().size() != 0) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            Calendar cal = Calendar.getInstance();
            cal.setTime(getLastSelectedEvents().getStartTime().getTime());
            cal.add(Calendar.MINUTE, 15);
            cal.add(Calendar.SECOND, 0);
            Date prev = cal.getTime();
            Date curr = new Date();
            try {
                prev = format.parse(format.format(cal.getTime()));
                curr = format.parse(format.format(event.getStartTime().getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (prev.compareTo(curr) == 0) {
                event.setColor(Color.parseColor("#4DFF0000"));
                setSelectedEvents(event);
                getWeekView().notifyDatasetChanged();
            }
        }
    }

    /**
     * Same 15-minute rule as onEventDrag, for new-slot mode. A slot at the dragged time is built,
     * using up a tag value even when it is not kept, and is added to the selection and to the
     * activity's events only when it starts 15 minutes after the last selected slot.
     */
    @Override
    public void onEmptyViewDrag(Calendar time) {
        // The copy replaces the activity's list only when a slot is actually added.
        List<WeekViewEvent> itemList = new ArrayList<>();
        itemList.addAll(fragMain.getEvents());
        if (multiEmptySelectionMode && getSelectedEvents().size() != 0) {
            Calendar endTime = (Calendar) time.clone();
            endTime.add(Calendar.MINUTE, 15);
            WeekViewEvent event = new WeekViewEvent(++tag, getEventTitle(time, ""), time, endTime);
            event.setColor(Color.parseColor("#4D42A5F5"));
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            Calendar cal = Calendar.getInstance();
            cal.setTime(getLastSelectedEvents().getStartTime().getTime());
            cal.add(Calendar.MINUTE, 15);
            cal.add(Calendar.SECOND, 0);
            Date prev = cal.getTime();
            Date curr = new Date();
            try {
                prev = format.parse(format.format(cal.getTime()));
                curr = format.parse(format.format(time.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (prev.compareTo(curr) == 0 && !getSelectedEvents().contains(event) && getLastSelectedEvents().getStartTime() != event.getStartTime()) {
                setSelectedEvents(event);
                itemList.add(event);
                fragMain.setEvents(itemList);
                getWeekView().notifyDatasetChanged();
            }
        }
    }

    /**
     * Works like onEventClick, but also leaves new-slot mode.
     */
    @Override
    public void onEmptyViewClicked(Calendar time) {
        setAddBtn(View.GONE);
        setDeleteBtn(View.GONE);
        List<WeekViewEvent> itemList = new ArrayList<>();
        itemList.addAll(fragMain.getEvents());
        if (multiSelectionMode && getSelectedEvents().size() != 0) {
            for (WeekViewEvent item: getSelectedEvents()) {
                item.setColor(Color.parseColor("#4D50E144"));
            }
        } else if (multiEmptySelectionMode && getSelectedEvents().size() != 0) {
            for (WeekViewEvent item: getSelectedEvents()) {
                itemList.remove(item);
            }
            fragMain.setEvents(itemList);
        }
        multiEmptySelectionMode = false;
        clearSelectedEvents();
        getWeekView().notifyDatasetChanged();
    }
}
