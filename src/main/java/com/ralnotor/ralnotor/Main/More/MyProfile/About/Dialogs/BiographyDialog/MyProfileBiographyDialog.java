/*
 * Shows an editable biography box prefilled with the current text, with Cancel and OK buttons. The
 * caller passes the current text and a callback. onCreate builds the window and looks up the
 * views. OK then locks itself and hands the trimmed text to BiographyDataCore, which uses this
 * dialog's public progress bar, button, preferences and callback to report the outcome.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.BiographyDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

public class MyProfileBiographyDialog extends Dialog{

    public static final String TAG = "MyProfileInfoDialog";
    public final Context context;

    public View.OnClickListener onClickListenerOk;
    public Button buttonCancel;
    public Button buttonOk;

    public MyEditText editTextBiography;

    public TextView textViewTitle;
    public ProgressBar progressBar;

    /**
     * Text shown in the editor once the views are built; set from the constructor argument.
     */
    public String getBiography="";

    public ShearedPreference sharedPreferences;
    public BiographyOnClickListener basicInfoListener;

    /**
     * Only stores the arguments and opens the preferences; the views do not exist until onCreate
     * runs, so none are touched here.
     */
    public MyProfileBiographyDialog(@NonNull Context context,
                                    String textBiography,
                                    BiographyOnClickListener onClickListener) {
        super(context);
        this.context = context;

        getBiography =textBiography ;
        basicInfoListener = onClickListener;
        sharedPreferences =new ShearedPreference(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.my_profile_biography_dailog);
        // Runs after setContentView because each findViewById lookup needs the inflated layout.
        initializingView();

    }

    private void  initializingView(){

        textViewTitle = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        editTextBiography = (MyEditText) findViewById(R.id.editTextBiography);
        editTextBiography.editText.setText(getBiography);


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
            public void onClick(View v) {

                // Disabling OK and swapping its background blocks repeat taps while the request is
                // out; BiographyDataCore restores both on every response path.
                buttonOk.setEnabled(false);
                buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                // Trimming drops leading and trailing whitespace before sending and before the
                // callback, e.g. "  hi  " becomes "hi".
                BiographyDataCore.sharedInstance(MyProfileBiographyDialog.this).doUpdateUserInfo(editTextBiography.editText.getText().toString().trim());

            }
        });

    }

    /**
     * Passes only when the biography field's own isValid check passes.
     */
    public boolean isValidFiled(){
        if (editTextBiography.isValid() == false) return false;

        return true;
    }

    public void addButtonOK(View.OnClickListener onClickListener){
        onClickListenerOk = onClickListener;
    }

    /**
     * Callback that receives the new biography text once the server reports success.
     */
    public interface BiographyOnClickListener{
        void getUpdate(String updatedValue);
    }

}
