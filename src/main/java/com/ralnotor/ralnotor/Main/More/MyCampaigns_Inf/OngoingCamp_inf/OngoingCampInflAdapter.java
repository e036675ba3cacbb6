/*
 * Shows a paged list of ongoing campaigns, where any item with an empty id is a placeholder row
 * drawn with a shimmer effect instead of data. onBindViewHolder fills real rows from
 * MyCampaignsObject and its UserBasicInfo, and routes taps through the isLoadingInterfase callback
 * passed to the constructor. When the last row bound is a placeholder, the adapter asks the
 * callback for the next page, so the owner is expected to append a placeholder at the end while
 * more data may exist. setArrayList swaps in a new list and redraws everything.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.OngoingCamp_inf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class OngoingCampInflAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MyCampaignsObject> arrayList;
    private Context mContext;
    /**
     * Receives every paging request and every tap from the rows; it must be non-null because the
     * click listeners and the last-row check call it without a check.
     */
    public isLoadingInterfase myLoading;
    public OngoingCampInflAdapter(ArrayList<MyCampaignsObject> arrayList, Context context, isLoadingInterfase myLoading) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.myLoading = myLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Placeholder and real rows share one layout and no view types are declared, so the
        // viewType argument is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_accepted_invitations_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final MyCampaignsObject item = arrayList.get(position);
        // onCreateViewHolder only ever returns ViewHolder, so this check passes for every row
        // bound here.
        if (holder instanceof ViewHolder) {

            final ViewHolder mHolder = (ViewHolder) holder;

            // An empty id marks a placeholder row; the id must be non-null or this call throws.
            if (item.getId().equals("")) {

                // INVISIBLE keeps the space of the next and social icons so the shimmer row keeps
                // its size, while GONE collapses the art image.
                MyShimmerAndroid.with(mContext).startOn(mHolder.linearLayoutLoading);
                mHolder.imageViewNext.setVisibility(View.INVISIBLE);
                mHolder.imageViewSocial.setVisibility(View.INVISIBLE);
                mHolder.imageViewArt.setVisibility(View.GONE);
                mHolder.linearLayoutLoading.setEnabled(true);


                // These empty listeners are replaced by the ones set after the if/else, which run
                // for every row.
                mHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                mHolder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {

                // Stopping the shimmer matters when a holder last used by a placeholder is
                // recycled into a real row.
                MyShimmerAndroid.with(mContext).stopOn(mHolder.linearLayoutLoading);
                mHolder.imageViewNext.setVisibility(View.VISIBLE);
                mHolder.imageViewArt.setVisibility(View.VISIBLE);
                // Real rows need a non-null UserBasicInfo, since both the name and the circular
                // avatar are read from it.
                mHolder.textViewProfileName.setText(item.getUserBasicInfo().getUserName());
                mHolder.textViewName.setText(item.getCampName());
                mHolder.textViewDescription.setText(item.getTitle());
                mHolder.textViewBrandName.setText(item.getBrandName());
                mHolder.textViewPrice.setText(item.getPrice_Per());
                mHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                mHolder.imageViewBrand.setImageUrl(item.getBrandIcon());
                mHolder.imageViewAdvUser.setImageCircularUrl(item.getUserBasicInfo().getUserImage());
                mHolder.imageViewArt.setImageUrl(item.getArtImage());
                mHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_text_border_selected_inf));
                // The loading layout is enabled only while a row is a placeholder.
                mHolder.linearLayoutLoading.setEnabled(false);
                mHolder.imageViewSocial.setVisibility(View.VISIBLE);
            }

            // Runs for every row, placeholders included, and passes the bound item to
            // GoCampaignDetails.
            mHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myLoading.GoCampaignDetails(item);
                }
            });

            mHolder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile opens only for real rows, so a placeholder's user info is never
                    // handed to GoProfileAdv.
                    if (!item.getId().equals("")) {
                        myLoading.GoProfileAdv(item.getUserBasicInfo());
                    }
                }
            });

            // Example: with 10 campaigns plus a trailing placeholder (size 11), binding position
            // 10 with an empty id calls nextPage; binding a real last row does not, and the call
            // repeats each time that placeholder row is bound again.
            if (arrayList.size() - 1 == position && arrayList.size() > 0 && item.getId().equals("")) {
                myLoading.nextPage();
            }
        }


    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewNext,imageViewSocial,imageViewBrand,imageViewArt,imageViewAdvUser;
        TextView textViewName,textViewDescription,textViewProfileName,textViewBrandName,textViewShowIntrestind,textViewPrice;
        LinearLayout linearLayoutShowIntrestind,linearLayoutItem,linearLayoutShowProfile,linearLayoutLoading,linearLayout;
        public ViewHolder(View view) {
            super(view);
            imageViewNext = (UploadImage) view.findViewById(R.id.imageViewNext);
            imageViewSocial = (UploadImage) view.findViewById(R.id.imageViewSocial);
            imageViewBrand = (UploadImage) view.findViewById(R.id.imageViewBrand);
            imageViewArt = (UploadImage) view.findViewById(R.id.imageViewArt);
            imageViewAdvUser = (UploadImage) view.findViewById(R.id.imageViewAdvUser);

            textViewName = (TextView) view.findViewById(R.id.textViewName);
            textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);
            textViewProfileName = (TextView) view.findViewById(R.id.textViewProfileName);
            textViewBrandName = (TextView) view.findViewById(R.id.textViewBrandName);
            textViewShowIntrestind = (TextView) view.findViewById(R.id.textViewShowIntrestind);
            textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);

            linearLayoutShowIntrestind = (LinearLayout) view.findViewById(R.id.linearLayoutShowIntrestind);
            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            linearLayoutShowProfile = (LinearLayout) view.findViewById(R.id.linearLayoutShowProfile);
            linearLayoutLoading = (LinearLayout) view.findViewById(R.id.linearLayoutLoading);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);


        }
    }
    public class MyViewHolderProgress extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView loadingIndicator;
        public MyViewHolderProgress(View view) {
            super(view);
            loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.loadingIndicator);
        }
    }
    /**
     * Holds the given list itself rather than a copy, then redraws every row.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }


    /**
     * Implemented by the owner of the list to load the next page and to open a campaign or an
     * advertiser profile.
     */
    public interface isLoadingInterfase {
        void nextPage();
        void GoProfileAdv(UserBasicInfo userBasicInfo);
        void GoCampaignDetails(MyCampaignsObject myCampaignsObject);
    }
}
