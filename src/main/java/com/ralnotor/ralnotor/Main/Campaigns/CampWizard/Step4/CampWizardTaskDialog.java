/*
 * Dialog that collects one task: a name typed in a MyEditText, and a date and time picked through
 * two chained system pickers. The owner registers an OK handler with addButtonOK before showing
 * the dialog, and afterwards reads textTask and textDate directly. Tapping OK calls that handler
 * only when the name field is valid and a date has been picked; Cancel just dismisses. The date
 * row is drawn grey until a date is set, then in the primary color.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step4;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CampWizardTaskDialog extends Dialog {

    MyEditText textTask;
    TextView textDate;
    // dialog
    Button buttonCancel, buttonOk;
    // other
    private View.OnClickListener onClickListenerOk;

    // date
    public Date selectDate = null;
    private LinearLayout linearLine;
    private ImageView imageViewDate;
    private LinearLayout linearLayoutDate;
    private final Context context;

    /**
     * The context is kept for the color lookups in updateViewDate.
     */
    public CampWizardTaskDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView. The transparent background
        // lets the layout's own shape show, and disabling outside touches keeps a half-entered
        // task from being dropped. The date row starts in the grey, unselected state.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.fragment_step_four_task_dialog);
        initializingView();

        updateViewDate(false);
    }

    private void initializingView(){
        textTask = findViewById(R.id.textTask);
        textDate = findViewById(R.id.textDate);
        linearLine = findViewById(R.id.linearLine);
        imageViewDate = findViewById(R.id.imageViewDate);
        linearLayoutDate = findViewById(R.id.linearLayoutDate);

        linearLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonOk = findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid tap does nothing, and the dialog stays open.
                if (isValidFiled()) {
                    onClickListenerOk.onClick(v);
                }
            }
        });
    }


    /**
     * Opens a date picker set to today, whose earliest selectable day is today. Once a day is
     * picked, a 12-hour time picker opens at the current hour and minute. Only setting the time
     * changes selectDate and the shown text, so cancelling either picker keeps any earlier choice.
     * The day is bounded but the time is not, so a time earlier today can be picked.
     */
    void showDateDialog() {
        final Calendar currentDate = Calendar.getInstance();
        final Calendar date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Keeps the hour and minute from now until the time picker replaces them; seconds
                // and milliseconds also stay from now, though they are not shown.
                date.set(year, monthOfYear, dayOfMonth);

                new TimePickerDialog(getContext(), R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        date.set(Calendar.MINUTE, minute);
                        selectDate = date.getTime();
                        // SimpleDateFormat without a locale formats with the device's default
                        // locale.
                        textDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(selectDate));
                        updateViewDate(true);
                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(currentDate.getTimeInMillis());
        datePickerDialog.show();
    }


    /**
     * true draws the date row, underline, icon and text in colorPrimaryAdv; false draws them in
     * colorLightGray.
     */
    public void updateViewDate(boolean isInputDate) {
      if (isInputDate) {
            linearLayoutDate.setBackgroundResource(R.drawable.border_selected_edittext);
            linearLine.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            imageViewDate.setColorFilter(context.getResources().getColor(R.color.colorPrimaryAdv));
            textDate.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
        } else {
            linearLayoutDate.setBackgroundResource(R.drawable.border_unselected_edittext);
            linearLine.setBackgroundColor(context.getResources().getColor(R.color.colorLightGray));
            imageViewDate.setColorFilter(context.getResources().getColor(R.color.colorLightGray));
            textDate.setTextColor(context.getResources().getColor(R.color.colorLightGray));

        }
    }

    /**
     * Valid only when the task field reports itself valid and a date has been picked. The address
     * and time flags are never set to false, so they do not affect the result.
     */
    public boolean isValidFiled() {
        boolean valid = false;
        boolean name = true, address = true, date = true, time = true;
        if (!textTask.isValid())
            name = false;
        if (selectDate == null) {
            date = false;
        }

        if (name && address && date && time) {
            valid = true;
        }
        return valid;
    }

    /**
     * Must be called before the user taps OK; the handler receives the OK button's view.
     */
    public void addButtonOK(View.OnClickListener click) {
        this.onClickListenerOk = click;
    }
}
