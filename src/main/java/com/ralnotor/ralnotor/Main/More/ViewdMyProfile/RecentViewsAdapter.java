/*
 * Fills the who-viewed-my-profile list. Each ViewedMyProfileObject becomes a row showing the
 * viewer's name, a date text and a round picture loaded with Picasso, with colours picked by
 * whether the session user is an influencer. An item whose adv_id is empty is a loading
 * placeholder: its row gets a shimmer started and the collaboration button hidden, while a real
 * item stops the shimmer on the same row. Tapping the row body opens ViewProfileActivity and
 * tapping the collaboration button opens MyCollaborationsDetailsActivity; both taps do nothing for
 * the id "-1".
 */
package com.ralnotor.ralnotor.Main.More.ViewdMyProfile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecentViewsAdapter extends RecyclerView.Adapter<RecentViewsAdapter.ViewHolder> {

    public Context context;
    public ArrayList<ViewedMyProfileObject> arrayList;
    /**
     * Session store, read on each bind to choose the influencer or advertiser colour set.
     */
    ShearedPreference userSessionManager;
    private LayoutInflater mInflater;

    public RecentViewsAdapter(Context context, ArrayList<ViewedMyProfileObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.userSessionManager = new ShearedPreference(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.more_recent_views_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ViewedMyProfileObject item = arrayList.get(position);
        // adv_id must not be null. The empty string is the placeholder marker used for shimmer
        // rows.
        if (!item.getAdv_id().equals("")) {
            // The shimmer has to be stopped here because a holder first bound to a placeholder can
            // be recycled for a real item.
            MyShimmerAndroid.with(context).stopOn(holder.linearLayoutItem);

            holder.textViewName.setText(item.getAdv_name());
            holder.textViewDaysAgo.setText(item.getDate());

            // The collaboration icon is tinted white on each real bind; the background behind it
            // is chosen next.
            holder.imageViewCollaboration.setColorFilter(context.getResources().getColor(R.color.white_color));

            // An influencer session uses the button_inf background, with the Adv colour for the
            // name and the picture border. Any other session uses button_adv with the Inf colour.
            if (userSessionManager.isInfluencer()) {
                holder.linearLayoutBorderCollaboration.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_inf));
                holder.textViewName.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
                holder.imageViewUser.setBorderColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            } else {
                holder.linearLayoutBorderCollaboration.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_adv));
                holder.textViewName.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
                holder.imageViewUser.setBorderColor(context.getResources().getColor(R.color.colorPrimaryInf));
            }

            // The picture is hidden and the spinner shown before the load starts. Every branch
            // below, and both Picasso callbacks, turn the picture back on and the spinner off.
            holder.imageViewUser.setVisibility(View.GONE);
            holder.loadingIndicatorView.setVisibility(View.VISIBLE);

            if (item.getAdv_pic() != null) {
                if (!item.getAdv_pic().equals("")) {

                    // The callbacks use the final holder, so they change whichever row that holder
                    // shows when the load ends. On error, the no_image drawable replaces the
                    // picture.
                    Picasso.with(context).load(item.getAdv_pic()).into(holder.imageViewUser, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageViewUser.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imageViewUser.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorView.setVisibility(View.GONE);

                            holder.imageViewUser.setImageResource(R.drawable.no_image);
                        }
                    });
                } else {
                    // Any load still pending on this view from an earlier bind is cancelled, so it
                    // cannot later replace the no_image drawable.
                    Picasso.with(context).cancelRequest(holder.imageViewUser);
                    holder.loadingIndicatorView.setVisibility(View.GONE);

                    holder.imageViewUser.setImageResource(R.drawable.no_image);
                    holder.imageViewUser.setVisibility(View.VISIBLE);
                }
            } else {
                // A null picture is treated the same as an empty one.
                Picasso.with(context).cancelRequest(holder.imageViewUser);
                holder.loadingIndicatorView.setVisibility(View.GONE);

                holder.imageViewUser.setImageResource(R.drawable.no_image);
                holder.imageViewUser.setVisibility(View.VISIBLE);
            }

            holder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An id of "-1" makes the row body do nothing when tapped; any other id,
                    // including one that is not numeric, opens the profile.
                    if (!item.getAdv_id().equals("-1")) {
                        Intent intent = new Intent(context, ViewProfileActivity.class);
                        // The user id and name are filled in the UserBasicInfo sent as the
                        // "userInfo" extra; the profile page is found by the name.
                        UserBasicInfo campaignObject = new UserBasicInfo();
                        campaignObject.setUserId(item.getAdv_id());
                        campaignObject.setUserName(item.getAdv_username());
                        intent.putExtra("userInfo", campaignObject);
                        context.startActivity(intent);
                    }
                }
            });

            holder.linearLayoutBorderCollaboration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!item.getAdv_id().equals("-1")) {
                        Intent intent = new Intent(context, MyCollaborationsDetailsActivity.class);
                        // The viewer's id is sent as the get_for_id extra, together with a fixed
                        // inf_type of "2".
                        intent.putExtra("get_for_id", item.getAdv_id());
                        intent.putExtra("inf_type", "2");
                        context.startActivity(intent);
                    }
                }
            });
            // This is set to VISIBLE again because an earlier placeholder bind on this holder may
            // have left it INVISIBLE.
            holder.linearLayoutBorderCollaboration.setVisibility(View.VISIBLE);
        } else {
            MyShimmerAndroid.with(context).startOn(holder.linearLayoutItem);
            // INVISIBLE rather than GONE keeps the button's space, so placeholder rows keep the
            // layout of a real row.
            holder.linearLayoutBorderCollaboration.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName, textViewDaysAgo;
        CircleImageView imageViewUser;
        ImageView imageViewCollaboration;
        LinearLayout linearLayoutBorderCollaboration;
        LinearLayout linearLayoutShowProfile;
        LinearLayout linearLayoutItem;
        AVLoadingIndicatorView loadingIndicatorView;

        ViewHolder(View itemView) {
            super(itemView);
            this.textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            this.textViewDaysAgo = (TextView) itemView.findViewById(R.id.textViewDaysAgo);

            this.imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            this.imageViewCollaboration = (ImageView) itemView.findViewById(R.id.imageViewCollaboration);

            this.linearLayoutBorderCollaboration = (LinearLayout) itemView.findViewById(R.id.linearLayoutBorderCollaboration);
            this.linearLayoutShowProfile = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowProfile);
            this.linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);

            this.loadingIndicatorView = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingIndicatorView);
        }
    }
}
