/*
 * Shows campaign entries in a RecyclerView, one inflated card per CamaignsItem in the list it is
 * given. onBindViewHolder fills in the title, the details and a number counted from one, loads the
 * item's image with Picasso, and passes a tap on the card to the CampaignsListener supplied by the
 * owner. The adapter keeps a reference to the caller's list, so getItemCount and binding read
 * whatever that list holds at the time they run.
 */
package com.ralnotor.ralnotor.Main.Campaigns;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CampaignsAdapter extends RecyclerView.Adapter<CampaignsAdapter.ViewHolder> {

    public Context context;
    public ArrayList<CamaignsItem> arrayList;
    /**
     * Receives the tapped item; every click calls it without a null check, so the owner must
     * always supply one.
     */
    private CampaignsAdapter.CampaignsListener campaignsListener;

    public CampaignsAdapter(Context context, ArrayList<CamaignsItem> arrayList, CampaignsAdapter.CampaignsListener campaignsListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.campaignsListener = campaignsListener;
    }

    @Override
    public CampaignsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_campaine_item, parent, false);
        return new CampaignsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CampaignsAdapter.ViewHolder holder, final int position) {
        final CamaignsItem item = arrayList.get(position);

        holder.textViewTitle.setText(item.getTitle());
        holder.textViewDetails.setText(item.getDetails());
        // Shows the position counted from one, so position 0 displays "1" and position 4 displays
        // "5"; the empty string turns the int sum into text.
        holder.textViewNumber.setText(""+(position+1));

        // The click handler captures the item bound at this moment, so a recycled holder reports
        // the item from its latest bind.
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                campaignsListener.getObject(item);
            }
        });

        // Picasso loads the image asynchronously; both callbacks reveal the image and its frame
        // and hide the loading indicator, so the spinner goes away whether the load succeeds or
        // fails.
        Picasso.with(context)
                .load(item.getImage())
                .into(holder.imageViewIcon, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imageViewIcon.setVisibility(View.VISIBLE);
                        holder.linearLayoutImage.setVisibility(View.VISIBLE);
                        holder.loadingimageView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError() {
                        holder.imageViewIcon.setVisibility(View.VISIBLE);
                        holder.linearLayoutImage.setVisibility(View.VISIBLE);
                        // On failure the no_image drawable is set, so the frame shows a
                        // placeholder instead of staying blank.
                        holder.imageViewIcon.setImageResource(R.drawable.no_image);
                        holder.loadingimageView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only sets values on
     * cached references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle,textViewNumber,textViewDetails;
        FrameLayout linearLayoutImage;
        AVLoadingIndicatorView loadingimageView;
        ImageView imageViewIcon;
        LinearLayout linearLayoutItem;

        ViewHolder(View view) {
            super(view);

            textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewNumber = view.findViewById(R.id.textViewNumber);
            textViewDetails = view.findViewById(R.id.textViewDetails);
            linearLayoutImage = view.findViewById(R.id.linearLayoutImage);
            loadingimageView = view.findViewById(R.id.loadingimageView);
            imageViewIcon = view.findViewById(R.id.imageViewIcon);
            linearLayoutItem = view.findViewById(R.id.linearLayoutItem);
        }
    }
    /**
     * Implemented by the owner to react to a tapped campaign card.
     */
    public interface CampaignsListener {

        void getObject(CamaignsItem item);

    }
}
