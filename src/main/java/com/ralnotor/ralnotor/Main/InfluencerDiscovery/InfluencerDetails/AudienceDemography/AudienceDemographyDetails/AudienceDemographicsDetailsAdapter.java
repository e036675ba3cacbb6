/*
 * Binds a list of AudienceDec entries to RecyclerView rows, putting each entry's title and details
 * text into the row and hiding the row's icon container. The list passed to the constructor is
 * stored as given and read by both getItemCount and onBindViewHolder, so it supplies every row.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographyDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDec;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AudienceDemographicsDetailsAdapter extends RecyclerView.Adapter<AudienceDemographicsDetailsAdapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference; a null list fails in getItemCount on the first layout pass.
     */
    public ArrayList<AudienceDec> arrayList;

    // data is passed into the constructor
    public AudienceDemographicsDetailsAdapter(Context context, ArrayList<AudienceDec> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false uses the parent's layout params without attaching the view,
        // since RecyclerView attaches rows itself.
        View view = mInflater.inflate(R.layout.influencer_discovery_audience_demographics_detals_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        AudienceDec item = arrayList.get(position);

        holder.textViewTitle.setText(item.getTitle());
        // The details text goes into the view named textViewCount.
        holder.textViewCount.setText(item.getDetails());

        // Hidden on every bind, so no row of this list shows the icon container.
        holder.linearIcon.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewCount;
        ImageView imageView;
        LinearLayout linearIcon;

        ViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewCount = view.findViewById(R.id.textViewCount);
            imageView = view.findViewById(R.id.imageView);
            linearIcon = view.findViewById(R.id.linearIcon);
        }

    }

}
