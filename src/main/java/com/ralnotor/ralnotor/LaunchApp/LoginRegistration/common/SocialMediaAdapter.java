/*
 * Binds a list of SocialMediaObject entries to rows inflated from login_social_media_row, one row
 * per entry in list order. Each ViewHolder records its row's background and card radius as
 * inflated. This lets onBindViewHolder restore them when a recycled row is rebound to an id that
 * gets no brand styling.
 */
package com.ralnotor.ralnotor.LaunchApp.LoginRegistration.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * This holds the caller's own list object, so changes made through either reference act on one
     * list.
     */
    public ArrayList<SocialMediaObject> arrayList;

    /**
     * Used in onBindViewHolder to look up the brand colour resources.
     */
    public Context context;

    public SocialMediaAdapter(Context context, ArrayList<SocialMediaObject> arrayList) {
        this.context = context;

        // The inflater is built once here from the given context and reused for every row in
        // onCreateViewHolder.
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public SocialMediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        View view = mInflater.inflate(R.layout.login_social_media_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialMediaAdapter.ViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount() - 1.
        SocialMediaObject item = arrayList.get(position);

        // getIcon() is passed as a drawable resource id, not a URL.
        holder.imageViewIcon.setImageResource(item.getIcon());
        holder.textView.setText(item.getName());


        // Ids are compared as strings. Only "1", "2" and "6" get a brand background and an
        // 18-pixel corner radius; other ids get the row's inflated background and radius back.
        switch (item.getId()) {
            case "1":
                holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.fb_color));
                holder.frameLayout.setRadius(18);
                break;
            case "2":
                holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.twitter_color));
                holder.frameLayout.setRadius(18);
                break;
            case "6":
                holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.goolge_color));
                holder.frameLayout.setRadius(18);
                break;
            default:
                // newDrawable gives this row its own drawable built from the saved state rather
                // than sharing one instance. A row inflated with no background gets none back.
                holder.linearLayout.setBackgroundDrawable(holder.defaultBackground == null
                        ? null : holder.defaultBackground.newDrawable());
                holder.frameLayout.setRadius(holder.defaultRadius);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView frameLayout;
        LinearLayout linearLayout;
        ImageView imageViewIcon;
        TextView textView;
        /**
         * Captured in the constructor, which runs before any bind changes the background, so it
         * reflects the layout's own background.
         */
        Drawable.ConstantState defaultBackground;
        float defaultRadius;

        ViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textView = itemView.findViewById(R.id.textView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            // A null background is kept as null, so the default branch clears any brand colour
            // left from an earlier bind.
            Drawable background = linearLayout.getBackground();
            defaultBackground = background == null ? null : background.getConstantState();
            defaultRadius = frameLayout.getRadius();


        }
    }


}
