/*
 * Shows a list of RankObject entries as rows, each with a name, a rank text and an image from a
 * drawable resource. The list passed to the constructor is stored as given and read for both the
 * row count and each bind.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.RankObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class InfAboutAdapter extends RecyclerView.Adapter<InfAboutAdapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    public ArrayList<RankObject> arrayList;

    // data is passed into the constructor
    public InfAboutAdapter(Context context, ArrayList<RankObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false borrows its layout params without attaching; RecyclerView
        // attaches the row itself.
        View view = mInflater.inflate(R.layout.about_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        RankObject item = arrayList.get(position);

        holder.textViewTitle.setText(item.getName());
        holder.textViewDec.setText(item.getRank());
        // setImageResource takes a resource id, so getProductsImage must return a drawable id
        // rather than a URL.
        holder.imageView.setImageResource(item.getProductsImage());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewDec;
        ImageView imageView;

        /**
         * Finds the three views once per inflated row so binding only sets values.
         */
        ViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewDec = view.findViewById(R.id.textViewDec);
            imageView = view.findViewById(R.id.imageView);
        }

    }

}
