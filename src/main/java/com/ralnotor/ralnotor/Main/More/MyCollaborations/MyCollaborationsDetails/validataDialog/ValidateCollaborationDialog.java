/*
 * Shows a modal dialog with a title and the list of collaboration entries, and reports back
 * through Validate when it is closed by a button. The constructor only stores the list, title and
 * callback. onCreate sets up the window, inflates the layout, then finds the views, attaches the
 * click handlers and binds the list, in that order. Both buttons dismiss the dialog and then call
 * validate.ok(), so the caller gets the same signal whichever button is pressed.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ValidateCollaborationDialog extends Dialog {
    public static String TAG = "BalanceRechargeActivity";
    public Button buttonCancel, buttonOk;
    public final Context context;
    public ShearedPreference userSessionManager;
    AddPaymentOptionsObject item;
    public ArrayList<ValidateCollaborationObject> arrayList;
    ValidataCollaborationAdapter adapter;
    public RecyclerView recyclerView;
    public Validate validate;

    public ShearedPreference sharedPreferences;
    TextView textViewTitle;
    String title = "";


    public ValidateCollaborationDialog(Context context, ArrayList<ValidateCollaborationObject> arrayList, String title, Validate validate) {
        super(context);
        this.context = context;
        this.arrayList = arrayList;
        this.validate = validate;
        this.title = title;

        userSessionManager = new ShearedPreference(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside the dialog are ignored. The back key still cancels the dialog, and
        // that path calls neither button handler nor validate.ok().
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.validate_collaboration_dialog);
        sharedPreferences = new ShearedPreference(context);

        // This step must follow setContentView, because findViewById returns views only from the
        // inflated layout. initializingRecyclerView relies on recyclerView having been found here.
        initializingView();
        initializingListener();
        initializingRecyclerView();

    }


    public void initializingView() {
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOk = findViewById(R.id.buttonOk);
        recyclerView = findViewById(R.id.recyclerView);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);

    }


    public void initializingListener() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the caller's ok() handler
                // runs with the dialog already closed.
                dismiss();
                validate.ok();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                validate.ok();
            }
        });
    }

    private void initializingRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ValidataCollaborationAdapter(arrayList, context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The callback that the buttons fire after closing the dialog. It carries no result, because
     * both buttons call it in the same way.
     */
    public interface Validate {
        void ok();
    }
}
