/*
 * Binds BalanceRechargeObject rows into the claim item layout for the list on the balance-claim
 * screen. Tapping a row opens ShowCommentsActivity with that row's id and current status. The
 * comments button and the price are coloured by whether ShearedPreference reports an influencer.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeObject;
import com.ralnotor.ralnotor.Main.More.Payment.ShowComments.ShowCommentsActivity;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class BalanceClaimAdapter extends RecyclerView.Adapter<BalanceClaimAdapter.ViewHolder> {
    private List<BalanceRechargeObject> arrayList;
    private Context mContext;
    /**
     * Created in onCreateViewHolder, which runs before any bind of that holder, so
     * onBindViewHolder can read it; each new holder replaces it with a new instance.
     */
    ShearedPreference userSessionManager;


    /**
     * Keeps the list reference passed in, and getItemCount reads its size directly.
     */
    public BalanceClaimAdapter(List<BalanceRechargeObject> arrayChatInf, Context context) {
        arrayList = arrayChatInf;
        mContext = context;

    }

    /**
     * Looks up each row's views once per inflated item, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewReffId, textViewStatus, textViewDate, textViewPaymentMethod, textViewPrice;
        LinearLayout linearLayoutItem,linearLayoutComments;

        public ViewHolder(View view) {
            super(view);
            textViewReffId = (TextView) view.findViewById(R.id.textViewReffId);
            textViewStatus = (TextView) view.findViewById(R.id.textViewStatus);
            textViewDate = (TextView) view.findViewById(R.id.textViewDate);
            textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
            textViewPaymentMethod = (TextView) view.findViewById(R.id.textViewPaymentMethod);
            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            linearLayoutComments = (LinearLayout) view.findViewById(R.id.linearLayoutComments);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself, while the parent
        // still supplies the layout params.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.more_payment_balace_claim_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        userSessionManager = new ShearedPreference(mContext);
        return viewHolder;
    }

    /**
     * Drawables are loaded through Resources, since Context.getDrawable exists only from API 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // item is final so the click listener below opens this row's claim, not one bound later.
        final BalanceRechargeObject item = arrayList.get(position);


        holder.textViewReffId.setText(item.getReffId());
        holder.textViewStatus.setText(item.getStatus());
        holder.textViewDate.setText(item.getDate());
        holder.textViewPaymentMethod.setText(item.getPaymentMethod());
        holder.textViewPrice.setText(item.getPrice());
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows.
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, ShowCommentsActivity.class);
                // These extras are keyed by literal strings, so the receiver must use the same
                // spelling, including current_stauts.
                intent.putExtra("id",item.getCr_id());
                intent.putExtra("current_stauts",item.getCurrent_stauts());
                mContext.startActivity(intent);
            }
        });
        // Both branches set both the background and the price colour, so a recycled row never
        // keeps the other role's look.
        if (userSessionManager.isInfluencer()) {
            holder.linearLayoutComments.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_inf));
            holder.textViewPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInfDark));

        } else {
            holder.linearLayoutComments.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_adv));
            holder.textViewPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDarkAdv));
        }

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
