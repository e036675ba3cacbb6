/*
 * Shows one year as a vertical list of months with the user's calendar entries, drawn by
 * CalendarMonthAdapter from a map of entries grouped by day. onCreateView builds the view only
 * once and reuses it afterwards, then preparingData asks CheckAllow whether this calendar may be
 * shown; if it may, getDate fetches the entries and installs a new adapter. preparingLayout sets
 * the year title and schedules a single scroll to the calendar's month. The calendar field drives
 * the title, the scroll target and the adapter; the constructor and the Today button keep it on
 * day 1, and the Back button hands the same object to the year grid.
 */
package com.ralnotor.ralnotor.Main.Calendar.Month;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
import com.ralnotor.ralnotor.Main.Calendar.Year.CalendarYearFragment;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarMonthFragment extends Fragment {
    public Context context;
    public View view;
    public static String TAG = "CalendarMonthFragment";
    public RecyclerView recyclerView;
    public CheckAllow checkAllow;
    public CalendarMonthAdapter adapter;
    public LinearLayout linearLayoutBack;
    public LinearLayout linearLayoutGotoToday;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;
    public LinearLayout linearLayoutInternetConnections;
    public TextView textViewItem;
    public TextView textViewToDay;
    /**
     * Entries keyed by the midnight Date of their start day. getDate rebuilds this map from empty
     * on each call and passes it to every adapter it creates.
     */
    public HashMap<Date, ArrayList<CalendarItem>> hashMapCampaign;
    /**
     * Zero-based Calendar.MONTH value used as the list position to scroll to, for example 4 for
     * May; both the layout listener and getDate scroll to it.
     */
    int scrollToMonth = 0;
    public ShearedPreference userSessionManager;
    /**
     * Starts true and is cleared only after getDate installs an adapter from a parsed response.
     */
    public boolean isFirst = true;
    public Calendar calendar;
    private boolean isLoadingBackground = false;

    public CalendarMonthFragment() {
    }

    @SuppressLint("ValidFragment")
    public CalendarMonthFragment(Calendar calendar) {
        this.calendar = calendar;
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        try {
            context = getActivity();
            // The view is inflated and wired only on the first call. When the fragment comes back
            // from the back stack the kept view is reused and only the data is reloaded, and
            // passing true skips the loading screen.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_this_month, container, false);
                initLayout();
                initListeners();
                preparingData(false);
                Log.d("CalendarMonthFragment", " null");
            } else {
                preparingData(true);
                Log.d("CalendarMonthFragment", "not null");
            }
            // Runs after the request has started, so the title and scroll target come from the
            // current calendar while the entries arrive later in getDate.
            preparingLayout();
            // The offline banner reflects the connection state only when the view is created; it
            // is not updated here afterwards.
            if (NetworkChangeReceiver.isOnline(context))
                linearLayoutInternetConnections.setVisibility(View.GONE);
            else
                linearLayoutInternetConnections.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            // Any failure during setup is only logged, and the view is returned even if it is only
            // partly built.
            Log.d("Exception", ex.toString());
        }


        return view;
    }

    void initLayout() {
        textViewItem = (TextView) view.findViewById(R.id.textViewItem);
        textViewToDay = (TextView) view.findViewById(R.id.textViewToDay);
        linearLayoutBack = (LinearLayout) view.findViewById(R.id.linearLayoutBack);
        linearLayoutBack.setVisibility(View.VISIBLE);
        textViewToDay.setVisibility(View.VISIBLE);
        textViewItem.setVisibility(View.VISIBLE);
        linearLayoutGotoToday = (LinearLayout) view.findViewById(R.id.linearLayoutGotoToday);
        linearLayoutGotoToday.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        linearLayoutInternetConnections = (LinearLayout) view.findViewById(R.id.linearLayoutInternetConnections);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    }

    private void preparingLayout() {
        // Read again on each call, so after the Today button changes the calendar the scroll
        // target follows the new month.
        scrollToMonth = calendar.get(Calendar.MONTH);
        textViewItem.setText(String.valueOf(calendar.get(Calendar.YEAR)));

        // The scroll waits for the next global layout pass and runs only once, because the
        // listener removes itself on the first call and later layouts keep the user's position.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                recyclerView.scrollToPosition(scrollToMonth);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the year grid on this same calendar object, so the grid scrolls to the
                // month shown here. The transaction goes on the back stack, so Back returns to
                // this fragment.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                Fragment fragment = new CalendarYearFragment(calendar);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
            }
        });
        linearLayoutGotoToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The months are fetched again for the new calendar, which may be of another year.
                calendar = Calendar.getInstance();
                // Day 1 keeps the calendar consistent with the constructor, so later month changes
                // cannot roll into the following month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // getDate sends its request under TAG, and the same tag is cancelled here before
                // the new fetch starts.
                AppController.getInstance().cancelPendingRequests(TAG);
                // true leaves the current content on screen instead of showing the loading screen.
                preparingData(true);
                preparingLayout();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppController.getInstance().cancelPendingRequests(TAG);
                // false shows the loading screen for the new fetch.
                preparingData(false);
                // The pull indicator is cleared at once rather than when the response arrives. The
                // loading screen shows the progress of the fetch instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Starts the load chain: an optional loading screen, then the permission check, then getDate
     * if the check allows it. The flag is true when existing content should stay visible while the
     * data reloads.
     */
    private void preparingData(final boolean isFrommResume) {

        if (!isFrommResume)
            progressActivity.showLoading();
        // Built again on every call. getDate reads it for the user type and API key, so this must
        // run before getDate.
        userSessionManager = new ShearedPreference(context);
        checkAllow = new CheckAllow(context, TAG, API.key_check_allow, API.check_allow_my_calendar,
                progressActivity);
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean isAllowed) {
                // Only an allowed result reaches the network fetch. A refused result replaces the
                // list with an upgrade prompt whose button opens AvailablePackagesActivity.
                if (isAllowed) {
                    getDate();
                } else {
                    progressActivity.showContent();
                    progressActivity.showError(null, "Oops!", context.getResources().getString(R.string.title_upgrade_package),
                            context.getResources().getString(R.string.button_upgrade_package), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, AvailablePackagesActivity.class));
                                }
                            });

                }

            }
        });
    }


    /**
     * Fetches this user's calendar entries, groups them by start day into hashMapCampaign, then
     * replaces the list adapter and scrolls to scrollToMonth.
     */
    void getDate() {

        // A new map on every call, so entries from an earlier fetch are never mixed with new ones.
        hashMapCampaign = new HashMap<>();
        String url = API.key_adv_calender;
        // Influencer sessions use the influencer calendar endpoint. Every other session uses the
        // advertiser endpoint.
        if (userSessionManager.isInfluencer()) {
            url = API.key_inf_calender;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        // The request carries TAG, which is the tag the Today and refresh listeners pass to
        // cancelPendingRequests.
        VolleyResponse modelResponse = new VolleyResponse(context, progressActivity);
        modelResponse.StringVolley(param, url, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                progressActivity.showContent();
                try {
                    JSONObject jsonObject = new JSONObject(response);


                    // When success holds the text "null" there are no entries, so the list gets an
                    // adapter over the still-empty map.
                    if (jsonObject.has("success") && jsonObject.getString("success").equals("null")) {
                        progressActivity.showContent();

                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(manager);
                        adapter = new CalendarMonthAdapter(context, calendar,
                                progressActivity, hashMapCampaign, "CalendarMonthFragment", CalendarMonthFragment.this);
                        recyclerView.setAdapter(adapter);
                    }

                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.calender_object_success);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = ParseJSON.getString(object, API.calender_object_draf_id);
                        String title = ParseJSON.getString(object, API.calender_object_title);
                        // Keeps everything after the first ten characters, that is after the
                        // yyyy-MM-dd date, so the item stores only the time part of the start
                        // value.
                        String time = ParseJSON.getString(object, API.calender_object_start).substring(10);
                        String finalCampId = ParseJSON.getString(object, API.calender_object_final_camgn_id);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {

                            // parse reads only the leading yyyy-MM-dd and ignores the time that
                            // follows. All entries of one day therefore share one midnight key in
                            // the device time zone; two entries on the same day at different hours
                            // go into one list.
                            date = format.parse(ParseJSON.getString(object, API.calender_object_start));
                            ArrayList<CalendarItem> arrayList = new ArrayList<>();
                            // An existing list for that day is extended; otherwise the new
                            // one-item list becomes the day's value.
                            if (hashMapCampaign.containsKey(date)) {
                                arrayList = hashMapCampaign.get(date);
                            }
                            arrayList.add(new CalendarItem(id, title, time, finalCampId, date));
                            hashMapCampaign.put(date, arrayList);

                        } catch (ParseException e) {
                            // An entry whose start value cannot be parsed is only logged and left
                            // out of the map.
                            e.printStackTrace();
                        }


                    }

                    // A new layout manager and adapter are created on every successful fetch, so
                    // the list always shows the current calendar and map.
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(manager);
                    adapter = new CalendarMonthAdapter(context, calendar,
                            progressActivity, hashMapCampaign, "CalendarMonthFragment", CalendarMonthFragment.this);
                    recyclerView.setAdapter(adapter);
                    // Scrolls directly as well, because the one-time layout listener from
                    // preparingLayout may already have run before the response arrived.
                    recyclerView.scrollToPosition(scrollToMonth);
                    isFirst = false;
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On malformed JSON the retry button runs the whole chain again with the
                    // loading screen, including the permission check.
                    progressActivity.showError(null, "Oops!", "Something went wrong, please try again.", "Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            preparingData(false);
                        }
                    });
                }

            }

            @Override
            public void onError(String message) throws JSONException {

            }
        });

    }


    @Override
    public void onPause() {
        // The keyboard is hidden before the framework pause runs.
        CommonFunc.hideKeyboard(context);
        super.onPause();

    }
}
