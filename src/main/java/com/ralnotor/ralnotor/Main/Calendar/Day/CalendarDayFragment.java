/*
 * Shows one month as a scrolling list of days. preparingData walks every day of calendar's month
 * and looks each date up in hashMapValue. It builds a list with a null header followed by one
 * CalendarItem per day. preparingLayout then sets the month and year title, binds a new
 * CalendarDayAdapter over that list and scrolls towards the current day. The back control swaps in
 * the static calendarMonthFragment, and the today control resets calendar to now and rebuilds
 * both. The offline banner is updated each time the view is created.
 */
package com.ralnotor.ralnotor.Main.Calendar.Day;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.DateUtil;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
import com.ralnotor.ralnotor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class CalendarDayFragment extends Fragment {

    /**
     * Month to display; only its year, month and day of month are read.
     */
    Calendar calendar;
    RecyclerView recyclerView;
    private ArrayList<CalendarItem> arrayListCampaign;
    TextView textViewItem;
    SimpleDateFormat simpleDateFormat;
    CalendarDayAdapter adapter;
    TextView textViewYear;
    ImageView imageViewBack;
    /**
     * Static slot holding the month view that the back control returns to; it must hold a fragment
     * when that control is tapped.
     */
    public static Fragment calendarMonthFragment;
    LinearLayout linearLayoutToDay;
    /**
     * Keys must be midnight dates in the default time zone, as produced by parsing a "yyyy-MM-dd"
     * string, or lookups miss.
     */
    private final HashMap<Date, ArrayList<CalendarItem>> hashMapValue;
    public LinearLayout linearLayoutInternetConnections;
    View view;

    LinearLayout linearLayoutBack;


    public CalendarDayFragment() {
        // Required empty public constructor
        this.hashMapValue = null;
    }

    @SuppressLint("ValidFragment")
    public CalendarDayFragment(Calendar calendar, HashMap<Date, ArrayList<CalendarItem>> hashMap) {
        this.calendar = calendar;
        this.hashMapValue = hashMap;
    }


    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A re-created fragment has lost its month and data, so it shows nothing; the calendar tab
        // opens a new month view.
        if (calendar == null) {
            return null;
        }
        // The view and its child lookups are kept across calls, while listeners, data and adapter
        // are rebuilt every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_today, container, false);
            initLayout();
        }

        initListeners();

        // Order matters: preparingLayout hands the list that preparingData just built to the
        // adapter.
        preparingData();
        preparingLayout();


        if (NetworkChangeReceiver.isOnline(getActivity())) {
            linearLayoutInternetConnections.setVisibility(View.GONE);
        } else {
            linearLayoutInternetConnections.setVisibility(View.VISIBLE);
        }

        return view;
    }


    void initLayout() {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        textViewItem = (TextView) view.findViewById(R.id.textViewItem);
        textViewYear = (TextView) view.findViewById(R.id.textViewYear);
        imageViewBack = (ImageView) view.findViewById(R.id.imageViewBack);
        linearLayoutBack = (LinearLayout) view.findViewById(R.id.linearLayoutBack);
        linearLayoutToDay = (LinearLayout) view.findViewById(R.id.linearLayoutToDay);
        linearLayoutInternetConnections = (LinearLayout) view.findViewById(R.id.linearLayoutInternetConnections);


    }

    void initListeners() {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, calendarMonthFragment)
                        .addToBackStack(null)
                        .commit();

            }
        });
        linearLayoutToDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the current moment, then rebuilds data and adapter so the list shows
                // this month and scrolls to today.
                calendar = Calendar.getInstance();
                preparingData();
                preparingLayout();
            }
        });

    }

    void preparingData() {

        // Starts from now, copies year and month from calendar, then moves to day 1 so adding i
        // days walks the month from its start.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // For example a 30-day month gives 30 day rows, which with the header makes 31 entries.
        int max = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        arrayListCampaign = new ArrayList<>();
        // first entry is the header row
        arrayListCampaign.add(null);
        // i runs from 0 to max-1, so day i+1 lands at list index i+1, right after the header.
        for (int i = 0; i <= max - 1; i++) {
            Date mDate = DateUtil.addDays(mCalendar.getTime(), i);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = simpleDateFormat2.format(mDate);

            try {
                // strip the time of day so the date matches the map keys
                Date convertedDate = simpleDateFormat2.parse(strDate);
                ArrayList<CalendarItem> arrayListTemp = new ArrayList<>();
                if (hashMapValue.containsKey(convertedDate)) {
                    arrayListTemp = hashMapValue.get(convertedDate);
                }
                // Days without entries get an empty list, so the adapter shows the no-entries
                // placeholder for them.
                arrayListCampaign.add(new CalendarItem(mDate, arrayListTemp));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    void preparingLayout() {
        // The title is the abbreviated month name, a comma, then the year.
        String monthOfTheYear = (String) DateFormat.format("MMM", calendar.getTime());
        String year = (String) DateFormat.format("yyy", calendar.getTime());
        textViewItem.setText(monthOfTheYear + ", " + year);
        // Because the header occupies index 0, day of month d is at list index d, which is the
        // scroll target.
        int date = calendar.get(Calendar.DATE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CalendarDayAdapter(getActivity(), arrayListCampaign);
        recyclerView.smoothScrollToPosition(date);
        recyclerView.setAdapter(adapter);
    }

}
