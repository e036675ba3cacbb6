/*
 * A title-less dialog for picking a date of birth and saving it to the server. onCreate builds the
 * view, wires the buttons, stops the picker at today and, if it was given a yyyy-MM-dd string,
 * moves the picker to that date. Pressing OK formats the chosen date the same way and posts it
 * with the stored API key as a profile update. Only a success reply passes the date to the
 * listener and closes the dialog; an error reply shows an alert and keeps the dialog open.
 */
package com.ralnotor.ralnotor.Common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDatePickerDialog extends Dialog {
    private static final String TAG = "MyDatePickerDialog";
    private final Context context;
    DatePicker datePicker;
    Button buttonOk, buttonCancel;

    ShearedPreference sharedPreferences;
    /**
     * Expected in yyyy-MM-dd form; null or empty leaves the picker on its default date.
     */
    String myDate = "";

    DatePickerListener datePickerListener;

    public MyDatePickerDialog(Context context, String myDate, DatePickerListener datePickerListener) {
        super(context);
        this.context = context;
        this.datePickerListener = datePickerListener;
        this.myDate = myDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.my_date_picker_dialog);

        initializingView();
        // Views must be looked up before listeners are attached, so initializingView has to run
        // first.
        initializingListener();
        // Today's time is the maximum, so the picker cannot select a future date.
        datePicker.setMaxDate(new Date().getTime());
        // Created here in onCreate, so doUpdateUserInfo depends on the dialog having been created
        // first.
        sharedPreferences = new ShearedPreference(context);
        if (myDate != null && !myDate.equals("")) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(myDate));
                // Calendar months are zero-based, like DatePicker's, so the values pass straight
                // through: 2001-03-15 becomes year 2001, month 2, day 15.
                datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                // An unparseable value leaves the picker on its default date.
            }
        }
    }

    void initializingView() {
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonOk = (Button) findViewById(R.id.buttonOk);

    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = datePicker.getYear();
                // This month is zero-based, as Calendar.set expects; March gives 2, which formats
                // back as 03.
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();

                Calendar c = Calendar.getInstance();

                // Only the date fields are set and the time of day stays at now, which the
                // date-only format then drops.
                c.set(year, month, day);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String date = format.format(c.getTime());

                doUpdateUserInfo(date);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    void doUpdateUserInfo(final String date) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put(API.ProfileUpdatesParamDOB, date);

        new VolleyResponse(context, null).StringVolley(map, API.KeyProfileUpdates, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String responses) throws JSONException {
                JSONObject jsonObject = new JSONObject(responses);
                // The error key is checked first, so a reply that has both keys counts as an
                // error; a reply with neither key does nothing and the dialog stays open.
                if (jsonObject.has(API.VariableError)) {
                    String error = ParseJSON.getString(jsonObject, API.VariableError);
                    CommonFunc.alert(context, error);
                } else if (jsonObject.has(API.VariableSUCESS)) {
                    datePickerListener.onClickListener(date);
                    dismiss();
                }
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    public interface DatePickerListener {
        void onClickListener(String date);
    }
}
