// Stand-in for the week-view library com.alamkanak.weekview (the served 1.2.6 lacks the drag
// listeners the scheduler calls): the current week, a column a day and a row an hour, the events
// drawn in their slots; taps, long presses and the drags that follow a long press are reported,
// on a 15-minute grid, through the listeners; events come through a MonthLoader.
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's WeekView, which scrolls sideways through the days, this stub scrolls only
 * up and down (onScroll uses distanceY alone) and always shows the days from the start of the
 * current week.
 */
public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    /** Reported for each event the finger reaches while it moves on after a long press. */
    public interface EventDragListener {
        void onEventDrag(WeekViewEvent event, RectF eventRect) throws ParseException;
    }

    /** Reported for each empty slot the finger reaches while it moves on after a long press. */
    public interface EmptyViewDragListener {
        void onEmptyViewDrag(Calendar time);
    }

    private static final int SLOT_MINUTES = 15;
    private static final int FIRST_SHOWN_HOUR = 8;

    private MonthLoader mMonthLoader;
    private EventClickListener mEventClickListener;
    private EventLongPressListener mEventLongPressListener;
    private EmptyViewClickListener mEmptyViewClickListener;
    private EmptyViewLongPressListener mEmptyViewLongPressListener;
    private EventDragListener mEventDragListener;
    private EmptyViewDragListener mEmptyViewDragListener;
    private DateTimeInterpreter mDateTimeInterpreter = new DateTimeInterpreter() {
        @Override
        public String interpretDate(Calendar date) {
            // Here the day label is only the weekday name; the library's default interpreter adds
            // the month and day.
            return new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime());
        }

        @Override
        public String interpretTime(int hour) {
            // Hours are always labelled in 24-hour "HH:00" form here; the library's default
            // follows the device's 12- or 24-hour setting.
            return String.format(Locale.US, "%02d:00", hour);
        }
    };

    /**
     * Seven days are shown by default in this stub; the library shows three unless told otherwise.
     */
    private int mNumberOfVisibleDays = 7;
    private int mColumnGap;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint();
    private List<WeekViewEvent> mEvents = new ArrayList<>();
    private boolean mRefreshEvents = true;
    private float mScrollY = -1;
    private boolean mDragging;
    private int mLastDragSlot;
    private final GestureDetector mGestureDetector;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mColumnGap = (int) (2 * density);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setColor(Color.DKGRAY);
        mEventTextPaint.setTextSize(10 * density);
        mEventTextPaint.setColor(Color.BLACK);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar time = timeAt(e.getX(), e.getY());
                if (time == null) return false;
                WeekViewEvent event = eventAt(e.getX(), e.getY());
                if (event != null) {
                    if (mEventClickListener != null) mEventClickListener.onEventClick(event, rectOf(event));
                } else if (mEmptyViewClickListener != null) {
                    mEmptyViewClickListener.onEmptyViewClicked(time);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar time = timeAt(e.getX(), e.getY());
                if (time == null) return;
                WeekViewEvent event = eventAt(e.getX(), e.getY());
                if (event != null) {
                    if (mEventLongPressListener != null) mEventLongPressListener.onEventLongPress(event, rectOf(event));
                } else if (mEmptyViewLongPressListener != null) {
                    mEmptyViewLongPressListener.onEmptyViewLongPress(time);
                }
                mDragging = true;
                mLastDragSlot = slotAt(e.getX(), e.getY());
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mDragging) return false;
                mScrollY = clampScroll(mScrollY + distanceY);
                invalidate();
                return true;
            }
        });
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        mMonthLoader = new MonthLoader(listener);
        notifyDatasetChanged();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        mEmptyViewClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        mEventLongPressListener = listener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        mEmptyViewLongPressListener = listener;
    }

    public void setEventDragListener(EventDragListener listener) {
        mEventDragListener = listener;
    }

    public void setEmptyViewDragListener(EmptyViewDragListener listener) {
        mEmptyViewDragListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        mDateTimeInterpreter = interpreter;
        invalidate();
    }

    public void setNumberOfVisibleDays(int days) {
        mNumberOfVisibleDays = days;
        notifyDatasetChanged();
    }

    public void setColumnGap(int columnGap) {
        mColumnGap = columnGap;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    public void setEventTextSize(int eventTextSize) {
        mEventTextPaint.setTextSize(eventTextSize);
        invalidate();
    }

    /** The events are asked for again before the next draw or touch. */
    public void notifyDatasetChanged() {
        mRefreshEvents = true;
        invalidate();
    }

    // ---- geometry

    /** The first day shown: the start of the current week. */
    private Calendar firstDay() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private float headerHeight() {
        return mTextPaint.getTextSize() * 2.5f;
    }

    private float timeColumnWidth() {
        return mTextPaint.measureText("12 PM") + mTextPaint.getTextSize();
    }

    private float dayWidth() {
        return (getWidth() - timeColumnWidth()) / mNumberOfVisibleDays;
    }

    /** A 15-minute slot holds two lines of event text. */
    private float hourHeight() {
        return 60f / SLOT_MINUTES * (mEventTextPaint.getTextSize() * 2.6f);
    }

    private float clampScroll(float scrollY) {
        float max = 24 * hourHeight() - (getHeight() - headerHeight());
        return Math.max(0, Math.min(scrollY, max));
    }

    private float scrollY() {
        if (mScrollY < 0) mScrollY = clampScroll(FIRST_SHOWN_HOUR * hourHeight());
        return mScrollY;
    }

    /**
     * Events are fetched only for the months the shown days touch; the library's loader asks for
     * the months before and after the shown one as well.
     */
    private List<WeekViewEvent> events() {
        if (mRefreshEvents && mMonthLoader != null) {
            mRefreshEvents = false;
            mEvents = mMonthLoader.load(firstDay(), mNumberOfVisibleDays);
        }
        return mEvents;
    }

    /** The rectangle of an event on the view, or null when its day isn't shown. */
    private RectF rectOf(WeekViewEvent event) {
        Calendar start = event.getStartTime();
        Calendar day = (Calendar) start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayIndex = Math.round((day.getTimeInMillis() - firstDay().getTimeInMillis()) / 86400000.0);
        if (dayIndex < 0 || dayIndex >= mNumberOfVisibleDays) return null;
        float startMinutes = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        float minutes = (event.getEndTime().getTimeInMillis() - start.getTimeInMillis()) / 60000f;
        float left = timeColumnWidth() + dayIndex * dayWidth() + mColumnGap / 2f;
        float top = headerHeight() + startMinutes / 60 * hourHeight() - scrollY();
        return new RectF(left, top, left + dayWidth() - mColumnGap, top + minutes / 60 * hourHeight());
    }

    private WeekViewEvent eventAt(float x, float y) {
        List<WeekViewEvent> events = events();
        for (int i = events.size() - 1; i >= 0; i--) {
            RectF rect = rectOf(events.get(i));
            if (rect != null && rect.contains(x, y)) return events.get(i);
        }
        return null;
    }

    /** The index of the 15-minute slot at a point of the grid, or -1 outside it. */
    private int slotAt(float x, float y) {
        if (x < timeColumnWidth() || y < headerHeight() || x >= getWidth()) return -1;
        int day = Math.min((int) ((x - timeColumnWidth()) / dayWidth()), mNumberOfVisibleDays - 1);
        int slot = (int) ((y - headerHeight() + scrollY()) / hourHeight() * 60 / SLOT_MINUTES);
        if (slot >= 24 * 60 / SLOT_MINUTES) return -1;
        return day * 24 * 60 / SLOT_MINUTES + slot;
    }

    /** The start of the 15-minute slot at a point of the grid, or null outside it. */
    private Calendar timeAt(float x, float y) {
        int slot = slotAt(x, y);
        if (slot < 0) return null;
        int slotsADay = 24 * 60 / SLOT_MINUTES;
        Calendar time = firstDay();
        time.add(Calendar.DATE, slot / slotsADay);
        time.add(Calendar.MINUTE, slot % slotsADay * SLOT_MINUTES);
        return time;
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (mDragging && action == MotionEvent.ACTION_MOVE) {
            int slot = slotAt(event.getX(), event.getY());
            if (slot >= 0 && slot != mLastDragSlot) {
                mLastDragSlot = slot;
                drag(event.getX(), event.getY());
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
        return handled || mDragging;
    }

    private void drag(float x, float y) {
        WeekViewEvent event = eventAt(x, y);
        if (event != null) {
            if (mEventDragListener != null) {
                try {
                    mEventDragListener.onEventDrag(event, rectOf(event));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (mEmptyViewDragListener != null) {
            mEmptyViewDragListener.onEmptyViewDrag(timeAt(x, y));
        }
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        float header = headerHeight(), timeWidth = timeColumnWidth(), dayWidth = dayWidth();
        float hour = hourHeight(), scroll = scrollY();
        canvas.drawColor(Color.WHITE);

        // today's column and the grid
        long today = (Calendar.getInstance().getTimeInMillis() - firstDay().getTimeInMillis()) / 86400000L;
        mFillPaint.setColor(0xFFF2F8FD);
        canvas.drawRect(timeWidth + today * dayWidth, header, timeWidth + (today + 1) * dayWidth, getHeight(), mFillPaint);
        mFillPaint.setColor(0xFFE0E0E0);
        for (int h = 0; h <= 24; h++) {
            float y = header + h * hour - scroll;
            if (y >= header && y <= getHeight()) canvas.drawLine(timeWidth, y, getWidth(), y, mFillPaint);
        }
        for (int d = 0; d <= mNumberOfVisibleDays; d++) {
            canvas.drawLine(timeWidth + d * dayWidth, header, timeWidth + d * dayWidth, getHeight(), mFillPaint);
        }

        // the events, each clipped to its rectangle
        Paint.FontMetrics metrics = mEventTextPaint.getFontMetrics();
        for (WeekViewEvent event : events()) {
            RectF rect = rectOf(event);
            if (rect == null || rect.bottom < header || rect.top > getHeight()) continue;
            mFillPaint.setColor(event.getColor() == 0 ? 0xFF9FC6E7 : event.getColor());
            canvas.save();
            canvas.clipRect(rect.left, Math.max(rect.top, header), rect.right, rect.bottom);
            canvas.drawRect(rect, mFillPaint);
            float y = rect.top - metrics.ascent + 2;
            for (String line : String.valueOf(event.getName()).split("\\r?\\n")) {
                canvas.drawText(line.trim(), rect.left + 3, y, mEventTextPaint);
                y += metrics.descent - metrics.ascent;
            }
            canvas.restore();
        }

        // the hours on the left, the days on top
        for (int h = 0; h < 24; h++) {
            float y = header + h * hour - scroll + mTextPaint.getTextSize();
            if (y > header + mTextPaint.getTextSize() / 2 && y < getHeight()) {
                canvas.drawText(mDateTimeInterpreter.interpretTime(h), mTextPaint.getTextSize() / 4, y, mTextPaint);
            }
        }
        mFillPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), header, mFillPaint);
        Calendar day = firstDay();
        for (int d = 0; d < mNumberOfVisibleDays; d++, day.add(Calendar.DATE, 1)) {
            String label = mDateTimeInterpreter.interpretDate(day);
            float x = timeWidth + d * dayWidth + (dayWidth - mTextPaint.measureText(label)) / 2;
            canvas.drawText(label, x, header * 0.6f, mTextPaint);
        }
    }
}
