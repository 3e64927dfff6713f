// Stand-in for the week-view library com.alamkanak.weekview (the served 1.2.6 lacks the drag
// listeners the scheduler calls): one event of the week, equal to another by its id.
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewEvent {
    private final long mId;
    private final String mName;
    private final Calendar mStartTime;
    private final Calendar mEndTime;
    private int mColor;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        mId = id;
        mName = name;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    /** 0 means the view's default colour. */
    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeekViewEvent && ((WeekViewEvent) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mId);
    }
}
