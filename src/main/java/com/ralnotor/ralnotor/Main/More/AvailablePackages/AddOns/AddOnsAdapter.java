/*
 * Shows a list of add-ons as rows built from add_ons_item, each with the add-on's name, count,
 * price and description and a check icon that follows its selected flag. The adapter holds the
 * caller's list by reference and never changes the flags itself. The owner sets the flags on those
 * same objects and then calls notifyDataSetChanged to redraw. The checked icon is picked at each
 * bind from the ShearedPreference influencer flag.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.AddOns;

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

public class AddOnsAdapter extends RecyclerView.Adapter<AddOnsAdapter.ViewHolder> {
    /**
     * Built once from the constructor's context and read on every bind to choose between the
     * influencer and advertiser check icons.
     */
    ShearedPreference userSessionManager;
    /**
     * The caller's list, kept without copying, so its size and selection flags are read live at
     * each bind and count.
     */
    private ArrayList<AddOnsObject> arrayList;
    private Context mContext;

    public AddOnsAdapter(ArrayList<AddOnsObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        userSessionManager = new ShearedPreference(mContext);


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.add_ons_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        // get data
        AddOnsObject object = arrayList.get(i);
        viewHolder.textViewDiscount.setText(object.getName());
        // The count gets a fixed prefix, so a count of "5" shows as " / quote 5".
        viewHolder.textViewCountDay.setText(" / quote " + object.getCount());
        viewHolder.textViewPrise.setText(object.getPrice());
        viewHolder.textViewDec.setText(object.getDesc());
        viewHolder.imageViewSubscription.setImageResource(R.drawable.uncheck2);
        // Both branches set an image, so a recycled row never keeps the icon of the row it showed
        // before.
        if (object.isSelected()) {
            if (userSessionManager.isInfluencer()) {
                viewHolder.imageViewSubscription.setImageResource(R.drawable.check_inf2);
            } else {
                viewHolder.imageViewSubscription.setImageResource(R.drawable.check_adv2);
            }
        } else {
            viewHolder.imageViewSubscription.setImageResource(R.drawable.uncheck2);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();

    }

    /**
     * Looks up the row's views once per inflated row so binding does not search the layout each
     * time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayoutItem;
        TextView textViewDiscount;
        TextView textViewCountDay;
        TextView textViewPrise;
        TextView textViewDec;
        ImageView imageViewSubscription;

        public ViewHolder(@NonNull View itemView) {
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
