/*
 * Shows dashboard recommendation rows in a RecyclerView and opens the matching screen when a row
 * is tapped. onBindViewHolder fills each row from a RecommendationsObject: the title, an image
 * loaded with Picasso behind a loading indicator, and an attention icon for status "1". A tap
 * hands the row's type to onClickRow, which starts one activity per type and picks the profile
 * screen from the role stored in ShearedPreference.
 */
package com.ralnotor.ralnotor.Main.Dashboard.Recommendations;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyImageView;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.HelpAndSupportActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProfileAdvActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileInfl.MyProfileInfActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeActivity;
import com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferToFriendsActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class RecommendationsAdapter extends RecyclerView.Adapter<RecommendationsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Public and read directly for size and position, so code that changes it must notify the
     * adapter itself.
     */
    public ArrayList<RecommendationsObject> arrayList;
    public Context context;
    /**
     * Read only in onClickRow, to choose between the two profile screens.
     */
    ShearedPreference userSessionManager;

    // data is passed into the constructor
    public RecommendationsAdapter(Context context, ArrayList<RecommendationsObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        userSessionManager = new ShearedPreference(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dashbord_recommendation_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final RecommendationsObject item = arrayList.get(position);

        holder.textViewRecommendations.setText(item.getTitle());

        // With a URL, the image is hidden and the indicator shown until Picasso reports back;
        // success reveals the image, and failure reveals it with the no_image placeholder.
        if (!item.getImage().equals("")) {
            holder.imageViewPic.setVisibility(View.GONE);
            holder.loadingIndicatorView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item.getImage()).into(holder.imageViewPic, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageViewPic.setVisibility(View.VISIBLE);
                    holder.loadingIndicatorView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.imageViewPic.setVisibility(View.VISIBLE);
                    holder.loadingIndicatorView.setVisibility(View.GONE);
                    holder.imageViewPic.setImageResource(R.drawable.no_image);
                }
            });
        } else {
            // Without a URL, a load still pending from the item this holder showed before is
            // cancelled and the old picture cleared, so a recycled row does not show another
            // item's image.
            Picasso.with(context).cancelRequest(holder.imageViewPic);
            holder.imageViewPic.setImageDrawable(null);
            holder.imageViewPic.setVisibility(View.VISIBLE);
            holder.loadingIndicatorView.setVisibility(View.GONE);
        }

        // Visibility is set on every bind because holders are reused; INVISIBLE rather than GONE
        // keeps the icon's space in the layout.
        holder.imageViewAttention.setVisibility(View.INVISIBLE);
        if (item.getStatus().equalsIgnoreCase("1")) {
            holder.imageViewAttention.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewAttention.setVisibility(View.INVISIBLE);

        }

        holder.imageViewNext.setImageResource(R.drawable.ic_back);

        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the item of this bind, and each rebind replaces the
                // listener, so a tap acts on the item the row currently shows.
                onClickRow(item.getType());
            }
        });
    }

    /**
     * Starts one activity per type. UpdateProfile opens MyProfileInfActivity when the session
     * reports an influencer and MyProfileAdvActivity otherwise, and types not listed do nothing.
     */
    void onClickRow(RecommendationsItem Type) {
        switch (Type) {
            case Refer:
                context.startActivity(new Intent(context, ReferToFriendsActivity.class));
                break;
            case UpdateProfile:
                if (userSessionManager.isInfluencer()) {
                    context.startActivity(new Intent(context, MyProfileInfActivity.class));
                } else {
                    context.startActivity(new Intent(context, MyProfileAdvActivity.class));
                }
                break;
            case Recharge:
                context.startActivity(new Intent(context, BalanceRechargeActivity.class));
                break;
            case Help:
                context.startActivity(new Intent(context, HelpAndSupportActivity.class));
                break;
            default:
                break;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewRecommendations;
        ImageView imageViewPic, imageViewAttention;
        MyImageView imageViewNext;
        LinearLayout linearLayoutItem;
        AVLoadingIndicatorView loadingIndicatorView;
        ViewHolder(View itemView) {
            super(itemView);
            textViewRecommendations = itemView.findViewById(R.id.textViewRecommendations);
            imageViewPic = itemView.findViewById(R.id.imageViewPic);
            imageViewAttention = itemView.findViewById(R.id.imageViewAttention);
            imageViewNext =itemView.findViewById(R.id.imageViewNext);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            loadingIndicatorView = itemView.findViewById(R.id.loadingIndicatorView);
        }
    }

}
