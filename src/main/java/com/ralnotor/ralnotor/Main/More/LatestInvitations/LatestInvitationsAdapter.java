package com.ralnotor.ralnotor.Main.More.LatestInvitations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class LatestInvitationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<MyCampaignsObject> arrayList;
    SwipeLayout PreviouslyLayout;


    public isLoadingInterfase myLoading;

    public interface isLoadingInterfase {
        void nextPage();
        void GoProfileAdv(UserBasicInfo userBasicInfo);

        void GoCampaignDetails(MyCampaignsObject object);

        void Decline(MyCampaignsObject object,int position);

        void AcceptInvitation(MyCampaignsObject object);
    }

    public LatestInvitationsAdapter(ArrayList<MyCampaignsObject> arrayList, Context mContext, isLoadingInterfase myLoading) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.myLoading = myLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_latest_invitations_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyCampaignsObject item = arrayList.get(position);

        if (holder instanceof ViewHolder) {
            final ViewHolder myViewHolder = (ViewHolder) holder;
            if (!item.getId().equals("")) {
                MyShimmerAndroid.with(mContext).stopOn(myViewHolder.linearLayoutLoading);
                myViewHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                myViewHolder.imageViewSocial.setVisibility(View.VISIBLE);
                myViewHolder.textViewName.setText(item.getCampName());
                myViewHolder.textViewDescription.setText(item.getTitle());
                myViewHolder.textViewIntrersted.setText(item.getWishlistTitel());
                myViewHolder.textViewBrandName.setText(item.getBrandName());
                myViewHolder.textViewUserName.setText(item.getUserBasicInfo().getUserName());
                if (item.getPrice_Per().equals("0.00")) {
                    myViewHolder.textViewPrice.setText("");
                } else {
                    myViewHolder.textViewPrice.setText(item.getPrice_Per() + "$");
                }
                myViewHolder.imageViewBrand.setImageUrl(item.getBrandIcon());
                myViewHolder.imageViewProduct.setImageUrl(item.getArtImage());

                myViewHolder.linearLayoutAcceptIntrestind.setVisibility(View.VISIBLE);
                myViewHolder.linearLayoutViewNext.setVisibility(View.VISIBLE);
                myViewHolder.imageViewAdvUser.setImageCircularUrl(item.getUserBasicInfo().getUserImage());

                myViewHolder.swipeLayout.setRightSwipeEnabled(true);
                myViewHolder.swipeLayout.setLeftSwipeEnabled(true);
                myViewHolder.linearLayoutItem.setEnabled(true);
                myViewHolder.linearLayoutShowProfile.setEnabled(true);
                myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, CampaignDetailsActivity.class));
                    }
                });
                myViewHolder.swipeLayout.setShowMode(com.daimajia.swipe.SwipeLayout.ShowMode.PullOut);
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));

                myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
                myViewHolder.swipeLayout.addSwipeListener(myViewHolder.swipeListener = new SimpleSwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        if (myViewHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) { //If this layout is not closed

                            if (PreviouslyLayout != null && PreviouslyLayout != myViewHolder.swipeLayout) {
                                //Close the previous one
                                PreviouslyLayout.close();
                            }

                        }
                        //Remeber the previous one
                        PreviouslyLayout = layout;

                    }
                });
                myViewHolder.swipeLayout.close(true);


                myViewHolder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myLoading.Decline(item,position);
                        myViewHolder.swipeLayout.close(true);
                    }
                });

                myViewHolder.linearLayoutAcceptIntrestind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.AcceptInvitation(item);
                    }
                });
                myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoCampaignDetails(item);
                    }
                });


                myViewHolder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoProfileAdv(item.getUserBasicInfo());
                    }
                });
            } else {
                MyShimmerAndroid.with(mContext).startOn(myViewHolder.linearLayoutLoading);
                myViewHolder.linearLayoutAcceptIntrestind.setVisibility(View.INVISIBLE);
                myViewHolder.linearLayoutViewNext.setVisibility(View.INVISIBLE);
                myViewHolder.swipeLayout.setRightSwipeEnabled(false);
                myViewHolder.swipeLayout.setLeftSwipeEnabled(false);
                myViewHolder.linearLayoutItem.setEnabled(false);
                myViewHolder.linearLayoutShowProfile.setEnabled(false);
                myViewHolder.imageViewSocial.setVisibility(View.INVISIBLE);
            }
            if (arrayList.size() - 1 == position && arrayList.size() > 0) {
                if (item.getId().equals("")) {
                    myLoading.nextPage();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewNext;
        UploadImage imageViewSocial;
        UploadImage imageViewBrand;
        UploadImage imageViewProduct;
        ImageView imageCht;
        TextView textViewName;
        TextView textViewDescription;
        TextView textViewIntrersted;
        TextView textViewSocialName;
        TextView textViewBrandName;
        TextView textViewUserName;
        TextView textViewShowIntrestind;
        TextView textViewPrice;
        LinearLayout linearLayoutAcceptIntrestind;
        LinearLayout linearLayoutItem;
        LinearLayout linearLayoutShowProfile;
        LinearLayout linearLayoutLoading;
        LinearLayout linearLayoutViewNext;
        LinearLayout linearLayoutBrandName;
        LinearLayout linearItemName;
        LinearLayout linearItemDescription;
        LinearLayout linearItemIntrersted;
        UploadImage imageViewAdvUser;
        com.daimajia.swipe.SwipeLayout swipeLayout;
        SimpleSwipeListener swipeListener;
        LinearLayout linearLayoutDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewNext = itemView.findViewById(R.id.imageViewNext);
            imageViewSocial =  itemView.findViewById(R.id.imageViewSocial);
            imageViewBrand =  itemView.findViewById(R.id.imageViewBrand);
            imageViewProduct =  itemView.findViewById(R.id.imageViewProduct);
            imageCht =  itemView.findViewById(R.id.imageCht);
            textViewName =  itemView.findViewById(R.id.textViewName);
            textViewDescription =  itemView.findViewById(R.id.textViewDescription);
            textViewIntrersted =  itemView.findViewById(R.id.textViewIntrersted);
            textViewSocialName =  itemView.findViewById(R.id.textViewSocialName);
            textViewBrandName =  itemView.findViewById(R.id.textViewBrandName);
            textViewUserName =  itemView.findViewById(R.id.textViewUserName);
            textViewShowIntrestind =  itemView.findViewById(R.id.textViewShowIntrestind);
            textViewPrice =  itemView.findViewById(R.id.textViewPrice);
            linearLayoutAcceptIntrestind =  itemView.findViewById(R.id.linearLayoutAcceptIntrestind);
            linearLayoutItem =  itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutShowProfile =  itemView.findViewById(R.id.linearLayoutShowProfile);
            linearLayoutLoading =  itemView.findViewById(R.id.linearLayoutLoading);
            linearLayoutViewNext =  itemView.findViewById(R.id.linearLayoutViewNext);
            linearLayoutBrandName =  itemView.findViewById(R.id.linearLayoutBrandName);
            linearItemName =  itemView.findViewById(R.id.linearItemName);
            linearItemDescription =  itemView.findViewById(R.id.linearItemDescription);
            linearItemIntrersted =  itemView.findViewById(R.id.linearItemIntrersted);
            imageViewAdvUser = itemView.findViewById(R.id.imageViewAdvUser);
            swipeLayout = itemView.findViewById(R.id.swipe);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
        }
    }



    public class MyViewHolderProgress extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView loadingIndicator;

        public MyViewHolderProgress(View view) {
            super(view);
            loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.loadingIndicator);
        }
    }
}
