/*
 * Binds a list of MyCampaignsObject entries into rows of one shared layout. An entry whose id is
 * the empty string is drawn as a shimmering placeholder instead of campaign data. The host
 * supplies the list and an isLoadingInterfase callback. A row tap sends back the campaign, a tap
 * on the profile area sends back its UserBasicInfo, and binding a placeholder at the last position
 * asks the host for the next page. setArrayList swaps the whole list and redraws every row, so
 * paging continues only while the host keeps a placeholder at the tail.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.CompletedCamp_inf;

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

public class CompletedCampInflAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stored by reference from the constructor or setArrayList. getItemCount and onBindViewHolder
     * read it directly, so changes the host makes to it show only after a notify call such as the
     * one in setArrayList.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    boolean IsCompleted;


    /**
     * Receives every callback from the rows. It is called on each tap and when a trailing
     * placeholder is bound.
     */
    public isLoadingInterfase myLoading;


    public CompletedCampInflAdapter(ArrayList<MyCampaignsObject> arrayList, Context mContext, isLoadingInterfase myLoading) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.myLoading = myLoading;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every row, placeholder or real, uses this one layout and the ViewHolder below, so the
        // instanceof test in onBindViewHolder passes for every holder made here.
        view = LayoutInflater.from(mContext).inflate(R.layout.more_accepted_invitations_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MyCampaignsObject item = arrayList.get(position);
            if (holder instanceof CompletedCampInflAdapter.ViewHolder) {
                final CompletedCampInflAdapter.ViewHolder myHolder = (CompletedCampInflAdapter.ViewHolder) holder;
                // An empty id marks a placeholder row, and this comparison needs getId to return a
                // non-null string.
                if (item.getId().equals("")) {
                    // Placeholder item: show shimmer and ignore clicks
                    MyShimmerAndroid.with(mContext).startOn(myHolder.linearLayoutLoading);
                    // Rows are recycled, so each branch sets every visibility itself; otherwise a
                    // placeholder could keep the icons of the campaign the view showed before.
                    myHolder.imageViewNext.setVisibility(View.INVISIBLE);
                    myHolder.linearLayoutLoading.setEnabled(true);
                    myHolder.imageViewSocial.setVisibility(View.INVISIBLE);
                    // The art image is GONE rather than INVISIBLE, so it gives up its space while
                    // the row is a placeholder.
                    myHolder.imageViewArt.setVisibility(View.GONE);
                    // Empty listeners overwrite any listener left by an earlier binding of this
                    // recycled view, so tapping a placeholder cannot open a previous campaign.
                    myHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    myHolder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    // A recycled view may still be running the shimmer from when it showed a
                    // placeholder, so the shimmer is stopped before real data is shown.
                    MyShimmerAndroid.with(mContext).stopOn(myHolder.linearLayoutLoading);
                    myHolder.imageViewNext.setVisibility(View.VISIBLE);

                    myHolder.imageViewArt.setVisibility(View.VISIBLE);

                    // A real item needs a non-null UserBasicInfo; the same object is handed to
                    // GoProfileAdv on a profile tap.
                    myHolder.textViewProfileName.setText(item.getUserBasicInfo().getUserName());
                    myHolder.textViewName.setText(item.getCampName());
                    myHolder.textViewDescription.setText(item.getTitle());
                    myHolder.textViewBrandName.setText(item.getBrandName());
                    myHolder.textViewPrice.setText(item.getPrice_Per());
                    myHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                    myHolder.imageViewBrand.setImageUrl(item.getBrandIcon());
                    myHolder.imageViewAdvUser.setImageCircularUrl(item.getUserBasicInfo().getUserImage());
                    myHolder.imageViewArt.setImageUrl(item.getArtImage());

                    IsCompleted = item.getIsCompleted().equals("1");

                    myHolder.imageViewSocial.setVisibility(View.VISIBLE);
                    myHolder.linearLayoutLoading.setEnabled(false);

                    // The listener captures this position's item, so a tap passes the host exactly
                    // the campaign bound here.
                    myHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myLoading.GoCampaignDetails(item);
                        }
                    });

                    myHolder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myLoading.GoProfileAdv(item.getUserBasicInfo());
                        }
                    });
                }
                // Reaching the placeholder at the end requests the next page
                if (arrayList.size() - 1 == position) {
                    if (arrayList.size() > 0) {

                        // Example: with 10 loaded items plus a trailing placeholder, binding
                        // position 10 matches size - 1 and, since that id is empty, calls nextPage
                        // once per bind; a real item at the end triggers nothing.
                        if (item.getId().equals("")) {
                            myLoading.nextPage();
                        }

                    }
                }

            }
    }

    /**
     * Replaces the list reference and redraws every row, so the host can pass a fresh list holding
     * earlier pages, new items and a new placeholder.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder entries, since they are ordinary list items.
        return arrayList.size();
    }

    /**
     * Implemented by the host: nextPage loads more, and the other two methods open the advertiser
     * profile or the campaign details for the tapped row.
     */
    public interface isLoadingInterfase {
        void nextPage();

        void GoProfileAdv(UserBasicInfo MyObject);

        void GoCampaignDetails(MyCampaignsObject MyObject);

    }

    public class MyViewHolderProgress extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingIndicator;

        public MyViewHolderProgress(View view) {
            super(view);
            loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.loadingIndicator);
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewNext, imageViewSocial, imageViewBrand, imageViewArt, imageViewAdvUser;
        TextView textViewName, textViewDescription, textViewProfileName, textViewBrandName, textViewShowIntrestind, textViewPrice;
        LinearLayout linearLayoutShowIntrestind, linearLayoutItem, linearLayoutShowProfile, linearLayoutLoading;


        public ViewHolder(View itemView) {
            super(itemView);

            imageViewNext = (UploadImage) itemView.findViewById(R.id.imageViewNext);
            imageViewSocial = (UploadImage) itemView.findViewById(R.id.imageViewSocial);
            imageViewBrand = (UploadImage) itemView.findViewById(R.id.imageViewBrand);
            imageViewArt = (UploadImage) itemView.findViewById(R.id.imageViewArt);
            imageViewAdvUser = (UploadImage) itemView.findViewById(R.id.imageViewAdvUser);

            textViewName = itemView.findViewById(R.id.textViewName);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            textViewProfileName = itemView.findViewById(R.id.textViewProfileName);
            textViewBrandName = itemView.findViewById(R.id.textViewBrandName);
            textViewShowIntrestind = itemView.findViewById(R.id.textViewShowIntrestind);
            textViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);

            linearLayoutShowIntrestind = itemView.findViewById(R.id.linearLayoutShowIntrestind);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutShowProfile = itemView.findViewById(R.id.linearLayoutShowProfile);
            linearLayoutLoading = itemView.findViewById(R.id.linearLayoutLoading);

        }
    }
}
