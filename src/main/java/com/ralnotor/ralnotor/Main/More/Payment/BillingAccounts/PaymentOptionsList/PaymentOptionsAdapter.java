/*
 * Shows each payment option's name and description as a row in a RecyclerView. A divider line
 * appears under every row except the last. The adapter stores the caller's list itself, so items
 * are read from that list at bind time.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.List;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.ViewHolder> {
    private Context mContext;
    private List<PaymentOptionsObject> arrayList;

    /**
     * Looks up the row's views once per inflated row so that binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName, textViewDesc;
        View viewLine;
        public ViewHolder(View v) {
            super(v);
            textViewName = (TextView) v.findViewById(R.id.textViewName);
            textViewDesc = (TextView) v.findViewById(R.id.textViewDesc);
            viewLine = v.findViewById(R.id.viewLine);
        }
    }

    public PaymentOptionsAdapter(List<PaymentOptionsObject> arrayList,Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }
    @Override
    public PaymentOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's parameters apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_payment_billing_account_payment_options_item, parent, false);
        return new PaymentOptionsAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final PaymentOptionsAdapter.ViewHolder viewHolder, int position) {
        // With three items, positions 0 and 1 show the divider and position 2 hides it.
        final PaymentOptionsObject paymentOptionsObject = arrayList.get(position);
        viewHolder.textViewName.setText(paymentOptionsObject.getName());
        viewHolder.textViewDesc.setText(paymentOptionsObject.getDesc());
        // Hide the divider only under the last item; recycled views need it shown again
        if((arrayList.size()-1) == position){
            viewHolder.viewLine.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
