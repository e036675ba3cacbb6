/*
 * Shows recent-collaboration items in a RecyclerView, with one row layout per entry. A non-null
 * item shows its name and a circular picture that Picasso loads, with a loading indicator while it
 * downloads. A null entry, which the fetcher appends at the end, turns the same layout into a
 * load-more row. Tapping that row opens MyCollaborationsActivity.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyProfileRecentlyCollaboratedAdapter extends RecyclerView.Adapter<MyProfileRecentlyCollaboratedAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    public Context context;
    /**
     * Holds the caller's list by reference; it may contain null entries, which onBindViewHolder
     * treats as the load-more row.
     */
    public ArrayList<MyProfileRecentlyCollaboratedItem> arrayList;
    ShearedPreference userSessionManager;
    public MyProfileRecentlyCollaboratedAdapter(Context context, ArrayList<MyProfileRecentlyCollaboratedItem> arrayList) {

        this.context=context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        userSessionManager = new ShearedPreference(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout because getItemViewType is not overridden, so the
        // load-more row differs only through visibility changes in onBindViewHolder.
        View view = mInflater.inflate(R.layout.more_my_profile_recently_collaborated, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final MyProfileRecentlyCollaboratedItem item = arrayList.get(position);
        if (item != null)
        {
            holder.textViewNameInfluencers.setText(item.getName());
            // Visibility is restored explicitly because a recycled holder may have last been the
            // load-more row, which hides these views.
            holder.textViewNameInfluencers.setVisibility(View.VISIBLE);
            holder.imageViewUser.setVisibility(View.VISIBLE);
            // getImage() must not be null. An empty URL skips loading and shows the no_image
            // drawable, so a recycled row shows no stale picture.
            if (!item.getImage().equals(""))
            {
                // The picture stays hidden and the spinner shows until Picasso reports success or
                // failure; the image is resized to 350x350 and center-cropped.
                holder.imageViewUser.setVisibility(View.GONE);
                holder.loadingIndicatorView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(item.getImage()).resize(350, 350).centerCrop().into(holder.imageViewUser, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imageViewUser.setVisibility(View.VISIBLE);
                        holder.loadingIndicatorView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError() {
                        holder.imageViewUser.setVisibility(View.VISIBLE);
                        holder.loadingIndicatorView.setVisibility(View.GONE);
                        // On failure the placeholder drawable replaces whatever the view held
                        // before.
                        holder.imageViewUser.setImageResource(R.drawable.no_image);
                    }
                });
            }
            else
            {
                // Cancelling any pending request keeps an earlier load for this recycled view from
                // replacing the placeholder later.
                Picasso.with(context).cancelRequest(holder.imageViewUser);
                holder.loadingIndicatorView.setVisibility(View.GONE);
                holder.imageViewUser.setImageResource(R.drawable.no_image);
            }
            holder.linearLayoutLoadMore.setVisibility(View.GONE);
        }
        else
        {

            holder.linearLayoutLoadMore.setVisibility(View.VISIBLE);
            holder.textViewNameInfluencers.setVisibility(View.GONE);
            holder.imageViewUser.setVisibility(View.GONE);
        }

        // The listener is attached on every bind, but the layout is visible only for the null
        // entry. It opens the full collaborations screen only while the list's last element is
        // null.
        holder.linearLayoutLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(arrayList.get(arrayList.size()-1)==null)
                {
                    context.startActivity(new Intent(context, MyCollaborationsActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the trailing null too, so three items plus the marker give four rows.
        return arrayList.size();
    }

    /**
     * Caches the row's views once so that binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNameInfluencers;
        CircleImageView imageViewUser;
        AVLoadingIndicatorView loadingIndicatorView;
        LinearLayout linearLayoutLoadMore;

        ViewHolder(View itemView) {
            super(itemView);

            textViewNameInfluencers=(TextView)itemView.findViewById(R.id.textViewNameInfluencers);
            imageViewUser=(CircleImageView)itemView.findViewById(R.id.imageViewUser);
            loadingIndicatorView = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingIndicatorView);
            linearLayoutLoadMore = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoadMore);
        }
    }
}
