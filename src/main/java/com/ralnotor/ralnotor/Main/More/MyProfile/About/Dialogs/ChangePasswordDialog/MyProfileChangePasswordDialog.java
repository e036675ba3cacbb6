/*
 * Collects the old, new and repeated passwords in a no-title dialog. When OK is pressed and all
 * three fields pass their checks, it starts the change through ChangePasswordDataCore. onCreate
 * builds the window, opens the preferences and the shared Room database, then binds the views; the
 * data core reads these public fields directly, so all of them are set before OK can be clicked.
 * Only the old and new values are sent, and the repeated field takes part only in validation.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.ChangePasswordDialog;

import android.app.Dialog;
import android.arch.persistence.room.Room;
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
import com.ralnotor.ralnotor.dbRoom.MyAppDataBase;

public class MyProfileChangePasswordDialog extends Dialog {

    public static final String TAG = "MyProfileChangePasswordDialog";
    public final Context context;

    public View.OnClickListener onClickListenerOk;
    public Button buttonCancel;
    public Button buttonOk;


    public MyEditText textOldPassword;
    public MyEditText textRePassword;
    public MyEditText textPassword;

    public TextView textViewTitle;
    public ProgressBar progressBarPassword;
    public ProgressBar progressBarOldPassword;
    public ProgressBar progressBarRePassword;


    /**
     * Static so ChangePasswordDataCore can reach it through the class; one instance is shared by
     * every dialog of this type.
     */
    static MyAppDataBase dataBase;
    public ShearedPreference sharedPreferences;

    /**
     * Holds only the context; the preferences, database and views are created later in onCreate.
     */
    public MyProfileChangePasswordDialog(@NonNull Context context
    ) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.my_profile_change_passwor_dailog);
        // Created before initializingView, so it exists before OK can start a request that reads
        // the API key and user id.
        sharedPreferences = new ShearedPreference(context);
        // A database left open by an earlier dialog is closed before being replaced, so only the
        // newest static instance stays open.
        if (dataBase != null)
            dataBase.close();
        // allowMainThreadQueries lets the password update in ChangePasswordDataCore run directly
        // in its response callback without Room rejecting a main-thread query.
        dataBase = Room.databaseBuilder(context, MyAppDataBase.class, "ralnotor.db").allowMainThreadQueries().build();

        initializingView();

    }

    private void  initializingView(){

        textViewTitle = (TextView) findViewById(R.id.title);
        progressBarPassword = (ProgressBar) findViewById(R.id.progressBarPassword);
        progressBarRePassword = (ProgressBar) findViewById(R.id.progressBarRePassword);
        progressBarOldPassword = (ProgressBar) findViewById(R.id.progressBarOldPassword);

        textPassword   = (MyEditText) findViewById(R.id.textPassword);
        textOldPassword   = (MyEditText) findViewById(R.id.textOldPassword);
        textRePassword   = (MyEditText) findViewById(R.id.textRePassword);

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

                // Nothing is sent unless every field passes; each field's isValid check decides
                // what counts as valid.
                if (isValidFiled()) {
                    ChangePasswordDataCore.sharedInstance(MyProfileChangePasswordDialog.this)
                            .doChangePassword(
                                    textOldPassword.editText.getText().toString(),
                                    textPassword.editText.getText().toString()
                            );
                }


            }
        });

    }

    public boolean isValidFiled(){
        // Checks stop at the first failing field, in the order new, old, repeated.
        if (textPassword.isValid() == false) return false;
        if (textOldPassword.isValid() == false) return false;
        if (textRePassword.isValid() == false) return false;

        return true;
    }

    public void addButtonOK(View.OnClickListener onClickListener){
        onClickListenerOk = onClickListener;
    }

}
