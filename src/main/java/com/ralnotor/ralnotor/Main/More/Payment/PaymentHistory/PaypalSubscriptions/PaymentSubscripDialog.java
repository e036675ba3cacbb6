/*
 * Modal dialog that lists one subscription's payment detail rows. The adapter creates it with the
 * PaypalSubscriptionsObject that was tapped. onCreate sets up the window and inflates the layout,
 * then binds the views, the cancel button and a RecyclerView that CampaignDetailsAdapter fills
 * from the subscription's label/value list.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.CampaignDetailsAdapter;
import com.ralnotor.ralnotor.R;

public class PaymentSubscripDialog extends Dialog {


    private final Context context;
    PaypalSubscriptionsObject paymentHistoryObject;

    TextView textViewPaymentType, textViewDescription, textViewAmount, textViewDate;
    Button buttonCancel;
    RecyclerView recyclerView;
    CampaignDetailsAdapter adapter;

    public PaymentSubscripDialog(Context context, PaypalSubscriptionsObject paymentHistoryObject) {

        super(context);
        this.context = context;
        this.paymentHistoryObject = paymentHistoryObject;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Color 0 is fully transparent, so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Taps outside the dialog don't close it, so the cancel button is the on-screen way out.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.payment_subscrip_details_dialog);

        // Views must be found first, because the next two calls use buttonCancel and recyclerView.
        initializingView();

        initializingListener();

        initializingRecyclerView();
    }


    void initializingView(){

        textViewPaymentType = (TextView) findViewById(R.id.textViewPaymentType);
        textViewDescription = (TextView) findViewById(R.id.textViewDescription);
        textViewAmount = (TextView) findViewById(R.id.textViewAmount);
        textViewDate = (TextView) findViewById(R.id.textViewDate);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        buttonCancel= (Button) findViewById(R.id.buttonCancel);

    }

    void initializingListener(){

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    void initializingRecyclerView(){

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CampaignDetailsAdapter(paymentHistoryObject.getArrayListViewMore(), context);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, so the list does not scroll on its own inside a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

}
