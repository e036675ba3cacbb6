/*
 * Feeds a RecyclerView with a payment method's options: one row per OptionsObject, showing its
 * name and the value stored as its email. A divider line sits under every row except the last.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.List;

public class AddOptionsAdapter extends RecyclerView.Adapter<AddOptionsAdapter.ViewHolder> {
    private Context mContext;
    private List<OptionsObject> arrayList;

    public AddOptionsAdapter(List<OptionsObject> arrayList, Context context) {
        this.arrayList = arrayList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View itemLayoutView = LayoutInflater.from(mContext).
                inflate(R.layout.more_payment_billing_account_payment_options_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Position indexes the list given to the constructor.
        OptionsObject item = arrayList.get(position);
        viewHolder.textViewName.setText(item.getName());
        viewHolder.textViewDesc.setText(item.getEmail());
        // The last row's divider is made INVISIBLE, so it keeps its space. The else branch is
        // needed because recycled holders may come from a row where the divider was hidden.
        if ((arrayList.size() - 1) == position) {
            viewHolder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Caches the row's two text views and divider, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewDesc;
        View viewLine;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            textViewName = (TextView) itemLayoutView.findViewById(R.id.textViewName);
            textViewDesc = (TextView) itemLayoutView.findViewById(R.id.textViewDesc);
            viewLine = itemLayoutView.findViewById(R.id.viewLine);
        }
    }
}
