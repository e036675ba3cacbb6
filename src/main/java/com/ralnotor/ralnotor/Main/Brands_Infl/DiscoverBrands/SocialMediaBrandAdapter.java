/*
 * A RecyclerView adapter that makes one social_media_inf_item row for each BrandsSocialMedia entry
 * in arrayList. onCreateViewHolder inflates the row, ViewHolder looks up its UploadImage, and
 * onBindViewHolder reads the entry at the bound position.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class SocialMediaBrandAdapter  extends RecyclerView.Adapter<SocialMediaBrandAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Public and kept by reference; it must not be null, since getItemCount calls size on it.
     */
    public ArrayList<BrandsSocialMedia> arrayList;
    public Context context;

    public SocialMediaBrandAdapter(Context context,ArrayList<BrandsSocialMedia> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.social_media_inf_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

    BrandsSocialMedia brandsSocialMedia = arrayList.get(position);


    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageSocial;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast needs R.id.imageSocial in social_media_inf_item to be an UploadImage view,
            // or creating the holder throws ClassCastException.
            imageSocial = (UploadImage)itemView.findViewById(R.id.imageSocial);

        }

    }

}
