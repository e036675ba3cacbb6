/*
 * A RecyclerView adapter that shows the dashboard statistic cards, one row per
 * MarketingStatisticsObject. A row shows either the item's drawable or a block filled with the
 * item's colour. The choice depends on whether the icon is -1, and the text is always drawn in the
 * item's colour.
 */
package com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MarketingStatisticsAdapter extends RecyclerView.Adapter<MarketingStatisticsAdapter.ViewHolder>
{

    private LayoutInflater mInflater;
    /**
     * Held by reference rather than copied, so changes the caller makes to the list show up in the
     * next bind and in getItemCount.
     */
    public ArrayList<MarketingStatisticsObject> arrayList;
    public Context context;

    public MarketingStatisticsAdapter(Context context, ArrayList<MarketingStatisticsObject> arrayList)
    {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.arrayList = arrayList;
    }

    @Override
    public MarketingStatisticsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.dashbord_marketing_statistics_item, parent, false);
        return new MarketingStatisticsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarketingStatisticsAdapter.ViewHolder holder, int position)
    {
        MarketingStatisticsObject object = arrayList.get(position);

        // -1 means the item has no drawable. Both views' visibility is set on every bind, because
        // recycled holders keep whatever state their previous row left.
        if (object.getIcon() != -1)
        {
            holder.imageView.setImageResource(object.getIcon());
            holder.imageView.setVisibility(View.VISIBLE);

            holder.linearLayoutColor.setVisibility(View.GONE);
        } else
        {
            holder.linearLayoutColor.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.linearLayoutColor.setBackgroundColor(object.getColor());
        }

        // Applied on every bind, including rows where the image is hidden, so an icon shown later
        // is always tinted black.
        holder.imageView.setColorFilter(context.getResources().getColor(R.color.black_color));

        holder.textViewTotalCampaigns.setText(object.getName());
        // The text takes the item's own colour, which matches the colour block on rows without an
        // icon.
        holder.textViewTotalCampaigns.setTextColor(object.getColor());
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    /**
     * Caches the three child views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        LinearLayout linearLayoutColor;
        TextView textViewTotalCampaigns;
        ImageView imageView;

        ViewHolder(View itemView)
        {
            super(itemView);
            linearLayoutColor = itemView.findViewById(R.id.linearLayoutColor);
            textViewTotalCampaigns = itemView.findViewById(R.id.textViewTotalCampaigns);
            imageView = itemView.findViewById(R.id.imageView);

        }
    }

}
