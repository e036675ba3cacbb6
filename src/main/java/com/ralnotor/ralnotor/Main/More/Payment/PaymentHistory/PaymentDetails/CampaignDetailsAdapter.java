/*
 * Lists the label and value pairs of one payment's details, with one campaign_details_item row per
 * PaymentDetailsObject. The name goes in textViewName and the value in textViewDec.
 * PaymentDetailsDialog feeds it the view-more list that GetDataHistory built from a package
 * object.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.List;

public class CampaignDetailsAdapter extends RecyclerView.Adapter<CampaignDetailsAdapter.ViewHolder> {

    private List<PaymentDetailsObject> arrayList;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewDec;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            textViewName = (TextView) itemLayoutView.findViewById(R.id.textViewName);
            textViewDec = (TextView) itemLayoutView.findViewById(R.id.textViewDec);

        }
    }

    /**
     * Holds the caller's list by reference, so the row count follows its size.
     */
    public CampaignDetailsAdapter(List<PaymentDetailsObject> arrayList, Context context) {
        this.arrayList = arrayList;
        mContext = context;
    }

    @Override
    public CampaignDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent but not attached, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.campaign_details_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both texts are set on every bind, so recycled rows show no leftover values.
        final PaymentDetailsObject item = arrayList.get(position);

        holder.textViewName.setText(item.getName());
        holder.textViewDec.setText(item.getDec());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
