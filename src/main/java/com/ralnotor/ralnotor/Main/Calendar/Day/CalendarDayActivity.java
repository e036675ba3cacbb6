/*
 * Shows the activity_calendar_day layout and has no other behaviour beyond setting that content
 * view.
 */
package com.ralnotor.ralnotor.Main.Calendar.Day;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralnotor.ralnotor.R;

public class CalendarDayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_day);
    }
}
