/*
 * Binds MyCampaignsObject rows and routes taps back through the isLoadingInterfase callbacks. A
 * row with a non-empty id shows campaign text and images, opens details on tap and offers a
 * make-ongoing button. The button swaps for a spinner while that row's isLoading flag is set. A
 * row with an empty id shimmers, takes no taps and hides both controls. Binding the last row while
 * it is a placeholder asks the owner for the next page.
 */
package com.ralnotor.ralnotor.Main.More.CompletedCampaigns_adv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CompletedCampaignsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's live list, not a copy; the activity changes rows in it and then
     * notifies.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    private Context mContext;
    /**
     * Receives next-page, open-details and make-ongoing requests.
     */
    public isLoadingInterfase myLoading;

    public interface isLoadingInterfase {
        void nextPage();
        void GoCampaignDetails(MyCampaignsObject campaign);
        void MakeOngoing(int position,String id);
    }

    public CompletedCampaignsAdapter(ArrayList<MyCampaignsObject> arrayList, Context context,
                                    isLoadingInterfase isLoadingInterfase) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.myLoading = isLoadingInterfase;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_completed_campaigns_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyCampaignsObject campaign = arrayList.get(position);

        // Only one view type is created, so this check always holds for holders from
        // onCreateViewHolder.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The arrow is tinted light gray on every bind.
            viewHolder.imageViewNext.setColorFilter(mContext.getResources().getColor(R.color.colorLightGray));

            if (!campaign.getId().equals("")) {
                // Recycled holders may still shimmer from a placeholder row, so the shimmer is
                // stopped before real data is shown.
                MyShimmerAndroid.with(mContext).stopOn(viewHolder.linearLayoutLoading);
                viewHolder.textViewSocialName.setText(campaign.getSocialMedalName());
                viewHolder.textViewBrandName.setText(campaign.getBrandName());
                viewHolder.textViewName.setText(campaign.getCampName());
                viewHolder.textViewDescription.setText(campaign.getTitle());
                viewHolder.textViewIntrersted.setText(campaign.getRecomendedInterest());
                viewHolder.imageViewProduct.setImageUrl(campaign.getArtImage());
                viewHolder.imageViewSocial.setImageUrl(campaign.getSocialMedalIcon());
                viewHolder.imageViewBrand.setImageUrl(campaign.getBrandIcon());

                viewHolder.imageViewNext.setVisibility(View.VISIBLE);
                viewHolder.linearLayoutMakeOngoing.setVisibility(View.VISIBLE);

                viewHolder.linearLayoutLoading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoCampaignDetails(campaign);
                    }
                });

                viewHolder.linearLayoutMakeOngoing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the position captured at bind time, which the activity uses to
                        // index arrayListCamp.
                        myLoading.MakeOngoing(position,campaign.getId());
                    }
                });

                // The ongoing control and the spinner are toggled together, so only one of them
                // shows.
                if (campaign.isLoading()){
                    viewHolder.linearLayoutOngoing.setVisibility(View.GONE);
                    viewHolder.loadingImageView.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.linearLayoutOngoing.setVisibility(View.VISIBLE);
                    viewHolder.loadingImageView.setVisibility(View.GONE);
                }

            } else {
                MyShimmerAndroid.with(mContext).startOn(viewHolder.linearLayoutLoading);
                // The click listener is cleared, so a recycled holder does not open the campaign
                // it showed before.
                viewHolder.linearLayoutLoading.setOnClickListener(null);
                viewHolder.imageViewNext.setVisibility(View.INVISIBLE);
                viewHolder.linearLayoutMakeOngoing.setVisibility(View.GONE);
            }

            // Example: with 12 rows whose last two are placeholders, binding index 11 calls
            // nextPage. This can fire again on every re-bind; the owner's isNextPage flag guards
            // against duplicate requests.
            if ((arrayList.size() - 1) == position && arrayList.size() > 0 && campaign.getId().equals("")) {
                myLoading.nextPage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }

    /**
     * Looks up each child view once, when the item is inflated, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSocialName;
        TextView textViewBrandName;
        TextView textViewName;
        TextView textViewDescription;
        TextView textViewIntrersted;
        UploadImage imageViewSocial;
        UploadImage imageViewProduct;
        UploadImage imageViewBrand;
        LinearLayout linearLayoutMakeOngoing;
        LinearLayout linearLayoutLoading;
        ImageView imageViewNext;
        LinearLayout linearLayoutOngoing;
        AVLoadingIndicatorView loadingImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewSocialName = itemView.findViewById(R.id.textViewSocialName);
            textViewBrandName = itemView.findViewById(R.id.textViewBrandName);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            textViewIntrersted = itemView.findViewById(R.id.textViewIntrersted);
            imageViewSocial = itemView.findViewById(R.id.imageViewSocial);
            imageViewProduct = itemView.findViewById(R.id.imageViewProduct);
            imageViewBrand = itemView.findViewById(R.id.imageViewBrand);
            linearLayoutMakeOngoing = itemView.findViewById(R.id.linearLayoutMakeOngoing);
            linearLayoutLoading = itemView.findViewById(R.id.linearLayoutLoading);
            imageViewNext = itemView.findViewById(R.id.imageViewNext);
            loadingImageView = itemView.findViewById(R.id.loadingImageView);
            linearLayoutOngoing = itemView.findViewById(R.id.linearLayoutOngoing);
        }
    }
}
