/*
 * Shows a twelve-month campaign calendar once CheckAllow reports true for check_allow_my_calendar;
 * otherwise it shows an upgrade prompt that opens AvailablePackagesActivity. getDate fetches the
 * role's calendar entries and groups them by start day into hashMapCampaign. It then gives that
 * map to a CalendarMonthAdapter, which draws one month per row. The adapter receives the same
 * Calendar instance held here, together with the key "activity", which turns off its day-tap
 * navigation.
 */
package com.ralnotor.ralnotor.Main.Calendar.Month;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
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

import static com.ralnotor.ralnotor.Common.WebServices.API.*;

public class CalendarMonthActivity extends RalnoTorActivity {

    public static String TAG = CalendarMonthActivity.class.getSimpleName();

    ProgressActivity progressActivity;

    RecyclerView recyclerView;
    TextView textViewTitle;

    CalendarMonthAdapter adapter;

    /**
     * Shared with the adapter, which rewrites its day and month while binding rows. Its year stays
     * the one current when onCreate ran.
     */
    Calendar calendar;
    int scrollToMonth = 0;
    CheckAllow checkAllow;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_month);
        progressActivity = findViewById(R.id.progressActivity);

        recyclerView = findViewById(R.id.recyclerView);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText("campaign schedule ");

        findViewById(R.id.linearLayoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        calendar = Calendar.getInstance();

        checkAllow = new CheckAllow(CalendarMonthActivity.this, TAG, key_check_allow, check_allow_my_calendar, progressActivity);
        // getDate runs only after a true result, so the calendar request is never sent before the
        // check answers.
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean result) {
                if (result) {
                    getDate();
                } else {
                    // The progress view is moved out of loading before the error layout is shown
                    // on it.
                    progressActivity.showContent();
                    progressActivity.showError(null,
                            "Oops!",
                            getResources().getString(R.string.title_upgrade_package)
                            , getResources().getString(R.string.button_upgrade_package), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(CalendarMonthActivity.this, AvailablePackagesActivity.class));
                                }
                            });
                }
            }
        });

    }

    /**
     * Maps a start day (local midnight of the parsed yyyy-MM-dd part) to the entries starting that
     * day, in response order. The adapter reads this same map object.
     */
    HashMap<Date, ArrayList<CalendarItem>> hashMapCampaign;

    void getDate() {

        // A new map on each call means a Retry does not add entries on top of a previous load.
        hashMapCampaign = new HashMap<>();

        progressActivity.showLoading();

        String key;
        if (userSessionManager.isInfluencer()) {
            key = key_inf_calender;
        } else {
            key = key_adv_calender;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(VariableAPI_KEY, userSessionManager.getApiKey());

        new VolleyResponse(CalendarMonthActivity.this, progressActivity).StringVolley(params, key, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {

                progressActivity.showContent();

                ArrayList<CalendarItem> compactCalendarEvents;

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    //if not found show adapter
                    if (jsonObject.has("success")) {
                        // When "success" holds the string "null", an adapter is set with the
                        // still-empty map so the empty year shows. Parsing then continues below
                        // with whatever array the response has.
                        if (jsonObject.getString("success").equals("null")) {
                            progressActivity.showContent();


                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CalendarMonthActivity.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            adapter = new CalendarMonthAdapter(CalendarMonthActivity.this, calendar, progressActivity, hashMapCampaign, "activity", new Fragment());
                            recyclerView.setAdapter(adapter);
                        }
                    }


                    JSONArray jasonArray = ParseJSON.getArray(jsonObject, calender_object_success);
                    for (int a = 0; a < jasonArray.length(); a++) {

                        JSONObject obj = jasonArray.getJSONObject(a);
                        String calendar_object_draf_id = ParseJSON.getString(obj, calender_object_draf_id);
                        String calendar_object_title = ParseJSON.getString(obj, calender_object_title);
                        // This keeps everything after the first ten characters, that is, after a
                        // leading yyyy-MM-dd part, such as a time suffix. It needs a value at
                        // least ten characters long.
                        String calendar_object_start_Date = ParseJSON.getString(obj, calender_object_start).substring(10);
                        String calendar_object_final_camgn_id = ParseJSON.getString(obj, calender_object_final_camgn_id);

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                        Date date = null;
                        try {
                            // parse(String) reads only the leading yyyy-MM-dd and ignores trailing
                            // text, so two entries on the same day at different times get equal
                            // Date keys.
                            date = formatter.parse(ParseJSON.getString(obj, calender_object_start));

                            //set List
                            compactCalendarEvents = new ArrayList<>();
                            // If a day already has entries, the new item is appended to that list.
                            // For example, a second entry on the same day makes its list size 2
                            // under the same key.
                            if (hashMapCampaign.containsKey(date)) {
                                compactCalendarEvents = hashMapCampaign.get(date);
                            }
                            compactCalendarEvents.add(new CalendarItem(calendar_object_draf_id, calendar_object_title, calendar_object_start_Date, calendar_object_final_camgn_id, date));
                            hashMapCampaign.put(date, compactCalendarEvents);


                        } catch (ParseException e) {
                            // An entry whose start date cannot be parsed is skipped, and the rest
                            // of the array is still processed.
                            e.printStackTrace();
                        }
                    }

                    // The adapter is rebuilt after the loop so it sees the fully grouped map,
                    // replacing any empty-map adapter set above.
                    recyclerView.setHasFixedSize(true);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CalendarMonthActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    adapter = new CalendarMonthAdapter(CalendarMonthActivity.this, calendar, progressActivity, hashMapCampaign, "activity", new Fragment());
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressActivity.showError(null,
                            "Oops!",
                            "Something went wrong, please try again."
                            , "Retry", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry runs the whole fetch again, which resets the map and
                                    // shows loading.
                                    getDate();
                                }
                            });
                }

            }

            @Override
            public void onError(String error) throws JSONException {
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
