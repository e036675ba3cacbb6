/*
 * Hosts the calendar tab by putting a month view for the current date into the activity's
 * R.id.frame container each time its view is created. The container layout is inflated once and
 * cached in view; later calls reuse it. The first pass opens a month fragment without keeping it,
 * and later passes create calendarMonthFragment once and reuse it. Each pass also rebuilds the
 * static userSessionManager against the current activity. Any exception is logged and swallowed,
 * so a failure leaves the cached (possibly null) view returned.
 */
package com.ralnotor.ralnotor.Main.Calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.Calendar.Month.CalendarMonthFragment;
import com.ralnotor.ralnotor.R;

import java.util.Calendar;
import java.util.Objects;

public class CalendarFragment extends Fragment {
    Context context;
    View view;
    /**
     * Public and static so other classes can read the current preference wrapper; it is replaced
     * on every onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    public static ShearedPreference userSessionManager;
    CalendarMonthFragment calendarMonthFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {

            context = getActivity();

            // The inflated layout survives the view being destroyed, so later calls skip inflation
            // and only swap in a month fragment again.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_calendar, container, false);

                Calendar calendar = Calendar.getInstance();
                userSessionManager = new ShearedPreference(Objects.requireNonNull(getActivity()));
                // This fragment is not stored, so the next pass creates and keeps a second
                // instance.
                openFragment(new CalendarMonthFragment(calendar));
                Log.d("CalendarFragment", " null");
            } else {
                Log.d("CalendarFragment", " Not null");
                Calendar calendar = Calendar.getInstance();
                userSessionManager = new ShearedPreference(Objects.requireNonNull(getActivity()));
                if (calendarMonthFragment == null) {
                    calendarMonthFragment = new CalendarMonthFragment(calendar);
                }
                openFragment(calendarMonthFragment);
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    private void openFragment(Fragment fragment) {
        try {
            // requireNonNull throws when the fragment is detached; the catch logs it and no
            // transaction is committed.
            FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
            // The target is the activity's frame container, so this swaps the whole calendar area,
            // not a child of this fragment.
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
}
