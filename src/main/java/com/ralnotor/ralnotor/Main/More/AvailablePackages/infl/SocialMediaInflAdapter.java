/*
 * Shows the images of a list of SocialMediaObject entries in social_media_inf_item cells, at most
 * five of them. Each bind hands the entry's image value to the cell's UploadImage through
 * setImageUrl.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.infl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.ralnotor.Common.SelectList.SocialMediaObject;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class SocialMediaInflAdapter extends RecyclerView.Adapter<SocialMediaInflAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    public Context context;

    List<SocialMediaObject> arrayListSocialMedia;

    // data is passed into the constructor
    public SocialMediaInflAdapter(Context context, List<SocialMediaObject> arrayListSocialMedia) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayListSocialMedia = arrayListSocialMedia;
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.social_media_inf_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SocialMediaInflAdapter.ViewHolder holder, int position) {
        final SocialMediaObject item = arrayListSocialMedia.get(position);
        holder.imageSocial.setImageUrl(item.getImage());
    }

    @Override
    public int getItemCount() {
        // Caps the visible count at five: a list of 8 entries yields 5 rows bound from positions 0
        // to 4, while a list of 3 yields 3 rows; entries beyond the fifth are never bound.
        if (arrayListSocialMedia.size() > 5) return 5;
        else return arrayListSocialMedia.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageSocial;

        ViewHolder(View itemView) {
            super(itemView);
            imageSocial = itemView.findViewById(R.id.imageSocial);
        }
    }
}
