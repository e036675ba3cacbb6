/*
 * Lists an influencer's social media accounts, each row with a name, reach count, link and image.
 * Tapping a row opens the account link in WebViewActivity. Rows come from the ChartSocialObject
 * list given to the constructor, and the tap handler starts the activity through the constructor's
 * Context.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.ChartSocialObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ChartSocialMediaAdapter extends RecyclerView.Adapter<ChartSocialMediaAdapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    /**
     * Stored as given; getItemCount and onBindViewHolder read it directly.
     */
    public ArrayList<ChartSocialObject> arrayList;

    // data is passed into the constructor
    public ChartSocialMediaAdapter(Context context, ArrayList<ChartSocialObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.chart_social_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Final so the click listener can capture it; each bind sets a fresh listener, so a
        // recycled row opens the link of the item it now shows.
        final ChartSocialObject item = arrayList.get(position);

        holder.textViewTitle.setText(item.getName());
        // A getReach that is not numeric text counts as 0. A reach of 0 is shown as the raw text
        // instead of being formatted.
        double reach;
        try {
            reach = Double.valueOf(item.getReach());
        } catch (NumberFormatException e) {
            reach = 0;
        }
        if (reach != 0) {
            // For example "1500" parses to 1500.0 and is shown through CommonFunc.Format, while ""
            // or "n/a" fall to 0 and show their own text.
            holder.textViewCount.setText(CommonFunc.Format(reach));
        } else {
            holder.textViewCount.setText(item.getReach());
        }
        holder.textViewLink.setText(item.getSm_link());
        holder.imageView.setImageUrl(item.getImage());

        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebView(item.getName(), item.getSm_link());
            }
        });

    }

    /**
     * Passes the link as the "url" extra and the name as the "title" extra. No
     * FLAG_ACTIVITY_NEW_TASK is set, so the context must be an Activity. Starting from an
     * application context fails on Android versions that require that flag.
     */
    public void goWebView(String name, String sm_link) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", sm_link);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewCount, textViewLink;
        UploadImage imageView;
        LinearLayout linearLayoutItem;

        ViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewCount = view.findViewById(R.id.textViewCount);
            textViewLink = view.findViewById(R.id.textViewLink);
            imageView = view.findViewById(R.id.imageView);
            linearLayoutItem = view.findViewById(R.id.linearLayoutItem);
        }

    }

}
