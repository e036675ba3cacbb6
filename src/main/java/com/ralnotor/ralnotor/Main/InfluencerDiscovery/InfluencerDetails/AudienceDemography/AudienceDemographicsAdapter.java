/*
 * Binds one row for each AudienceDemographicsItem in the given list, by position. Each bind fills
 * in the title, summary and icon, and sets a click listener that passes the whole section object
 * on to the details screen.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographyDetails.AudienceDemographyDetailsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * Lists the audience sections (icon, title, first entry as summary). A row tap opens
 * AudienceDemographyDetailsActivity with every entry of that section.
 */
public class AudienceDemographicsAdapter extends RecyclerView.Adapter<AudienceDemographicsAdapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    /**
     * The list is used as given, not copied. Later changes to it need the matching notify call
     * before they show.
     */
    public ArrayList<AudienceDemographicsItem> arrayList;

    public AudienceDemographicsAdapter(Context context, ArrayList<AudienceDemographicsItem> arrayList) {
        this.context = context;
        // The inflater is taken once from the context and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    // The section rows share the row layout of the details list, with the icon shown.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.influencer_discovery_audience_demographics_detals_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AudienceDemographicsItem item = arrayList.get(position);

        holder.textViewTitle.setText(item.getTitle());
        holder.textViewCount.setText(item.getSummary());
        // Set on every bind instead of relying on the layout's default.
        holder.linearIcon.setVisibility(View.VISIBLE);
        // getIcon must return a drawable resource id for the icon to show.
        holder.imageView.setImageResource(item.getIcon());

        // The listener holds the item bound here. A later rebind of this holder for another
        // position replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AudienceDemographyDetailsActivity.class);
                intent.putExtra("title", item.getTitle());
                // The section is Serializable, so its entries travel in the intent along with it.
                // The title is also sent on its own under "title".
                intent.putExtra("object", item);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // arrayList must be non-null, since its size is read directly.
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
