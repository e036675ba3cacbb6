/*
 * Renders a month as rows: a null entry is drawn as the header row, and every other entry is a day
 * row. A day row shows its position as the day number, the short weekday, and either a nested list
 * of that day's entries through CalendarDayCampAdapter or a no-entries placeholder. The row for
 * today is drawn in the colour of the stored user type, and other rows get black text and a
 * lighter indicator. User type is read from ShearedPreference on every bind.
 */
package com.ralnotor.ralnotor.Main.Calendar.Day;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<CalendarItem> arrayListCampaign;
    Context mContext;
    CalendarDayCampAdapter adapter;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_Header = 0;
    /**
     * Its user type selects advertiser or influencer colours and drawables in onBindViewHolder.
     */
    ShearedPreference userSessionManager;

    public CalendarDayAdapter(Context context, ArrayList<CalendarItem> arrayListCampaign) {
        this.arrayListCampaign = arrayListCampaign;
        mContext = context;
        userSessionManager = new ShearedPreference(mContext);
    }


    /**
     * The header layout is static, so this holder looks up no child views and is skipped when
     * binding.
     */
    public class MyViewHolderHeader extends RecyclerView.ViewHolder {
        public MyViewHolderHeader(View itemView) {
            super(itemView);
        }
    }

    public class ThisDayViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTime, textViewDay;
        RecyclerView recyclerView;
        LinearLayout linearLayoutNoCampaigns,linearIndicator;

        public ThisDayViewHolder(View itemView) {
            super(itemView);
            textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
            textViewDay = (TextView) itemView.findViewById(R.id.textViewDay);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            linearLayoutNoCampaigns = (LinearLayout) itemView.findViewById(R.id.linearLayoutNoCampaigns);
            linearIndicator = (LinearLayout) itemView.findViewById(R.id.linearIndicator);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calender_today_item, parent, false);
            holder = new ThisDayViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calender_today_header_item, parent, false);
            holder = new MyViewHolderHeader(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThisDayViewHolder) {
            ThisDayViewHolder thisDayViewHolder = (ThisDayViewHolder) holder;

            // The position doubles as the day number: the header sits at index 0, so index 5 is
            // the fifth day of the month.
            thisDayViewHolder.textViewTime.setText("" + position);
            CalendarItem calendarItem = arrayListCampaign.get(position);
            // "EEE" gives the abbreviated weekday name in the default locale.
            String dayOfTheWeek = (String) DateFormat.format("EEE", calendarItem.getDate());

            thisDayViewHolder.textViewDay.setText(dayOfTheWeek);

            // A non-empty entry list shows the nested list and hides the placeholder; otherwise
            // the reverse, so a recycled holder never shows both.
            if (calendarItem.getArrayListCamp().size() != 0 && calendarItem.getArrayListCamp() != null) {

                thisDayViewHolder.recyclerView.setVisibility(View.VISIBLE);
                thisDayViewHolder.linearLayoutNoCampaigns.setVisibility(View.GONE);
                initializingRecyclerView(thisDayViewHolder, calendarItem.getArrayListCamp());
            } else {

                thisDayViewHolder.recyclerView.setVisibility(View.GONE);
                thisDayViewHolder.linearLayoutNoCampaigns.setVisibility(View.VISIBLE);
            }

            // Only year, month and day-of-month are compared, so the time of day stored in either
            // calendar does not matter.
            Calendar calendar1 = Calendar.getInstance();

            Calendar calendarItemToday = Calendar.getInstance();
            calendarItemToday.setTime(calendarItem.getDate());
            if (calendar1.get(Calendar.YEAR) == calendarItemToday.get(Calendar.YEAR)
                    &&
                    calendar1.get(Calendar.MONTH) == calendarItemToday.get(Calendar.MONTH)
                    &&
                    calendar1.get(Calendar.DAY_OF_MONTH) == calendarItemToday.get(Calendar.DAY_OF_MONTH)) {

                // The stored user type is a string, compared with the enum's numeric type rendered
                // as text; any other value sets no colour or indicator.
                if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    thisDayViewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                    thisDayViewHolder.textViewDay.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                    thisDayViewHolder.linearIndicator.setBackgroundResource(R.drawable.solid_circle_full_adv);
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    thisDayViewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                    thisDayViewHolder.textViewDay.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                    thisDayViewHolder.linearIndicator.setBackgroundResource(R.drawable.solid_circle_full_inf);

                }

            } else {
                // Non-today rows reset the text to black because a recycled holder may have last
                // shown today's highlighted row.
                thisDayViewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.black_color));
                thisDayViewHolder.textViewDay.setTextColor(mContext.getResources().getColor(R.color.black_color));

                if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    thisDayViewHolder.linearIndicator.setBackgroundResource(R.drawable.solid_circle_adv);
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    thisDayViewHolder.linearIndicator.setBackgroundResource(R.drawable.solid_circle_inf);

                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return arrayListCampaign.size();
    }


    /**
     * The null at index 0 that CalendarDayFragment inserts is what produces the header row.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrayListCampaign.get(position) != null) {
            return VIEW_ITEM;
        } else
            return VIEW_Header;
    }

    /**
     * Builds a new nested adapter on every bind; the adapter field only holds the most recently
     * bound one.
     */
    void initializingRecyclerView(ThisDayViewHolder holder, final ArrayList<CalendarItem> arrayListValue) {
        holder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CalendarDayCampAdapter(arrayListValue, mContext);
        holder.recyclerView.setAdapter(adapter);
        // Disabling nested scrolling lets the inner list size to its content and scroll with the
        // outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
    }

}
