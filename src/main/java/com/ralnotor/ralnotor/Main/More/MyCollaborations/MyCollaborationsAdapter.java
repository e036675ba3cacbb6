/*
 * Shows one card per collaboration group and fills each card with a nested RecyclerView driven by
 * ListMessageAdapter. Each bind resets the arrow icon, tints the "see all" text by influencer or
 * advertiser session, and builds a fresh inner adapter over the group's message list. The divider
 * is attached when the holder is created, not when it is bound.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyImageView;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.ListMessageObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyCollaborationsAdapter extends RecyclerView.Adapter<MyCollaborationsAdapter.ViewHolder> {

    ShearedPreference userSessionManager;
    private LayoutInflater mInflater;
    public Context context; // activity context
    public ArrayList<ListMessageObject> arrayList;
    /**
     * Refers to the inner adapter created by the most recent bind only.
     */
    ListMessageAdapter adapter;

    public MyCollaborationsAdapter(Context context,ArrayList<ListMessageObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The session is read once here; later binds reuse this instance to choose the text
        // colour.
        userSessionManager = new ShearedPreference(context);
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.influencer_discovery_my_collaborations_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The icon is set on every bind, so recycled cards always show it.
        holder.imageViewNext.setImageResource(R.drawable.ic_back);
        if (userSessionManager.isInfluencer()){
            holder.textViewSeeAllThread.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
        }else {
            holder.textViewSeeAllThread.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
        }
        // Each card's messages come from the ListMessageObject at this position.
        initializingRecyclerView(holder, arrayList.get(position).getArrayList());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MyImageView imageViewNext;
        TextView textViewSeeAllThread;

         ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            imageViewNext = (MyImageView) itemView.findViewById(R.id.imageViewNext);
            textViewSeeAllThread = (TextView) itemView.findViewById(R.id.textViewSeeAllThread);

             // Added in the constructor so a recycled holder gets the divider only once; adding it
             // on each bind would stack dividers.
             DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
             mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.horizontal_divider));
             recyclerView.addItemDecoration(mDividerItemDecoration);
        }
    }

    void initializingRecyclerView(ViewHolder holder, ArrayList<MyCollaborationsObject> arrayList) {
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // -1 keeps the row layouts' own backgrounds, and a new adapter replaces whatever the
        // recycled card showed before.
        adapter = new ListMessageAdapter(context, arrayList,-1,"MyCollaborationsDetailsActivity");
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setNestedScrollingEnabled(false);
    }


}
