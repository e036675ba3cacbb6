/*
 * Dialog for choosing a campaign date up to today, returned as a yyyy-MM-dd string through
 * DatePickerListener. The caller constructs it with the current date string and a listener, then
 * calls show(). onCreate sets up the window, binds the views and attaches the listeners. OK
 * formats the picker's day, month and year and passes the result to the listener. Cancel closes
 * the dialog without calling the listener.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns.AddPreviousCampaign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyDateDialog extends Dialog {
    private final Context context;
    Button buttonCancel, buttonOk;
    TextView title;
    DatePicker datePicker;
    DatePickerListener datePickerListener;
    ShearedPreference sharedPreferences;
    String myDate = "";

    public MyDateDialog(Context context, String myDate, DatePickerListener datePickerListener) {
        super(context);
        this.context = context;
        this.datePickerListener = datePickerListener;
        this.myDate = myDate;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the window cannot drop its
        // title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.my_date_picker_dialog);
        initializingView();
        initializingListener();
        // Setting the maximum to the current moment keeps future days out of the picker.
        datePicker.setMaxDate(new Date().getTime());
        sharedPreferences = new ShearedPreference(context);
        String date = this.myDate;
        if (date != null) {
            date.equals("");
        }

        title.setText("Campaign Date");

    }

    void initializingView() {
        datePicker = findViewById(R.id.datePicker);


        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOk = findViewById(R.id.buttonOk);
        title = findViewById(R.id.title);
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                // DatePicker months are zero-based, the same as Calendar.set, so the value is
                // passed through unchanged. The formatter's "MM" then turns month 0 into "01".
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar calendar = Calendar.getInstance();
                // Calendar.set changes only the year, month and day and keeps the current time of
                // day. This does not matter because only the date part is formatted.
                calendar.set(year, month, day);

                // The pattern yields a four-digit year and two-digit month and day, the same form
                // stored in the activity's myDate and shown in its label.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = dateFormat.format(calendar.getTime());
                datePickerListener.onClickListener(strDate);
                dismiss();

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface DatePickerListener {
        public void onClickListener(String myDate);

    }
}
