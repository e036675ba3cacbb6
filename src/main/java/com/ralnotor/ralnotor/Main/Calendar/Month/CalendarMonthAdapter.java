/*
 * Renders twelve rows, one CompactCalendarView per month of a single year, and marks each day that
 * has campaign entries with an event coloured by the user's role. The day-to-entries map comes
 * from the caller and is read when each view holder is created, so every holder receives events
 * for all dates. onBindViewHolder moves the shared Calendar to the row's month, shows its name and
 * year, and highlights the current month. Tapping a day opens CalendarDayFragment unless the
 * adapter was built with the key "activity".
 */
package com.ralnotor.ralnotor.Main.Calendar.Month;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
import com.ralnotor.ralnotor.Main.Calendar.Day.CalendarDayFragment;
import com.ralnotor.ralnotor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's Calendar, changed in place by onBindViewHolder, so after binding its month is
     * that of the last bound row.
     */
    Calendar calendar;

    ProgressActivity progressActivity;

    ShearedPreference userSessionManager;

    /**
     * The caller's map is stored as given. Entries added after a holder is created do not become
     * events on that holder.
     */
    HashMap<Date, ArrayList<CalendarItem>> hashMapValue;

    /**
     * "activity" turns off day-tap navigation; any other value lets taps open CalendarDayFragment.
     */
    String key = "";
    /**
     * Handed to CalendarDayFragment through its static field when a day is tapped.
     */
    private Fragment calendarMonthFragment;

    public CalendarMonthAdapter(Context context, Calendar calendar, ProgressActivity progressActivity, HashMap<Date, ArrayList<CalendarItem>> hashMapValue, String key, Fragment fragment) {
        this.mContext = context;
        this.calendar = calendar;
        this.hashMapValue = hashMapValue;
        this.key = key;
        this.progressActivity = progressActivity;
        this.calendarMonthFragment = fragment;
    }

    @NonNull
    @Override
    public CalendarMonthAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.calender_this_month_item, viewGroup, false);
        CalendarMonthAdapter.ViewHolder viewHolder = new ViewHolder(itemLayoutView);

        // Set on the first holder creation, which runs before any bind. getDate and
        // onBindViewHolder both rely on it for the user type.
        userSessionManager = new ShearedPreference(mContext);

        //add campaign dates as events
        getDate(viewHolder, hashMapValue);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CalendarMonthAdapter.ViewHolder viewHolder, final int position) {
        //set month

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Position 0 is January through 11 for December, all in the year the calendar already
        // holds.
        calendar.set(Calendar.MONTH, position);

        // "MMM" gives the short month name in the default locale, followed by the year.
        SimpleDateFormat monthDate = new SimpleDateFormat("MMM");
        String monthName = monthDate.format(calendar.getTime());
        viewHolder.textViewMonth.setText(monthName + " " + calendar.get(Calendar.YEAR));

        viewHolder.month_1.setCurrentDate(calendar.getTime());
        // Scrolling is turned off so each row stays fixed on its own month.
        viewHolder.month_1.shouldScrollMonth(false);
        viewHolder.month_1.setFirstDayOfWeek(Calendar.SUNDAY);

        viewHolder.month_1.setUseThreeLetterAbbreviation(true);
        viewHolder.month_1.shouldDrawIndicatorsBelowSelectedDays(true);
        viewHolder.month_1.enableDivider(true);
        viewHolder.month_1.colorDivider(mContext.getResources().getColor(R.color.divider_calendar));

        Log.i("getEventsForMonth", "" + viewHolder.month_1.getEventsForMonth(calendar.getTime()).size());
        //set day column name
        setDayColumnNames(viewHolder);

        viewHolder.month_1.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                try {

                    final Calendar calendarDayClicked = Calendar.getInstance();
                    calendarDayClicked.setTime(dateClicked);

                    // mContext must be an AppCompatActivity whose layout has R.id.frame. The
                    // fragment replaces that frame and is added to the back stack.
                    if (!key.equals("activity")) {
                        // The static field is filled before the fragment is created so the day
                        // view can reach the month fragment.
                        CalendarDayFragment.calendarMonthFragment = calendarMonthFragment;
                        AppCompatActivity activity = (AppCompatActivity) mContext;
                        Fragment myFragment = new CalendarDayFragment(calendarDayClicked, hashMapValue);
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, myFragment).addToBackStack(null).commit();
                    }

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

            }
        });

        Calendar calendar = Calendar.getInstance();
        // The local Calendar holds now. A row counts as current when its position equals this
        // month and the shared calendar's year equals this year.
        if (calendar.get(Calendar.MONTH) == position && this.calendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {

            if (userSessionManager != null) {
                // The highlight colour follows the role; a user type that matches neither role
                // leaves the colours unchanged.
                if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    viewHolder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                    viewHolder.month_1.setCurrentDayTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    viewHolder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                    viewHolder.month_1.setCurrentDayTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                }
            } else {
                viewHolder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                viewHolder.month_1.setCurrentDayTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));

            }
        } else {
            // Other months get black title text; only the month title is reset here.
            viewHolder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.black_color));
        }
    }

    void setDayColumnNames(ViewHolder holder) {
        // Seven empty labels, one per weekday column, leave the header row blank.
        String[] weekdays = {"", "", "", "", "", "", ""};
        holder.month_1.setDayColumnNames(weekdays);
    }

    private void getDate(final CalendarMonthAdapter.ViewHolder viewHolder, HashMap<Date, ArrayList<CalendarItem>> value) {

        // One event is added per map key, not per entry. For example, three entries on the same
        // day give that day one event.
        for (Date date : value.keySet()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Event listForMonth = null;

            // The event colour follows the role, the same as the current-month highlight in
            // onBindViewHolder.
            if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                listForMonth = new Event(mContext.getResources().getColor(R.color.colorPrimaryAdv), calendar.getTimeInMillis(), "");
            } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                listForMonth = new Event(mContext.getResources().getColor(R.color.colorPrimaryInf), calendar.getTimeInMillis(), "");
            }
            viewHolder.month_1.addEvent(listForMonth);
        }
    }


    @Override
    public int getItemCount() {
        // Always twelve rows, one per month of the calendar's year.
        return 12;
    }

    /**
     * Holds the month title and the calendar view for one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewMonth;
        CompactCalendarView month_1;

        public ViewHolder(View view) {
            super(view);
            month_1 = view.findViewById(R.id.month_1);
            textViewMonth = view.findViewById(R.id.textViewMonth);
        }
    }
}
