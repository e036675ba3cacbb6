/*
 * Binds the parsed subscriptions to rows of a RecyclerView and opens a detail dialog on tap. The
 * fragment passes in the list from GetDataPaypalSubscrip. Each row shows the cancel time, status,
 * agreement id and package name. A tap on the row layout opens PaymentSubscripDialog for that
 * subscription when it has payment rows.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class PaypalSubscripAdapter extends
        RecyclerView.Adapter<PaypalSubscripAdapter.ViewHolder> {

    // Store a member variable for the subscriptions
    private List<PaypalSubscriptionsObject> arrayList;
    // Store the context for easy access
    private Context mContext;
    ShearedPreference userSessionManager;

    // Pass in the subscription list into the constructor
    public PaypalSubscripAdapter(List<PaypalSubscriptionsObject> campaignsObjectArrayList, Context context) {
        // The list is stored by reference, so the adapter shows whatever the caller's list holds.
        arrayList = campaignsObjectArrayList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(mContext).inflate(R.layout.paypal_subscrib_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        userSessionManager = new ShearedPreference(mContext);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PaypalSubscripAdapter.ViewHolder viewHolder, int position) {
        final PaypalSubscriptionsObject item = arrayList.get(position);
        // The date column shows the cancel time, not a payment date.
        viewHolder.textViewDate.setText(item.getCancel_time());
        viewHolder.textViewStatus.setText(item.getStatus());
        viewHolder.textViewAgreementID.setText(item.getAgreement_id());
        viewHolder.textViewPackageName.setText(item.getPackage_name());


        // The listener is reattached on every bind, so a recycled row always opens the
        // subscription now at its position.
        viewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscriptions with no payments have an empty detail list, so tapping them does
                // nothing.
                if (item.getArrayListViewMore().size() != 0) {
                    PaymentSubscripDialog dialog = new PaymentSubscripDialog(mContext, item);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly.
        return arrayList.size();
    }

    // ViewHolder

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSeeMore, textViewDate, textViewStatus , textViewAgreementID, textViewPackageName;
        LinearLayout linearLayoutItem;


        /**
         * All row views are looked up once per holder, so binding only has to set text.
         */
        public ViewHolder(View itemViewTokens) {
            super(itemViewTokens);
            textViewSeeMore = (TextView) itemView.findViewById(R.id.textViewSeeMore);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);
            textViewAgreementID = (TextView) itemView.findViewById(R.id.textViewAgreementID);
            textViewPackageName = (TextView) itemView.findViewById(R.id.textViewPackageName);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);

        }
    }
}
