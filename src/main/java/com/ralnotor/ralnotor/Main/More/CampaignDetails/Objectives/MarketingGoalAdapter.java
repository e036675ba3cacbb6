package com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives;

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

/**
 * Marketing goal names in rows, with a connector image between rows. The row border colour depends
 * on the user's role.
 */
public class MarketingGoalAdapter extends RecyclerView.Adapter<MarketingGoalAdapter.ViewHolder> {
    public Context context;
    private LayoutInflater mInflater;
    ShearedPreference userSessionManager;
    public ArrayList<ObjectivesObject> arrayList = new ArrayList<>();

    // data is passed into the constructor
    MarketingGoalAdapter(Context context, ArrayList<ObjectivesObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        // The preference helper is built from the same context as the inflater. It is used on
        // every bind to read the role.
        userSessionManager = new ShearedPreference(context);
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.marketing_goal_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textView in each row
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to size-1. In a 4-item list only position 3 hides its connector; a
        // single item shows no connector at all.
        ObjectivesObject objectivesObject = arrayList.get(position);
        holder.textViewTitle.setText(objectivesObject.getName());
        // the last row has no connector image
        if (arrayList.size() - 1 == position)
            holder.imageView.setVisibility(View.INVISIBLE);
        else
            holder.imageView.setVisibility(View.VISIBLE);

        // Drawables are loaded through Resources, since Context.getDrawable exists only from API
        // 21. The _inf border is for influencers, the other for advertisers.
        if (userSessionManager.isInfluencer()) {
            holder.linearLayoutBordar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
        } else {
            holder.linearLayoutBordar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));

        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, before any row is bound.
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        ImageView imageView;
        LinearLayout linearLayoutBordar;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            imageView = itemView.findViewById(R.id.imageView);
            linearLayoutBordar = itemView.findViewById(R.id.linearLayoutBordar);

        }
    }

}
