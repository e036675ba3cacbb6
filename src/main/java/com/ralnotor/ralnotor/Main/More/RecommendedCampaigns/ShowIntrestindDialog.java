/*
 * Shows a borderless, animated dialog with a title and description supplied by the caller, and
 * closes it when either of its two buttons is pressed. The constructor only stores the two
 * strings. onCreate then sets up the window and inflates the layout. It binds the views and text
 * before the listeners, because findViewById finds nothing until setContentView has run.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.R;

public class ShowIntrestindDialog extends Dialog {

    private final Context context;
    MyEditText editTextPrice;
    Button buttonOk, buttonCancel;
    TextView title_, dec_;
    String title;
    String dec;

    public ShowIntrestindDialog(Context context, String title, String dec) {
        super(context);
        this.context = context;
        this.title = title;
        this.dec = dec;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the dialog no longer close it, but this setting does not stop the back key
        // from cancelling it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.recommended_show_intrestind_dailog);
        initializingView();
        initializingListener();

    }

    void initializingView() {
        editTextPrice = (MyEditText) findViewById(R.id.editTextPrice);
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        title_ = (TextView) findViewById(R.id.title);
        dec_ = (TextView) findViewById(R.id.dec);
        // A null title or description shows as empty text.
        title_.setText(title);
        dec_.setText(dec);
    }

    void initializingListener() {
        // Both buttons only dismiss the dialog, so nothing is reported back to whoever opened it.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
