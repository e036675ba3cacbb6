/*
 * Supplies twelve mini month calendars, one for each position, to the year grid. Each bind writes
 * its position into the MONTH field of the calendar it was given and points a CompactCalendarView
 * at that month. It then colours the month by the stored user type and makes a day tap open the
 * month list. Because the calendar object is shared, after binding it holds whichever month was
 * bound last.
 */
package com.ralnotor.ralnotor.Main.Calendar.Year;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
import com.ralnotor.ralnotor.Main.Calendar.Month.CalendarMonthFragment;
import com.ralnotor.ralnotor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarYearAdapter extends RecyclerView.Adapter<CalendarYearAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<CalendarItem> arrayList;
    Calendar calendar;
    ShearedPreference userSessionManager;

    public CalendarYearAdapter(Context context, Calendar calendar) {
        this.mContext = context;
        arrayList = new ArrayList<CalendarItem>();
        this.calendar = calendar;
        userSessionManager=new ShearedPreference(context);
    }


    @Override
    public CalendarYearAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.calender_this_year_item2, parent, false);
        return new CalendarYearAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CalendarYearAdapter.ViewHolder holder, final int position) {
        // The position maps straight to Calendar.MONTH, so 0 is January and 11 is December. The
        // fragment keeps the calendar on day 1, so this never rolls over: with day 31, position 1
        // would land in March.
        calendar.set(Calendar.MONTH, position);
        // Short month name in the device's default locale, taken from the month just set.
        String monthName = new SimpleDateFormat("MMM").format(calendar.getTime());
        holder.textViewMonth.setText(monthName);
        holder.month_1.setCurrentDate(calendar.getTime());
        holder.month_1.shouldScrollMonth(false);
        holder.month_1.setFirstDayOfWeek(Calendar.SUNDAY);
        holder.month_1.setUseThreeLetterAbbreviation(true);
        holder.month_1.enableDivider(false);
        holder.month_1.colorDivider(mContext.getResources().getColor(R.color.divider_calendar));
        setDayColumnNames(holder);


        // A missing or empty user type uses the advertiser colour, the same as an advertiser. The
        // influencer type uses its own colour, and any other type leaves the holder's colours as
        // they were.
        if(userSessionManager.getUserType()!=null && !userSessionManager.getUserType().equals("")) {
            if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                holder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                holder.month_1.setCurrentDayBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
            } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                holder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                holder.month_1.setCurrentDayBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
            }
        }else{
            holder.textViewMonth.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
            holder.month_1.setCurrentDayBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
        }

        holder.month_1.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                // A new calendar built from the tapped date, so the shared calendar of the grid is
                // not changed. The month fragment then moves it to day 1.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                AppCompatActivity activity = (AppCompatActivity) mContext;
                CalendarMonthFragment fragment = new CalendarMonthFragment(calendar);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onMonthScroll(Date date) {

            }
        });
        holder.month_1.invalidate();
    }

     /**
      * Passes seven column names, one for each weekday column of the Sunday-first week set during
      * binding.
      */
     void setDayColumnNames(ViewHolder holder){
        final String[] DAY_COLUMN_NAMES = {"", "", "",
                "", "", "", ""};
        holder.month_1.setDayColumnNames(DAY_COLUMN_NAMES);
    }

    @Override
    public int getItemCount() {
        // Always twelve rows, one for each month of the year.
        return 12;
    }


    /**
     * Caches the month calendar view and its title so a bind does not search the row again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CompactCalendarView month_1;

        TextView textViewMonth;

        public ViewHolder(final View itemView) {
            super(itemView);

            month_1 = (CompactCalendarView) itemView.findViewById(R.id.month_1);
            textViewMonth = (TextView) itemView.findViewById(R.id.textViewMonth);

        }
    }


}
