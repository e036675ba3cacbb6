/*
 * Shows a dialog that asks for one line of text, set up at construction as either an "avoid"
 * prompt or a "do" prompt. The choice sets the field's hint, icon and missing-value alert and the
 * dialog title. onCreate styles the window and inflates the layout, then initializingView binds
 * the views and click handlers. Cancel dismisses the dialog. OK first validates the field and only
 * then forwards the click to the listener stored by addButtonOK, so that listener must be
 * registered before OK is tapped.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5;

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

public class CampWizardAvoidDoDialog extends Dialog {

    private final Context context;

    TextView textViewTitle;

    public MyEditText textAddress;

    Button buttonCancel;
    Button buttonOk;

    /**
     * True selects the avoid wording, icon and alert; false selects the do variants.
     */
    boolean isAvoid;

    public CampWizardAvoidDoDialog(Context context,boolean val) {
        super(context);
        this.context = context;
        this.isAvoid=val;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the dialog does not close it, so a stray tap cannot discard typed text.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.fragment_step_five_do_avoid_dailog);
        initializingView();
    }

    private void initializingView() {
        textViewTitle = (TextView) findViewById(R.id.title);

        textAddress = (MyEditText) findViewById(R.id.textAddress);

        if(isAvoid){
            textAddress.editText.setHint(context.getResources().getString(R.string.wizard_to_avoid_write));
            textAddress.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wizard_avoid));
            // The alert text is stored on the field next to the hint, so its message matches the
            // variant chosen here.
            textAddress.MissingAlertMessage=context.getResources().getString(R.string.alert_insert_what_to_avoid);
            textViewTitle.setText(R.string.wizard_to_avoid);
        }else {
            textAddress.editText.setHint(context.getResources().getString(R.string.wizard_to_do_write));
            textAddress.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wizard_do));
            textAddress.MissingAlertMessage=context.getResources().getString(R.string.alert_insert_what_to_do);
            textViewTitle.setText(R.string.wizard_to_do);
        }

        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An invalid field blocks the callback, and the dialog never dismisses itself on
                // OK; closing it is left to the registered listener.
                if (isValidFiled()) {
                    onClickListenerOk.onClick(v);
                }
            }
        });
    }


    /**
     * The result depends only on textAddress.isValid(), so any further checks would go here.
     */
    public boolean isValidFiled() {
        if (!textAddress.isValid())
            return false;

        return true;
    }

    private View.OnClickListener onClickListenerOk;

    /**
     * Each call replaces the previously stored listener; only the latest one receives OK clicks.
     */
    public void addButtonOK(View.OnClickListener onClickListenerOk) {
        this.onClickListenerOk = onClickListenerOk;
    }



}
