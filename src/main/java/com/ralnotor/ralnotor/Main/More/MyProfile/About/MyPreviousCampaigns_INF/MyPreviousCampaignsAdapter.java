/*
 * Shows previous campaigns in a RecyclerView, one row per PreviousCapmObject with its name and
 * image. Rows are inflated from more_my_profile_products, and ViewHolder looks up their views
 * once, so rebinding only sets data. For a non-empty image URL, Picasso loads the picture while an
 * AVLoadingIndicatorView spins. An empty URL or a failed load shows the logo drawable instead.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.MyPreviousCampaigns_INF;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCapmObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

// previous campaigns adapter
public class MyPreviousCampaignsAdapter extends RecyclerView.Adapter<MyPreviousCampaignsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; whoever changes it must notify the adapter, since
     * getItemCount and binding read it directly.
     */
    public ArrayList<PreviousCapmObject> arrayList;
    private LayoutInflater mInflater;
    public Context context;

    // data is passed into the constructor
    public MyPreviousCampaignsAdapter(Context context, ArrayList<PreviousCapmObject> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = mInflater.inflate(R.layout.more_my_profile_products, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        PreviousCapmObject object = arrayList.get(position);

        // A null entry is skipped, so its holder keeps whatever an earlier binding set.
        if (object != null) {
            holder.textViewProduct.setText(object.getName());

            if (!object.getImage().equalsIgnoreCase("")) {
                // The spinner shows during the load; both Picasso callbacks hide it and make the
                // image visible.
                holder.loadingImageViewProduct.setVisibility(View.VISIBLE);
                Picasso.with(context).load(object.getImage())
                        .into(holder.imageViewProduct, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.imageViewProduct.setVisibility(View.VISIBLE);
                                holder.loadingImageViewProduct.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.imageViewProduct.setVisibility(View.VISIBLE);
                                // A failed load falls back to the logo drawable.
                                holder.imageViewProduct.setImageResource(R.drawable.logo);
                                holder.loadingImageViewProduct.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Cancelling matters for recycled holders: a load started for an earlier row could
                // otherwise finish later and replace the logo with that row's picture.
                Picasso.with(context).cancelRequest(holder.imageViewProduct);
                holder.imageViewProduct.setVisibility(View.VISIBLE);
                holder.loadingImageViewProduct.setVisibility(View.GONE);
                holder.imageViewProduct.setImageResource(R.drawable.logo);
            }

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewProduct;
        AVLoadingIndicatorView loadingImageViewProduct;
        ImageView imageViewProduct;

        ViewHolder(View itemView) {
            super(itemView);

            textViewProduct = (TextView) itemView.findViewById(R.id.textViewProduct);
            imageViewProduct = (ImageView) itemView.findViewById(R.id.imageViewProduct);
            loadingImageViewProduct = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingImageViewProduct);
        }

    }
}
