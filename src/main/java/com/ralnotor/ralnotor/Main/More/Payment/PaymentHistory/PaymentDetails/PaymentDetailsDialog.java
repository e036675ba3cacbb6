/*
 * Pops up the full details of one payment history entry. Its type, description, amount and date go
 * in text views, and its view-more rows go in a list through CampaignDetailsAdapter. Taps outside
 * the dialog are ignored, so among taps only the cancel button closes it.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails;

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

import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.BalancePayment.PaymentHistoryObject;
import com.ralnotor.ralnotor.R;

public class PaymentDetailsDialog extends Dialog {

    PaymentHistoryObject paymentHistoryObject;
    TextView textViewAmount;
    TextView textViewDate;
    TextView textViewDescription;
    TextView textViewPaymentType;
    RecyclerView recyclerView;
    CampaignDetailsAdapter adapter;
    Button buttonCancel;

    /**
     * Kept for the list's layout manager and adapter.
     */
    private final Context context;

    public PaymentDetailsDialog(Context context, PaymentHistoryObject paymentHistoryObject) {
        super(context);
        this.context = context;
        this.paymentHistoryObject = paymentHistoryObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent window background leaves only the layout's own background visible around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.payment_details_dialog);
        // initializingView must run first, since it assigns buttonCancel and recyclerView, which
        // the next two steps use.
        initializingView();
        initializingListener();
        initializingRecyclerView();
    }

    void initializingView() {
        textViewPaymentType = (TextView) findViewById(R.id.textViewPaymentType);
        textViewDescription = (TextView) findViewById(R.id.textViewDescription);
        textViewAmount = (TextView) findViewById(R.id.textViewAmount);
        textViewDate = (TextView) findViewById(R.id.textViewDate);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);

        // The header is filled once from the entry passed in and is not reloaded, so it shows the
        // entry's values as they were when the dialog was created.
        textViewPaymentType.setText(paymentHistoryObject.getPaymentType());
        textViewDescription.setText(paymentHistoryObject.getDescription());
        textViewAmount.setText(paymentHistoryObject.getAmount());
        textViewDate.setText(paymentHistoryObject.getDate());
    }

    void initializingListener() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    void initializingRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows come straight from the entry's view-more list; PaymentHistoryAdapter only opens
        // this dialog when that list is non-empty.
        adapter = new CampaignDetailsAdapter(paymentHistoryObject.getArrayListViewMore(), context);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
