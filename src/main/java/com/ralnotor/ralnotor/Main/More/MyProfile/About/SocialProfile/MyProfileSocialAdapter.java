/*
 * Shows linked social accounts as a RecyclerView list, each row holding two round images: the
 * account's user image and the icon of its social network. Each image is loaded with Picasso while
 * a loading indicator takes its place; on success or failure the indicator is hidden again. A
 * failed load or an empty URL shows the no_image drawable instead. Only images are bound, with no
 * text and no click handling.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.SocialProfile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyProfileSocialAdapter extends RecyclerView.Adapter<MyProfileSocialAdapter.ViewHolder> {
    public Context context;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller; each entry and both of its image strings must be non-null, since
     * equals is called on them.
     */
    public ArrayList<SocialMediaAccountsObject> arrayList;
    ShearedPreference userSessionManager;

    public MyProfileSocialAdapter(Context context, ArrayList<SocialMediaAccountsObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        userSessionManager = new ShearedPreference(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.more_my_profile_social_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SocialMediaAccountsObject userAuthObj = arrayList.get(position);
        if (!userAuthObj.getUser_image().equals("")) {

            // The image is hidden while loading so that a recycled row does not briefly show the
            // previous account's picture.
            holder.imageViewUser.setVisibility(View.GONE);
            holder.loadingIndicatorView.setVisibility(View.VISIBLE);
            // Picasso cancels an earlier request for the same ImageView when a new one starts, so
            // a recycled row ends with only its latest image.
            Picasso.with(context)
                    .load(userAuthObj.getUser_image())
                    .into(holder.imageViewUser, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.imageViewUser.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            // On failure the view is shown again with no_image, so the row never
                            // stays blank with a hidden image.
                            holder.imageViewUser.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorView.setVisibility(View.GONE);
                            holder.imageViewUser.setImageResource(R.drawable.no_image);
                        }

                    });
        } else {
            // Cancelling stops an earlier load for this recycled view from finishing later and
            // overwriting the no_image placeholder.
            Picasso.with(context).cancelRequest(holder.imageViewUser);
            holder.imageViewUser.setImageResource(R.drawable.no_image);
            holder.imageViewUser.setVisibility(View.VISIBLE);
            holder.loadingIndicatorView.setVisibility(View.GONE);
        }

        // Same steps as the user image, with the row's second loading indicator.
        if (!userAuthObj.getSocial_image().equals("")) {

            holder.imageSocial.setVisibility(View.GONE);
            holder.loadingimageView.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(userAuthObj.getSocial_image())
                    .into(holder.imageSocial, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.imageSocial.setVisibility(View.VISIBLE);
                            holder.loadingimageView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            holder.imageSocial.setVisibility(View.VISIBLE);
                            holder.loadingimageView.setVisibility(View.GONE);
                            holder.imageSocial.setImageResource(R.drawable.no_image);
                        }

                    });
        } else {
            Picasso.with(context).cancelRequest(holder.imageSocial);
            holder.imageSocial.setImageResource(R.drawable.no_image);
            holder.imageSocial.setVisibility(View.VISIBLE);
            holder.loadingimageView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both are filled from more_my_profile_social_profile; each image pairs with the indicator
         * shown in its place while it loads.
         */
        CircleImageView imageViewUser, imageSocial;
        AVLoadingIndicatorView loadingIndicatorView, loadingimageView;

        ViewHolder(View view) {
            super(view);
            imageViewUser = (CircleImageView) view.findViewById(R.id.imageViewUser);
            imageSocial = (CircleImageView) view.findViewById(R.id.imageSocial);
            loadingimageView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingimageView);
            loadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingIndicatorView);

        }
    }
}
