/*
 * Binds campaign items into a RecyclerView list, drawing any item whose id is the empty string as
 * a shimmering loading row instead of real data. The owning screen supplies the list and an
 * isLoadingInterfase callback. The adapter calls back when an item or its profile area is tapped,
 * and asks for the next page when a placeholder is bound as the last row. setArrayList swaps in a
 * whole list and redraws it. ViewHolder looks up every child view once per inflated row, so
 * binding only sets values.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.AcceptedInvitations_inf;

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

import java.util.ArrayList;

public class AcceptedInvitationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    public isLoadingInterfase myLoading;
    boolean IsCompleted;

    /**
     * Callbacks into the owner: nextPage asks for more rows, and the other two pass along the
     * tapped item or its user info.
     */
    public interface isLoadingInterfase {
        void nextPage();

        void GoCampaignDetails(MyCampaignsObject campaignObject);

        void GoProfileAdv(UserBasicInfo userInfo);
    }

    public AcceptedInvitationsAdapter(ArrayList<MyCampaignsObject> arrayList, Context mContext, isLoadingInterfase myLoading) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.myLoading = myLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_accepted_invitations_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the type check so the last-row test below can use the same item.
        final MyCampaignsObject item = arrayList.get(position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // An id equal to "" marks a placeholder row; every item must have a non-null id for
            // this test.
            if (item.getId().equals("")) {
                // Rows are recycled, so both branches set shimmer, visibility and listeners again
                // rather than relying on the view's previous state.
                MyShimmerAndroid.with(mContext).startOn(viewHolder.linearLayoutLoading);
                viewHolder.imageViewNext.setVisibility(View.INVISIBLE);
                viewHolder.imageViewSocial.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).linearLayoutLoading.setEnabled(true);


                ((ViewHolder) holder).linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((ViewHolder) holder).linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                // Stops any shimmer left over from when this recycled view showed a placeholder.
                MyShimmerAndroid.with(mContext).stopOn(viewHolder.linearLayoutLoading);
                viewHolder.imageViewNext.setVisibility(View.VISIBLE);
                // Real items must carry a non-null UserBasicInfo; it feeds the name, the round
                // avatar and the profile tap.
                viewHolder.textViewProfileName.setText(item.getUserBasicInfo().getUserName());
                viewHolder.textViewName.setText(item.getCampName());
                viewHolder.textViewDescription.setText(item.getTitle());
                viewHolder.textViewBrandName.setText(item.getBrandName());
                viewHolder.textViewPrice.setText(item.getPrice_Per());
                viewHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                viewHolder.imageViewSocial.setVisibility(View.VISIBLE);
                viewHolder.imageViewBrand.setImageUrl(item.getBrandIcon());
                viewHolder.imageViewAdvUser.setImageCircularUrl(item.getUserBasicInfo().getUserImage());
                viewHolder.imageViewArt.setImageUrl(item.getArtImage());
                IsCompleted = item.getIsCompleted().equals("1");
                ((ViewHolder) holder).linearLayoutLoading.setEnabled(false);
                ((ViewHolder) holder).linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is final, so each listener keeps the object for the row it was
                        // bound with.
                        myLoading.GoCampaignDetails(item);
                    }
                });
                ((ViewHolder) holder).linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoProfileAdv(item.getUserBasicInfo());
                    }
                });
            }

            // Paging is triggered by binding, not by scroll events: with 10 real items plus 2
            // placeholders (size 12), binding position 11 finds a placeholder there and calls
            // nextPage. If the last row is real, no request is made.
            if (arrayList.size() - 1 == position && arrayList.size() > 0) {
                if (item.getId().equals("")) {
                    myLoading.nextPage();
                }
            }
        }
    }

    /**
     * Holds direct references to the row's views so onBindViewHolder never searches the hierarchy.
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
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
            textViewProfileName = (TextView) itemView.findViewById(R.id.textViewProfileName);
            textViewBrandName = (TextView) itemView.findViewById(R.id.textViewBrandName);
            textViewShowIntrestind = (TextView) itemView.findViewById(R.id.textViewShowIntrestind);
            textViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            linearLayoutShowIntrestind = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowIntrestind);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutShowProfile = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowProfile);
            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the list reference and redraws every row; this is how the owner pushes new pages
     * in.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }


}
