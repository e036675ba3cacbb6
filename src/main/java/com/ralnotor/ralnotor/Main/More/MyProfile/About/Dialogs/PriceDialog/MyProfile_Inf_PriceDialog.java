/*
 * Shows a borderless, animated dialog with a title, one input field, and OK and Cancel buttons for
 * editing a price value. The constructor only stores the caller's strings and listener. The view
 * fields stay null until onCreate inflates the layout and initializingView looks them up. OK runs
 * the field's own check and then hands the dialog to PriceDataCore, which posts the entered text
 * and, on success, dismisses the dialog and passes the trimmed value to priceListener.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.PriceDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

public class MyProfile_Inf_PriceDialog extends Dialog {

    public String type;
    public String hint;
    public String text;
    /**
     * Used both as the input's hint and as the field's MissingAlertMessage.
     */
    public String missingAler;

    public final Context context;
    /**
     * Read by PriceDataCore, which passes it to VolleyResponse.
     */
    public ProgressActivity progressActivity;

    public MyEditText textAddress;
    public TextView textViewTitle;
    public Button buttonOk;
    public Button buttonCancel;

    public ProgressBar progressBar;

    public View.OnClickListener onClickListenerOk;

    /**
     * Supplies the API key that PriceDataCore puts into the update request.
     */
    public ShearedPreference sharedPreferences;
    public static final String TAG = "MyProfile_Inf_PriceDialog";

    public PriceListener priceListener;

    public MyProfile_Inf_PriceDialog(Context context, String type, String hint, String text, String missingAler, PriceListener priceListener) {
        super(context);

        this.context = context;

        this.type = type;
        this.hint =hint;
        this.text = text;
        this.missingAler = missingAler;
        this.priceListener = priceListener;

        sharedPreferences = new ShearedPreference(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, so the user must use Cancel or the back key.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.my_profile_inf_prise_dailog);

        // Must follow setContentView, since findViewById can only find views in the inflated
        // layout.
        initializingView();
    }

    private void initializingView() {

        textViewTitle = (TextView)findViewById(R.id.title);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        textViewTitle.setText(hint);

        textAddress = (MyEditText)findViewById(R.id.textAddress);
        textAddress.editText.setHint(missingAler);
        textAddress.editText.setText(text);
        textAddress.MissingAlertMessage = missingAler;

        // A null type throws NullPointerException here, because switching on a null String fails.
        updateInputType(type);

        buttonCancel = (Button)findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonOk = (Button)findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PriceDataCore is created on each tap; doUpdateUserInfo disables OK while
                // its request is pending.
                if (isValidFiled()) {
                    PriceDataCore.sharedInstance(MyProfile_Inf_PriceDialog.this).doUpdateUserInfo();
                }
            }
        });
    }

    /**
     * Relies entirely on MyEditText.isValid; a false result leaves the dialog open and sends
     * nothing.
     */
    public boolean isValidFiled() {

        if (! textAddress.isValid()) {
            return false;
        }
        return true;
    }

    public void addButtonOK(View.OnClickListener onClickListenerOk) {
        this.onClickListenerOk = onClickListenerOk;
    }

    /**
     * Types other than the four cases keep the layout's input type. For example, "number" gives a
     * digits-only keyboard.
     */
    public void updateInputType(String type) {

        switch (type) {
            case "email":
                textAddress.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "number":
                textAddress.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "name":
                textAddress.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "phone":
                textAddress.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }



    /**
     * Called once with the trimmed value after the server accepts the update.
     */
    public interface PriceListener {
         void getUpdate(String getValue);
    }

}
