/*
 * Renders each social-media platform as a card with a remote icon and its name, and highlights the
 * card whose id equals selectedPosition. Picasso loads the icon. On success the image is shown and
 * the loading indicator hidden; on an error or an empty image URL, the app logo is shown instead.
 * The card width is recomputed from the display width on every bind so that two cards fit side by
 * side.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CampWizardStep2SocialAdapter extends RecyclerView.Adapter<CampWizardStep2SocialAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    public Context context;
    public ArrayList<CampWizardStep2SocialItem> arrayList;
    /**
     * Holds a platform id string despite its name; the fragment overwrites it on each tap.
     */
    public String selectedPosition = "";

    /**
     * socialId is the platform to highlight at first; an empty string highlights none unless an
     * item's id is also empty.
     */
    CampWizardStep2SocialAdapter(Context context, String socialId, ArrayList<CampWizardStep2SocialItem> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.selectedPosition = socialId;
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_step_two_social_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CampWizardStep2SocialItem campItem = arrayList.get(position);

        // The cast requires the context to be an Activity. The width is half the display width
        // minus 30 pixels; for example, 1080 pixels gives 510.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        holder.linearLayoutContainer.getLayoutParams().width = (metrics.widthPixels / 2) - 30;

        // An empty URL skips the network request and shows the logo at once.
        if (!campItem.getSocial_media_image().equalsIgnoreCase("")) {
            Picasso.with(context).load(campItem.getSocial_media_image()).into(holder.imageViewIcon, new Callback() {

                @Override
                public void onSuccess() {
                    // Both callbacks reveal the image and hide the spinner, so the row never stays
                    // in its loading state once Picasso answers.
                    holder.imageViewIcon.setVisibility(View.VISIBLE);
                    holder.loadingImageViewProduct.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.imageViewIcon.setVisibility(View.VISIBLE);
                    holder.imageViewIcon.setImageResource(R.drawable.logo);
                    holder.loadingImageViewProduct.setVisibility(View.GONE);
                }
            });
        } else {
            holder.imageViewIcon.setVisibility(View.VISIBLE);
            holder.loadingImageViewProduct.setVisibility(View.GONE);
            holder.imageViewIcon.setImageResource(R.drawable.logo);
        }

        holder.textViewSocialName.setText(campItem.getSocial_media_name());

        // Selection is decided by id equality, and each branch sets both the border and the text
        // colour so a recycled card drops the old styling.
        if (campItem.getSocial_media_id().equals(selectedPosition)) {
            holder.linearLayoutContainer.setBackground(context.getResources().getDrawable(R.drawable.border_selected_edittext));
            holder.textViewSocialName.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
        } else {
            holder.linearLayoutContainer.setBackground(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
            holder.textViewSocialName.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSocialName;
        LinearLayout linearLayoutContainer, linearLayoutSocial;
        AVLoadingIndicatorView loadingImageViewProduct;
        ImageView imageViewIcon;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            textViewSocialName = (TextView) itemView.findViewById(R.id.textViewSocialName);
            linearLayoutContainer = itemView.findViewById(R.id.linearLayoutContainer);
            linearLayoutSocial = itemView.findViewById(R.id.linearLayoutSocial);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            loadingImageViewProduct = itemView.findViewById(R.id.loadingImageViewProduct);
        }
    }


}
