/*
 * Shows the user's saved campaigns as a RecyclerView list, binding each MyCampaignsObject to a
 * card with its title, recommended interest, brand name and three remotely loaded images. A null
 * entry in the list is bound as a "load more" row instead, and tapping it opens
 * OngoingCampaignsActivity. The card border drawable is chosen on each bind from whether the
 * stored session marks the user as an influencer. The adapter holds the caller's list itself, so
 * edits the caller makes to it are seen on the next bind.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.OngoingCampaignsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyProfileSavedCampaignsAdapter extends RecyclerView.Adapter<MyProfileSavedCampaignsAdapter.ViewHolder> {
    public Context context;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; it may hold null entries, and each one is bound as the
     * load-more row.
     */
    public ArrayList<MyCampaignsObject> arrayList;
    /**
     * Read on every bind to pick the border style.
     */
    ShearedPreference userSessionManager;

    public MyProfileSavedCampaignsAdapter(Context context, ArrayList<MyCampaignsObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        userSessionManager=new ShearedPreference(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params be resolved.
        View view = mInflater.inflate(R.layout.more_my_profile_saved, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Drawables are loaded through Resources, since Context.getDrawable exists only from API 21.
     */
    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(final ViewHolder  holder, int position) {
        // RecyclerView passes a position below getItemCount, so get never goes out of range here
        // while the list is unchanged.
        MyCampaignsObject myCampaignsObject = arrayList.get(position);
        if (myCampaignsObject != null) {
            // Both rows are set in each branch because holders are recycled: a holder last bound
            // as load-more would otherwise keep its footer shown over a campaign card.
            holder.linearLayoutLoadMore.setVisibility(View.GONE);
            holder.linearLayoutLoading.setVisibility(View.VISIBLE);

            holder.textViewTitle.setText(myCampaignsObject.getCampName());
            holder.textViewDesc.setText(myCampaignsObject.getRecomendedInterest());
            holder.textViewBrandName.setText(myCampaignsObject.getBrandName());
            // The image getters must not return null, since equals is called on the result. An
            // empty string skips the image request and hides that image view.
            if (!myCampaignsObject.getArtImage().equals("")) {
                holder.imageViewProduct.setVisibility(View.VISIBLE);
                holder.imageViewProduct.setImageUrl(myCampaignsObject.getArtImage());
            } else {
                // INVISIBLE keeps the image's space, so cards with and without an image keep the
                // same layout.
                holder.imageViewProduct.setVisibility(View.INVISIBLE);
            }
            if (!myCampaignsObject.getSocialMedalIcon().equals("")) {
                holder.imageViewSocial.setVisibility(View.VISIBLE);
                holder.imageViewSocial.setImageUrl(myCampaignsObject.getSocialMedalIcon());
            } else {
                holder.imageViewSocial.setVisibility(View.INVISIBLE);
            }
            if (!myCampaignsObject.getBrandIcon().equals("")) {
                holder.imageViewBrand.setVisibility(View.VISIBLE);
                holder.imageViewBrand.setImageUrl(myCampaignsObject.getBrandIcon());
            } else {
                holder.imageViewBrand.setVisibility(View.INVISIBLE);
            }

            // Both branches set a background so a recycled holder never keeps the other user
            // type's border.
            if (userSessionManager.isInfluencer()) {
                holder.linearLayoutBorder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_border_selected_inf));
            } else
                holder.linearLayoutBorder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_border_selected));


        } else {
            // A null entry stands for the "load more" item

            holder.linearLayoutLoadMore.setVisibility(View.VISIBLE);
            holder.linearLayoutLoading.setVisibility(View.GONE);
            // A new listener on each bind replaces the one set for the holder's previous position.
            holder.linearLayoutLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time against the last element, not the clicked position:
                    // for [a, b, null] the tap starts the activity, but if the caller has since
                    // replaced the trailing null with data, the tap does nothing.
                    if (arrayList.get(arrayList.size() - 1) == null) {
                        context.startActivity(new Intent(context, OngoingCampaignsActivity.class));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, so the load-more row takes a position of its own.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearItem, linearLayoutShowInterest, linearLayoutBorder, linearLayoutLoadMore, linearLayoutLoading;
        TextView textViewTitle, textViewDesc, textViewBrandName;
        UploadImage imageViewProduct, imageViewSocial, imageViewBrand;

        ViewHolder(View view) {
            super(view);
            // findViewById returns null when an id is absent from more_my_profile_saved, and the
            // bind would then throw on that field.
            linearItem = (LinearLayout) view.findViewById(R.id.linearItem);
            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            textViewDesc = (TextView) view.findViewById(R.id.textViewDesc);
            textViewBrandName = (TextView) view.findViewById(R.id.textViewBrandName);
            imageViewProduct = (UploadImage) view.findViewById(R.id.imageViewProduct);
            imageViewSocial = (UploadImage) view.findViewById(R.id.imageViewSocial);
            imageViewBrand = (UploadImage) view.findViewById(R.id.imageViewBrand);

            linearLayoutShowInterest = (LinearLayout) view.findViewById(R.id.linearLayoutShowInterest);
            linearLayoutBorder = (LinearLayout) view.findViewById(R.id.linearLayoutBorder);
            linearLayoutLoadMore = (LinearLayout) view.findViewById(R.id.linearLayoutLoadMore);
            linearLayoutLoading = (LinearLayout) view.findViewById(R.id.linearLayoutLoading);

        }
    }
}
