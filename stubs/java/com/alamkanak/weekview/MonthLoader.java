// Stand-in for the week-view library com.alamkanak.weekview: asks the app for the events of each
// month that the shown days touch.
package com.alamkanak.weekview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthLoader {

    public interface MonthChangeListener {
        /** newMonth is 1-based (January is 1). */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private final MonthChangeListener mListener;

    public MonthLoader(MonthChangeListener listener) {
        mListener = listener;
    }

    /** The events of every month from firstDay through the following days - 1 days, each month asked once. */
    List<WeekViewEvent> load(Calendar firstDay, int days) {
        List<WeekViewEvent> events = new ArrayList<>();
        Calendar day = (Calendar) firstDay.clone();
        int lastMonth = -1;
        for (int i = 0; i < days; i++, day.add(Calendar.DATE, 1)) {
            int month = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
            if (month == lastMonth) continue;
            lastMonth = month;
            List<? extends WeekViewEvent> monthEvents = mListener.onMonthChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
            if (monthEvents != null) events.addAll(monthEvents);
        }
        return events;
    }
}
