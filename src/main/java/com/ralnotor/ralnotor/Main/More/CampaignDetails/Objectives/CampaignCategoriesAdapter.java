/*
 * Shows each ObjectivesObject of a list as one image cell, loading the image from the object's URL
 * into an UploadImage view; ObjectivesFragment places these cells in a three-column grid.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampaignCategoriesAdapter  extends RecyclerView.Adapter<CampaignCategoriesAdapter.ViewHolder>{
    public Context context;
    private LayoutInflater mInflater;
    /**
     * The empty list is replaced by the constructor, which keeps the caller's list rather than a
     * copy.
     */
    public ArrayList<ObjectivesObject> arrayList = new ArrayList<>();

    // data is passed into the constructor
    public CampaignCategoriesAdapter(Context context, ArrayList<ObjectivesObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.campaign_cat_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the image in each cell
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ObjectivesObject objectivesObject = arrayList.get(position);

        // Only the URL is bound, and it is set again on each bind, so a recycled cell receives the
        // new row's URL.
        holder.imageViewCategory.setImageUrl(objectivesObject.getUrl());

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects whatever the caller's list holds at the time.
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewCategory;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);

        }
    }

}
