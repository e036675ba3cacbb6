/*
 * Binds each payment history entry to a row showing its amount, date, description and payment
 * type. The sign of the amount picks its colour: negative entries are red, and the rest get
 * colorPrimaryInf or colorPrimaryAdv depending on isInfluencer from ShearedPreference. The size of
 * the entry's view-more list decides whether the view-more label shows and whether tapping the row
 * opens a PaymentDetailsDialog for that entry.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.BalancePayment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.PaymentDetailsDialog;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {

    private List<PaymentHistoryObject> arrayList;
    private Context mContext;
    /**
     * Read on every bind to choose the amount colour for non-negative entries.
     */
    ShearedPreference userSessionManager;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDate;
        TextView textViewDescription;
        TextView textViewPaymentType;
        TextView textViewAmount;
        TextView textViewViewMore;
        LinearLayout linearLayoutItem;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            textViewDate = (TextView) itemLayoutView.findViewById(R.id.textViewDate);
            textViewDescription = (TextView) itemLayoutView.findViewById(R.id.textViewDescription);
            textViewPaymentType = (TextView) itemLayoutView.findViewById(R.id.textViewPaymentType);
            textViewAmount = (TextView) itemLayoutView.findViewById(R.id.textViewAmount);
            textViewViewMore = (TextView) itemLayoutView.findViewById(R.id.textViewViewMore);
            linearLayoutItem = (LinearLayout) itemLayoutView.findViewById(R.id.linearLayoutItem);
        }
    }

    /**
     * The list is kept by reference, so getItemCount and each bind follow its current contents.
     */
    public PaymentHistoryAdapter(List<PaymentHistoryObject> arrayList, Context context) {
        this.arrayList = arrayList;
        mContext = context;
        userSessionManager = new ShearedPreference(context);
    }

    @Override
    public PaymentHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.more_payment_payment_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final PaymentHistoryObject item = arrayList.get(position);

        holder.textViewAmount.setText(item.getAmount());
        holder.textViewDate.setText(item.getDate());
        holder.textViewDescription.setText(item.getDescription());
        holder.textViewPaymentType.setText(item.getPaymentType());

        // The amount must be a plain integer string, because parseInt throws on anything else,
        // such as a decimal. Zero counts as non-negative, so "-50" turns red while "0" takes the
        // primary colour. Both branches set a colour, which matters because a recycled holder
        // would otherwise keep the previous row's colour.
        if(Integer.parseInt(item.getAmount()) < 0){
            holder.textViewAmount.setTextColor(mContext.getResources().getColor(R.color.red));
        }else {

            holder.textViewViewMore.setVisibility(View.VISIBLE);

            if (userSessionManager.isInfluencer()) {
                holder.textViewAmount.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
            } else {
                holder.textViewAmount.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
            }
        }

        // This runs after the colour branch and overrides the visibility set there, so only an
        // empty view-more list hides the label, whatever the sign of the amount.
        if(item.getArrayListViewMore().size() == 0){
            holder.textViewViewMore.setVisibility(View.GONE);
        }else{
            holder.textViewViewMore.setVisibility(View.VISIBLE);
        }

        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without details do nothing on tap, which matches their hidden label.
                if(item.getArrayListViewMore().size() != 0){
                    PaymentDetailsDialog paymentDetailsDialog = new PaymentDetailsDialog(mContext, item);
                    paymentDetailsDialog.show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
