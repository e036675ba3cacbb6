/*
 * Shows a given URL in a small title-less dialog; OK copies the URL to the clipboard, shows a
 * toast and closes, and Cancel only closes. onCreate sets up the window, inflates the layout, then
 * binds the views and listeners, in that order.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.R;

public class ProofDialog extends Dialog {

    String url;
    TextView textViewShowProof;
    Button buttonOk;
    Button buttonCancel;
    private final Context context;

    /**
     * The url is kept as given and shown as-is; a null value would reach both the TextView and the
     * clipboard call.
     */
    public ProofDialog(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the two buttons can close the dialog by touch, so every close that isn't a back
        // press goes through the listeners below.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.show_proof_dailog);
        initializingView();
        initializingListener();
    }

    void initializingView() {
        textViewShowProof = (TextView) findViewById(R.id.textViewShowProof);
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        textViewShowProof.setText(url);
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies first and dismisses last, so the toast is still shown after the dialog
                // closes.
                CommonFunc.setClipboard(context, url);
                Toast.makeText(context, "" + context.getResources().getString(R.string.copyLink), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
