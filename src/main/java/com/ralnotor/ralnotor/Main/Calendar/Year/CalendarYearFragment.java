/*
 * Shows one year as a three-column grid of month calendars, with the year as the title and buttons
 * to move to the previous or next year. The calendar it receives is shared with
 * CalendarYearAdapter, which rewrites its month during binding. The year buttons change its year
 * in place before preparingLayout rebuilds the title, the adapter and the one-time scroll. The
 * month given at construction is copied into a final field, so every rebuild scrolls back to that
 * month.
 */
package com.ralnotor.ralnotor.Main.Calendar.Year;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.R;

import java.util.Calendar;

@SuppressLint("ValidFragment")
public class CalendarYearFragment extends Fragment {
    Context context;
    View view;
    private RecyclerView recyclerView;
    LinearLayout linearLayoutNext;
    LinearLayout linearLayoutBack;
    public LinearLayout linearLayoutInternetConnections;
    TextView textViewYear;
    /**
     * Shared with the adapter and with the month fragment that created this one. It is changed in
     * place, not copied.
     */
    Calendar calendar;
    /**
     * The given month, kept because the adapter writes each bound month into the shared calendar.
     */
    final int month;

    /**
     * Without a calendar the scroll target falls back to position 0, January.
     */
    public CalendarYearFragment() {
        // Required empty public constructor
        month = 0;
    }

    @SuppressLint("ValidFragment")
    public CalendarYearFragment(Calendar calendar) {
        this.calendar = calendar;
        // Day 1 lets the adapter set any month without rolling over. Day 31 with February, for
        // example, would move to March.
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Read before the adapter starts rewriting the month of the shared calendar.
        month = calendar.get(Calendar.MONTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            context = getActivity();
            // Unlike the month list, the view is inflated again on every call and nothing is kept
            // between calls.
            view = inflater.inflate(R.layout.fragment_this_year, container, false);
            initLayout();
            initListeners();
            preparingLayout();

            if (NetworkChangeReceiver.isOnline(context))
                linearLayoutInternetConnections.setVisibility(View.GONE);
            else
                linearLayoutInternetConnections.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }

        return view;
    }

    void initLayout() {
        textViewYear = (TextView) view.findViewById(R.id.textViewYear);

        linearLayoutBack = (LinearLayout) view.findViewById(R.id.linearLayoutBack);
        linearLayoutNext = (LinearLayout) view.findViewById(R.id.linearLayoutNext);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        linearLayoutInternetConnections = (LinearLayout) view.findViewById(R.id.linearLayoutInternetConnections);
    }

    private void preparingLayout() {
        // Read before the adapter binds, so the year shown is the one the twelve months are drawn
        // in.
        textViewYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        recyclerView.setHasFixedSize(true);
        // Three columns, so the twelve months fill four rows.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        // A new adapter on every call, so each change of year redraws all months from the updated
        // calendar.
        CalendarYearAdapter adapter = new CalendarYearAdapter(context, calendar);


        // Scrolls once after layout to the given month. The listener is registered before the
        // adapter is set, so it sees the first layout that has rows.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                recyclerView.scrollToPosition(month);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });


        // Set after the listener is registered, so the first layout that has rows triggers the
        // scroll.
        recyclerView.setAdapter(adapter);

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                Fragment fragment = new CalendarYearFragment(calendar);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
            }
        });

        linearLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the year changes. Day 1 and the month stay as they are, then the grid, the
                // title and the scroll are rebuilt for the new year.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                preparingLayout();
            }
        });

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one year in place on the shared calendar and rebuilds the grid in the
                // same way as the next button.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                preparingLayout();
            }
        });
    }


}
