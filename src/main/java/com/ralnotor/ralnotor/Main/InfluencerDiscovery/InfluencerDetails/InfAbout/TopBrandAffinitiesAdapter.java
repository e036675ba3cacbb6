/*
 * Lists brand names with their logos. Each logo is loaded from its URL with Picasso while a
 * loading indicator shows. The app logo drawable stands in when the URL is empty or the load
 * fails. Every path ends with the image visible and the indicator hidden.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.TobBrandObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class TopBrandAffinitiesAdapter extends RecyclerView.Adapter<TopBrandAffinitiesAdapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    public ArrayList<TobBrandObject> arrayList;

    // data is passed into the constructor
    public TopBrandAffinitiesAdapter(Context context, ArrayList<TobBrandObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.more_my_profile_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        TobBrandObject item = arrayList.get(position);

        holder.textViewProduct.setText(item.getName());

        // getImage must not be null; an empty string skips the network and goes straight to the
        // fallback logo.
        if (!item.getImage().equalsIgnoreCase("")) {
            // Picasso delivers onSuccess and onError on the main thread, so the callbacks can
            // change view visibility directly.
            Picasso.with(context).load(item.getImage()).into(holder.imageViewProduct, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageViewProduct.setVisibility(View.VISIBLE);
                    holder.loadingImageViewProduct.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.imageViewProduct.setVisibility(View.VISIBLE);
                    holder.imageViewProduct.setImageResource(R.drawable.logo);
                    holder.loadingImageViewProduct.setVisibility(View.GONE);
                }
            });
        } else {
            // Same end state as the failure path, reached without starting a request.
            holder.imageViewProduct.setVisibility(View.VISIBLE);
            holder.loadingImageViewProduct.setVisibility(View.GONE);
            holder.imageViewProduct.setImageResource(R.drawable.logo);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's name, image and loading indicator, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewProduct;
        ImageView imageViewProduct;
        AVLoadingIndicatorView loadingImageViewProduct;

        ViewHolder(View view) {
            super(view);
            textViewProduct = view.findViewById(R.id.textViewProduct);
            imageViewProduct = view.findViewById(R.id.imageViewProduct);
            loadingImageViewProduct = view.findViewById(R.id.loadingImageViewProduct);
        }
    }

}
