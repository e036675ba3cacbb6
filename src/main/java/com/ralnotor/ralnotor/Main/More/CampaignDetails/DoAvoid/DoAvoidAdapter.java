package com.ralnotor.ralnotor.Main.More.CampaignDetails.DoAvoid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * One text row per string. DoAvoidFragment uses this same adapter for both the to-do list and the
 * avoid list of a campaign.
 */
public class DoAvoidAdapter extends RecyclerView.Adapter<DoAvoidAdapter.ViewHolder> {
    public Context context;
    private LayoutInflater mInflater;
    public ArrayList<String> arrayList = new ArrayList<>();

    // data is passed into the constructor
    DoAvoidAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied. Later changes to it show only after
        // a notify call on this adapter.
        this.arrayList = arrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.do_avoid_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to size-1 because getItemCount reports arrayList.size(). A null
        // list throws here and in getItemCount.
        String title = arrayList.get(position);
        holder.textViewTitle.setText(title);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
        }
    }

}
