/*
 * Lets the user enter or edit a proof URL for one task and send it. onCreate sets up the window,
 * creates the preference helper, finds the views and fills the field with the task's current
 * proof, then attaches the listeners. OK sends only when both checks in isValidFields pass, and
 * the upload goes through UpProofDataCore, which receives this dialog. Cancel just closes.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.UpProofDataCore;
import com.ralnotor.ralnotor.R;

import java.util.regex.Pattern;

public class UpProofDialog extends Dialog {
    public static String TAG = "UpProofDialog";
    public final Context context;
    public TasksObject item;
    public UpProofDialog.UpProofDialogInterface upProofDialogInterface;
    public ShearedPreference sharedPreferences;
    public MyEditText editTextProof;
    public Button buttonOk, buttonCancel;
    public ProgressBar progressBar;

    /**
     * The callback is kept in a public field; neither it nor item is checked for null here.
     */
    public UpProofDialog(Context context, TasksObject item, UpProofDialog.UpProofDialogInterface upProofDialogInterface) {
        super(context);
        this.context = context;
        this.item = item;
        this.upProofDialogInterface = upProofDialogInterface;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.show_up_proof_dailog);
        sharedPreferences = new ShearedPreference(context);
        initializingView();
        initializingListener();
    }

    void initializingView() {
        editTextProof = (MyEditText) findViewById(R.id.editTextProof);
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A stored proof equal to the literal text "null" is shown as an empty field; any other
        // value is shown unchanged.
        editTextProof.editText.setText(item.getTaskProof().equals("null") ? "" : item.getTaskProof());

    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidFields()) {
                    // Sends the task id and the trimmed text. The dialog stays open here, so it is
                    // not closed by this listener after a send.
                    UpProofDataCore.sharedInstance(UpProofDialog.this).doUpdateUserInfo(item.getId(), editTextProof.editText.getText().toString().trim());
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Runs the field's own isValid check first and returns early on failure, so the URL alert
     * appears only when that check passes and the URL test then fails.
     */
    private boolean isValidFields() {

        if (!editTextProof.isValid()) {
            return false;
        } else if (!isValidUrl(editTextProof.editText.getText().toString())) {
            CommonFunc.alert(context, "Invalid  URL");
            return false;
        }

        return true;
    }


    /**
     * matches() needs the whole lowercased input to be a web URL, so "Example.COM/page" passes,
     * while "see example.com" fails because of the leading word and space.
     */
    private boolean isValidUrl(String url) {
        Pattern ptn = Patterns.WEB_URL;
        if (ptn.matcher(url.toLowerCase()).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Callers implement this to receive a proof string; the dialog only keeps the instance in a
     * public field.
     */
    public interface UpProofDialogInterface {
        public void updateData(String proof);
    }

}
