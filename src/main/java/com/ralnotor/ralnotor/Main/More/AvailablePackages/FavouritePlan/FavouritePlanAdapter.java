/*
 * Renders subscription plans as rows of favourite_paln_item, each showing discount, month count,
 * price and description text plus a check icon. Selection is not tracked here: the icon is derived
 * on each bind from the item's isSelected flag, so a change to that flag shows only after the row
 * is bound again. The checked icon variant depends on the session's isInfluencer flag from a
 * ShearedPreference.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.FavouritePlan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class FavouritePlanAdapter extends RecyclerView.Adapter<FavouritePlanAdapter.ViewHolder> {

    private ArrayList<FavouritePlanObject> arrayList;
    private Context mContext;
    ShearedPreference userSessionManager;

    public FavouritePlanAdapter(ArrayList<FavouritePlanObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        userSessionManager = new ShearedPreference(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.favourite_paln_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouritePlanAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final FavouritePlanObject item = arrayList.get(position);
        holder.textViewDiscount.setText(item.getDiscount());
        holder.textViewCountDay.setText(item.getMonth());
        holder.textViewPrise.setText(item.getPrise());
        holder.textViewDec.setText(item.getDec());
        // A recycled holder can carry a previous row's icon, so the icon is reset first and then
        // chosen: unselected gives uncheck2, and selected gives check_inf2 for influencers and
        // check_adv2 otherwise.
        holder.imageViewSubscription.setImageResource(R.drawable.uncheck2);
        if (item.isSelected()) {
            if (userSessionManager.isInfluencer())
                holder.imageViewSubscription.setImageResource(R.drawable.check_inf2);
            else
                holder.imageViewSubscription.setImageResource(R.drawable.check_adv2);
        } else
            holder.imageViewSubscription.setImageResource(R.drawable.uncheck2);
    }

    @Override
    public int getItemCount() {
        // Every list element gets a row; an empty list shows nothing.
        return arrayList.size();
    }


    /**
     * Static holder caching the row's six views, so each bind reuses them without findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDiscount, textViewCountDay, textViewPrise, textViewDec;
        ImageView imageViewSubscription;
        LinearLayout linearLayoutItem;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            imageViewSubscription = itemView.findViewById(R.id.imageViewSubscription);
            textViewDiscount = itemView.findViewById(R.id.textViewDiscount);
            textViewCountDay = itemView.findViewById(R.id.textViewCountDay);
            textViewPrise = itemView.findViewById(R.id.textViewPrise);
            textViewDec = itemView.findViewById(R.id.textViewDec);
        }
    }

}
