// Stand-in for CompactCalendarView of the compact-calendar-view library (com.github.sundeepk.compactcalendarview).
// The served 3.0.0 AAR has no enableDivider/colorDivider, which the app calls, so this class replaces the AAR's
// CompactCalendarView (the AAR's domain.Event is used as is). Only what the app calls: a plain month grid with a
// header row of day names, a dot under each day that has events, today marked, optional lines between the weeks,
// a tap reporting the day and, when allowed, a horizontal swipe moving to the next or previous month.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CompactCalendarView extends View {

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private static final int ROWS = 7; // the day-name row and six weeks

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance(); // first day of the month shown, at 00:00
    private final List<Event> events = new ArrayList<>();
    private CompactCalendarViewListener listener;
    private String[] dayColumnNames;
    private int firstDayOfWeek = Calendar.MONDAY;
    private boolean useThreeLetterAbbreviation;
    private boolean shouldScrollMonth = true;
    private boolean indicatorsBelowSelectedDays;
    private boolean divider;
    private int dividerColor = Color.LTGRAY;
    private int currentDayTextColor = Color.BLACK;
    private Integer currentDayBackgroundColor;
    private float downX, downY;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrentDate(new Date());
    }

    /** Shows the month holding date. */
    public void setCurrentDate(Date date) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        invalidate();
    }

    public void shouldScrollMonth(boolean enabled) {
        shouldScrollMonth = enabled;
    }

    /** A Calendar day constant, e.g. Calendar.SUNDAY, for the first column. */
    public void setFirstDayOfWeek(int dayOfWeek) {
        firstDayOfWeek = dayOfWeek;
        invalidate();
    }

    /** Default day names of three letters instead of one (names set by setDayColumnNames win). */
    public void setUseThreeLetterAbbreviation(boolean enabled) {
        useThreeLetterAbbreviation = enabled;
        invalidate();
    }

    /** Seven names, one per column starting at the first day of the week. */
    public void setDayColumnNames(String[] names) {
        if (names == null || names.length != 7) {
            throw new IllegalArgumentException("Column names must hold 7 names");
        }
        dayColumnNames = names.clone();
        invalidate();
    }

    /** Whether event dots are drawn under a selected day; the stand-in marks no selected day and keeps the value. */
    public void shouldDrawIndicatorsBelowSelectedDays(boolean enabled) {
        indicatorsBelowSelectedDays = enabled;
    }

    /** Lines between the weeks. */
    public void enableDivider(boolean enabled) {
        divider = enabled;
        invalidate();
    }

    public void colorDivider(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setCurrentDayTextColor(int color) {
        currentDayTextColor = color;
        invalidate();
    }

    /** Colour of a circle drawn behind today's number. */
    public void setCurrentDayBackgroundColor(int color) {
        currentDayBackgroundColor = color;
        invalidate();
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void addEvent(Event event) {
        events.add(event);
        invalidate();
    }

    /** The events whose time falls in the month holding date. */
    public List<Event> getEventsForMonth(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return eventsIn(target.get(Calendar.YEAR), target.get(Calendar.MONTH), -1);
    }

    /** Events of the given year and month, and of the given day unless day is -1. */
    private List<Event> eventsIn(int year, int monthOfYear, int day) {
        List<Event> result = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (Event event : events) {
            if (event == null) {
                continue;
            }
            c.setTimeInMillis(event.getTimeInMillis());
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == monthOfYear
                    && (day == -1 || c.get(Calendar.DAY_OF_MONTH) == day)) {
                result.add(event);
            }
        }
        return result;
    }

    /** Column of the month's first day. */
    private int firstColumn() {
        return (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    private String columnName(int column) {
        if (dayColumnNames != null) {
            return dayColumnNames[column];
        }
        String name = new DateFormatSymbols().getShortWeekdays()[(firstDayOfWeek - 1 + column) % 7 + 1];
        return useThreeLetterAbbreviation || name.isEmpty() ? name : name.substring(0, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float rowHeight = Math.min(width / 7f, 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize((int) (rowHeight * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f, rowHeight = getHeight() / (float) ROWS;
        float textSize = Math.min(rowHeight * 0.4f, 14 * getResources().getDisplayMetrics().density);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        for (int column = 0; column < 7; column++) {
            canvas.drawText(columnName(column), cellWidth * (column + 0.5f), rowHeight / 2f + textSize / 3f, paint);
        }
        if (divider) {
            paint.setColor(dividerColor);
            for (int row = 1; row < ROWS; row++) {
                canvas.drawLine(0, row * rowHeight, getWidth(), row * rowHeight, paint);
            }
        }
        Calendar today = Calendar.getInstance();
        boolean todayInMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        int year = month.get(Calendar.YEAR), monthOfYear = month.get(Calendar.MONTH);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = firstColumn() + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f), cy = rowHeight * (cell / 7 + 1.5f);
            boolean isToday = todayInMonth && today.get(Calendar.DAY_OF_MONTH) == day;
            if (isToday && currentDayBackgroundColor != null) {
                paint.setColor(currentDayBackgroundColor);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, paint);
            }
            paint.setColor(isToday ? currentDayTextColor : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + textSize / 3f, paint);
            List<Event> dayEvents = eventsIn(year, monthOfYear, day);
            int dots = Math.min(3, dayEvents.size());
            float dotRadius = Math.max(1f, textSize / 8f);
            for (int i = 0; i < dots; i++) {
                paint.setColor(dayEvents.get(i).getColor());
                canvas.drawCircle(cx + (i - (dots - 1) / 2f) * dotRadius * 3, cy + textSize * 0.75f, dotRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (shouldScrollMonth && Math.abs(dx) > getWidth() / 5f) {
                    month.add(Calendar.MONTH, dx < 0 ? 1 : -1);
                    invalidate();
                    if (listener != null) {
                        listener.onMonthScroll(month.getTime());
                    }
                } else {
                    performClick();
                    dayClicked(downX, downY);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void dayClicked(float x, float y) {
        int row = (int) (y / (getHeight() / (float) ROWS));
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int day = (row - 1) * 7 + column - firstColumn() + 1;
        if (row < 1 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH) || listener == null) {
            return;
        }
        Calendar clicked = (Calendar) month.clone();
        clicked.set(Calendar.DAY_OF_MONTH, day);
        listener.onDayClick(clicked.getTime());
    }
}
