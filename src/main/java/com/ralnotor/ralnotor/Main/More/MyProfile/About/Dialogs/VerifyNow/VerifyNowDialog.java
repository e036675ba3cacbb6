/*
 * Collects input for mobile verification in a borderless dialog. OK validates the field and passes
 * its text to VerifyMobileDataCore.doVerifyMobile. Tapping the click-here link calls
 * ResendVerificationDataCore.doResendVerification, and so does creating the dialog when
 * mobile_tsent is "0". Both data cores receive the dialog itself and work through its public
 * fields, so they depend on initializingView having run. Before a resend starts, the link is
 * hidden and a loading indicator takes its place; nothing in this class swaps them back.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow;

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
import com.ralnotor.ralnotor.Common.UnderlineTextView;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.DataCore.ResendVerificationDataCore;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.DataCore.VerifyMobileDataCore;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class VerifyNowDialog extends Dialog {

    public String type;
    public String hint;
    public String text;
    /**
     * The constructor always overwrites this default. A value of "0" starts a resend as soon as
     * the dialog is created, and null throws in onCreate.
     */
    String mobile_tsent = "";
    public String missingAler;

    public final Context context;
    public ProgressActivity progressActivity;

    public MyEditText textAddress;
    public TextView textViewTitle;
    public UnderlineTextView textViewClickHere;
    public TextView textViewSMS;
    /**
     * Shown in place of the click-here link while a resend is started.
     */
    public AVLoadingIndicatorView loadingProgressBarClickHere;
    public Button buttonOk;
    public Button buttonCancel;

    public ProgressBar progressBar;

    public View.OnClickListener onClickListenerOk;

    public ShearedPreference sharedPreferences;
    public static final String TAG = "VerifyNowDialog";

    /**
     * Stored for use outside this class; nothing here calls it.
     */
    public VerifyNowListener verifyNowListener;

    public VerifyNowDialog(Context context, String type, String hint, String text, String missingAler, String mobile_tsent, VerifyNowListener verifyNowListener ) {
        super(context);

        this.context = context;

        this.type = type;
        this.hint =hint;
        this.text = text;
        this.mobile_tsent = mobile_tsent;
        this.missingAler = missingAler;
        this.verifyNowListener = verifyNowListener;

        sharedPreferences = new ShearedPreference(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because feature requests are rejected once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, so only Cancel, the back key or a data core's dismissal
        // closes the dialog.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.my_profile_verify_now_dailog);

        // Must run before the resend check, because that branch uses views and passes the dialog
        // to ResendVerificationDataCore.
        initializingView();

        // For example, "0" shows the indicator and resends at once, while any other value leaves
        // the link visible until the user taps it.
        if (mobile_tsent.equals("0")) {
            loadingProgressBarClickHere.setVisibility(View.VISIBLE);
            textViewClickHere.setVisibility(View.GONE);
            ResendVerificationDataCore.sharedInstance(this).doResendVerification();
        }
    }

    private void initializingView() {

        textViewTitle = (TextView)findViewById(R.id.title);
        textViewClickHere = (UnderlineTextView)findViewById(R.id.textViewClickHere);
        loadingProgressBarClickHere = (AVLoadingIndicatorView)findViewById(R.id.loadingProgressBarClickHere);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        textViewSMS = (TextView)findViewById(R.id.textViewSMS);

        textViewTitle.setText(hint);

        textAddress = (MyEditText)findViewById(R.id.textAddress);
        textAddress.editText.setHint(missingAler);
        textAddress.editText.setText(text);
        // The hint text is also the field's MissingAlertMessage.
        textAddress.MissingAlertMessage = missingAler;

        // Types other than email, number, name or phone keep the layout's input type.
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
                // Unlike the price dialog, the text is passed untrimmed, so " 1234" reaches
                // doVerifyMobile with its leading space.
                if (isValidFiled()) {
                    VerifyMobileDataCore.sharedInstance(VerifyNowDialog.this).doVerifyMobile(textAddress.editText.getText().toString());
                }
            }
        });

        // Hiding the link as the resend starts stops repeated taps until something makes it
        // visible again.
        textViewClickHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingProgressBarClickHere.setVisibility(View.VISIBLE);
                textViewClickHere.setVisibility(View.GONE);
                ResendVerificationDataCore.sharedInstance(VerifyNowDialog.this).doResendVerification();
            }
        });
    }

    /**
     * Delegates to MyEditText.isValid; when it returns false, OK sends nothing.
     */
    public boolean isValidFiled() {

        if (!textAddress.isValid()) {
            return false;
        }
        return true;
    }

    public void addButtonOK(View.OnClickListener onClickListenerOk) {
        this.onClickListenerOk = onClickListenerOk;
    }

    /**
     * A null type throws NullPointerException, because switching on a null String fails.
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
     * Callback interface that receives the verified value as a string.
     */
    public interface VerifyNowListener {

        public void getUpdate(String getValue);
    }

}
